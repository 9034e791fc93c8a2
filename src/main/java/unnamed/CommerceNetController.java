/*
 * Sends one POST request whose JSON body holds a single integer field to an endpoint built by the
 * base controller's getHostCommerceNew, and passes the response to the caller's Volley listeners.
 * The constructor hands the context to the base class, which keeps it as mContext; getContext
 * returns it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    private final String simpleName = getClass().getSimpleName();

    public CommerceNetController(Context context) {
        super(context);
    }

    public void requestCommerce(
            int commerce,
            Response.Listener<JSONObject> successListener,
            Response.ErrorListener failListener
    ) {
        String url = getHostCommerceNew(TextDecoder.decode(""));
        // If building the JSON body or the request throws, the exception is only logged and
        // neither listener is invoked.
        try {
            JSONObject json = new JSONObject();
            json.put(TextDecoder.decode(""), commerce);
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(successListener)
                    .Fail(failListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + e.getLocalizedMessage());
        }
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }

}
