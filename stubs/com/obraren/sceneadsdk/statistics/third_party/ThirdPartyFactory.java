// Stand-in for the ad SDK's third-party statistics (analytics): uploads are only logged.
package com.obraren.sceneadsdk.statistics.third_party;

import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import org.json.JSONObject;

public final class ThirdPartyFactory {
    private static final Statistics STATISTICS = new Statistics();

    public static Statistics getStatistics() {
        return STATISTICS;
    }

    public static final class Statistics {
        public void execUpload(Context context, String eventName, JSONObject properties) {
            LogUtils.logd("SceneAdSdk_ThirdParty", eventName + " " + properties);
        }
    }
}
