package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.lorvaria.base.CommonApp;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

// one request to the app's server: the answer's JSON is read as the type the IResponse names
public class HttpCallFactory {
    private final int method;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private HttpCallFactory(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public static HttpCallFactory create(String url) {
        return new HttpCallFactory(Request.Method.GET, url);
    }

    public static HttpCallFactory get(String url) {
        return create(url);
    }

    public static HttpCallFactory post(String url) {
        return new HttpCallFactory(Request.Method.POST, url);
    }

    public HttpCallFactory addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> void enqueue(IResponse<T> response) {
        sendWithResponse(response);
    }

    public <T> void sendWithResponse(IResponse<T> response) {
        StringRequest request = new StringRequest(method, url,
                body -> response.onSuccess(JSON.parseObject(body, answerType(response))),
                error -> response.onFailure(error.networkResponse == null ? "-1" : String.valueOf(error.networkResponse.statusCode), String.valueOf(error.getMessage()))) {
            @Override
            public byte[] getBody() {
                return JSON.toJSONBytes(params);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        RequestQueueProvider.getRequestQueue(CommonApp.getInstance().getContext()).add(request);
    }

    private static Type answerType(IResponse<?> response) {
        for (Type type : response.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == IResponse.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
