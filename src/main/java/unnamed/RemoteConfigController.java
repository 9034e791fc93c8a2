/*
 * Fetches a guide configuration over Volley and turns the JSON reply into a GuideConfig that it
 * hands to a caller's listener. fetchConfig stores the listener, builds a GET request through the
 * inherited request builder and sends it. On success, the callback passes the response to
 * parseConfig and delivers the result. parseConfig fills scalar fields with fallback defaults,
 * then builds a ConfigItem list from an optional array. Failures are only logged.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import c.x.s.InsideGuideService;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigController extends BaseNetController {

    /**
     * The log tag is the guide service's tag with a decoded suffix appended.
     */
    private static final String LOG_TAG = InsideGuideService.TAG + RArray.decode("");

    /**
     * Each call to fetchConfig overwrites this single field, and the success callback reads it
     * when the reply arrives, so only the most recently set listener is notified.
     */
    private Response.Listener<GuideConfig> listener;

    /**
     * @param context 上下文
     */
    public RemoteConfigController(Context context) {
        super(context);
    }

    public void fetchConfig(Response.Listener<GuideConfig> listener) {
        String url = getUrl(RArray.decode(""));
        JSONObject body = new JSONObject();
        this.listener = listener;
        LogUtils.logd(LOG_TAG, url);
        // The request carries an empty JSONObject, and the URL comes from the base class's getUrl
        // with a decoded path.
        requestBuilder()
                .Url(url)
                .Json(body)
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply is dropped silently, so the listener is not called.
                        if (response == null) {
                            return;
                        }
                        GuideConfig guideConfig = parseConfig(response);
                        if (RemoteConfigController.this.listener != null) {
                            RemoteConfigController.this.listener.onResponse(guideConfig);
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged and never reach the listener, so callers get no
                        // callback on failure.
                        LogUtils.loge(LOG_TAG, error.getMessage());
                    }
                })
                .Method(Request.Method.GET)
                .build()
                .request();
    }

    @Override
    public String getFunName() {
        return RArray.decode("");
    }

    @NonNull
    public GuideConfig parseConfig(@NonNull JSONObject response) {
        LogUtils.logd(LOG_TAG, response.toString());
        GuideConfig guideConfig = new GuideConfig();
        guideConfig.enabled = response.optBoolean(RArray.decode(""), false);
        guideConfig.interval = response.optInt(RArray.decode(""), 30);
        guideConfig.maxInterval = response.optInt(RArray.decode(""), 3600);
        guideConfig.minInterval = response.optInt(RArray.decode(""), 5);
        guideConfig.autoEnabled = response.optBoolean(RArray.decode(""), false);
        guideConfig.strictEnabled = response.optBoolean(RArray.decode(""), false);
        guideConfig.forceEnabled = response.optBoolean(RArray.decode(""), false);
        guideConfig.checkEnabled = response.optBoolean(RArray.decode(""), false);
        guideConfig.verifyEnabled = response.optBoolean(RArray.decode(""), false);

        // isNull is true both when the key is absent and when it holds JSON null, and in either
        // case items keep their default.
        if (response.isNull(RArray.decode(""))) {
            return guideConfig;
        }

        JSONArray guiderList = response.optJSONArray(RArray.decode(""));
        // An empty or non-array value also returns early, so items is assigned only when the list
        // has at least one entry.
        if (guiderList == null || guiderList.length() == 0) {
            return guideConfig;
        }

        ArrayList<ConfigItem> guideItems = new ArrayList<>(guiderList.length());
        for (int i = 0; i < guiderList.length(); i++) {
            ConfigItem item = new ConfigItem();
            JSONObject guide = guiderList.optJSONObject(i);
            // The one-argument optString returns the library's default empty string for a missing
            // key, unlike the later fields, which fall back to null.
            item.setKey(guide.optString(RArray.decode("")));
            item.setValue(guide.optString(RArray.decode("")));
            item.setMode(guide.optString(RArray.decode("")));

            item.setCategory(guide.optString(RArray.decode("")));
            item.setTarget(guide.optString(RArray.decode(""), null));
            item.setExtra(guide.optString(RArray.decode(""), null));
            item.setLabel(guide.optString(RArray.decode(""), null));

            guideItems.add(item);
        }
        guideConfig.items = guideItems;
        return guideConfig;
    }
}
