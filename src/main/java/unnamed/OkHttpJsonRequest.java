/*
 * Sends a JSON POST through a shared OkHttp client and turns the reply into listener callbacks.
 * execute builds the request from the inherited URL, a body from transformJson and an
 * Authorization header from transformHearer merged with config.extraParams, then enqueues it. The
 * OkHttp callback goes through dispatchResponse or dispatchFailure into parseResponse and
 * deliverError. A reply whose "code" equals mSuccessCode reaches mListener with its "data" object;
 * any other code, a missing body or unparsable JSON reaches mErrorListener. cancel drops the call
 * and both listeners, so nothing is delivered afterwards.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.obraren.content.ContentLog;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpJsonRequest extends NetRequest {

    private RequestConfig2 config;
    /**
     * Set by execute so that cancel can reach the queued call; cancel sets it back to null.
     */
    private Call call;
    public OkHttpJsonRequest(RequestConfig2 config) {
        super(config.url);
        this.config = config;
    }

    private void deliverError(Exception e) {
        if (mErrorListener == null) {
            return;
        }
        // A null result from the converter means the error is dropped and the listener hears
        // nothing.
        VolleyError covert = ErrorConverter.convert(e);
        if (covert != null) {
            mErrorListener.onErrorResponse(covert);
        }
    }

    private void parseResponse(Response response) throws IOException {
        String src;

        ResponseBody responseBody = response.body();
        if(responseBody == null) {
            deliverError(new NullPointerException("无响应体"));
            return;
        }
        // The whole body is read into memory; an IOException here propagates to the OkHttp
        // callback instead of reaching the error listener.
        src = BytesCodec.bytesToString(responseBody.bytes());
        try {
            JSONObject object = new JSONObject(src);

            // optInt yields 0 when "code" is missing or not numeric, so such a reply counts as
            // success only when mSuccessCode is 0; for example {"code":0,"data":{}} with
            // mSuccessCode 0 calls onResponse.
            int statusCode = object.optInt("code");

            if (statusCode == mSuccessCode) {

                // optJSONObject returns null when "data" is absent or not an object, so the
                // listener can receive null.
                JSONObject data = object.optJSONObject("data");
                if (mListener != null) {
                    mListener.onResponse(data);
                }

            } else {
                // optString gives an empty string when "msg" is missing.
                String msg = object.optString("msg");
                QuavafenServerError quavafenServerError = new QuavafenServerError();
                quavafenServerError.setErrorCode(statusCode);
                quavafenServerError.setMessage(msg);
                deliverError(quavafenServerError);
            }

        } catch (JSONException e) {
            deliverError(e);

        }
    }

    /**
     * These static bridges let the anonymous Callback reach the private handlers.
     */
    public static void dispatchResponse(OkHttpJsonRequest impl, Response response) throws IOException {
        impl.parseResponse(response);
    }

    public static void dispatchFailure(OkHttpJsonRequest impl, Exception e) {
        impl.deliverError(e);
    }

    private RequestBody buildRequestBody(){
        JSONObject jsonObject = transformJson();
        final MediaType mediaType = MediaType.parse("application/json");
        return RequestBody.create(mediaType, jsonObject.toString());
    }

    private Request buildRequest() {
        return new Request.Builder()
                .url(mRequestUrl)
                .post(buildRequestBody())
                .headers(buildHeaders())
                .build();
    }

    private Headers buildHeaders() {
        String hearder = null;

        try {
            // A JSONException is only logged and treated as no header, so the request still goes
            // out.
            hearder = transformHearer(false);
        } catch (JSONException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }

        if (hearder == null || hearder.isEmpty()) {
            return Headers.of();
        }

        final Headers.Builder builder = new Headers.Builder();
        // The whole merged JSON string travels as a single Authorization value.
        builder.add("Authorization", hearder);

        return builder.build();
    }

    public void setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
        mErrorListener = errorListener;
    }

    public final void cancel() {
        if(call != null && !call.isCanceled()) {
            call.cancel();
            call = null;
        }

        // Listeners are cleared even when the call was already cancelled or never started.
        mErrorListener = null;
        mListener = null;
    }

    public void setListener(com.android.volley.Response.Listener<JSONObject> listener) {
        mListener = listener;
    }

    @Override
    public String transformHearer(boolean printLog) throws JSONException {
        String hearer = super.transformHearer(printLog);
        Map<String, String> extraData = config.extraParams;
        // Extra params are merged only into a non-empty header; with no header they are never
        // sent.
        if(TextUtils.isEmpty(hearer) || extraData == null) {
            return hearer;
        }


        JSONObject object = new JSONObject(hearer);
        for (String key : extraData.keySet()) {
            // Keys already in the header win. Example: header {"a":1} with extras a=x, b=y gives
            // {"a":1,"b":"y"}.
            if(!object.has(key)) {
                object.put(key, extraData.get(key));
            }
        }

        return object.toString();
        
    }

    @Override
    public JSONObject transformJson() {
        JSONObject jsonObject = super.transformJson();
        return jsonObject;
    }

    public final void execute() {
        // The call is stored before enqueue so cancel can reach it while it is still in flight.
        call = HttpClientHolder.getClient()
                .newCall(buildRequest());

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpJsonRequest.dispatchFailure(OkHttpJsonRequest.this, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that arrives after cancel is discarded without parsing.
                if(call.isCanceled()) {
                    return;
                }

                OkHttpJsonRequest.dispatchResponse(OkHttpJsonRequest.this, response);
            }
        });
    }
}
