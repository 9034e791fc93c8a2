/*
 * Keeps two saved tags in KeyValueStore, one for the channel report and one for the wallpaper
 * report. Each clear method writes the current LogTagProvider tag instead of removing the key.
 * Each getter returns null only while nothing has ever been saved under its key.
 */
package unnamed;

import android.content.Context;

public class AppUtils {
    private static final String KEY_TAG = "reported_channel_tag";
    private static final String KEY_WALLPAPER_TAG = "reported_wallpaper_tag";

    public static String getSavedTag() {
        return KeyValueStore.getString(KEY_TAG, null);
    }

    // marks today's report as done: the tag then matches LogTagProvider.getCurrentTag() until the day changes
    public static void clearSavedTag() {
        KeyValueStore.putString(KEY_TAG, LogTagProvider.getCurrentTag());
    }

    public static String getSavedWallpaperTag() {
        return KeyValueStore.getString(KEY_WALLPAPER_TAG, null);
    }

    public static void clearSavedWallpaperTag() {
        KeyValueStore.putString(KEY_WALLPAPER_TAG, LogTagProvider.getCurrentTag());
    }

    public static boolean isAdDisabled(Context context) {
        return AppStateUtils.shouldHideAd(context);
    }
}
