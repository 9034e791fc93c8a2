// Stand-in for the ad SDK's NetRequest: a JSON request sent with Volley, the device header added to the body.
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    private static RequestQueue queue;

    protected final Context mContext;
    protected String mRequestUrl;
    protected int mMethod = Request.Method.POST;
    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;
    protected int mSuccessCode = 200;
    protected DefaultRetryPolicy mDefaultRetryPolicy;
    protected Response.Listener<JSONObject> mListener;
    protected Response.ErrorListener mErrorListener;

    public NetRequest(String url) {
        mContext = SceneAdSdk.getApplication();
        mRequestUrl = url;
    }

    public NetRequest(NetRequestBuilder builder) {
        mContext = builder.context;
        mRequestUrl = builder.url;
        mMethod = builder.method;
        mRequestData = builder.json;
        mRequestArray = builder.jsonArray;
        mSuccessCode = builder.successCode;
        mDefaultRetryPolicy = builder.retryPolicy;
        mListener = builder.success;
        mErrorListener = builder.fail;
    }

    public static NetRequestBuilder requestBuilder(Context context) {
        return new NetRequestBuilder(context);
    }

    public JSONObject transformJson() {
        JSONObject body = new JSONObject();
        try {
            if (mRequestData != null) body = new JSONObject(mRequestData.toString());
            body.put("phead", NetSeverUtils.getPheadJson(mContext));
        } catch (JSONException ignored) {
        }
        return body;
    }

    public String transformHearer(boolean printLog) throws JSONException {
        return NetSeverUtils.getPheadJson(mContext).toString();
    }

    public Request<?> createRequest(String url, JSONObject transformedJson) {
        JsonObjectRequest request = new JsonObjectRequest(mMethod, mRequestUrl, transformedJson, response -> {
            int code = response.optInt("code", mSuccessCode);
            if (code == mSuccessCode) {
                if (mListener != null) mListener.onResponse(response.optJSONObject("data"));
            } else if (mErrorListener != null) {
                QuavafenServerError error = new QuavafenServerError();
                error.setErrorCode(code);
                error.setMessage(response.optString("msg"));
                mErrorListener.onErrorResponse(error);
            }
        }, mErrorListener);
        if (mDefaultRetryPolicy != null) request.setRetryPolicy(mDefaultRetryPolicy);
        return request;
    }

    public void request() {
        synchronized (NetRequest.class) {
            if (queue == null) queue = Volley.newRequestQueue(mContext.getApplicationContext());
        }
        queue.add(createRequest(mRequestUrl, transformJson()));
    }

    public static class NetRequestBuilder {
        final Context context;
        String url;
        int method = Request.Method.POST;
        JSONObject json;
        JSONArray jsonArray;
        int successCode = 200;
        DefaultRetryPolicy retryPolicy;
        Response.Listener<JSONObject> success;
        Response.ErrorListener fail;

        NetRequestBuilder(Context context) {
            this.context = context == null ? SceneAdSdk.getApplication() : context;
        }

        public NetRequestBuilder Url(String url) {
            this.url = url;
            return this;
        }

        public NetRequestBuilder Method(int method) {
            this.method = method;
            return this;
        }

        public NetRequestBuilder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public NetRequestBuilder JsonArray(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            return this;
        }

        public NetRequestBuilder SuccessCode(int successCode) {
            this.successCode = successCode;
            return this;
        }

        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public NetRequestBuilder Success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public NetRequestBuilder Fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
