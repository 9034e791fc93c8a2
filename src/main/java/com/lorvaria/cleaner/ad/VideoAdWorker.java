/*
 * AdWorker subclass that builds its request from a position id.
 */
package com.lorvaria.cleaner.ad;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

public class VideoAdWorker extends AdWorker {

    public VideoAdWorker(Activity activity, String posId) {
        super(activity, new SceneAdRequest(posId));
    }

    /**
     * Only calls load.
     */
    public void preload() {
        load();
    }
}
