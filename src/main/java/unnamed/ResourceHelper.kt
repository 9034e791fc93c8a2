/*
 * Reads colours, dimensions and drawables through the application context from CommonApp. Any
 * exception is swallowed, and the caller's default is returned instead, or null for drawables.
 */
package unnamed

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.lorvaria.base.CommonApp

object ResourceHelper {
    
    @JvmStatic
    fun getColor(@ColorRes colorRes: Int, @ColorInt defaultColor: Int = -0x1): Int {
        var color = defaultColor
        try {
            color = ContextCompat.getColor(CommonApp.getInstance().getAppContext(), colorRes)
        } catch (ignore: Exception) {
        }
        return color
    }

    @JvmStatic
    @JvmOverloads
    fun getDimension(@DimenRes dimenRes: Int, defaultValue: Float = 0f): Float {
        var dimension = defaultValue
        try {
            // Resources.getDimension returns the value already converted to pixels for the current
            // display metrics.
            val resources: Resources? = CommonApp.getInstance().getAppContext().resources
            if (resources != null) {
                dimension = resources.getDimension(dimenRes)
            }
        } catch (ignore: Exception) {
        }
        return dimension
    }

    @JvmStatic
    fun getDrawable(@DrawableRes drawableRes: Int): Drawable? {
        var drawable: Drawable? = null
        try {
            // A missing resource throws inside the try and leaves the result null.
            drawable = ContextCompat.getDrawable(CommonApp.getInstance().getAppContext(), drawableRes)
        } catch (ignore: Exception) {
        }
        return drawable
    }
}
