/*
 * Base for helpers that send Volley requests: it keeps the application context and a queue from
 * RequestQueueProvider, and subclasses supply a tag.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;

public abstract class BaseRequestHelper {

    public RequestQueue requestQueue;
    public Context context;

    public static int STATE_IDLE = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_DONE = 2;

    public BaseRequestHelper(Context context) {
        this.context = context.getApplicationContext();
        requestQueue = RequestQueueProvider.getRequestQueue(this.context);
    }

    public abstract String getRequestTag();

    /**
     * Drops both references, so later use of the helper meets null fields.
     */
    public void release(){
        if (requestQueue != null) {
            requestQueue = null;
        }
        context = null;
    }

}
