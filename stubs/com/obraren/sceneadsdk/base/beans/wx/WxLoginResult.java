// Stand-in for the ad SDK's WxLoginResult: a WeChat authorization result.
package com.obraren.sceneadsdk.base.beans.wx;

public class WxLoginResult {
    public String openId;
    public String unionId;
    public UserInfo userInfo;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
    }
}
