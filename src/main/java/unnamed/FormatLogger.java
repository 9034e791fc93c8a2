/*
 * Builds a message from a pattern and its arguments through LogFormatter2, then writes it to
 * Logcat at debug, info or error level. The parameter named format is passed as the Log tag.
 */
package unnamed;

import android.util.Log;

public class FormatLogger {

    public static void logDebug(String format, String str, Object... objArr) {
        Log.d(format, LogFormatter2.format(str, objArr));
    }

    public static void logErrorWithThrowable(String format, Throwable th, String str, Object... objArr) {
        Log.e(format, LogFormatter2.format(str, objArr), th);
    }

    public static void logError(String format, String str, Object... objArr) {
        Log.e(format, LogFormatter2.format(str, objArr));
    }

    public static void logInfo(String format, String str, Object... objArr) {
        Log.i(format, LogFormatter2.format(str, objArr));
    }
}
