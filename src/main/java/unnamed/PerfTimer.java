/*
 * Times named spans in milliseconds. markStart records the clock, and logCostTime removes the
 * entry and logs the elapsed time, so each mark logs at most once and an unmarked name logs
 * nothing.
 */
package unnamed;

import com.lorvaria.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class PerfTimer {
    private static final Map<String, Long> starts = new HashMap<>();

    public static synchronized void markStart(String name) {
        starts.put(name, System.currentTimeMillis());
    }

    public static synchronized void logCostTime(String name) {
        Long start = starts.remove(name);
        if (start != null) {
            LogUtils.logi("PerfTimer", name + " " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
