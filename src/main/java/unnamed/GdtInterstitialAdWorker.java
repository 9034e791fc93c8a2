/*
 * Loads and shows a full-screen GDT (com.qq.e) unified interstitial ad for one position id, and
 * relays the SDK's callbacks to the shared IAdListener. loadAd builds a listener, creates the
 * UnifiedInterstitialAD and starts loading. When an ad arrives, its eCPM is recorded and
 * onAdLoaded fires; when no ad is filled, the next source is tried through loadNext. Bidding
 * results, showing and destruction all act on the interstitialAd field, so they skip the SDK
 * object until loadAd has created it. getAdvertisersInformation reaches into the ad object's
 * internals by reflection to return a JSONObject.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class GdtInterstitialAdWorker extends AbstractRewardAdWorker{

    /**
     * Created anew on each loadAd call that passes the activity check. It is null before then,
     * which the bidding, show and destroy methods check for.
     */
    private UnifiedInterstitialAD interstitialAd;

    public GdtInterstitialAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * Returning true marks this worker as one that reports an eCPM, which onADReceive supplies
     * through updateEcpmPrice.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public void loadAd() {
        // Without an activity the SDK object cannot be built, so the attempt fails at once. The
        // error is logged, the next source is tried and the failure is recorded. A toast appears
        // only in debug mode.
        if (activity == null) {
            String error = TextDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, error);
            loadNext();
            loadFailStat(error);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, TextDecoder.decode("") + sceneAdId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // These callbacks arrive from the SDK after loadFullScreenAD below. Each one forwards to
        // adListener only when it is non-null.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                LogUtils.logi(null, TextDecoder.decode(""));
                // The price is recorded before onAdLoaded, so listeners reacting to the load
                // already see this ad's eCPM and level.
                updateEcpmPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad has arrived. It mostly logs; only
                // video completion is forwarded to adListener.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        LogUtils.logi(null, TextDecoder.decode("") + duration);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, TextDecoder.decode("") +
                                (adError != null ? TextDecoder.decode("") + adError.getErrorMsg() + TextDecoder.decode("") +
                                        adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, TextDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, TextDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                // On no fill, a report goes out through replaceAndReport with an empty string and
                // the values 0 and 3. The next source is then tried, and the failure is recorded
                // as the error code followed by the message.
                replaceAndReport(SdkConstants.EMPTY, 0, 3);
                LogUtils.logi(null, TextDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                loadFailStat(adError.getErrorCode() + TextDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, TextDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, TextDecoder.decode(""));
                if (adListener != null) {
                    // onRewardFinish is sent before onAdClosed on every close, so listeners that
                    // treat this interstitial as a reward ad see the reward end first.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // 创建广告对象
        if (TextUtils.isEmpty(mExtraParam)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, mExtraParam);
        }
        // Starts the asynchronous load; the outcome comes back through the listener's onADReceive
        // or onNoAD.
        interstitialAd.loadFullScreenAD();
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void onBiddingWin() {
        if (interstitialAd != null) {
            // Sends the inherited price field as this worker's winning price.
            interstitialAd.sendWinNotification(price);
        }
    }

    @Override
    public void onBiddingLoss(String reason, int winPrice) {
        if (interstitialAd != null) {
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() +
                    TextDecoder.decode("") + positionId + TextDecoder.decode("") + reason + TextDecoder.decode("") +
                    winPrice);
            // Passes the winning price and the reason string along with a fixed value of 1. The
            // log above records the source type, position id, reason and winning price.
            interstitialAd.sendLossNotification(winPrice, 1, reason);
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Must run after loadAd, because it dereferences interstitialAd directly. It walks a chain
        // of four private fields, starting two classes above the ad's runtime class. It then
        // invokes a no-argument method declared on the last object's superclass and casts the
        // result to JSONObject. A missing field or method, or a null link in the chain, reaches
        // the caller as a thrown Throwable.
        Field field = interstitialAd.getClass().getSuperclass().getSuperclass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object obj2 = field.get(interstitialAd);
        field = obj2.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object obj3 = field.get(obj2);
        field = obj3.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object obj4 = field.get(obj3);
        field = obj4.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object obj5 = field.get(obj4);
        Method method = obj5.getClass().getSuperclass().getDeclaredMethod(TextDecoder.decode(""));
        return (JSONObject) method.invoke(obj5);
    }

    @Override
    public void doShow(Activity activity) {
        if (interstitialAd != null) {
            // Showing uses the activity supplied by the caller, which may differ from the one used
            // to load.
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public void destroy() {
        // Parent cleanup runs first; the SDK ad object is then destroyed if one was created.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
