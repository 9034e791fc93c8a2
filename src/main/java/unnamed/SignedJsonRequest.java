/*
 * Volley JSON request with a 10-second timeout and no retries. In getHeaders, report parameters
 * from ReportParams are merged with the caller's extra headers, and the result is sent as one
 * JSON-string header. A response counts as success only when a flag in its body is true; any other
 * response is converted into a CommonServerError and routed through deliverError. When
 * NetworkFlags is enabled, the URL, body, response and errors are written through
 * SwitchableLogger.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.volley.CommonServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedJsonRequest extends JsonObjectRequest {

    private final HashMap<String, String> extraHeaders;
    private String url;
    private JSONObject requestBody;

    public SignedJsonRequest(int method, String url, JSONObject jsonRequest, HashMap<String, String> extraHeaders, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.extraHeaders = extraHeaders;
        this.url = url;
        this.requestBody = jsonRequest;
        setDefaultRetryPolicy();
    }

    private void setDefaultRetryPolicy() {
        // Arguments are timeout in milliseconds, retry count and backoff multiplier; zero retries
        // means one attempt only.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0));  // 不设置重试
    }

    @Override
    public void deliverResponse(JSONObject response) {
        if (NetworkFlags.isEnabled()) {
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + url);
            if (requestBody != null)
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + requestBody.toString());
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + response.toString());
        }
        if (response.optBoolean(TextDecoder.decode(""))) {
            super.deliverResponse(response);
        } else {
            // optInt yields 0 for a missing key, which is why 0 is treated as "no error code"
            // below.
            int code = response.optInt(TextDecoder.decode(""));
            int errorCode = response.optInt(TextDecoder.decode(""));
            String toastMsg = response.optString(TextDecoder.decode(""));
            final CommonServerError error = new CommonServerError(response.toString());
            error.setCode(code);
            // Falls back to code when errorCode is absent: code 500 with no errorCode gives
            // errorCode 500.
            error.setErrorCode(errorCode == 0 ? code : errorCode);
            error.setToastMsg(toastMsg);
            deliverError(error);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void deliverError(VolleyError error) {
        // The listener is notified before the error is logged, so the log step cannot hold up
        // delivery.
        super.deliverError(error);
        if (NetworkFlags.isEnabled()) {
            String info = String.format(TextDecoder.decode(""), this.url, extraHeaders, error.toString());
            SwitchableLogger.log(TextDecoder.decode(""), info);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        JSONObject reportParams = ReportParams.buildReportJsonLite(Utils.getApp());
        // Without report parameters, the request reports an error, cancels itself and returns
        // empty headers instead of throwing.
        if (reportParams == null) {
            deliverError(new VolleyError(TextDecoder.decode("")));
            cancel();
            return new HashMap<String, String>();
        }
        if (extraHeaders != null) {
            for (String key : extraHeaders.keySet()) {
                try {
                    // JSONObject.put replaces existing keys, so an extra header overrides a report
                    // parameter of the same name.
                    reportParams.put(key, extraHeaders.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        HashMap<String, String> finalHeaders = new HashMap<String, String>();
        String jsonStr = reportParams.toString();
        if (NetworkFlags.isEnabled()) {
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + jsonStr);
        }
        // The whole merged object goes into a single header, not one header per key.
        finalHeaders.put(TextDecoder.decode(""), jsonStr);
        return finalHeaders;
    }
}
