// Stand-in for Sensors Analytics' SAConfigOptions: takes the options the SDK stand-in does not use.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    public SAConfigOptions(String serverUrl) {}

    public SAConfigOptions enableHeatMap(boolean enable) { return this; }

    public SAConfigOptions enableLog(boolean enable) { return this; }

    public SAConfigOptions disableDataCollect() { return this; }
}
