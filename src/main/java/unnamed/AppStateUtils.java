/*
 * Static helpers for app and device state. Some query the system live: running services, network,
 * activity validity, foreground importance and notifications. The rest read or write flags,
 * timestamps and a session string in KeyValueStore under fixed keys. The permission flows in
 * AppPermissionUtils read their done flags and last prompt time from here. Many methods take a
 * Context they never use and only read the store.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.lorvaria.base.CommonApp;

import java.util.List;

public class AppStateUtils {

    /**
     * Returns true if a started service from this package runs in a process whose name differs
     * from the package name, meaning a separate process of this app. A null service list gives
     * false.
     */
    public static boolean isKeepAliveRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.started && context.getPackageName().equals(info.service.getPackageName())
                    && !context.getPackageName().equals(info.process)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when there is no ConnectivityManager, no active network, or the active network
     * is not connected.
     */
    public static boolean isBlocked(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * An Activity counts as invalid when it is finishing or destroyed. Any other non-null Context
     * is valid. Null fails the instanceof test and falls through to return true.
     */
    public static boolean isContextInvalid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static boolean isActivityUnusable(Activity activity) {
        return activity == null || isContextInvalid(activity);
    }

    /**
     * Looks up this process by pid. It returns true only when the importance is exactly
     * IMPORTANCE_FOREGROUND; a missing entry or a null list gives false.
     */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Any active notification from this app counts, so one notification is enough to return true.
     */
    public static boolean isNotificationShowing(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.getActiveNotifications().length > 0;
    }

    /**
     * Uses the application-wide context, so no caller context is needed.
     */
    public static String getVersionName() {
        Context context = CommonApp.getInstance().getContext();
        return AppPackageUtils.getAppVersionName(context, context.getPackageName());
    }

    /**
     * Both null and "" fall back to defaultValue.
     */
    public static String getStringOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long getLastBoostTime() {
        return KeyValueStore.getLong("last_boost_time");
    }

    public static void setWidgetEnabled(boolean enabled) {
        KeyValueStore.putBoolean("widget_enabled", enabled);
    }

    public static boolean isAppWidgetAdded() {
        return KeyValueStore.getBoolean("widget_enabled");
    }

    /**
     * Reads the same widget_enabled key as isAppWidgetAdded, which setWidgetEnabled writes.
     */
    public static boolean isCleanWidgetAdded() {
        return isAppWidgetAdded();
    }

    public static boolean isInReview(Context context) {
        return KeyValueStore.getBoolean("review_mode");
    }

    public static boolean isReviewMode(Context context) {
        return isInReview(context);
    }

    public static boolean shouldHideAd(Context context) {
        return KeyValueStore.getBoolean("hide_ad");
    }

    public static boolean shouldHidePlayAd(Context context) {
        return KeyValueStore.getBoolean("hide_play_ad");
    }

    public static boolean isGuarded(Context context) {
        return KeyValueStore.getBoolean("guarded");
    }

    public static boolean isUnsafe(Context context) {
        return KeyValueStore.getBoolean("unsafe");
    }

    public static boolean isEnabled(Context context) {
        return KeyValueStore.getBoolean("main_intercept_enabled");
    }

    public static boolean checkEnabled(Context context) {
        return KeyValueStore.getBoolean("main_service_enabled");
    }

    public static boolean isMemoryAllowed(Context context) {
        return KeyValueStore.getBoolean("memory_allowed");
    }

    public static boolean isBigFileAllowed(Context context) {
        return KeyValueStore.getBoolean("big_file_allowed");
    }

    public static boolean isStyle3Needed(Context context) {
        return KeyValueStore.getBoolean("permission_style3_needed");
    }

    public static boolean isExtraPermissionDone(Context context) {
        return KeyValueStore.getBoolean("extra_permission_done");
    }

    /**
     * Depends only on the SDK level being M or higher, not on any stored state.
     */
    public static boolean isHomePermissionNeeded(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHomePermissionDone(Context context) {
        return KeyValueStore.getBoolean("home_permission_done");
    }

    public static void setHomePermissionDone(Context context, boolean done) {
        KeyValueStore.putBoolean("home_permission_done", done);
    }

    /**
     * Read and written by the once-per-day throttle in AppPermissionUtils.
     */
    public static long getLastDialogTime(Context context) {
        return KeyValueStore.getLong("last_permission_dialog_time");
    }

    public static void setLastDialogTime(Context context, long time) {
        KeyValueStore.putLong("last_permission_dialog_time", time);
    }

    /**
     * Adds to the running total and stamps the time of the clean. For example, a stored 500 plus a
     * size of 200 becomes 700, and cleaned_time becomes now, which getSavedTime returns.
     */
    public static void onSizeCleaned(long size) {
        KeyValueStore.putLong("cleaned_size", KeyValueStore.getLong("cleaned_size") + size);
        KeyValueStore.putLong("cleaned_time", System.currentTimeMillis());
    }

    public static long getSavedTime() {
        return KeyValueStore.getLong("cleaned_time");
    }

    public static void saveTimeA(long time) {
        KeyValueStore.putLong("time_a", time);
    }

    public static long loadTimeA() {
        return KeyValueStore.getLong("time_a");
    }

    public static void saveTimeB(long time) {
        KeyValueStore.putLong("time_b", time);
    }

    public static long loadTimeB() {
        return KeyValueStore.getLong("time_b");
    }

    /**
     * Returns the raw stored string; writeSession stores whatever string it is given.
     */
    public static String readSession() {
        return KeyValueStore.getString("session");
    }

    public static void writeSession(String json) {
        KeyValueStore.putString("session", json);
    }
}
