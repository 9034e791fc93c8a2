// Stand-in for Baidu's XAdNativeResponse: a feed ad whose video can be preloaded.
package com.baidu.mobads.sdk.api;

public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
