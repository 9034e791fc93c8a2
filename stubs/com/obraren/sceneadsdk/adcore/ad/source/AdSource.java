// Stand-in for the ad SDK's AdSource: one ad network as the SDK sees it (type, init state, caching and video traits).
package com.obraren.sceneadsdk.adcore.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

public abstract class AdSource {
    private boolean ready;
    private boolean personalEnable = true;

    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams sceneAdParams);

    public boolean isReady() {
        return ready;
    }

    public void initSucceed() {
        ready = true;
    }

    public boolean canCache(int adType) {
        return false;
    }

    public boolean isVideoAd(int adType) {
        return false;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    public void personalEnable(boolean enable) {
        personalEnable = enable;
    }

    public boolean isPersonalEnable() {
        return personalEnable;
    }
}
