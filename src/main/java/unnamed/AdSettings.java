/*
 * Static ad settings shared across the process, holding Java defaults until something assigns
 * them.
 */
package unnamed;

public class AdSettings {
    public static boolean enabled;

    public static String token;

    public static String label;

    public static int timeoutSeconds;

    public static int maxAttempts;

    public static long lastTimeMillis;
}
