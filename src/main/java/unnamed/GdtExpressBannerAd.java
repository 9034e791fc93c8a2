/*
 * Wraps a com.qq.e native express ad as a banner worker. loadAd requests one ad, and its listener
 * stores the first returned view, records the price and signals the load. doShow then renders that
 * view into the banner container from the worker params. Empty results and failures move on
 * through loadNext, and exposure, click and close callbacks are forwarded to adListener. Bidding
 * outcomes go back to the SDK through the stored view, which is destroyed when its wrapper
 * detaches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 优量汇
 * <p>banner信息流</p>
 */
public class GdtExpressBannerAd extends AbstractRewardAdWorker {

    /**
     * Set by onADLoaded to the first loaded ad and null until then; doShow and the bidding
     * callbacks skip their work while it is null.
     */
    private NativeExpressADView expressAdView;

    public GdtExpressBannerAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, source, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    /**
     * 广告请求
     */
    @Override
    public void loadAd() {
        NativeExpressAD.NativeExpressADListener nativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // A null or empty list is handled like a failed load and passed to the next source
                // instead of being reported to the listener.
                if (adList != null && !adList.isEmpty()) {
                    expressAdView = adList.get(0);
                    AdData adData = expressAdView.getBoundData();
                    if (adData != null) {
                        // Without bound data no price is recorded, but the load still counts as
                        // succeeded.
                        updateEcpmPrice(adData.getECPM(), adData.getECPMLevel());
                    }
                    loadSucceed = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    //加载数据过少
                    loadNext();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }


            @Override
            public void onRenderFail(NativeExpressADView view) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }


            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }


            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // The failure is reported, the next source is tried, and then the error code and
                // message are recorded for stats.
                replaceAndReport("", 0, 3);
                loadNext();
                loadFailStat(adError.getErrorCode() + TextDecoder.decode("") + adError.getErrorMsg());
            }


            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }
        };
        // The activity is preferred as the SDK context, and the application is used when no
        // activity is set.
        Context context = activity == null ? application : activity;
        NativeExpressAD nativeExpressAD;
        int width = 320; //广告尺寸：宽默认320dp，高 auto
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            // Usable width is the container width minus horizontal padding, converted from px to
            // dp. For example, a 1080px container with 40px padding on each side at density 3
            // leaves 1000px, about 333dp. A container that is not laid out yet reports 0, so the
            // 320dp default stays.
            int adWidth = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            if (adWidth > 0) {
                width = SizeUtils.px2dp(adWidth);
            }
        }
        // A bid token selects the bidding constructor; without one the ad is requested normally.
        if (TextUtils.isEmpty(bidToken)) {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener);
        } else {
            nativeExpressAD = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), positionId, nativeExpressADListener, bidToken);
        }
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) //自动播放时为静音
                .build());
        // Only one ad is requested, which is why onADLoaded uses just the first element.
        nativeExpressAD.loadAD(1);
    }

    @Override
    public void onBiddingWin() {
        if (expressAdView != null) {
            // Tells the SDK this ad won, passing winEcpm from the base worker.
            expressAdView.sendWinNotification(winEcpm);
        }
    }

    @Override
    public void onBiddingLoss(String alias, int ecpm) {
        if (expressAdView != null) {
            //未赢情况通知优量汇竞争失败
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + alias + TextDecoder.decode("") + ecpm);
            // Reports the loss to the SDK with the competing price and alias.
            expressAdView.sendLossNotification(ecpm, 1, alias);
        }
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Walks three levels of private fields inside the SDK view by reflection and invokes a
        // no-argument method on the last object to get the JSON. A missing field or method throws
        // to the caller, and a missing grandparent class returns null.
        Field f1 = expressAdView.getClass().getDeclaredField(TextDecoder.decode(""));
        f1.setAccessible(true);
        Object o1 = f1.get(expressAdView);
        Class<?> clz = o1.getClass().getSuperclass().getSuperclass();
        if (clz == null) {
            return null;
        }
        Field f2 = clz.getDeclaredField(TextDecoder.decode(""));
        f2.setAccessible(true);
        Object o2 = f2.get(o1);
        Field f3 = o2.getClass().getDeclaredField(TextDecoder.decode(""));
        f3.setAccessible(true);
        Object obj = f3.get(o2);
        Method method = obj.getClass().getDeclaredMethod(TextDecoder.decode(""));
        return (JSONObject) method.invoke(obj);
    }

    /**
     * 展示广告
     */
    @Override
    public void doShow(Activity activity) {
        // A view that already has a parent is skipped, so repeated calls do not add it twice.
        if (expressAdView != null && expressAdView.getParent() == null && params != null) {
            ViewGroup container = params.getBannerContainer();
            if (container != null) {
                // Rendering starts before the view is attached; success or failure only shows up
                // as a log line in the listener.
                expressAdView.render();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The ad sits centered inside a full-width wrapper, and it is the wrapper's
                // detachment that triggers the release.
                FrameLayout adWrapper = new FrameLayout(activity);
                params.gravity = Gravity.CENTER;
                container.addView(adWrapper, params);
                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                adWrapper.addView(expressAdView, adParams);
                // 广告视图移除时释放广告
                ViewReleaseHelper.releaseOnDetach(adWrapper, expressAdView, () -> {
                    destroyExpressAd();
                });
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // This worker supplies an eCPM, which onADLoaded sets from the ad data.
        return true;
    }

    private void destroyExpressAd() {
        if (expressAdView != null) {
            expressAdView.destroy();
        }
    }
}
