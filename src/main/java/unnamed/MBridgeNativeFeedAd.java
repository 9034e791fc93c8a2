/*
 * Loads and shows a native feed ad through the ad SDK's advanced native handler and reports its
 * lifecycle to the shared IAdListener. loadAd must run first: it sizes the view from the banner
 * container or the screen, creates the handler and starts the load. SDK callbacks then drive
 * onAdLoaded, onAdShowed, onAdClicked and onAdClosed, while a failed load records a stat and moves
 * to the next source through loadNext. doShow attaches the loaded view to the banner container,
 * and destroy detaches and releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.ref.WeakReference;

/**
 * description  MBridge 信息流
 */
public class MBridgeNativeFeedAd extends MobvistaAdWorker {
    /**
     * Created in loadAd and cleared in destroy; doShow reports a show failure while it is null.
     */
    private MBNativeAdvancedHandler nativeAdHandler;

    public MBridgeNativeFeedAd(Context context, AdSource sdkConfig, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String unitId) {
        super(context, sdkConfig, positionConfigItem, adListener, adWorkerParams, unitId);
    }

    @Override
    public void loadAd() {
        // Without a host activity the handler cannot be built, so the failure is logged and
        // recorded and the next source is tried at once.
        if (hostActivity == null) {
            String message = TextDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, message);
            loadFailStat(message);
            loadNext();
            return;
        }

        // Width falls back to the screen width when there is no container or it has not been laid
        // out yet (width 0). Height keeps a 1.28 ratio: 1080 wide gives 843.75, truncated to 843
        // by the int cast.
        int width = 0;
        if (params != null && params.getBannerContainer() != null) {
            width = params.getBannerContainer().getWidth();
        }
        if (width == 0) {
            width = ScreenUtils.getScreenWidth();
        }
        int height = (int) (width / 1.28f);
        nativeAdHandler = new MBNativeAdvancedHandler(hostActivity, portionId, portionId2);
        nativeAdHandler.setNativeViewSize(width, height);
        nativeAdHandler.setCloseButtonState(MBMultiStateEnum.positive);
        nativeAdHandler.setPlayMuteState(1);
        nativeAdHandler.autoLoopPlay(3);
        nativeAdHandler.setAdListener(new NativeAdvancedAdListener() {
            @Override
            public void closeFullScreen(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG,TextDecoder.decode(""));
            }

            @Override
            public void onClick(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onClose(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onLeaveApp(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            // A failed load is handled like a missing activity: it records a stat, then falls
            // through to the next source.
            @Override
            public void onLoadFailed(MBridgeIds units, String reason) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + reason);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLogImpression(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void showFullScreen(MBridgeIds units) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }
        });
        nativeAdHandler.load();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (nativeAdHandler != null) {
            // The view is removed from the parent that doShow added it to before the handler is
            // released, and a removal error is caught so that release still runs.
            if (nativeAdHandler.getAdViewGroup() != null && nativeAdHandler.getAdViewGroup().getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) nativeAdHandler.getAdViewGroup().getParent();
                try {
                    viewGroup.removeView(nativeAdHandler.getAdViewGroup());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            nativeAdHandler.release();
            nativeAdHandler = null;
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return false;
    }

    @Override
    public void doShow(Activity activity) {
        if (nativeAdHandler == null) {
            showFailure(TextDecoder.decode(""));
            return;
        }
        // Stays false unless the ad is ready, a container exists and the view has no parent yet. A
        // second doShow, for example, finds the view already attached and, when a listener is set,
        // reports a show failure.
        boolean isAddView = false;
        if (nativeAdHandler != null && nativeAdHandler.isReady()) {
            ViewGroup viewGroup = nativeAdHandler.getAdViewGroup();
            if (params.getBannerContainer() != null && viewGroup.getParent() == null) {
                isAddView = true;
                MBridgeSDKFactory.getMBridgeSDK().updateDialogWeakActivity(new WeakReference<Activity>(activity));
                params.getBannerContainer().addView(viewGroup);
                nativeAdHandler.onResume();
            }
        }
        if (!isAddView && adListener != null) {
            showFailure(TextDecoder.decode(""));
        }
    }

    /**
     * Logs the message, records it as a failure stat, then reports it: a listener implementing
     * IAdListener2 gets an ErrorInfo with code -1, any other listener the plain callback.
     */
    private void showFailure(String message) {
        message = TextDecoder.decode("") + message;
        LogUtils.logi(null, TextDecoder.decode("") + message);
        loadFailStat(message);
        if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(-1, message));
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }
}
