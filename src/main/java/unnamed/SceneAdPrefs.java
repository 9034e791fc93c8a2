/*
 * SDK-wide SharedPreferences helpers built on SharePrefenceUtils. They hold an int counter, a long
 * timestamp that resetDailyCounter compares with the current time, and a string. The class also
 * builds encoded keys with EncodeUtils and offers small string and file checks. Each accessor
 * opens a new SharePrefenceUtils, and the class caches nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;

/**
 * 该类用来保存 SDK 的共用 SharedPreference 配置内容
 */
public final class SceneAdPrefs {

    public static int getSavedInt(Context ctx) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(ctx, TextDecoder.decode(""));
        return sharePrefenceUtils.getInt(TextDecoder.decode(""));
    }

    /**
     * 触发次数递增
     */
    public static void incrementCounter(Context ctx) {
        // Any negative stored value restarts the count at 1. For example 3 becomes 4, 0 becomes 1
        // and -2 becomes 1. Integer.MAX_VALUE wraps to a negative number, so the next call after
        // that stores 1.
        int saved = getSavedInt(ctx);
        saveInt(ctx, saved >= 0 ? ++saved : 1);
    }

    public static long getSavedLong(Context ctx) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(ctx, TextDecoder.decode(""));
        long savedLong = sharePrefenceUtils.getLong(TextDecoder.decode(""));
        // Values that are not positive come back as 0, e.g. -5 gives 0.
        return savedLong > 0L ? savedLong : 0L;
    }

    /**
     * 生成加密后的key
     */
    public static String buildEncodedKey(String originalKey) {
        // A null or empty key returns "" without encoding.
        if (TextUtils.isEmpty(originalKey)) {
            return "";
        }

        try {
            String baseKey;
            String[] split;
            // String.split treats its argument as a regex. baseKey is the text before the first
            // separator, or the whole key when there is none.
            if (originalKey.contains(TextDecoder.decode(""))
                    && (split = originalKey.split(TextDecoder.decode(""))).length > 0) {
                baseKey = split[0];
            } else {
                baseKey = originalKey;
            }

            // When the separator is absent, lastIndexOf gives -1 and footer is all of baseKey.
            // Otherwise substring(i) keeps the separator character at the start of footer.
            int i = baseKey.lastIndexOf(TextDecoder.decode(""));
            String footer = i != -1 ? baseKey.substring(i) : baseKey;
            String[] footerSplit = footer.split(TextDecoder.decode(""));
            // 末段后缀原样拼接在加密结果之后
            String appResourceAddition = footerSplit.length > 1
                    ? TextDecoder.decode("") + footerSplit[footerSplit.length - 1] : "";
            String key;
            // The full originalKey is encoded, not baseKey; baseKey only decides the suffix that
            // is appended.
            key = EncodeUtils.encode(originalKey);
            String key1 = key + appResourceAddition;
            return key1;
        } catch (Exception e) {
            LogUtils.loge(SceneAdPrefs.class.getSimpleName(), e);
            return "";
        }
    }

    public static boolean isExistingFile(String path) {
        // Null, empty or whitespace-only paths return false without touching the file system.
        if (path == null || path.trim().equals("")) {
            return false;
        }
        File f = new File(path);
        // An existing directory returns false; only regular files count.
        return f.exists() && f.isFile();
    }

    public static void saveString(Context context, String content) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, TextDecoder.decode(""));
        sharePrefenceUtils.putString(TextDecoder.decode(""), content);
    }

    public static String getSavedString(Context context) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, TextDecoder.decode(""));
        return sharePrefenceUtils.getString(TextDecoder.decode(""));
    }

    public static void saveLong(Context ctx, long timeMillis) {
        new SharePrefenceUtils(ctx, TextDecoder.decode(""))
                .putLong(TextDecoder.decode(""), timeMillis);
    }

    private static void saveInt(Context context, int value) {
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(context, TextDecoder.decode(""));
        sharePrefenceUtils.putInt(TextDecoder.decode(""), value);
    }

    public static boolean isBlank(@Nullable String text) {
        // trim strips characters up to U+0020, so a text like " \t" counts as blank.
        return text == null || text.length() == 0 || text.trim().length() == 0;
    }

    public static void resetDailyCounter(Context ctx) {
        // With no positive timestamp saved, now is compared with now, the days match and the
        // counter is kept. Otherwise the counter is zeroed when LogTagProvider.isSameDay reports
        // different days. The saved timestamp itself is not updated here.
        long savedLong = getSavedLong(ctx);
        if (!LogTagProvider.isSameDay(savedLong > 0L ? savedLong : System.currentTimeMillis(), System.currentTimeMillis())) {
            saveInt(ctx, 0);
        }
    }

    public static android.content.Context getApplicationContext2() {
        // Delegates to the IModuleSceneAdService registered with ModuleService.
        return ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
    }
}
