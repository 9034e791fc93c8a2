// TEMP stand-in until the first commit's SensorsDataHelper joins the build.
package unnamed;

import org.json.JSONObject;

public class SensorsDataHelper {
    public static void trackEvent2(String target, JSONObject properties) {
        com.sensorsdata.analytics.android.sdk.SensorsDataAPI.sharedInstance().track(target, properties);
    }
}
