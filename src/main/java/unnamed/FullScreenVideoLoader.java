/*
 * Loads and shows a full-screen video ad through the ad SDK for one configured position. loadAd
 * builds the slot and requests an ad. On error it logs, hands off to loadNext and records the
 * failure. On success it keeps the ad, attaches download and interaction listeners that forward
 * show, click, close, completion and skip events to adListener, and then reports onAdLoaded.
 * doShow plays the stored ad, destroy drops it, and getAdvertisersInformation reads data out of it
 * by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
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

public class FullScreenVideoLoader extends CsjAdWorker {

    /**
     * Set only in the load-success callback, so it stays null before a load, after a failed load
     * and after destroy, and doShow then does nothing.
     */
    private TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String adPositionId) {
        super(context, adSource, positionConfigItem, listener, params, adPositionId);
    }

    @Override
    public void loadAd() {

        TTAdNative ttAdNative = createAdNative2();

        AdSlot adSlot = buildAdSlot();

        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG, this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId + TextDecoder.decode("") + code + TextDecoder.decode("") + message);

                // loadNext runs before the failure is recorded, and both run for every error code.
                loadNext();

                loadFailStat(code + TextDecoder.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(AD_LOG_TAG, this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
                // Stored first because the show, bidding and reflection methods all read this
                // field, not the callback argument.
                fullScreenAd = ad;

                handleMediaExtraInfo(fullScreenAd.getMediaExtraInfo());

                fullScreenAd.setDownloadListener(new AdDownloadListener(FullScreenVideoLoader.this));
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }

                        // With no worker params the tip text is the empty string. The tip is
                        // hidden again in onVideoComplete.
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
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            // Every close reports reward-finish and then closed, and nothing
                            // checks whether onVideoComplete ran first.
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }

                        VideoAdFloatController.getIns(application).hideTip();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                });
                // Called only after both listeners are attached, so a show started from onAdLoaded
                // still has its events forwarded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(AD_LOG_TAG, this.toString() + TextDecoder.decode(""));
            }

            // The overload that receives the ad does nothing; only the no-argument cached callback
            // logs.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public String getBiddingPlacementId() {
        // Builds a bidding token from a slot built the same way as in loadAd, passing true and 8
        // unchanged to the SDK.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (fullScreenAd != null && activity != null) {
            // Needs both a loaded ad and an activity, and otherwise returns silently; the show is
            // tagged with the GAME_GIFT_BONUS scene.
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a declared field of the ad's runtime class by name, then calls a no-argument
        // declared method on that field's value and casts the result to JSONObject. It throws if
        // no ad is loaded or if either member is missing.
        Field field = fullScreenAd.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object value = field.get(fullScreenAd);
        return (JSONObject) value.getClass().getDeclaredMethod(TextDecoder.decode(""))
                .invoke(value);
    }
}
