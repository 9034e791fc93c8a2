// Stand-in for the ad SDK's WxUserInfo: a WeChat user's profile.
package com.obraren.sceneadsdk.base.wx;

public class WxUserInfo {
    public String iconUrl;
    public String nickName;
    public String openId;
    public String unionId;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }
}
