/*
 * Loads and shows a full-screen video ad through the ad SDK as one ad source of its base worker
 * class. loadAd asks the SDK for an ad: on error it calls the inherited loadNext and records the
 * failure, and on success it keeps the ad, attaches a download listener and an interaction
 * listener, then reports onAdLoaded. The interaction listener forwards show, click, skip,
 * completion and close to adListener and shows or hides a floating tip. The fields
 * fullScreenVideoAd and interactionListener carry state from the load callback to doShow and
 * getAdvertisersInformation, so both need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.obraren.sceneadsdk.adcore.ad.controller.VideoAdFloatController;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class FullScreenVideoAdWorker extends CsjAdWorker {

    @Override
    public boolean isVideo() {
        return true;
    }

    /**
     * Null until onFullScreenVideoAdLoad delivers an ad; a later successful load replaces it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept so doShow can attach it again just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenVideoAdWorker(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adController, final AdWorkerParams adWorkerParams, final String s) {
        super(context, adSource, positionConfigItem, adController, adWorkerParams, s);
    }

    @Override
    public void loadAd() {
        this.getAdNative().loadFullScreenVideoAd(this.buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(final int n, final String s) {
                // The unqualified toString() here is the anonymous load listener's own, not the
                // worker's; the log carries the ids plus the SDK error code and message.
                LogUtils.loge(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + TextDecoder.decode("") + FullScreenVideoAdWorker.this.sceneAdId + TextDecoder.decode("") + FullScreenVideoAdWorker.this.positionId + TextDecoder.decode("") + n + TextDecoder.decode("") + s);
                FullScreenVideoAdWorker.this.loadNext();
                // The failure is recorded as the error code joined with the message, after control
                // has already been handed to the next source.
                FullScreenVideoAdWorker.this.loadFailStat(n + TextDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd fullScreenVideoAd) {
                LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + TextDecoder.decode("") + FullScreenVideoAdWorker.this.sceneAdId + TextDecoder.decode("") + FullScreenVideoAdWorker.this.positionId);
                FullScreenVideoAdWorker.this.fullScreenVideoAd = fullScreenVideoAd;
                // The request id is taken from the SDK's media extra info before any listener is
                // attached.
                FullScreenVideoAdWorker.this.applyRequestId(FullScreenVideoAdWorker.this.fullScreenVideoAd.getMediaExtraInfo());
                FullScreenVideoAdWorker.this.fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdWorker.this));
                FullScreenVideoAdWorker.this.interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, TextDecoder.decode(""));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            // A close always reports reward finish before closed, whether the
                            // video ran to its end or was skipped.
                            FullScreenVideoAdWorker.this.adListener.onRewardFinish();
                            FullScreenVideoAdWorker.this.adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, TextDecoder.decode("") + FullScreenVideoAdWorker.this.sceneAdId + TextDecoder.decode("") + FullScreenVideoAdWorker.this.positionId);
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onAdShowed();
                        }
                        // Without params the tip text is the empty string rather than null.
                        VideoAdFloatController.getIns(FullScreenVideoAdWorker.this.application).showTip((FullScreenVideoAdWorker.this.params != null) ? FullScreenVideoAdWorker.this.params.getVideoTips() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, TextDecoder.decode(""));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, TextDecoder.decode(""));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, TextDecoder.decode(""));
                        if (FullScreenVideoAdWorker.this.adListener != null) {
                            FullScreenVideoAdWorker.this.adListener.onVideoFinish();
                        }
                        // The tip shown in onAdShow is hidden here, on completion.
                        VideoAdFloatController.getIns(FullScreenVideoAdWorker.this.application).hideTip();
                    }
                };
                // The listener is attached at load time as well as in doShow.
                FullScreenVideoAdWorker.this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(FullScreenVideoAdWorker.this.interactionListener);
                // onAdLoaded comes last so that a listener which shows the ad at once finds both
                // the ad and its interaction listener in place.
                if (FullScreenVideoAdWorker.this.adListener != null) {
                    FullScreenVideoAdWorker.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching is only logged; loading already counted as success in
                // onFullScreenVideoAdLoad.
                LogUtils.logi(FullScreenVideoAdWorker.this.AD_LOG_TAG, toString() + TextDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(final TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public String getBiddingPlacementId() {
        // Returns a bidding token from the SDK's ad manager for a freshly built ad slot rather
        // than a fixed placement id.
        return TTAdSdk.getAdManager().getBiddingToken(this.buildAdSlot(), true, 8);
    }

    @Override
    public void doShow(final Activity activity) {
        // Does nothing when no ad has loaded yet or no activity is given.
        if (this.fullScreenVideoAd != null && activity != null) {
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this.interactionListener);
            this.fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    // Reads the advertiser data from the SDK's ad object via reflection
    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Throws if no ad has loaded, since fullScreenVideoAd is then null; every reflective
        // failure reaches the caller as a Throwable.
        final Field declaredField = this.fullScreenVideoAd.getClass().getDeclaredField(TextDecoder.decode(""));
        declaredField.setAccessible(true);
        final Object value = declaredField.get(this.fullScreenVideoAd);
        // The field's value is asked for the JSONObject through a no-argument method looked up by
        // name on its runtime class; any other return type fails the cast.
        return (JSONObject)value.getClass().getDeclaredMethod(TextDecoder.decode("")).invoke(value, new Object[0]);
    }
}
