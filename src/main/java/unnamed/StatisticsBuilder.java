/*
 * Fluent builder that collects page, source, action and duration into one JSONObject and sends it
 * as a single statistics event named EVENT_NAME. create() returns a new builder, and each put
 * method returns the same builder, logging a JSONException instead of throwing it. send() hands
 * the object to StatisticsManager. The public EVENT_* constants are not used inside this class.
 */
package unnamed;

import c.x.s.InsideGuideService;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsBuilder {
    private static final String logTag = InsideGuideService.TAG + TextDecoder.decode("");

    private static final String EVENT_NAME = TextDecoder.decode("");
    private static final String KEY_PAGE = TextDecoder.decode("");
    private static final String KEY_SOURCE = TextDecoder.decode("");
    private static final String KEY_ACTION = TextDecoder.decode("");
    private static final String KEY_DURATION = TextDecoder.decode("");

    public static final String EVENT_CLICK = TextDecoder.decode("");
    public static final String EVENT_SHOW = TextDecoder.decode("");
    public static final String EVENT_CLOSE = TextDecoder.decode("");
    public static final String EVENT_SKIP = TextDecoder.decode("");
    public static final String EVENT_FINISH = TextDecoder.decode("");
    public static final String EVENT_LOAD = TextDecoder.decode("");
    public static final String EVENT_ERROR = TextDecoder.decode("");
    public static final String EVENT_RETRY = TextDecoder.decode("");
    public static final String EVENT_CANCEL = TextDecoder.decode("");
    public static final String EVENT_PAUSE = TextDecoder.decode("");

    public static final String EVENT_RESUME = TextDecoder.decode("");

    public static final String EVENT_COMPLETE = TextDecoder.decode("");
    /**
     * Putting the same key again overwrites the earlier value. With org.json, putting a null
     * String removes the key instead.
     */
    private final JSONObject params;

    private StatisticsBuilder() {
        params = new JSONObject();
    }

    public static StatisticsBuilder create() {
        return new StatisticsBuilder();
    }

    public StatisticsBuilder putDuration(long duration) {
        try {
            params.put(KEY_DURATION, duration);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatisticsBuilder putAction(String action) {
        try {
            params.put(KEY_ACTION, action);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatisticsBuilder putSource(String source) {
        try {
            params.put(KEY_SOURCE, source);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    public StatisticsBuilder putPage(String page) {
        try {
            params.put(KEY_PAGE, page);
        } catch (JSONException e) {
            LogUtils.loge(logTag, e);
        }
        return this;
    }

    /**
     * The builder stays usable after send, and further puts change the same params object.
     */
    public void send() {
        StatisticsManager.getIns(SceneAdPrefs.getApplicationContext2())
                .doStatistics(EVENT_NAME, params);
    }
}
