// Stand-in for the VirtualAPK plugin host's PluginAPI (com.cyz.virtualapk.hostlib): there are no plugins to load here.
package com.cyz.virtualapk.hostlib;

import android.content.Context;

public class PluginAPI {
    public static void attachBaseContext(Context base) {}

    public static int getHostVersion() {
        return 0;
    }

    public static void initPlugins(Context context) {}
}
