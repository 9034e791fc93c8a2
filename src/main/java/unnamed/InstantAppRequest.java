/*
 * Sends or preloads an instant-app request through InstantRouter. The target URI is built from the
 * map returned by buildParams. request passes the application context, while preload passes the
 * context it was given.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class InstantAppRequest extends BaseRouterRequest {

    public InstantAppRequest(RequestParams params) {
        super(params);
    }

    @Override
    public final void request(Context context) {
        final Map<String, Object> routerMap = buildParams();
        InstantRouter.request(context.getApplicationContext(), RouterUriHelper.buildUri(routerMap), headers, queryParams, formFields, extraParams, callback);
    }

    @Override
    public final void preload(Context context) {
        final Map<String, Object> routerMap = buildParams();
        InstantRouter.preload(context, RouterUriHelper.buildUri(routerMap), headers, queryParams, formFields, extraParams, callback);
    }

    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            params.putAll(RouterUriHelper.parseParams(url));
        }
        // This step runs only when formFields is non-empty and an "f" header exists. Each form
        // field is added to the JSON in that header, overwriting any existing key. If the header
        // cannot be parsed, it is left unchanged.
        if (formFields != null && formFields.size() > 0 && headers.containsKey("f")) {
            String f = headers.get("f");
            try {
                JSONObject jsonObject = new JSONObject(f);
                for (String key : formFields.keySet()) {
                    jsonObject.put(key, formFields.get(key));
                }
                // This writes into the shared headers map, so the merged JSON is also what
                // InstantRouter receives.
                headers.put("f", jsonObject.toString());
            } catch (Exception ignore) {
            }
        }
        // Headers are added after the url parameters, so a header overrides any url parameter with
        // the same key. The defaults "oaps" and "instant" fill in scheme and host only when both
        // sources lack them.
        params.putAll(headers);
        if (!params.containsKey("scheme")) {
            params.put("scheme", "oaps");
        }
        if (!params.containsKey("host")) {
            params.put("host", "instant");
        }
        return params;
    }
}
