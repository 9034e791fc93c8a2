/*
 * Reports timing, counter and click events to the SensorsData SDK, either directly through
 * SensorsDataAPI.sharedInstance().track or through SensorsDataHelper.trackEvent2, and echoes some
 * of them to SwitchableLogger. All state is static. startTime is written by startTimer and read by
 * trackTimedEvent. lastPageTime is shared by both trackElapsed methods, so a call to either one
 * restarts the interval for the other. times holds the pending start of each tag for toggleTimer.
 * Each event build catches JSONException and only prints the stack trace, so a failure drops that
 * event.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计时长与事件上报。
 */
public class AnalyticsLogger {
    /**
     * Millisecond timestamp set only by startTimer; it stays zero until then, so trackTimedEvent
     * called first reports the whole current epoch time.
     */
    private static long startTime;
    /**
     * Time of the last trackElapsed or trackElapsedWithFlag call; zero means neither has run,
     * which makes the first report 0 seconds.
     */
    private static long lastPageTime;
    /**
     * Start times keyed by tag for toggleTimer; an entry is removed only after its report
     * succeeds.
     */
    private static Map<String, Long> times = new HashMap<>();

    // 读取时默认为 true，随后立即写回 false
    private static boolean hasNotify = PrefsUtils.getBoolean(TextDecoder.decode(""), true);

    static {
        // Static initializers run in source order, so hasNotify has already been read when this
        // write happens.
        PrefsUtils.putBoolean(TextDecoder.decode(""), false);
    }

    /**
     * 第一次调用记录开始时间，再次调用时上报经过的毫秒数（减去 swap）
     *
     * @param tag  计时标识
     * @param swap 需要扣除的毫秒数
     */
    public static void toggleTimer(String tag, long swap) {
        // A present tag means this is the closing call, which reports and clears the tag; an
        // absent tag starts timing. Example: a start at 1,000 ms and a second call at 4,500 ms
        // with swap 500 reports 3,000.
        if (times.containsKey(tag)) {
            long time = System.currentTimeMillis() - times.get(tag) - swap;
            JSONObject obj = new JSONObject();
            try {
                obj.put(TextDecoder.decode(""), tag);
                obj.put(TextDecoder.decode(""), time);
                obj.put(TextDecoder.decode(""), hasNotify);
                SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), obj);
                SwitchableLogger.i(TextDecoder.decode(""), tag + TextDecoder.decode("") + time + TextDecoder.decode(""));
                // Removal comes after the track call, so after a JSONException the tag stays and
                // the next call reports again from the same start.
                times.remove(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A tag that is already present is never restarted here; the next call with it always
            // reports.
            times.put(tag, System.currentTimeMillis());
        }
    }

    public static void startTimer() {
        startTime = System.currentTimeMillis();
    }

    /**
     * 上报距上次调用经过的秒数
     *
     * @param name 名字
     */
    public static void trackElapsed(String name) {
        JSONObject obj = new JSONObject();
        try {
            long stayTime = 0;
            if (lastPageTime > 0) {
                // Integer division truncates, so 2,999 ms gives 2 seconds.
                stayTime = (System.currentTimeMillis() - lastPageTime) / 1000;
            }
            // Updated before the event is built, so the next call measures from here even if this
            // report fails.
            lastPageTime = System.currentTimeMillis();

            obj.put(TextDecoder.decode(""), name);
            obj.put(TextDecoder.decode(""), stayTime);
            SensorsDataHelper.trackEvent2(TextDecoder.decode(""), obj);
            SwitchableLogger.d(TextDecoder.decode(""), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报距上次调用经过的秒数，并附带一个标记
     *
     * @param name 名字
     */
    public static void trackElapsedWithFlag(String name, boolean flag) {
        JSONObject obj = new JSONObject();
        try {
            long stayTime = 0;
            if (lastPageTime > 0) {
                stayTime = (System.currentTimeMillis() - lastPageTime) / 1000;
            }
            lastPageTime = System.currentTimeMillis();

            obj.put(TextDecoder.decode(""), name);
            obj.put(TextDecoder.decode(""), flag);
            obj.put(TextDecoder.decode(""), stayTime);
            SensorsDataHelper.trackEvent2(TextDecoder.decode(""), obj);
            SwitchableLogger.d(TextDecoder.decode(""), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCount() {
        // The stored counter is incremented and written back first; the event and the log line
        // then read it again from PrefsUtils instead of using the local value.
        int times = PrefsUtils.getInt(TextDecoder.decode(""), 0);
        PrefsUtils.putInt(TextDecoder.decode(""), ++times);
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), PrefsUtils.getInt(TextDecoder.decode(""), 0));
            obj.put(TextDecoder.decode(""), SettingsCache.isCachedFlag());
            SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), obj);
            SwitchableLogger.i(TextDecoder.decode(""), TextDecoder.decode("") + PrefsUtils.getInt(TextDecoder.decode(""), 0) + TextDecoder.decode("") + SettingsCache.isCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends two constant properties alongside the button name, the operation and
     * AppInfo.isNewDay().
     */
    public static void trackEvent(String buttonName, String operate) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), TextDecoder.decode(""));
            obj.put(TextDecoder.decode(""), TextDecoder.decode(""));
            obj.put(TextDecoder.decode(""), buttonName);
            obj.put(TextDecoder.decode(""), AppInfo.isNewDay());
            obj.put(TextDecoder.decode(""), operate);
            SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报点击事件
     *
     * @param toolBtn            事件
     * @param toolClickTypeFrom  来源
     * @param moduleName         名字
     */
    public static void trackClick(String toolBtn, String toolClickTypeFrom, String moduleName) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), toolBtn);
            obj.put(TextDecoder.decode(""), toolClickTypeFrom);
            obj.put(TextDecoder.decode(""), moduleName);
            obj.put(TextDecoder.decode(""), AppInfo.isNewDay());
            SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报两个参数以及距 startTimer 调用经过的毫秒数
     *
     * @param first
     * @param second
     */
    public static void trackTimedEvent(String first, String second) {
        // Elapsed time is computed once for the log line and again for the event, so the two
        // values can differ by a few milliseconds.
        SwitchableLogger.d(TextDecoder.decode(""), first + TextDecoder.decode("") + second + TextDecoder.decode("") + (System.currentTimeMillis() - startTime) + TextDecoder.decode(""));
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), first);
            obj.put(TextDecoder.decode(""), second);
            obj.put(TextDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsDataHelper.trackEvent2(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackTimerToggle(String tag){
        // Same as toggleTimer with nothing subtracted.
        toggleTimer(tag,0);
    }
}
