/*
 * Loads a single native ad through KsAdSDK and feeds it into the shared ad source flow.
 * loadAfterInit keeps the first ad returned, wraps it as nativeAdData and stores its eCPM divided
 * by 100. On an error or an empty result it calls loadNext and records the failure. doShow later
 * sends that price back to the ad as its bid and renders. The raw ad stays in ksNativeAd so that
 * getAdvertisersInformation can read a private field from it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class NativeAdWorker extends AdSourceBase {

    private KsNativeAd ksNativeAd;

    public NativeAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    public void doShow(Activity activity) {
        // The stored price is the SDK eCPM divided by 100, so multiplying by 100 restores the SDK
        // unit. For example, 12.34 becomes 1234, and the cast drops any fraction. This step is
        // skipped when no positive price is set.
        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0 && nativeAdData instanceof KuaishouNativeAd) {
            KsNativeAd ksNativeAd = ((KuaishouNativeAd) nativeAdData).getNativeAd();
            if (ksNativeAd != null) {
                ksNativeAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
            }
        }
        renderNativeView();
    }
    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Before a successful load, ksNativeAd is null and this throws. The method declares
        // Throwable, so callers must handle that case.
        Field adInfo = ksNativeAd.getClass().getDeclaredField(TextDecoder.decode(""));
        adInfo.setAccessible(true);
        AdInfo info = (AdInfo) adInfo.get(ksNativeAd);
        return info;
    }

    @Override
    public void loadAfterInit() {
        KsAdSDK.getLoadManager().loadNativeAd(getSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.logi(AD_LOG_TAG,TextDecoder.decode(""));
                loadNext();
                // The failure record is the SDK error code and its message, joined by a decoded
                // separator.
                loadFailStat(i + TextDecoder.decode("") + s);
            }
            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Only the first ad is used. A null, empty or null-headed list is treated as a
                // load failure.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    loadNext();
                    loadFailStat(TextDecoder.decode(""));
                    return;
                }
                ksNativeAd = list.get(0);
                nativeAdData = new KuaishouNativeAd(ksNativeAd, adListener);
                // An eCPM of zero or less leaves the price unset, so doShow sets no bid. For
                // example, 1234 is stored as 12.34.
                if (ksNativeAd.getECPM()>0) {
                    setCurADSourceEcpmPrice((double) ksNativeAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
