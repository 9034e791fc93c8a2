// Stand-in for Sensors Analytics' SensorsDataAutoTrackHelper: the auto-track hooks record nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {}

    public static void loadUrl2(View webView, String url) {}

    public static void postUrl2(View webView, String url, byte[] postData) {}
}
