// Stand-in for the ad SDK's Sigmob ad source: keeps the Sigmob app id and key from the SDK params.
package com.obraren.sceneadsdk.sigmobcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

public class SigmobSource extends AdSource {
    private String appId;
    private String sigmobAppKey;

    public String getAppId() {
        return appId;
    }

    public String getSigmobAppKey() {
        return sigmobAppKey;
    }

    @Override
    public String getSourceType() {
        return getClass().getSimpleName();
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        appId = sceneAdParams.getSigmobAppId();
        sigmobAppKey = sceneAdParams.getSigmobAppKey();
        initSucceed();
    }
}
