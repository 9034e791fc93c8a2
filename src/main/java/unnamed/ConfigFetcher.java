/*
 * Fetches a remote configuration in two independent ways. The static fetch asks ConfigRepository
 * for a JSON object under the key and tells the callback only whether a non-null object came back.
 * The instance fetchConfig requests a ConfigData from a URL built from the same key and caches it
 * in NotificationPrefs and NotifyConfigRepository. Both paths are asynchronous, so results exist
 * only inside the response callbacks.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.galbelix.notification.data.ConfigData;
import com.obraren.tool.network.response.IResponse;

public class ConfigFetcher {
    /**
     * Key shared by both fetch paths; it is decoded once for each new instance.
     */
    public String configKey = TextDecoder.decode("");

    public interface Callback {
        void call(boolean isConfigValid);
    }

    public static void fetch(Callback callback) {
        // A throwaway instance is created only to read configKey, because the key is an instance
        // field and this method is static.
        ConfigRepository.getInstance().fetchConfig(new ConfigFetcher().configKey, new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject config) {
                callback.call(config != null);
            }

            @Override
            public void onFailure(String code, String message) {
                callback.call(false);
            }
        });
    }

    public void fetchConfig() {
        HttpCallFactory.create(ReportParams.buildUrl(configKey)).enqueue(new IResponse<ConfigData>() {
            @Override
            public void onSuccess(ConfigData data) {
                SwitchableLogger.log(TextDecoder.decode("") + data);
                // Only a payload with a non-null config is stored; otherwise the cached preference
                // entry is overwritten with null, and the repository keeps whatever it held
                // before.
                if (data != null && data.getConfig() != null) {
                    NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));
                    NotifyConfigRepository.saveConfig(data.getConfig());
                    NotifyConfigRepository.saveMinTime(data.getMinTime());
                } else {
                    NotificationPrefs.putString(TextDecoder.decode(""), null);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                // A failed request only logs the code and message, so any previously cached config
                // stays in place.
                SwitchableLogger.log(TextDecoder.decode("") + message + TextDecoder.decode("") + code);
            }
        });
    }
}
