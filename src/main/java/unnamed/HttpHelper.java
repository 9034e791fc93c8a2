/*
 * Runs asynchronous HTTP GET requests on one shared OkHttp client and hands each outcome to a
 * ResultCallback8. The static initializer builds the client and a main-looper Handler once, when
 * the class is first used, so both fields are set before fetch or getMainHandler can run. A
 * failure reaches the callback on the main thread as the exception message. A response is wrapped
 * in a BaseResult and passed on from OkHttp's callback thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.mustangcore.bean.BaseResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHelper {
    /**
     * Connect timeout in seconds, read only once, when initNetwork builds the client.
     */
    private static int connectTimeout = 10;
    private static OkHttpClient client;
    private static Handler mainHandler;

    static {
        initNetwork();
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void fetch(String url, final ResultCallback8 callback) {
        Request realRequest = new Request.Builder().url(url).build();
        client.newCall(realRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback != null) {
                    // Posting to the main-looper handler moves onError onto the UI thread, and
                    // only the message string is passed on, which can be null.
                    getMainHandler().post(() -> callback.onError(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (callback != null) {
                    callback.onResult(new BaseResult<>(response));
                }
            }
        });
    }

    private static void initNetwork() {
        mainHandler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient.Builder()
                .addInterceptor(
                        chain -> {
                            // Passes on a rebuilt copy of the incoming request with no changes,
                            // ahead of RequestInterceptor3 in the chain.
                            Request original = chain.request();
                            Request compressedRequest = original.newBuilder().build();
                            return chain.proceed(compressedRequest);
                        })
                .addInterceptor(new RequestInterceptor3())
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .build();
    }
}
