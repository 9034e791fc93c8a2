// Stand-in for the ad SDK's WxUserLoginResult: the server's login answer for a user.
package com.obraren.sceneadsdk.base.beans.wx;

public class WxUserLoginResult {
    public long ctime;
    public long currentTimeStamp;
    public boolean bindWeixinFlag;
    public boolean bindAliFlag;
    public String aliUserId;
    public String currentIp;
    public String currentCity;

    public long getCtime() {
        return ctime;
    }

    public long getCurrentTimeStamp() {
        return currentTimeStamp;
    }

    public boolean isBindWeixinFlag() {
        return bindWeixinFlag;
    }

    public boolean isBindAliFlag() {
        return bindAliFlag;
    }

    public void setBindAliFlag(boolean bindAliFlag) {
        this.bindAliFlag = bindAliFlag;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
