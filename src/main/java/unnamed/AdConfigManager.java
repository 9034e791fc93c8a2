/*
 * Holds the server-driven ad settings in one process-wide instance. init() starts the global and
 * source config requests and restores product-to-position mappings from cache or a bundled asset.
 * Three seconds later it requests the remote mappings. Successful responses are applied to fields
 * and saved through AdConfigCache, while failed requests apply the cached copy instead. The two
 * position maps are guarded by a read-write lock, and lookups use the remote map whenever it has
 * entries. Getters fall back to defaults, and getAdShowLimitConfig and shouldShow refetch when
 * more than 12 hours have passed since the last successful fetch.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告配置中央管理器
 * 职责：统一管理广告位、展示限制、竞价配置等所有服务端配置
 */
public class AdConfigManager {

    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first getInstance call; JVM class initialization runs that once.
     */
    public static class SingletonHolder {
        private static final AdConfigManager instance = new AdConfigManager();

        private SingletonHolder() {
        }

        public static AdConfigManager get() {
            return instance;
        }
    }

    private GlobalConfigBean.AdShowLimitConfig adShowLimitConfig;
    private BigDecimal lossPrice;
    /**
     * Set on each successful fetch of either config. It starts at 0, so the first staleness check
     * refetches only if elapsedRealtime already exceeds 12 hours.
     */
    private long lastUpdateTime;
    /**
     * Guards only the two position maps; the other fields are written by the response callbacks
     * without it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Filled from the network. Once it holds any entry, lookups read it alone and ignore
     * localPositions.
     */
    private final Map<String, String> remotePositions = new HashMap<>();
    /**
     * Filled from cache or the bundled asset, and cleared when remote mappings arrive.
     */
    private final Map<String, String> localPositions = new HashMap<>();
    /**
     * Keyed by ConfigItem.id, so a later item with the same id replaces an earlier one. It is
     * never cleared, so ids missing from a newer config keep their old item.
     */
    private final Map<Integer, GlobalConfigBean.ConfigItem> configById = new HashMap<>();
    private String projectId;
    private Integer bidType;
    private BigDecimal winPrice;
    public List<String> whiteList;
    /**
     * A percentage threshold for shouldShow's random draw; 100 by default.
     */
    public int showRate = 100;

    /**
     * Null input resets to an empty whitelist and rate 100, and a null showRate inside the config
     * also gives 100. The whitelist is taken as given, possibly null, which shouldShow checks.
     */
    private void applyRemoteConfig(SourceConfig ds) {
        if (ds == null) {
            whiteList = new ArrayList<>();
            showRate = 100;
        } else {
            whiteList = ds.whiteList;
            showRate = ds.showRate == null ? 100 : ds.showRate;
        }
    }

    /**
     * A null bean is ignored, so a failed fetch with no cache keeps the earlier values. If
     * winPrice fails to parse, lossPrice is skipped too. The source configs are saved, reset and
     * reloaded before loadBidType reads them, and any exception during the reload skips
     * loadBidType.
     */
    private void applyConfigBean(GlobalConfigBean bean) {
        if (bean == null) {
            return;
        }
        this.adShowLimitConfig = bean.adShowLimitConfig;
        try {
            this.winPrice = new BigDecimal(bean.winPrice);
            this.lossPrice = new BigDecimal(bean.lossPrice);
        } catch (Exception ignore) {
        }
        String appSourceConfigJson = bean.appSourceConfig;
        projectId = bean.projectId;
        if (!TextUtils.isEmpty(appSourceConfigJson)) {
            AdConfigCache.saveSecureValue(appSourceConfigJson);
            AdSourceConfigManager.reset();
            try {
                AdSourceManager.getInstanceOrThrow().loadAdSourceConfigs();
                loadBidType();
            } catch (Exception ignore) {
            }
        }
        if (bean.configs != null && !bean.configs.isEmpty()) {
            for (GlobalConfigBean.ConfigItem config : bean.configs) {
                configById.put(config.id, config);
            }
        }
    }

    public static AdConfigManager getInstance() {
        return SingletonHolder.get();
    }

    private AdConfigManager() {
    }

