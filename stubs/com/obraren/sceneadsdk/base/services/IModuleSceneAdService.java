// Stand-in for the ad SDK's scene-ad module service; its EmptyService answers with the SDK's application.
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public interface IModuleSceneAdService {
    Context getApplicationContext();

    String getSDKVersionName();

    int getSDKVersionCode();

    class EmptyService implements IModuleSceneAdService {
        @Override
        public Context getApplicationContext() {
            return SceneAdSdk.getApplication();
        }

        @Override
        public String getSDKVersionName() {
            return null;
        }

        @Override
        public int getSDKVersionCode() {
            return 0;
        }
    }
}
