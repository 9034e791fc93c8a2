/*
 * Posts form-encoded parameters over HttpURLConnection and turns the response body into an
 * ApiResult through a ResponseHandler. postAndParse calls postForm, which opens the connection,
 * writes the UTF-8 query from buildQuery, rejects non-200 codes and reads the body. parseResponse
 * then converts the body to the handler's first type argument and passes the result with a success
 * status. Both transport errors and JSON errors reach the handler as a fail status instead of
 * escaping as exceptions.
 */
package unnamed;

import android.util.Log;

import com.nfgame.sdk.ApiResult;
import com.nfgame.sdk.JsonHelper;
import com.nfgame.sdk.RequestParams;
import com.nfgame.sdk.ResponseStatus;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpRequestUtil {
    /**
     * POST请求返回解析后的对象
     *
     * @param uri       接口地址
     * @param reqParams 请求参数
     * @param parser    解析对象
     * @param <HTTP_RESPONSE>  http响应实体类型
     * @param <FUNCTION_RETURN> 任意返回对象类型
     * @return 返回值
     */
    public static <HTTP_RESPONSE, FUNCTION_RETURN> ApiResult<FUNCTION_RETURN> postAndParse(String uri, RequestParams reqParams, ResponseHandler<HTTP_RESPONSE, FUNCTION_RETURN> parser) {
        String resp;
        try {
            resp = postForm(uri, reqParams);
        } catch (IOException e) {
            Log.e("nfGameService", e.getMessage(), e);
            // An IO failure, including a non-200 response, reaches the handler with a fail status,
            // code 0, the exception message and null data.
            return parser.handle(ResponseStatus.fail(null, 0, e.getMessage()), null);
        }
        return parseResponse(resp, parser);
    }

    /**
     * 解析字符串对象
     *
     * @param respBody 字符串
     * @param parser   解析对象
     * @param <HTTP_RESPONSE>   http响应实体类型
     * @param <FUNCTION_RETURN> 任意返回对象类型
     * @return 返回值
     */
    public static <HTTP_RESPONSE, FUNCTION_RETURN> ApiResult<FUNCTION_RETURN> parseResponse(String respBody, ResponseHandler<HTTP_RESPONSE, FUNCTION_RETURN> parser) {
        Object parseObj;
        try {
            // The JSON target type is the handler's type argument at index 0, which corresponds to
            // HTTP_RESPONSE.
            Type parseTyoe = GenericTypeUtil.getTypeArgument(parser, 0);
            Object parseResult = JsonHelper.fromJson(respBody, parseTyoe);
            parseObj = parseResult;
        } catch (Exception e) {
            Log.e("nfGameService", e.getMessage(), e);
            return parser.handle(ResponseStatus.fail(respBody, 0, "Invalid Json: " + respBody), null);
        }
        // When parsing yields null, the handler is never called and the caller receives null
        // instead of an ApiResult.
        if (parseObj != null) {
            return parser.handle(ResponseStatus.success(respBody), (HTTP_RESPONSE) parseObj);
        }
        return null;
    }

    /**
     * 读取响应流
     *
     * @param in 输入流
     * @return 字符串数据
     * @throws IOException IO异常
     */
    public static String readStream(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Reads in chunks of up to 1024 characters until read returns -1. The body is always
        // decoded as UTF-8, and closing the stream is left to the caller.
        char[] buffer = new char[1024];
        Reader reader = new InputStreamReader(in, Charset.forName("UTF-8"));
        int len;
        while ((len = reader.read(buffer, 0, buffer.length)) != -1) {
            sb.append(buffer, 0, len);
        }
        return sb.toString();
    }

    /**
     * POST请求
     *
     * @param uri       接口地址
     * @param reqParams 请求参数
     * @return 结果
     * @throws IOException 异常
     */
    public static String postForm(String uri, RequestParams reqParams) throws IOException {
        HttpURLConnection con = null;
        InputStream in = null;
        try {
            con = openConnection2(uri, "POST");
            con.setDoOutput(true);
            String requestText = buildQuery(reqParams);
            byte[] requestData = requestText.getBytes(Charset.forName("UTF-8"));
            // Content-Length is the UTF-8 byte count, not the character count. For example, two
            // Chinese characters count as 6 bytes.
            con.setRequestProperty("Content-Length", String.valueOf(requestData.length));
            con.connect();
            OutputStream out = con.getOutputStream();
            out.write(requestData);
            int code = con.getResponseCode();
            // Any status other than 200, including other 2xx codes, becomes an IOException, which
            // postAndParse reports as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Error Response: " + code);
            }
            in = con.getInputStream();
            return readStream(in);
        } finally {
            closeQuietly(in);
            disconnectAll(con);
        }
    }

    /**
     * 创建HttpURLConnection
     *
     * @param uri    接口地址
     * @param method 请求方法
     * @return 连接对象
     * @throws IOException IO异常
     */
    public static HttpURLConnection openConnection2(String uri, String method) throws IOException {
        URL url = new URL(uri);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("Accept", "*/*");
        con.setRequestProperty("Connection", "Keep-Alive");
        con.setRequestProperty("Accept", "application/json;charset=UTF-8");
        con.setRequestMethod(method);
        // Connecting and reading each give up after 5000 ms, and the timeout surfaces as an
        // IOException.
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        con.setUseCaches(false);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        return con;
    }

    public static String buildQuery(Map<String, Object> params) {
        List<String> items = new ArrayList<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            items.add(LogFormatter2.format("{}={}", entry.getKey(), ValueFormatter.format(entry.getValue())));
        }
        // Pairs are joined with "&", with no leading or trailing separator. An empty map produces
        // an empty request body.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(items.get(i));
            if (i != items.size() - 1) {
                sb.append("&");
            }
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    // Each non-null item is closed separately, and close failures are swallowed so
                    // that cleanup in a finally block cannot replace the original exception.
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        // ignore close failure
                    }
                }
            }
        }
    }

    public static void disconnectAll(HttpURLConnection... connections) {
        if (connections != null) {
            for (HttpURLConnection connection : connections) {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

}
