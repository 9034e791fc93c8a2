package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class SigmobAdLoaderFactory {
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosition, IAdListener adListener, AdWorkerParams mAdWorkerParams, String module){
        String sourceType;
        int adType;
        if(adSource != null) {
            sourceType = adSource.getSourceType();
        } else {
            sourceType = "";
        }

        if(adPosition != null) {
            adType = adPosition.getAdType();
        } else {
            adType = -1;
        }

        if (sourceType.equals(TextDecoder.decode(""))) {
            switch (adType) {
                case 1:
                    return new FeedAdLoader2(context, adSource, adPosition, adListener, mAdWorkerParams, module);
                case 2:
                    return new SigmobRewardVideoAdWorker(context, adSource, adPosition, adListener, mAdWorkerParams, module);
                case 3:
                    return new SigmobInterstitialAdLoader(context, adSource, adPosition, adListener, mAdWorkerParams, module);
                case 4:
                    return new RewardVideoAdLoader(context, adSource, adPosition, adListener, mAdWorkerParams, module);
                default:
                    break;
            }
        }
        return null;
    }
}
