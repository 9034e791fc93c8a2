/*
 * Loads and shows a full-screen video ad through the CSJ mediation base loader. loadAfterInit
 * requires an activity; without one it logs the failure, records it and hands off to the next
 * loader through loadNext. Otherwise it creates the TTFullVideoAd and the show-time listener, then
 * defers loadFullAd until runWhenConfigLoaded fires. Load results reach adListener through the
 * load callback. doShow later passes the saved listener, so show, click, close, completion and
 * skip events are forwarded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

/**
 * <pre>
 *     desc   : 全屏广告
 * </pre>
 */
public class FullVideoAdLoader extends BaseCsjMediationLoader {

    /**
     * Created in loadAfterInit only when an activity exists, so it stays null otherwise; destroy
     * checks for that.
     */
    private TTFullVideoAd fullVideoAd;

    /**
     * Built together with fullVideoAd and handed to showFullAd in doShow; it forwards playback
     * events to adListener when one is set.
     */
    private TTFullVideoAdListener fullVideoListener;

    public FullVideoAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String portionId) {
        super(context, source, positionConfigItem, adListener, params, portionId);
    }

    @Override
    public void loadAfterInit() {
        // Without an activity the ad cannot be constructed. The failure is reported through
        // loadFailStat and the chain moves on to the next source; debug builds also show the
        // message as a toast.
        if (activity == null) {
            String msg = TextDecoder.decode("") + sceneAdId + TextDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        //创建全屏广告加载器
        fullVideoAd = new TTFullVideoAd(activity, positionId);

        // 全屏视频订阅器
        fullVideoListener = new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                // Records which underlying network and placement actually served the ad, read from
                // the ad at show time.
                updateSourceAndPlacement(fullVideoAd.getAdNetworkPlatformId(), fullVideoAd.getAdNetworkRitId());

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    // Closing also reports the reward as finished, so listeners see a closed
                    // full-screen ad as completing the reward flow.
                    adListener.onAdClosed();
                    adListener.onRewardFinish();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoError() {
                // Playback errors are only logged; nothing reaches adListener.
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        };

        //加载全屏广告素材
        runWhenConfigLoaded(this::loadFullAd);
    }

    /**
     * 加载全屏广告
     */
    private void loadFullAd() {
        // The slot is built from the base class's video options. On failure, stats are recorded
        // and the next loader is tried. On success adListener.onAdLoaded is called, and the cached
        // callback only logs.
        fullVideoAd.loadFullAd(
                createAdSlot(createVideoOption()),
                new TTFullVideoAdLoadCallback() {
                    @Override
                    public void onFullVideoLoadFail(AdError adError) {
                        // Joins the mediation error code and message with the third-party SDK's
                        // own code and message.
                        String message = adError.code + TextDecoder.decode("")
                                + adError.message + TextDecoder.decode("")
                                + adError.thirdSdkErrorCode + TextDecoder.decode("")
                                + adError.thirdSdkErrorMessage;
                        LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + message);
                        loadFailStat(message);

                        //预加载下一级
                        loadNext();
                    }

                    @Override
                    public void onFullVideoAdLoad() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onFullVideoCached() {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                    }
                }
        );
    }

    @Override
    public void doShow(Activity activity) {
        fullVideoAd.showFullAd(activity, fullVideoListener);
    }

    @Override
    public void destroy() {
        // Releases the base-class state first, then the ad object if one was created.
        super.destroy();
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }

}
