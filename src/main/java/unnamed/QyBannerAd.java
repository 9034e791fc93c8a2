/*
 * Drives a banner ad from an SSP SDK through the BaseAdWorker2 lifecycle and serves as its own
 * load callback. loadAfterInit builds a slot in the QYBANNER_FULL style for positionId and asks
 * the SDK's ad client to load it. onBannerAdLoad keeps the banner and its view, or reports
 * onError(-1) when either is missing, and onError passes failures to notifyLoadFailed. doShow
 * registers interaction callbacks and then adds the saved view to the banner container. Most of
 * those callbacks post their adListener notifications to the UI thread. destroy releases the
 * banner before running the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyBanner;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyBannerStyle;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * 横幅广告
 */
public final class QyBannerAd extends BaseAdWorker2 implements IQYNative.BannerAdListener {

    public QyBannerAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String AD_LOG_TAG) {
        super(context, adSource, positionConfigItem, listener, params, AD_LOG_TAG);
    }

    /**
     * Both fields are set together in onBannerAdLoad. destroy clears banner but leaves bannerView
     * set.
     */
    private IQyBanner banner;
    private View bannerView;

    @Override
    public void loadAfterInit() {
        // The local variable has the same name as the type, and it is already in scope inside its
        // own initializer. The builder is therefore reached through the fully qualified class
        // name.
        QyAdSlot QyAdSlot = com.mcto.sspsdk.QyAdSlot.newQyBannerAdSlot().codeId(positionId)
                .bannerStyle(QyBannerStyle.QYBANNER_FULL).supportNegativeFeedback(true).build();
        QyClient adClient = QySdk.getAdClient();
        // When no ad client is available, no load is started and neither onAdLoaded nor
        // notifyLoadFailed is reached.
        if (adClient != null) {
            IQYNative adNative = adClient.createAdNative(context);
            adNative.loadBannerAd(QyAdSlot, this);
        }
    }

    @Override
    public void onBannerAdLoad(IQyBanner banner) {
        // Both the banner and its view are required. If either is missing, the result is reported
        // as a failure with code -1.
        if (banner != null && banner.getBannerView() != null) {
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
            this.banner = banner;
            bannerView = banner.getBannerView();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
            return;
        }
        onError(-1);
    }

    @Override
    public void onError(int code) {
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + code);
        // No message is passed here, only the SDK's error code.
        this.notifyLoadFailed(code, null);
    }

    @Override
    public void destroy() {
        // Nulling the field after destroy means a second destroy call does not release the banner
        // again. The base cleanup always runs last.
        if (null != banner) {
            banner.destroy();
            banner = null;
        }
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        if (null != bannerView
                && null == bannerView.getParent()
                && null != params
                && null != params.getBannerContainer()) {
            // The interaction listener is registered just before the view is attached, at show
            // time rather than at load time.
            banner.setBannerInteractionListener(new IQyBanner.IAdInteractionListener() {

                @Override
                public void onAdStart() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                }

                @Override
                public void onAdStop() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                }

                @Override
                public void onAdClick() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                    // The SDK callback is posted to the UI thread, so adListener is notified
                    // there. The close handler also removes a view, and Android views must be
                    // changed on that thread.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
                }

                @Override
                public void onAdClose() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                            // params is checked again because the runnable runs later than the
                            // callback that posted it.
                            ViewGroup bannerContainer = params == null ? null : params.getBannerContainer();
                            // The view is removed only while it is still attached, so a second
                            // close does nothing.
                            if (bannerContainer != null && bannerView != null && bannerView.getParent() != null) {
                                bannerContainer.removeView(bannerView);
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
                public void onAdPlayError() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // An IAdListener2 receives an ErrorInfo with code -1, while a plain
                            // IAdListener gets the no-argument call. A null adListener matches
                            // neither instanceof check, so nothing is sent.
                            if (adListener instanceof IAdListener2) {
                                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, buildErrorMessage(-1, null)));
                            } else if (adListener instanceof IAdListener) {
                                adListener.onAdShowFailed();
                            }
                        }
                    });
                }

                @Override
                public void onAdComplete() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adListener != null) {
                                // Completion is reported as a close too, but unlike onAdClose this
                                // does not remove the view from the container.
                                adListener.onAdClosed();
                            }
                        }
                    });
                }

                @Override
                public void onRenderSuccess() {
                    LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));
                }
            });
            this.params.getBannerContainer().addView(bannerView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.BANNER;
    }

    @Override
    public boolean isVideo() {
        if (null != banner) {
            // The comparison ignores case. Before a load, or after destroy, banner is null and the
            // method returns false.
            return TextDecoder.decode("").equalsIgnoreCase(banner.getRenderType());
        }
        return false;
    }

}
