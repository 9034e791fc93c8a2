package unnamed;

public class DebugFlags {
    private static boolean debug = BuildConfig6.DEBUG;

    public static boolean isDebug() {
        return BuildConfig6.DEBUG;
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
