/*
 * Handles a launch request given as JSON options. When one field equals an expected value, it
 * opens the withdraw screen through the support service and returns true. Otherwise, or when the
 * options fail to parse, it returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ModuleService;

import org.json.JSONObject;

public class WithdrawActionHandler extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String options) {
        try {
            JSONObject jsonObject = new JSONObject(options);
            final String invokeVal = jsonObject.optString(TextDecoder.decode(""));
            if (!TextUtils.isEmpty(invokeVal) && invokeVal.equals(TextDecoder.decode(""))) {
                // 跳转到提现界面
                ModuleService.getService(ISupportService.class).launchWithdrawActivity(context);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
