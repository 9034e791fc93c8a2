/*
 * Keeps one instance, created when the class loads. refresh posts a request through
 * HttpCallFactory, and on success it registers the returned JSON as Sensors Analytics super
 * properties. On failure it only logs the code and message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

// the app's statistics properties, fetched from the app's server and registered with the analytics SDK
public class AppStatsManager {
    private static final AppStatsManager instance = new AppStatsManager();

    /**
     * Ignores the context and always returns the same instance.
     */
    public static AppStatsManager getInstance(Context context) {
        return instance;
    }

    public void fetchConfig(IResponse<JSONObject> response) {
        HttpCallFactory.post(ReportParams.buildUrl("")).sendWithResponse(response);
    }

    public void refresh() {
        fetchConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject properties) {
                // Converts the fastjson object first, because the SDK call takes a different JSON
                // object type.
                SensorsDataAPI.sharedInstance().registerSuperProperties(SensorsDataHelper.toJsonObject(properties));
            }

            @Override
            public void onFailure(String code, String msg) {
                SwitchableLogger.log(code + " " + msg);
            }
        });
    }
}
