/*
 * Persists ad configuration and display counters in MMKV as JSON text, using fastjson to turn
 * beans into text and back. Each getter reads one key and parses it. On a parse failure it sends
 * an AdErrorInfo holding the raw text through AdSdkStatisticsReporter. Each setter serializes and
 * writes, and swallows any exception. Most entries share the MMKV instance named by storeId, while
 * per-position configs and the string map each use an instance of their own. The three show-count
 * getters never return null, so callers can update the returned maps and then pass the object back
 * to the matching async save.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdConfigCache {

    /**
     * Name of the MMKV instance that holds one JSON entry per ad position id, written by
     * savePositionConfig and read by getPositionConfig.
     */
    private static final String positionConfigKey = TextDecoder.decode("");

    /** 本地保存实例 ID。 */
    private static final String storeId = TextDecoder.decode("");

    /** 数据源配置在本地存储中的键。 */
    private static final String dsConfigKey = TextDecoder.decode("");

    /** 字符串 Map 配置在本地存储中的键。 */
    private static final String stringMapKey = TextDecoder.decode("");

    /** 广告源 ID 配置在本地存储中的键。 */
    private static final String adSourceIdsKey = TextDecoder.decode("");

    /** 高 eCPM 配置在本地存储中的键。 */
    private static final String highEcpmKey = TextDecoder.decode("");

    /** 位置展示计数在本地存储中的键。 */
    private static final String showCountsKey = TextDecoder.decode("");

    /** 类型展示计数在本地存储中的键。 */
    private static final String typeShowCountsKey = TextDecoder.decode("");

    /** 数据源展示计数在本地存储中的键。 */
    private static final String sourceShowCountsKey = TextDecoder.decode("");


    /**
     * Reads the map from the instance named stringMapKey, under that same key, and returns
     * whatever fastjson produces. If parsing throws, the raw text is reported and null is
     * returned.
     */
    public static Map<String, String> loadStringMap() {
        HashMap<String, String> hashMap = null;
        String str = null;
        try {
            String kvName = stringMapKey;
            str = MmkvProvider.getMmkv(kvName).decodeString(kvName, null);
            // The anonymous TypeReference subclass carries the HashMap<String, String> type at
            // runtime, so fastjson builds that exact map type.
            hashMap = JSON.parseObject(str, new TypeReference<HashMap<String, String>>() {});
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            // str is still null here if decodeString itself threw, so the report then carries no
            // text.
            errorInfo.resultInfo = str;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        return hashMap;
    }

    // ==================== 各位置当前展示量缓存 ====================

    /**
     * 获取各位置当前展示量缓存的数据
     * <p>
     * 如果本地数据为空或解析失败，会返回包含空 Map 的初始对象
     *
     * @return 各个位置当前展示量缓存的数据
     */
    @NonNull
    public static PositionShowCountCache getPositionShowCounts() {
        String jsonStr = null;
        PositionShowCountCache cache = null;
        try {
            jsonStr = MmkvProvider.getMmkv(storeId).decodeString(showCountsKey);
            // Absent or empty text skips parsing and falls through to the default below, with no
            // error report.
            if (!TextUtils.isEmpty(jsonStr)) {
                cache = JSON.parseObject(jsonStr, PositionShowCountCache.class);
            }
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonStr;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        // 使用默认值
        if (cache == null) {
            // A fresh cache is stamped with the current time. A parsed cache keeps its stored
            // creationTime even when its map turns out to be missing.
            cache = new PositionShowCountCache();
            cache.creationTime = System.currentTimeMillis();
            cache.positionShowCounts = new ConcurrentHashMap<>();
        }
        // JSON saved without the map field parses with a null map. Replacing it lets callers put
        // counts without null checks.
        if (cache.positionShowCounts == null) {
            cache.positionShowCounts = new ConcurrentHashMap<>();
        }
        return cache;
    }

    // ==================== 各位置配置缓存 ====================

    /**
     * 获取指定位置的缓存配置
     * @param adPositionId 该位置的adPositionId
     * @return 该位置的缓存配置，无缓存为null
     */
    public static PositionConfigBean getPositionConfig(String adPositionId) {
        String jsonStr = null;
        PositionConfigBean bean = null;
        try {
            // The position id itself is the key inside the per-position instance.
            jsonStr = MmkvProvider.getMmkv(positionConfigKey).decodeString(adPositionId, null);
            // A missing entry returns null at once, skipping both the error report and the cache
            // flag.
            if (jsonStr == null) {
                return null;
            }
            bean = JSON.parseObject(jsonStr, PositionConfigBean.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.adposId = adPositionId;
            errorInfo.resultInfo = jsonStr;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        // Only a bean that parsed successfully is marked with setCache(true). A parse failure
        // leaves bean null, so null is returned.
        if (bean != null) {
            bean.setCache(true);
        }
        return bean;
    }

    // ==================== 各数据源当前展示量缓存 ====================

    /**
     * 获取各数据源当前展示量缓存的数据
     * <p>
     * 如果本地数据为空或解析失败，会返回包含空 Map 的初始对象
     */
    public static SourceShowCountCache getSourceShowCounts() {
        String jsonStr = null;
        SourceShowCountCache cache = null;
        try {
            jsonStr = MmkvProvider.getMmkv(storeId).decodeString(sourceShowCountsKey);
            // There is no empty-text check here, unlike getPositionShowCounts. Whether fastjson
            // returns null or throws, the default below applies, and a throw is also reported.
            cache = JSON.parseObject(jsonStr, SourceShowCountCache.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonStr;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        // 使用默认值
        if (cache == null) {
            cache = new SourceShowCountCache();
            cache.creationTime = System.currentTimeMillis();
            cache.sourceShowCounts = new ConcurrentHashMap<>();
        }
        if (cache.sourceShowCounts == null) {
            cache.sourceShowCounts = new ConcurrentHashMap<>();
        }
        return cache;
    }

    // ==================== 各类型当前展示量缓存 ====================

    /**
     * 获取各类型当前展示量缓存的数据
     * <p>
     * 如果本地数据为空或解析失败，会返回包含空 Map 的初始对象
     *
     * @return 各类型当前展示量
     */
    public static TypeShowCountCache getTypeShowCounts() {
        String jsonStr = null;
        TypeShowCountCache cache = null;
        try {
            jsonStr = MmkvProvider.getMmkv(storeId).decodeString(typeShowCountsKey);
            cache = JSON.parseObject(jsonStr, TypeShowCountCache.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonStr;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        // 使用默认值
        if (cache == null) {
            cache = new TypeShowCountCache();
            cache.creationTime = System.currentTimeMillis();
            cache.typeShowCounts = new ConcurrentHashMap<>();
            cache.totalTypeShowCounts = new ConcurrentHashMap<>();
            cache.typeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        // Each of the three maps is defaulted separately, so JSON holding only some of them still
        // yields an object with all three maps usable.
        if(cache.typeShowCounts == null){
            cache.typeShowCounts = new ConcurrentHashMap<>();
        }
        if(cache.totalTypeShowCounts == null){
            cache.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if(cache.typeShowCountExcludeBingomobi == null){
            cache.typeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return cache;
    }

    // ==================== 保存高Ecpm配置缓存 ====================

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean configBean) {
        try {
            String kvName = storeId;
            // Any exception from serializing or writing is swallowed, so the caller gets no sign
            // that the save failed.
            MmkvProvider.getMmkv(kvName).encode(highEcpmKey, JSON.toJSONString(configBean));
        } catch (Exception ignore) {
        }
    }

    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        String jsonText = null;
        HighEcpmPositionConfigBean bean = null;
        try {
            String kvName = storeId;
            jsonText = MmkvProvider.getMmkv(kvName).decodeString(highEcpmKey, null);
            // The result is null when parsing yields nothing or throws; only a throw is reported.
            bean = JSON.parseObject(jsonText, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonText;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        return bean;
    }

    /**
     * 获取各个广告源的adSourceIds
     * @return Map《广告源，配置》
     */
    public static Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        // The result is never null: if the stored value is missing or any exception occurs, the
        // map is simply left empty.
        Map<String, AdSourceIDConfig> adSourceIdMap = new HashMap<>();
        try {
            List<AdSourceIDConfig> adSourceIDConfigs = JSON.parseArray(MmkvProvider.getMmkv(storeId).decodeString(adSourceIdsKey), AdSourceIDConfig.class);
            if (adSourceIDConfigs != null) {
                for (AdSourceIDConfig adSourceIDConfig : adSourceIDConfigs) {
                    if (adSourceIDConfig.platform != null) {
                        // Keys are upper-cased platform names, so lookups must upper-case as well.
                        // Entries whose platforms differ only in case collapse, and the later one
                        // wins: "ab" followed by "AB" leaves the "AB" entry. Entries with a null
                        // platform are skipped.
                        adSourceIdMap.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return adSourceIdMap;
    }

    // ==================== 保存全局配置缓存 ====================

    /**
     * 保存全局配置缓存
     *
     * @param config 全局配置缓存数据
     */
    public static void saveGlobalConfig(GlobalConfigBean config) {
        // A null config, or one whose configs list is null or empty, is not written, so the copy
        // stored earlier stays in place.
        if (config != null && config.configs != null && !config.configs.isEmpty()) {
            try {
                String kvName = storeId;
                // The instance name doubles as the key, which matches the read in getGlobalConfig.
                MmkvProvider.getMmkv(kvName).encode(kvName, JSON.toJSONString(config));
            } catch (Exception ignore) {
            }
        }
    }

    // ==================== 获取全局配置缓存 ====================

    public static GlobalConfigBean getGlobalConfig() {
        String jsonText = null;
        GlobalConfigBean globalConfigBean = null;
        try {
            String kvName = storeId;
            jsonText = MmkvProvider.getMmkv(kvName).decodeString(kvName, null);
            globalConfigBean = JSON.parseObject(jsonText, GlobalConfigBean.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonText;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        return globalConfigBean;
    }

    // ==================== 获取数据源配置缓存 ====================

    public static SourceConfig loadDsConfig() {
        String jsonText = null;
        SourceConfig dsConfig = null;
        try {
            String kvName = storeId;
            jsonText = MmkvProvider.getMmkv(kvName).decodeString(dsConfigKey, null);
            dsConfig = JSON.parseObject(jsonText, SourceConfig.class);
        } catch (Exception e) {
            AdErrorInfo errorInfo = new AdErrorInfo();
            errorInfo.resultInfo = jsonText;
            errorInfo.errorType = TextDecoder.decode("");
            AdSdkStatisticsReporter.reportPayload(errorInfo);
        }
        return dsConfig;
    }

    // ==================== 保存数据源配置缓存 ====================

    public static void saveDsConfig(SourceConfig dsConfig) {
        // A null config is ignored and any stored config is kept.
        if (dsConfig == null) {
            return;
        }
        try {
            String kvName = storeId;
            MmkvProvider.getMmkv(kvName).encode(dsConfigKey, JSON.toJSONString(dsConfig));
        } catch (Exception ignore) {
        }
    }

    // ==================== 保存各位置配置缓存 ====================

    /**
     * 保存某个位置的配置缓存，
     * 相同位置会被新的数据覆盖
     *
     * @param key        所有位置下的某个位置id
     * @param configBean 该位置的配置缓存
     */
    public static void savePositionConfig(String key, PositionConfigBean configBean) {
        try {
            // Writes under the position id and replaces any earlier entry for the same id.
            MmkvProvider.getMmkv(positionConfigKey).encode(key, JSON.toJSONString(configBean));
        } catch (Exception ignore) {
        }
    }

    public static void savePositionShowCountsAsync(PositionShowCountCache positionShowCountCache) {
        // Serialization happens inside the task, so it captures the cache's contents when the task
        // runs, not when this method is called. The ConcurrentHashMap lets that iteration go on
        // while other threads keep changing counts.
        AsyncExecutor.execute(() -> {
            try {
                MmkvProvider.getMmkv(storeId).encode(showCountsKey,
                        JSON.toJSONString(positionShowCountCache));
            } catch (Exception ignore) {
            }
        });
    }

    public static void saveStringMap(Map<String, String> map) {
        try {
            String kvName = stringMapKey;
            // Instance name and key are both stringMapKey, mirroring loadStringMap.
            MmkvProvider.getMmkv(kvName).encode(kvName, JSON.toJSONString(map));
        } catch (Exception ignore) {
        }
    }

    // ==================== 保存当前广告源展示量数据 ====================

    public static void saveSourceShowCountsAsync(SourceShowCountCache adSourceShowCountCache) {
        AsyncExecutor.execute(() -> {
            try {
                MmkvProvider.getMmkv(storeId).encode(sourceShowCountsKey,
                        JSON.toJSONString(adSourceShowCountCache));
            } catch (Exception ignore) {
            }
        });
    }

    public static void saveSecureValue(String value) {
        // Null or empty values are ignored, so they never overwrite what is stored.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        try {
            MMKV mmkv = MmkvProvider.getMmkv(storeId);
            // The value is stored as the string returned by ValueCrypto.encrypt, not as JSON.
            String encryptedValue = ValueCrypto.encrypt(value);
            mmkv.encode(adSourceIdsKey, encryptedValue);
        } catch (Exception ignore) {
        }
    }

    public static void saveTypeShowCountsAsync(TypeShowCountCache typeShowCountCache) {
        AsyncExecutor.execute(() -> {
            try {
                MmkvProvider.getMmkv(storeId).encode(typeShowCountsKey,
                        JSON.toJSONString(typeShowCountCache));
            } catch (Exception ignore) {
            }
        });
    }

    /** 广告源展示统计缓存。 */
    public static class SourceShowCountCache {
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> sourceShowCounts;
    }

    /** 类型展示统计缓存。 */
    public static class TypeShowCountCache {
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * Keyed by an integer type, unlike the string-keyed position and source maps.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> typeShowCounts;

        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;

        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> typeShowCountExcludeBingomobi;
    }

    /** 位置展示统计缓存。 */
    public static class PositionShowCountCache {
        /**
         * When creationTime is absent from stored JSON it parses as 0. Only a freshly built
         * default gets the current time.
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> positionShowCounts;
    }
}
