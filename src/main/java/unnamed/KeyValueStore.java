/*
 * Static wrapper around one shared MMKV store opened in multi-process mode, so separate processes
 * see the same key-value data. Typed getters fall back to zero, false or an empty string when no
 * default is given. The generic put picks a typed writer from the class token and stores any other
 * type as text.
 */
package unnamed;

import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {

    /**
     * Opened once, when the class is first used, and shared by every method below.
     */
    private static MMKV store = MMKV.mmkvWithID(TextDecoder.decode(""), MMKV.MULTI_PROCESS_MODE);

    public static int getInt(String key, int defaultValue) {
        return store.decodeInt(key, defaultValue);
    }

    public static void clear(){
        store.clearAll();
    }
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }


    public static boolean getBoolean(String key, boolean defaultValue) {
        return store.decodeBool(key, defaultValue);
    }

    public static double getDouble(String key) {
        return getDouble(key, 0.0d);
    }


    public static float getFloat(String key) {
        return getFloat(key, 0.0f);
    }


    public static double getDouble(String key, double defaultValue) {
        return store.decodeDouble(key, defaultValue);
    }


    public static float getFloat(String key, float defaultValue) {
        return store.decodeFloat(key, defaultValue);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }


    public static long getLong(String key) {
        return getLong(key, 0L);
    }


    public static long getLong(String key, long defaultValue) {
        return store.decodeLong(key, defaultValue);
    }



    /**
     * Has no default; the result depends on MMKV when the key is absent or holds another type.
     */
    public static <T extends Parcelable> T getParcelable(String key, Class<T> tClass) {
        return store.decodeParcelable(key, tClass);
    }



    public static String getString(String key, String defaultValue) {
        return store.decodeString(key, defaultValue);
    }


    public static String getString(String key) {
        // A missing key yields an empty string instead of null.
        return getString(key, "");
    }

    public static void remove(String key) {
        store.remove(key);
    }

    public static void removeValue(String key) {
        store.removeValueForKey(key);
    }

    public static void putBoolean(String key, boolean bool) {
        store.encode(key, bool);
    }

    public static void removeKeys(String[] keys){
        store.removeValuesForKeys(keys);
    }

    public static void putDouble(String key, double value) {
        store.encode(key, value);
    }

    public static void putString(String key, String value) {
        store.encode(key, value);
    }

    /**
     * Takes a boxed Integer and unboxes it, so a null value throws NullPointerException.
     */
    public static void putInt(String key, Integer eventNumber) {
        store.encode(key, eventNumber.intValue());
    }

    public static void putFloat(String key, float value) {
        store.encode(key, value);
    }

    public static void putLong(String key, long value) {
        store.encode(key, value);
    }

    public static void putParcelable(String key, Parcelable parcelable) {
        store.encode(key, parcelable);
    }

    /**
     * Dispatch uses identity on the wrapper class, so primitive tokens such as int.class fall
     * through to the text branch. For example, put("n", Integer.class, 5) stores an int readable
     * by getInt, while put("n", int.class, 5) stores the text 5, readable only by getString.
     */
    public static <T> void put(String key, Class<T> type, T value) {
        if (type == Boolean.class) {
            putBoolean(key, (Boolean) value);
        } else if (type == Integer.class) {
            putInt(key, (Integer) value);
        } else if (type == Long.class) {
            putLong(key, (Long) value);
        } else if (type == Float.class) {
            putFloat(key, (Float) value);
        } else if (type == Double.class) {
            putDouble(key, (Double) value);
        } else {
            // A null value becomes the text null, and a List is stored as its toString form, so
            // such values must be read back with getString and parsed by the caller.
            putString(key, String.valueOf(value));
        }
    }

    public static MMKV getMmkv(String mmapId) {
        return MmkvFactory.create(mmapId);
    }
}
