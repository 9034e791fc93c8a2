/*
 * Static getters and setters over KeyValueStore for launch flags, a shown counter, tracking and
 * active switches, ad-preload permission and last-refresh timestamps, plus a new-user check based
 * on install time. Each value sits under its own string key, so it persists between calls and is
 * shared with any code that reads the same key. Getters without an explicit default get whatever
 * KeyValueStore returns for a missing key.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lorvaria.base.CommonApp;

public class BehaviorCounter {
    /**
     * One day in milliseconds: 24 × 60 × 60 = 86,400, then × 1000L = 86,400,000 as a long.
     */
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    public static void setLaunchFromAlias(boolean fromAlias) {
        KeyValueStore.putBoolean("launch_from_alias", fromAlias);
    }

    public static void setLaunchState(boolean launched) {
        KeyValueStore.putBoolean("launch_state", launched);
    }

    public static void setFlag(boolean flag) {
        KeyValueStore.putBoolean("launch_flag", flag);
    }

    /**
     * Writes the notification_launch key, which is separate from the launch_flag key that setFlag
     * writes.
     */
    public static void setLaunchFlag(boolean fromNotification) {
        KeyValueStore.putBoolean("notification_launch", fromNotification);
    }

    /**
     * A user counts as new while less than DAY_MS has passed since first install; installed 23
     * hours ago gives true, 25 hours ago gives false.
     */
    public static boolean isNewUser() {
        Context context = CommonApp.getInstance().getContext();
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installed < DAY_MS;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be looked up, the user is treated as new.
            return true;
        }
    }

    /**
     * Entry tracking follows the new-user rule exactly, so it stops one day after first install.
     */
    public static boolean shouldTrackEntry() {
        return isNewUser();
    }

    public static int getCount() {
        // The count is stored as a long; the int cast keeps only the low 32 bits.
        return (int) KeyValueStore.getLong("count");
    }

    public static void setCount(int count) {
        // Widens to long and delegates, so both overloads write the same count key.
        setCount((long) count);
    }

    public static void setCount(long count) {
        KeyValueStore.putLong("count", count);
    }

    public static boolean isTracking() {
        return KeyValueStore.getBoolean("result_tracking");
    }

    public static void setTracking(boolean tracking) {
        KeyValueStore.putBoolean("result_tracking", tracking);
    }

    /**
     * Reads the result_active key that setActive writes, so these two form a pair.
     */
    public static boolean isEnabled() {
        return KeyValueStore.getBoolean("result_active");
    }

    public static void setActive(boolean active) {
        KeyValueStore.putBoolean("result_active", active);
    }

    public static void setMainActive(boolean active) {
        KeyValueStore.putBoolean("main_active", active);
    }

    public static void setResultActive(boolean active) {
        KeyValueStore.putBoolean("result_page_active", active);
    }

    public static void setPlayTracked(boolean tracked) {
        KeyValueStore.putBoolean("play_tracked", tracked);
    }

    public static void setResultTracked(boolean tracked) {
        KeyValueStore.putBoolean("result_tracked", tracked);
    }

    public static boolean isPreAdEnabled() {
        return KeyValueStore.getBoolean("pre_ad_enabled");
    }

    public static boolean canPreloadAd() {
        // Defaults to true when nothing is stored yet, so preloading is allowed until
        // setCanPreloadAd(false) is called.
        return KeyValueStore.getBoolean("can_preload_ad", true);
    }

    public static void setCanPreloadAd(boolean canPreload) {
        KeyValueStore.putBoolean("can_preload_ad", canPreload);
    }

    public static long getLastTriggerTime() {
        return KeyValueStore.getLong("last_trigger_time");
    }

    public static void setLastTriggerTime(long time) {
        KeyValueStore.putLong("last_trigger_time", time);
    }

    public static long getLastFuncRefreshTime() {
        return KeyValueStore.getLong("last_func_refresh_time");
    }

    public static void setLastFuncRefreshTime(long time) {
        KeyValueStore.putLong("last_func_refresh_time", time);
    }

    public static long getLastWeatherRefreshTime() {
        return KeyValueStore.getLong("last_weather_refresh_time");
    }
}
