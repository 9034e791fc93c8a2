/*
 * Plays a Lottie animation loaded from the named asset. The failure listener is set before
 * loading, so load errors are logged through LogUtils.
 */
package unnamed

import android.content.Context
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.base.utils.LogUtils

object LottieHelper {

    fun loadIcon(context: Context, view: LottieAnimationView, assetName: String) {
        view.setFailureListener { LogUtils.logi(it.message) }
        view.setAnimation(assetName)
        view.playAnimation()
    }
}
