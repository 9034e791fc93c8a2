/*
 * Tracks the eCPM of each shown ad and turns the running daily total into an ARPU figure that is
 * persisted in MMKV. loadAd passes an AdLoader's position type, source type, position id and eCPM
 * to fetchEcpm. fetchEcpm uses the loader's own eCPM when it is nonzero; otherwise it looks the
 * value up in two maps filled from a fetched eCPM config. The result goes to accumulateEcpm, which
 * updates the day's counters. The maps are keyed first by ad platform and code id, then by ad
 * type, and are rebuilt from the MMKV copy of the last config when a fetch fails. One instance is
 * shared through InstanceHolder, so the counters and maps are process-wide state.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueManager implements AdSource {
    private static final String TAG = TextDecoder.decode("");
    private static final String CACHE_KEY = TextDecoder.decode("");
    private static final String LAST_DATE_KEY = TextDecoder.decode("");
    private static final String DATA_KEY = TextDecoder.decode("");
    private static final String FIRST_DATE_KEY = TextDecoder.decode("");
    /**
     * 广告平台 - 广告位ecpm<key, <placement_id, ecpm>>
     */
    private final Map<String, Map<String, String>> positionEcpmMap = new HashMap<>();

    /**
     * 广告类型 - 广告ecpm<ad_type, ecpm>
     */
    private final Map<Integer, String> typeEcpmMap = new HashMap<>();

    /**
     * Taken for writing only in accumulateEcpm. It makes each ad's counter update, ARPU
     * computation and MMKV write one unit relative to other accumulateEcpm calls. The eCPM maps
     * are not guarded by it.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * 上次同步时间
     */
    private long lastSyncTime = -1;

    /**
     * Formats both the stored day stamps and today's date, so every date check here is plain
     * string equality.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(TextDecoder.decode(""), Locale.getDefault());
    /**
     * Holds the persisted day counters, the last-date marker and the JSON of the last successfully
     * fetched config.
     */
    private final MMKV mmkv = MmkvFactory.create(TextDecoder.decode(""));
    /**
     * Day counters restored by the constructor and zeroed by accumulateEcpm when lastUpdateDate is
     * not today's formatted date.
     */
    private int showCount = 0;
    private BigDecimal accumulativeEcpm;
    private BigDecimal arpu;
    private String lastUpdateDate;


    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, so
     * the constructor's MMKV read runs a single time.
     */
    public static class InstanceHolder {

        private static final AdRevenueManager INSTANCE = new AdRevenueManager();

        private InstanceHolder() {
        }

        public static AdRevenueManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdRevenueManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Restores the counters from cached CacheData JSON. If nothing is cached or parsing yields
     * null, both BigDecimals start at zero, showCount at 0 and lastUpdateDate stays null. A null
     * lastUpdateDate makes the first accumulateEcpm treat the day as new.
     */
    private AdRevenueManager() {
        String cache = mmkv.getString(TextDecoder.decode(""), null);
        if (!TextUtils.isEmpty(cache)) {
            CacheData cacheData = JSON.parseObject(cache, CacheData.class);
            if (cacheData != null) {
                showCount = cacheData.showCount;
                accumulativeEcpm = new BigDecimal(cacheData.accumulatedEcpm);
                arpu = new BigDecimal(cacheData.accumulatedArpu);
                lastUpdateDate = cacheData.cacheDayArpu;
            }
        }
        if (accumulativeEcpm == null) {
            accumulativeEcpm = new BigDecimal(0);
        }
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    @Override
    public void loadAd(AdLoader adLoader, AdCallback adCallback) {
        // A null loader is ignored and the callback is never invoked.
        if (adLoader == null) {
            return;
        }

        requestEcpm(
                adLoader.getPositionType(),
                adLoader.getSource().getSourceType(),
                adLoader.getPositionId(),
                adLoader.getEcpm(),
                adCallback);
    }

    @Override
    public int getAdType() {
        return 10;
    }

    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * Resolves the eCPM for the shown ad, then adds it to the day's totals; the callback only
     * hears from accumulateEcpm.
     */
    private void requestEcpm(int positionType, String sourceType, String positionId, double localEcpm, AdCallback adCallback) {
        fetchEcpm(positionType, sourceType, positionId, localEcpm, ecpm -> accumulateEcpm(positionId, adCallback, ecpm));
    }

    @Override
    public void registerCallback(AdCallback adCallback) {

    }

    /**
     * May start a refresh, and returns null whenever both maps are still empty, even if that
     * refresh later fills them, so callers must ask again afterwards.
     */
    public BigDecimal getEcpm(int positionType, String sourceType, String positionId) {
        return getCachedEcpm(positionType, sourceType, positionId, true);
    }

    /**
     * Checks the platform map by sourceType then positionId first, and falls back to the ad-type
     * map by positionType; it returns null if neither has a value. Stored strings are parsed with
     * new BigDecimal, so a non-numeric value throws NumberFormatException.
     */
    private BigDecimal getCachedEcpm(int positionType, String sourceType, String positionId, boolean autoRefresh) {
        if (autoRefresh) {
            // Empty maps mean no config has been processed yet; with autoRefresh on, the method
            // starts a fetch and gives up for this call.
            if (positionEcpmMap.isEmpty() && typeEcpmMap.isEmpty()) {
                refresh();
                return null;
            }
        }

        /*
         * 非当天同步的数据，到中午12点12分后重新同步最新数据
         */
        long syncTime = lastSyncTime;
        // lastSyncTime stays -1 until a fetch succeeds, so no staleness refresh is tried before
        // that. Hour and minute are tested separately: 12:20 and 16:45 pass, 14:05 does not. The
        // lookup below still reads the maps as they are at this moment.
        if (syncTime != -1) {
            if (!TimeUtils.isSameDay(syncTime, System.currentTimeMillis())) {
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12) {
                    if (Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                        refresh();
                    }
                }
            }
        }

        // A per-position value wins over the per-type value when both exist.
        if (!positionEcpmMap.isEmpty()) {
            if (positionEcpmMap.containsKey(sourceType)) {
                Map<String, String> map = positionEcpmMap.get(sourceType);
                if (map != null) {
                    String ecpm = map.get(positionId);
                    if (ecpm != null) {
                        return new BigDecimal(ecpm);
                    }
                }
            }
        }

        if (!typeEcpmMap.isEmpty()) {
            if (typeEcpmMap.containsKey(positionType)) {
                String ecpm = typeEcpmMap.get(positionType);
                if (ecpm != null) {
                    return new BigDecimal(ecpm);
                }
            }
        }
        return null;
    }

    public void refresh() {
        fetchEcpmConfig(null);
    }

    /**
     * Records one shown ad: resets on a new day, adds the eCPM, recomputes ARPU, reports a change
     * and persists everything, all under the write lock.
     */
    private void accumulateEcpm(String positionId, AdCallback adCallback, BigDecimal bigDecimal) {
        lock.writeLock().lock();
        try {
            String TAG = AdRevenueManager.TAG;
            LogUtils.logd(TAG, TextDecoder.decode("") + positionId);
            LogUtils.logd(TAG, TextDecoder.decode("") + bigDecimal);

            // A new day starts from zero; a null lastUpdateDate (nothing cached) also counts as
            // not today.
            if (!isToday(lastUpdateDate)) {
                showCount = 0;
                accumulativeEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }
            LogUtils.logd(TAG, TextDecoder.decode("") + showCount);
            LogUtils.logd(TAG, TextDecoder.decode("") + accumulativeEcpm.toString());
            LogUtils.logd(TAG, TextDecoder.decode("") + arpu.toString());

            showCount += 1;
            accumulativeEcpm = accumulativeEcpm.add(bigDecimal);
            LogUtils.logd(TAG, TextDecoder.decode("") + showCount);
            LogUtils.logd(TAG, TextDecoder.decode("") + accumulativeEcpm.toString());

            // ARPU is accumulated eCPM × 100 / 1000, kept to three decimals and rounded away from
            // zero. For example, 12.34 gives 1.234, and 5.0001 gives 500.01 / 1000 = 0.50001,
            // which rounds up to 0.501.
            BigDecimal arpu2 = accumulativeEcpm
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(TAG, TextDecoder.decode("") + arpu2.toString());

            // compareTo ignores scale, so 1.5 and 1.500 count as unchanged. A changed value is
            // passed as a string to adCallback.onError.
            if (isDateUpdatedToday()) {
                LogUtils.logd(TAG, TextDecoder.decode(""));
                int compared = arpu2.compareTo(arpu);
                if (compared != 0) {
                    LogUtils.logd(TAG, TextDecoder.decode(""));
                    if (adCallback != null) {
                        adCallback.onError(arpu2.toString());
                    }
                }
            } else {
                LogUtils.logd(TAG, TextDecoder.decode(""));
            }
            LogUtils.logd(TAG, TextDecoder.decode(""));
            arpu = arpu2;
            // Stamping today's date stops the reset above from firing again until the formatted
            // date changes.
            lastUpdateDate = dateFormat.format(System.currentTimeMillis());

            String cacheAdData = CacheData.toJson(
                    showCount,
                    accumulativeEcpm.toString(),
                    arpu.toString(),
                    lastUpdateDate
            );
            // Persisted on every shown ad so that the constructor can restore today's totals after
            // a restart.
            mmkv.putString(DATA_KEY, cacheAdData);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Returns true when the stored date equals today's formatted date. When no date is stored, it
     * saves today's date first and returns true; the date is written only in that case.
     */
    private boolean isDateUpdatedToday() {
        String date = mmkv.getString(LAST_DATE_KEY, null);
        if (TextUtils.isEmpty(date)) {
            mmkv.putString(LAST_DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * A null or empty date is treated as not today.
     */
    private boolean isToday(String lastUpdateDate) {
        if (TextUtils.isEmpty(lastUpdateDate)) {
            return false;
        }
        return lastUpdateDate.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * Gives callback a value on every branch: the nonzero local value, a cached value, a value
     * found after a config fetch, or zero when the fetch fails or still has no entry. Only an
     * exact 0 triggers the lookup; any other value, negative included, is passed straight through.
     */
    public void fetchEcpm(
            int positionType,
            String sourceType,
            String positionId,
            double localEcpm,
            EcpmCallback callback) {
        /**
         * 无本地ecpm
         */
        if (localEcpm == 0) {
            /**
             * 取缓存
             */
            BigDecimal cacheEcpm = getCachedEcpm(positionType, sourceType, positionId, false);
            if (cacheEcpm != null) {
                callback.onEcpm(cacheEcpm);
                return;
            }

            /**
             * 无缓存，请求ecpm config
             */
            fetchEcpmConfig(new ResponseCallback<Integer>() {
                @Override
                public void onSuccess(Integer object) {
                    // Re-reads the maps that processData has just filled. autoRefresh is off, so a
                    // still-missing entry cannot start another fetch.
                    BigDecimal bigDecimal = getCachedEcpm(positionType, sourceType, positionId, false);
                    if (bigDecimal != null) {
                        callback.onEcpm(bigDecimal);
                        return;
                    }
                    callback.onEcpm(BigDecimal.valueOf(0));
                }

                @Override
                public void onFail(String message) {
                    callback.onEcpm(BigDecimal.valueOf(0));
                }
            });
        } else {
            callback.onEcpm(BigDecimal.valueOf(localEcpm));
        }
    }

    /**
     * Receives the resolved eCPM; every branch of fetchEcpm passes a non-null value.
     */
    public interface EcpmCallback {

        void onEcpm(BigDecimal bigDecimal);
    }

    /**
     * 请求ecpm配置，失败时使用本地缓存
     */
    private void fetchEcpmConfig(ResponseCallback<Integer> responseCallback) {
        // On success the response is merged into the maps and its JSON saved to MMKV for later
        // failures. On failure the saved JSON is parsed and merged instead; with nothing saved,
        // responseCallback gets onFail.
        EcpmConfigRepository.create(SceneAdSdk.getApplication())
                .fetchConfig(new ResponseCallback<EcpmData>() {
                    @Override
                    public void onSuccess(EcpmData response) {
                        processData(response);
                        mmkv.putString(TextDecoder.decode(""), JSON.toJSONString(response));
                        /**
                         * 非本地数据
                         */
                        lastSyncTime = 0;
                        // lastSyncTime is first set to 0, which is no longer -1, so the staleness
                        // check in getCachedEcpm becomes active. It gets the real time only when
                        // the fetch completes past the hour-and-minute test below.
                        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12) {
                            if (Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                                lastSyncTime = System.currentTimeMillis();
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        /**
                         * 同步失败，加载本地缓存数据，如若存在，使用，不存在，忽略，下次进入，重新加载
                         */
                        String cacheData = mmkv.getString(TextDecoder.decode(""), null);
                        if (!TextUtils.isEmpty(cacheData)) {
                            EcpmData data = JSON.parseObject(cacheData, EcpmData.class);
                            if (data != null) {
                                processData(data);
                                return;
                            }
                        }
                        processData(null);
                    }

                    // Merges into the maps without clearing them, so entries absent from a newer
                    // config keep their old values.
                    private void processData(EcpmData data) {
                        if (data == null) {
                            if (responseCallback != null) {
                                responseCallback.onFail(TextDecoder.decode(""));
                            }
                            return;
                        }

                        if (data.adIdEcpmList != null) {
                            // Copying into a ConcurrentSkipListSet orders entries by their
                            // compareTo and keeps only the first of any entries that compare
                            // equal; the elements must be Comparable.
                            NavigableSet<EcpmData.AdIdEcpm> sortedSet = new ConcurrentSkipListSet<>(data.adIdEcpmList);
                            for (EcpmData.AdIdEcpm adIdEcpm : sortedSet) {
                                if (adIdEcpm == null) {
                                    continue;
                                }

                                String name = adIdEcpm.adPlatform;
                                if (name == null) {
                                    continue;
                                }

                                Map<String, String> eventMap;
                                if (positionEcpmMap.containsKey(name)) {
                                    eventMap = positionEcpmMap.get(name);
                                    if (eventMap == null) {
                                        eventMap = new HashMap<>();
                                        positionEcpmMap.put(name, eventMap);
                                    }

                                    if (!eventMap.containsKey(adIdEcpm.codeId)) {
                                        eventMap.put(adIdEcpm.codeId, adIdEcpm.ecpm);
                                    }
                                } else {
                                    eventMap = new HashMap<>();
                                    positionEcpmMap.put(name, eventMap);
                                }
                                // Net effect of both branches: each entry with a platform ends up
                                // as codeId → ecpm under that platform, and a later entry in
                                // sorted order overwrites an earlier one with the same codeId.
                                eventMap.put(adIdEcpm.codeId, adIdEcpm.ecpm);
                            }
                        }
                        if (data.seriesEcpmList != null) {
                            NavigableSet<EcpmData.SeriesEcpm> sortedSet = new ConcurrentSkipListSet<>(data.seriesEcpmList);
                            // the newest value of each type in this answer replaces the earlier one
                            Map<Integer, String> newestEcpm = new HashMap<>();
                            // Only the first value per adType in sorted order is kept, so the
                            // entry that sorts first for a type is the one written; putAll then
                            // replaces any older value stored for that type.
                            for (EcpmData.SeriesEcpm seriesEcpm : sortedSet) {
                                if (!newestEcpm.containsKey(seriesEcpm.adType)) {
                                    newestEcpm.put(seriesEcpm.adType, seriesEcpm.ecpm);
                                }
                            }
                            typeEcpmMap.putAll(newestEcpm);
                        }
                        if (responseCallback != null) {
                            // Success carries HTTP_OK (200) as a fixed status value.
                            responseCallback.onSuccess(HttpURLConnection.HTTP_OK);
                        }
                    }
                });
    }


    public static class CacheData {

        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulatedEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulatedArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private CacheData() {
        }

        /**
         * Builds and serializes in one step; the amounts arrive as strings so the BigDecimal
         * digits are kept exactly.
         */
        public static String toJson(
                int currentAdCount,
                String accumulatedEcpm,
                String accumulatedArpu,
                String cacheDayArpu) {
            CacheData cacheData = new CacheData();
            cacheData.showCount = currentAdCount;
            cacheData.accumulatedEcpm = accumulatedEcpm;
            cacheData.accumulatedArpu = accumulatedArpu;
            cacheData.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(cacheData);
        }
    }
}
