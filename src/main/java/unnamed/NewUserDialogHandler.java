/*
 * Handles a launch request given as JSON text. When the module field equals one specific decoded
 * value and a parameter object is present, it opens the new-user dialog through ISupportService
 * and reports the request as handled.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class NewUserDialogHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String module = jsonObject.optString(TextDecoder.decode(""));
            // optString returns an empty string for a missing key, so an absent module falls
            // through to false.
            if (!TextUtils.isEmpty(module) && module.equals(TextDecoder.decode(""))) {
                JSONObject param = jsonObject.optJSONObject(TextDecoder.decode(""));
                if (param != null) {
                    ModuleService.getService(ISupportService.class).showZjtxNewUserDialog(param.optString(TextDecoder.decode("")));
                    return true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON makes the JSONObject constructor throw; the exception is printed and
            // the method returns false.
            e.printStackTrace();
        }

        return false;
    }
}
