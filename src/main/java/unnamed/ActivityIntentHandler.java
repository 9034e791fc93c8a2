/*
 * Treats the text as JSON and, if a decoded field equals a decoded tag, starts a fixed activity
 * and returns true; on any other input, or if parsing throws, it returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import org.json.JSONObject;

public class ActivityIntentHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String text) {
        try {
            JSONObject obj = new JSONObject(text);
            String tag = obj.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(tag) && tag.equals(TextDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setClassName(context, TextDecoder.decode(""));
                // The new-task flag lets a context that is not an Activity start the activity
                // without throwing.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
