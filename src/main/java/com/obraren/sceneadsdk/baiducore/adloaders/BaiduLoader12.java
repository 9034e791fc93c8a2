/*
 * Loads one Baidu feed ad for the configured position, wraps it as native-ad data and reports the
 * outcome through the loader chain. loadAfterInit sends the request. Its callback keeps the first
 * response, records that response's eCPM in bidding mode, picks one of two wrapper types by style
 * type and then signals onAdLoaded. An empty result or an error records a failure and hands off
 * through loadNext. The stored response is reused later: biddingECPMLoss reports a lost bid with
 * it, and doShow reports a won bid once the ad is shown, then renders with adStyle 2.
 */
package com.obraren.sceneadsdk.baiducore.adloaders;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListenerProxy;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.List;

import unnamed.BaiduNativeAd1;
import unnamed.BaiduNativeAd2;
import unnamed.BaseAdWorker3;
import unnamed.TextDecoder;

public class BaiduLoader12 extends BaseAdWorker3 {

    /**
     * Created in the constructor from positionId, which is only usable after the superclass
     * constructor has run.
     */
    private BaiduNativeManager nativeManager;

    /**
     * The first response from the latest successful load. It stays null until then, and both
     * bidding reports are skipped while it is null.
     */
    private NativeResponse nativeResponse;

    public BaiduLoader12(Context context, AdSource adPosition, PositionConfigBean.PositionConfigItem adPositionItem, IAdListener adListener, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adPosition, adPositionItem, adListener, adWorkerParams, requestId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        // Built with default parameters; no request options are set.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();

        BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // A null or empty list counts as a failed load, so the next source is tried.
                if (list != null && list.size() != 0) {
                    // Only the first response is used; any further responses in the list are
                    // ignored.
                    nativeResponse = list.get(0);

                    if (isBiddingMode()) {
                        // In bidding mode the SDK's eCPM level string is converted to a number and
                        // stored as this source's price, so it can be compared with other loaders.
                        double ecpm = parseEcpmPrice(nativeResponse.getECPMLevel());
                        setCurADSourceEcpmPrice(ecpm);
                    }
                    // style type 37 carries video material, which is preloaded here
                    if (nativeResponse.getStyleType() == 37) {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        // The video wrapper also takes the context, unlike the plain wrapper
                        // below.
                        nativeAdData = new BaiduNativeAd2(context, nativeResponse, adListener);
                        ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                        nativeAdData = new BaiduNativeAd1(nativeResponse, adListener);
                    }
                    // Success is only signalled when a listener is attached; nativeAdData is set
                    // either way.
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadFailStat(TextDecoder.decode(""));
                    loadNext();
                }
            }

            @Override
            public void onLpClosed() {
                // Closing the landing page is only logged here and is not forwarded to the
                // listener.
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onNativeFail(int requestErrorCode, String errMessage) {
                // The error text joins the numeric code and the SDK message, and the same text is
                // logged and recorded.
                String error = requestErrorCode + TextDecoder.decode("") + errMessage;
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + error);
                // The failure is recorded before loadNext, so the stat is written before the next
                // source starts loading.
                loadFailStat(error);
                loadNext();
            }

            @Override
            public void onNoAd(int requestErrorCode, String errMessage) {
                String error = requestErrorCode + TextDecoder.decode("") + errMessage;
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + error);
                loadFailStat(error);
                loadNext();
            }
        };
        // The request is asynchronous; every outcome arrives through the callbacks above.
        nativeManager.loadFeedAd(requestParameters, feedAdListener);
    }

    @Override
    public void biddingECPMLoss(AdLoader bestLoader) {
        // The superclass handling runs first. The loss is sent to the SDK only if a response was
        // kept, with the reason taken from getBiddingFailReason.
        super.biddingECPMLoss(bestLoader);
        if (nativeResponse != null) {
            String bidFailReason = getBiddingFailReason();
            LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + bidFailReason);
            nativeResponse.biddingFail(bidFailReason);
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (nativeAdData != null) {
            // The proxy wraps the existing listener, so the normal show callback still runs
            // through super before the bid-success report is added.
            nativeAdData.setAdListener(new SimpleAdListenerProxy(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isBiddingMode() && nativeResponse != null) {
                        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + nativeResponse.getECPMLevel());
                        // The response's own eCPM level is reported back as the winning price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // adStyle is set before renderNativeView, which is called whether or not nativeAdData
        // exists.
        adStyle = 2;
        renderNativeView();
    }
}
