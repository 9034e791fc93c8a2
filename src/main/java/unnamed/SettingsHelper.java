/*
 * Static shortcuts that each fetch the SettingsStore instance for the given context and return one
 * of its values unchanged. Callers therefore need not keep a store reference themselves, and every
 * call goes through getInstance.
 */
package unnamed;

import android.content.Context;

/**
 * 配置读取帮助类
 */
public class SettingsHelper {


    public static String getStringValue(Context context, String str) {
        return SettingsStore.getInstance(context).getString(str);
    }

    public static boolean isEnabled(Context context) {
        return SettingsStore.getInstance(context).isEnabled();
    }

    public static String getCachedKey(Context context) {
        return SettingsStore.getInstance(context).getCachedKey();
    }

    public static String getCachedValue(Context context, String str) {
        return SettingsStore.getInstance(context).getCachedValue(str);
    }

    public static String getCachedToken(Context context) {
        return SettingsStore.getInstance(context).getCachedToken();
    }

}
