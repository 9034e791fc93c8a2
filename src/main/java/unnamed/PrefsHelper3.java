package unnamed;

import android.content.Context;

public class PrefsHelper3 {
    public static long getLong(Context context, String key, long defValue){
        return  PrefsHelper2.getLong(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsHelper2.putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        PrefsHelper2.putFloat(key, value);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper2.putInt(key, value);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsHelper2.putLong(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PrefsHelper2.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        PrefsHelper2.putString(key, value);
    }

    public static float getFloat(String key, float defValue) {
        return PrefsHelper2.getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsHelper2.getInt(key, defValue);
    }

    public static String getString(Context context, String key) {
        return PrefsHelper2.getString(key, "");
    }
}
