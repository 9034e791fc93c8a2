/*
 * Loads and shows a Baidu reward video through the BaseAdWorker3 flow. loadAfterInit creates the
 * RewardVideoAd with a listener that turns SDK callbacks into calls on adListener. A load error or
 * a failed video download records a failure statistic and hands over to the next loader through
 * loadNext. A successful load is reported only once the video has downloaded. In bidding mode the
 * ad's ECPM level becomes this source's price, and the bid result goes back to the SDK:
 * biddingSuccess when the ad shows, biddingFail when it loses.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * @Description: 激励视频广告
 */
public class BaiduRewardVideoAdWorker extends BaseAdWorker3 {

    /**
     * Created by loadAfterInit; doShow calls show on it without a null check, so showing depends
     * on a load having started.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAdWorker(Context context, AdSource sourceBean,
                                PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, final String positionType) {
        super(context, sourceBean, positionConfigItem, listener, params, positionType);
    }

    @Override
    public void loadAfterInit() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String arg0) {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + arg0);

                loadFailStat(arg0);
                loadNext();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));


                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Reports the win to the SDK using the ad's own ECPM level as the price.
                if (rewardVideoAd != null) {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if(adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + rewardVerify);
                if(adListener != null) {
                    //播放完成
                    adListener.onRewardFinish();
                    if(rewardVerify) {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        adListener.onStimulateSuccess();
                    }
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
                //视频缓存失败计入上报数据
                loadFailStat(TextDecoder.decode(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                // The price is set before onAdLoaded so that whatever reacts to the load already
                // sees this source's ECPM.
                if(isBiddingMode()) {
                    double ecpmLevel = parseEcpmPrice(rewardVideoAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpmLevel);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));  

                if(adListener != null) {
                    adListener.onVideoFinish();
                }
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.load();
    }

    @Override
    public void doShow(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    public void biddingECPMLoss(AdLoader last) {
        // Base handling runs first; then the reason from getBiddingFailReason is passed to the
        // SDK, and only when an ad object exists.
        super.biddingECPMLoss(last);
        if (rewardVideoAd != null) {
            String price = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + price);
            rewardVideoAd.biddingFail(price);
        }
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
