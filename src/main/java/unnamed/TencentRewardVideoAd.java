/*
 * Adapts the SDK's RewardVideoAD to the reward-ad worker contract. `loadAd` builds a listener,
 * creates the SDK ad and starts loading. The listener forwards load, show, click, reward,
 * completion and close events to `adListener`. `adLoaded` lets `onError` tell whether a failure
 * came before or after loading, choosing the show-failed or load-failed route. Bidding results and
 * `doShow` act on the ad created by `loadAd`, and quietly do nothing if it has not been called
 * yet.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class TencentRewardVideoAd extends AbstractRewardAdWorker {


    private RewardVideoAD rewardVideoAd;

    // 是否已经加载成功
    private boolean adLoaded = false;

    /**
     * Set by the first `doShow` that reaches the SDK and not cleared anywhere here. After that,
     * later `doShow` calls are refused and `isShow` stays true.
     */
    private boolean showing = false;


    public TencentRewardVideoAd(
            Context context,
            AdSource adPosition,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener,
            AdWorkerParams adWorkerParams,
            String logTag
    ) {
        super(context, adPosition, positionConfigItem, adListener, adWorkerParams, logTag);
    }

    @Override
    public void loadAd() {
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);

                // Guards against a repeated load callback, so the ECPM update and `onAdLoaded` run
                // at most once per worker.
                if (adLoaded) {
                    return;
                }
                adLoaded = true;

                // 更新ECPM价格
                updateEcpmPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());

                loadSucceed = true;

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode(""));
            }

            @Override
            public void onADShow() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);

                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADExpose() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode("") + sceneAdId + TextDecoder.decode("") + positionId);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode(""));

                // `map` is read without a null check. The value found under that key is only
                // logged.
                Object rewardCallbackInfo = map.get(TextDecoder.decode(""));
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + rewardCallbackInfo);


                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onADClick() {
                LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onADClose() {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode(""));

                // Reports the reward flow as finished before reporting the close, so listeners see
                // them in that order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onError(AdError error) {
                LogUtils.logd(AD_LOG_TAG, TencentRewardVideoAd.this.toString() + TextDecoder.decode("")  + sceneAdId + TextDecoder.decode("") + positionId + TextDecoder.decode("") + (error != null ? error.getErrorMsg() : ""));

                // A null error is only logged and triggers neither failure route.
                if (error != null) {
                    if (adLoaded) {
                        // 展示失败
                        showFailStat(error.getErrorCode() + TextDecoder.decode("") + error.getErrorMsg());
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    } else {
                        // 加载失败
                        replaceAndReport("", 0, 3);
                        loadFailStat(error.getErrorCode() + TextDecoder.decode("") + error.getErrorMsg());
                        loadNext();
                    }
                }
            }
        };

        // `rewardVideoAd` must be assigned before `loadAD()`, because `onADLoad` reads its ECPM
        // from this field.
        rewardVideoAd = createRewardVideoAd(application, positionId, listener, rewardVideoOption);
        rewardVideoAd.loadAD();
    }

    @Override
    public void onBiddingWin() {
        if (rewardVideoAd != null) {
            // Reports the inherited `biddingPrice` as the winning price. Before `loadAd` there is
            // no ad, and nothing is sent.
            rewardVideoAd.sendWinNotification(biddingPrice);
        }
    }

    @Override
    public void onBiddingLoss(String winnerAdapterType, int winnerPrice) {
        if (rewardVideoAd != null) {
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + winnerAdapterType + TextDecoder.decode("") + winnerPrice);
            rewardVideoAd.sendLossNotification(winnerPrice, 1, winnerAdapterType);
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Two guards keep an ad from showing twice. One is this worker's own flag, and the other
        // is the SDK's `hasShown`. Each logs a warning and returns.
        if (showing) {
            LogUtils.logw(null, TextDecoder.decode(""));
            return;
        }
        if (rewardVideoAd != null) {
            if (rewardVideoAd.hasShown()) {
                LogUtils.logw(null, TextDecoder.decode(""));
                return;
            }
            showing = true;
            rewardVideoAd.showAD();
        }
    }

    @Override
    public boolean isShow() {
        return showing || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Walks the SDK's private fields down to the ad response JSON
        Field field = rewardVideoAd.getClass().getSuperclass().getSuperclass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object object = field.get(rewardVideoAd);

        Field adDataField = object.getClass().getDeclaredField(TextDecoder.decode(""));
        adDataField.setAccessible(true);
        Object adDataObject = adDataField.get(object);

        Field rspJSONobjectField = adDataObject.getClass().getDeclaredField(TextDecoder.decode(""));

        rspJSONobjectField.setAccessible(true);
        Object jsonObject = rspJSONobjectField.get(adDataObject);
        // The last hop calls a no-argument method declared on the superclass of the response
        // object and casts its result to JSONObject.
        Method method = jsonObject.getClass().getSuperclass().getDeclaredMethod(TextDecoder.decode(""));
        JSONObject  jSONObject= (JSONObject) method.invoke(jsonObject);
        return jSONObject;
    }

}
