/*
 * Singleton that fetches a config by key: ReportParams builds the URL, HttpCallFactory creates the
 * call, and enqueue receives the caller's response handler.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

public class ConfigRepository {
    private static final ConfigRepository instance = new ConfigRepository();

    public static ConfigRepository getInstance() {
        return instance;
    }

    public void fetchConfig(String configKey, IResponse<JSONObject> response) {
        HttpCallFactory.create(ReportParams.buildUrl(configKey)).enqueue(response);
    }
}
