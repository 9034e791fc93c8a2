// Stand-in for the ad SDK's interactive-ad bean: where a click jumps to.
package com.obraren.sceneadsdk.adcore.ad.adsources.hudong_ad.data;

public class HdAdBean {
    public String jumpProtocol;

    public String getJumpProtocol() {
        return jumpProtocol;
    }
}
