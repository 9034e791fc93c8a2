package com.lorvaria.base.router.account;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import unnamed.LoginCallback2;
import unnamed.RequestParams;
import unnamed.ResultListener2;
import unnamed.UserInfoCallback;

public interface IAccountService extends IProvider {
    String getAccountToken();

    String getAccountId();

    String getToken();

    UserInfoBean getUserInfo();

    void saveUserInfo(UserInfoBean userInfo);

    void authorizeWechat(Context context, LoginCallback2 callback);

    void login(Context context, LoginCallback2 callback);

    void login(UserInfoCallback callback);

    void loginWithWechat(RequestParams params, UserInfoCallback callback);

    void bindWeixinAccount(RequestParams params, UserInfoCallback callback);

    void bindAccount(Activity activity, String args, ResultListener2 listener);
}
