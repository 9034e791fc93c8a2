/*
 * Base for Mustang-backed loaders. loadAfterInit asks the Mustang API for a native ad under the
 * source's app id and position. On success it wraps the ad in MustangNativeAdData and notifies the
 * listener; on error it moves to the next loader and records the failure. The returned ad plan is
 * kept so that AdListenerProxy, given to the native ad data in both listener slots, can report
 * shows and clicks to the Mustang API with the plan's creative and material ids. adShowed and
 * adClicked hold the shared state that limits each report to one.
 */
package com.obraren.sceneadsdk.mustangcore.adloaders;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.mustangcore.MustangSource;

import java.util.Map;

import unnamed.AdSourceTypeMapper;
import unnamed.MustangApi;
import unnamed.MustangApiProvider;
import unnamed.MustangLoadCallback;
import unnamed.MustangNativeAdData;
import unnamed.MustangNativeAd;
import unnamed.TextDecoder;

public abstract class BaseMustangLoader extends AdLoader {

    /**
     * Assigned only in the success callback, after onNativeAdLoaded has run; the proxy skips
     * reporting while it is null.
     */
    public AdPlanDto adPlan;
    private Map<String, Object> extraStatistics;

    /**
     * Latched true by the first show or click callback even when no plan was available, so later
     * callbacks never send a report.
     */
    public boolean adShowed;
    public boolean adClicked;

    public AdListenerProxy adListenerProxy = new AdListenerProxy();

    public BaseMustangLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adWorkerParams, String tag) {
        super(context, source, item, listener, adWorkerParams, tag);
    }

    public MustangApi getMustangApi() {
        MustangApi mustangApi = MustangApiProvider.getInstance(application).getApi();
        return mustangApi;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
        // The source must be a MustangSource, otherwise this cast throws ClassCastException.
        String mustangAppId = ((MustangSource) getSource()).getMustangAppId();
        getMustangApi().loadAd(
                mustangAppId,
                positionId,
                new MustangLoadCallback<MustangNativeAd>() {
                    @Override
                    public void onSuccess(MustangNativeAd nativeAd, AdPlanDto adPlanDto) {
                        LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));

                        // Listeners are notified here before adPlan and adStyle are set below, so
                        // anything running inside onAdLoaded still sees their previous values.
                        onNativeAdLoaded(nativeAd, adPlanDto);

                        // 保存广告计划数据用于上报
                        BaseMustangLoader.this.adPlan = adPlanDto;
                        // A plan style of 0 leaves the loader's existing adStyle unchanged.
                        if (adPlanDto.getAdStyle() != 0) {
                            BaseMustangLoader.this.adStyle = adPlanDto.getAdStyle();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + errorMsg);

                        loadNext();
                        loadFailStat(errorMsg);
                    }
                }
        );
    }

    private void onNativeAdLoaded(MustangNativeAd ad, AdPlanDto nativeAdPlanDto) {
        fillStatisticsAdBean(nativeAdPlanDto);
        // The same proxy fills both listener arguments, so every show and click from the native ad
        // data passes through the reporting proxy.
        nativeAdData = new MustangNativeAdData(ad, adListenerProxy, adListenerProxy);
        // Marked as loaded before the listener hears about it, so an onAdLoaded handler already
        // sees loadSucceed as true.
        loadSucceed = true;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * Copies the plan's promotion eCPM into the shared statistics bean and attaches the bean to
     * the plan; a null plan leaves the bean unchanged.
     */
    public void fillStatisticsAdBean(AdPlanDto nativeAdPlanDto) {
        if (nativeAdPlanDto != null) {
            mStatisticsAdBean.setPromotionPrdEcpm(nativeAdPlanDto.getPromotionPrdEcpm());
            nativeAdPlanDto.setStatisticsAdBean(mStatisticsAdBean);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceTypeMapper.resolveAdSourceType(this);
    }

    @Override
    public Map<String, Object> getExtraStatistics() {
        return this.extraStatistics;
    }

    public class AdListenerProxy extends SimpleAdListener {

        @Override
        public void onAdShowed() {
            super.onAdShowed();

            // Only the first show can report, and only once a plan has been saved.
            if (!adShowed) {
                if (adPlan != null) {
                    final String materialId = adPlan.getMaterialId();
                    final String creativeId = adPlan.getCreativeId();
                    final String mustangAppId = ((MustangSource) getSource()).getMustangAppId();
                    getMustangApi().reportShow(mustangAppId, BaseMustangLoader.this.positionId,
                                            creativeId, materialId);
                }
            }
            adShowed = true;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();

            // Same rule as for shows: only the first click reports, using the ids from the saved
            // plan.
            if (!adClicked) {
                if (adPlan != null) {
                    final String materialId = adPlan.getMaterialId();
                    final String creativeId = adPlan.getCreativeId();
                    final String mustangAppId = ((MustangSource) getSource()).getMustangAppId();
                    getMustangApi().reportClick(mustangAppId,
                                            BaseMustangLoader.this.positionId, creativeId, materialId);
                }
            }
            adClicked = true;
        }
    }
}
