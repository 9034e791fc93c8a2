/*
 * Loads a Baidu splash ad and shows it inside the container passed in AdWorkerParams.
 * loadAfterInit requests an ad sized to the screen in dp and registers a listener that maps SDK
 * callbacks onto adListener. A cache success signals the load, a failure records a statistic and
 * moves on through loadNext, and presentation reports the show together with a bidding win. A
 * bidding loss is sent back to the SDK with a fail reason, and destroy releases the SDK ad after
 * the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 描述:百度开屏广告核心处理
 */
public class BaiduSplashAdLoader extends BaseAdWorker3 {

    /**
     * Set by loadAfterInit and null until a load starts; doShow and the callbacks rely on it.
     */
    private SplashAd splashAd;

    public BaiduSplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public void biddingECPMLoss(AdLoader win) {
        super.biddingECPMLoss(win);
        if (splashAd != null) {
            String reason = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + reason);
            splashAd.biddingFail(reason);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK splash is destroyed; the null check covers a worker
        // that never loaded.
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * 执行展示操作
     */
    @Override
    public void doShow(Activity activity) {
        // Without a container the splash has nowhere to attach, so the show is abandoned after an
        // error log and a debug toast, and no listener callback fires.
        if (params.getBannerContainer() == null) {
            final String msg = TextDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }
        splashAd.show(params.getBannerContainer());
    }

    @Override
    public void loadAfterInit() {
        final RequestParameters.Builder builder = new RequestParameters.Builder()
                //指定广告的宽高
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(TextDecoder.decode(""), TextDecoder.decode(""))
                .addExtra(TextDecoder.decode(""), TextDecoder.decode(""))
                .addExtra(TextDecoder.decode(""), TextDecoder.decode(""));
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {
            @Override
            public void onAdCacheFailed() {}

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (isBiddingMode()) {
                    double ecpm = parseEcpmPrice(splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(ecpm);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADLoaded() {}

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + s);
                loadFailStat(s);
                loadNext();
            }

            //开屏展示打开后的回调
            @Override
            public void onAdPresent() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // Reports the bid win at show time, priced with the ad's own ECPM level.
                if (splashAd != null) {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            //开屏展示被关闭的回调
            @Override
            public void onAdDismissed() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            //在用户点击广告落地页返回后，展示的回调
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }
        });
        splashAd.load();
    }
}
