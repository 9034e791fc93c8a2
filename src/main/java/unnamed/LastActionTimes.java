/*
 * Keeps the last-used timestamps of sixteen features, cached in fields and persisted in
 * KeyValueStore under fixed keys. The constructor reads every key once, with 0 meaning no time
 * recorded. Each typed setter updates its field and writes the store in the same call. Each typed
 * getter returns the cached field without touching the store. getTime and setTime go straight to
 * the store for any key. getInstance shares one lazily created instance, though the public
 * constructor also allows separate ones.
 */
package unnamed;

public class LastActionTimes {

    /**
     * 上一次开机加速的时间
     */
    private long phoneBootTime;

    /**
     * 精简清理上一次时间
     */
    private long junkCleanTime;

    /**
     * 微信清理上一次的时间
     */
    private long wechatCleanTime;

    /**
     * 科学降温上一次清理时间
     */
    private long cpuCoolerTime;

    /**
     * 上一次使用省电的时间
     */
    private long powerSavingTime;

    /**
     * 上一次使用强制省电模式的时间
     */
    private long powerUserSavingTime;

    /**
     * 应用管理上一次使用时间
     */
    private long appManagerTime;

    /**
     * 游戏加速上一次使用时间
     */
    private long gameAccelerateTime;

    /**
     * 上一次申请权限的时间
     */
    private long permissionTime;

    /**
     * 上一次病毒查杀的时间
     */
    private long virusCleanTime;

    /**
     * 上一次回退弹窗的时间
     */
    private long backDialogTime;

    /**
     * 上一次深度清理的时间
     */
    private long deepCleanTime;

    /**
     * 上一次使用网络加速的时间
     */
    private long netSpeedTime;

    /**
     * 上一次使用电池优化的时间
     */
    private long batteryTime;

    /**
     * 图片清理
     */
    private long photoCleanTime;

    /**
     * 视频清理上一次清理时间
     */
    private long videoCleanTime;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance, with its fields already loaded, to threads that skip the lock.
     */
    private static volatile LastActionTimes instance = null;

    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static LastActionTimes getInstance() {
        if (instance == null) {
            synchronized (LastActionTimes.class) {
                if (instance == null) {
                    instance = new LastActionTimes();
                }
            }
        }
        return instance;
    }

    /**
     * Each new instance reads the store afresh. Separately built instances keep their own cached
     * fields, so a setter called on one is not seen by another's getters until a new instance
     * loads the value.
     */
    public LastActionTimes() {
        loadTimes();
    }

    /**
     * 初始化时加载时间
     */
    private void loadTimes() {
        // The default 0 is returned when a key was never written, so 0 means the action has no
        // recorded time.
        phoneBootTime = KeyValueStore.getLong("last_phone_boot_time", 0);
        junkCleanTime = KeyValueStore.getLong("last_junk_clean_time", 0);
        wechatCleanTime = KeyValueStore.getLong("last_wechat_clean_time", 0);
        videoCleanTime = KeyValueStore.getLong("last_video_clean_time", 0);
        cpuCoolerTime = KeyValueStore.getLong("last_cpu_cooler_time", 0);
        powerSavingTime = KeyValueStore.getLong("last_power_saving_time", 0);
        powerUserSavingTime = KeyValueStore.getLong("last_power_user_saving_time", 0);
        appManagerTime = KeyValueStore.getLong("last_app_manager_time", 0);
        gameAccelerateTime = KeyValueStore.getLong("last_game_accelerate_time", 0);
        permissionTime = KeyValueStore.getLong("last_permission_time", 0);
        virusCleanTime = KeyValueStore.getLong("last_virus_clean_time", 0);
        backDialogTime = KeyValueStore.getLong("last_back_dialog_time", 0);
        deepCleanTime = KeyValueStore.getLong("last_deep_clean_time", 0);
        photoCleanTime = KeyValueStore.getLong("last_photo_clean_time", 0);
        netSpeedTime = KeyValueStore.getLong("last_net_speed_time", 0);
        // The battery key is upper case, unlike the others; changing it would leave previously
        // saved values unread.
        batteryTime = KeyValueStore.getLong("LAST_BATTER_TIME", 0);
    }

