/*
 * A fluent request builder contract: add params and headers, then send with a callback and get
 * back a handle to the request.
 */
package unnamed;

import com.obraren.tool.network.response.IResponse;

public interface IHttpRequestBuilder {

    IHttpRequestBuilder addParam(String name, Object value);

    IHttpRequestBuilder addHeader(String name, String value);

    <T> RequestHandle sendRequest(RequestData build, IResponse<T> callback);

    <T> RequestHandle sendWithResponse(IResponse<T> callback);


}
