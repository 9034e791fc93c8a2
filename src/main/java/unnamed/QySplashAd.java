/*
 * Loads a splash ad through the QySdk client and shows its view inside the banner container from
 * the worker params. loadAfterInit requests the ad with pre-request enabled and a timeout taken
 * from bestWaiting. onSplashAdLoad keeps both the splash and its view, while onError and onTimeout
 * report load failures. doShow installs an interaction listener that logs each SDK callback and
 * forwards it to adListener on the UI thread. It then adds the stored view to the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.iqiyicore.R;

/**
 * Splash channel client of Iqiyi
 */
public final class QySplashAd extends BaseAdWorker2 implements IQYNative.SplashAdListener {
    private IQySplash splash;
    private View splashView;

    public QySplashAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sdId) {
        super(context, adSource, positionConfigItem, adListener, params, sdId);
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing is shown when no ad has loaded, the container is missing, or the view already
        // has a parent. ViewGroup.addView throws IllegalStateException for a view that already has
        // a parent, so this check also turns a second doShow into a no-op.
        if (splash == null || splashView == null || splashView.getParent() != null
                || params == null || params.getBannerContainer() == null) {
            return;
        }
        splash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                // Each callback is posted to the UI thread with ThreadUtils.runInUIThread and
                // checks adListener for null there.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                            adListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdSkip() {
                // A skip reports only onAdClosed.
                LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
            }

            @Override
            public void onAdShow() {
                LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }
                });
            }

            @Override
            public void onAdTimeOver() {
                // The end of the countdown reports onVideoFinish, not onAdClosed.
                LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }
        });
        params.getBannerContainer().addView(splashView);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void loadAfterInit() {
        // bestWaiting reaches the slot as an int timeout through Long.valueOf(...).intValue().
        QyAdSlot adSlot = QyAdSlot.newQySplashAdSlot().supportPreRequest(true).codeId(positionId).
                splashLogo(R.drawable.sceneadsdk_iqiyi_logo).
                timeout(Long.valueOf(bestWaiting).intValue()).
                build();
        QyClient qyClient = QySdk.getAdClient();
        // Without an SDK client no request is sent and no callback follows.
        if (qyClient != null) {
            IQYNative iqyNative = qyClient.createAdNative(context);
            iqyNative.loadSplashAd(adSlot, this);
        }
    }

    @Override
    public void onError(int i) {
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + i);
        notifyLoadFailed(i, null);
    }

    @Override
    public void onSplashAdLoad(IQySplash iQySplash) {
        // A splash without a view cannot be shown, so it is reported as failure code -1.
        if (iQySplash == null || iQySplash.getSplashView() == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
        splash = iQySplash;
        splashView = iQySplash.getSplashView();
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    @Override
    public void onTimeout() {
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
        // An SDK timeout is reported as a load failure with code -1.
        notifyLoadFailed(-1, TextDecoder.decode(""));
    }
}
