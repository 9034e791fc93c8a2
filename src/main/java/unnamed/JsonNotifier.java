/*
 * Calls the callback with the whole JSON object only when a nested object under a decoded key
 * holds a decoded integer field equal to 1. A missing key skips the check, and a JSONException is
 * printed and swallowed.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonNotifier {
    public interface JsonCallback {
        void onJsonReceived(JSONObject json);
    }

    public static void notifyIfEnabled(JSONObject json, JsonCallback callback) {
        if (json.has(TextDecoder.decode(""))) {
            try {
                JSONObject config = (JSONObject) json.get(TextDecoder.decode(""));
                int value = (Integer) config.get(TextDecoder.decode(""));

                if (value == 1 && callback != null) {
                    callback.onJsonReceived(json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
