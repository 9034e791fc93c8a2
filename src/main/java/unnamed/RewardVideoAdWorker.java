/*
 * Loads and shows a rewarded video through the ad SDK, forwarding its events to the IAdListener.
 * loadAd requests an ad for the slot from buildAdSlot. On error it logs, falls through to the next
 * source with loadNext and records a load failure. On success it stores the ad, records its
 * request id, attaches a download listener, builds the interaction listener and reports
 * onAdLoaded. doShow depends on a successful load. During playback a floating tip from
 * VideoAdFloatController is shown and then hidden. getAdvertisersInformation reads the loaded ad's
 * internals by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoAdWorker extends CsjAdWorker {
    /**
     * Null until onRewardVideoAdLoad runs; doShow and getAdvertisersInformation both depend on it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Kept so that doShow can attach the same listener again just before showing.
     */
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    public RewardVideoAdWorker(Context context, AdSource adConfig, PositionConfigBean.PositionConfigItem positionConfig, IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, adConfig, positionConfig, listener, params, sceneAdId);
    }

    @Override
    public void loadAd() {
        TTAdNative adManager = createAdNative2();
        adManager.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId + TextDecoder.decode("") + code + TextDecoder.decode("") + message);
                loadNext();
                // The failure stat is built from the SDK's error code followed by its message.
                loadFailStat(code + TextDecoder.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
                rewardVideoAd = ad;
                // The request id comes from the ad's media extra info.
                applyRequestId(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(RewardVideoAdWorker.this));
                rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Without params the tip text is an empty string; the tip is hidden only
                        // on video completion or video error.
                        VideoAdFloatController.getIns(application).showTip(params != null ? params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + TextDecoder.decode(""));
                        if (adListener != null) {
                            // Close reports the reward as finished before the close itself,
                            // whether or not a reward was verified.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            // Only a verified reward fires onStimulateSuccess; amount, name and
                            // error details are ignored.
                            if (rewardVerify) {
                                adListener.onStimulateSuccess();
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.logi(AD_LOG_TAG, RewardVideoAdWorker.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
                        VideoAdFloatController.getIns(application).hideTip();
                        // On a playback error the tip is hidden, the show failure is recorded, and
                        // then the listener is told.
                        showFailStat(TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Both cache callbacks are empty, so onAdLoaded fires on load and not on caching.
            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Without a loaded ad or an activity, the call silently does nothing.
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public String getBiddingPlacementId() {
        // The bidding token is requested for the same slot that loadAd uses.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Needs a loaded ad, since otherwise getClass throws NullPointerException. The field is
        // looked up on the ad's runtime class only. The value's no-argument method is then invoked
        // and its result cast to JSONObject. A missing member or a different result type surfaces
        // as a Throwable to the caller.
        Field value = rewardVideoAd.getClass().getDeclaredField(TextDecoder.decode(""));
        // 设置禁用反射权限检查
        value.setAccessible(true);
        // 传入对象，取出他的值。
        Object castCastBridge = value.get(rewardVideoAd);

        Method method = castCastBridge.getClass().getDeclaredMethod(TextDecoder.decode(""));
        Object json = method.invoke(castCastBridge);
        return (JSONObject) json;
    }
}
