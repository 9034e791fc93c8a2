/*
 * Chooses an ad loader for an ad source and a position config. It returns a PlatformAdLoader only
 * for one source type combined with ad type 1, and null in every other case, so callers must check
 * for null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器工厂
 */
public class PlatformAdLoaderFactory {
    public static AdLoader createAdLoader(Context context,
                                          AdSource actualAdSource,
                                          PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener,
                                          AdWorkerParams adWorkerParams,
                                          String appid
    ) {
        // A missing position config gives ad type -1, which never equals 1, so the method returns
        // null. The source type is compared with a decoded expected name.
        String sourceType = actualAdSource != null ? actualAdSource.getSourceType() : "";
        int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;
        if (sourceType.equals(TextDecoder.decode("")) && adType == 1) {
            return new PlatformAdLoader(context, actualAdSource, positionConfigItem, adListener, adWorkerParams, appid);
        }
        return null;
    }
}
