/*
 * Loads and shows a rewarded video ad through TTRewardAd and forwards its lifecycle events to the
 * shared IAdListener. loadAfterInit must run before doShow: it creates the ad object and the show
 * listener, then hands the actual request to runWhenConfigLoaded. Listeners hear of a successful
 * load only once the video is cached. A failed load records a statistic and calls loadNext.
 * destroy runs the base cleanup and then releases the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class CsjRewardVideoLoader extends BaseCsjMediationLoader {

    public static final int DEFAULT_TIMEOUT = 3000;

    /**
     * Created in loadAfterInit, so it is null until then; destroy checks for null because the ad
     * may never have been created.
     */
    private TTRewardAd rewardAd;
    /**
     * Built during loadAfterInit and handed to showRewardAd, so events raised while the ad is
     * showing reach adListener.
     */
    private TTRewardedAdListener rewardListener;


    public CsjRewardVideoLoader(Context context, AdSource adPlatformConfigBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String mCode) {
        super(context, adPlatformConfigBean, positionConfigItem, adListener, adWorkerParams, mCode);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void loadAfterInit() {
        rewardAd = new TTRewardAd(context, positionId);

        // Wrapped in a Runnable so runWhenConfigLoaded decides when the request is issued, rather
        // than issuing it here.
        Runnable loadRunnable = () -> requestRewardAd();

        rewardListener = new TTRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Reads the network platform id and placement id from the ad at show time and
                // records them as the source of this impression.
                updateSourceAndPlacement(rewardAd.getAdNetworkPlatformId(), rewardAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    // Every close first reports the reward flow as finished and only then reports
                    // the close, so listeners always see onRewardFinish before onAdClosed.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRewardClick() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoError() {
                // Video errors are only logged here; no listener callback is raised for them.
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null){
                    // Reward verification is the only event that calls onStimulateSuccess on the
                    // listener.
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null){
                    adListener.onSkippedVideo();
                }
            }
        };
        runWhenConfigLoaded(loadRunnable);
    }

    private void requestRewardAd() {
        // Requests the video muted, with the AdMob app volume set to zero.
        TTVideoOption videoOption = new TTVideoOption.Builder()
                .setMuted(true)
                .setAdmobAppVolume(0)
                .build();

        rewardAd.loadRewardAd(createAdSlot(videoOption), new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                // At this point the ad is loaded but not yet cached, so nothing is reported to the
                // listener.
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onRewardVideoCached() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // onAdLoaded is tied to the cached callback rather than the earlier load callback.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Joins the mediation error code and message with the third-party SDK's own code
                // and message into one string. The same string goes to the log and to the failure
                // statistic.
                String errorMsg = adError.code + TextDecoder.decode("") + adError.message + TextDecoder.decode("") + adError.thirdSdkErrorCode + TextDecoder.decode("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + errorMsg);
                loadFailStat(errorMsg);
                // Once the failure is recorded, control passes to the base loader through
                // loadNext.
                loadNext();
            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Relies on loadAfterInit having run, because rewardAd and rewardListener are both created
        // there.
        rewardAd.showRewardAd(activity, rewardListener);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first; the ad is then destroyed, but only if it was ever created.
        super.destroy();
        if (rewardAd != null) {
            rewardAd.destroy();
        }
    }
}
