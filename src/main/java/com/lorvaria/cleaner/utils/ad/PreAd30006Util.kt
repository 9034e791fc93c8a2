/*
 * Preloads and shows a single ad for one scene-ad slot, held in a process-wide singleton. loadAd
 * passes a chain of gates, marks the state as loading and builds one AdWorker on first use; that
 * worker's listener moves the state through the loaded, shown and failed codes. showAd reads the
 * state and then does one of four things: shows the ad at once, sets pendingShow so the load
 * completion shows it, starts a new load, or skips straight to adCallback. The state, pendingShow
 * and adCallback are shared between showAd and the listener callbacks, so adCallback should be set
 * before showAd is called.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity

import com.lorvaria.base.utils.LogUtils
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import unnamed.AppStateUtils
import unnamed.BehaviorCounter
import unnamed.PageEventTracker
import unnamed.SensorsEventTracker
import unnamed.SettingsCache
import unnamed.TextDecoder

/**
 * 预加载广告工具类(广告位30006)
 *
 */
object PreAd30006Util {

    /**
     * Built on the first load that passes the gates and reused after that; destroyAd clears it, so
     * the next load builds a new worker bound to the activity passed at that time.
     */
    private var adWorker: AdWorker? = null

    // -1 未加载, 0 加载中, 1 加载成功, 2 已展示, 3 加载失败, 4 展示失败
    private var state = -1

    // 是否需要展示广告
    @Volatile
    private var pendingShow = false

    /**
     * When true, loadAd and showAd both return early without changing state or invoking
     * adCallback.
     */
    private var adDisabled = false

    /**
     * Continuation run when the ad flow ends: after the ad closes, after a failure while a show is
     * pending, or when showAd decides not to show.
     */
    private var adCallback: Function0<Unit>? = null

