// Stand-in for the outside-scene (lock screen, flow ad) SDK's facade: it keeps the switches it is given and shows nothing.
package unnamed;

import android.app.Application;

public class SdkFacade {
    private static boolean initialized;
    private static boolean unlockOldStyle;
    private static boolean sysShowFlowAd;
    private static boolean newSceneOSEnable;
    private static boolean reserved;
    private static boolean oaEnabled;
    private static boolean logcatEnabled;
    private static Runnable shownCountHandler;

    public static void setUnlockOldStyle2(boolean enable) {
        unlockOldStyle = enable;
    }

    public static void setSysShowFlowAd(boolean enable) {
        sysShowFlowAd = enable;
    }

    public static void setShownCountHandler2(Runnable handler) {
        shownCountHandler = handler;
    }

    public static void setNewSceneOSEnable2(boolean enable) {
        newSceneOSEnable = enable;
    }

    public static void reserved(boolean value) {
        reserved = value;
    }

    public static void setOAEnabled(boolean enable) {
        oaEnabled = enable;
    }

    public static void setLogcatEnabled(boolean enable) {
        logcatEnabled = enable;
    }

    public static void requestConfig() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initFull(Application application, String appKey, String adAppId, String umengAppId, boolean isDebug, int agentId, String channelPackage) {
        initialized = true;
    }

    public static void initAppLifecycle(Application application) {
    }
}
