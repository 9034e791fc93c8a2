/*
 * Adapts Volley's error callback to JsonResponseCallback by posting an ErrorNotifyTask to the main
 * looper, so onError runs on the UI thread whichever thread Volley reports from.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainThreadErrorListener implements Response.ErrorListener {
    public final JsonResponseCallback callback;

    public MainThreadErrorListener(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // A new main-looper Handler is made for each error. The task reads callback back through
        // this listener.
        new Handler(Looper.getMainLooper()).post(new ErrorNotifyTask(this, error));
    }
}
