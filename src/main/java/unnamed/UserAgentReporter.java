/*
 * Posts the device's web and HTTP user-agent strings to an SDK server function. The URL is built
 * by joining the SDK host, getFunName and a path fragment through NetSeverUtils. The outcome
 * reaches the caller only through the Volley listeners passed in.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.base.net.BaseNetController;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 上报UA
 * </pre>
 */
public class UserAgentReporter extends BaseNetController {

    public UserAgentReporter(Context context) {
        super(context);
    }

    public void reportUserAgent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The path fragment and the function name both come from TextDecoder, and getUrl joins
        // them with the SDK host.
        String hostUrl = getUrl(TextDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            String userAgentWeb = Machine.getUserAgentWeb();
            String userAgentHttp = Machine.getUserAgentHttp();
            // Each user agent is added only when non-empty. When both are empty, the POST still
            // goes out with an empty JSON body.
            if (!TextUtils.isEmpty(userAgentWeb)) {
                // The one-argument URLEncoder.encode uses the platform default charset.
                jsonObject.put(TextDecoder.decode(""), URLEncoder.encode(userAgentWeb));
            }
            if (!TextUtils.isEmpty(userAgentHttp)) {
                jsonObject.put(TextDecoder.decode(""), URLEncoder.encode(userAgentHttp));
            }
            // The success and error listeners are handed to the request, so they receive the
            // server response.
            JsonRequestBuilder.newBuilder(mContext).setUrl(hostUrl).setParams(jsonObject).setSuccessListener(listener).setErrorListener(errorListener).setMethod(Request.Method.POST).build().send();
        } catch (Exception e) {
            // If building or sending fails, the exception is only printed, and neither listener is
            // called.
            e.printStackTrace();
        }
    }


    @Override
    public String getFunName() {
        return TextDecoder.decode("");
    }

    @Override
    public String getUrl(String fragment) {
        // The fragment passed in is combined with the host and the function name to form the full
        // URL.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostSdkYingzhong(), getFunName(), fragment);
    }

}
