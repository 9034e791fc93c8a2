// Stand-in for Sensors Analytics' SensorsDataAPI: accepts the calls and sends nothing (no analytics server here).
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import java.util.List;

import org.json.JSONObject;

public class SensorsDataAPI {
    public enum AutoTrackEventType { APP_START, APP_END, APP_VIEW_SCREEN }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public static SensorsDataAPI sharedInstance() { return INSTANCE; }

    /**
     * Options are ignored and the same instance is returned, unlike the real SDK, which
     * initializes from them.
     */
    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) { return INSTANCE; }

    public void identify(String distinctId) {}

    public void enableDataCollect() {}

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {}

    public void trackFragmentAppViewScreen() {}

    public void profileSetOnce(JSONObject properties) {}

    public void registerSuperProperties(JSONObject properties) {}

    public void setTrackEventCallBack(SensorsDataTrackEventCallBack callBack) {}

    public void addEventListener(SAEventListener listener) {}

    public void flush() {}

    public void enableLog(boolean enable) {}

    public void enableReactNativeAutoTrack() {}

    public void enableHeatMap() {}

    public void showUpX5WebView(Object x5WebView, boolean enableVerify) {}

    public void track(String eventName, JSONObject properties) {}

    public void trackInstallation(String eventName) {}
}
