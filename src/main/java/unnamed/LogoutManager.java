/*
 * Decides whether to show the logout hint screen, and caches the server's logout settings in
 * shared preferences. showLogoutHintIfNeeded first asks SceneAdGate for the activation state. Only
 * when the app is not activated does it run checkLogoutStatus, which answers true from the cached
 * flag or else queries LogoutApi and lets handleResponse store three settings before reporting.
 * isLogoutEnabled reads the same cached flag without a network call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import org.json.JSONObject;

public class LogoutManager {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LogoutManager instance;
    private final LogoutApi api;

    private LogoutManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.api = new LogoutApi(context.getApplicationContext());
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static LogoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoutManager.class) {
                if (instance == null) {
                    instance = new LogoutManager(context);
                }
            }
        }
        return instance;
    }

    public void showLogoutHintIfNeeded(final Activity activity) {
        SceneAdGate.getInstance().activateBean(new ActivateCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onActivateResult(boolean isActivate) {
                if (isActivate) {
                    return;
                }
                checkLogoutStatus(isEnabled -> {
                    if (isEnabled) {
                        LogoutHintActivity.start(activity);
                    }
                });
            }
        });
    }

    /**
     * 检查用户注销状态
     */
    public void checkLogoutStatus(final StatusCallback callback) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), PREFS_NAME);

        // A cached true skips the network query, so once the enabled flag is saved the server is
        // not asked again.
        if (prefs.getBoolean(TextDecoder.decode(""), false)) {
            callback.onResult(true);
            return;
        }

        api.queryLogoutStatus(response -> handleResponse(callback, response), null);
    }

    /**
     * 是否开启用户注销
     */
    public boolean isLogoutEnabled() {
        SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), PREFS_NAME);
        return prefs.getBoolean(TextDecoder.decode(""), false);
    }

    /**
     * 处理API响应的回调接口
     */
    public interface StatusCallback {
        void onResult(boolean isEnabled);
    }

    private static final String PREFS_NAME = TextDecoder.decode("");

    private void handleResponse(StatusCallback callback, JSONObject response) {
        boolean isLogoutEnable = response.optBoolean(TextDecoder.decode(""), false);
        boolean isHint = response.optBoolean(TextDecoder.decode(""), false);
        // The hint date is read only when logout is enabled; otherwise 0 is stored, even if the
        // response carries a date.
        long hintDate = isLogoutEnable ? response.optLong(TextDecoder.decode(""), 0) : 0;

        // Saves before calling back, so a callback that reads isLogoutEnabled sees the new value.
        saveConfig(isLogoutEnable, isHint, hintDate);
        callback.onResult(isLogoutEnable);
    }

    public void fetchConfig(
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener
    ) {
        api.queryLogoutConfig(listener, errorListener);
    }

    public void saveConfig(boolean isLogoutEnable, boolean isHint, long hintDate) {
        SharePrefenceUtils prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), PREFS_NAME);
        prefs.putBoolean(TextDecoder.decode(""), isLogoutEnable);
        prefs.putBoolean(TextDecoder.decode(""), isHint);
        prefs.putLong(TextDecoder.decode(""), hintDate);
    }


}
