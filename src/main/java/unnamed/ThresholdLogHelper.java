/*
 * Static logging facade over android.util.Log, gated by a ThresholdLevel created in the static
 * initializer. Each method checks isAtLeastLevel with a literal priority from 2 (verbose) to 6
 * (error), matching the LEVEL_ constants and Log's own values. It then builds a tag with
 * buildLogTag and calls the matching Log method. Object variants add the object's class name and
 * the calling method to the tag, and Throwable variants pass the throwable through to Log.
 */
package unnamed;

import android.util.Log;

public final class ThresholdLogHelper {
    public static final int LEVEL_ASSERT = 7;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_WARN = 5;
    /**
     * Decoded once when the class loads.
     */
    public static final String TAG = TextDecoder.decode("");
    private static ThresholdLevel logConfig;

    static {
        // Created before any method can run, so logConfig is never null when the log methods read
        // it.
        ThresholdLogHelper.logConfig = new ThresholdLevel();
    }

    public static final void debug(final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(3)) {
            Log.d(buildLogTag(s, null), s2);
        }
    }

    public static final void debugWithObject(final String s, final String s2, final Object o) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(3)) {
            Log.d(buildLogTag(s, o), s2);
        }
    }

    public static final void debugWithThrowable(final String s, final String s2, final Throwable t) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(3)) {
            Log.d(buildLogTag(s, null), s2, t);
        }
    }

    public static final void error(final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(6)) {
            Log.e(buildLogTag(s, null), s2);
        }
    }

    public static final void errorWithObject(final String s, final String s2, final Object o) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(6)) {
            Log.e(buildLogTag(s, o), s2);
        }
    }

    public static final void errorWithThrowable(final String s, final String s2, final Throwable t) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(6)) {
            Log.e(buildLogTag(s, null), s2, t);
        }
    }

    public static final String getStackTraceString(final Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static final void info(final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(4)) {
            Log.i(buildLogTag(s, null), s2);
        }
    }

    public static final void infoWithObject(final String s, final String s2, final Object o) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(4)) {
            Log.i(buildLogTag(s, o), s2);
        }
    }

    public static final void infoWithThrowable(final String s, final String s2, final Throwable t) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(4)) {
            Log.i(buildLogTag(s, null), s2, t);
        }
    }

    /**
     * Delegates to the isUnlocked state of the threshold object.
     */
    public static final boolean isDebugBuild() {
        return ThresholdLogHelper.logConfig.isUnlocked();
    }

    /**
     * Delegates to the isLocked state of the threshold object.
     */
    public static final boolean isEnabled() {
        return ThresholdLogHelper.logConfig.isLocked();
    }

    /**
     * Consults only Log.isLoggable and bypasses the threshold gate.
     */
    public static final boolean isLoggable(final String s, final int n) {
        return Log.isLoggable(s, n);
    }

    /**
     * Gated on the passed priority n itself. Returns -1 when filtered out, otherwise the value
     * Log.println returns.
     */
    public static final int println(final int n, final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(n)) {
            return Log.println(n, buildLogTag(s, null), s2);
        }
        return -1;
    }

    public static final void verbose(final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(2)) {
            Log.v(buildLogTag(s, null), s2);
        }
    }

    public static final void verboseWithObject(final String s, final String s2, final Object o) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(2)) {
            Log.v(buildLogTag(s, o), s2);
        }
    }

    public static final void verboseWithThrowable(final String s, final String s2, final Throwable t) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(2)) {
            Log.v(buildLogTag(s, null), s2, t);
        }
    }

    public static final void warn(final String s, final String s2) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(5)) {
            Log.w(buildLogTag(s, null), s2);
        }
    }

    public static final void warnWithObject(final String s, final String s2, final Object o) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(5)) {
            Log.w(buildLogTag(s, o), s2);
        }
    }

    public static final void warnWithThrowable(final String s, final String s2, final Throwable t) {
        if (ThresholdLogHelper.logConfig.isAtLeastLevel(5)) {
            Log.w(buildLogTag(s, null), s2, t);
        }
    }

    private static final String buildLogTag(final String s, final Object o) {
        // The tag starts from a decoded prefix. For a non-null object, the class name, a decoded
        // piece, the caller's method name and another decoded piece follow, and then the sub tag
        // s.
        String string = TextDecoder.decode("");
        try {
            if (o != null) {
                string = string + o.getClass().getName();
                string = string + TextDecoder.decode("");
                // index 2 is the caller of the public logging method
                string = string + new Exception().getStackTrace()[2].getMethodName();
                string = string + TextDecoder.decode("");
            }
            string = string + s;
        }
        catch (Exception ex) {
        }
        // If reading the stack trace throws, the tag built so far is returned without s.
        return string;
    }
}
