// Stand-in for Umeng push's UPushAdApi types that the Umeng union ad loader's listener uses.
package com.umeng.message.api;

public interface UPushAdApi {
    enum AdType { FEED }

    interface AdLoadListener<T> {
        void onSuccess(AdType adType, T ad);

        void onFailure(AdType adType, String message);
    }
}