    /**
     * An empty response returns early without reporting statistics or touching the maps. New
     * entries are merged into remotePositions, so ids absent from the new list remain. Saving the
     * map lets restorePositions use it on the next start.
     */
    private void loadRemotePositions() {
        StatisticsAdBean statisticsBean = new StatisticsAdBean();
        statisticsBean.setStartRequestTime(SystemClock.uptimeMillis());
        AdLoaderFactory3.getInstance(SceneAdSdk.getApplication())
                .requestPositionMapping(new ResponseCallback<List<AdProdID2PosAdIDBean>>() {
                    @Override
                    public void onSuccess(List<AdProdID2PosAdIDBean> bean) {
                        if (bean.isEmpty()) {
                            return;
                        }
                        statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                        statisticsBean.setConfigResultCode(0);
                        AdSdkStatisticsReporter.reportConfigRequest(statisticsBean);
                        try {
                            lock.writeLock().lock();
                            for (int i = 0; i < bean.size(); i++) {
                                AdProdID2PosAdIDBean info = bean.get(i);
                                remotePositions.put(info.productID, info.positionId);
                            }
                            if (!remotePositions.isEmpty()) {
                                localPositions.clear();
                                AdConfigCache.saveStringMap(remotePositions);
                            }
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        statisticsBean.setConfigResultCode(-1);
                        statisticsBean.setFinishRequestTime(SystemClock.uptimeMillis());
                        AdSdkStatisticsReporter.reportConfigRequest(statisticsBean);
                    }
                });
    }

    /**
     * Runs on AsyncExecutor, hence the write lock. A parse failure prints the stack trace and
     * leaves the map unchanged.
     */
    private void loadAssetPositions() {
        String json = ResourceUtils.readAssets2String(
                TextDecoder.decode(""));
        if (json != null) {
            List<AdProdID2PosAdIDBean> result = null;
            try {
                result = JSON.parseArray(json, AdProdID2PosAdIDBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                try {
                    lock.writeLock().lock();
                    for (int i = 0; i < result.size(); i++) {
                        AdProdID2PosAdIDBean info = result.get(i);
                        localPositions.put(info.productID, info.positionId);
                    }
                } finally {
                    lock.writeLock().unlock();
                }
            }
        }
    }

    /**
     * The two requests are independent. Success of either one updates lastUpdateTime, while a
     * failure leaves it unchanged, so the next staleness check requests again.
     */
    private void fetchConfigs() {
        AdLoaderFactory3.getInstance(SceneAdSdk.getApplication())
                .requestGlobalConfig(new ResponseCallback<GlobalConfigBean>() {
                    @Override
                    public void onSuccess(GlobalConfigBean bean) {
                        applyConfigBean(bean);
                        AdConfigCache.saveGlobalConfig(bean);
                        lastUpdateTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onFail(String error) {
                        // 加载缓存
                        GlobalConfigBean cachedConfig = AdConfigCache.getGlobalConfig();
                        applyConfigBean(cachedConfig);
                    }
                });
        AdLoaderFactory3.getInstance(SceneAdSdk.getApplication())
                .requestSourceConfig(new ResponseCallback<SourceConfig>() {
                    @Override
                    public void onSuccess(SourceConfig bean) {
                        applyRemoteConfig(bean);
                        AdConfigCache.saveDsConfig(bean);
                        lastUpdateTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onFail(String error) {
                        // 加载缓存
                        SourceConfig cachedConfig = AdConfigCache.loadDsConfig();
                        applyRemoteConfig(cachedConfig);
                    }
                });
    }

    /**
     * A non-empty cached map is used directly. Otherwise the asset loads asynchronously, so
     * lookups made right after init may find nothing and return the name unchanged.
     */
    private void restorePositions() {
        Map<String, String> map = AdConfigCache.loadStringMap();
        if (map != null && !map.isEmpty()) {
            localPositions.putAll(map);
        } else {
            AsyncExecutor.execute(this::loadAssetPositions);
        }
    }

    /**
     * bidType is set only when the source config is found; otherwise it stays null and getBidType
     * retries later.
     */
    private void loadBidType() {
        AdSourceIDConfig config = AdSourceConfigManager.getInstance().getConfig(TextDecoder.decode(""));
        if (config != null) {
            bidType = config.bidType;
        }
    }

    /**
     * Returns the name itself when it is unmapped or mapped to an empty id. For example, with
     * remote {a:101} and local {b:202}, getPositionId("b") returns "b" because the non-empty
     * remote map hides the local one.
     */
    public String getPositionId(String name) {
        try {
            lock.readLock().lock();
            Map<String, String> source = localPositions;
            if (remotePositions != null && !remotePositions.isEmpty()) {
                source = remotePositions;
            }
            if (source == null || !source.containsKey(name)) {
                return name;
            }
            String id = source.get(name);
            return TextUtils.isEmpty(id) ? name : id;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 43200000 ms is 12 × 60 × 60 × 1000. The value held at call time is returned, and a refetched
     * value takes effect only once its callback runs.
     */
    public GlobalConfigBean.AdShowLimitConfig getAdShowLimitConfig() {
        long current = SystemClock.elapsedRealtime();
        // 距上次拉取超过 12 小时则重新拉取
        long limit = 43200000L;
        if ((current - lastUpdateTime) > limit) {
            fetchConfigs();
        }
        return adShowLimitConfig;
    }

    /**
     * Retries the lookup on every call while bidType is null, and returns 1 when no source config
     * supplies it.
     */
    public int getBidType() {
        if (bidType == null) {
            loadBidType();
        }
        if (bidType == null) {
            return 1;
        }
        return bidType;
    }

    /**
     * A miss builds a new default item each call and does not store it in configById.
     */
    public GlobalConfigBean.ConfigItem getConfigById(int id) {
        if (configById.containsKey(id)) {
            return configById.get(id);
        }
        return GlobalConfigBean.ConfigItem.createDefault();
    }

    /**
     * Falls back to 1 when no bean has supplied a parsable price.
     */
    public BigDecimal getLossPrice() {
        if (lossPrice == null) {
            lossPrice = BigDecimal.valueOf(1L);
        }
        return lossPrice;
    }

    /**
     * Null until a config bean has been applied.
     */
    public String getProjectId() {
        return projectId;
    }

    public BigDecimal getWinPrice() {
        if (winPrice == null) {
            winPrice = BigDecimal.valueOf(1L);
        }
        return winPrice;
    }

    /**
     * 统一初始化
     */
    public void init() {
        AdSourceConfigManager.init();
        fetchConfigs();
        restorePositions();
        AdRevenueManager.getInstance().refresh();
        ThreadUtils.runInUIThreadDelayed(this::loadRemotePositions, 3000L);
    }

    /**
     * Uses the same map choice as getPositionId. It returns true even when the mapped id is empty,
     * a case where getPositionId returns the name.
     */
    public boolean hasPosition(String name) {
        try {
            lock.readLock().lock();
            Map<String, String> source = localPositions;
            if (remotePositions != null && !remotePositions.isEmpty()) {
                source = remotePositions;
            }
            return source != null && source.containsKey(name);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Whitelisted names always show. Otherwise nextInt(99) draws 0 to 98 and the ad shows when the
     * draw is below showRate. With showRate 30, draws 0–29 show, which is 30 of 99 outcomes. A
     * showRate of 99 or more always shows, and 0 never shows. The draw is also printed to standard
     * output.
     */
    public boolean shouldShow(String name) {
        long c = SystemClock.elapsedRealtime();
        if ((c - lastUpdateTime) > 43200000L) {
            fetchConfigs();
        }
        if (whiteList != null && whiteList.contains(name)) {
            LogUtils.logd(AdSdkStatisticsReporter.LOG_TAG, name + TextDecoder.decode(""));
            return true;
        }
        int i = new Random().nextInt(99);
        System.out.println(i);
        LogUtils.logd(AdSdkStatisticsReporter.LOG_TAG, name + TextDecoder.decode("") + showRate);
        if (i < showRate) {
            LogUtils.logd(AdSdkStatisticsReporter.LOG_TAG, name + TextDecoder.decode(""));
            return true;
        } else {
            LogUtils.logd(AdSdkStatisticsReporter.LOG_TAG, name + TextDecoder.decode(""));
            return false;
        }
    }
}
