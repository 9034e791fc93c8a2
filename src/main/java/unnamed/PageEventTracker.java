/*
 * Sends analytics events through the SensorsDataAPI shared instance, attaching a fixed set of
 * named string properties for each method. Every public method ends in send, either directly or
 * through another public method. Several of them, such as track(String), trackView, trackAdEvent
 * and trackAdClosed, therefore produce identical events. send turns alternating key and value
 * arguments into one JSONObject and tracks it under the event name.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventTracker {

    public static void trackEvent(String event) {
        send(event);
    }

    public static void trackEvent(String event, String page, String value) {
        send(event, "page", page, "value", value);
    }

    public static void trackEventWithParams(String event, String key, String value) {
        send(event, key, value);
    }

    public static void trackEventWithFrom(String event, String from) {
        send(event, "from", from);
    }

    public static void trackPageFrom(String event, String from) {
        trackEventWithFrom(event, from);
    }

    public static void trackEventWithSource(String event, String page, String action, String source) {
        send(event, "page", page, "action", action, "source", source);
    }

    public static void trackResultAction(String event, String page, String action, String source) {
        trackEventWithSource(event, page, action, source);
    }

    public static void trackStage(String event, String state) {
        send(event, "state", state);
    }

    public static void trackPageState(String event, String state) {
        trackStage(event, state);
    }

    public static void trackDialogAction(String event, String page, String value) {
        trackEvent(event, page, value);
    }

    public static void trackNotificationEvent(String event, String action, String value) {
        send(event, "action", action, "value", value);
    }

    public static void trackDetailed(String event, String page, String action, String source, String value) {
        send(event, "page", page, "action", action, "source", source, "value", value);
    }

    public static void track(String event) {
        send(event);
    }

    public static void track(String event, String page, String value) {
        trackEvent(event, page, value);
    }

    public static void trackView(String event) {
        send(event);
    }

    public static void trackAdEvent(String adEvent) {
        send(adEvent);
    }

    public static void trackAdClosed(String adEvent) {
        trackAdEvent(adEvent);
    }

    /**
     * keysAndValues is read as key, value, key, value. The loop stops when no value follows, so
     * ("page", "home", "extra") yields only {"page":"home"}, and an empty array sends an empty
     * properties object. Keys must be Strings because of the cast. A null value leaves its key
     * out, as JSONObject.put does for null.
     */
    private static void send(String event, Object... keysAndValues) {
        JSONObject properties = new JSONObject();
        // A JSONException ends the loop but is swallowed, so the event is still tracked with the
        // pairs added before it.
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
