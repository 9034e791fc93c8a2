// Stand-in for the ad SDK's GroMore (CSJ mediation) loader base: the host Activity, video option, ad slot and placement bookkeeping.
package com.obraren.sceneadsdk.csjmediationcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTVideoOption;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class BaseCsjMediationLoader extends AdLoader {
    public Activity activity;
    public int adNetworkPlatformId;
    public String adNetworkRitId;

    public BaseCsjMediationLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                  AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
        if (context instanceof Activity) activity = (Activity) context;
    }

    public void runWhenConfigLoaded(Runnable runnable) {
        runnable.run();
    }

    public TTVideoOption createVideoOption() {
        return new TTVideoOption.Builder().setMuted(true).build();
    }

    public AdSlot createAdSlot(TTVideoOption videoOption) {
        return new AdSlot.Builder().setTTVideoOption(videoOption).setAdCount(1).build();
    }

    public void updateSourceAndPlacement(int platformId, String ritId) {
        adNetworkPlatformId = platformId;
        adNetworkRitId = ritId;
    }
}
