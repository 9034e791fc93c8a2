/*
 * Collects string key-value pairs in a map and turns them into a flat JSON object string when
 * build is called. setScene and setTraceId are shorthands for the keys "m" and "t". Each setter
 * returns this so calls can be chained, and a repeated key keeps only its last value.
 */
package unnamed;

import com.nearme.instant.router.Instant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstantJsonBuilder extends Instant.FromBuilder {
    private Map<String, String> params = new HashMap<>();

    @Override
    public final Instant.FromBuilder set(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public final Instant.FromBuilder setScene(String scene) {
        params.put("m", scene);
        return this;
    }

    @Override
    public final Instant.FromBuilder setTraceId(String traceId) {
        params.put("t", traceId);
        return this;
    }

    @Override
    public final String build() {
        JSONObject jsonObject = new JSONObject();

        try {
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
