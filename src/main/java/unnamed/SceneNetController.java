/*
 * Sends configuration requests as POST calls through JsonRequestBuilder, each with the same Volley
 * retry policy: a 30 s initial timeout, up to 3 retries and the default backoff multiplier. Most
 * URLs come from getNewUrl, which joins host3, the value of getFunName and a path.
 * requestHost3Config and requestHost3WithFlag instead join host3 with two decoded parts directly.
 * Several methods choose one of two paths by the SDK's group-package flag. Results reach the
 * caller only through the Volley success and error listeners passed in, and two methods also route
 * their own exceptions to the error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scene网络请求接口调用框架
 */
public class SceneNetController extends BaseNetController {

    private static final String FUN_NAME = TextDecoder.decode("");

    public SceneNetController(Context context) {
        super(context);
    }

    /**
     * 根据配置判断，选择两个接口中的一个
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestAdConfig(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        // The path depends on the group-package flag in the SDK parameters; both choices go
        // through getNewUrl.
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ?
                getNewUrl(TextDecoder.decode("")) : getNewUrl(TextDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the current count from the shared PersistentCounter instance under
            // a decoded key.
            jsonObject.put(TextDecoder.decode(""), PersistentCounter.getInstance().getCount());

            ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(jsonObject)
                    .success(listener)//成功回调
                    .fail(consumer) //失败回调
                    .method(com.android.volley.Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build())
                    .request();
        } catch (Exception e) {
            // Any exception while building the body or the request reaches the error listener
            // wrapped in a VolleyError instead of propagating to the caller.
            consumer.onErrorResponse(new VolleyError(e));
        }
    }

    /**
     * 请求 host3 下的接口（该请求不传参数）
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestHost3Config(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        // The URL is built directly from host3 and two decoded parts rather than through
        // getNewUrl, and no JSON body is set on this request.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), TextDecoder.decode(""),
                TextDecoder.decode(""));

        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(url)
                .success(listener)//成功回调
                .fail(consumer) //失败回调
                .method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build())
                .request();
    }

    /**
     * 请求 host3 下的接口，请求体为空
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestNewUrlConfig(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        // Uses a single fixed path under getNewUrl, with no flag check.
        String url = getNewUrl(TextDecoder.decode(""));
        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(url)
                .json(null)
                .success(listener)//成功回调
                .fail(consumer) //失败回调
                .method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build())
                .request();
    }

    /**
     * 根据配置判断，选择两个接口中的一个
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestGroupPackagesConfig(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ?
                getNewUrl(TextDecoder.decode("")) : getNewUrl(TextDecoder.decode(""));
        // An empty JSON object is sent as the body, unlike requestNewUrlConfig, which passes null.
        JSONObject jsonObject = new JSONObject();
        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(url)
                .json(jsonObject)
                .success(listener)//成功回调
                .fail(consumer) //失败回调
                .method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build())
                .request();
    }


    /**
     * 请求 host3 下的接口，并带上是否支持分组包的配置
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestHost3WithFlag(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), TextDecoder.decode(""),
                TextDecoder.decode(""));
        // object is assigned before put, so a failing put still leaves a non-null object. The
        // JSONException is ignored and the request is sent either way.
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put(TextDecoder.decode(""),
                    SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
        }

        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(url)
                .json(object)
                .success(listener)//成功回调
                .fail(consumer) //失败回调
                .method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build())
                .request();
    }

    /**
     * 根据配置判断，选择两个接口中的一个
     *
     * @param listener 监听
     * @param consumer  错误监听
     */
    public void requestBasicConfig(Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        // Chooses the path by the same flag as requestAdConfig, but sends an empty body with no
        // exception handling around the request.
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(TextDecoder.decode("")) : getNewUrl(TextDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();

        ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                .url(url)
                .json(jsonObject)
                .success(listener)//成功回调
                .fail(consumer) //失败回调
                .method(com.android.volley.Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                .build())
                .request();
    }

    /**
     * Posts the source and the PersistentCounter count, plus a true flag when the plugin record
     * qualifies. Failures are routed to the error listener, as in requestAdConfig.
     */
    public void requestWithSource(String source, Response.Listener<JSONObject> listener, Response.ErrorListener consumer) {
        final String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(TextDecoder.decode("")) : getNewUrl(TextDecoder.decode(""));

        try {
            JSONObject object = new JSONObject();
            object.put(TextDecoder.decode(""), source);
            object.put(TextDecoder.decode(""), PersistentCounter.getInstance().getCount());
            // 插件版本不低于 220 时追加标记
            PluginRegistry.VersionRecord versionInfo = PluginRegistry.getVersionRecord(TextDecoder.decode(""));
            // A missing (null) version record skips the flag instead of failing.
            if (versionInfo != null && versionInfo.versionCode >= 220) {
                object.put(TextDecoder.decode(""), true);
            }

            ((JsonRequestBuilder) JsonRequestBuilder.newBuilder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(object)
                    .success(listener)//成功回调
                    .fail(consumer) //失败回调
                    .method(com.android.volley.Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT))
                    .build())
                    .request();
        } catch (Exception e) {
            consumer.onErrorResponse(new VolleyError(e));
        }
    }

    @Override
    public String getFunName() {
        // The name is decoded again on each call; getNewUrl uses it as the middle URL segment.
        return TextDecoder.decode("");
    }

    /**
     * Joins host3, getFunName() and the given path through NetSeverUtils.getUrl, so a subclass
     * that overrides getFunName changes every URL built here.
     */
    @Override
    public String getNewUrl(String url) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), url);
    }


}
