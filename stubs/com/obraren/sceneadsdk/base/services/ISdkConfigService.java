// Stand-in for the ad SDK's config service; its EmptyService knows no city and counts no ad shows or clicks.
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

public interface ISdkConfigService {
    String getCity();

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    class EmptyService implements ISdkConfigService {
        @Override
        public String getCity() {
            return null;
        }

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return 0;
        }
    }
}
