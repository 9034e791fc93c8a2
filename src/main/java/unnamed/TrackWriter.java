/*
 * Sink that records events with JSON payloads and offers a flush call.
 */
package unnamed;

import org.json.JSONObject;

public interface TrackWriter {

    void flush();

    void track(String event, JSONObject obj);
}
