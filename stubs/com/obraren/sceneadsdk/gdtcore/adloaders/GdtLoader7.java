// Stand-in for one of the ad SDK's GDT loaders (GdtLoader7): GDT serves no ad here, so a load goes on to the next loader.
package com.obraren.sceneadsdk.gdtcore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class GdtLoader7 extends AdLoader {
    public GdtLoader7(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
              AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        loadFailStat("GDT stand-in serves no ad");
        loadNext();
    }

    @Override
    public void doShow(Activity activity) {
        showNext(activity);
    }
}
