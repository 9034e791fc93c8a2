package unnamed;

public class EventReporter2 {

    public static void report(String event, int code) {
        EventTracker4.trackEvent(event, String.valueOf(code));
    }

    public static <T> void saveValue(String key, Class<T> type, T value) {
        KeyValueStore.put(key, type, value);
    }
}
