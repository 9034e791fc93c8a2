// Stand-in for the ad SDK's LogUtils: writes to android.util.Log while the SDK runs in debug mode.
package com.obraren.sceneadsdk.base.utils.log;

import android.util.Log;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public final class LogUtils {
    private static final String DEFAULT_TAG = "SceneAdSdk";

    public static boolean isLogEnable() {
        return SceneAdSdk.isDebug();
    }

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static void logi(String tag, String msg) {
        logi(tag, msg, true);
    }

    public static void logi(String tag, String msg, boolean enable) {
        if (enable && isLogEnable()) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable()) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void logv(String tag, String msg) {
        if (isLogEnable()) Log.v(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        if (isLogEnable()) Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        if (isLogEnable()) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable e) {
        if (isLogEnable()) Log.e(tag(tag), String.valueOf(e), e);
    }
}