    /**
     * 加载广告
     */
    fun loadAd(activity: Activity?) {
        // Any gate that rejects returns before the state changes, so a rejected load leaves the
        // previous state in place.
        if (!BehaviorCounter.isPreAdEnabled()) {
            LogUtils.log(TextDecoder.decode(""))
            return
        }
        if (adDisabled) {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            )
            return
        }
        if (activity == null) {
            return
        }
        if (AppStateUtils.shouldHideAd(activity) || SettingsCache.isCachedFlag()) {
            LogUtils.log(TextDecoder.decode(""))
            return
        }
        if (!BehaviorCounter.canPreloadAd()) {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            )
            return
        }
        // The preload permission is used up before the request starts, so a second loadAd is
        // turned away by canPreloadAd until something sets the permission again.
        BehaviorCounter.setCanPreloadAd(false)
        setState(0)
        SensorsEventTracker.track(TextDecoder.decode(""))
        // The listener captures this call's activity; later loads reuse the same worker and
        // listener, so onAdLoaded shows the ad on the activity from the first load.
        if (adWorker == null) {
            val params = AdWorkerParams()
            params.setBannerContainer(null)
            val sceneAdRequest = SceneAdRequest(TextDecoder.decode(""))
            adWorker = AdWorker(
                activity,
                sceneAdRequest,
                params,
                object : SimpleAdListener() {

                    override fun onAdLoaded() {
                        LogUtils.log(TextDecoder.decode("") + isPendingShow())
                        SensorsEventTracker.track(TextDecoder.decode(""))
                        setState(1)
                        // 向用户展示广告
                        if (isPendingShow()) {
                            setState(2)
                            getAdWorker()?.show(activity)
                        }
                    }

                    override fun onAdFailed(errorInfo: String) {
                        super.onAdFailed(errorInfo)
                        LogUtils.log(TextDecoder.decode("") + errorInfo + ")")
                        SensorsEventTracker.track(TextDecoder.decode(""))
                        setState(3)
                        // 加载失败继续走流程
                        if (isPendingShow()) {
                            setPendingShow(false)
                            adCallback?.invoke()
                        }
                    }

                    override fun onAdShowed() {
                        LogUtils.log(TextDecoder.decode(""))
                        super.onAdShowed()
                        SensorsEventTracker.track(TextDecoder.decode(""))
                    }

                    override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                        super.onAdShowFailed(errorInfo)
                        SensorsEventTracker.track(TextDecoder.decode(""))
                        LogUtils.log(TextDecoder.decode("") + errorInfo?.message + ")")
                        setState(4)
                        // 展示失败继续走流程
                        if (isPendingShow()) {
                            setPendingShow(false)
                            adCallback?.invoke()
                        }
                    }

                    override fun onAdShowFailed() {
                        super.onAdShowFailed()
                        LogUtils.log(TextDecoder.decode(""))
                        SensorsEventTracker.track(TextDecoder.decode(""))
                        setState(4)
                        // 展示失败继续走流程
                        if (isPendingShow()) {
                            setPendingShow(false)
                            adCallback?.invoke()
                        }
                    }

                    override fun onAdClosed() {
                        LogUtils.log(TextDecoder.decode(""))
                        super.onAdClosed()
                        SensorsEventTracker.track(TextDecoder.decode(""))
                        PageEventTracker.track(TextDecoder.decode(""))
                        // 广告关闭后执行回调
                        adCallback?.invoke()
                    }

                })
            adWorker?.load();
        } else {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            );
            adWorker?.load()
        }
    }

    /**
     * 展示广告
     */
    fun showAd(activity: Activity?) {
        // Same gates as loadAd except canPreloadAd; when one of them rejects, adCallback is not
        // invoked here.
        if (activity == null) {
            return
        }
        if (!BehaviorCounter.isPreAdEnabled()) {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            )
            return
        }
        if (adDisabled) {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            )
            return
        }
        if (AppStateUtils.shouldHideAd(activity) || SettingsCache.isCachedFlag()) {
            LogUtils.log(
                TextDecoder.decode(
                    ""
                )
            )
            return
        }
        SensorsEventTracker.track(TextDecoder.decode(""))
        // Example: showAd during loading (state 0) only sets pendingShow, then onAdLoaded sees it,
        // sets state 2 and shows. State 2 and state -1 both fall through to the else branch.
        when (state) {
            3, 4 -> {
                // 已经失败了，继续走流程
                SensorsEventTracker.track(TextDecoder.decode(""))
                adCallback?.invoke()
            }
            1 -> {
                // 已经加载成功了，直接展示
                setState(2)
                // Marks the show as pending so that a show failure for this show still reaches
                // adCallback through the failure branches.
                setPendingShow(true)
                SensorsEventTracker.track(TextDecoder.decode(""))
                adWorker?.show(activity)
                LogUtils.log(
                    TextDecoder.decode(
                        ""
                    )
                )
            }
            0 -> {
                // 仍处在加载状态
                setPendingShow(true)
                LogUtils.log(TextDecoder.decode(""))
            }
            else -> {
                // Example: after one load used up the permission and the ad was shown (state 2),
                // another showAd finds canPreloadAd false and continues at once through
                // adCallback.
                if (!BehaviorCounter.canPreloadAd()) {
                    // 不能再加载，继续走流程
                    adCallback?.invoke()
                    return
                }
                // Set before loadAd so that onAdLoaded, which fires later, knows to show the ad as
                // soon as it loads.
                setPendingShow(true)
                SensorsEventTracker.track(TextDecoder.decode(""))
                loadAd(activity)
                LogUtils.log(
                    TextDecoder.decode(
                        ""
                    )
                )
            }
        }
    }

    /**
     * 销毁广告
     */
    fun destroyAd() {
        // Only the worker is released; state, pendingShow and adCallback keep their values, so the
        // next showAd still dispatches on the last state.
        adWorker?.destroy()
        adWorker = null
    }

    /**
     * 广告是否被关闭
     */
    fun isAdDisabled(): Boolean {
        return adDisabled
    }

    /**
     * 设置广告是否被关闭
     */
    fun setAdDisabled(isAdDisabled: Boolean) {
        this.adDisabled = isAdDisabled
    }

    fun setAdCallback(adCallback: Function0<Unit>?) {
        this.adCallback = adCallback
    }

    fun getAdCallback(): Function0<Unit>? {
        return adCallback
    }

    @JvmStatic
    fun isPendingShow(): Boolean {
        return pendingShow
    }

    @JvmStatic
    fun setPendingShow(pendingShow: Boolean) {
        this.pendingShow = pendingShow
    }

    /**
     * Expects the codes listed at the state field; the value is stored without a range check.
     */
    fun setState(state: Int) {
        this.state = state
    }

    fun getState(): Int {
        return state
    }

    @JvmStatic
    fun getAdWorker(): AdWorker? {
        return adWorker
    }

}