    public long getNetSpeedTime() {
        return netSpeedTime;
    }

    public long getAppManagerTime() {
        return appManagerTime;
    }

    public long getBackDialogTime() {
        return backDialogTime;
    }

    public long getBatteryTime() {
        return batteryTime;
    }

    public long getDeepCleanTime() {
        return deepCleanTime;
    }

    public long getCpuCoolerTime() {
        return cpuCoolerTime;
    }

    public long getGameAccelerateTime() {
        return gameAccelerateTime;
    }

    public long getJunkCleanTime() {
        return junkCleanTime;
    }

    public long getPermissionTime() {
        return permissionTime;
    }

    public long getPhoneBootTime() {
        return phoneBootTime;
    }

    public long getPhotoCleanTime() {
        return photoCleanTime;
    }

    /**
     * Reads the store on every call with 0 as the default, bypassing the cached fields.
     */
    public long getTime(String key) {
        return KeyValueStore.getLong(key, 0);
    }

    public long getPowerSavingTime() {
        return powerSavingTime;
    }

    public long getPowerUserSavingTime() {
        return powerUserSavingTime;
    }

    public long getVideoCleanTime() {
        return videoCleanTime;
    }

    public long getWechatCleanTime() {
        return wechatCleanTime;
    }

    public long getVirusCleanTime() {
        return virusCleanTime;
    }

    /**
     * The field is set first, then the store: getters on this instance see the new value at once,
     * and instances created later read it from the store.
     */
    public void setDeepCleanTime(long time) {
        this.deepCleanTime = time;
        KeyValueStore.putLong("last_deep_clean_time", time);
    }

    public void setBackDialogTime(long time) {
        this.backDialogTime = time;
        KeyValueStore.putLong("last_back_dialog_time", time);
    }

    public void setAppManagerTime(long time) {
        this.appManagerTime = time;
        KeyValueStore.putLong("last_app_manager_time", time);
    }

    public void setBatteryTime(long time) {
        this.batteryTime = time;
        KeyValueStore.putLong("LAST_BATTER_TIME", time);
    }

    public void setCpuCoolerTime(long time) {
        this.cpuCoolerTime = time;
        KeyValueStore.putLong("last_cpu_cooler_time", time);
    }

    public void setJunkCleanTime(long time) {
        this.junkCleanTime = time;
        KeyValueStore.putLong("last_junk_clean_time", time);
    }

    public void setGameAccelerateTime(long time) {
        this.gameAccelerateTime = time;
        KeyValueStore.putLong("last_game_accelerate_time", time);
    }

    public void setNetSpeedTime(long time) {
        this.netSpeedTime = time;
        KeyValueStore.putLong("last_net_speed_time", time);
    }

    public void setPhoneBootTime(long time) {
        this.phoneBootTime = time;
        KeyValueStore.putLong("last_phone_boot_time", time);
    }

    public void setPermissionTime(long time) {
        this.permissionTime = time;
        KeyValueStore.putLong("last_permission_time", time);
    }

    public void setPhotoCleanTime(long time) {
        this.photoCleanTime = time;
        KeyValueStore.putLong("last_photo_clean_time", time);
    }

    public void setPowerSavingTime(long time) {
        this.powerSavingTime = time;
        KeyValueStore.putLong("last_power_saving_time", time);
    }

    public void setVirusCleanTime(long time) {
        this.virusCleanTime = time;
        KeyValueStore.putLong("last_virus_clean_time", time);
    }

    /**
     * Writes only the store, not any cached field. For example, setTime(t, "last_junk_clean_time")
     * leaves getJunkCleanTime returning the old value on this instance, while
     * getTime("last_junk_clean_time") returns t.
     */
    public void setTime(long time, String key) {
        KeyValueStore.putLong(key, time);
    }

    public void setPowerUserSavingTime(long time) {
        this.powerUserSavingTime = time;
        KeyValueStore.putLong("last_power_user_saving_time", time);
    }

    public void setVideoCleanTime(long time) {
        this.videoCleanTime = time;
        KeyValueStore.putLong("last_video_clean_time", time);
    }

    public void setWechatCleanTime(long time) {
        this.wechatCleanTime = time;
        KeyValueStore.putLong("last_wechat_clean_time", time);
    }
}
