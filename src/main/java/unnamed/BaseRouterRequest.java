/*
 * Request base on top of Instant.Req that copies the routing data from a RequestBuilder into
 * public fields when it is constructed. The copied data is the headers, query, form and extra
 * maps, the callback and the url. The maps are shared with the builder, not copied.
 */
package unnamed;

import com.nearme.instant.router.Instant;
import com.nearme.instant.router.callback.Callback;

import java.util.Map;

public abstract class BaseRouterRequest extends Instant.Req {

    public Map<String, String> headers;
    public Map<String, String> queryParams;
    public Map<String, String> formFields;
    public Map<String, String> extraParams;
    public Callback callback;
    public String url;
    public BaseRouterRequest(RequestBuilder builder) {
        headers = builder.headers;
        queryParams = builder.queryParams;
        formFields = builder.formFields;
        extraParams = builder.extraParams;
        callback = builder.callback;
        url = builder.url;
    }


}
