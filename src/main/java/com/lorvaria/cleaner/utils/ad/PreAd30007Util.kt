/*
 * Holds at most one AdWorker at a time. show destroys any previous worker, builds one for a fixed
 * scene request and loads it, then shows the ad when it loads if the activity is still usable. A
 * failed load logs the message and clears the field, and destroy releases the current worker.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity

import com.lorvaria.base.utils.LogUtils
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import unnamed.AppStateUtils
import unnamed.TextDecoder

object PreAd30007Util {

    private var adWorker: AdWorker? = null

    fun show(activity: Activity?) {
        // A null activity, or a state where ads should be hidden, returns before the old worker is
        // destroyed, so an earlier ad stays in place.
        if (activity == null || AppStateUtils.shouldHideAd(activity)) {
            return
        }
        destroy()
        adWorker = AdWorker(activity, SceneAdRequest(TextDecoder.decode("")), AdWorkerParams(), object : SimpleAdListener() {
            override fun onAdLoaded() {
                if (!AppStateUtils.isActivityUnusable(activity)) {
                    // Reads the field, not the worker this listener was built for, so it shows
                    // whichever worker is current when the load finishes.
                    adWorker?.show(activity)
                }
            }

            override fun onAdFailed(msg: String?) {
                LogUtils.log(msg)
                adWorker = null
            }
        })
        adWorker?.load()
    }

    fun destroy() {
        adWorker?.destroy()
        adWorker = null
    }
}
