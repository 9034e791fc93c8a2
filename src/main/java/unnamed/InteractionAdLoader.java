/*
 * Loads and shows a CSJ (TTAdSdk) interaction ad for one ad position. loadAd requests the ad
 * asynchronously. On failure it calls loadNext and then records the failure. On success it keeps
 * the ad, applies its request id, attaches download and interaction listeners, and then reports
 * onAdLoaded. doShow works only after a successful load, because it needs the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class InteractionAdLoader extends CsjAdWorker{

    /**
     * Null until the load callback succeeds. doShow reads it to decide whether there is anything
     * to show.
     */
    private TTInteractionAd interactionAd;

    public InteractionAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    @Override
    public void loadAd() {
        // A new TTAdNative is created on each loadAd call, and the slot comes from buildAdSlot.
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadInteractionAd(buildAdSlot(),new TTAdNative.InteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(AD_LOG_TAG,TextDecoder.decode("")+sceneAdId+TextDecoder.decode("")+positionId+TextDecoder.decode("")+code+TextDecoder.decode("")+message);
                // loadNext runs before loadFailStat, so the failure is recorded only after the
                // next load has been asked for.
                loadNext();
                loadFailStat(code+TextDecoder.decode("")+message);
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                LogUtils.logi(AD_LOG_TAG,TextDecoder.decode("")+sceneAdId+TextDecoder.decode("")+positionId);
                // Stored before any listener fires, so that doShow, once triggered by onAdLoaded,
                // can find the ad.
                interactionAd = ttInteractionAd;
                // The request id is taken from the ad's media extra info before the loaded
                // callback is sent.
                applyRequestId(interactionAd.getMediaExtraInfo());

                interactionAd.setDownloadListener(new AdDownloadListener(InteractionAdLoader.this));
                // This is the same object as interactionAd. The SDK's click, dismiss and show
                // events map to onAdClicked, onAdClosed and onAdShowed.
                ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.logi(AD_LOG_TAG,TextDecoder.decode(""));
                        if (adListener!=null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        LogUtils.logi(AD_LOG_TAG,TextDecoder.decode(""));
                        if (adListener!=null){
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(AD_LOG_TAG,TextDecoder.decode("")+sceneAdId+TextDecoder.decode("")+positionId);
                        if (adListener!=null){
                            adListener.onAdShowed();
                        }
                    }
                });
                // onAdLoaded comes last, after all listeners are attached, so a show started from
                // this callback already reports its events.
                if (adListener!=null){
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public String getBiddingPlacementId() {
        // Asks the SDK for a bidding token for the same slot that loadAd uses, so the token and a
        // later load describe the same position.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,2);
    }

    @Override
    public void doShow(Activity activity) {
        // With no loaded ad or no activity, the call returns without showing anything or telling
        // the listener.
        if (interactionAd!=null&&activity!=null){
            interactionAd.showInteractionAd(activity);
        }
    }
}
