/*
 * Loads and shows one rewarded video ad through the QySdk client within the BaseAdWorker2
 * lifecycle. loadAfterInit requests an ad for positionId, with this worker as the load listener.
 * onRewardVideoAdLoad stores the ad and reports onAdLoaded, while SDK errors and null ads go to
 * notifyLoadFailed. doShow attaches a RewardAdInteractionListener bound to this worker, which
 * reads the log tag and the listener through the package-private accessors. It then shows the
 * stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 激励视频加载器
 */
public final class QyRewardVideoAdWorker extends BaseAdWorker2 implements IQYNative.RewardVideoAdListener {
    
    /**
     * 激励视频广告实体
     */
    private IQyRewardVideoAd rewardVideoAd;


    public QyRewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    /**
     * 供交互回调读取日志标签
     */
    String getLogTag() {
        return AD_LOG_TAG;
    }

    /**
     * 供交互回调读取广告监听
     */
    IAdListener getRewardAdListener() {
        return adListener;
    }

    @Override
    public void destroy() {
        // Releases the SDK ad and clears the field before the base class tears down, so a later
        // doShow returns early.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        super.destroy();
    }
    
    @Override
    public void doShow(Activity activity) {
        // Nothing is shown if no ad has loaded or the ad was destroyed.
        if (rewardVideoAd == null) {
            return;
        }
        rewardVideoAd.setRewardVideoAdInteractionListener(new RewardAdInteractionListener(this));
        // Without an activity the show fails. Listeners that implement IAdListener2 get an
        // ErrorInfo with code -1, and plain listeners get onAdShowFailed.
        if (activity == null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1,
                        TextDecoder.decode("")));
            } else {
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }
        } else {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        //激励视频加载参数
        QyAdSlot adSlotRequest = QyAdSlot.newQyAwardAdSlot()
                .codeId(this.positionId)
                .rewardVideoAdOrientation(1)
                .isMute(false) //设置是否禁音,true静音，false不静音
                .build();
        // Without an SDK client no request is made, and neither a load nor a failure is reported.
        if (QySdk.getAdClient() != null) {
            //加载激励广告
            QySdk.getAdClient().createAdNative(context)
                    .loadRewardVideoAd(adSlotRequest, this);
        }
    }

    /**
     * 激励视频加载失败
     */
    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + code);
        // Load failure is reported with the SDK error code and no message.
        notifyLoadFailed(code, null);
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
        // A null ad is treated as error code -1, so it takes the same failure path as an SDK
        // error.
        if (ad == null) {
            onError(-1);
        } else {
            //调用成功，有广告返回
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
            rewardVideoAd = ad;
            //加载成功回调
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    }
    

}
