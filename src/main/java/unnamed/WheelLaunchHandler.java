/*
 * One link of the launch chain. It parses url as JSON, and when the type field matches a decoded
 * value, it builds an Intent from the nested object and asks ISupportService to open the wheel
 * screen. Anything else, including text that is not JSON, gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.base.beans.wheel.WheelConfigBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class WheelLaunchHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String url) {
        //handle wheel
        try {
            // A url that is not JSON throws JSONException here; the catch turns it into false.
            JSONObject jsonObject = new JSONObject(url);
            String launchType = jsonObject.optString(TextDecoder.decode(""));
            // optString returns "" for an absent field, so the emptiness check covers a missing
            // type.
            if (!TextUtils.isEmpty(launchType) && launchType.equals(TextDecoder.decode(""))) {
                JSONObject wheelObject = jsonObject.optJSONObject(TextDecoder.decode(""));
                Intent wheelIntent = new Intent();
                SceneAdPath path = new SceneAdPath();
                // A missing nested object still opens the screen, but with an empty SceneAdPath
                // and no config or JSON extras.
                if(wheelObject != null) {
                    // fastjson maps the nested object onto WheelConfigBean, which goes into the
                    // intent as an extra.
                    WheelConfigBean bean = JSON.parseObject(wheelObject.toString(), WheelConfigBean.class);
                    wheelIntent.putExtra(TextDecoder.decode(""), bean);

                    String activityEntrance = wheelObject.optString(TextDecoder.decode(""));
                    String activitySource = wheelObject.optString(TextDecoder.decode(""));

                    path.setActivityEntrance(activityEntrance);
                    path.setActivitySource(activitySource);

                    AdRouter.putJsonExtra(wheelIntent, wheelObject);
                }
                wheelIntent.putExtra(TextDecoder.decode(""), path);

                AdRouter.putStringExtras(wheelIntent, TextDecoder.decode(""), null);
                ModuleService.getService(ISupportService.class).openWheel(context, wheelIntent);
                // Returns true only after openWheel returns; an exception from it reaches the
                // catch and yields false.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
