/*
 * Handles a successful activation response: parses it into a DeviceActivateBean marked 200,
 * records a statistic, then either asks the host's custom attribution controller for a verdict,
 * answered through DeviceActivateCallback, or passes the bean straight to the tracker's
 * handleActivateResult with no override.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

import org.json.JSONObject;

class DeviceActivateListener implements Response.Listener<JSONObject> {

    final AdTracker tracker;

    DeviceActivateListener(AdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + response);

        // The body is parsed into the bean type and code is set to 200 whatever the server sent.
        DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
        bean.code = 200;
        AdTracker.invokeSendActivateStatistics(
                tracker,
                TextDecoder.decode(""),
                bean.activityChannel,
                bean.isNatureChannel,
                bean.attributionType,
                bean.isAttributionSuccess);

        if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
            SceneAdSdk.getParams().getCustomAttributionController().resolveNature(
                    bean,
                    new DeviceActivateCallback(this, bean));
        } else {
            AdTracker.invokeHandleActivateResult(tracker, bean, null);
        }
    }
}
