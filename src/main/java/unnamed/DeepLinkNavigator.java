/*
 * Static helpers that route a path string through ARouter, with or without enter and exit
 * transition animations, and start a Weixin login that stores the resulting profile. Both navigate
 * methods log the path when DebugFlags is enabled and ignore empty paths. If routing throws, they
 * post a toast to the main thread through MainThreadRunner: the exception message in debug mode,
 * otherwise a fixed decoded message. The login path chains the account service's login, the main
 * service's user-info fetch and the account service's bind call, all reached through
 * ServiceLocator.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import org.json.JSONException;

/**
 * DeepLink 导航工具
 */
@Deprecated
public class DeepLinkNavigator {

    /**
     * 导航到指定路径
     *
     * @param targetPath 导航的路径
     */
    public static void navigateWithTransition(String targetPath, final Activity context, int enterAnim, int exitAnim) {
        // Logging comes before the empty check, so a null path is logged too; concatenating with a
        // string turns null into the text null instead of throwing.
        if (DebugFlags.isEnabled()) {
            Log.i(TextDecoder.decode(""), targetPath + "");
        }

        // TextUtils.isEmpty treats null and zero length alike, so neither reaches Uri.parse.
        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        try {
            // The path is parsed as a Uri so ARouter resolves the route from it. The enter and
            // exit animation resource ids are attached to the postcard before navigating from the
            // given Activity.
            ARouter.getInstance()
                    .build(Uri.parse(targetPath))
                    .withTransition(enterAnim, exitAnim)
                    .navigation(context, new NavCallback() {
                        // Neither callback adds behaviour beyond the base NavCallback; the object
                        // only satisfies the navigation overload that takes a callback.
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                        }
                    });
        } catch (final Exception e) {
            e.printStackTrace();
            // The application context is taken outside the Runnable, so the posted toast captures
            // it rather than the Activity.
            final Context applicationContext = context.getApplicationContext();
            if (DebugFlags.isEnabled()) {
                // Posting through MainThreadRunner keeps the toast on the main thread, whichever
                // thread called this method.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(applicationContext, e.getMessage());
                    }
                });
            } else {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(applicationContext, TextDecoder.decode(""));
                    }
                });
            }
        }
    }


    /**
     * 导航到指定路径
     *
     * @param targetPath 导航的路径
     */
    public static void navigate(String targetPath, final Context context) {
        if (DebugFlags.isEnabled()) {
            Log.i(TextDecoder.decode(""), targetPath + "");
        }

        if (TextUtils.isEmpty(targetPath)) {
            return;
        }
        try {
            // Unlike navigateWithTransition, no transition is set, and the caller's context, not
            // its application context, goes both to ARouter and to the error toast.
            ARouter.getInstance()
                    .build(Uri.parse(targetPath))
                    .navigation(context, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {

                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                        }
                    });
        } catch (final Exception e) {
            e.printStackTrace();
            if (DebugFlags.isEnabled()) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(context, e.getMessage());
                    }
                });
            } else {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showSingleToast(context, TextDecoder.decode(""));
                    }
                });
            }
        }
    }

    /**
     * 以微信登录方式登录
     */
    public static void loginWithWeixin(Context context) {
        // A null context ends the call silently, before any service lookup.
        if (context == null) {
            return;
        }
        // Login only starts when the account service holds no token; with a token present the
        // method does nothing.
        if (TextUtils.isEmpty(ServiceLocator.getInstance().getAccountService().getToken())) {
            // 调起微信授权
            ServiceLocator.getInstance().getAccountService().login(context, new WechatAuthCallback() {
                @Override
                public void onSuccess(final RequestParams params) {//授权成功
                    try {
                        // bindWeixinAccount is called right after fetchWeixinUserInfo returns, not
                        // from its listener, so the bind does not wait for the fetch's response.
                        ServiceLocator.getInstance().getMainService().fetchWeixinUserInfo(params, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                org.json.JSONObject exceptionJsonObject = new org.json.JSONObject();
                                try {

                                    exceptionJsonObject.put(TextDecoder.decode(""), 1);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The token from the response is stored in the cached user info
                                // together with the nickname and avatar URL from the authorization
                                // params, and the bind flag is set. The record is saved before the
                                // same token is passed to SceneAdSdk.updateUserIdentify.
                                String wxAccessToken = response.getString(TextDecoder.decode(""));
                                UserInfoBean userInfoBean = ServiceLocator.getInstance().getAccountService().getUserInfo();
                                userInfoBean.setBindWeixinFlag(true);
                                userInfoBean.setWeixinName(params.nickname);
                                userInfoBean.setHeadImgUrl(params.headImgUrl);
                                userInfoBean.setWxAccessToken(wxAccessToken);
                                ServiceLocator.getInstance().getAccountService().saveUserInfo(userInfoBean);
                                SceneAdSdk.updateUserIdentify(wxAccessToken);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                org.json.JSONObject exceptionJsonObject = new org.json.JSONObject();
                                try {
                                    exceptionJsonObject.put(TextDecoder.decode(""), error.getMessage());
                                    exceptionJsonObject.put(TextDecoder.decode(""), 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        ServiceLocator.getInstance().getAccountService().bindWeixinAccount(params, new UserInfoCallback() {
                            @Override
                            public void onSuccess(UserInfoBean userInfo) {

                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown while starting the fetch or the bind request is
                        // caught here, so it does not escape into the login callback.
                        e.printStackTrace();
                        org.json.JSONObject exceptionJsonObject = new org.json.JSONObject();
                        try {
                            exceptionJsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                            exceptionJsonObject.put(TextDecoder.decode(""), 0);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    org.json.JSONObject exceptionJsonObject = new org.json.JSONObject();
                    try {
                        exceptionJsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
                        exceptionJsonObject.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String message) {
                    org.json.JSONObject exceptionJsonObject = new org.json.JSONObject();
                    try {
                        exceptionJsonObject.put(TextDecoder.decode(""), message);
                        exceptionJsonObject.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    public static void noOp(String one, String two) {
    }
}
