/*
 * Keeps a few feature settings, some read straight from KeyValueStore and some also held in static
 * fields to avoid repeated reads. Flags read directly from the store default to false.
 * defaultEnabled and explicitFlagSet live only in memory and reset when the process restarts.
 */
package unnamed;

import android.text.TextUtils;

public class SettingsCache {

    /** 被管理功能：启用/关闭。 */
    private static final String keyEnabled = TextDecoder.decode("");
    private static int lastIndex = -1;
    private static String keyText = TextDecoder.decode("");
    /** 是否首次读取文本。 */
    private static boolean firstLoadText = true;
    /** 文本缓存。 */
    private static String cachedText;
    private static boolean cachedFlag = false;
    private static boolean defaultEnabled = true;
    private static boolean explicitFlagSet;
    private static String keyCachedFlag = TextDecoder.decode("");
    private static String keyOther = TextDecoder.decode("");

    public static void setEnabled(boolean b) {
        KeyValueStore.putBoolean(keyEnabled, b);
    }

    public static boolean isEnabled() {
        return KeyValueStore.getBoolean(keyEnabled, false);
    }

    // ==================== 文本 ====================

    public static String getText() {
        if (!TextUtils.isEmpty(cachedText)) {
            return cachedText;
        }
        // Only the first call made while the cached text is empty reads the store. If the stored
        // text is empty too, later calls return that empty value without reading again.
        if (firstLoadText) {
            cachedText = KeyValueStore.getString(keyText, "");
            firstLoadText = false;
        }
        return cachedText;
    }

    public static void setText(String text) {
        cachedText = text;
        KeyValueStore.putString(keyText, text);
    }

    public static boolean isExplicitFlagSet() {
        return explicitFlagSet;
    }

    public static boolean isOtherEnabled() {
        return KeyValueStore.getBoolean(keyOther, false);
    }

    public static boolean isCachedFlag() {
        // A true value stays in memory, but while it is false every call reads the store again.
        if (!cachedFlag) {
            cachedFlag = KeyValueStore.getBoolean(keyCachedFlag, false);
        }
        return cachedFlag;
    }

    public static void setDefaultEnabled(boolean b) {
        // Kept only in memory; it is not written to KeyValueStore.
        defaultEnabled = b;
        // 标记已被显式设置
        explicitFlagSet = true;
    }

    public static void setCachedFlag(boolean b) {
        cachedFlag = b;
        KeyValueStore.putBoolean(keyCachedFlag, b);
    }

    public static boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public static void setOther(boolean b) {
        KeyValueStore.putBoolean(keyOther, b);
    }


}
