// Stand-in for the ad SDK's NetSeverUtils: request headers from device facts; no SDK server is configured, so hosts are empty and requests fail.
package com.obraren.sceneadsdk.base.net;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetSeverUtils {
    private static final String NO_HOST = "";

    public static String getBaseHost() {
        return NO_HOST;
    }

    public static String getHost3() {
        return NO_HOST;
    }

    public static String getHostSdkYingzhong() {
        return NO_HOST;
    }

    public static String getUrl(String host, String funName, String path) {
        return host + "/" + funName + "/" + path;
    }

    public static String getAndroidId(Context context) {
        return Machine.getDeviceAndroidId(context);
    }

    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("prdid", SceneAdSdk.getPrdid());
            phead.put("deviceid", getAndroidId(context));
            phead.put("channel", SceneAdSdk.getCurChannel());
            phead.put("activityChannel", SceneAdSdk.getActivityChannel());
            phead.put("pkgName", context == null ? null : context.getPackageName());
            phead.put("phoneType", Build.MODEL);
            phead.put("manufacturer", Build.MANUFACTURER);
            phead.put("sysVersion", Build.VERSION.RELEASE);
            phead.put("sdkInt", Build.VERSION.SDK_INT);
        } catch (JSONException ignored) {
        }
        return phead;
    }
}
