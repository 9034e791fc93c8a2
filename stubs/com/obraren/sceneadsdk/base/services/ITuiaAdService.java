// Stand-in for the ad SDK's Tuia ad service; its EmptyService has no Tuia source and opens nothing.
package com.obraren.sceneadsdk.base.services;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

public interface ITuiaAdService {
    void launchTuia(Context context, String adslotId, int requestCode, SceneAdPath sceneAdPath);

    Object generateTuiaFoxAdSource();

    class EmptyService implements ITuiaAdService {
        @Override
        public void launchTuia(Context context, String adslotId, int requestCode, SceneAdPath sceneAdPath) {
        }

        @Override
        public Object generateTuiaFoxAdSource() {
            return null;
        }
    }
}
