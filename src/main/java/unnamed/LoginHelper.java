/*
 * Runs Weixin login and logout for a single process-wide instance. loginByWeixin checks
 * availability, reports the start to the optional LoginCallback and hands off to startLogin with
 * an adapter that maps cancel and error to callback.onError. startLogin and startOtherLogin both
 * resolve an Activity from the context, falling back to the top activity, then call
 * WechatAuth.getWeixinInfo or WechatAuth.logoutWeixin.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvaria.cleaner.module.mine.account.login.other.LoginCallback;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

public class LoginHelper implements LoginListener, WeixinLoginListener, LoginStarter {
    public static class InstanceHolder {
        private static final LoginHelper INSTANCE = new LoginHelper();

        private InstanceHolder() {
        }

        public static LoginHelper getInstance() {
            return INSTANCE;
        }
    }

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override
    public void loginByWeixin(String parameterId, Context context, @Nullable LoginCallback callback) {
        // When unavailable this returns before startLogin, so the callback hears nothing and no
        // toast is shown on this path.
        if (!AppCheckUtils.isWeixinAvailable(context)) {
            return;
        }

        if (callback != null) {
            callback.onLoginStart(LoginCallback.LOGIN_STYLE.WEIXIN);
        }
        startLogin(context, new AbstractResultCallback() {
            @Override
            public void onSuccess(ResultData resultData) {
                super.onSuccess(resultData);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * 微信授权登录，调用 {@link WechatAuth#getWeixinInfo}
     */
    @Override
    public void startLogin(Context context, ResultCallback callback) {
        // A null context, or no Activity from either the context or the top activity, ends the
        // call without calling back.
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // Checked again here because startLogin can be called directly; this path shows a short
        // toast instead of returning silently.
        if (!AppCheckUtils.isWeixinAvailable(activity)) {
            ToastUtils.makeText(activity, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
            return;
        }
        WechatAuth.getWeixinInfo(activity, callback);
    }

    /**
     * 调用 {@link WechatAuth#logoutWeixin}
     */
    @Override
    public void startOtherLogin(Context context, ResultCallback callback) {
        if (context == null) {
            return;
        }
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
            if (activity == null) {
                return;
            }
        }
        // No availability check is made before logging out.
        WechatAuth.logoutWeixin(activity, callback);
    }

    @Override
    public void onAuthResult(Activity activity, String code, BindResultListener callback) {

    }
}
