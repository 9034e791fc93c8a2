// Stand-in for Sensors Analytics' ScreenAutoTracker interface (a screen that names its URL).
package com.sensorsdata.analytics.android.sdk;

public interface ScreenAutoTracker {
    String getScreenUrl();
}
