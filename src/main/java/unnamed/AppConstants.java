/*
 * Holds one shared integer offset, 10000, for dynamic ids.
 */
package unnamed;

public class AppConstants {
    public static class DynamicIds {
        public static final int DYNAMIC_ID_OFFSET = 10000;
    }
}
