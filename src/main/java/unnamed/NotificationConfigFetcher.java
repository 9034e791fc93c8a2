/*
 * Requests the notification configuration through NotificationApi and hands the result to a
 * ResponseCallback, either as a parsed NotificationBean or as a failure message. One shared
 * instance holds the application context and the API client, and each fetchNotification call
 * starts its own request.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.keeplive.data.NotificationBean;

import org.json.JSONObject;

public class NotificationConfigFetcher {

    private Context context;
    private final NotificationApi notificationApi;

    private static volatile NotificationConfigFetcher instance;

    private NotificationConfigFetcher(Context context) {
        // The application context is kept so the long-lived singleton holds no activity. The first
        // caller's context is used for all later calls.
        this.context = context.getApplicationContext();
        notificationApi = new NotificationApi(this.context);
    }

    public static NotificationConfigFetcher getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationConfigFetcher.class) {
                if (instance == null) {
                    instance = new NotificationConfigFetcher(context);
                }
            }
        }
        return instance;
    }

    public void fetchNotification(final ResponseCallback<NotificationBean> callback) {
        notificationApi.requestNotificationConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing runs before the callback null check, so with no callback the response is
                // still parsed and then dropped.
                NotificationBean configData = JSON.parseObject(response.toString(), NotificationBean.class);
                if (null == callback) {
                    return;
                }
                // A response that parses to null is reported as a failure rather than passed on as
                // data.
                if (null == configData) {
                    CallbackUtils.notifyFailure(callback, TextDecoder.decode(""));
                    return;
                }
                CallbackUtils.notifySuccess(callback, configData);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null == callback) {
                    return;
                }
                // The Volley error's message, which can be null, is passed as the failure text.
                CallbackUtils.notifyFailure(callback, error.getMessage());
            }
        });
    }
}
