/*
 * Handles a successful prejudge response: parses it into a PrejudgeNatureBean marked 200, records
 * a statistic, then either asks the host's custom attribution controller for a verdict, answered
 * through PrejudgeNatureCallback, or calls the tracker's finishPrejudgeResult directly with no
 * override.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

import org.json.JSONObject;

class PrejudgeNatureListener implements Response.Listener<JSONObject> {

    final AdTracker tracker;

    PrejudgeNatureListener(AdTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResponse(JSONObject response) {
        LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("")
                + response);

        // The body is parsed into the bean type and code is set to 200 whatever the server sent.
        PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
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
                    new PrejudgeNatureCallback(this, bean));
        } else {
            AdTracker.invokeFinishPrejudgeResult(tracker, bean, null);
        }
    }
}
