/*
 * Decides whether a module's notification may be shown now and, in the rotating picker, records
 * that it was shown. Each check method applies its gates in a fixed order: a new-install
 * protection window measured from the app's first install time, a rolling 24-hour counter reset, a
 * per-day cap, and, in two of the three, a minimum gap since the last notification. The checks
 * change the passed DailyNotifyData when the window resets but never save it. pickNextNotify loads
 * the data from NotificationPrefs, runs isBlockedByFrequency, and writes the updated count and
 * timestamp back only when nothing blocks.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.galbelix.notification.data.ConfigData;
import com.galbelix.notification.data.DailyNotifyData;

import org.jetbrains.annotations.NotNull;

import java.util.Optional;

/**
 * 判断是否当前通知是否被拒绝
 */
public class DailyNotifyLimiter {

    /**
     * Log tag, decoded once when the class loads.
     */
    private static final String TAG = TextDecoder.decode("");

    /**
     * Next slot for pickNextNotify, cycled through 1 to 4; it is static, so every caller shares
     * the same rotation.
     */
    private static int rotationIndex = 1;

    /**
     * 判断是否被频率限制拦截
     *
     * @param config 模块配置
     * @param data   运行时数据（执行后更新）
     * @param time   当前时间戳
     * @return true 表示被拦截
     */
    public static boolean isBlockedByFrequency(ConfigData.ConfigDTO config, DailyNotifyData data, long time) {
        LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + JSON.toJSONString(data));

