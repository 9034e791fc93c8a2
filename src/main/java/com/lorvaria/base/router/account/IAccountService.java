/*
 * ARouter provider contract for account operations. Extending IProvider lets ARouter supply an
 * implementation to callers. Most operations report through callback or listener types. Only
 * getUserInfo, getAccountToken and getAccountId return values directly.
 */
package com.lorvaria.base.router.account;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import unnamed.WechatAuthCallback;
import unnamed.RequestParams;
import unnamed.BindResultListener;
import unnamed.UserInfoCallback;

public interface IAccountService extends IProvider {
    void authorizeWechat(Context context, WechatAuthCallback callback);

    void loginWithWechat(RequestParams params, UserInfoCallback callback);

    void login(UserInfoCallback callback);

    /**
     * args is passed through as a single string.
     */
    void bindAccount(Activity activity, String args, BindResultListener listener);

    UserInfoBean getUserInfo();

    void saveUserInfo(UserInfoBean userInfo);

    String getAccountToken();

    String getAccountId();
}
