/*
 * Static getters and setters for view transform properties choose a path on every call. When
 * AnimatorProxy.NEEDS_PROXY is set, the value is read or written through the proxy that
 * AnimatorProxy.wrap returns for the view. Otherwise it goes through the LegacyViewProperties
 * helpers, which call the View's own accessors. The flag is read each time, so each public method
 * mirrors one helper of the same name. Scroll getters return float although the view stores scroll
 * as an int, and scroll setters take int.
 */
package unnamed;

import com.nineoldandroids.view.animation.AnimatorProxy;
import android.view.View;

/**
 * Reads and writes view properties through a view proxy when one is needed,
 * otherwise directly on the view.
 */
public final class ViewPropertyCompat {

    /**
     * Direct pass-through to the View accessors, used when no proxy is needed; each method calls
     * the View method of the same name.
     */
    public static final class LegacyViewProperties {
        private LegacyViewProperties() {
            // utility class
        }

        public static float getAlpha(View view) {
            return view.getAlpha();
        }

        public static float getPivotX(View view) {
            return view.getPivotX();
        }

        public static float getPivotY(View view) {
            return view.getPivotY();
        }

        public static float getRotation(View view) {
            return view.getRotation();
        }

        public static float getRotationX(View view) {
            return view.getRotationX();
        }

        public static float getRotationY(View view) {
            return view.getRotationY();
        }

        public static float getScaleX(View view) {
            return view.getScaleX();
        }

        public static float getScaleY(View view) {
            return view.getScaleY();
        }

        /**
         * View.getScrollX returns an int; it is widened to float here to match the other getters.
         */
        public static float getScrollX(View view) {
            return view.getScrollX();
        }

        /**
         * Same int-to-float widening as getScrollX.
         */
        public static float getScrollY(View view) {
            return view.getScrollY();
        }

        public static float getTranslationX(View view) {
            return view.getTranslationX();
        }

        public static float getTranslationY(View view) {
            return view.getTranslationY();
        }

        public static float getX(View view) {
            return view.getX();
        }

        public static float getY(View view) {
            return view.getY();
        }

        public static void setAlpha(View view, float alpha) {
            view.setAlpha(alpha);
        }

        public static void setPivotX(View view, float pivotX) {
            view.setPivotX(pivotX);
        }

        public static void setPivotY(View view, float pivotY) {
            view.setPivotY(pivotY);
        }

        public static void setRotation(View view, float rotation) {
            view.setRotation(rotation);
        }

        public static void setRotationX(View view, float rotationX) {
            view.setRotationX(rotationX);
        }

        public static void setRotationY(View view, float rotationY) {
            view.setRotationY(rotationY);
        }

        public static void setScaleX(View view, float scaleX) {
            view.setScaleX(scaleX);
        }

        public static void setScaleY(View view, float scaleY) {
            view.setScaleY(scaleY);
        }

        /**
         * Takes an int because View.setScrollX does.
         */
        public static void setScrollX(View view, int scrollX) {
            view.setScrollX(scrollX);
        }

        public static void setScrollY(View view, int scrollY) {
            view.setScrollY(scrollY);
        }

        public static void setTranslationX(View view, float translationX) {
            view.setTranslationX(translationX);
        }

        public static void setTranslationY(View view, float translationY) {
            view.setTranslationY(translationY);
        }

        /**
         * View.setX stores x minus left as translationX, so the layout position itself is
         * unchanged.
         */
        public static void setX(View view, float x) {
            view.setX(x);
        }

        public static void setY(View view, float y) {
            view.setY(y);
        }
    }

    /**
     * Reads through a wrapped proxy only when NEEDS_PROXY is set, otherwise straight from the
     * view.
     */
    public static float getAlpha(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getAlpha() : LegacyViewProperties.getAlpha(view);
    }

