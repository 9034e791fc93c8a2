/*
 * Static pass-throughs: one sends an event with its numeric code, converted to text, to the
 * tracker; the other saves a typed value under a key.
 */
package unnamed;

public class EventCodeReporter {

    public static void report(String event, int code) {
        SensorsEventTracker.trackEvent(event, String.valueOf(code));
    }

    public static <T> void saveValue(String key, Class<T> type, T value) {
        KeyValueStore.put(key, type, value);
    }
}
