// Stand-in for the ad SDK's BaseNetController: builds URLs from host, function name and path, and starts NetRequest builders.
package com.obraren.sceneadsdk.base.net;

import android.content.Context;

public abstract class BaseNetController {
    protected final Context mContext;

    public BaseNetController(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public abstract String getFunName();

    public String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    public String getUrl(String path) {
        return NetSeverUtils.getUrl(getHost(), getFunName(), path);
    }

    public String getNewUrl(String url) {
        return getUrl(url);
    }

    protected String getHostCommerceNew(String path) {
        return getUrl(path);
    }

    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.requestBuilder(mContext);
    }
}
