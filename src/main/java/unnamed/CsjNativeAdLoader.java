/*
 * Loads one native ad through the mediation SDK and shows it either as an express view or as a
 * self-rendered ad. loadAfterInit checks for a banner container, creates the unified ad object and
 * hands loadAd to an inherited method. The load callback keeps the returned list, takes its first
 * entry, wraps it for the caller and attaches show and click listeners. doShow must follow a
 * successful load, since it reads nativeAd without a null check. Failures are logged, recorded
 * through loadFailStat and passed on with loadNext, and destroy releases every loaded ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

import java.util.List;

public class CsjNativeAdLoader extends BaseCsjMediationLoader {

    // 广告内容对象
    private List<TTNativeAd> ads;
    /**
     * Created in loadAfterInit for this loader's positionId; loadAd calls it, so loadAd must not
     * run before it is set.
     */
    private TTUnifiedNativeAd unifiedAd;
    /**
     * First ad of the loaded list. It is null before a load succeeds and after destroy, and in
     * that state isVideoAd and isExpressAd return false.
     */
    private TTNativeAd nativeAd;

    /**
     * Ad style type sent in the ad slot: 1 when the position config uses a module, otherwise 2.
     */
    private final int adStyleType;

    public CsjNativeAdLoader(Context context,
                      AdSource adSource,
                      PositionConfigBean.PositionConfigItem positionConfigItem,
                      IAdListener adListener,
                      AdWorkerParams params,
                      String positionId) {
        super(context, adSource, positionConfigItem, adListener, params, positionId);
        adStyleType = positionConfigItem.isUseModule() ? 1 : 2;
    }

    /**
     * Calls the base destroy first, then destroys each loaded ad and drops both the list and the
     * current ad, so later type checks see null.
     */
    @Override
    public void destroy() {
        super.destroy();

        if (ads != null && ads.size() > 0) {
            for (TTNativeAd ad : ads) {
                ad.destroy();
            }
        }

        if (ads != null) {
            ads.clear();
        }
        ads = null;
        nativeAd = null;
    }

    @Override
    public void doShow(Activity activity) {
        // Express ads draw themselves: render() leads to onRenderSuccess, which adds the view to
        // the banner container.
        if (isExpressAd()) {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            nativeAd.render();
        } else {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + nativeAd.getAdImageMode());
            // The self-rendered path hands only the video flag to the inherited OooOo.
            OooOo(isVideoAd());
        }
    }

    @Override
    public boolean isVideo() {
        return isVideoAd();
    }

    // image modes 5 and 15 are treated as video
    private boolean isVideoAd() {
        return nativeAd != null && (nativeAd.getAdImageMode() == 5
                || nativeAd.getAdImageMode() == 15);
    }

    private boolean isExpressAd() {
        return nativeAd != null && nativeAd.isExpressAd();
    }

    @Override
    public void loadAfterInit() {

        // Without a banner container there is nowhere to attach an express view, so loading stops
        // here after a log line, and neither loadFailStat nor loadNext is called.
        if (params == null || params.getBannerContainer() == null) {
            LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
            return;
        }

        unifiedAd = new TTUnifiedNativeAd(context, positionId);
        // loadAd is passed as a method reference to the inherited OooOo0O rather than called
        // directly.
        OooOo0O(this::loadAd);
    }

    /**
     * Requests exactly one ad with a 640x320 image size, deep links on, and the video option from
     * the inherited OooOOoo.
     */
    private void loadAd() {
        //创建广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(OooOOoo())
                .setAdStyleType(adStyleType)
                .setSupportDeepLink(true)
                .setImageAdSize(640, 320)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> list) {

                // The list is stored before the empty check, so destroy can still clear it; a null
                // list leaves ads null.
                ads = list;

                // A null or empty result counts as a load failure: it is recorded, the next source
                // is tried through loadNext, and onAdLoaded is not called.
                if (list == null || list.size() == 0) {
                    String errMsg = TextDecoder.decode("");
                    LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + errMsg);
                    loadFailStat(errMsg);
                    loadNext();
                    return;
                }

                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Only the first ad is used, matching the setAdCount(1) request.
                nativeAd = list.get(0);

                // Passes the serving network's platform id and rit id to the inherited OooOo00.
                OooOo00(nativeAd.getAdNetworkPlatformId(), nativeAd.getAdNetworkRitId());

                // nativeAdData is an inherited field; the wrapper gets the ad, the inherited
                // OooO0O0 and the listener.
                nativeAdData = new CsjNativeAd(nativeAd, OooO0O0, adListener);


                // The listener type follows the ad kind: express ads also get render callbacks,
                // self-rendered ads get only show and click.
                if (isExpressAd()) {
                    nativeAd.setTTNativeAdListener(new TTNativeExpressAdListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            // A render failure is reported as a show failure; the code i and the
                            // message s are only logged.
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + i + TextDecoder.decode("") + s);
                            if (adListener != null) {
                                adListener.onAdShowFailed();
                            }
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            View v2 = nativeAd.getExpressView();
                            // The express view may already have a parent, and adding a view that
                            // has one throws IllegalStateException, so it is detached first.
                            if (v2.getParent() != null) {
                                ((ViewGroup) v2.getParent()).removeView(v2);
                            }
                            // params and its container were checked non-null in loadAfterInit
                            // before loading began.
                            params.getBannerContainer().addView(v2);
                        }
                    });
                } else {
                    //绑定广告点击事件
                    nativeAd.setTTNativeAdListener(new TTNativeAdListener() {
                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onAdClick() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }
                    });
                }

                //监听回调
                if (adListener != null) {
                    // Reached only after nativeAd, nativeAdData and the event listener are set, so
                    // the caller can show the ad right away.
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // Joins the mediation error code and message with the third-party SDK error code
                // and message.
                String errMsg = adError.code + TextDecoder.decode("") + adError.message + TextDecoder.decode("")
                        + adError.thirdSdkErrorCode + TextDecoder.decode("") + adError.thirdSdkErrorMessage;
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + errMsg);
                loadFailStat(errMsg);
                // Takes the same failure path as an empty result list.
                loadNext();
            }
        });
    }
}
