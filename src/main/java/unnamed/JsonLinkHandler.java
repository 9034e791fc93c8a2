/*
 * Turns a JSON launch description into an explicit activity launch. canLaunch parses the string
 * and requires a matching top-level type and a nested value object. It copies many fields of that
 * object into Intent extras under decoded keys, then picks the target screen from the link type
 * and a model type and starts it. It returns true only after startActivity has been called; any
 * parse or launch exception is printed and reported as false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.web.CommonWebViewActivity;
import com.obraren.sceneadsdk.adcore.web.CommonWebViewStyle1Activity;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.IJPushService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

/**
 * The check and the action happen in one call here, so a true result means the activity has
 * already been started.
 */
public class JsonLinkHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            String type = json.optString(TextDecoder.decode(""));

            JSONObject value = json.optJSONObject(TextDecoder.decode(""));

            // An empty or non-matching type, or a value entry that is missing or not an object,
            // rejects the input before any Intent is built.
            if (TextUtils.isEmpty(type) || !type.equals(TextDecoder.decode("")) || value == null) {
                return false;
            }

            // optInt gives 0 when the key is absent or not numeric, so such input takes the
            // non-Style1 branch below.
            int linkType = value.optInt(TextDecoder.decode(""));
            Intent intent = new Intent();
            intent.putExtra(TextDecoder.decode(""), linkType);
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            String url = value.optString(TextDecoder.decode(""));
            intent.putExtra(TextDecoder.decode(""), url);
            // Boolean defaults differ by key: extras defaulting to true stay on unless the JSON
            // sets them false, and the others stay off unless it sets them true.
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), true));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), true));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), false));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), true));
            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode(""), true));

            String title = value.optString(TextDecoder.decode(""));
            String berichten = value.optString(TextDecoder.decode(""));
            intent.putExtra(TextDecoder.decode(""), title);
            intent.putExtra(TextDecoder.decode(""), berichten);

            // The URL is rewritten with the title and the second string as an ad path, while the
            // raw URL also stays in its own extra.
            String formattedUrl = AdPathUrlHelper.formatUrl(url, new SceneAdPath(title, berichten));
            intent.putExtra(TextDecoder.decode(""), formattedUrl);
            // NEW_TASK lets a context that is not an activity, such as the application context,
            // start the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(TextDecoder.decode(""), value.optBoolean(TextDecoder.decode("")));
            AdRouter.putJsonExtra(intent, value);
            // These helpers add more extras taken from the whole value object and the URL; on an
            // Intent, a later put under a key already used replaces the earlier value.
            AdRouter.putStringExtras(intent, TextDecoder.decode(""), url);

            // Link type 1 opens the Style1 web view with two flags forced to false, and any other
            // value chooses between the push service's detail screen and the plain web view.
            if (linkType == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(TextDecoder.decode(""), false);

                intent.putExtra(TextDecoder.decode(""), false);
            } else {
                String linkModelType = value.optString(TextDecoder.decode(""));
                // An exception from the service lookup or from starting the activity is caught
                // below and turns the result into false.
                if (TextDecoder.decode("").equals(linkModelType)) {
                    intent.putExtra(TextDecoder.decode(""), value.optString(TextDecoder.decode("")));
                    intent.setClass(context, ModuleService.getService(IJPushService.class).getDetailActivity());
                } else {
                    intent.setClass(context, CommonWebViewActivity.class);
                }
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
