/*
 * MainThreadErrorListener posts this runnable to the main looper. It passes the Volley error's
 * message to the listener's JsonResponseCallback and skips the call when that callback is null.
 * The message itself may be null.
 */
package unnamed;

import com.android.volley.VolleyError;

public class ErrorNotifyTask implements Runnable {
        public final MainThreadErrorListener outer;
        public final VolleyError error;

        public ErrorNotifyTask(MainThreadErrorListener outer, VolleyError error) {
            this.outer = outer;
            this.error = error;
        }


        @Override
        public void run() {
            JsonResponseCallback callback = outer.callback;
            if (callback != null) {
                callback.onError(error.getMessage());
            }
        }
    }
