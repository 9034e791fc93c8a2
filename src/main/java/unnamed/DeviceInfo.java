/*
 * Keeps one channel string in a static field, shared across the whole process.
 */
package unnamed;

public class DeviceInfo {
    private static String channel;

    public static void setChannel(String channel) {
        DeviceInfo.channel = channel;
    }
}
