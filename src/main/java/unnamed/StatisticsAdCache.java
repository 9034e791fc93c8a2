/*
 * A process-wide cache of ad statistics beans keyed by string, reached through one lazily created
 * shared instance.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;

public class StatisticsAdCache {

    private static volatile StatisticsAdCache instance;

    private LinkedTreeMap<String , StatisticsAdBean> entries = new LinkedTreeMap<>();

    public static StatisticsAdCache getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check inside the lock keeps two threads from creating two
        // caches.
        if (instance == null) {
            synchronized (StatisticsAdCache.class) {
                if (instance == null) {
                    instance = new StatisticsAdCache();
                }
            }
        }
        return instance;
    }

    public StatisticsAdBean get(String key) {
        if (TextUtils.isEmpty(key)) return null;
        return entries.get(key);
    }

    /**
     * 缓存广告统计数据
     */
    public void put(String key , StatisticsAdBean model) {
        entries.put(key,model);
    }

}
