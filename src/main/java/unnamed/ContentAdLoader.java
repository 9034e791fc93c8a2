/*
 * Routes a request built from RouterRequestParams through RouterRequestHelper, passing the
 * inherited url, headers, query params, form fields, extra params and callback unchanged, either
 * as a preload or as a full request.
 */
package unnamed;

import android.content.Context;

public final class ContentAdLoader extends BaseRouterRequest {

    public ContentAdLoader(RouterRequestParams requestParams) {
        super(requestParams);
    }

    @Override
    public final void preload(Context context) {
        RouterRequestHelper.preload(context, this.url, this.headers, this.queryParams, this.formFields, this.extraParams, this.callback);
    }

    @Override
    public final void request(Context context) {
        RouterRequestHelper.request(context, this.url, this.headers, this.queryParams, this.formFields, this.extraParams, this.callback);
    }
}
