package unnamed;

import com.obraren.tool.network.response.IResponse;

public interface HttpRequestBuilder2 {

    HttpRequestBuilder2 addParam(String name, Object value);

    HttpRequestBuilder2 addHeader(String name, String value);

    <T> RequestHandle sendRequest(RequestData build, IResponse<T> callback);

    <T> RequestHandle sendWithResponse(IResponse<T> callback);


}
