/*
 * Drives the boost scanning animation. startScan plays a Lottie scan and two image spins, each
 * running five one-second passes. When the second spin ends, it hands the software TextView to the
 * registered ScanCallback, writes a random memory percentage, hides both spinners, shows the app
 * count and invokes the caller's callback. The app count is read from QuickenModel's appList, and
 * only when the hosting context is NewQuickenActivity. The animators are built lazily, so their
 * target views come from the layout inflated in init.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import unnamed.TextDecoder

class BoostScanView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * lazy defers building the animator until the first getter call, which happens after init has
     * inflated the layout, so findViewById can find the target; it animates from 0 to 360.
     */
    private val rotationAnimator : Lazy<ObjectAnimator> = lazy {ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.iv_rotation), TextDecoder.decode(""), 0f, 360f)}
    private val rotationAnimator2 : Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(this.findViewById<ImageView>(R.id.iv_rotation2), TextDecoder.decode(""), 0f, 360f)
    }
    /**
     * The start translationX and the width are read once, at first access, and never refreshed; a
     * width read before layout is 0.
     */
    private val translationAnimator : Lazy<ObjectAnimator> = lazy { ObjectAnimator.ofFloat(this.findViewById<LinearLayout>(R.id.ll_memory_acceleration),
        TextDecoder.decode(""),
        this.findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX,
        -this.findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat()) }
    /**
     * Animates the software row but takes its start and end values from the memory acceleration
     * row.
     */
    private val translationAnimator2 : Lazy<ObjectAnimator> = lazy {
        ObjectAnimator.ofFloat(this.findViewById<LinearLayout>(R.id.ll_software_acceleration),
            TextDecoder.decode(""),
            this.findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX,
            -this.findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat())
    }
    private class TranslationEndListener (private val action: Function0<Unit>) : Animator.AnimatorListener{
        override fun onAnimationRepeat(p0: Animator?) {}

        override fun onAnimationEnd(p0: Animator?) {
            this.action.invoke()
        }

        override fun onAnimationCancel(p0: Animator?) {}

        override fun onAnimationStart(p0: Animator?) {}
    }
    /**
     * Each getter returns the same animator on every call, because Lazy caches its first value, so
     * settings applied in one place persist for later calls.
     */
    fun getRotationAnimator() : ObjectAnimator {
        return rotationAnimator.value as ObjectAnimator
    }
    fun getRotationAnimator2() : ObjectAnimator {
        return rotationAnimator2.value as ObjectAnimator
    }
    fun getTranslationAnimator() : ObjectAnimator {
        return translationAnimator.value as ObjectAnimator
    }
    fun getTranslationAnimator2() : ObjectAnimator {
        return translationAnimator2.value as ObjectAnimator
    }
    interface ScanCallback {
        fun onSoftwareCount( textView: TextView)
    }
    private var callBack : ScanCallback? = null
    /**
     * Passing null removes the callback, and the end-of-scan handler then skips the notification.
     */
    fun setCallBack(callBack: ScanCallback?) {
        this.callBack = callBack
    }

    // 显示应用数量
    private fun updateSoftwareCount() {
        // A View's context is its host; only a NewQuickenActivity host can supply the ViewModel,
        // and any other host leaves the text unchanged.
        val context = context
        if(context is NewQuickenActivity) {
           val quickModel = ViewModelProvider(context).get(QuickenModel::class.java)
           // The text is replaced only for a non-empty list; for example, 12 apps shows "12款",
           // while an empty or missing list keeps the layout's text.
           if(quickModel.appList.value != null && (quickModel.appList.value?.size ?: 0) > 0) {
               findViewById<TextView>(R.id.tv_software).text = "${quickModel.appList.value?.size}款"
           }
        }
    }

    /**
     * Timing: the first slide runs from 250 to 750 ms, the second from 500 to 1000 ms, and v runs
     * when the second ends.
     */
    private fun startTranslation(v : Function0<Unit>) {
        getTranslationAnimator().duration = 500
        getTranslationAnimator2().duration = 500

        getTranslationAnimator().startDelay = 250
        getTranslationAnimator().start()
        getTranslationAnimator2().startDelay = 500
        getTranslationAnimator2().start()
        getTranslationAnimator2().addListener(TranslationEndListener(v))
    }

    fun startScan(finished : Function0<Unit>) {
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).playAnimation()
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).addAnimatorListener(object : Animator.AnimatorListener {
            // Refreshing on every Lottie repeat lets the count appear as soon as the app list is
            // loaded during the scan.
            override fun onAnimationRepeat(p0: Animator?) {
                updateSoftwareCount()
            }

            override fun onAnimationEnd(p0: Animator?) {
            }

            override fun onAnimationCancel(p0: Animator?) {
            }

            override fun onAnimationStart(p0: Animator?) {
            }
        })
        getRotationAnimator().repeatMode = ValueAnimator.RESTART
        // A repeatCount of 4 means five passes in total; at 1000 ms each, the spin lasts about
        // five seconds.
        getRotationAnimator().repeatCount = 4
        getRotationAnimator().duration = 1000
        getRotationAnimator().interpolator = LinearInterpolator()
        getRotationAnimator().start()

        getRotationAnimator2().repeatMode = ValueAnimator.RESTART
        getRotationAnimator2().repeatCount = 4
        getRotationAnimator2().duration = 1000
        getRotationAnimator2().start()
        getRotationAnimator2().interpolator = LinearInterpolator()
        getRotationAnimator2().addListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator?) { }
            override fun onAnimationRepeat(p0: Animator?) { }
            override fun onAnimationStart(p0: Animator?) { }
            @SuppressLint("")
            override fun onAnimationEnd(p0: Animator?) {
                // Copying the mutable property into a local value allows the null check to
                // smart-cast it before the call.
                val callBack = callBack
                if( callBack != null ) {
                    val tv = findViewById<TextView>(R.id.tv_software)
                    callBack.onSoftwareCount(tv)
                }
                // The range 10..18 includes both ends, so the figure is a whole percentage from 10
                // to 18.
                findViewById<TextView>(R.id.tv_memory_acceleration).text = "${(10..18).random()}%"
                findViewById<ImageView>(R.id.iv_rotation).visibility = View.GONE
                updateSoftwareCount()
                findViewById<TextView>(R.id.tv_software).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_rotation2).visibility = View.GONE
                // finished is invoked only after the count, the percentage and the visibility
                // changes have been applied.
                finished.invoke()
            }
        })

    }
    init {
        LayoutInflater.from(context).inflate(R.layout.view_boost_scan_layout, this, true )
    }

}
