/*
 * Network controller that builds a full URL from a decoded prefix plus the caller's path, and
 * sends one request through the base class's request builder.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;

import org.json.JSONObject;

public class NetRequestController extends BaseNetController {

    public NetRequestController(Context context) {
        super(context);
    }

    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }

    /**
     * The request is sent with Request.Method.GET and an empty JSONObject body, and results arrive
     * only through the two listeners.
     */
    public void postJson(String path, Response.Listener<JSONObject> success, Response.ErrorListener errorListener) {
        String url = getUrl(TextDecoder.decode("") + path);
        JSONObject json = new JSONObject();
        requestBuilder()
                .Url(url)
                .Json(json)
                .Success(success)
                .Fail(errorListener)
                .Method(Request.Method.GET)
                .build()
                .request();
    }

}
