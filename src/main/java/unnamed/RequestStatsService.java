/*
 * Offers a lazily created singleton for network calls built on a base request helper. Each call
 * builds its URL with ReportParams.buildUrl and sends through HttpCallFactory. fetchCount and
 * fetchJson adapt the IResponse callbacks to a Volley-style listener and error listener.
 * submitParams posts the fields of a RequestParams object and passes the caller's IResponse
 * straight through.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestStatsService extends BaseRequestHelper {

    private RequestStatsService() {
        // The context comes from AppContext, which is why getInstance takes no argument.
        super(AppContext.getContext());
    }

    @Override
    public String getRequestTag() {
        return TextDecoder.decode("");
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile RequestStatsService instance;

    public static RequestStatsService getInstance() {
        if (instance == null) {
            synchronized (RequestStatsService.class) {
                if (instance == null) {
                    instance = new RequestStatsService();
                }
            }
        }
        return instance;
    }

    public void fetchPlaceholder(final Response.Listener<JSONObject> listener,
                                 final Response.ErrorListener errorListener) {
    }

    public void fetchCount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ReportParams.buildUrl(TextDecoder.decode(""));
        HttpCallFactory.get(url).sendWithResponse(new IResponse<Long>() {
            @Override
            public void onSuccess(Long result) {
                // Listeners are optional; with a null listener the count is dropped.
                if (listener != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // If put fails, the stack trace is printed and the listener still receives
                        // the object.
                        jsonObject.put(TextDecoder.decode(""), result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    listener.onResponse(jsonObject);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (errorListener != null) {
                    // Only the message reaches the error listener; errorCode is dropped.
                    errorListener.onErrorResponse(new VolleyError(errorMessage));
                }
            }
        });
    }

    public void fetchJson(final Response.Listener<com.alibaba.fastjson.JSONObject> listener, final Response.ErrorListener errorListener) {
        String url = ReportParams.buildUrl(TextDecoder.decode(""));
        HttpCallFactory.post(url).addParam(TextDecoder.decode(""), TextDecoder.decode("")).sendWithResponse(new IResponse<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                if (listener != null) {
                    // The parsed fastjson object is passed on unchanged.
                    listener.onResponse(result);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(new VolleyError(errorMessage));
                }
            }
        });
    }

    public void submitParams(RequestParams params, IResponse<com.alibaba.fastjson.JSONObject> iResponse) {
        String url = ReportParams.buildUrl(TextDecoder.decode(""));
        // Five fields of params are sent as POST parameters, and the result goes to iResponse
        // unchanged.
        HttpCallFactory.post(url)
                .addParam(TextDecoder.decode(""), params.adId)
                .addParam(TextDecoder.decode(""), params.slotId)
                .addParam(TextDecoder.decode(""), params.userId)
                .addParam(TextDecoder.decode(""), params.sceneId)
                .addParam(TextDecoder.decode(""), params.sign)
                .sendWithResponse(iResponse);
    }
}
