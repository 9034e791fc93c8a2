/*
 * Loads one Kuaishou interstitial ad through the SDK load manager, forwards its show, click, close
 * and skip events to the ad listener, and shows it on an activity. doShow does nothing until a
 * load has succeeded, because it returns early while interstitialAd is null. A load error and an
 * empty fill take the same path: loadNext, then loadFailStat, so the next source can be tried. The
 * eCPM is read at load time, stored in the base class divided by 100, and multiplied back into an
 * integer bid just before showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手 插屏
 */
public class KuaishouInterstitialAd extends AdSourceBase {

    /**
     * Set only when a load returns a non-empty list; doShow and getAdvertisersInformation both
     * read it.
     */
    private KsInterstitialAd interstitialAd;

    public KuaishouInterstitialAd(Context context, AdSource ad, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String adType) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, adType);
    }

    @Override
    public void loadAfterInit() {
        KsLoadManager mLoadManager = KsAdSDK.getLoadManager();
        // The request is described by the scene from getSceneBuilder, and every result arrives
        // through this listener.
        mLoadManager.loadInterstitialAd(getSceneBuilder().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + code + TextDecoder.decode("") + msg);
                // The next source is requested before the failure is recorded, combining the SDK
                // code and message.
                loadNext();
                loadFailStat(code + TextDecoder.decode("") + msg);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + list);
                if (list != null && list.size() != 0) {

                    // Only the first ad is kept; any further entries in the list are dropped.
                    interstitialAd = list.get(0);

                    // Only show, click, close and skip reach adListener; page dismiss and the
                    // video callbacks are just logged.
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) adListener.onAdShowed();
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) adListener.onAdClicked();
                        }

                        @Override
                        public void onAdClosed() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) adListener.onAdClosed();
                        }

                        @Override
                        public void onPageDismiss() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + code + TextDecoder.decode("") + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        }

                        @Override
                        public void onSkippedAd() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) adListener.onSkippedVideo();
                        }
                    });


                    //记录广告的 ECPM 价格
                    if (interstitialAd.getECPM() > 0) {
                        // The stored price is the SDK value divided by 100, e.g. 1500 becomes
                        // 15.0. A zero or negative eCPM leaves the earlier price untouched.
                        setCurADSourceEcpmPrice(interstitialAd.getECPM() / 100.0);
                    }

                    // This fires after the interaction listener and price are set, so a caller
                    // that shows at once sees both in place.
                    if (adListener != null) adListener.onAdLoaded();
                } else {
                    //表示广告填充失败
                    loadNext();
                    // A null or empty list is treated as a failed fill.
                    loadFailStat(TextDecoder.decode(""));
                }
            }

            @Override
            public void onRequestResult(int i) {
                // The request result count is only logged and changes no state.
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + i);

            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Without a loaded ad or an activity, the call silently returns.
        if (interstitialAd == null || activity == null) return;

        if (curADSourceEcpmPrice != null && curADSourceEcpmPrice > 0) {
            // This reverses the division done at load: 15.0 gives 1500. The int cast truncates, so
            // 15.257 gives 1525.7 and then 1525.
            interstitialAd.setBidEcpm((int) (curADSourceEcpmPrice * 100));
        }
        // The default play configuration is used, with no options set.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Tells the base class that this source supplies its own eCPM.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad object by reflection. It throws if no ad has
        // loaded yet or if the field is absent.
        Field field = interstitialAd.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        // Returns the first ad info entry, or null when the template is missing or its list is
        // empty.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }
        return null;
    }

}
