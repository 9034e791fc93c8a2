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
    private static long startTime;
    private static long lastPageTime;
    private static Map<String, Long> times = new HashMap<>();

    // 读取时默认为 true，随后立即写回 false
    private static boolean hasNotify = PrefsUtils.getBoolean(StringDecoder.decode(""), true);

    static {
        PrefsUtils.putBoolean(StringDecoder.decode(""), false);
    }

    /**
     * 第一次调用记录开始时间，再次调用时上报经过的毫秒数（减去 swap）
     *
     * @param tag  计时标识
     * @param swap 需要扣除的毫秒数
     */
    public static void toggleTimer(String tag, long swap) {
        if (times.containsKey(tag)) {
            long time = System.currentTimeMillis() - times.get(tag) - swap;
            JSONObject obj = new JSONObject();
            try {
                obj.put(StringDecoder.decode(""), tag);
                obj.put(StringDecoder.decode(""), time);
                obj.put(StringDecoder.decode(""), hasNotify);
                SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
                Logger2.i(StringDecoder.decode(""), tag + StringDecoder.decode("") + time + StringDecoder.decode(""));
                times.remove(tag);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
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
                stayTime = (System.currentTimeMillis() - lastPageTime) / 1000;
            }
            lastPageTime = System.currentTimeMillis();

            obj.put(StringDecoder.decode(""), name);
            obj.put(StringDecoder.decode(""), stayTime);
            SensorsDataHelper.trackEvent2(StringDecoder.decode(""), obj);
            Logger2.d(StringDecoder.decode(""), obj.toString());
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

            obj.put(StringDecoder.decode(""), name);
            obj.put(StringDecoder.decode(""), flag);
            obj.put(StringDecoder.decode(""), stayTime);
            SensorsDataHelper.trackEvent2(StringDecoder.decode(""), obj);
            Logger2.d(StringDecoder.decode(""), obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCount() {
        int times = PrefsUtils.getInt(StringDecoder.decode(""), 0);
        PrefsUtils.putInt(StringDecoder.decode(""), ++times);
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), PrefsUtils.getInt(StringDecoder.decode(""), 0));
            obj.put(StringDecoder.decode(""), BuildInfo.isCachedFlag());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
            Logger2.i(StringDecoder.decode(""), StringDecoder.decode("") + PrefsUtils.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("") + BuildInfo.isCachedFlag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(String buttonName, String operate) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""));
            obj.put(StringDecoder.decode(""), buttonName);
            obj.put(StringDecoder.decode(""), AppInfo.isNewDay());
            obj.put(StringDecoder.decode(""), operate);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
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
            obj.put(StringDecoder.decode(""), toolBtn);
            obj.put(StringDecoder.decode(""), toolClickTypeFrom);
            obj.put(StringDecoder.decode(""), moduleName);
            obj.put(StringDecoder.decode(""), AppInfo.isNewDay());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), obj);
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
        Logger2.d(StringDecoder.decode(""), first + StringDecoder.decode("") + second + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), first);
            obj.put(StringDecoder.decode(""), second);
            obj.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsDataHelper.trackEvent2(StringDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackTimerToggle(String tag){
        toggleTimer(tag,0);
    }
}
