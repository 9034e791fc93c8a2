// Stand-in for the Baidu module's loader generator (com.obraren.sceneadsdk.baiducore.BaiduAdLoaderGenerator), which the first commit lacks: it makes the module's loaders by ad type. The module's own type table is not in the code; the numbers follow the SDK's type table (AdSourceTypeMapper) that holds these kinds: 1 splash, 2 reward video, 3 feed.
package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;

import unnamed.BaiduRewardVideoAdWorker;
import unnamed.BaiduSplashAdLoader;

@Keep
public class BaiduAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String tag) {
        switch (item != null ? item.getAdType() : -1) {
            case 1:
                return new BaiduSplashAdLoader(context, source, item, listener, params, tag);
            case 2:
                return new BaiduRewardVideoAdWorker(context, source, item, listener, params, tag);
            case 3:
                return new BaiduLoader13(context, source, item, listener, params, tag);
            default:
                return null;
        }
    }
}
