/*
 * Keeps the client-side login state: the last login result, Weixin and Ali bind flags, and two
 * timestamps persisted in MMKV. Requests go through WxLoginClient, and fastjson parses their
 * responses. Each response updates the cached result, the flags and the stored ctime before
 * listeners are told. fetchLoginResult answers from the cached result when there is one. Otherwise
 * it merges concurrent callers onto a single request and delivers that request's outcome to all of
 * them.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.base.beans.wx.WxLoginResult;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class WxLoginManager {

    private static final String prefsId = TextDecoder.decode("");
    private static final String ctimeKey = TextDecoder.decode("");
    private static final String serverTimeKey = TextDecoder.decode("");

    private WxUserLoginResult userLoginResult;
    private final WxLoginClient client;
    private long ctime;
    private long serverTime;
    private boolean bindWeixinFlag;
    private boolean bindAliFlag;
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    private final List<Response.ErrorListener> errorListeners;

    /**
     * Restores ctime and serverTime from MMKV, so getTimestamp has values before any request runs.
     */
    public WxLoginManager(Context context) {
        this.client = new WxLoginClient(context);
        this.successListeners = new CopyOnWriteArrayList<>();
        this.errorListeners = new CopyOnWriteArrayList<>();
        MMKV mmkv = MmkvFactory.getInstance(TextDecoder.decode(""));
        this.ctime = mmkv.decodeLong(TextDecoder.decode(""));
        this.serverTime = mmkv.decodeLong(TextDecoder.decode(""));
    }

    /**
     * Replaces the cached result and stores its ctime; bindWeixinFlag is only ever set to true
     * here, never cleared.
     */
    private void handleLoginResponse(JSONObject response) {
        LogUtils.logi(null, TextDecoder.decode("") + response);

        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
    }

    /**
     * Same update as handleLoginResponse, after which the parsed result goes to listener if one
     * was given.
     */
    private void handleBindResponse(Response.Listener listener, JSONObject response) {
        LogUtils.logi(null, TextDecoder.decode("") + response);

        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        saveCtime(userLoginResult.getCtime());
        if (userLoginResult != null && userLoginResult.isBindWeixinFlag()) {
            bindWeixinFlag = true;
        }
        if (listener != null) {
            listener.onResponse(userLoginResult);
        }
    }

    /**
     * Copies the bind flags and server timestamp from the parsed result, then notifies each queued
     * success listener. Listeners receive null if parsing produced none. Both lists are cleared
     * afterwards, so the next fetch without a cached result starts a new request.
     */
    private void onLoginSuccess(JSONObject response) {
        userLoginResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (userLoginResult != null) {
            DeviceActivateManager.getInstance().onVisibilityChanged(true);
            bindWeixinFlag = userLoginResult.isBindWeixinFlag();
            bindAliFlag = userLoginResult.isBindAliFlag();
            TimeUtils.setServerTimeStamp(userLoginResult.getCurrentTimeStamp());
            saveCtime(userLoginResult.getCtime());
        }

        for (Response.Listener<WxUserLoginResult> listener : successListeners) {
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * Reports false to DeviceActivateManager, notifies each queued error listener and clears both
     * lists.
     */
    private void onLoginError(VolleyError error) {
        DeviceActivateManager.getInstance().onVisibilityChanged(false);

        for (Response.ErrorListener listener : errorListeners) {
            if (listener != null) {
                listener.onErrorResponse(error);
            }
        }
        successListeners.clear();
        errorListeners.clear();
    }

    /**
     * Zero means no value, so it overwrites neither the field nor the stored copy.
     */
    private void saveCtime(long ctime) {
        if (ctime == 0L) {
            return;
        }

        this.ctime = ctime;
        MmkvFactory.getInstance(prefsId).encode(ctimeKey, this.ctime);
    }

    /**
     * With no cached result, errorListener is called without a null check, so it must not be null;
     * the key is sent as a single parameter.
     */
    public void requestWithKey(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(TextDecoder.decode("")));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(TextDecoder.decode(""), key);
        client.post(params, listener, errorListener);
    }

    public void loginWithCode(String weiXinCode, String nickname, String imageUrl, String channel) {
        // Once Weixin is bound, further logins are skipped. Failures are only logged, and no
        // caller is told.
        if (isBindWeixin()) {
            LogUtils.logi(null, TextDecoder.decode(""));
            return;
        }

        client.loginWithCode(weiXinCode, nickname, imageUrl, channel, response -> {
            WxLoginManager.this.handleLoginResponse(response);
        }, error -> {
            LogUtils.loge(null, TextDecoder.decode("") + error.getMessage());
        });
    }

    public void bindWeixin(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener listenerError) {
        if (wxLoginResult == null) {
            if (listenerError != null) {
                listenerError.onErrorResponse(new VolleyError(TextDecoder.decode("")));
            }
            return;
        }
        // Nickname and image default to empty strings. The open id goes where loginWithCode takes
        // the code, and the union id goes where it takes the channel.
        String nickname = "";
        String imageUrl = "";
        WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();
        if (userInfo != null) {
            nickname = userInfo.getNickName();
            imageUrl = userInfo.getIconUrl();
        }
        client.loginWithCode(wxLoginResult.getOpenId(), nickname, imageUrl, wxLoginResult.getUnionId(), response -> {
            WxLoginManager.this.handleBindResponse(listener, response);
        }, error -> {
            LogUtils.loge(null, TextDecoder.decode("") + error.getMessage());
            if (listenerError != null) {
                listenerError.onErrorResponse(error);
            }
        });
    }

    /**
     * Prefers a positive server time and falls back to ctime; for example, serverTime 0 with ctime
     * 5000 gives 5000.
     */
    public long getTimestamp() {
        if (serverTime > 0L) {
            return serverTime;
        }
        return ctime;
    }

    public WxUserLoginResult getLoginResult() {
        return userLoginResult;
    }

    public long getCtime() {
        return ctime;
    }

    public boolean isBindAli() {
        return bindAliFlag;
    }

    public boolean isBindWeixin() {
        return bindWeixinFlag;
    }

    public void fetchLoginResult(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        if (userLoginResult != null) {
            if (listener != null) {
                listener.onResponse(userLoginResult);
            }
            return;
        }

        // Empty lists mean no request is in flight, so only this caller starts one. Later callers
        // join the lists and get the running request's outcome. Null listeners may be queued and
        // are skipped when notifying.
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            successListeners.add(listener);
            errorListeners.add(errorListener);
            client.getLoginResult(response -> {
                WxLoginManager.this.onLoginSuccess(response);
            }, error -> {
                WxLoginManager.this.onLoginError(error);
            });
        } else {
            successListeners.add(listener);
            errorListeners.add(errorListener);
            LogUtils.logi(null, TextDecoder.decode(""));
        }
    }

    /**
     * Leaves the cached result and flags unchanged. Errors are logged and forwarded only when
     * errorListener is given.
     */
    public void fetchUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        client.fetchUserInfo(response -> {
            if (listener != null) {
                listener.onResponse(JSON.parseObject(response.toString(), WxUserLoginResult.class));
            }
        }, error -> {
            if (errorListener != null) {
                LogUtils.logw(null, TextDecoder.decode("") + error.getMessage());
                errorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Ignored when aliUserId is empty or no result is cached. Otherwise it updates both the cached
     * result and bindAliFlag.
     */
    public void setAliUserId(String aliUserId) {
        if (!TextUtils.isEmpty(aliUserId)) {
            if (userLoginResult != null) {
                userLoginResult.setAliUserId(aliUserId);
                userLoginResult.setBindAliFlag(true);
                bindAliFlag = true;
            }
        }
    }

    /**
     * Same precondition as requestWithKey: with no cached result, errorListener is called at once
     * and nothing is sent.
     */
    public void requestWithValue(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (userLoginResult == null) {
            errorListener.onErrorResponse(new VolleyError(TextDecoder.decode("")));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(TextDecoder.decode(""), value);
        client.post(params, listener, errorListener);
    }

    /**
     * A nonzero value is persisted and from then on takes precedence over ctime in getTimestamp.
     */
    public void setServerTime(long serverTime) {
        if (serverTime == 0L) {
            return;
        }

        this.serverTime = serverTime;
        MmkvFactory.getInstance(prefsId).encode(serverTimeKey, this.serverTime);
    }
}
