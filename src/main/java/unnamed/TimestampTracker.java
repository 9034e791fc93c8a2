/*
 * Stores the latest wall-clock time in milliseconds for each string key, in a ConcurrentHashMap.
 * getInstance creates one shared instance lazily, using double-checked locking on a volatile
 * field. The public constructor also allows separate trackers with their own maps.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间戳追踪器
 * 用于按键记录和检索时间戳
 */
public class TimestampTracker {

    private static volatile TimestampTracker instance;
    private Map<String, Long> timestamps;

    public TimestampTracker() {
        timestamps = new ConcurrentHashMap<>();
    }

    /**
     * 获取单例实例
     */
    public static TimestampTracker getInstance() {
        if (instance == null) {
            synchronized (TimestampTracker.class) {
                if (instance == null) {
                    instance = new TimestampTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 记录指定键的时间戳
     */
    public void recordTimestamp(String key) {
        // Null keys are skipped, because ConcurrentHashMap does not accept null keys.
        if (key != null) {
            // Recording the same key again overwrites its earlier time.
            timestamps.put(key, System.currentTimeMillis());
        }
    }

    /**
     * 获取指定键的时间戳
     */
    public long getTimestamp(String key) {
        // Returns 0 both for a null key and for a key that was never recorded.
        if (key == null) {
            return 0L;
        }

        Long timestamp = timestamps.get(key);
        return timestamp != null ? timestamp : 0L;
    }
}
