/*
 * Holds two shared constants: a numeric error code and a configuration key.
 */
package unnamed;

public class AppConstants2 {

    public static final int ERROR_CODE = 1008;

    public static final String CONFIG_KEY = TextDecoder.decode("");
}
