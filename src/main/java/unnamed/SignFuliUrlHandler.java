/*
 * Handles launch strings that parse as a JSON object. When a given field holds a given value, it
 * builds an Intent from a nested object and opens the activity through
 * ISupportService.openSignFuliActivity, then returns true. Any other input returns false,
 * including text that is not JSON and any exception thrown while building or opening.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class SignFuliUrlHandler extends AbstractLaunchHandler {


    @Override
    public boolean canLaunch(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String param = jsonObject.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(param) && param.equals(TextDecoder.decode(""))) {
                JSONObject jsonObject2 = jsonObject.optJSONObject(TextDecoder.decode(""));
                // If the nested object is absent, source stays null and the path stays empty, but
                // the Intent is still built and sent.
                String source = null;
                SceneAdPath sceneAdPath = new SceneAdPath();
                if (jsonObject2 != null) {
                    String activityEntrance = jsonObject2.optString(TextDecoder.decode(""));
                    String activitySource = jsonObject2.optString(TextDecoder.decode(""));
                    sceneAdPath.setActivityEntrance(activityEntrance);
                    sceneAdPath.setActivitySource(activitySource);
                    source = jsonObject2.optString(TextDecoder.decode(""));
                }

                Intent intent = new Intent();
                intent.putExtra(TextDecoder.decode(""), source);
                intent.putExtra(TextDecoder.decode(""), sceneAdPath);
                AdRouter.putJsonExtra(intent, jsonObject2);
                AdRouter.putStringExtras(intent, TextDecoder.decode(""), null);


                ModuleService.getService(ISupportService.class).openSignFuliActivity(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
