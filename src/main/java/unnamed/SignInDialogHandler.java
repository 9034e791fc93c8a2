/*
 * Launch handler that parses the params as JSON and checks whether its type field matches one
 * decoded value. On a match it reads a nested object and shows the sign-in dialog through
 * ISupportService, with a SceneAdPath built from that object's module and page fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * 显示签到弹窗
 */
public class SignInDialogHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String dialogType = jsonObject.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(dialogType) && dialogType.equals(TextDecoder.decode(""))) {
                jsonObject = jsonObject.optJSONObject(TextDecoder.decode(""));

                if (jsonObject != null) {
                    // The whole nested object, serialized back to text, becomes the dialog's
                    // parameter string.
                    String paramStr = jsonObject.toString();
                    String moduleName = jsonObject.optString(TextDecoder.decode(""));
                    String pageName = jsonObject.optString(TextDecoder.decode(""));
                    SceneAdPath adPath = new SceneAdPath(moduleName, pageName);
                    ModuleService.getService(ISupportService.class).showSignInDialog(paramStr, adPath);
                    // True is returned only after showSignInDialog is called; a type mismatch, a
                    // missing nested object, malformed JSON or any thrown exception yields false.
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }
}
