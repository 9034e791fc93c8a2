/*
 * Persists per-module notification configs as one fastjson map string, and a minimum-time value,
 * in NotificationPrefs. getConfig parses the whole map on every call and picks out one module.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galbelix.notification.data.ConfigData;

import java.util.Map;

public class NotifyConfigRepository {
    private static final String KEY_CONFIG = "notify_config";
    private static final String KEY_MIN_TIME = "notify_min_time";

    public static ConfigData.ConfigDTO getConfig(String module) {
        String json = NotificationPrefs.getString(KEY_CONFIG);
        // Empty or missing JSON yields null without parsing; the anonymous TypeReference keeps the
        // generic map type, so values come back as ConfigDTO rather than JSONObject.
        Map<String, ConfigData.ConfigDTO> config = TextUtils.isEmpty(json) ? null
                : JSON.parseObject(json, new TypeReference<Map<String, ConfigData.ConfigDTO>>() {});
        // Null both when nothing is stored and when the module has no entry.
        return config == null ? null : config.get(module);
    }

    public static long getIntervalMinutes() {
        return NotificationPrefs.getLong(KEY_MIN_TIME);
    }

    public static void saveConfig(Map<String, ConfigData.ConfigDTO> config) {
        NotificationPrefs.putString(KEY_CONFIG, JSON.toJSONString(config));
    }

    public static void saveMinTime(int minTime) {
        // The int is widened to long; getIntervalMinutes returns it unchanged, or 0 when nothing
        // was saved.
        NotificationPrefs.putLong(KEY_MIN_TIME, minTime);
    }
}
