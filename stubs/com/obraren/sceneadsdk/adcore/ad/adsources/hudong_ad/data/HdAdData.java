// Stand-in for the ad SDK's HdAdData: an interactive ad's data and the callback it reports to.
package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

public class HdAdData {
    private final HdAdBean bean;
    private final Object callback;

    public HdAdData(HdAdBean bean, Object callback) {
        this.bean = bean;
        this.callback = callback;
    }
}
