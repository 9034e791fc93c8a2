/*
 * Static Android helpers that check whether an activity can still be used, read the debuggable
 * flag from the app's ApplicationInfo, and build a device identifier. The identifier is found by
 * trying several sources in turn and falling back to a random UUID kept in SharedPreferences.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class DeviceUtils {

    /**
     * Treats null, destroyed, configuration-changing or finishing activities as unusable, and logs
     * a warning before returning true; isDestroyed is only checked on API 17 and later.
     */
    public static boolean isActivityDestroyed(Activity activity) {
        if (activity == null || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())
                || activity.isChangingConfigurations() || activity.isFinishing()) {
            Log.w("H5GameService", "activity is destroyed!");
            return true;
        }
        return false;
    }

    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        // Any exception while reading the flags leaves the result false.
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            debuggable = (0 != (appinfo.flags & 2/*ApplicationInfo.FLAG_DEBUGGABLE*/));
        } catch (Exception e) {
        }
        return debuggable;
    }

    @SuppressLint({"MissingPermission"})
    public static String getDeviceId(Context context) {
        // Each source is tried only while the id is still empty, and exceptions from every source
        // are swallowed so the next one gets a chance. If getSystemService throws, tm stays null
        // and the API 26+ block is skipped.
        String id = null;
        TelephonyManager tm = null;
        try {
            tm = (TelephonyManager) context.getSystemService("phone");
            id = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= 26 && tm != null) {
            if (TextUtils.isEmpty(id)) {
                try {
                    id = tm.getImei();
                } catch (Exception e) {
                }
            }
            if (TextUtils.isEmpty(id)) {
                try {
                    id = tm.getMeid();
                } catch (Exception e) {
                }
            }
        }
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.System.getString(context.getContentResolver(), "android_id");
            } catch (Exception e) {
            }
        }
        // As a last resort the UUID stored under deviceId in sysCacheMap is reused. On first use
        // one is generated and saved with apply(), so later calls return the same value while that
        // storage survives.
        if (TextUtils.isEmpty(id)) {
            SharedPreferences sysCacheMap = context.getSharedPreferences("sysCacheMap", Context.MODE_PRIVATE);
            if (sysCacheMap != null) {
                id = sysCacheMap.getString("deviceId", "");
                if (TextUtils.isEmpty(id)) {
                    String uuid = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = sysCacheMap.edit();
                    editor.putString("deviceId", uuid);
                    editor.apply();
                    id = uuid;
                }
            }
        }
        return id;
    }
}
