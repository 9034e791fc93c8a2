// Stand-in for the ad SDK's GlobalConfigBean: the global ad config (per-position-type timing, show limits, bidding prices) from the config server.
package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

public class GlobalConfigBean {
    public List<ConfigItem> configs;
    public AdShowLimitConfig adShowLimitConfig;
    public String winPrice;
    public String lossPrice;
    public String appSourceConfig;
    public String projectId;

    public static class ConfigItem {
        public int id;
        public int cacheTime;
        public int timeout;

        public static ConfigItem createDefault() {
            return new ConfigItem();
        }
    }

    public static class AdShowLimitConfig {
        public AdSourceLimit adSourceLimit;
        public boolean positionTypeLimitEnable;
        public Map<Integer, Integer> positionTypeLimitDay;

        public AdSourceLimit getAdSourceLimit() {
            return adSourceLimit;
        }

        public boolean isPositionTypeLimitEnable() {
            return positionTypeLimitEnable;
        }

        public Map<Integer, Integer> getPositionTypeLimitDay() {
            return positionTypeLimitDay;
        }

        public static class AdSourceLimit {
            public int limitDayForAll;
            public int limitDayPlatform1;
            public int limitDayPlatform2;
            public int limitDayPlatform3;
            public int limitDayPlatform4;
        }
    }
}
