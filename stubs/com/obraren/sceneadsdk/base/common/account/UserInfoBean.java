// Stand-in for the ad SDK's account UserInfoBean: coin balance and award coins of the user.
package com.obraren.sceneadsdk.base.common.account;

public class UserInfoBean {
    public CoinBean userCoin;
    public int awardCoin;

    public CoinBean getUserCoin() {
        return userCoin;
    }

    public int getAwardCoin() {
        return awardCoin;
    }
}
