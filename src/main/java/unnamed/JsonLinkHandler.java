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

public class JsonLinkHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);

            String type = json.optString(EncodedStrings.decode(""));

            JSONObject value = json.optJSONObject(EncodedStrings.decode(""));

            if (TextUtils.isEmpty(type) || !type.equals(EncodedStrings.decode("")) || value == null) {
                return false;
            }

            int linkType = value.optInt(EncodedStrings.decode(""));
            Intent intent = new Intent();
            intent.putExtra(EncodedStrings.decode(""), linkType);
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            String url = value.optString(EncodedStrings.decode(""));
            intent.putExtra(EncodedStrings.decode(""), url);
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), true));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), true));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), false));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), true));
            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode(""), true));

            String title = value.optString(EncodedStrings.decode(""));
            String berichten = value.optString(EncodedStrings.decode(""));
            intent.putExtra(EncodedStrings.decode(""), title);
            intent.putExtra(EncodedStrings.decode(""), berichten);

            String formattedUrl = AdPathUrlHelper.formatUrl(url, new SceneAdPath(title, berichten));
            intent.putExtra(EncodedStrings.decode(""), formattedUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(EncodedStrings.decode(""), value.optBoolean(EncodedStrings.decode("")));
            AdRouter.putJsonExtra(intent, value);
            AdRouter.putStringExtras(intent, EncodedStrings.decode(""), url);

            if (linkType == 1) {
                intent.setClass(context, CommonWebViewStyle1Activity.class);
                intent.putExtra(EncodedStrings.decode(""), false);

                intent.putExtra(EncodedStrings.decode(""), false);
            } else {
                String linkModelType = value.optString(EncodedStrings.decode(""));
                if (EncodedStrings.decode("").equals(linkModelType)) {
                    intent.putExtra(EncodedStrings.decode(""), value.optString(EncodedStrings.decode("")));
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
