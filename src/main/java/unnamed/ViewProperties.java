/*
 * Holds one static Property object per View attribute, for use with the nineoldandroids animation
 * library: alpha, pivot, translation, rotation, scale, scroll and absolute position. Float
 * attributes extend FloatPropertyAccessor and override setFloatValue. The integer scroll offsets
 * extend IntegerValueBinder and override bindValue. Each getter boxes the proxy's primitive result
 * into the declared Float or Integer type.
 */
package unnamed;

import com.nineoldandroids.util.Property;
import com.nineoldandroids.view.animation.AnimatorProxy;
import android.view.View;

/**
 * Property objects for animating View fields by name. Each reads and writes through
 * AnimatorProxy.wrap(view) instead of calling the View directly.
 */
public final class ViewProperties {
    
    /**
     * Opacity read and written through the proxy; the name string passed to the constructor
     * identifies the property by name.
     */
    public static Property<View, Float> alphaProperty = new FloatPropertyAccessor<View>("alpha") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setAlpha(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getAlpha();
        }
    };

    /**
     * Horizontal pivot, the point that rotation and scale are applied around.
     */
    public static Property<View, Float> pivotXProperty = new FloatPropertyAccessor<View>("pivotX") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setPivotX(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getPivotX();
        }
    };

    /**
     * Vertical pivot, the counterpart of pivotX for the vertical axis.
     */
    public static Property<View, Float> pivotYProperty = new FloatPropertyAccessor<View>("pivotY") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setPivotY(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getPivotY();
        }
    };

    /**
     * Horizontal offset relative to the view's layout position.
     */
    public static Property<View, Float> translationXProperty = new FloatPropertyAccessor<View>("translationX") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setTranslationX(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getTranslationX();
        }
    };

    /**
     * Vertical offset relative to the view's layout position.
     */
    public static Property<View, Float> translationYProperty = new FloatPropertyAccessor<View>("translationY") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setTranslationY(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getTranslationY();
        }
    };

    /**
     * In-plane rotation around the pivot.
     */
    public static Property<View, Float> rotationProperty = new FloatPropertyAccessor<View>("rotation") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setRotation(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getRotation();
        }
    };

    /**
     * Rotation around the horizontal axis.
     */
    public static Property<View, Float> rotationXProperty = new FloatPropertyAccessor<View>("rotationX") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setRotationX(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getRotationX();
        }
    };

    /**
     * Rotation around the vertical axis.
     */
    public static Property<View, Float> rotationYProperty = new FloatPropertyAccessor<View>("rotationY") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setRotationY(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getRotationY();
        }
    };

    /**
     * Horizontal scale factor applied about the pivot.
     */
    public static Property<View, Float> scaleXProperty = new FloatPropertyAccessor<View>("scaleX") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setScaleX(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getScaleX();
        }
    };
    /**
     * Vertical scale factor applied about the pivot.
     */
    public static Property<View, Float> scaleYProperty = new FloatPropertyAccessor<View>("scaleY") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setScaleY(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getScaleY();
        }
    };
    /**
     * Scroll offsets are whole pixels, so this property is typed Integer and written through
     * bindValue rather than setFloatValue.
     */
    public static Property<View, Integer> scrollXProperty = new IntegerValueBinder<View>("scrollX") {
        @Override
        public void bindValue(View view, int value) {
            AnimatorProxy.wrap(view).setScrollX(value);
        }

        @Override
        public Integer get(View view) {
            return AnimatorProxy.wrap(view).getScrollX();
        }
    };
    /**
     * Vertical scroll offset, also integer-typed and written through bindValue.
     */
    public static Property<View, Integer> scrollYProperty = new IntegerValueBinder<View>("scrollY") {
        @Override
        public void bindValue(View view, int value) {
            AnimatorProxy.wrap(view).setScrollY(value);
        }

        @Override
        public Integer get(View view) {
            return AnimatorProxy.wrap(view).getScrollY();
        }
    };
    /**
     * Absolute horizontal position, kept separate from translationX, which is the offset alone.
     */
    public static Property<View, Float> xProperty = new FloatPropertyAccessor<View>("x") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setX(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getX();
        }
    };
    /**
     * Absolute vertical position, kept separate from translationY.
     */
    public static Property<View, Float> yProperty = new FloatPropertyAccessor<View>("y") {
        @Override
        public void setFloatValue(View view, float value) {
            AnimatorProxy.wrap(view).setY(value);
        }

        @Override
        public Float get(View view) {
            return AnimatorProxy.wrap(view).getY();
        }
    };

    /**
     * A private constructor keeps this a holder of static fields only.
     */
    private ViewProperties() {
    }
}
