/*
 * Account data holder with setters only; accessToken is a public field instead.
 */
package com.lorvaria.base.bean.mine.account;

public class UserInfoBean {
    public String accessToken;
    private boolean bindWeixinFlag;
    private String weixinName;
    private String headImgUrl;
    /**
     * Each setter stores its value as given, with no null or empty check.
     */
    private String wxAccessToken;

    public void setBindWeixinFlag(boolean bindWeixinFlag) {
        this.bindWeixinFlag = bindWeixinFlag;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }
}
