/*
 * Singleton network controller that fetches a channel configuration from the ad SDK's backend and
 * passes a nested JSON object to the caller. requestConfig builds a request id from decoded text
 * segments, the SDK product id, the current channel and an optional sub id. It then sends the
 * request through RequestBuilder at getUrl(id). A success response is parsed and only the nested
 * object is forwarded; parse failures, a missing object and network errors all reach the error
 * listener.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelConfigNetController extends BaseNetController {

    public static ChannelConfigNetController getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * getInstance always returns this one INSTANCE, which is created when InstanceHolder is first
     * loaded.
     */
    public static class InstanceHolder {
        private static final ChannelConfigNetController INSTANCE = new ChannelConfigNetController();

        private InstanceHolder() {
        }

        public static ChannelConfigNetController getInstance() {
            return INSTANCE;
        }
    }

    public ChannelConfigNetController() {
        super(SceneAdSdk.getApplication());
    }

    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }


    public void requestConfig(String subId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The activity channel takes precedence; the current channel is used when it is null or
        // empty.
        String channel = TextUtils.isEmpty(SceneAdSdk.getActivityChannel()) ? SceneAdSdk.getCurChannel() : SceneAdSdk.getActivityChannel();
        String id = TextDecoder.decode("") + SceneAdSdk.getParams().getPrdid() + TextDecoder.decode("") + channel;
        // The sub id segment is appended only when subId is neither null nor empty.
        if (!TextUtils.isEmpty(subId)) {
            id = id + TextDecoder.decode("") + subId;
        }
        ((RequestBuilder) RequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(getUrl(id))
                .success(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject dataObj = jsonObject.optJSONObject(TextDecoder.decode(""));
                            if (dataObj != null) {
                                // The return keeps the success path from also falling through to
                                // the error call below.
                                listener.onResponse(dataObj);
                                return;
                            }
                        } catch (JSONException ex) {
                        }
                        // Malformed JSON and a missing nested object both end here as one
                        // VolleyError.
                        errorListener.onErrorResponse(new VolleyError(TextDecoder.decode("")));
                    }
                })
                .fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures go unchanged to the caller's error listener.
                        errorListener.onErrorResponse(error);
                    }
                })
                .build())
                .request();
    }
}
