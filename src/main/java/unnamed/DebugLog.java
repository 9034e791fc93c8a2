/*
 * Static logging wrapper: debug and info output is dropped until enable() is called, and it stays
 * on after that, while warnings and errors always go to android.util.Log.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void d(String tag, String content) {
        if (enabled) {
            Log.d(tag, content);
        }
    }

    public static void i(String tag, String content) {
        if (enabled) {
            Log.i(tag, content);
        }
    }

    public static void w(String tag, String warning) {
        Log.w(tag, warning);
    }

    public static void e(String tag, String warning) {
        Log.e(tag, warning);
    }
}
