/*
 * Shows the end-of-boost result screen. The init block inflates the layout into this view.
 * showResult then fills the title and subtitle, makes the Lottie finish animation and the
 * description visible, and decides whether the ad row shows. It plays the animation and runs the
 * caller's action from the animation's end event.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import unnamed.AppStateUtils

// 这个View用来完成加速完成动画
class AnimationFinishView (context : Context,attr : AttributeSet ) :  LinearLayout(context,attr) {
    /**
     * Adapts a Kotlin lambda to Animator.AnimatorListener by forwarding only the end event;
     * repeat, cancel and start callbacks do nothing.
     */
    class FinishListener(private val action : Function0<Unit>) : Animator.AnimatorListener {
        override fun onAnimationRepeat(p0: Animator) {}
        override fun onAnimationEnd(p0: Animator) {action.invoke()}
        override fun onAnimationCancel(p0: Animator) {}
        override fun onAnimationStart(p0: Animator) {}
    }

    init {
        // Passing attachToRoot true puts the inflated children directly under this LinearLayout,
        // which is what lets the findViewById calls in showResult resolve them.
        LayoutInflater.from(context).inflate(R.layout.animation_finish_view_layout, this, true )
    }
    var mQuickModel : QuickenModel? = null
    var appDatas : ArrayList<BoostAppInfo>? = null
    var appDatasIndex = 0

    fun showResult(action :Function0<Unit>, title : String?, subTitle : String?, showAd : Boolean) {
        // Kotlin's toString on a nullable gives the text "null" for a null title or subtitle, so a
        // null argument does not clear the field.
        this.findViewById<TextView>(R.id.tv_title).text = title.toString()
        findViewById<TextView>(R.id.tv_sub_title).text = subTitle.toString()
        findViewById<LottieAnimationView>(R.id.lottieview_finish).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_boost_finish_desc).visibility = View.VISIBLE
        // The hide check takes priority: when it returns true the ad row is gone whatever showAd
        // says; otherwise showAd alone decides.
        if( AppStateUtils.shouldHidePlayAd(context))
        {
            findViewById<LinearLayout>(R.id.ll_play_ad).visibility = View.GONE
        }
        else
        {
            findViewById<LinearLayout>(R.id.ll_play_ad).visibility = if (showAd) View.VISIBLE else View.GONE
        }
        findViewById<LottieAnimationView>(R.id.lottieview_finish).playAnimation()
        findViewById<LottieAnimationView>(R.id.lottieview_finish).addAnimatorListener(FinishListener(action))
        findViewById<LinearLayout>(R.id.ll_boost_finish_desc).visibility = View.VISIBLE
    }
}
