// Stand-in for the ad SDK's push module service; its EmptyService has no detail page.
package com.obraren.sceneadsdk.base.services;

import android.app.Activity;

public interface IJPushService {
    Class<? extends Activity> getDetailActivity();

    class EmptyService implements IJPushService {
        @Override
        public Class<? extends Activity> getDetailActivity() {
            return null;
        }
    }
}
