// Stand-in for Umeng union's UMUnionSdk (no ad is served): loadFeedAd ends in onFailure on the main Looper.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAdApi;

public final class UMUnionSdk {
    public static void loadFeedAd(UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailure(UPushAdApi.AdType.FEED, "no ad: Umeng union stand-in serves none"));
    }
}
