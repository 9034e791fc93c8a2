/*
 * Reads the push-enabled flag from FeatureConfigManager's current config on every call, without
 * caching it.
 */
package unnamed;

public class NetGlobalHolder {

    public static boolean openPushSetting() {
        return FeatureConfigManager.getInstance().getConfig().isPushEnabled();
    }
}
