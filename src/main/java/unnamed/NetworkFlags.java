/*
 * Holds a static on/off switch and tests whether network information contains a decoded marker.
 * When the switch is off the result is false. Otherwise a non-empty cached value from
 * RedPacketCache decides the result; if it is empty, netMode 0 selects the primary network info
 * and any other mode selects the secondary.
 */
package unnamed;

public class NetworkFlags {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isTargetNetwork() {
        if (!enabled) return false;
        
        String licenseValue = RedPacketCache.getCachedKeyA();
        if (!licenseValue.isEmpty()) {
            return licenseValue.contains(TextDecoder.decode(""));
        }
        
        int netMode = AppSettings.getInstance().getToolConfigService().getNetMode();
        String networkInfo = (netMode == 0)
            ? AppSettings.getInstance().getToolConfigService().getPrimaryNetworkInfo()
            : AppSettings.getInstance().getToolConfigService().getSecondaryNetworkInfo();
        return networkInfo.contains(TextDecoder.decode(""));
    }

    public static void setEnabled(boolean enabled) {
        NetworkFlags.enabled = enabled;
    }
}
