/*
 * Reads a JSON object from a file into a string map, then splits out the "channel" entry, so
 * readChannelInfo yields that value plus the remaining entries. readFileText feeds readJsonMap,
 * which feeds readChannelInfo. Missing file text or malformed JSON gives null at every level.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {
    public static final String CHANNEL_KEY = "channel";

    private ChannelReader() {

    }

    public static ChannelInfo readChannelInfo(File file) {
        Map<String, String> map = readJsonMap(file);
        if (null == map) {
            return null;
        }

        String channel = map.get(CHANNEL_KEY);
        // Removed so the extras map given to ChannelInfo holds every key except the channel; a
        // file without the key gives a null channel.
        map.remove(CHANNEL_KEY);

        return new ChannelInfo(channel, map);
    }

    public static Map<String, String> readJsonMap(File file) {
        try {
            String channelInfo = readFileText(file);
            if (channelInfo == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(channelInfo);

            Iterator<?> keys = jsonObject.keys();
            Map<String, String> map = new HashMap<>();

            while (keys.hasNext()) {
                String key = keys.next().toString();
                // The catch sits outside the loop, so one JSONException here discards the whole
                // map, not only the failing key.
                map.put(key, jsonObject.getString(key));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String readFileText(File file) {
        return FileIO.readString(file, 1903654775);
    }
}
