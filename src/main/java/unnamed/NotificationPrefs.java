package unnamed;

public class NotificationPrefs {
    public static String getString(String key) {
        return KeyValueStore.getString(key, null);
    }

    public static void putString(String key, String value) {
        KeyValueStore.putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static long getLong(String key) {
        return KeyValueStore.getLong(key);
    }

    public static void putLong(String key, long value) {
        KeyValueStore.putLong(key, value);
    }
}
