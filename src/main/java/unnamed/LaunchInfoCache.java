/*
 * Records how the app was launched and replays that record once, later, through a small file in
 * the app cache directory. cacheIntentExtras works in the main process or in a process whose name
 * ends with a decoded suffix. It picks an event name and an id from the launching Intent, and
 * writeCacheFile stores them as a JSON object. restoreAndDispatchCache later reads that file,
 * deletes it and passes the JSON to dispatchToHost. dispatchToHost finds a host class by
 * reflection and calls a method on it that takes a String and a JSONObject. Every failure on these
 * paths is caught and ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动信息缓存
 */
public class LaunchInfoCache {
    /**
     * 解析cache中的启动信息
     *
     * @param context Context
     */
    public static void restoreAndDispatchCache(Context context) {
        FileReader reader = null;
        try {
            File cacheFile = new File(getCacheFilePath(context));
            if (cacheFile.exists()) {
                reader = new FileReader(cacheFile);
                // Only one read of at most 256 characters is made, so longer content is cut off
                // and fails to parse. If parsing throws, the delete below is skipped and the file
                // stays in place.
                char[] result = new char[256];
                reader.read(result);
                reader.close();
                JSONObject obj = new JSONObject(new String(result));
                // Deleting before dispatch means each cached record is handed to the host at most
                // once, even if dispatch then fails silently.
                cacheFile.delete();
                dispatchToHost(TextDecoder.decode(""), obj);
            }
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * 获取cache文件路径
     */
    private static String getCacheFilePath(Context context) {
        // Both the reader and the writer build the path here, so they always meet at the same
        // file: the cache directory plus a decoded suffix.
        return context.getCacheDir().getPath() + TextDecoder.decode("");
    }
    
    /**
     * 将解析结果发给宿主
     */
    public static void dispatchToHost(String event, JSONObject extra) {
        try {
            // If the host class or either method cannot be found, the exception is swallowed and
            // the event is dropped without any sign.
            Class<?> clazz = Class
                    .forName(TextDecoder.decode(""));
            Method dispatchMethod = clazz.getDeclaredMethod(TextDecoder.decode(""), String.class,
                    JSONObject.class);
            // invoke(null) requires this no-argument method to be static. Its return value becomes
            // the receiver for the dispatch call.
            Object builder = clazz.getDeclaredMethod(TextDecoder.decode("")).invoke(null);
            dispatchMethod.invoke(builder, event, extra);
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * 写入cache文件
     *
     * @param context Context
     * @param intent  Intent
     */
    public static void cacheIntentExtras(Context context, Intent intent) {
        try {
            String processName = AppPackageUtils.getProcessName(context);
            // Any other process returns here without writing, so only those processes can leave a
            // record.
            if (!processName.endsWith(TextDecoder.decode("")) && !processName.equals(context.getPackageName())) {
                return;
            }
            String dispatchEvent;
            String deeplinkId;
            // With no Intent, a fixed decoded event and id are stored instead.
            if (intent == null) {
                dispatchEvent = TextDecoder.decode("");
                deeplinkId = TextDecoder.decode("");
            } else {
                boolean isDeeplink = intent
                        .getBooleanExtra(TextDecoder.decode(""), false);
                boolean isPush = intent.getBooleanExtra(TextDecoder.decode(""), false);
                // The deeplink flag wins over the push flag. When neither is set, the event comes
                // from a string extra, which may be null.
                if (isDeeplink) {
                    dispatchEvent = TextDecoder.decode("");
                } else if (isPush) {
                    dispatchEvent = TextDecoder.decode("");
                } else {
                    dispatchEvent = intent
                            .getStringExtra(TextDecoder.decode(""));
                }
                // The id is read whichever branch chose the event, and may be null.
                deeplinkId = intent.getStringExtra(TextDecoder.decode(""));
            }
            writeCacheFile(context, dispatchEvent, deeplinkId);
        } catch (Throwable ignored) {
        }
    }
    
    /**
     * 写入cache文件
     */
    private static void writeCacheFile(Context context, String dispatchEvent, String deeplinkId) {
        // Android's JSONObject.put with a null value removes the key, so a null event or id is
        // simply left out of the JSON.
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), dispatchEvent);
            json.put(TextDecoder.decode(""), deeplinkId);
        } catch (JSONException ignored) {
        }
        FileWriter writer = null;
        try {
            File cacheFile = new File(getCacheFilePath(context));
            // An existing file is not overwritten, so the first launch recorded since the last
            // restore is kept and later ones are dropped.
            if (!cacheFile.exists()) {
                writer = new FileWriter(cacheFile);
                writer.write(json.toString());
                writer.flush();
                writer.close();
            }
        } catch (IOException ignored) {
        }
    }
    
    /**
     * 启动意图的info key
     */
    public interface IntentExtraKeys {
        /**
         * Decoded once, when the interface is first initialised.
         */
        String EXTRA_KEY_1 = TextDecoder.decode("");
        String EXTRA_KEY_2 = TextDecoder.decode("");
        String EXTRA_KEY_3 = TextDecoder.decode("");
        String EXTRA_KEY_4 = TextDecoder.decode("");
        String EXTRA_KEY_5 = TextDecoder.decode("");
        String EXTRA_KEY_6 = TextDecoder.decode("");
    }

    /**
     * cache中的信息 key
     */
    public interface CacheJsonKeys {
        String CACHE_KEY_1 = TextDecoder.decode("");
        String CACHE_KEY_2 = TextDecoder.decode("");
        String CACHE_KEY_3 = TextDecoder.decode("");
        String CACHE_KEY_4 = TextDecoder.decode("");
        String CACHE_KEY_5 = TextDecoder.decode("");
    }
    
}
