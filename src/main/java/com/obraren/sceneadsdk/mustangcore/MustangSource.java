/*
 * Ad source that stores the Mustang app id from SceneAdParams during init and then marks itself
 * initialised. It reports no video ads and allows caching for every ad type.
 */
package com.obraren.sceneadsdk.mustangcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

import unnamed.TextDecoder;

@Keep
public class MustangSource extends AdSource {

    /**
     * Null until init runs; loaders read it for both ad loading and show/click reporting.
     */
    private String mustangAppId;

    public String getMustangAppId() {
        return mustangAppId;
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        this.mustangAppId = sceneAdParams.getMustangAppId();
        initSucceed();
    }

    @Override
    public boolean isVideoAd(int adType) {
        // 该广告源没有视频广告
        return false;
    }

    @Override
    public boolean canCache(int adType) {
        return true;
    }
}
