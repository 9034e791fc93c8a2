/*
 * Volley success listener that posts a ParseResponseTask to the main looper, so the JSON-to-object
 * parsing and JsonResponseCallback.onSuccess both run on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;

import org.json.JSONObject;

public class MainThreadResponseListener implements Response.Listener<JSONObject> {
    public final JsonResponseCallback callback;

    public MainThreadResponseListener(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final JSONObject response) {
        new Handler(Looper.getMainLooper()).post(new ParseResponseTask(this, response));
    }
}
