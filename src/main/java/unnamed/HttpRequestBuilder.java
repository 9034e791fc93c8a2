/*
 * Builds Volley GET requests on top of BaseApiRequest. newBuilder creates a Builder with the
 * request queue RequestQueueProvider gives for the context, and build refuses to create a request
 * without a url. createRequest wraps the inherited url in a StringRequest whose success and error
 * listeners forward to notifySuccess and notifyError. Those two write a verbose log block when
 * logging is enabled and then pass the result to the inherited successListener or errorListener,
 * if one is set.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class HttpRequestBuilder extends BaseApiRequest<HttpRequestBuilder, String> {
    /**
     * @param builder 构造对象
     */
    public HttpRequestBuilder(BaseApiRequest.Builder<HttpRequestBuilder, String> builder) {
        super(builder);
    }

    /**
     * Each builder takes its queue from RequestQueueProvider for the given context.
     */
    public  static BaseApiRequest.Builder<HttpRequestBuilder, String> newBuilder(Context context) {
        return new Builder(context, RequestQueueProvider.getRequestQueue(context));
    }

    /**
     * <HttpRequestBuilder, String>
     * 对象建造工具类
     */
    public static class Builder extends BaseApiRequest.Builder<HttpRequestBuilder, String> {

        /**
         * @param context      环境实体
         * @param requestQueue 请求队列
         */
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * 建造新的api请求
         *
         * @return 返回api请求实体
         */
        @Override
        public HttpRequestBuilder build() {
            // A request without a url cannot be built; build throws IllegalArgumentException
            // instead of returning.
            if (url == null) {
                throw new IllegalArgumentException(TextDecoder.decode(""));
            }
            return new HttpRequestBuilder(this);
        }
    }

    /**
     * 建造请求
     *
     * @return 返回字符串请求实体
     */
    @Override
    public Request<?> createRequest(final String reqTag, final JSONObject jsonObject) {
        // Both listeners capture reqTag, so each response or error is logged with the tag of the
        // request that produced it.
        Response.Listener<String> msuccessListener = mResponse -> {
            notifySuccess(reqTag, mResponse);
        };

        Response.ErrorListener mErrorListener = error -> {
            notifyError(reqTag, error);
        };
// 使用GET请求
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                msuccessListener, mErrorListener);
        return stringRequest;
    }


    /**
     * 成功回调
     *
     * @param mResponse 返回结果
     */
    private void notifySuccess(String requestTag, String mResponse) {
        // The log block appears only when LogUtils reports logging enabled; null request data or a
        // null response prints as an empty string.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + requestName);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + url);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (requestData == null ? "" : requestData.toString()));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + requestTag);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (mResponse == null ? "" : mResponse.toString()));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        // The caller's listener receives the raw response string after logging; without a listener
        // the response is dropped.
        if (successListener != null) {
            successListener.onResponse(mResponse);
        }
    }

    /**
     * 失败回调
     *
     * @param mErrorDate 失败信息
     */
    private void notifyError(String requestTag, VolleyError mErrorDate) {
        // Mirrors notifySuccess, logging the error message instead of a response; a null error
        // prints as an empty string.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + requestName);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + url);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (requestData == null ? "" : requestData.toString()));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + requestTag);
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode("") + (mErrorDate == null ? "" : mErrorDate.getMessage()));
            LogUtils.logv(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        // The VolleyError is passed on unchanged, including null.
        if (errorListener != null) {
            errorListener.onErrorResponse(mErrorDate);
        }

    }
}
