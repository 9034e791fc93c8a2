/*
 * Builds a Volley JSON request on top of NetRequest and reports two things on success: the request
 * body sent and the parsed response. Builder collects URL, method, JSON object or array body,
 * success code, retry policy and error listener into a NetRequestBuilder. It keeps the two success
 * listeners in its own fields, and build hands all of it to the constructor. transformJson caches
 * the body returned by the parent so the success path can report it. createRequest wraps
 * everything in a SuccessCodeJsonRequest whose callbacks log through LogUtils and then pass on to
 * mListener or mErrorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetJsonObjectRequest extends NetRequest {
    /**
     * 请求成功时接收响应数据的回调。
     */
    private final Response.Listener<JSONObject> primaryListener;
    /**
     * 请求成功时接收实际请求参数的回调，先于 primaryListener 调用。
     */
    private final Response.Listener<JSONObject> secondaryListener;
    /**
     * transformJson() 处理后的实际请求参数，请求成功时交给 secondaryListener。
     */
    private JSONObject transformedJson;

    public NetJsonObjectRequest(Builder builder) {
        // Java requires the super call first; it receives the NetRequestBuilder filled in by
        // Builder's setters.
        super(builder.requestBuilder);

        // Builder's resultListener becomes primaryListener and its successListener becomes
        // secondaryListener.
        primaryListener = builder.resultListener;
        secondaryListener = builder.successListener;
        // Assigns the inherited mListener a listener that fans out to both listeners; either may
        // be null and is then skipped.
        mListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (secondaryListener != null) {
                    // Passes the body cached by transformJson rather than the response; the field
                    // stays null if transformJson was not called for this request.
                    secondaryListener.onResponse(transformedJson);
                }

                if (primaryListener != null) {
                    // Runs after the body callback, so a listener that needs both values can rely
                    // on this order.
                    primaryListener.onResponse(result);
                }
            }
        };
    }

    /**
     * Builder负责对JsonObjectRequest2对象进行构造。
     */
    public static class Builder {

        // 请求成功时接收实际请求参数的回调。
        private Response.Listener<JSONObject> successListener;
        // 请求成功时接收响应数据的回调。
        private Response.Listener<JSONObject> resultListener;
        // NetRequest构造器的实例。
        private final NetRequestBuilder requestBuilder;

        public Builder(Context context) {
            // Each Builder owns a NetRequestBuilder created from this Context; the setters below,
            // other than the two listener setters, write straight into it.
            requestBuilder = NetRequest.requestBuilder(context);
        }

        /**
         * 设置请求失败回调。
         *
         * @param errorListener 错误回调函数。
         */
        public Builder setErrorListener(Response.ErrorListener errorListener) {
            requestBuilder.Fail(errorListener);
            return this;
        }

        /**
         * 设置JsonObject类型请求参数。
         *
         * @param jsonObject 请求参数。
         */
        public Builder setJson(JSONObject jsonObject) {
            // setJson and setJsonArray set separate parts of the builder; createRequest logs the
            // array when one is set and otherwise the object.
            requestBuilder.Json(jsonObject);
            return this;
        }

        /**
         * 设置JsonArray类型请求参数。
         *
         * @param jsonArray 请求参数。
         */
        public Builder setJsonArray(JSONArray jsonArray) {
            requestBuilder.JsonArray(jsonArray);
            return this;
        }

        /**
         * 设置请求方式 [Request.Method.GET、Request.Method.POST]。
         *
         * @param method 请求方式。
         */
        public Builder setMethod(int method) {
            requestBuilder.Method(method);
            return this;
        }

        /**
         * 设置请求成功code。
         *
         * @param successCode 成功code。
         */
        public Builder setSuccessCode(int successCode) {
            requestBuilder.SuccessCode(successCode);
            return this;
        }

        /**
         * 设置请求成功时接收响应数据的回调。
         *
         * @param listener 响应数据回调。
         */
        public Builder setResultListener(Response.Listener<JSONObject> listener) {
            resultListener = listener;
            return this;
        }

        /**
         * 设置请求成功时接收实际请求参数的回调。
         *
         * @param listener 请求参数回调。
         */
        public Builder setSuccessListener(Response.Listener<JSONObject> listener) {
            successListener = listener;
            return this;
        }

        /**
         * 添加请求接口的URL。
         *
         * @param url 请求接口URL。
         */
        public Builder setUrl(String url) {
            requestBuilder.Url(url);
            return this;
        }

        /**
         * 构造JsonObjectRequest2对象。
         */
        public NetJsonObjectRequest build() {
            // The listener fields are read during construction, so setting listeners after build()
            // does not affect the request already built.
            return new NetJsonObjectRequest(this);
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            // Replaces the 30-second, no-retry default that createRequest applies when no policy
            // is given.
            requestBuilder.retryPolicy(retryPolicy);
            return this;
        }
    }

    @Override
    public JSONObject transformJson() {
        // Caches the parent's result; secondaryListener receives whatever is cached here when the
        // response arrives.
        transformedJson = super.transformJson();
        return transformedJson;
    }

    /**
     * Success handler: it logs the method, the stored URL, the request body, the url argument and
     * the response, then forwards the response to mListener.
     */
    private void deliverResponse(String url, JSONObject result) {

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mMethod);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mRequestUrl);

        // Logs an empty string when there is no request body instead of failing on null.
        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + url);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (result != null ? result.toString() : ""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        // mListener is assigned in the constructor, so this reaches the fan-out listener that
        // calls both success listeners.
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     * Error handler that mirrors deliverResponse: it logs the error message instead of the
     * response and passes the VolleyError to the inherited mErrorListener.
     */
    private void deliverError(String url, VolleyError error) {

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mMethod);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mRequestUrl);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : ""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + url);

        // getMessage may itself return null, which string concatenation prints as "null".
        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (error != null ? error.getMessage() : ""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        if (mErrorListener != null) {
            // Only the error listener runs on failure; neither success listener is called.
            mErrorListener.onErrorResponse(error);
        }
    }

    /**
     * Builds the Volley request from the method, the stored mRequestUrl, the body parameter, the
     * url argument and mSuccessCode.
     */
    @Override
    public Request<?> createRequest(final String url, final JSONObject transformedJson) {
        // transformedJson here is the parameter and shadows the cached field; both lambdas capture
        // url, so the success and error paths log the same value.
        Request<JSONObject> jsonObjectRequest = new SuccessCodeJsonRequest(mMethod, mRequestUrl, transformedJson, url,
                json -> NetJsonObjectRequest.this.deliverResponse(url, json),
                error -> NetJsonObjectRequest.this.deliverError(url, error), mSuccessCode);

        // A policy set through Builder takes precedence; otherwise the request gets a 30000 ms
        // timeout, 0 retries and a backoff multiplier of 1.0, which means a single attempt.
        if (mDefaultRetryPolicy != null) {
            jsonObjectRequest.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30 * 1000, 0, 1.0f));
        }
        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mMethod);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + mRequestUrl);

        if (mRequestArray != null) { // 请求JSONArray时，打印请求参数。
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("")
                    + mRequestArray.toString());
        } else {
            // Otherwise the object body is logged, or an empty string when there is none.
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("")
                    + (mRequestData != null ? mRequestData.toString() : ""));
        }

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + url);

        LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));

        // Returned without being queued here.
        return jsonObjectRequest;
    }

}
