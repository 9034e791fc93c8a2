/*
 * Wraps a Volley JSON request so that the app's server envelope decides between success and error.
 * Construction stores the URL and body text for logging and sets a single-attempt retry policy.
 * getHeaders sends device info built from the shared app context. parseNetworkResponse turns the
 * raw bytes into JSON, decrypting the body first when a response header marks it. deliverResponse
 * then checks the status fields and sends the JSON either to the listener or, as a server error,
 * to the error listener.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.net.CommonServerError;
import com.lorvaria.cleaner.net.CommonServerErrorEx;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 校验服务器返回的status
 *
 */
public class EncryptedJsonRequest extends JsonObjectRequest {
    /**
     * Status value that a nested result object must carry, together with a zero error code, for
     * the response to count as a success.
     */
    public static final int SUCCESS_CODE = 1;
    private Context context;
    /**
     * Read only by getBodyContentType; stays false unless setEncrypted is called before the
     * request is sent.
     */
    private boolean encrypted = false;
    /**
     * url and body are kept only for log lines; body is the request JSON as text, or null when no
     * JSON was given.
     */
    private String url;
    private String body;

    public EncryptedJsonRequest(int method, String url, @Nullable JSONObject jsonRequest, Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        this.body = jsonRequest != null ? jsonRequest.toString() : null;
        init();
    }

    public EncryptedJsonRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        // jsonRequest must not be null here, since toString is called on it directly.
        this.body = jsonRequest.toString();
        init();
    }

    /**
     * Shared setup for both constructors; it runs after url and body are set.
     */
    private void init(){
        context = CommonApp.getInstance().getContext();
        // Volley's DefaultRetryPolicy with a 10000 ms timeout, zero retries and a zero backoff
        // multiplier, so a timed-out request fails after one attempt.
        setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 0, 0));
    }

    /**
     * Accepts two envelope shapes. With a nested result object, success needs status 1 and error
     * code 0. A missing code reads as 0 and a missing status reads as 0, which fails. So status 1
     * with code 0 goes to the listener, while status 1 with code 5 becomes a CommonServerErrorEx.
     * Without a nested object, a top-level boolean decides, and a missing boolean reads as false.
     * Errors here go through super.deliverError, so this class's deliverError log line is skipped.
     */
    @Override
    public void deliverResponse(JSONObject response) {
        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + url + TextDecoder.decode("") + body + "\n " + response.toString());
        try {
            JSONObject jsonResult = response.optJSONObject(TextDecoder.decode(""));
            if (jsonResult != null) {
                int status = jsonResult.optInt(TextDecoder.decode(""));
                int errorCode = jsonResult.optInt(TextDecoder.decode("") , 0);
                SwitchableLogger.log(TextDecoder.decode(""), url);
                SwitchableLogger.log(TextDecoder.decode(""), body);
                SwitchableLogger.log(TextDecoder.decode(""), response.toString());
                if (status == SUCCESS_CODE && errorCode == 0) {
                    super.deliverResponse(response);
                } else {
                    CommonServerErrorEx error = createServerError( url, body, response, jsonResult, status);
                    super.deliverError(error);
                }
            } else {
                boolean success = response.optBoolean(TextDecoder.decode(""));
                if (success) {
                    super.deliverResponse(response);
                } else {
                    int responseStatus = response.optInt(TextDecoder.decode(""));
                    int errorCode = response.optInt(TextDecoder.decode(""));
                    String errorMsg = response.optString(TextDecoder.decode(""));
                    CommonServerError error = new CommonServerError(response.toString());
                    error.setErrorCode(responseStatus);
                    // A non-zero error code wins; when the error code is 0, the response status is
                    // used instead.
                    error.setErrorCode(errorCode != 0 ? errorCode : responseStatus);
                    error.setMessage(errorMsg);
                    super.deliverError(error);
                }
            }
        } catch (Exception e) {
            // Any exception thrown while reading the envelope, or by the listener called from this
            // try block, reaches the error listener as a ParseError.
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }

    }

    /**
     * Static, so it needs no request instance. It reads the error code and message from the result
     * object and wraps them with the given status. Error code 4 also shows the message as a toast,
     * posted through MainThreadRunner so it appears on the main thread.
     */
    public static CommonServerErrorEx createServerError( String url, String body , JSONObject response, JSONObject jsonResult, int status) {
        int errorCode = jsonResult.optInt(TextDecoder.decode(""));
        String message = jsonResult.optString(TextDecoder.decode(""));
        if (errorCode == 4) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showSingleToast(AppContext.getContext(), message);
                }
            });
        }


        // The error's text is a decoded prefix followed by the whole result object as JSON.
        CommonServerErrorEx error = new CommonServerErrorEx(TextDecoder.decode("") + jsonResult.toString());
        error.setStatus(status);
        error.setErrorCode(errorCode);
        error.setMessage(message);
        return error;
    }

    /**
     * Must be set before the request is sent, because getBodyContentType reads it when the body is
     * built.
     */
    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * Logs the message and URL after the error listener has been called.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + error.getMessage() + "   " + url);
    }

    /**
     * Both branches append the params encoding to a decoded media type; the flag only selects
     * which prefix is used.
     */
    @Override
    public String getBodyContentType() {

        if (encrypted) {
            return TextDecoder.decode("") + getParamsEncoding();
        } else {
            return TextDecoder.decode("") + getParamsEncoding();
        }

    }

    /**
     * Replaces the inherited headers with a new map holding one entry: the JSON that
     * ReportPayload.collectDeviceInfo builds from the app context. It is rebuilt each time Volley
     * asks for headers.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> headers = new HashMap<>();
        String baseJson = ReportPayload.collectDeviceInfo(context).toString();
        // The full header value is logged only when DebugFlags reports a debug build.
        if (DebugFlags.isDebug()) {
            LogUtils.log(TextDecoder.decode("") + baseJson);
        }
        headers.put(TextDecoder.decode(""), baseJson);
        return headers;
    }

    /**
     * Volley calls this on a worker thread before deliverResponse. The body becomes text first.
     * When the named header starts with the expected prefix, that text is Base64-decoded and
     * passed to AesCipher2.decrypt with the bytes of a decoded string as the key. The result is
     * then parsed as JSON, with cache metadata taken from the headers.
     */
    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // This local body shadows the request-body field, which stays unchanged.
            String body = FileSizeFormatter.bytesToString(response.data);
            Map<String, String> respHeaders = response.headers;

            // A missing headers map or a missing header leaves the body to be parsed as plain JSON
            // text.
            if (respHeaders != null && respHeaders.get(TextDecoder.decode("")) != null && response.headers.get(TextDecoder.decode("")).startsWith(TextDecoder.decode(""))) {
                byte[] encrypted = Base64.decode(body.getBytes(), Base64.DEFAULT);
                byte[] sign = TextDecoder.decode("").getBytes();
                byte[] decode = AesCipher2.decrypt(encrypted, sign);
                // The decrypted bytes become text using the platform default charset.
                body = new String(decode);
            }

            return Response.success(new JSONObject(body),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Bad Base64, a failed decryption or invalid JSON all end here and reach the error
            // listener as a ParseError.
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }
}
