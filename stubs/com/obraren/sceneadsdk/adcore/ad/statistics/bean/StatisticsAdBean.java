// Stand-in for the ad SDK's StatisticsAdBean: the statistics an ad loader records about one ad request and show.
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

public class StatisticsAdBean {
    private long startRequestTime;
    private long finishRequestTime;
    private long adRequestTake;
    private long cacheTake;
    private long adClickTake;
    private long adImpressionTake;
    private long adCloseTake;
    private long adRewardTake;
    private long adRewardCloseTake;
    private long stratifyBestWaiting;
    private int configResultCode;
    private int fillCount;
    private int unitRequestNum;
    private int unitRequestType;
    private int priority;
    private int weight;
    private int cachePlacementPriority;
    private int currentPlacementPriority;
    private int impressionType;
    private int impressionOrder;
    private int todayImpTimes;
    private int totalImpTimes;
    private int adType;
    private int adStyle;
    private int adMode;
    private int adSdkVersionCode;
    private int adPositionType;
    private int showLimit;
    private int ecpmLimit;
    private int loadMode;
    private double cachePlacementEcpm = -1;
    private double currentPlacementEcpm = -1;
    private double adPoolCachePlacementEcpm = -1;
    private double winAdPoolCachePlacementEcpm = -1;
    private double adEcpm;
    private double adEcpmReveal;
    private boolean sourceRequestUpload;
    private Double promotionPrdEcpm;
    private String stgType;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private String configResultMessage;
    private String sessionId;
    private String adPosId;
    private String sourceId;
    private String placementId;
    private String cachePlacementId;
    private String cacheSourceId;
    private String currentPlacementId;
    private String currentSourceId;
    private String adpoolAdposId;
    private String mediation;
    private String mediationId;
    private String aderIds;
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    private String advertiser;
    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adImage;
    private String adStyleName;
    private String adSdkVersionName;
    private String positionId;
    private String adPosDbId;
    private String vAdPosId;
    private String adPosName;
    private String vAdPosName;
    private String adPositionTypeName;
    private String csjRequestId;

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public long getAdRewardCloseTake() {
        return adRewardCloseTake;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public int getUnitRequestType() {
        return unitRequestType;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public int getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public int getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public String getStgType() {
        return stgType;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }
}
