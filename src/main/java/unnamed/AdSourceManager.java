/*
 * Keeps one process-wide registry that maps ad source keys to AdSource objects, along with the set
 * of keys counted as enabled. The constructor, reached only through getInstance, runs initSources.
 * It registers a source from a module service, then tries one source per key whose params are all
 * non-empty, reports the successful keys to StatisticsManager, and may call init. Later,
 * loadAdSourceConfigs adds sources from AdSourceConfigManager and setPendingSourceNames retries a
 * caller-given list; both skip keys already handled. Factory creation falls back to a
 * FallbackAdSource when nothing is produced, so any key that reaches creation gets a non-null map
 * entry.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 该类是广告源的管理类
 */
public class AdSourceManager {

    /**
     * Keys present here are created by reflection in instantiateSource, while every other config
     * key goes through the factory in tryLoadSource.
     */
    private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();
    private static AdSourceManager instance; //AdSourceManager单例
    private static final String TAG = TextDecoder.decode("");

    /**
     * Keys whose registered sources init() initializes on its single run.
     */
    private final String[] sourcesToInit = {
            TextDecoder.decode(""),
    };
    /**
     * Entries made by reflection or the module service are keyed by getSourceType(), while
     * factory-made entries are keyed by the raw key passed in, so getSource must be given the
     * matching form.
     */
    private Map<String, AdSource> adSources; //该map的值对象是广告源对象，key是广告源类型或名称
    /**
     * Stores upper-cased keys only; loadAdSourceConfigs tests the raw config key, so a config key
     * such as "abc" is not matched by a stored "ABC" and is attempted again.
     */
    private Set<String> enabledSourceKeys;
    private SceneAdParams params;
    private boolean initialized = false;
    /**
     * Set by setPendingSourceNames and read only by processPendingSources.
     */
    private List<String> pendingSourceNames;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        enabledSourceKeys = new HashSet<>();
        initSources();
    }

    /**
     * Walks every config from AdSourceConfigManager and skips a type that is already enabled or
     * has a null config. The non-empty appId, appKey and appSecret values are collected in that
     * order. They serve only as the presence gate for creation; they are not passed to the created
     * source.
     */
    public void loadAdSourceConfigs() {
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getAllConfigs();
        for (String adType : configMap.keySet()) {
            AdSourceIDConfig adIdConfig = configMap.get(adType);
            // 如果已经加载，不再重复加载
            if (enabledSourceKeys.contains(adType) || adIdConfig == null) {
                LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + adType + TextDecoder.decode(""));
                continue;
            }
            List<String> appIds = new ArrayList<>();
            if (!TextUtils.isEmpty(adIdConfig.appId)) {
                appIds.add(adIdConfig.appId);
            }
            if (!TextUtils.isEmpty(adIdConfig.appKey)) {
                appIds.add(adIdConfig.appKey);
            }
            if (!TextUtils.isEmpty(adIdConfig.appSecret)) {
                appIds.add(adIdConfig.appSecret);
            }
            // Because only non-empty values were collected, the emptiness check applied to this
            // array later cannot fail, and an empty array passes as well.
            String[] appIdsInArray = appIds.toArray(new String[0]);

            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(TextDecoder.decode(""),
                        TextDecoder.decode("") + adType + " " + adIdConfig.toString());
                LogUtils.logd(TextDecoder.decode(""),
                        TextDecoder.decode("") + adType + " " + appIdsInArray.length);
            }

            // A class registered for the type wins over the factory; the two paths store the new
            // source under different keys.
            if (adSourceClasses.containsKey(adType)) {
                // 尝试实例化该广告源
                LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
                instantiateSource(adType, appIdsInArray);
            } else {
                // 尝试加载广告源
                LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
                tryLoadSource(adType, appIdsInArray);
            }
        }
    }

    /**
     * Only debug builds check anything here. An installed version code lower than the required one
     * throws, for example installed 3 against required 5. A missing installed record passes, and
     * release builds always get true.
     */
    private boolean checkSdkVersion(String sdkName) {
        if (SceneAdSdk.isDebug()) {
            PluginRegistry.VersionRecord inst = PluginRegistry.findInstalled(sdkName);
            PluginRegistry.VersionRecord record = PluginRegistry.findRequired(sdkName);

            if (inst != null && inst.getVersionCode() < record.getVersionCode()) {
                throw new RuntimeException(TextDecoder.decode("") + sdkName + TextDecoder.decode("") + record.getVersionName());
            }
        }
        return true;
    }

    /**
     * 获取AdSourceManager的单例对象
     *
     * @return AdSourceManager对象
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        // Double-checked creation: the params argument is used only on the first successful call,
        // and later calls ignore it.
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告源
     */
    private void initSources() {
        // Starts from an empty map so that repeated initialization never keeps stale entries.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // Any exception from the module service lookup or source generation is printed and
        // swallowed, so the param-gated sources below are still attempted.
        try {
            //初始化推啊sdk
            String tuiaAppKey = params.getTuiaAppKey();
            if (!TextUtils.isEmpty(tuiaAppKey)) {
                LogUtils.logi(null, TextDecoder.decode(""));
                //初始化推啊SDK，并且查看是否初始化成功
                ITuiaAdService tuiaAdService = ModuleService.getService(ITuiaAdService.class);
                Object generateFoxAdSource = tuiaAdService.generateTuiaFoxAdSource();
                // The service result is registered only if it is an AdSource, under its own
                // getSourceType(); this path does not add anything to enabledSourceKeys.
                if (generateFoxAdSource instanceof AdSource) {
                    LogUtils.logi(null, TextDecoder.decode(""));
                    AdSource adSource = (AdSource) generateFoxAdSource;
                    adSources.put(adSource.getSourceType(), adSource);
                } else {
                    LogUtils.logw(null, TextDecoder.decode(""));
                }
            } else {
                LogUtils.logi(null, TextDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collects only keys whose factory load produced a real source, for the statistics report
        // below.
        List<String> sourceNames = new ArrayList<>();

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getGdtAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getCsjAppId());
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getCsjMediationAppId());

        // Calls with two params require both to be non-empty; one empty value skips the key
        // without registering anything.
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getTongWanAppKey());
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getAdTalkAppKey());
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getKuaiShouAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getPlbAppKey());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getHongYiAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getOneWayAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getTuiaAppKey());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getBaiduAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getKleinAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getMustangAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getInmobiAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getBingomobiAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getIqiyiAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), TextDecoder.decode(""));

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());

        // Registered by reflection with no param gate, before the param-gated factory attempt on
        // the next line.
        addInstantiatedSource(TextDecoder.decode(""), MobTechAdSource.class);
        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getOppoAppId());

        addSourceIfValid(sourceNames, TextDecoder.decode(""), params.getVivoAppId());


        // Reported once, after every attempt, with the keys that loaded successfully.
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdComponentContainStatistics(sourceNames);

        // Preset sources are initialized only when the attribution rules allow it; otherwise
        // init() is left for a later caller.
        if (isAttributionEligible()) {
            this.init();
        }
    }

    /**
     * For callers that run after construction: this throws a RuntimeException instead of creating
     * the instance when getInstance has not yet run.
     */
    public static AdSourceManager getInstanceOrThrow() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException(TextDecoder.decode(""));
    }

    /**
     * The list gains the key only when tryLoadSource returns true, meaning the params are present
     * and the factory produced a non-fallback source.
     */
    private void addSourceIfValid(List<String> sourceNames, String sourceKey, String... args) {
        if (tryLoadSource(sourceKey, args)) {
            sourceNames.add(sourceKey);
        }
    }

    /**
     * A failed newInstance is printed and leaves both the map and the enabled set unchanged.
     */
    private void addInstantiatedSource(String sourceKey, Class<? extends AdSource> clazz) {
        AdSource adSource = null;
        try {
            adSource = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            enabledSourceKeys.add(sourceKey.toUpperCase());
        }
    }

    /**
     * 尝试加载广告源
     *
     * @return 是否加载成功
     */
    private boolean tryLoadSource(String sourceKey, String... ensureOptions) {
        // Missing options return false before any registration, so getSource on that key stays
        // null unless the key was registered elsewhere.
        if (anyEmpty(ensureOptions)) {
            return false;
        }
        boolean loaded = loadAndRegister(sourceKey);
        // checkSdkVersion either returns true or throws, so a loaded source is enabled unless the
        // debug check throws to the caller.
        if (loaded && checkSdkVersion(sourceKey)) {
            enabledSourceKeys.add(sourceKey.toUpperCase());
        }
        return loaded;
    }

    /**
     * 尝试实例化广告源
     *
     * @param ensureOptions 确保这些参数不为空，为空则不会实例化
     */
    private void instantiateSource(String sourceKey, String... ensureOptions) {
        // A key without a registered class is a caller error and raises IllegalArgumentException.
        Class<? extends AdSource> adSourceClazz = adSourceClasses.get(sourceKey);
        if (adSourceClazz == null) {
            throw new IllegalArgumentException(TextDecoder.decode(""));
        }
        if (anyEmpty(ensureOptions)) {
            LogUtils.logw(null, TextDecoder.decode("") + adSourceClazz.getSimpleName() + TextDecoder.decode(""));
            return;
        }

        // A reflection failure only logs, so the source is skipped and nothing is registered.
        AdSource adSource = null;
        try {
            adSource = adSourceClazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logw(null, adSourceClazz.getSimpleName() + TextDecoder.decode(""));
        }

        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            enabledSourceKeys.add(sourceKey.toUpperCase());
            LogUtils.logi(null, TextDecoder.decode("") + adSource.getClass().getSimpleName());
        }
    }

    /**
     * The result is stored even when it is a FallbackAdSource, so a failed load still fills the
     * slot, appears in getSources, and is retried by processPendingSources.
     */
    private boolean loadAndRegister(String adSourceName) {
        AdSource adSource = createSource(adSourceName);
        adSources.put(adSourceName, adSource);
        return !(adSource instanceof FallbackAdSource);
    }

    /**
     * Null or zero options count as "nothing empty", so a call without options always passes.
     * ("a", "") gives true, and () gives false.
     */
    private boolean anyEmpty(String... args) {
        if (args == null || args.length == 0) {
            return false;
        }
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null, because a FallbackAdSource named after sdkName replaces a missing
     * factory result.
     */
    public AdSource createSource(String sdkName) {
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sdkName);
        if (adSource != null) {
            LogUtils.logi(null, TextDecoder.decode("") + sdkName);
        } else {
            LogUtils.loge(null, TextDecoder.decode("") + sdkName + TextDecoder.decode("") + sdkName + TextDecoder.decode("") + sdkName + TextDecoder.decode(""));
            adSource = new FallbackAdSource(sdkName);
        }
        return adSource;
    }

    /**
     * 通过广告源类型{@code sourceType}获取到广告源对象{@code AdSource}
     *
     * @param sourceType 广告源类型
     * @return 广告源对象
     */
    public AdSource getSource(String sourceType) {
        // Returns null for any key that was never registered, including keys skipped for missing
        // params.
        return adSources.get(sourceType);
    }

    /**
     * 获取当前配置下所有可用的广告源，包括兜底广告源
     */
    public List<AdSource> getSources() {
        // Returns a fresh list, so changing it does not alter the registry; its order follows the
        // HashMap and is unspecified.
        return new ArrayList<>(adSources.values());
    }

    /**
     * Forwards the flag to every registered source, fallback entries included.
     */
    public void setPersonalizedEnable(boolean enable) {
        if (adSources == null) {
            LogUtils.logw(null, TextDecoder.decode(""));
            return;
        }

        Collection<AdSource> sources = adSources.values();
        for (AdSource source : sources) {
            source.personalEnable(enable);
        }
    }

    /**
     * The list must not be null, because its toArray runs before the null check in
     * processPendingSources. It replaces any earlier list and is processed at once.
     */
    public void setPendingSourceNames(List<String> pendingSourceNames) {
        this.pendingSourceNames = pendingSourceNames;
        LogUtils.logw(null, TextDecoder.decode("") + Arrays.toString(this.pendingSourceNames.toArray()));
        processPendingSources();
    }

    private void processPendingSources() {
        if (pendingSourceNames == null || pendingSourceNames.size() <= 0) {
            return;
        }

        for (String sourceName : pendingSourceNames) {
            LogUtils.logi(TAG, TextDecoder.decode("") + sourceName);
            AdSource adSource = getSource(sourceName);
            // Only a missing, fallback or stub entry is retried; a name that already has a real
            // source is skipped.
            if (adSource != null && !(adSource instanceof FallbackAdSource) && !(adSource instanceof StubAdSource)) {
                if (TextUtils.isEmpty(sourceName)) {
                    LogUtils.loge(TAG, TextDecoder.decode(""));
                } else {
                    LogUtils.logw(TAG, TextDecoder.decode("") + sourceName + TextDecoder.decode(""));
                }
                continue;
            }
            // Keys from params are preferred; only if there are none is the config looked up under
            // the upper-cased name.
            List<String> sourceIdConfigs = params.getKeysByAdSource(sourceName);
            if (sourceIdConfigs == null || sourceIdConfigs.size() == 0) {
                AdSourceIDConfig adIdConfig = AdSourceConfigManager.getInstance().getAllConfigs().get(sourceName.toUpperCase());
                sourceIdConfigs = adIdConfig != null ? adIdConfig.toList() : null;
            }
            if (sourceIdConfigs != null && sourceIdConfigs.size() > 0) {
                // On success the upper-cased name is enabled. On failure the fallback stays in the
                // map, so a later call retries it.
                boolean loaded = loadAndRegister(sourceName);
                if (loaded) {
                    enabledSourceKeys.add(sourceName.toUpperCase());
                    LogUtils.logi(TAG, TextDecoder.decode("") + sourceName + TextDecoder.decode(""));
                    continue;
                }
                LogUtils.logw(TAG, TextDecoder.decode("") + sourceName + TextDecoder.decode(""));
                continue;
            }
            LogUtils.loge(TAG, TextDecoder.decode("") + sourceName + TextDecoder.decode(""));
        }
    }

    /**
     * 初始化预设的广告源，只执行一次
     */
    public void init() {
        // Runs at most once; the flag is set even when none of the preset keys had a source.
        if (initialized) {
            return;
        }

        for (String sourceName : sourcesToInit) {
            AdSource adSource = getSource(sourceName);
            // Readiness is checked again inside the lock, so two callers racing on the same key
            // object do not both call init.
            if (adSource != null && !adSource.isReady()) {
                synchronized (sourceName) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * 是否应该加载广告源
     *
     * @return true - 加载，false - 不加载
     */
    private boolean isAttributionEligible() {
        // Without SDK params nothing is loaded.
        if (SceneAdSdk.getParams() == null) {
            return false;
        }
        // With inner attribution, loading depends on the channel not being natural; otherwise it
        // depends on the params not forcing a natural user.
        if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
            // 由SDK内部归因，不是自然量时才加载
            boolean isNatural = DeviceActivateManager.getInstance().resolveNatureChannel();
            return !isNatural;
        }
        // 非强制自然量用户时才加载
        return !SceneAdSdk.getParams().isForceNatureUser();
    }
}
