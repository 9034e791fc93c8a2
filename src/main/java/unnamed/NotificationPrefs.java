/*
 * Stores notification strings and longs in an MMKV store with id "notification", opened in
 * multi-process mode so every process sees the same values. The store opens when the class is
 * first used, so MMKV must be initialized by then.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class NotificationPrefs {

    private static final MMKV store = MMKV.mmkvWithID("notification", MMKV.MULTI_PROCESS_MODE);

    public static String getString(String key) {
        return store.decodeString(key);
    }

    public static void putString(String key, String value) {
        store.encode(key, value);
    }

    public static long getLong(String key) {
        return store.decodeLong(key);
    }

    public static void putLong(String key, long value) {
        store.encode(key, value);
    }
}
