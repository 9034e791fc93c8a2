// Stand-in for Baidu's BaiduNativeManager (no ad is served): loadFeedAd ends in onNoAd on the main Looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNativeManager {
    static final int NO_AD_CODE = -1;
    static final String NO_AD = "no ad: Baidu stand-in serves none";

    /**
     * Context and ad place id are ignored; the real manager keeps them for its requests.
     */
    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_AD_CODE, NO_AD));
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int errorCode, String message);

        void onNoAd(int errorCode, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
