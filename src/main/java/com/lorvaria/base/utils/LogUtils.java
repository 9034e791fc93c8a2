/*
 * Static logging wrappers over android.util.Log, switched by one process-wide flag. The
 * one-argument forms use the "LogUtils" tag. log and d both route to debug level.
 */
package com.lorvaria.base.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    /**
     * Starts as true, so logging is on until setDebug(false) is called.
     */
    private static boolean debug = true;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isLogEnable() {
        return debug;
    }

    public static void logi(String msg) {
        logi(TAG, msg);
    }

    public static void logi(String tag, String msg) {
        // Null messages are dropped, as in logd.
        if (isLogEnable() && msg != null) Log.i(tag, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        logd(tag, msg);
    }

    public static void d(String msg) {
        logd(TAG, msg);
    }

    public static void logd(String tag, String msg) {
        if (isLogEnable() && msg != null) Log.d(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable e) {
        // Unlike the info and debug forms, this one passes msg through without a null check.
        if (isLogEnable()) Log.e(tag, msg, e);
    }
}
