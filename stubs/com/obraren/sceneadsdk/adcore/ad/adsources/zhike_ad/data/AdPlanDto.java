// Stand-in for the ad SDK's AdPlanDto: a direct-sale ad plan (style, creative, material, download info, statistics).
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

public class AdPlanDto {
    public int adStyle;
    public String creativeId;
    public String materialId;
    public Double promotionPrdEcpm;
    public CommonAdDownloadInfo commonAdDownloadInfo;
    private StatisticsAdBean statisticsAdBean;

    public int getAdStyle() {
        return adStyle;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }
}
