// Stand-in for the ad SDK's AdModuleExcitationBean: reward-dialog settings of an ad module.
package com.obraren.sceneadsdk.base.beans;

public class AdModuleExcitationBean {
    public int usableAwardCount;
    public int bouncedStyle;

    public int getUsableAwardCount() {
        return usableAwardCount;
    }

    public int getBouncedStyle() {
        return bouncedStyle;
    }
}
