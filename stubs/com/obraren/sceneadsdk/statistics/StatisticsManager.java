// Stand-in for the ad SDK's StatisticsManager (analytics): events are only logged; there is no statistics server.
package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public final class StatisticsManager {
    private static final String TAG = "SceneAdSdk_Statistics";
    private static StatisticsManager instance;
    private static String pageEnterFrom;

    public static synchronized StatisticsManager getIns(Context context) {
        if (instance == null) instance = new StatisticsManager();
        return instance;
    }

    public static void recordPageEnterFrom(String enterFrom) {
        pageEnterFrom = enterFrom;
    }

    public static String addEnterFromToLaunchParam(String launchParam, String key, String enterFrom) {
        if (launchParam == null) return null;
        try {
            return new JSONObject(launchParam).put(key, enterFrom).toString();
        } catch (JSONException e) {
            return launchParam;
        }
    }

    public void doStatistics(String eventName, JSONObject properties) {
        LogUtils.logd(TAG, eventName + " " + properties + " from " + pageEnterFrom);
    }

    public void doStatistics(String eventName, Map<String, String> properties) {
        LogUtils.logd(TAG, eventName + " " + properties + " from " + pageEnterFrom);
    }

    public void doMiniGameEven(String eventName, JSONObject properties) {
        doStatistics(eventName, properties);
    }

    public void doPlayMiniGameEven(String eventName, JSONObject properties) {
        doStatistics(eventName, properties);
    }

    public void doAdComponentContainStatistics(List<String> sourceNames) {
        LogUtils.logd(TAG, "ad sources " + sourceNames);
    }

    public void doAdClickStatistics(SceneAdRequest request, String remark, String channel, int count, Map<?, ?> extra) {
        LogUtils.logd(TAG, "ad click " + request.getSceneAdId() + " " + remark + " " + channel + " " + count + " " + extra);
    }

    public void doAdShowStatistics(SceneAdRequest request, String remark, String channel, int displayType, Map<?, ?> extra) {
        LogUtils.logd(TAG, "ad show " + request.getSceneAdId() + " " + remark + " " + channel + " " + displayType + " " + extra);
    }
}
