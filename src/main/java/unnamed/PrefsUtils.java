/*
 * Static boolean and int getters and setters that forward unchanged to KeyValueStore, with the
 * same keys and default values.
 */
package unnamed;

public class PrefsUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return KeyValueStore.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }

    public static int getInt(String key, int defValue) {
        return KeyValueStore.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        KeyValueStore.putInt(key, value);
    }
}
