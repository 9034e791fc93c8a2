/*
 * Loads and shows a rewarded video for one ad position through the SDK's rewarded video classes,
 * forwarding events to adListener. loadAd builds one shared listener and a request that carries
 * the position id, the reward callback user id and extra data. It then loads a plain ad, or a
 * bidding ad when a bidding token is present. doShow later plays whichever of the two is ready.
 * Load failures call loadNext and loadFailStat, while play failures call showFailStat and
 * onAdShowFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingRewardedAd;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigmob激励视频
 */
public class SigmobRewardVideoAdWorker extends BaseAdWorker2 {

    /** 激励视频实例*/
    private WindRewardedVideoAd rewardedVideoAd;

    /**
     * Built in loadAd and passed to whichever ad object that call creates.
     */
    private WindRewardAdRequest rewardAdRequest;

    /** 竞价激励视频*/
    private WindBiddingRewardedAd biddingRewardedAd;

    /**
     * Kept as a field so doShow can reattach the same callbacks before showing.
     */
    private WindRewardedVideoAdListener videoAdListener;

    public SigmobRewardVideoAdWorker(Context context, AdSource sceneSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener requestListener, AdWorkerParams params, String sceneAdId) {
        super(context, sceneSource, positionConfigItem, requestListener, params, sceneAdId);
    }

    @Override
    public void loadAd() {
        // Both ad classes are built with an Activity, so without one the load fails at once: it
        // logs, calls loadNext, then records the same message with loadFailStat.
        if (activity == null) {
            String errFaild = TextDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, errFaild);
            loadNext();
            loadFailStat(errFaild);

            if (SceneAdSdk.getParams().isDebug()) {
                // The debug toast includes sceneAdId, so the failing position can be seen on
                // screen.
                Toast.makeText(context, TextDecoder.decode("") + sceneAdId + " " + errFaild, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Each callback logs and forwards to adListener only when one is set; preload success and
        // preload failure only log.
        videoAdListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                if (adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                if (adListener != null){
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                if (adListener != null){
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoAdClicked(String s) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                // isComplete only chooses which message is logged; onRewardFinish is sent on every
                // close, whether or not the video completed, and onAdClosed follows it.
                if (windRewardInfo.isComplete()) {
                    LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                } else {
                    LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                }


                if (adListener != null){
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                // Keeps a fixed decoded message when the SDK passes no error; otherwise the text
                // joins the error code and the error's toString.
                String errorStr = TextDecoder.decode("");
                if (windAdError != null){
                    errorStr = windAdError.getErrorCode() + TextDecoder.decode("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + errorStr);
                // A load error does not reach adListener; the worker moves on with loadNext and
                // records the failure.
                loadNext();
                loadFailStat(errorStr);
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                String errorStr = TextDecoder.decode("");
                if (windAdError != null){
                    errorStr = windAdError.getErrorCode() + TextDecoder.decode("") + windAdError.toString();
                }
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + errorStr);

                // A play error is recorded as a show failure and reported through onAdShowFailed,
                // without calling loadNext.
                showFailStat(errorStr);
                if (adListener != null){
                    adListener.onAdShowFailed();
                }
            }
        };

        // 有关奖励回调信息的额外附加信息
        String extraDaf = makeRewardCallbackExtraData();
        // The extra-data JSON string is parsed into a String-to-Object map, the form the request
        // constructor takes here.
        Map<String, Object> map = JSON.parseObject(extraDaf, new TypeReference<HashMap<String, Object>>(){});
        rewardAdRequest = new WindRewardAdRequest(positionId, makeRewardCallbackUserid(), map);

        // A null or empty biddingToken selects the plain ad; otherwise the bidding ad is loaded
        // with that token, so one loadAd call assigns only one of the two fields.
        if (TextUtils.isEmpty(biddingToken)) {
            rewardedVideoAd = new WindRewardedVideoAd(activity, rewardAdRequest);
            rewardedVideoAd.setWindRewardedVideoAdListener(videoAdListener);
            rewardedVideoAd.loadAd();
        } else {
            biddingRewardedAd = new WindBiddingRewardedAd(activity, rewardAdRequest);
            biddingRewardedAd.setWindRewardedVideoAdListener(videoAdListener);
            biddingRewardedAd.loadAd(biddingToken);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the callback object, which as an anonymous inner class holds a reference to
        // this worker.
        videoAdListener = null;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this worker as a rewarded video source.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // The plain ad is tried first, and the bidding ad is shown only if the plain one is
            // absent or not ready; if neither is ready, the method returns with no callback and no
            // stat.
            if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
                // The listener is set again before show so that playback callbacks reach this
                // worker's listener.
                rewardedVideoAd.setWindRewardedVideoAdListener(videoAdListener);
                HashMap<String, String> options = new HashMap<>();
                rewardedVideoAd.show(activity, options);
                return;
            }

            if (biddingRewardedAd != null && biddingRewardedAd.isReady()) {
                biddingRewardedAd.setWindRewardedVideoAdListener(videoAdListener);
                HashMap<String, String> options = new HashMap<>();
                biddingRewardedAd.show(activity, options);
                return;
            }
        } catch (Exception ex) {
            // An exception from isReady or show is recorded as a show failure with its message,
            // but adListener is not notified.
            showFailStat(ex.getMessage());
        }
    }
}
