/*
 * Static logger over android.util.Log controlled by one switch. The enabled flag starts true and
 * changes only through initialize or setEnabled. It gates every log method, and null messages are
 * dropped. The aliases all end in Log.d, Log.i or Log.w. initialized only records that initialize
 * ran; setEnabled leaves it unchanged.
 */
package unnamed;

import android.util.Log;

public class SwitchableLogger {
    private static final String TAG = "SwitchableLogger";
    private static boolean enabled = true;
    private static boolean initialized;

    public static void initialize(boolean enable) {
        enabled = enable;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled && msg != null) Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (enabled && msg != null) Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled && msg != null) Log.w(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void logSkipped(String tag, String msg) {
        log(tag, msg);
    }

    /**
     * Not gated by enabled. It passes the event name as both of the first two arguments of
     * PageEventTracker.trackEventWithParams, with value as the third.
     */
    public static void trackEvent(String event, String value) {
        PageEventTracker.trackEventWithParams(event, event, value);
    }
}
