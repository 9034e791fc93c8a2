/*
 * Loads and shows a single splash ad from the Klevin SDK as one ad source built on BaseAdLoader.
 * loadAfterInit parses the position id and requests one ad with a fifteen-second wait time. A
 * successful load keeps the ad in splashAd and reports it through adListener; an error or timeout
 * records a failure stat and then calls loadNext. doShow only does anything after a successful
 * load: it attaches a show listener and then shows the ad. destroy detaches that listener and
 * drops the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 开屏广告加载逻辑
 */
public class SplashAdWorker extends BaseAdLoader {

    /**
     * Passed to setWaitTime; the name gives milliseconds, so 15000 is 15 seconds.
     */
    private static final int WAIT_TIME_MS = 15000;

    /**
     * Assigned only in onAdLoaded and cleared by destroy, so doShow sees null before any
     * successful load and after destroy.
     */
    private SplashAd splashAd;

    public SplashAdWorker(Context context,
                          AdSource adSource,
                          PositionConfigBean.PositionConfigItem positionConfigItem,
                          IAdListener listener,
                          AdWorkerParams adWorkerParams,
                          String unitConfig) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, unitConfig);
    }

    @Override
    public void loadAfterInit() {
        long posId = parsePositionId();
        // A zero id makes the method return without a request, so none of the load callbacks below
        // fire for this call.
        if (posId == 0) {
            return;
        }
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        // Asks for exactly one ad, which is the single ad kept in splashAd.
        builder.setWaitTime(WAIT_TIME_MS).setAdCount(1).setPosId(posId);
        SplashAdRequest request = builder.build();
        SplashAd.load(request, new SplashAd.SplashAdLoadListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                //加载成功
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                splashAd = ad;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadError(int code, String message) {
                //加载错误
                String errMsg = code + TextDecoder.decode("") + message;
                // The failure is recorded before loadNext hands over, in both the error case and
                // the timeout case.
                loadFailStat(errMsg);
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + errMsg);
                loadNext();
            }

            @Override
            public void onTimeOut() {
                //超时
                String errMsg = TextDecoder.decode("");
                loadFailStat(errMsg);
                LogUtils.loge(AD_LOG_TAG, errMsg);
                loadNext();
            }
        });
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            // Detaching the listener stops later SDK callbacks from reaching adListener once this
            // worker is destroyed.
            splashAd.setListener(null);
            splashAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        //设置开屏广告监听器
        if (splashAd == null) {
            // Returns silently and calls no listener when nothing has been loaded yet or the
            // worker was destroyed.
            return;
        }
        splashAd.setListener(new SplashAd.SplashAdListener() {
            //是否回调过关闭
            private boolean closeNotified = false;

            @Override
            public void onAdShow() {
                //广告展示
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                //广告点击
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdSkip() {
                //广告点击跳过
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Skip and close both report a close. closeNotified lets whichever arrives first
                // call onAdClosed, so adListener sees the close once per show.
                if (adListener != null && !closeNotified) {
                    closeNotified = true;
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null && !closeNotified) {
                    closeNotified = true;
                    adListener.onAdClosed();
                }
            }

            // Show errors go to notifyShowFailed with the SDK code and message, and closeNotified
            // is left unchanged.
            @Override
            public void onAdError(int code, String message) {
                //广告显示出错
                notifyShowFailed(code, message);
            }
        });

        // The listener is attached before show so that callbacks raised by showing reach it.
        splashAd.show();
    }
}
