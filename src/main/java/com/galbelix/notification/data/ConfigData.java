package com.galbelix.notification.data;

import java.util.List;

public class ConfigData {
    private List<ConfigDTO> config;
    private int minTime;

    public List<ConfigDTO> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigDTO> config) {
        this.config = config;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    public static class ConfigDTO {
        private String module;
        private int interval;
        private int newEffect;
        private int dayMax;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public int getNewEffect() {
            return newEffect;
        }

        public void setNewEffect(int newEffect) {
            this.newEffect = newEffect;
        }

        public int getDayMax() {
            return dayMax;
        }

        public void setDayMax(int dayMax) {
            this.dayMax = dayMax;
        }
    }
}
