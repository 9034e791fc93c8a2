// Stand-in for the ad SDK's BaseApplicationProxy: gives the SDK's application context.
package com.obraren.sceneadsdk.base;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class BaseApplicationProxy {
    public static Context getContext() {
        return SceneAdSdk.getApplication();
    }
}
