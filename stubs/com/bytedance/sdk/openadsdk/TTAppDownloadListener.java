// Stand-in for Pangle's TTAppDownloadListener: download progress of an app ad (no callback is used by the code).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
