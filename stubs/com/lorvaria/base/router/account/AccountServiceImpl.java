// Stand-in for the account module's IAccountService provider (sign-in is not rebuilt here): nobody is logged in.
package com.lorvaria.base.router.account;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.bean.mine.account.UserInfoBean;

import unnamed.WechatAuthCallback;
import unnamed.RequestParams;
import unnamed.BindResultListener;
import unnamed.UserInfoCallback;

@Route(path = "/account/AccountServiceImpl")
public class AccountServiceImpl implements IAccountService {
    public static final String NOT_LOGGED_IN = "not logged in";
    private UserInfoBean userInfo;

    @Override
    public void init(Context context) {
    }

    @Override
    public void authorizeWechat(Context context, WechatAuthCallback callback) {
        callback.onError(NOT_LOGGED_IN);
    }

    @Override
    public void loginWithWechat(RequestParams params, UserInfoCallback callback) {
        callback.onFailure(NOT_LOGGED_IN);
    }

    @Override
    public void login(UserInfoCallback callback) {
        callback.onFailure(NOT_LOGGED_IN);
    }

    @Override
    public void bindAccount(Activity activity, String args, BindResultListener listener) {
        listener.onError(NOT_LOGGED_IN);
    }

    @Override
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String getAccountToken() {
        return null;
    }

    @Override
    public String getAccountId() {
        return null;
    }
}
