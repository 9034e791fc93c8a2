/*
 * Builds the ad loader for one ad source and position config. It does so only when the source's
 * type string equals a decoded constant, and then picks one of six loader classes by the item's ad
 * type. Every other combination returns null, so callers must null-check the result.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 广告加载器
 */
public class AdLoaderFactory {

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String posId) {
        // A null source becomes an empty type string and a null item becomes -1, so either can be
        // passed without a null check here.
        String sourceType = source != null ? source.getSourceType() : "";
        int adType = item != null ? item.getAdType() : -1;
        if (sourceType.equals(TextDecoder.decode(""))) {
            // Ad types 1 through 6 each map to their own loader class, and every one gets the same
            // six constructor arguments. Any other value, including the -1 from a null item, falls
            // to default and ends in the null return.
            switch (adType) {
                case 1:
                    return new AdLoaderType1(context, source, item, listener, params, posId);
                case 2:
                    return new AdLoaderType2(context, source, item, listener, params, posId);
                case 3:
                    return new AdLoaderType3(context, source, item, listener, params, posId);
                case 4:
                    return new AdLoaderType4(context, source, item, listener, params, posId);
                case 5:
                    return new AdLoaderType5(context, source, item, listener, params, posId);
                case 6:
                    return new AdLoaderType6(context, source, item, listener, params, posId);
                default:
                    break;
            }
        }
        return null;
    }
}
