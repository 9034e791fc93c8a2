/*
 * Maps an integer code to a decoded name string for codes 3, 1, 6 and 8, and returns null for any
 * other code.
 */
package unnamed;

public class AdPlatformNames {

    public static String nameOf(final int n) {
        if (n == 3) {
            return TextDecoder.decode("");
        }
        if (n == 1) {
            return TextDecoder.decode("");
        }
        if (n == 6) {
            return TextDecoder.decode("");
        }
        if (n == 8) {
            return TextDecoder.decode("");
        }
        return null;
    }
}
