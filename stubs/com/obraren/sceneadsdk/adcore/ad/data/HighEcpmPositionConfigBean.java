// Stand-in for the ad SDK's HighEcpmPositionConfigBean: the high-eCPM pool config of a position.
package com.obraren.sceneadsdk.adcore.ad.data;

public class HighEcpmPositionConfigBean {
    public boolean cache;

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
