/*
 * Static logging facade over android.util.Log. Each call is gated by the level check of one shared
 * LogConfig, and the tag is rewritten. Every public method checks its priority, builds a tag
 * through buildTag, then calls the matching Log method. The Source variants add the source
 * object's class and calling method to the tag, and the Throwable variants pass the throwable
 * through to Log.
 */
package unnamed;

import android.util.Log;

/**
 * 日志
 */
public final class TTLogger {

    public final static String TAG = "TT";

    /**
     * DEBUG to ERROR use Android's Log priority numbers 3 to 6, and VERBOSE and ASSERT are read
     * from Log directly, so all six can be passed to println.
     */
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int VERBOSE = Log.VERBOSE;
    public static final int ASSERT = Log.ASSERT;

    /**
     * Shared by every method: isLevelEnabled decides per priority whether a call writes anything,
     * and isEnabled and isDebugMode read from it as well.
     */
    private static LogConfig sLogConfig = new LogConfig();

    public static final void debug(String subTag, String message) {
        if (sLogConfig.isLevelEnabled(Log.DEBUG)) {
            Log.d(buildTag(subTag, null), message);
        }
    }

    /**
     * The Throwable variants keep the plain tag and let Log append the throwable's stack trace
     * after the message.
     */
    public static final void debugWithThrowable(String subTag, String message,
            Throwable caughtThrowable) {
        if (sLogConfig.isLevelEnabled(Log.DEBUG)) {
            Log.d(buildTag(subTag, null), message, caughtThrowable);
        }
    }

    /**
     * The Source variants put the source object's class name and calling method into the tag. The
     * object itself is not written to the log.
     */
    public static final void debugWithSource(String subTag, String message,
            Object caughtObject) {
        if (sLogConfig.isLevelEnabled(Log.DEBUG)) {
            Log.d(buildTag(subTag, caughtObject), message);
        }
    }

    public static final void error(String subTag, String message) {
        if (sLogConfig.isLevelEnabled(Log.ERROR)) {
            Log.e(buildTag(subTag, null), message);
        }
    }

    public static final void errorWithSource(String subTag, String message,
            Object caughtObject) {
        if (sLogConfig.isLevelEnabled(Log.ERROR)) {
            Log.e(buildTag(subTag, caughtObject), message);
        }
    }

    public static final void errorWithThrowable(String subTag, String message,
            Throwable caughtThrowable) {
        if (sLogConfig.isLevelEnabled(Log.ERROR)) {
            Log.e(buildTag(subTag, null), message, caughtThrowable);
        }
    }

    public static final void info(String subTag, String message) {
        if (sLogConfig.isLevelEnabled(Log.INFO)) {
            Log.i(buildTag(subTag, null), message);
        }
    }

    public static final void infoWithSource(String subTag, String message,
            Object caughtObject) {
        if (sLogConfig.isLevelEnabled(Log.INFO)) {
            Log.i(buildTag(subTag, caughtObject), message);
        }
    }

    public static final void infoWithThrowable(String subTag, String message,
            Throwable caughtThrowable) {
        if (sLogConfig.isLevelEnabled(Log.INFO)) {
            Log.i(buildTag(subTag, null), message, caughtThrowable);
        }
    }

    // Tag is the prefix, then class and calling method of the source object if given, then the sub tag
    private static final String buildTag(String subTag, Object caughtObject) {
        String tag = "com.example@";
        try {
            if (null != caughtObject) {
                tag += caughtObject.getClass().getName();
                tag += "::";
                // Index 0 is buildTag, index 1 the public logging method and index 2 its caller,
                // so the name recorded is that of the method that asked to log.
                tag += new Exception().getStackTrace()[2].getMethodName();
                tag += "@";
            }
            tag += subTag;
        } catch (Exception e) {

        }

        // If the stack lookup throws, the partly built tag is returned without the sub tag.
        return tag;
    }

    public static final String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    public static final boolean isEnabled() {
        return sLogConfig.isEnabled();
    }

    public static final boolean isDebugMode() {
        return sLogConfig.isDebugMode();
    }

    /**
     * Consults only Log.isLoggable and not sLogConfig, so its answer can differ from whether the
     * methods here actually write.
     */
    public static final boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * Gated on the passed priority. Returns -1 when the config filters the call out, otherwise
     * whatever Log.println returns.
     */
    public static final int println(int priority, String tag, String msg) {
        if (sLogConfig.isLevelEnabled(priority)) {
            return Log.println(priority, buildTag(tag, null), msg);
        }

        return (-1);
    }

    public static final void verbose(String subTag, String message) {
        if (sLogConfig.isLevelEnabled(Log.VERBOSE)) {
            Log.v(buildTag(subTag, null), message);
        }
    }

    public static final void verboseWithThrowable(String subTag, String message,
            Throwable caughtThrowable) {
        if (sLogConfig.isLevelEnabled(Log.VERBOSE)) {
            Log.v(buildTag(subTag, null), message, caughtThrowable);
        }
    }

    public static final void verboseWithSource(String subTag, String message,
            Object caughtObject) {
        if (sLogConfig.isLevelEnabled(Log.VERBOSE)) {
            Log.v(buildTag(subTag, caughtObject), message);
        }
    }

    public static final void warn(String subTag, String message) {
        if (sLogConfig.isLevelEnabled(Log.WARN)) {
            Log.w(buildTag(subTag, null), message);
        }
    }

    public static final void warnWithThrowable(String subTag, String message,
            Throwable caughtThrowable) {
        if (sLogConfig.isLevelEnabled(Log.WARN)) {
            Log.w(buildTag(subTag, null), message, caughtThrowable);
        }
    }

    public static final void warnWithSource(String subTag, String message,
            Object caughtObject) {
        if (sLogConfig.isLevelEnabled(Log.WARN)) {
            Log.w(buildTag(subTag, caughtObject), message);
        }
    }

}
