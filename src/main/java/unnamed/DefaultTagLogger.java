/*
 * Android logging wrapper that prints only after setEnabled(true); each level has an untagged form
 * that forwards to its tagged form using defaultTag.
 */
package unnamed;

import android.util.Log;

public class DefaultTagLogger {
    /**
     * 默认TAG
     */
    private static String defaultTag = TextDecoder.decode("");
    //打印标识
    private static boolean enabled = false;

    public static void verbose(String text){
        verboseWithTag(defaultTag,text);
    }

    /**
     * Nothing is logged while disabled, and a null message is skipped instead of being passed to
     * Log.
     */
    public static void verboseWithTag(String TAG, String msg) {
        if (enabled) {
            if (null == msg) {
                return;
            }

            Log.v(TAG, msg);
        }
    }

    public static void debug(String text){
        debugWithTag(defaultTag,text);
    }

    /**
     * Same gate as verboseWithTag: disabled or a null message means no output.
     */
    public static void debugWithTag(String TAG,String msg){
        if (enabled) {
            if (null == msg) {
                return;
            }

            Log.d(TAG, msg);
        }
    }

    public static void error(String text){
        errorWithTag(defaultTag,text);
    }

    /**
     * Same gate as the other tagged methods, but writes at error level.
     */
    public static void errorWithTag(String TAG, String msg){
        if (enabled) {
            if (null == msg) {
                return;
            }

            Log.e(TAG, msg);
        }
    }

    /**
     * 设置日志打印状态
     */
    public static void setEnabled(boolean enable) {
        DefaultTagLogger.enabled = enable;
    }

    /**
     * 日志打印状态
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置默认TAG
     */
    public static void setDefaultTag(String defaultTag) {
        // Affects only later calls to the untagged methods; the tagged ones use the tag they are
        // given.
        DefaultTagLogger.defaultTag = defaultTag;
    }
}
