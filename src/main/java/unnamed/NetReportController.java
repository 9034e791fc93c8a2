/*
 * Sends small JSON reports to an endpoint whose URL combines the SDK host, this controller's
 * function name and a per-call path. Each public method builds a JSONObject and sends it with
 * request method 1, which is POST in Volley. Any exception thrown while building or starting the
 * request is caught and only printed. report and reportCode log the outcome themselves, while
 * uploadUserAgent passes it to the caller's listeners.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

public class NetReportController extends BaseNetController {

    public NetReportController(Context context) {
        super(context);
    }

    /**
     * Puts the code and the message into one JSON body, and logs both values again when the
     * request succeeds.
     */
    public void report(int code, String message) {
        String url = getUrl(TextDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            object.put(TextDecoder.decode(""), code);
            object.put(TextDecoder.decode(""), message);
            // method 1: POST
            requestBuilder().Url(url).Json(object)
                    .Success(response -> LogUtils.logd(TextDecoder.decode(""),
                            TextDecoder.decode("") + code + TextDecoder.decode("") + message
                                    + TextDecoder.decode("")))
                    .Fail(error -> LogUtils.logd(TextDecoder.decode(""),
                            TextDecoder.decode("") + error.getMessage())).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadUserAgent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl(TextDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            // Either user-agent string may be empty. Each one is added only when it is non-empty,
            // so if both are empty an empty JSON object is still posted.
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            if (!TextUtils.isEmpty(userAgentWeb)) {
                // The single-argument URLEncoder.encode uses the platform default charset, so the
                // encoded value depends on that setting.
                object.put(TextDecoder.decode(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                object.put(TextDecoder.decode(""), URLEncoder.encode(userAgentHttp));
            }
            ((NetRequest) NetRequest.builder(mContext).url(url).json(object).success(listener).fail(errorListener)
                    .method(1).build()).request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike report, only the code is sent, and the success log does not include it.
     */
    public void reportCode(int code) {
        String url = getUrl(TextDecoder.decode(""));
        try {
            JSONObject object = new JSONObject();
            object.put(TextDecoder.decode(""), code);
            requestBuilder().Url(url).Json(object)
                    .Success(response -> LogUtils.logd(TextDecoder.decode(""),
                            TextDecoder.decode("")))
                    .Fail(error -> LogUtils.logd(TextDecoder.decode(""),
                            TextDecoder.decode("") + error.getMessage())).Method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }

    @Override
    public String getUrl(String path) {
        // Every request here shares this base of host and function name and differs only by the
        // path argument.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), path);
    }
}
