// Stand-in for the ad SDK's CoinBean: a user's coin balance.
package com.obraren.sceneadsdk.base.common.account;

public class CoinBean {
    public int coin;

    public int getCoin() {
        return coin;
    }
}
