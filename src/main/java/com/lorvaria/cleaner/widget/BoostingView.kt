/*
 * Plays the speed-up animation: a Lottie rocket whose end runs the caller's action, two app icon
 * views that fade, pulse and rise while cycling through installed apps' icons, and a counter that
 * runs down from the app count to zero. startBoost drives it all: it reads the app list from the
 * QuickenModel of the hosting NewQuickenActivity, sizes the icon cycles from the list length, and
 * starts the icon and counter animators. appDatas and appDatasIndex are shared by both icon
 * animators, so the two icons take apps from the list in turn.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity

import java.util.ArrayList

import unnamed.AppContext
import unnamed.SensorsEventTracker
import unnamed.TextDecoder

/**
 * 一键加速动画
 */
class BoostingView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {
    /**
     * Set only when the context is a NewQuickenActivity; otherwise it stays null and startBoost
     * stops after starting the rocket.
     */
    var mQuickModel: QuickenModel? = null
    var appDatas: ArrayList<BoostAppInfo>? = null
    /**
     * Shared cursor that either icon advances on each repeat; it is not reset in this class, so a
     * later startBoost continues from the old position.
     */
    var appDatasIndex = 0

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_boosting_layout, this, true)
        // Both icons start fully transparent, so they only show while their animators run.
        contentView.findViewById<ImageView>(R.id.iv_boost_app_icon).alpha = 0f
        contentView.findViewById<ImageView>(R.id.iv_boost_app_icon2).alpha = 0f
    }

    /**
     * Runs the action given to startBoost when the rocket animation ends; the other callbacks do
     * nothing.
     */
    class CompletionListener(private val action: Function0<Unit>) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator?) {}
        override fun onAnimationCancel(animation: Animator?) {}
        override fun onAnimationEnd(animation: Animator?) {
            action.invoke()
        }
        override fun onAnimationStart(animation: Animator?) {}
    }

    private fun startIconAnimation(icon: ImageView?, duration: Long, delay: Long, repeatCount: Int) {
        // A count of zero or below starts nothing, so the icon is never shown.
        if (repeatCount <= 0)
            return
        // Fades from 1 to 0 and restarts on each repeat; the property name comes from TextDecoder.
        val stayAnim = ObjectAnimator.ofFloat(icon, TextDecoder.decode(""), 1.0f, 0.0f).apply {
            this.repeatCount = repeatCount
            repeatMode = ValueAnimator.RESTART
            addListener(object : Animator.AnimatorListener {
                // Each repeat loads the next app's icon, but only while the cursor is inside the
                // list; after that the icon keeps its last image.
                override fun onAnimationRepeat(animation: Animator?) {
                    if (appDatas == null || appDatas!!.isNullOrEmpty()) {
                        return
                    }
                    if (appDatas!!.size > appDatasIndex && icon != null) {
                        icon.setImageDrawable(AppContext.getAppIcon(icon.context, appDatas!![appDatasIndex].getPackageName()))
                        appDatasIndex += 1
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // The first start reveals the software row and its description if they are still
                // hidden.
                override fun onAnimationStart(animation: Animator?) {
                    if (findViewById<LinearLayout>(R.id.ll_boost_software).visibility == View.GONE) {
                        findViewById<LinearLayout>(R.id.ll_boost_software).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_boost_desc).visibility = View.VISIBLE
                    }
                }
            })
        }
        // This and the next animator share the same 1.0, 1.1, 0.8 keyframes on properties named by
        // TextDecoder, and use the same repeat count.
        val pulseAnim = ObjectAnimator.ofFloat(icon, TextDecoder.decode(""), 1.0f, 1.1f, 0.8f).apply {
            this.repeatCount = repeatCount
        }
        val pairedPulseAnim = ObjectAnimator.ofFloat(icon, TextDecoder.decode(""), 1.0f, 1.1f, 0.8f).apply {
            this.repeatCount = repeatCount
        }
        val offsetAnim = ObjectAnimator.ofFloat(icon, TextDecoder.decode(""), 0.0f, -100.0f).apply {
            this.repeatCount = repeatCount
        }
        //动画集合
        val animatorSet = AnimatorSet().apply {
            // All four play together, and the set's duration and delay apply to each child, so one
            // icon runs (repeatCount + 1) times the duration after its delay.
            play(stayAnim).with(pulseAnim).with(pairedPulseAnim).with(offsetAnim)
        }.apply {
            this.duration = duration
            this.startDelay = delay
        }
        animatorSet.start()
        animatorSet.addListener(AnimatorFinishListener())
    }

    /**
     * 文字数量 动画
     */
    private fun startCountAnimation(duration: Long, count: Int) {
        // With no apps there is nothing to count, so the text keeps its current value.
        if (count == 0) {
            return
        }
        // Counts down from count to 0 over the given duration after a 400 ms delay, writing each
        // value into tv_software.
        ValueAnimator.ofInt(count, 0).apply {
            this.duration = duration
            this.startDelay = 400
        }.apply { start() }.run { addUpdateListener { updateCountText(it) } }
    }

    private fun updateCountText(animator: ValueAnimator) {
        findViewById<TextView>(R.id.tv_software).text = "${animator.animatedValue}"
    }

    /**
     * 开始加速动画
     */
    fun startBoost(action: Function0<Unit>) {
        SensorsEventTracker.trackEvent(TextDecoder.decode(""))

        findViewById<ImageView>(R.id.lottie_view_rocket).apply { visibility = View.VISIBLE }
                .run { findViewById<LottieAnimationView>(R.id.lottie_view_rocket).playAnimation() }
                .run { findViewById<LottieAnimationView>(R.id.lottie_view_rocket).addAnimatorListener(CompletionListener(action)) }

        if (context != null && context is NewQuickenActivity) {
                // The provider is scoped to the activity, so this returns the model instance that
                // the activity also holds, including its app list.
                mQuickModel = ViewModelProvider(context as NewQuickenActivity).get(QuickenModel::class.java)
                // This text with a suffix is replaced below by the bare number whenever the list
                // exists.
                findViewById<TextView>(R.id.tv_software).text = "${mQuickModel?.appList?.value?.size ?: 0}款"
        }

        appDatas = mQuickModel?.appList?.value
        if (appDatas == null) {
            return
        }
        findViewById<TextView>(R.id.tv_software).text = "${appDatas?.size ?: 0}"
        // Example: 9 apps give 4 repeats and 4000 / 4 = 1000 ms per cycle; with fewer than 2 apps
        // the result is 0 and only the rocket plays.
        val repeatCount: Int = (appDatas?.size ?: 0) / 2
        if (repeatCount == 0) {
            return
        }

        //为了让软件logo跟随数字跳动，我们要算出数字跳动的时间间隔
        val iconAnimDuration = (4000 / repeatCount).toLong()
        //启动软件logo动画，两个icon延迟不同，保证两个icon交错变换
        startIconAnimation(findViewById(R.id.iv_boost_app_icon), iconAnimDuration, 100, repeatCount)
        // The 500 ms delay against 100 ms on the first icon offsets the two icons by 400 ms, so
        // their swaps alternate.
        startIconAnimation(findViewById(R.id.iv_boost_app_icon2), iconAnimDuration, 500, repeatCount)
        //启动文字数据变换动画
        startCountAnimation(4000, appDatas?.size ?: 0)
    }

}
