// Stand-in for the ad SDK's AdLoader: the base of one network's loader in a mediation chain (state, chaining, stats hooks); the stand-in AdWorker never starts one.
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

public abstract class AdLoader {
    public static final String AD_LOG_TAG = "SceneAdSdk_AdLoad";

    public Context context;
    public Application application;
    public AdSource source;
    public PositionConfigBean.PositionConfigItem positionConfigItem;
    public IAdListener adListener;
    public AdWorkerParams params;
    public String sceneAdId;
    public String positionId;
    public int adType;
    public int adStyle;
    public NativeAd<?> nativeAdData;
    public StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();

    public boolean loadSucceed;
    public boolean mHasLoadResult;
    public boolean hasCallBackADLoadORADFailed;
    public boolean biddingS2sGetPriceSucceed;
    public boolean biddingS2sHadLoadGetNoAD;
    public Double curADSourceEcpmPrice;

    private boolean biddingMode;
    private int index;
    private long weightL;
    private AdLoader nextLoader;
    private Object parentGroup;
    private boolean parentHasProcess;
    private AdWorker targetWorker;
    private SceneAdRequest sceneAdRequest;
    private String sessionId;
    private String failMessage;
    private AdLoader biddingWinner;
    private boolean vAdPosIdRequest;
    private boolean highEcpmPoolCache;
    private boolean cache;
    private boolean needRecordShowCount = true;
    private boolean hasTransferShow;
    private int impressionOrder;
    private int cacheQuoteCount;
    private int cacheExpireTime;
    private long cacheTime;
    private long requestConfigTimeCost;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                    AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context != null && context.getApplicationContext() instanceof Application
                ? (Application) context.getApplicationContext() : null;
        this.source = source;
        this.positionConfigItem = item;
        this.adListener = listener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        if (item != null) {
            this.positionId = item.getAdId();
            this.adType = item.getAdType();
        }
    }

    public abstract void loadAfterInit();

    public abstract void doShow(Activity activity);

    public void load() {
        LogUtils.logi(AD_LOG_TAG, "load " + getClass().getSimpleName() + " " + positionId);
        loadAfterInit();
    }

    public void show(Activity activity) {
        hasTransferShow = true;
        doShow(activity);
    }

    public void loadNext() {
        mHasLoadResult = true;
        if (nextLoader != null) {
            nextLoader.load();
        } else {
            onLoadAdFailed(source == null ? null : source.getSourceType());
        }
    }

    public void onLoadAdFailed(String sourceType) {
        if (!hasCallBackADLoadORADFailed && adListener != null) {
            hasCallBackADLoadORADFailed = true;
            adListener.onAdFailed(failMessage);
        }
    }

    public void loadFailStat(String message) {
        failMessage = message;
        LogUtils.loge(AD_LOG_TAG, "load failed " + positionId + ": " + message);
    }

    public void showFailStat(String message) {
        LogUtils.loge(AD_LOG_TAG, "show failed " + positionId + ": " + message);
    }

    public void showNext(Activity activity) {
        if (nextLoader != null) {
            nextLoader.show(activity);
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    public void renderNativeView() {
        if (nativeAdData == null || params == null || params.getBannerContainer() == null) return;
        ViewGroup container = params.getBannerContainer();
        AdWorkerParams.CusStyleRenderFactory factory = params.getCusStyleRenderFactory();
        INativeAdRender render = factory == null ? null : factory.getNativeAdRender(adStyle, context, container, nativeAdData);
        if (render == null) {
            showFailStat("no render for style " + adStyle);
            return;
        }
        render.setNativeDate(nativeAdData);
        View view = render.getAdContainer();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view);
    }

    public void destroy() {
    }

    public AdSource getSource() {
        return source;
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public Map<String, Object> getExtraStatistics() {
        return null;
    }

    public boolean isSupportCache() {
        return false;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportPreLoad() {
        return false;
    }

    public boolean isVideo() {
        return false;
    }

    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    public String getBiddingPlacementId() {
        return positionId;
    }

    public boolean isBiddingMode() {
        return biddingMode;
    }

    public boolean isBiddingModeS2s() {
        return false;
    }

    public boolean isMultilevelMode() {
        return !isBiddingMode();
    }

    public void biddingECPMWin(AdLoader secondLoader) {
        LogUtils.logi(AD_LOG_TAG, "bidding won " + positionId);
    }

    public void biddingECPMLoss(AdLoader winLoader) {
        biddingWinner = winLoader;
    }

    public String getBiddingFailReason() {
        return biddingWinner == null ? null : String.valueOf(biddingWinner.getEcpm());
    }

    public void setCurADSourceEcpmPrice(double price) {
        curADSourceEcpmPrice = price;
    }

    public double getEcpm() {
        if (curADSourceEcpmPrice != null) return curADSourceEcpmPrice;
        return positionConfigItem == null || positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm();
    }

    public double getEcpmByProperty() {
        return getEcpm();
    }

    public String getPositionId() {
        return positionId;
    }

    public int getAdType() {
        return adType;
    }

    public int getPositionType() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdPositionType();
    }

    public int getPriorityS() {
        return positionConfigItem == null ? 0 : positionConfigItem.getPriorityS();
    }

    public long getWeightL() {
        return weightL;
    }

    public int getIndex() {
        return index;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public AdLoader getSucceedLoader() {
        if (loadSucceed) return this;
        return nextLoader == null ? null : nextLoader.getSucceedLoader();
    }

    @SuppressWarnings("unchecked")
    public <T> T getParentAdLoaderStratifyGroup() {
        return (T) parentGroup;
    }

    public void markParentHasProcess() {
        parentHasProcess = true;
    }

    public IAdListener getSourceListener() {
        return adListener instanceof IAdListenerProxy ? ((IAdListenerProxy) adListener).getSourceListener() : adListener;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker, String sessionId) {
        this.targetWorker = worker;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSceneAdRequest(SceneAdRequest request) {
        this.sceneAdRequest = request;
    }

    public void setRequestConfigTimeCost(long cost) {
        this.requestConfigTimeCost = cost;
    }

    public void setNeedRecordShowCount(boolean need) {
        this.needRecordShowCount = need;
    }

    public boolean isCache() {
        return cache;
    }

    public AdLoader toCache() {
        cache = true;
        return this;
    }

    public boolean isVADPosIdRequest() {
        return vAdPosIdRequest;
    }

    public void setVADPosIdRequest() {
        vAdPosIdRequest = true;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public void setImpressionOrder(int order) {
        impressionOrder = order;
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    public void setCacheTime(long time) {
        cacheTime = time;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(int minutes) {
        cacheExpireTime = minutes;
    }
}
