/*
 * Holds deserialized settings: a map of ConfigDTO entries keyed by string, plus one minTime value.
 * It has plain accessors and no checks, so config stays null and every int stays 0 until set.
 */
package com.galbelix.notification.data;

import java.util.Map;

public class ConfigData {
    private Map<String, ConfigDTO> config;
    private int minTime;

    public Map<String, ConfigDTO> getConfig() {
        return config;
    }

    public void setConfig(Map<String, ConfigDTO> config) {
        this.config = config;
    }

    public int getMinTime() {
        return minTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * Three int values per config map entry, each with a plain getter and setter.
     */
    public static class ConfigDTO {
        private int newEffect;
        private int dayMax;
        private int interval;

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

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }
    }
}
