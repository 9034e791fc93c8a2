/*
 * Returns a view to its untransformed state: full alpha, unit scale, no translation or rotation,
 * and a pivot at its centre. It also clears the interpolator and start delay on the view's
 * animator.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * view 重置为初始属性
 */
public final class ViewResetUtils {

    /**
     * 重置View为初始属性
     */
    public static void resetViewState(View view) {
        // reset alpha, scale, translation and rotation
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // The pivot uses integer division of the measured size, so a height of 101 gives 50; an
        // unmeasured view gets a pivot of 0, its top-left corner.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // clear animation
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0);
    }
}
