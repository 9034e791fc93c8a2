package unnamed;

public class NotificationTracker {

    public static void trackFlag(String event, Object value) {
        EventTracker4.trackEvent(event, String.valueOf(value));
    }

    public static void trackAborted(String event, String module, String reason) {
        EventTracker3.trackEvent(event, module, reason);
    }
}
