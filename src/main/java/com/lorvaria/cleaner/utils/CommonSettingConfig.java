/*
 * Process-wide cache of settings read from KeyValueStore. The single instance loads every field in
 * its constructor and refreshConfig reloads them, so getters return values from the last load, not
 * the store's current contents. Two entries are JSON parsed with Gson: an int array for the home
 * ad config and a set of result types for the deep clean checks. Setters write to the store, and
 * the phone speed task is read and written as JSON on each call without being cached.
 */
package com.lorvaria.cleaner.utils;

import com.google.gson.Gson;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.KeyValueStore;

public class CommonSettingConfig {
    private static final String KEY_VIRUS_KILL_UNLOCKED = "virus_kill_unlocked";
    private static final String KEY_CPU_COOL_UNLOCKED = "cpu_cool_unlocked";
    private static final String KEY_PHONE_SPEED_TASK = "phone_speed_task";
    private static final String KEY_AD_TIMEOUT_SECONDS = "ad_timeout_seconds";
    private static final String KEY_HIDE_ALL_AD = "hide_all_ad";
    private static final String KEY_BOTTOM_AD_ENABLED = "bottom_ad_enabled";
    private static final String KEY_AD_TIP_STYLE_THREE = "ad_tip_style_three";
    private static final String KEY_NEW_SCENE_ENABLED = "new_scene_enabled";
    private static final String KEY_POWER_SAVE_UNLOCKED = "power_save_unlocked";
    private static final String KEY_LOCK_SCREEN_MODE = "lock_screen_mode";
    private static final String KEY_SETTING_VALUE = "setting_value";
    private static final String KEY_HOME_AD_CONFIG = "home_ad_config";
    private static final String KEY_DEEP_CLEAN_RESULT_TYPES = "deep_clean_result_types";
    /**
     * Created eagerly when the class is first used, so refreshConfig runs at that moment and
     * KeyValueStore must already be usable.
     */
    private static final CommonSettingConfig instance = new CommonSettingConfig();
    /**
     * Starts at 5; refreshConfig passes the current value as the fallback, so a missing key keeps
     * whatever the previous load held.
     */
    private int adTimeoutSeconds = 5;
    private boolean hideAllAd;
    private boolean bottomAdEnabled;
    private boolean adTipStyleThree;
    private boolean newSceneEnabled;
    private boolean powerSaveUnlocked;
    private boolean virusKillUnlocked;
    private int lockScreenMode;
    private int settingValue;
    private int[] homeAdConfig;
    /**
     * Final and cleared in place on each refresh, so callers always see the same set object; boxed
     * integers make contains compare by value.
     */
    private final Set<Integer> deepCleanResultTypes = new HashSet<>();

    private CommonSettingConfig() {
        refreshConfig();
    }

    public static CommonSettingConfig getInstance() {
        return instance;
    }

    /**
     * Booleans and ints without a fallback take whatever KeyValueStore returns for a missing key,
     * while the two JSON keys fall back to null.
     */
    public void refreshConfig() {
        virusKillUnlocked = KeyValueStore.getBoolean(KEY_VIRUS_KILL_UNLOCKED);
        adTimeoutSeconds = KeyValueStore.getInt(KEY_AD_TIMEOUT_SECONDS, adTimeoutSeconds);
        hideAllAd = KeyValueStore.getBoolean(KEY_HIDE_ALL_AD);
        bottomAdEnabled = KeyValueStore.getBoolean(KEY_BOTTOM_AD_ENABLED);
        adTipStyleThree = KeyValueStore.getBoolean(KEY_AD_TIP_STYLE_THREE);
        newSceneEnabled = KeyValueStore.getBoolean(KEY_NEW_SCENE_ENABLED);
        powerSaveUnlocked = KeyValueStore.getBoolean(KEY_POWER_SAVE_UNLOCKED);
        lockScreenMode = KeyValueStore.getInt(KEY_LOCK_SCREEN_MODE);
        settingValue = KeyValueStore.getInt(KEY_SETTING_VALUE);
        // Gson returns null for null input, so a missing key leaves homeAdConfig null and callers
        // of getHomeAdConfig must allow for that.
        homeAdConfig = new Gson().fromJson(KeyValueStore.getString(KEY_HOME_AD_CONFIG, null), int[].class);
        // Parsed as boxed Integer so the values can go straight into the set; for example "[1,4]"
        // makes isDeepCleanEnabled true for 1 and 4 only.
        Integer[] types = new Gson().fromJson(KeyValueStore.getString(KEY_DEEP_CLEAN_RESULT_TYPES, null), Integer[].class);
        deepCleanResultTypes.clear();
        if (types != null) {
            // Duplicates collapse in the set, so "[2,2]" gives one member; a missing key leaves
            // the set empty.
            Collections.addAll(deepCleanResultTypes, types);
        }
    }

    public int getAdTimeoutSeconds() {
        return adTimeoutSeconds;
    }

    public boolean isHideAllAd() {
        return hideAllAd;
    }

    /**
     * Returns the parsed array itself, so a caller's change to it is seen by every other caller
     * until the next refresh.
     */
    public int[] getHomeAdConfig() {
        return homeAdConfig;
    }

    public boolean isBottomAdEnabled() {
        return bottomAdEnabled;
    }

    /**
     * Reads the same flag as isBottomAdEnabled, so the two always return the same value.
     */
    public boolean isNewsHidden() {
        return isBottomAdEnabled();
    }

    public boolean isDeepCleanEnabled(int resultType) {
        return deepCleanResultTypes.contains(resultType);
    }

    /**
     * Same lookup as isDeepCleanEnabled, so a result type enabled for one is enabled for the
     * other.
     */
    public boolean isResultTypeAdEnabled(int resultType) {
        return isDeepCleanEnabled(resultType);
    }

    public boolean isAdTipStyleThree() {
        return adTipStyleThree;
    }

    /**
     * Reads the same flag as isAdTipStyleThree.
     */
    public boolean isTipStyle3() {
        return isAdTipStyleThree();
    }

    public boolean isNewSceneEnabled() {
        return newSceneEnabled;
    }

    public int getLockScreenMode() {
        return lockScreenMode;
    }

    public int getSettingValue() {
        return settingValue;
    }

    public boolean isPowerSaveUnlocked() {
        return powerSaveUnlocked;
    }

    public boolean isVirusKillUnlocked() {
        return virusKillUnlocked;
    }

    /**
     * Updates the cached field and the store together, so the getter reflects the change without a
     * refresh.
     */
    public void setVirusKillUnlocked(boolean unlocked) {
        virusKillUnlocked = unlocked;
        KeyValueStore.putBoolean(KEY_VIRUS_KILL_UNLOCKED, unlocked);
    }

    /**
     * Writes only the store; this class has no cached field or getter for this key.
     */
    public void setCpuCoolUnlocked(boolean unlocked) {
        KeyValueStore.putBoolean(KEY_CPU_COOL_UNLOCKED, unlocked);
    }

    public HomeDataBean.PhoneSpeedTask getPhoneSpeedTask() {
        // Read from the store on each call and returns a new object; a missing key yields null.
        return new Gson().fromJson(KeyValueStore.getString(KEY_PHONE_SPEED_TASK, null), HomeDataBean.PhoneSpeedTask.class);
    }

    public void savePhoneSpeedTask(HomeDataBean.PhoneSpeedTask task) {
        // Gson writes a null task as the JSON text null, which getPhoneSpeedTask reads back as
        // null.
        KeyValueStore.putString(KEY_PHONE_SPEED_TASK, new Gson().toJson(task));
    }
}
