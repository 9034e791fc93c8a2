/*
 * Provides one shared, lazily created helper that fetches ad data over HTTP and fires report URLs.
 * requestAd posts to a URL through NetRequestController and parses a field of the JSON reply into
 * an HdAdBean. It then hands the caller either an HdAdData or a failure message, with each
 * callback run on the UI thread. reportUrl sends a GET through the shared Volley queue and only
 * logs the outcome.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import org.json.JSONObject;

public class RequestCallbackHelper {

    private static final String CONFIG_TAG = TextDecoder.decode("");

    private final NetRequestController requester;
    private Context appContext;

    private RequestCallbackHelper(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an Activity.
        this.appContext = context.getApplicationContext();
        this.requester = new NetRequestController(appContext);
    }

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile RequestCallbackHelper instance;

    /**
     * Only the first call uses its context; later calls return the existing instance and ignore
     * the argument.
     */
    public static RequestCallbackHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestCallbackHelper.class) {
                if (instance == null) {
                    instance = new RequestCallbackHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The message is logged even when callback is null; only the delivery to onFail is skipped
     * then.
     */
    private void failOnUiThread(final AdCallback2 callback, final String message) {

        LogUtils.logi(null, message);

        if (callback == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(message);
            }
        });
    }

    /**
     * 请求广告数据，结果在UI线程回调
     *
     * @param url      请求的url
     * @param callback 回调
     */
    public void requestAd(String url, final AdCallback2 callback) {
        requester.postJson(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String dataStr = response.optString(TextDecoder.decode(""));
                final HdAdBean bean = JSON.parseObject(dataStr, HdAdBean.class);
                // A null bean and a bean with an empty jump protocol both count as failures, so
                // onSuccess only sees beans with a jump protocol.
                if (bean == null) {
                    failOnUiThread(callback, TextDecoder.decode(""));
                    return;
                }

                if (TextUtils.isEmpty(bean.getJumpProtocol())) {
                    failOnUiThread(callback, TextDecoder.decode(""));
                    return;
                }

                // With a null callback the response is still parsed and checked, but nothing is
                // delivered.
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            HdAdData adData = new HdAdData(bean, callback);
                            callback.onSuccess(adData);
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error may carry no message, in which case onFail receives null.
                failOnUiThread(callback, error.getMessage());
            }
        });
    }

    /**
     * 通过传递url地址来上报数据
     *
     * @param url 要上报的数据路径
     */
    public void reportUrl(String url) {
        // Null or empty URLs return without sending anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        RequestQueue requestQueue = RequestQueueProvider.getQueue(appContext);
        JSONObject emptyPostParams = new JSONObject();

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, emptyPostParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMessage = error.getMessage();
                LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + errorMessage);
            }
        });

        // Adding to the queue starts the request asynchronously, so the method returns at once.
        requestQueue.add(jsonObjectRequest);
    }

}
