/*
 * Forwards events to two trackers: trackFlag sends String.valueOf(value) to SensorsEventTracker,
 * so null is sent as "null", and trackAborted passes module and reason to PageEventTracker.
 */
package unnamed;

public class NotificationTracker {

    public static void trackFlag(String event, Object value) {
        SensorsEventTracker.trackEvent(event, String.valueOf(value));
    }

    public static void trackAborted(String event, String module, String reason) {
        PageEventTracker.trackEvent(event, module, reason);
    }
}
