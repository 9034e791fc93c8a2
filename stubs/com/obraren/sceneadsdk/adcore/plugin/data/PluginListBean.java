// Stand-in for the ad SDK's PluginListBean: one downloadable plugin (id, url, md5).
package com.obraren.sceneadsdk.adcore.plugin.data;

public class PluginListBean {
    public String id;
    public String url;
    public String md5;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }
}
