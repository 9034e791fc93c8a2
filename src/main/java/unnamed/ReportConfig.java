/*
 * Holds a single static report key, which each setKey call replaces.
 */
package unnamed;

public class ReportConfig {
    private static String key;

    public static void setKey(String reportKey) {
        key = reportKey;
    }
}
