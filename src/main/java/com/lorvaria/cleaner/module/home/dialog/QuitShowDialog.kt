/*
 * Shows a modal dialog with an icon, title, text and action button filled in by show(), and sends
 * a tracking event when the user closes it through the close icon or the button. show() stores the
 * dialog type, fills the views, loads a banner into the ad container and preloads an exit ad. The
 * key listener set in setupWindow() handles the back key. The first press shows a toast and opens
 * a 5-second window, and a second press inside that window shows the loaded exit ad or requests
 * one. Closing the exit ad dismisses the dialog and starts an activity. exitAdLoaded and
 * exitAdRequesting are shared by loadExitAd(), its callbacks and the key listener.
 */
package com.lorvaria.cleaner.module.home.dialog

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.view.RippleButtonView
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.AppStateUtils
import unnamed.BaseDialog
import unnamed.SensorsEventTracker
import unnamed.SwitchableLogger
import unnamed.TextDecoder

class QuitShowDialog(mActivity: FragmentActivity?) :
    BaseDialog(mActivity) {
    val activity: FragmentActivity? = mActivity
    /**
     * Stays -1 until show() runs, and trackAction() ignores any value outside 1..5, so closing the
     * dialog before show() sends no event.
     */
    private var actionType = -1
    private var bannerAdWorker: AdWorker? = null

    /**
     * Starts at 0, so the first back press always falls outside the 5000 ms window and shows the
     * toast.
     */
    private var lastToastTime = 0L
    private val adTag = TextDecoder.decode("")

    init {
        setContentView(R.layout.dialog_quit_show_layout)

        findViewById<ImageView?>(R.id.iv_close)?.setOnClickListener {
            trackAction(actionType)
            dismiss()
        }
        // The container stays hidden until the banner listener reports a loaded ad, so an empty
        // frame takes no space.
        findViewById<FrameLayout>(R.id.fl_ad)!!.visibility = View.GONE
    }

    private fun dismissAndStartIntent(){
        // Dismisses only while the host activity is still alive. The intent is started either way,
        // and activity?. skips it only when there is no activity.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed){
            dismiss()
        }
        val intent1 = Intent(TextDecoder.decode(""))
        intent1.addCategory(TextDecoder.decode(""))
        activity?.startActivity(intent1)
    }

    // Reports the close event for the dialog type passed to show()
    private fun trackAction(type:Int){
        // The when has no else branch, so -1 or any type outside 1..5 sends nothing.
        when(type){
            1 ->{
                SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
            }
            2 ->{
                SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
            }
            3 ->{
                SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
            }
            4 ->{
                SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
            }
            5 ->{
                SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
            }
        }
    }

    /**
     * True only from onAdLoaded until a close or failure callback. The key listener reads it to
     * choose between showing and loading.
     */
    private var exitAdLoaded = false
    /**
     * Cleared only on close or failure, not on load. So while a loaded ad waits, any further
     * loadExitAd() call returns at once.
     */
    private var exitAdRequesting = false
    private var exitAdWorker: AdWorker? = null

    private fun loadExitAd() {
        if (exitAdRequesting) return
        exitAdRequesting = true
        exitAdLoaded = false
        val adRequest = SceneAdRequest(TextDecoder.decode(""))
        val adWorkerParams = AdWorkerParams()
        if (activity == null) return
        exitAdWorker = AdWorker(activity, adRequest, adWorkerParams, object : SimpleAdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                SwitchableLogger.log(adTag + TextDecoder.decode(""))
                exitAdRequesting = false
                exitAdLoaded = false
                dismissAndStartIntent()
            }

            override fun onAdFailed(msg: String?) {
                super.onAdFailed(msg)
                SwitchableLogger.log(adTag + TextDecoder.decode("") + msg)
                exitAdRequesting = false
                exitAdLoaded = false
            }

            override fun onAdLoaded() {
                SwitchableLogger.log(adTag + TextDecoder.decode(""))
                exitAdLoaded = true
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                SwitchableLogger.log(adTag + TextDecoder.decode(""))
                exitAdRequesting = false
                exitAdLoaded = false
            }

            override fun onAdShowed() {
                SwitchableLogger.log(adTag + TextDecoder.decode(""))
                super.onAdShowed()
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                SwitchableLogger.log(adTag + TextDecoder.decode(""))
                super.onAdShowFailed(errorInfo)
                SwitchableLogger.log(adTag + TextDecoder.decode("") + errorInfo?.message)
                exitAdRequesting = false
                exitAdLoaded = false
            }
        })
        // The outcome of the request arrives only through the listener callbacks above.
        exitAdWorker?.load()
    }

    private fun loadBannerAd(activity: Activity) {
        if (findViewById<FrameLayout>(R.id.fl_ad) == null) return
        val bannerAdContainer = findViewById<FrameLayout>(R.id.fl_ad)

        if (AppStateUtils.isActivityUnusable(activity)){
            return
        }
        if (bannerAdContainer == null){
            return
        }

        // The worker is created once per dialog and reused. Later calls only load again, and each
        // successful load shows the container and the banner inside it.
        if (bannerAdWorker == null){
            val adRequest = SceneAdRequest(TextDecoder.decode(""))
            val params = AdWorkerParams()

            params.setBannerContainer(bannerAdContainer)

            bannerAdWorker = AdWorker(activity, adRequest, params, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    bannerAdContainer.visibility = View.VISIBLE
                    bannerAdWorker?.show(activity)
                }
            })
        }
        bannerAdWorker?.load()
    }

    override fun setupWindow() {
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params

        // Touches outside do nothing and the back key is consumed below. The dialog therefore
        // closes only through the close icon, the button, or closing the exit ad.
        setCanceledOnTouchOutside(false)

        // A second back press within 5 s shows the exit ad, or loads it if it is not ready yet
        setOnKeyListener { dialog, keyCode, event ->  
            var back = false
            // Only the back key's ACTION_DOWN is handled. Every other event returns false and gets
            // default handling.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                // Example: toast at t=10000, press at 13000 gives 3000 < 5000, so the ad path
                // runs; a press at 16000 gives 6000, so a new toast shows and the timer resets.
                // The ad path does not update lastToastTime, so every press inside the window
                // takes it.
                if (System.currentTimeMillis() - lastToastTime < 5000L){
                    if (exitAdLoaded){
                        activity?.let {
                            exitAdWorker?.show(it)
                        }
                    }else{
                        loadExitAd()
                    }
                }else{
                    ToastUtils.showShort(TextDecoder.decode(""))
                    lastToastTime = System.currentTimeMillis()
                }
                back = true
            }
            back
        }
    }

    /**
     * type selects the tracking event (1..5). A null icon or an empty title, content or btn keeps
     * the layout's own value.
     */
    fun show(
        type:Int,
        iconRes:Int?,
        title:String?,
        content:String?,
        btn:String?,
        action: () -> Unit
    ){
        actionType = type

        iconRes?.also {
            findViewById<ImageView?>(R.id.iv_ic)?.setImageResource(it)
        }

        if (!TextUtils.isEmpty(title)){
            findViewById<TextView?>(R.id.tv_title)?.text = title.toString()
        }

        if (!TextUtils.isEmpty(content)){
            findViewById<TextView?>(R.id.tv_content)?.text = content.toString()
        }

        if (!TextUtils.isEmpty(btn)){
            findViewById<RippleButtonView?>(R.id.tv_bt)?.tvBtn?.text = btn.toString()
            // The click listener is set only when btn is non-empty, so otherwise the button gets
            // no action from this method.
            findViewById<RippleButtonView?>(R.id.tv_bt)?.setOnClickListener {
                action.invoke()
                trackAction(type)
                dismiss()
            }
        }

        findViewById<RippleButtonView>(R.id.tv_bt)!!.startRipple()
        findViewById<RippleButtonView>(R.id.tv_bt)!!.stopRipple()

        // The banner needs an Activity, so it is skipped when the dialog has none.
        activity?.apply {
            loadBannerAd(this)
        }

        // Preloads the exit ad so a second back press can show it at once. The load is skipped
        // when an ad is already waiting.
        if (!exitAdLoaded){
            loadExitAd()
        }
    }
}
