/*
 * Keeps ad counters that reset every day: event counts keyed by string, load, request and show
 * counts keyed by ad position type, and load counts per ad source plus a running total. Each of
 * the three stores is loaded lazily from StatsStore on first use and cached in a field of the
 * single instance returned by getInstance. Every read or write goes through a getter that clears
 * the maps once the stored creation time falls on a different day from now. Every write then saves
 * the whole store with one of StatsStore's async save calls.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class AdStatistics {

    /**
     * Lazily loaded event counts that stay null until getCountMap first runs, so recordEvent must
     * call getCountMap before it saves this field.
     */
    private StatsStore.CountStats countStats = null;
    /**
     * Per-source load counts, loaded on the first getSourceStats call and reset there when the day
     * changes.
     */
    private StatsStore.SourceStats sourceStats;
    private StatsStore.PositionStats positionStats;

    @NonNull
    private ConcurrentHashMap<String, Integer> getCountMap() {
        if (this.countStats == null) {
            this.countStats = StatsStore.getPositionShowCounts();
        }

        long creationTime = this.countStats.creationTime;
        long now = System.currentTimeMillis();
        if (!TimeUtils.isSameDay(now, creationTime)) {
            this.countStats.creationTime = System.currentTimeMillis();
            this.countStats.counts = new ConcurrentHashMap<>();
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        if (this.countStats.counts == null) {
            this.countStats.counts  = new ConcurrentHashMap<>();
        }

        return this.countStats.counts;
    }

    /**
     * Applies the same daily reset as getCountMap to sourceCounts, and returns the whole record so
     * callers can pass it to saveSourceShowCountsAsync.
     */
    private StatsStore.SourceStats getSourceStats() {

        if (this.sourceStats == null) {
            this.sourceStats = StatsStore.getSourceShowCounts();
        }

        long creationTime = this.sourceStats.creationTime;
        long now = System.currentTimeMillis();
        if (!TimeUtils.isSameDay(now, creationTime)) {
            this.sourceStats.creationTime = System.currentTimeMillis();
            this.sourceStats.sourceCounts = new ConcurrentHashMap<>();
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        return this.sourceStats;
    }

    /**
     * The daily reset clears loads, requests and shows together, so all three counters for a
     * position type restart from zero at the same moment.
     */
    private StatsStore.PositionStats getPositionStats() {

        if (this.positionStats == null) {
            this.positionStats = StatsStore.getTypeShowCounts();
        }

        long creationTime = this.positionStats.creationTime;
        long now = System.currentTimeMillis();
        if (!TimeUtils.isSameDay(now, creationTime)) {
            this.positionStats.creationTime = System.currentTimeMillis();
            this.positionStats.loads = new ConcurrentHashMap<>();
            this.positionStats.sources = new ConcurrentHashMap<>();
            this.positionStats.shows = new ConcurrentHashMap<>();
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
        }

        return this.positionStats;
    }

    private AdStatistics(){}

    public static AdStatistics getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when the JVM initializes InstanceHolder, which happens once and is
     * thread-safe, so getInstance needs no locking.
     */
    public static class InstanceHolder{
        private static final AdStatistics INSTANCE = new AdStatistics();

        private InstanceHolder(){}

        public static AdStatistics getInstance(){
            return INSTANCE;
        }
    }

    /**
     * 获取总数
     * @return 总数
     */
    public int getTotalCount() {
        // Reads the source-count entry under the key from TextDecoder.decode, the same call
        // recordLoad uses to store its running total of loads that had a source.
        return getSourceCount(TextDecoder.decode(""));
    }

    /**
     * 记录加载，包括加载数、请求数、展示数
     */
    public void recordLoad(final AdLoader loader) {
        final int positionType = loader.getPositionType();

        StatsStore.PositionStats positionStats = this.getPositionStats();
        ConcurrentHashMap<Integer, Integer> loads = positionStats.loads;
        ConcurrentHashMap<Integer, Integer> sources = positionStats.sources;


        // record load
        int nowLoads = 1;
        // A missing key or a null value counts as zero, so the first load of a type stores 1 and a
        // stored 3 becomes 4. Requests and shows below follow the same pattern.
        if (!loads.isEmpty() && loads.containsKey(positionType)) {
            Integer v = loads.get(positionType);
            if (v != null) {
                nowLoads = v + 1;
            }
        }
        loads.put(positionType, nowLoads);

        // Requests are counted only when the loader has a source whose type differs from the
        // decoded marker string, while shows advance with loads on every call.
        if (loader.getSource() != null && !TextDecoder.decode("").equals(loader.getSource().getSourceType())) {
            // record sources
            int nowReq = 1;
            if (!sources.isEmpty() && sources.containsKey(positionType)) {
                Integer v = sources.get(positionType);
                if (v != null) {
                    nowReq = v + 1;
                }
            }
            sources.put(positionType, nowReq);
        }

        // record show
        ConcurrentHashMap<Integer, Integer> shows = positionStats.shows;
        int nowShows = 1;
        if (!shows.isEmpty() && shows.containsKey(positionType)) {
            Integer v = shows.get(positionType);
            if (v != null) {
                nowShows = v + 1;
            }
        }
        shows.put(positionType, nowShows);

        LogUtils.logi(TextDecoder.decode(""),TextDecoder.decode("") + positionType + TextDecoder.decode("") +  nowLoads);
        LogUtils.logi(TextDecoder.decode(""),TextDecoder.decode("") + positionType + TextDecoder.decode("") + nowShows);

        // Saves the position record before source counts are touched, so a loader without a source
        // still has its position counts saved.
        StatsStore.saveTypeShowCountsAsync(positionStats);

        final AdSource source = loader.getSource();
        if (source != null) {
            String sourceName = source.getSourceType();
            StatsStore.SourceStats sourceStats = getSourceStats();
            ConcurrentHashMap<String, Integer> sourceCount = sourceStats.sourceCounts;

            // 更新总加载次数
            int now = 1;
            int total = 1;
            // With an empty map both counters stay 1. Otherwise the source's own count and the
            // running total are each raised from their stored values, e.g. a total of 9 becomes 10
            // while a new source starts at 1.
            if (!sourceCount.isEmpty()) {

                if (sourceCount.containsKey(sourceName)) {
                    Integer v = sourceCount.get(sourceName);
                    if (v != null) {
                        now =  v + 1;
                    }
                }

                if (sourceCount.containsKey(TextDecoder.decode(""))) {

                    Integer v = sourceCount.get(TextDecoder.decode(""));
                    if (v != null) {
                        total =  v + 1;
                    }
                }
            }

            sourceCount.put(TextDecoder.decode(""), total);
            // 更新加载次数
            sourceCount.put(sourceName, now);

            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + total);
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + sourceName + TextDecoder.decode("") + now);
            StatsStore.saveSourceShowCountsAsync(sourceStats);
        }
    }

    /**
     * 记录一次事件
     *
     * @param event 事件标识
     */
    public void recordEvent(final String event) {
        // A null event is ignored without touching the map or the saved record.
        if (event == null) {
            return;
        }

        // getCountMap must run first because it loads countStats, which the save call at the end
        // passes on.
        ConcurrentHashMap<String, Integer> counts = getCountMap();

        int now = 1;
        if (!counts.isEmpty() && counts.containsKey(event)) {
            Integer v = counts.get(event);
            if (v != null) {
                now =  v + 1;
            }
        }

        counts.put(event, now);
        LogUtils.logi(TextDecoder.decode(""), event + TextDecoder.decode("") + now);
        StatsStore.savePositionShowCountsAsync(this.countStats);
    }

    /**
     * 获取广告位加载数
     *
     * @param type 广告位类型
     * @return 加载数
     */
    public int getPositionLoads(int type) {
        // Returns 0 for an unknown type or a null value. The read also applies the daily reset, so
        // after the day changes it reports 0 until new loads are recorded.
        ConcurrentHashMap<Integer, Integer> pLoads = getPositionStats().loads;
        if (!pLoads.isEmpty() && pLoads.containsKey(type)) {
            final Integer v = pLoads.get(type);
            if (v != null) {
                return v;
            }
        }

        return 0;
    }

    /**
     * 获取广告位请求数
     *
     * @param type 广告位类型
     * @return 请求数
     */
    public int getPositionSources(int type) {
        // Counts only loads whose source passed the type check in recordLoad, and returns 0 when
        // absent.
        ConcurrentHashMap<Integer, Integer> sources = getPositionStats().sources;
        if (!sources.isEmpty() && sources.containsKey(type)) {
            final Integer v = sources.get(type);
            if (v != null) {
                return v;
            }
        }

        return 0;
    }

    /**
     * 获取广告源的数量
     *
     * @param sourceType 广告源标识
     * @return 加载数
     */
    public int getSourceCount(String sourceType) {
        // Accepts any string key, including the running-total key read by getTotalCount, and
        // returns 0 when absent.
        ConcurrentHashMap<String, Integer> sourceCount = getSourceStats().sourceCounts;
        if (!sourceCount.isEmpty() && sourceCount.containsKey(sourceType)) {
            final Integer v = sourceCount.get(sourceType);
            if (v != null) {
                return v;
            }
        }

        return 0;
    }

    /**
     * 获取广告位展示数
     *
     * @param type 广告位类型
     * @return 展示数
     */
    public int getPositionShows(int type) {
        // Returns 0 when absent. Because recordLoad raises shows on every load, this tracks
        // getPositionLoads for the same day.
        ConcurrentHashMap<Integer, Integer> shows = getPositionStats().shows;
        if (!shows.isEmpty() && shows.containsKey(type)) {
            final Integer v = shows.get(type);
            if (v != null) {
                return v;
            }
        }

        return 0;
    }

    /**
     * Lists every event as key, decoded separator and count, each followed by a blank line. The
     * order follows ConcurrentHashMap iteration and is not sorted.
     */
    public String dump() {
        StringBuilder sb = new StringBuilder();
        ConcurrentHashMap<String, Integer> counts = getCountMap();
        for (String key : counts.keySet()) {
            Integer value = counts.get(key);
            if (value != null) {
                sb.append(key).append(TextDecoder.decode("")).append(value).append("\n");
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Uses the same lookup as the position getters, but on the event map, so it also applies the
     * daily reset.
     */
    public int getEventCount(String event) {
        ConcurrentHashMap<String, Integer> counts = getCountMap();
        if (!counts.isEmpty() && counts.containsKey(event)) {
            final Integer v = counts.get(event);
            if (v != null) {
                return v;
            }
        }

        return 0;
    }
}
