package unnamed;

import com.alibaba.fastjson.JSON;
import com.galbelix.notification.data.ConfigData;

import java.util.List;

// the notification limits per module as the server last sent them
public class NotifyConfigRepository {
    private static final String KEY_CONFIG = "notify_module_config";
    private static final String KEY_MIN_TIME = "notify_min_time";

    public static void saveConfig(List<ConfigData.ConfigDTO> config) {
        NotificationPrefs.putString(KEY_CONFIG, JSON.toJSONString(config));
    }

    public static ConfigData.ConfigDTO getConfig(String module) {
        String json = NotificationPrefs.getString(KEY_CONFIG);
        if (json == null) return null;
        for (ConfigData.ConfigDTO config : JSON.parseArray(json, ConfigData.ConfigDTO.class)) {
            if (module.equals(config.getModule())) return config;
        }
        return null;
    }

    public static void saveMinTime(int minTime) {
        NotificationPrefs.putLong(KEY_MIN_TIME, minTime);
    }

    public static long getIntervalMinutes() {
        return NotificationPrefs.getLong(KEY_MIN_TIME);
    }
}
