/*
 * Static wrappers that forward each typed get and put to the matching KeyValueStore method with
 * the same key and value. Values therefore live in KeyValueStore's storage, and defaults come from
 * the caller.
 */
package unnamed;

import android.content.Context;

public class MmkvPrefsHelper {
    public static long getLong(Context context, String key, long defValue){
        // The default is passed through, e.g. getLong(ctx, "k", -1) yields -1 when k was never
        // written.
        return  KeyValueStore.getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        KeyValueStore.putFloat(key, value);
    }

    public static void putInt(Context context, String key, int value) {
        KeyValueStore.putInt(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        KeyValueStore.putLong(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return KeyValueStore.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        KeyValueStore.putString(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return KeyValueStore.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return KeyValueStore.getInt(key, defValue);
    }

    public static String getString(Context context, String key) {
        // The default is fixed here: a missing key reads as an empty string, so this method can't
        // tell an absent key from a stored empty value.
        return KeyValueStore.getString(key, "");
    }
}
