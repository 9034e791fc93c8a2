/*
 * Builds one-shot OkHttp requests: get makes a request without a body, post collects form fields,
 * and enqueue runs the call on a shared client. Every outcome reaches the IResponse on the main
 * thread. A bad url, a network error, a non-2xx status or a JSON parse failure becomes onFailure
 * with a code string, and a parsed body becomes onSuccess. The entity type is read from the
 * callback class's generic interface.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.obraren.tool.network.response.IResponse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpCallFactory {
    /**
     * A single client is shared by every call, so its connection pool and dispatcher threads are
     * reused.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    /**
     * Null for get and create; a non-null builder turns the request into a POST with a form body.
     */
    private final FormBody.Builder form;

    private HttpCallFactory(String url, FormBody.Builder form) {
        this.url = url;
        this.form = form;
    }

    public static HttpCallFactory create(String url) {
        return get(url);
    }

    public static HttpCallFactory get(String url) {
        return new HttpCallFactory(url, null);
    }

    public static HttpCallFactory post(String url) {
        return new HttpCallFactory(url, new FormBody.Builder());
    }

    /**
     * Requires a builder made by post, since form is null for get and create. A null value is sent
     * as an empty field.
     */
    public HttpCallFactory addParam(String key, String value) {
        form.add(key, value == null ? "" : value);
        return this;
    }

    public <T> void enqueue(IResponse<T> response) {
        sendWithResponse(response);
    }

    public <T> void sendWithResponse(IResponse<T> response) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparsable url never reaches OkHttp; the failure still arrives on the main thread
            // with code "-1".
            main.post(() -> response.onFailure("-1", "bad url: " + url));
            return;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (form != null) request.post(form.build());
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> response.onFailure("-1", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response resp) throws IOException {
                // The body is read on OkHttp's callback thread before posting, because string()
                // consumes the stream and can only be called once.
                String body = resp.body() == null ? "" : resp.body().string();
                if (!resp.isSuccessful()) {
                    // For a non-2xx status, the HTTP code becomes the failure code and the raw
                    // body its message, e.g. "404" with the error page text.
                    main.post(() -> response.onFailure(String.valueOf(resp.code()), body));
                    return;
                }
                final T entity;
                try {
                    // fastjson parse errors are RuntimeExceptions; catching them reports failure
                    // code "-1" instead of letting the exception escape the callback.
                    entity = JSON.parseObject(body, typeOf(response));
                } catch (RuntimeException e) {
                    main.post(() -> response.onFailure("-1", e.getMessage()));
                    return;
                }
                main.post(() -> response.onSuccess(entity));
            }
        });
    }

    private static Type typeOf(IResponse<?> response) {
        // Takes the first type argument of the first parameterized interface the callback class
        // directly implements. For example, a class implementing IResponse of User yields User. A
        // lambda or a raw implementation has no such interface and falls back to Object.
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType) return ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
