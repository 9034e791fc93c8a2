/*
 * Shows a drawable resource in the given ImageView, looked up by its resource id.
 */
package unnamed

import android.content.Context
import android.widget.ImageView

object ImageLoadHelper {

    fun loadDrawable(context: Context?, view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }
}
