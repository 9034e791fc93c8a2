// Stand-in for MMKV (com.tencent.mmkv), whose native store can't load here: each MMKV id keeps its values in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;

public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    public static String initialize(Context ctx) {
        context = ctx;
        return new File(ctx.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, 1);
    }

    /**
     * The mode is ignored: each ID is one private SharedPreferences file, with none of MMKV's
     * cross-process sharing.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    private Object get(String key) {
        return sp.getAll().get(key);
    }

    /**
     * Each encode returns true at once, with apply() writing later; MMKV reports whether its write
     * succeeded.
     */
    public boolean encode(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); return true; }

    public boolean encode(String key, int value) { sp.edit().putInt(key, value).apply(); return true; }

    public boolean encode(String key, long value) { sp.edit().putLong(key, value).apply(); return true; }

    public boolean encode(String key, float value) { sp.edit().putFloat(key, value).apply(); return true; }

    public boolean encode(String key, double value) { sp.edit().putString(key, String.valueOf(value)).apply(); return true; }

    public boolean encode(String key, String value) { sp.edit().putString(key, value).apply(); return true; }

    /**
     * The parcel is kept as Base64 text in a string entry, where MMKV stores the marshalled bytes.
     */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return encode(key, data);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public long decodeLong(String key, long defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object v = get(key);
        return v instanceof Number ? ((Number) v).floatValue() : defaultValue;
    }

    public double decodeDouble(String key, double defaultValue) {
        Object v = get(key);
        try {
            return v == null ? defaultValue : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object v = get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String data = decodeString(key, null);
        if (data == null) return null;
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return ((Parcelable.Creator<T>) tClass.getField("CREATOR").get(null)).createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return decodeString(key, defaultValue);
    }

    /**
     * Gives back an already applied SharedPreferences editor, so later puts on it need their own
     * apply; MMKV writes at once and returns itself.
     */
    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        editor.apply();
        return editor;
    }

    public SharedPreferences.Editor remove(String key) {
        SharedPreferences.Editor editor = sp.edit().remove(key);
        editor.apply();
        return editor;
    }

    public void removeValueForKey(String key) {
        sp.edit().remove(key).apply();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = sp.edit();
        for (String key : keys) editor.remove(key);
        editor.apply();
    }

    public void clearAll() {
        sp.edit().clear().apply();
    }
}
