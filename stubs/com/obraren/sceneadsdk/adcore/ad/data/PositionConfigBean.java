// Stand-in for the ad SDK's PositionConfigBean: an ad position's config (its bidding and priority items) as the config server sends it.
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

public class PositionConfigBean {
    public int adPositionType;
    public String stgId;
    public int ecpmLimit;
    public boolean cache;
    public ArrayList<PositionConfigItem> bidConfigs;
    public ArrayList<PositionConfigItem> adConfig;

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getStgId() {
        return stgId;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public static class PositionConfigItem {
        public int adType;
        public String adPlatform;
        public String adId;
        public int adPositionType;
        public Double thirdEcpm;
        public int priorityS;
        public String recordShowCountKey;
        public int maxShowCount;
        public boolean useModule;

        public int getAdType() {
            return adType;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public boolean isUseModule() {
            return useModule;
        }
    }
}