        // 新用户保护期
        if (time - getFirstInstallTime() < config.getNewEffect() * 60 * 1000) {
            // The protection window is newEffect minutes converted to ms; for example, newEffect
            // 60 blocks until 3,600,000 ms after first install.
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode(""));
            PageEventTracker.trackEvent(TextDecoder.decode(""), data.getModule() + TextDecoder.decode(""), TextDecoder.decode(""));
            return true;
        }

        // 每日更新
        if (time - data.getDayFirst() > 86400000) {
            // More than 86,400,000 ms (24 h) since the window began starts a new window at the
            // current time with a zero count. This runs before the cap check so a stale count does
            // not block, and the window rolls from the reset moment, not from midnight.
            data.setCount(0);
            data.setDayFirst(time);
        }

        // 每日上限
        if (data.getCount() >= config.getDayMax()) {
            // The cap is reached here; for example, count 3 with dayMax 3 blocks, and a dayMax of
            // 0 blocks every call.
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + data.getCount() + TextDecoder.decode("") + config.getDayMax());
            PageEventTracker.trackEvent(TextDecoder.decode(""), data.getModule() + TextDecoder.decode(""), TextDecoder.decode(""));
            return true;
        }

        // 间隔控制
        if (time - data.getLast() < config.getInterval() * 60 * 1000) {
            // The interval is in minutes, so an interval of 30 needs 1,800,000 ms since getLast();
            // a notification sent 10 minutes ago still blocks.
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + config.getInterval() + TextDecoder.decode(""));
            PageEventTracker.trackEvent(TextDecoder.decode(""), data.getModule() + TextDecoder.decode(""), TextDecoder.decode(""));
            return true;
        }

        // Every gate passed; the caller must update count and last itself.
        return false;
    }

    /**
     * 仅进行新用户保护期与每日上限判断
     *
     * @param config 模块配置
     * @param data   运行时数据
     * @param time   当前时间戳
     * @return true 表示被拦截
     */
    public static boolean isBlockedByDailyCap(ConfigData.ConfigDTO config, DailyNotifyData data, long time) {
        // Same gates as isBlockedByFrequency but without the interval check or tracking events, so
        // a recent send does not block here.
        LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + JSON.toJSONString(data));

        // 新用户保护期
        if (time - getFirstInstallTime() < config.getNewEffect() * 60 * 1000) {
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode(""));
            return true;
        }

        // 每日更新
        if (time - data.getDayFirst() > 86400000) {
            data.setCount(0);
            data.setDayFirst(time);
        }

        // 每日上限
        if (data.getCount() >= config.getDayMax()) {
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + data.getCount() + TextDecoder.decode("") + config.getDayMax());
            return true;
        }

        return false;
    }

    /**
     * 判断是否被拦截，间隔按已保存的 ConfigData 的最小间隔判断
     *
     * @param localConfig 模块配置
     * @param data        数据对象
     * @param time        当前时间戳
     * @return true 表示被拦截
     */
    public static boolean isBlockedByRemoteConfig(ConfigData.ConfigDTO localConfig, DailyNotifyData data, long time) {
        // Reads the saved ConfigData JSON. A missing string or a null parse result blocks, so
        // nothing passes until a config has been stored.
        String configJson = NotificationPrefs.getString(TextDecoder.decode(""));
        ConfigData remoteConfig = configJson != null ? GsonUtils.fromJson(configJson, ConfigData.class) : null;

        if (remoteConfig == null) {
            return true; // remote config 缺失视为拦截
        }

        LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + JSON.toJSONString(data));

        // 新用户保护
        if (time - getFirstInstallTime() < localConfig.getNewEffect() * 60 * 1000) {
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode(""));
            return true;
        }

        // 每日更新
        if (time - data.getDayFirst() > 86400000) {
            data.setCount(0);
            data.setDayFirst(time);
        }

        // 超过每日上限
        if (data.getCount() >= localConfig.getDayMax()) {
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + data.getCount() + TextDecoder.decode("") + localConfig.getDayMax());
            return true;
        }

        // 已保存配置的最小间隔限制
        if (time - data.getLast() < remoteConfig.getMinTime() * 60 * 1000) {
            // The gap comes from the saved config's minTime in minutes rather than the per-module
            // interval, while the new-user and cap limits still use localConfig.
            LogUtils.d(TAG, data.getModule() + TextDecoder.decode("") + remoteConfig.getMinTime() + TextDecoder.decode(""));
            return true;
        }

        return false;
    }

    /**
     * 轮流选取一个可通知模块
     */
    public static DailyNotifyData pickNextNotify() {
        // Wraps before the switch, so the slots run 1, 2, 3, 4, 1; after slot 4 the index becomes
        // 5 and the next call resets it to 1.
        if (rotationIndex > 4) rotationIndex = 1;

        String module = "", prefKey = "";
        switch (rotationIndex) {
            case 1:
                module = TextDecoder.decode("");
                prefKey = TextDecoder.decode("");
                break;
            case 2:
                module = TextDecoder.decode("");
                prefKey = TextDecoder.decode("");
                break;
            case 3:
                module = TextDecoder.decode("");
                prefKey = TextDecoder.decode("");
                break;
            case 4:
                module = TextDecoder.decode("");
                prefKey = TextDecoder.decode("");
                break;
            default:
                break;
        }

        // Advances even when the module later turns out unconfigured or blocked, so that module
        // gives up its turn and the next call tries the next slot.
        rotationIndex++;

        ConfigData.ConfigDTO config = NotifyConfigRepository.getConfig(module);
        if (config == null) {
            // No config for this module: return without reading or touching its stored data.
            LogUtils.d(TAG, TextDecoder.decode(""));
            return null;
        }

        // The stored record gets the slot's module set before the checks, because they log and
        // track by module.
        DailyNotifyData data = parseNotifyData(NotificationPrefs.getString(prefKey));
        data.setModule(module);
        long time = System.currentTimeMillis();

        // When blocked, return null without saving, so any daily reset made during the check is
        // not persisted.
        if (isBlockedByFrequency(config, data, time)) return null;

        // 更新使用记录
        data.setCount(data.getCount() + 1);
        // Stamping last here makes the next interval check measure from now; the whole record,
        // including any reset dayFirst, is saved under the slot's key.
        data.setLast(time);
        NotificationPrefs.putString(prefKey, JSON.toJSONString(data));
        return data;
    }

    /**
     * 获取 App 首次安装时间
     */
    private static long getFirstInstallTime() {
        try {
            PackageManager pm = Utils.getApp().getApplicationContext().getPackageManager();
            // Asks PackageManager for this app's own package to read its firstInstallTime.
            PackageInfo info = pm.getPackageInfo(Utils.getApp().getPackageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure this returns 0, so time minus 0 equals the full current timestamp
            // and the new-user window effectively never blocks.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 解析保存的数据，为空或解析结果为空时返回新对象
     */
    @NotNull
    public static DailyNotifyData parseNotifyData(String json) {
        // Never returns null: empty or null input, and JSON that parses to null, both give a fresh
        // object, so callers can set fields on it directly.
        return TextUtils.isEmpty(json)
                ? new DailyNotifyData()
                : Optional.ofNullable(JSON.parseObject(json, DailyNotifyData.class))
                .orElse(new DailyNotifyData());
    }
}
