/*
 * Holds a static enabled switch that only setEnabled writes.
 */
package unnamed;

public class ConfigLoader {
    private static boolean enabled;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
