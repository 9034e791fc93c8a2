/*
 * Extends Volley's JsonObjectRequest so that every request logs its URL and body, gets a 30-second
 * timeout, and sends one header built from ReportPayload.collectDeviceInfo. The response bytes are
 * turned into text. When a response header starts with a certain prefix, the text is
 * Base64-decoded and decrypted with AesCipher2, then parsed into a JSONObject. deliverResponse
 * then reads a boolean field from that object, and a false value becomes a CommonServerError that
 * carries the code and message fields. The callback constructor wraps a JsonResponseCallback in
 * listeners that hand results to the main thread.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.net.CommonServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiJsonRequest extends JsonObjectRequest {
    public static final int DEFAULT_FLAG = 1;

    public ApiJsonRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        LogHelper.logMessage(TextDecoder.decode("") + url);
        if (jsonRequest != null) {
            LogHelper.logMessage(TextDecoder.decode("") + jsonRequest.toString());
        }

        setDefaultRetryPolicy();
    }

    /**
     * Every constructor calls this, so all instances share the same timeout and retry settings.
     */
    private void setDefaultRetryPolicy() {
        // 30 s timeout, no retries
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, 0.0F);
        setRetryPolicy(retryPolicy);
    }

    @Override
    public void deliverResponse(JSONObject response) {
        LogHelper.logMessage(TextDecoder.decode("") + response);

        // optBoolean gives false when the field is missing, so a response without it goes down the
        // error path.
        boolean isSuccess = response.optBoolean(TextDecoder.decode(""));

        if (isSuccess) {
            super.deliverResponse(response);
        } else {
            // optInt gives 0 and optString gives an empty string when these fields are absent, so
            // the error object can still be built.
            int errorCode = response.optInt(TextDecoder.decode(""));
            String errorMsg = response.optString(TextDecoder.decode(""));
            CommonServerError error = new CommonServerError(TextDecoder.decode("") + response.toString());
            // isSuccess is always false on this branch.
            error.setStatus(isSuccess);
            error.setErrorCode(errorCode);
            error.setMessage(errorMsg);
            super.deliverError(error);
        }
    }

    @Override
    public String getBodyContentType() {
        return TextDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // collectDeviceInfo runs twice, once for the log line and again for the header, so the
        // logged text and the sent value come from separate calls.
        String extra = ReportPayload.collectDeviceInfo(CommonApp.OooO0O0().OooO0OO()).toString();
        LogHelper.logMessage(TextDecoder.decode("") + extra);

        headers.put(TextDecoder.decode(""), ReportPayload.collectDeviceInfo(CommonApp.OooO0O0().OooO0OO()).toString());
        return headers;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            // Volley calls this before deliverResponse. Any exception here, including a failed
            // Base64 decode, a failed decryption or invalid JSON, becomes a ParseError for the
            // error listener, and deliverResponse is never reached.
            String jsonString = FileSizeFormatter.bytesToString(response.data);

            Map<String, String> headers = response.headers;
            // encrypted bodies are Base64 text that needs decrypting first
            if (headers != null && headers.get(TextDecoder.decode("")) != null
                    && response.headers.get(TextDecoder.decode("")).startsWith(TextDecoder.decode(""))) {
                // Steps: body text, then Base64 decode, then AesCipher2.decrypt with key bytes
                // from a decoded string, then a new String in the platform default charset.
                jsonString = new String(
                        AesCipher2.decrypt(Base64.decode(jsonString.getBytes(), Base64.DEFAULT), TextDecoder.decode("").getBytes())
                );
            }
            LogHelper.logMessage(response.headers.toString());
            LogHelper.logMessage(TextDecoder.decode("") + jsonString);
            // parseCacheHeaders builds the cache entry from the response's HTTP headers.
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }


    public ApiJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);

        LogHelper.logMessage(TextDecoder.decode("") + url);
        if (jsonRequest != null) {
            LogHelper.logMessage(TextDecoder.decode("") + jsonRequest.toString());
        }

        setDefaultRetryPolicy();
    }

    public ApiJsonRequest(String url, JSONObject jsonRequest, JsonResponseCallback callback) {
        // Volley invokes the two wrapper listeners, which post to the main looper, so
        // JsonResponseCallback methods run on the UI thread. Unlike the other constructors, this
        // one logs the body even when it is null.
        super(url, jsonRequest, new MainThreadResponseListener(callback), new MainThreadErrorListener(callback));
        setDefaultRetryPolicy();
        LogHelper.logMessage(TextDecoder.decode("") + url);
        LogHelper.logMessage(TextDecoder.decode("") + jsonRequest);
    }
}
