/*
 * Loads one template banner ad through the bytedance open ad SDK, renders it, and later attaches
 * the rendered view to the banner container held in the worker params. loadAd requests a single ad
 * sized to the container width, sets download and interaction listeners on it, then calls render.
 * onAdLoaded is reported only after render succeeds, which is also when bannerView and its pixel
 * size are stored for doShow to use. Request errors and render failures record a failure stat and
 * hand over via loadNext, and an empty result also calls loadNext. destroy releases the SDK ad and
 * clears it, so later calls see no ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class BannerExpressAd extends CsjAdWorker {

    /**
     * Set from the first ad of a load result; null before any load and after destroy.
     */
    private TTNativeExpressAd expressAd;
    private View bannerView;
    /**
     * Rendered size in pixels from onRenderSuccess; both stay 0 until then, which makes doShow
     * fall back to default layout params.
     */
    private int viewWidth;
    private int viewHeight;

    public BannerExpressAd(Context context, AdSource ssp, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String positionId) {
        super(context, ssp, positionConfigItem, adListener, params, positionId);
    }

    @Override
    public void loadAd() {
        /* 计算Banner尺寸 */
        int bannerWidth = 320;
        // Width is in dp and stays 320 when there is no container or it has not been measured yet,
        // since getWidth then gives 0 and adWidth is not positive; e.g. a 1080 px container with
        // 20 px padding on each side gives 1040 px, which px2dip turns into dp.
        if (null != params && null != params.getBannerContainer()) {
            ViewGroup container = params.getBannerContainer();
            int adWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (adWidth > 0) {
                bannerWidth = PxUtils.px2dip(adWidth);
            }
        }
        // Only the width of the template view is given, height is passed as 0, and one ad is asked
        // for per load.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(bannerWidth, 0)
                .setImageAcceptedSize(640, 320);
        
        // A bid token is attached only when one is present; otherwise a plain request goes out.
        if (!TextUtils.isEmpty(bidToken)) {
            builder.withBid(bidToken);
        }

        createAdNative2().loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                loadFailStat(code + TextDecoder.decode("") + message);
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + code + TextDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result moves straight to the next source without recording a
                // failure stat.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Only the first ad is used since one was requested; all listeners are set on it
                // before render() is called at the end of this callback.
                expressAd = ads.get(0);

                applyRequestId(expressAd.getMediaExtraInfo());

                //设置Banner下载监听
                expressAd.setDownloadListener(new AdDownloadListener(BannerExpressAd.this));

                //设置广告Banner状态监听
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure is handled like a load failure: logged, recorded as a
                        // stat, then the next source is tried.
                        LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + msg);
                        loadFailStat(code + TextDecoder.decode("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Stores the view and converts the SDK's dp size to pixels for doShow;
                        // adListener hears of the load only here, not when the ad data arrived.
                        bannerView = view;
                        viewWidth = PxUtils.dip2px(width);
                        viewHeight = PxUtils.dip2px(height);
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });

                //调用render开始渲染Banner
                expressAd.render();
            }
        });
    }

    @Override
    public String getBiddingPlacementId() {
        // Asks the SDK ad manager for a bidding token for the slot built by buildAdSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    @Override
    public JSONObject getAdvertisersInformation() throws Throwable {
        // Null when no ad is loaded or after destroy.
        if (expressAd == null) {
            return null;
        }

        // getDeclaredField and getDeclaredMethod search only the exact runtime class, not its
        // superclasses; a missing member, an access failure or a result that is not a JSONObject
        // throws out of this method.
        Field field = expressAd.getClass().getDeclaredField(TextDecoder.decode(""));
        field.setAccessible(true);
        Object o = field.get(expressAd);
        Method m = o.getClass().getDeclaredMethod(TextDecoder.decode(""));
        return (JSONObject) m.invoke(o);
    }

    @Override
    public void destroy() {
        // super.destroy runs first, then the SDK ad is released and cleared so
        // getAdvertisersInformation returns null and doShow skips the dislike setup.
        super.destroy();
        if (null != expressAd) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    public void doShow(Activity activity) {
        // The dislike callback needs an Activity, so nothing is set up or attached without one.
        if (activity == null) {
            LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
            return;
        }

        if (null != expressAd) {
            // Picking a dislike reason removes the ad view from its parent and reports the ad as
            // closed; cancel and show need no action.
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if (expressAd != null) {
                        ViewUtils.removeParent(expressAd.getExpressAdView());
                    }

                    if (adListener != null) {
                        adListener.onAdClosed();
                    }

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onShow() {

                }
            });
        }

        // Attaches only a rendered view with no parent yet, so a repeated doShow does not add it
        // twice; adding a view that already has a parent would throw.
        if (null != bannerView && bannerView.getParent() == null && null != params && null != params.getBannerContainer()) {
            ViewGroup container = params.getBannerContainer();
            // The ad goes into a new wrapper that fills the container's width, wraps its content
            // height and is centred.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout bannerContainer = new FrameLayout(activity);
            lp.gravity = Gravity.CENTER;
            container.addView(bannerContainer, lp);
            // With a known rendered size the view gets exactly that pixel size, centred; otherwise
            // it takes the wrapper's default params.
            if (viewWidth > 0 && viewHeight > 0) {
                FrameLayout.LayoutParams allp = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                allp.gravity = Gravity.CENTER;
                bannerContainer.addView(bannerView, allp);
            } else {
                bannerContainer.addView(bannerView);
            }
        }
    }
}
