package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.json.JSONObject;

public class DeepLinkHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String obj = object.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(obj) && obj.equals(TextDecoder.decode(""))) {
                if (SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }

                return true;
            }
            else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
