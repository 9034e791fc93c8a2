package unnamed;

/**
 * Holds a static enabled flag, false until setEnabled overwrites it.
 */
public class NotificationSwitch {
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
