/*
 * Static gate around plugin-host start-up: every entry point does nothing until setEnabled(true).
 * initPluginsThrottled allows at most one start per 30-minute window, recording the time under the
 * class lock before handing off to PluginManager.
 */
package unnamed;

import android.content.Context;

import com.cyz.virtualapk.hostlib.PluginAPI;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class PluginBootstrap {

    private static boolean enabled = false;
    private static long sLastInitTime = 0;

    /**
     * 1,800,000 ms is 30 minutes.
     */
    private static final long MIN_INIT_INTERVAL_MS = 1800000L;
    private static final int RETRY_LIMIT = 30;

    public static void attachBaseContext(Context base) {
        if (enabled) {
            PluginAPI.attachBaseContext(base);
        }
    }

    public static void initPluginHost(Context context) {
        if (enabled) {
            PluginFileManager.copyAssets(context);
        }
    }

    public static void initPluginsWithUpdate(Context context) {
        if (enabled) {
            PluginHostConfig hostConfig = new PluginHostConfig(context);
            hostConfig.initHost(PluginAPI.getHostVersion(), null, null);
            PluginAPI.initPlugins(context);
        }
    }

    public static void setEnabled(boolean enabledValue) {
        PluginBootstrap.enabled = enabledValue;
    }

    public static void initPluginsThrottled(Context context) {
        if (!enabled) {
            return;
        }
        // The check and the update happen under one lock, so two threads cannot both pass in the
        // same window.
        synchronized (PluginBootstrap.class) {
            // Zero means never started, so the first call always passes; a call 29 minutes after a
            // start is logged and refused.
            if (sLastInitTime != 0L && System.currentTimeMillis() - sLastInitTime <= MIN_INIT_INTERVAL_MS) {
                LogUtils.logw(TextDecoder.decode("") , TextDecoder.decode(""));
                return;
            }
            // The timestamp is set before start runs, so a start that fails still blocks further
            // attempts for the window.
            sLastInitTime = System.currentTimeMillis();
        }
        PluginManager.getInstance(context).start(context, PluginAPI.getHostVersion(),
                () -> PluginAPI.initPlugins(context));
    }
}
