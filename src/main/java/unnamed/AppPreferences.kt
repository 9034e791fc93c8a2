/*
 * Named getters and setters for the wallpaper, home permission request count and screen ad flags,
 * each tied to one fixed KeyValueStore key. shouldTrackMineClick reads no key and returns
 * BehaviorCounter.isNewUser().
 */
package unnamed

object AppPreferences {

    fun isWallpaperSet(): Boolean = KeyValueStore.getBoolean("wallpaper_set")

    fun setWallpaperSet(set: Boolean) = KeyValueStore.putBoolean("wallpaper_set", set)

    fun getPermissionRequestCount(): Int = KeyValueStore.getInt("home_permission_request_count")

    fun setPermissionRequestCount(count: Int) = KeyValueStore.putInt("home_permission_request_count", count)

    fun shouldSkipScreenAd(): Boolean = KeyValueStore.getBoolean("skip_screen_ad")

    fun setSkipScreenAd(skip: Boolean) = KeyValueStore.putBoolean("skip_screen_ad", skip)

    fun shouldShowScreenAd(): Boolean = KeyValueStore.getBoolean("show_screen_ad")

    fun setShowScreenAd(show: Boolean) = KeyValueStore.putBoolean("show_screen_ad", show)

    fun shouldTrackMineClick(): Boolean = BehaviorCounter.isNewUser()
}
