// Stand-in for the ad SDK's GDT (Tencent YLH) ad source: keeps the GDT app id from the SDK params.
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

public class GDTSource extends AdSource {
    private String appId;

    public String getAppId() {
        return appId;
    }

    @Override
    public String getSourceType() {
        return getClass().getSimpleName();
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        appId = sceneAdParams.getGdtAppId();
        initSucceed();
    }
}
