/*
 * Sends signed, encoded JSON requests through one shared OkHttpClient and turns each reply into a
 * call on a Volley-style listener on the UI thread. post builds a header from NetSeverUtils with a
 * timestamp and an EncodeUtils signature, wraps and encodes the body, and enqueues the call. The
 * OkHttp callback decodes the reply and checks its error code. Every outcome is logged through
 * onSuccess or onError before the listener runs. Both of those methods only log.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.net.QuavafenServerError;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求帮助类
 */
public class NetRequestHelper {
    /**
     * Tag used for every log line written here.
     */
    public static final String TAG = TextDecoder.decode("");

    /**
     * Built on the first getClient call, then reused by every post.
     */
    private static OkHttpClient client;

    /**
     * 请求失败
     * @param call      请求回调之前的call
     * @param head      请求的头部
     * @param reqData   请求的body
     * @param exception 失败的原因
     */
    public static void onError(Call call, String head, JSONObject reqData, Exception exception) {
        // Only logs. The caller's errorListener is notified separately.
        logError(call, head, reqData, exception);
    }

    /**
     * 请求成功
     * @param call      请求回调之前的call
     * @param head      请求的头部
     * @param reqData   请求的body
     * @param response  响应的数据
     */
    public static void onSuccess(Call call, String head, JSONObject reqData, JSONObject response) {
        logSuccess(call, head, reqData, response);
    }

