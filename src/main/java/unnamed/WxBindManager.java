/*
 * Binds a WeChat user through WxBindApi once per manager, reporting every outcome to the caller as
 * a WxBindResult. A bound flag, set after a reply with code 0, makes later bindWx calls return a
 * failure result without sending a request. getInstance lazily creates one shared manager on the
 * application context. Other instances made with the public constructor keep their own flags.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.BaseApplicationProxy;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.wx.WxBindResult;
import com.obraren.sceneadsdk.base.wx.WxUserInfo;

import org.json.JSONObject;

/**
 * 微信绑定管理
 */
public class WxBindManager {
    /**
     * Set to true only after a successful bind reply and never reset.
     */
    private boolean bound;
    private final WxBindApi api;
    private static WxBindManager INSTANCE;

    public static WxBindManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return INSTANCE;
    }

    public WxBindManager(Context context) {
        api = new WxBindApi(context);
        bound = false;
    }

    private void handleBindResponse(Response.Listener<WxBindResult> listener, JSONObject jsonObject) {
        LogUtils.logi(null, TextDecoder.decode("") + jsonObject);

        // The reply is reparsed with fastjson. Only code 0 marks the result successful and sets
        // bound. Any other result is passed on as parsed, which may be null.
        WxBindResult wxBindResult = JSON.parseObject(jsonObject.toString(), WxBindResult.class);
        if (wxBindResult != null && wxBindResult.getCode() == 0) {
            wxBindResult.setSuccess(true);
            bound = true;
        }

        if (listener != null) {
            listener.onResponse(wxBindResult);
        }
    }

    /**
     * 绑定微信用户
     * @param userInfo 用户信息
     * @param listener 绑定结果回调
     */
    public void bindWx(WxUserInfo userInfo, Response.Listener<WxBindResult> listener) {
        if (userInfo != null) {
            // Once bound, the caller gets a code -1 failure and no request is made.
            if (bound) {
                if (listener != null) {
                    WxBindResult result = new WxBindResult();
                    result.setCode(-1);
                    result.setMsg(TextDecoder.decode(""));
                    result.setSuccess(false);
                    listener.onResponse(result);
                }
            } else {
                // The user's icon URL, nickname, open id and union id are sent. A reply goes to
                // handleBindResponse and a request error to the lambda below.
                api.bindWxUser(
                        userInfo.getIconUrl(),
                        userInfo.getNickName(),
                        userInfo.getOpenId(),
                        userInfo.getUnionId(),
                        response -> handleBindResponse(listener, response),
                        error -> {
                            if (listener != null) {
                                WxBindResult errorResult = new WxBindResult();
                                errorResult.setSuccess(false);
                                // The HTTP status is used as the code only when a network response
                                // exists.
                                if (error.networkResponse != null) {
                                    errorResult.setCode(error.networkResponse.statusCode);
                                }
                                // Code 0 means success in handleBindResponse, so a zero code here
                                // is replaced with -1. This keeps error results apart from
                                // success.
                                if (errorResult.getCode() == 0) {
                                    errorResult.setCode(-1);
                                }
                                errorResult.setMsg(error.getMessage());
                                listener.onResponse(errorResult);
                            }
                            // The error is logged even when there is no listener.
                            LogUtils.loge(null, TextDecoder.decode("") + error.getMessage());
                        }
                );
            }
        } else {
            // A null userInfo is answered right away with a code -1 failure.
            if (listener != null) {
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(TextDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
        }
    }

    public boolean isBound() {
        return bound;
    }
}