    /**
     * The pivot is the point that rotation and scale turn around, in the view's own pixel
     * coordinates.
     */
    public static float getPivotX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getPivotX() : LegacyViewProperties.getPivotX(view);
    }

    public static float getPivotY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getPivotY() : LegacyViewProperties.getPivotY(view);
    }

    /**
     * Rotation is in degrees around the pivot, in the screen plane.
     */
    public static float getRotation(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getRotation() : LegacyViewProperties.getRotation(view);
    }

    /**
     * Rotation in degrees around the horizontal axis through the pivot.
     */
    public static float getRotationX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getRotationX() : LegacyViewProperties.getRotationX(view);
    }

    /**
     * Rotation in degrees around the vertical axis through the pivot.
     */
    public static float getRotationY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getRotationY() : LegacyViewProperties.getRotationY(view);
    }

    /**
     * Scale factor around the pivot: 1 means unscaled, and 0.5 draws the view at half its width.
     */
    public static float getScaleX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getScaleX() : LegacyViewProperties.getScaleX(view);
    }

    public static float getScaleY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getScaleY() : LegacyViewProperties.getScaleY(view);
    }

    /**
     * On the direct path the int scroll offset is widened to float before it is returned.
     */
    public static float getScrollX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getScrollX() : LegacyViewProperties.getScrollX(view);
    }

    public static float getScrollY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getScrollY() : LegacyViewProperties.getScrollY(view);
    }

    /**
     * Offset added to the layout position, in pixels.
     */
    public static float getTranslationX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getTranslationX() : LegacyViewProperties.getTranslationX(view);
    }

    public static float getTranslationY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getTranslationY() : LegacyViewProperties.getTranslationY(view);
    }

    /**
     * x is left plus translationX: for left 100 and translationX 20 this returns 120.
     */
    public static float getX(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getX() : LegacyViewProperties.getX(view);
    }

    /**
     * y is top plus translationY, computed the same way as x.
     */
    public static float getY(View view) {
        return AnimatorProxy.NEEDS_PROXY
                ? AnimatorProxy.wrap(view).getY() : LegacyViewProperties.getY(view);
    }

    /**
     * A new proxy is looked up through AnimatorProxy.wrap on each call; no proxy reference is held
     * here.
     */
    public static void setAlpha(View view, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setAlpha(alpha);
        } else {
            LegacyViewProperties.setAlpha(view, alpha);
        }
    }

    /**
     * Changing the pivot alone does not move the view; it only changes where later rotation and
     * scale are anchored.
     */
    public static void setPivotX(View view, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotX(pivotX);
        } else {
            LegacyViewProperties.setPivotX(view, pivotX);
        }
    }

    public static void setPivotY(View view, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setPivotY(pivotY);
        } else {
            LegacyViewProperties.setPivotY(view, pivotY);
        }
    }

    /**
     * The value is in degrees; 90 turns the view a quarter turn around its pivot.
     */
    public static void setRotation(View view, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotation(rotation);
        } else {
            LegacyViewProperties.setRotation(view, rotation);
        }
    }

    public static void setRotationX(View view, float rotationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationX(rotationX);
        } else {
            LegacyViewProperties.setRotationX(view, rotationX);
        }
    }

    public static void setRotationY(View view, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setRotationY(rotationY);
        } else {
            LegacyViewProperties.setRotationY(view, rotationY);
        }
    }

    /**
     * With the pivot at the centre, a scale of 2 grows the view equally on both sides of that
     * point.
     */
    public static void setScaleX(View view, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleX(scaleX);
        } else {
            LegacyViewProperties.setScaleX(view, scaleX);
        }
    }

    public static void setScaleY(View view, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScaleY(scaleY);
        } else {
            LegacyViewProperties.setScaleY(view, scaleY);
        }
    }

    /**
     * Takes an int like View.setScrollX, although the matching getter returns float.
     */
    public static void setScrollX(View view, int scrollX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScrollX(scrollX);
        } else {
            LegacyViewProperties.setScrollX(view, scrollX);
        }
    }

    public static void setScrollY(View view, int scrollY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setScrollY(scrollY);
        } else {
            LegacyViewProperties.setScrollY(view, scrollY);
        }
    }

    /**
     * Sets the offset from the layout position; 0 puts the view back at its laid-out place.
     */
    public static void setTranslationX(View view, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationX(translationX);
        } else {
            LegacyViewProperties.setTranslationX(view, translationX);
        }
    }

    public static void setTranslationY(View view, float translationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setTranslationY(translationY);
        } else {
            LegacyViewProperties.setTranslationY(view, translationY);
        }
    }

    /**
     * Moves the view by changing translationX: with left 100, setX(150) leaves translationX at 50.
     */
    public static void setX(View view, float x) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setX(x);
        } else {
            LegacyViewProperties.setX(view, x);
        }
    }

    /**
     * Works like setX on the vertical axis: with top 40, setY(60) leaves translationY at 20.
     */
    public static void setY(View view, float y) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(view).setY(y);
        } else {
            LegacyViewProperties.setY(view, y);
        }
    }

    /**
     * Private so no instance is created; every member is static.
     */
    private ViewPropertyCompat() {
        // utility class
    }
}