    public static OkHttpClient getClient() {
        // Builds the client once with a 30-second connect timeout, the shared event listener
        // factory and retries on connection failure. Later calls return the same instance.
        if (client == null) {
            client =  new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .eventListenerFactory(NetEventListenerFactory.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    /**
     * 输出请求错误的日志
     * @param call      请求回调之前的call
     * @param head      请求的头部
     * @param data      请求的body
     * @param exception {@link Exception}
     */
    private static void logError(@NonNull Call call, String head, JSONObject data, Exception exception) {
        // All logging is skipped unless LogUtils allows it.
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, TextDecoder.decode(""));
            LogUtils.logv(TAG, TextDecoder.decode(""));
            // Method and URL are read from the call's own request, so the log shows what was
            // actually sent.
            Request request = call.request();
            LogUtils.logv(TAG, TextDecoder.decode("") + request.method());
            LogUtils.logv(TAG, TextDecoder.decode("") + request.url());
            // A null body is logged as empty text.
            LogUtils.logv(TAG, TextDecoder.decode("") + (data == null ? "" : data.toString()));
            LogUtils.logv(TAG, TextDecoder.decode("") + head);
            LogUtils.logv(TAG, TextDecoder.decode("") + exception.getMessage());
            LogUtils.logv(TAG, TextDecoder.decode(""));
        }
    }

    /**
     * 输出请求成功的日志
     * @param call      请求回调之前的call
     * @param head      请求的头部
     * @param data      请求的body
     * @param response  响应的数据
     */
    private static void logSuccess(@NonNull Call call, String head, JSONObject data, JSONObject response) {
        if (LogUtils.isLogEnable()) {
            LogUtils.logv(TAG, TextDecoder.decode(""));
            LogUtils.logv(TAG, TextDecoder.decode(""));
            Request request = call.request();
            LogUtils.logv(TAG, TextDecoder.decode("") + request.method());
            LogUtils.logv(TAG, TextDecoder.decode("") + request.url());
            LogUtils.logv(TAG, TextDecoder.decode("") + (data == null ? "" : data.toString()));
            LogUtils.logv(TAG, TextDecoder.decode("") + head);
            LogUtils.logv(TAG, TextDecoder.decode("") + response);
            LogUtils.logv(TAG, TextDecoder.decode(""));
        }
    }

    /**
     * Sends data asynchronously. listener gets the reply's nested data object when its error code
     * is zero. errorListener gets every other outcome. Either listener may be null, in which case
     * that outcome is dropped, including its log lines.
     */
    public static void post(Context context, String url, final JSONObject data, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {
        final JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signing, so the signature covers it. The signature
            // then goes into the header under another key. A JSONException leaves the header
            // partly built and the request is still sent.
            pheadJson.put(TextDecoder.decode(""), System.currentTimeMillis());
            String s = EncodeUtils.sign(pheadJson);
            pheadJson.put(TextDecoder.decode(""), s);
        } catch (JSONException e) {
        }
        // The header text is kept so the callbacks can log it next to the result.
        final String head = pheadJson.toString();
        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii lets the header value carry non-ASCII characters, which
        // Headers.Builder.add would reject.
        builder.addUnsafeNonAscii(TextDecoder.decode(""), head);
        // 构建请求
        Request.Builder requestBuilderTmp = new Request.Builder()
                .url(url)
                .headers(builder.build())
                ;

        // With null data no body is attached, so OkHttp's default GET method is used instead of
        // POST.
        if (data != null) {
            // The caller's object is nested under one key of a new wrapper. If that put fails, the
            // trace is printed and an empty wrapper is still sent.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(TextDecoder.decode(""), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The wrapper's JSON text is encoded by EncodeUtils.encode before it becomes the
            // request body.
            requestBuilderTmp.post(RequestBody.create(MediaType.parse(TextDecoder.decode("")), EncodeUtils.encode(jsonObject.toString())));
        }
        Request request = requestBuilderTmp.build();
        // enqueue returns at once and the callbacks run on an OkHttp thread, so each result is
        // posted to the UI thread with ThreadUtils.
        getClient().newCall(request)
                // 加入回调,让客户端处理回调结果
                .enqueue(new Callback() {
                    // Transport failures, such as a timeout or a refused connection, become a
                    // VolleyError carrying the IOException message.
                    @Override public void onFailure(@NonNull final Call call, @NonNull final IOException e) {
                        // 请求失败时在主线程通知使用方
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread((Runnable) () -> {
                                onError(call, head, data, e);
                                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                            });
                        }
                    }

                    // The HTTP status code is not checked. Any reply with a body goes through
                    // decoding and the error-code test.
                    @Override public void onResponse(@NonNull final Call call, @NonNull final okhttp3.Response response) {
                        // 如果请求成功,判断结果返回相应处理
                        try {
                            // 对返回的结果,进行一些预处理:如统一处理errorCode,
                            ResponseBody body = response.body();
                            if (body != null) {
                                // The body text is decoded with EncodeUtils.decode before JSON
                                // parsing. A failure in reading, decoding or parsing falls to the
                                // catch below.
                                JSONObject jsonObject = new JSONObject(EncodeUtils.decode(body.string()));
                                String codeKey = TextDecoder.decode("");
                                // optInt returns 0 when the key is missing, so a reply with no
                                // code field counts as success.
                                int errorCode = jsonObject.optInt(codeKey);
                                if (errorCode == 0) {
                                    if (listener != null) {
                                        ThreadUtils.runInUIThread((Runnable) () -> {
                                            onSuccess(call, head, data, jsonObject);
                                            // The listener receives only the nested object under
                                            // another key. optJSONObject gives null when that key
                                            // is absent.
                                            listener.onResponse(jsonObject.optJSONObject(TextDecoder.decode("")));
                                        });
                                    }
                                } else {
                                    // For a non-zero code, the server's message and code are
                                    // packed into a QuavafenServerError. The exchange itself
                                    // worked, so it is logged as a success.
                                    String message = jsonObject.optString(TextDecoder.decode(""));
                                    final QuavafenServerError error = new QuavafenServerError();
                                    error.setErrorCode(errorCode);
                                    error.setMessage(message);
                                    if (errorListener != null) {
                                        ThreadUtils.runInUIThread((Runnable) () -> {
                                            onSuccess(call, head, data, jsonObject);
                                            errorListener.onErrorResponse(error);
                                        });
                                    }
                                }
                            } else {
                                // The exception is created without being thrown. Its stack trace
                                // is copied to the ParseError so both point to this spot.
                                final NullPointerException exception = new NullPointerException(TextDecoder.decode(""));
                                final VolleyError error = new ParseError(exception);
                                error.setStackTrace(exception.getStackTrace());
                                if (errorListener != null) {
                                    ThreadUtils.runInUIThread((Runnable) () -> {
                                        onError(call, head, data, exception);
                                        errorListener.onErrorResponse(error);
                                    });
                                }

                            }
                        } catch (final Exception e) {
                            // Stack traces are printed only when logging is enabled.
                            if (LogUtils.isLogEnable()) {
                                e.printStackTrace();
                            }

                            // Any failure while handling the reply reaches errorListener as a
                            // ParseError wrapping the original exception.
                            final VolleyError error = new ParseError(e);
                            error.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread((Runnable) () -> {
                                    onError(call, head, data, e);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    }

                });
    }


}
