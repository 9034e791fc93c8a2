/*
 * Holds one mutable, process-wide flag, which is true by default.
 */
package unnamed;

public class GlobalSwitch {

    public static boolean enabled = true;
}
