/*
 * Loads a splash ad through TTSplashAd once the base loader is initialised, and shows it in the
 * banner container from AdWorkerParams. loadAfterInit needs a non-null activity; without one, and
 * on load failure or timeout, it records the failure with loadFailStat and calls loadNext.
 * Listener callbacks are forwarded to adListener, with both skip and dismiss reported as closed.
 * doShow has an effect only after loadAfterInit has created splashAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class TtSplashAdLoader extends BaseCsjMediationLoader {

    /**
     * 开屏超时时间
     */
    public static final int TIMEOUT_MS = 3000;

    /**
     * Created in loadAfterInit and used by doShow and destroy; stays null when no activity was
     * available.
     */
    private TTSplashAd splashAd;

    public TtSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sid) {
        super(context, adSource, positionConfigItem, adListener, params, sid);
    }

    @Override
    public void doShow(Activity activity) {
        // Without a container there is nowhere to place the ad, so the failure is recorded and
        // logged and nothing is shown.
        if (params == null || params.getBannerContainer() == null) {
            loadFailStat(TextDecoder.decode(""));
            LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
            return;
        }
        // If loading never ran, splashAd is null and the call does nothing.
        if (splashAd != null) {
            splashAd.showAd(params.getBannerContainer());
        }
    }

    @Override
    public void loadAfterInit() {
        // The splash ad is built on an Activity, so with none the loader moves on with loadNext,
        // then records the reason; only in debug mode is the reason also shown as a toast.
        if (activity == null) {
            String reason = TextDecoder.decode("") + sceneAdId + TextDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, reason);
            loadNext();
            loadFailStat(reason);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context,  TextDecoder.decode("") + sceneAdId + " " + reason, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Requests deep-link support and a 1080 by 1920 image size, a portrait full-screen frame.
        AdSlot slot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAdSize(1080, 1920)
                .build();
        splashAd = new TTSplashAd(activity, positionId);
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Reports the platform and placement ids that actually served the ad to
                // updateSourceAndPlacement before telling adListener the ad was shown.
                updateSourceAndPlacement(splashAd.getAdNetworkPlatformId(), splashAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // Skip and dismiss both map to onAdClosed, so a listener sees one kind of close for
            // either path.
            @Override
            public void onAdSkip() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
        splashAd.loadAd(slot, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadSuccess() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // Joins the mediation code and message with the third-party code and message into
                // one string used for both the log and the failure stat.
                String message = adError.code + TextDecoder.decode("") + adError.message + TextDecoder.decode("") + adError.thirdSdkErrorCode + TextDecoder.decode("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + message);
                loadFailStat(message);
                loadNext();
            }

            @Override
            public void onAdLoadTimeout() {
                String reason = TextDecoder.decode("");
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + reason);
                loadFailStat(reason);
                loadNext();
            }
        }, TIMEOUT_MS);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the SDK splash object is released if one was created.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }
}
