/*
 * isDebug reads the build constant directly, while isEnabled and isDebugEnabled read a field that
 * starts from that constant and that setDebug can change.
 */
package unnamed;

public class DebugFlags {
    private static boolean debug = CleanerBuildConfig.DEBUG;

    public static boolean isDebug() {
        return CleanerBuildConfig.DEBUG;
    }

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }
}
