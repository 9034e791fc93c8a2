package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Animates properties on a target object. The property is identified either by its name or by
 * a {@link Property} object.
 */
public final class ObjectAnimatorCompat extends AnimatorBase {

    // The target object on which the property exists
    private Object target;

    private String propertyName;
    private Property property;


    private static final Map<String, Property> PROPERTY_MAP =
            new HashMap<String, Property>();

    static {
        // Property objects for View properties, used when the target View needs a proxy.
        PROPERTY_MAP.put("alpha", ViewProperties.alphaProperty);
        PROPERTY_MAP.put("pivotX", ViewProperties.pivotXProperty);
        PROPERTY_MAP.put("pivotY", ViewProperties.pivotYProperty);
        PROPERTY_MAP.put("translationX", ViewProperties.translationXProperty);
        PROPERTY_MAP.put("translationY", ViewProperties.translationYProperty);
        PROPERTY_MAP.put("rotation", ViewProperties.rotationProperty);
        PROPERTY_MAP.put("rotationX", ViewProperties.rotationXProperty);
        PROPERTY_MAP.put("rotationY", ViewProperties.rotationYProperty);
        PROPERTY_MAP.put("scaleX", ViewProperties.scaleXProperty);
        PROPERTY_MAP.put("scaleY", ViewProperties.scaleYProperty);
        PROPERTY_MAP.put("scrollX", ViewProperties.scrollXProperty);
        PROPERTY_MAP.put("scrollY", ViewProperties.scrollYProperty);
        PROPERTY_MAP.put("x", ViewProperties.xProperty);
        PROPERTY_MAP.put("y", ViewProperties.yProperty);
    }

    public ObjectAnimatorCompat() {
    }

    /**
     * Constructs and returns an animator that animates the given property between int values.
     *
     * @param target The object whose property is to be animated.
     * @param property The property being animated.
     * @param values A set of values that the animation will animate between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static <T> ObjectAnimatorCompat ofIntProperty(final T target, Property<T, Integer> property,
            int... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, property);
        anim.setIntValues(values);
        return anim;
    }

    /**
     * Constructs and returns an animator that animates the named property between float values.
     *
     * @param target The object whose property is to be animated.
     * @param propertyName The name of the property being animated.
     * @param values A set of values that the animation will animate between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static ObjectAnimatorCompat ofFloat(final Object target,
            final String propertyName, final float... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, propertyName);
        anim.setFloatValues(values);
        return anim;
    }

    /**
     * Constructs and returns an animator that animates between the values
     * specified in the PropertyValuesHolder objects.
     *
     * @param target The object whose properties are to be animated.
     * @param values A set of PropertyValuesHolder objects whose values will be animated
     * between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static ObjectAnimatorCompat ofPropertyValuesHolder(Object target,
            PropertyValuesHolder... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat();
        anim.target = target;
        anim.setValues(values);
        return anim;
    }

    /**
     * Constructs and returns an animator that animates the named property between int values.
     *
     * @param target The object whose property is to be animated.
     * @param propertyName The name of the property being animated.
     * @param values A set of values that the animation will animate between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static ObjectAnimatorCompat ofInt(final Object target,
            final String propertyName, final int... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, propertyName);
        anim.setIntValues(values);
        return anim;
    }

    /**
     * Constructs and returns an animator that animates the given property between Object values.
     *
     * @param target The object whose property is to be animated.
     * @param property The property being animated.
     * @param evaluator A TypeEvaluator that provides the interpolation between the Object values.
     * @param values A set of values that the animation will animate between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static <T, V>  ObjectAnimatorCompat ofObjectProperty(final T target, Property<T, V> property,
            TypeEvaluator<V> evaluator, V... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, property);
        anim.setObjectValues(values);
        anim.setEvaluator(evaluator);
        return anim;
    }

    /**
     * Constructs and returns an animator that animates the named property between Object values.
     *
     * @param target The object whose property is to be animated.
     * @param propertyName The name of the property being animated.
     * @param evaluator A TypeEvaluator that provides the interpolation between the Object values.
     * @param values A set of values that the animation will animate between over time.
     * @return An ObjectAnimatorCompat object that is set up to animate between the given values.
     */
    public static ObjectAnimatorCompat ofObject(final Object target,
            final String propertyName, final TypeEvaluator evaluator,
            final Object... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, propertyName);
        anim.setObjectValues(values);
        anim.setEvaluator(evaluator);
        return anim;
    }

    public static <T> ObjectAnimatorCompat ofFloatProperty(final T target,
            Property<T, Float> property, final float... values) {
        final ObjectAnimatorCompat anim = new ObjectAnimatorCompat(target, property);
        anim.setFloatValues(values);
        return anim;
    }

    /**
     * Final initialization before the first animation frame; it runs only once until the
     * animator is invalidated again.
     */
    @Override
    public void initAnimation() {
        if (!initialized) {
            if (property == null && ViewPropertyProxy.NEEDS_PROXY
                    && target instanceof View && PROPERTY_MAP.containsKey(propertyName)) {
                // Use a Property object for Views that have to be animated through a proxy
                setProperty(PROPERTY_MAP.get(propertyName));
            }
            final int numValues = propertyValuesHolders.length;
            for (int i = 0; i < numValues; ++i) {
                propertyValuesHolders[i].OooOoo0(target);
            }
            super.initAnimation();
        }
    }

    @Override
    public ObjectAnimatorCompat clone() {
        return (ObjectAnimatorCompat) super.clone();
    }

    /**
     * @return The name of the property associated with the values.
     */
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * @return The object being animated.
     */
    public Object getTarget() {
        return target;
    }

    /**
     * Sets the target object that the property will be animated on. A target of another class
     * causes re-initialization before the next start.
     *
     * @param target The object being animated.
     */
    @Override
    public void setTarget(Object target) {
        final Object oldTarget = this.target;
        if (oldTarget != target) {
            this.target = target;
            if (oldTarget != null && target != null && oldTarget.getClass() == target.getClass()) {
                return;
            }
            initialized = false;
        }
    }

    /**
     * Initializes the animation and reads the start values from the target.
     */
    @Override
    public void setupStartValues() {
        initAnimation();
        int numValues = propertyValuesHolders.length;
        for (int i = 0; i < numValues; ++i) {
            propertyValuesHolders[i].OooOoO0(target);
        }
    }

    @Override
    public void start() {
        super.start();
    }

    /**
     * Initializes the animation and reads the end values from the target.
     */
    @Override
    public void setupEndValues() {
        initAnimation();
        int numValues = propertyValuesHolders.length;
        for (int i = 0; i < numValues; ++i) {
            propertyValuesHolders[i].OooOooO(target);
        }
    }

    /**
     * This function is called immediately after each frame is
     * calculated, to set the corresponding property values for the animated
     * object.
     */
    @Override
    public void animateFraction(float fraction) {
        super.animateFraction(fraction);
        final int numValues = propertyValuesHolders.length;
        for (int i = 0; i < numValues; ++i) {
            propertyValuesHolders[i].OooOOo0(target);
        }
    }

    /**
     * Sets the length of the animation.
     *
     * @param duration The length of the animation, in milliseconds.
     * @return This animator, for chained calls.
     */
    @Override
    public ObjectAnimatorCompat setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }

    /**
     * Sets the name of the property that will be animated. If this animator animates several
     * properties, only the first PropertyValuesHolder is renamed.
     *
     * @param propertyName The name of the property being animated.
     */
    public void setPropertyName(String propertyName) {
        // The holders may not exist yet; the name is then used once values are set.
        if (propertyValuesHolders != null) {
            PropertyValuesHolder valuesHolder = propertyValuesHolders[0];
            String oldName = valuesHolder.OooO0oO();
            valuesHolder.OooOo(propertyName);
            valuesMap.remove(oldName);
            valuesMap.put(propertyName, valuesHolder);
        }
        this.propertyName = propertyName;
        // New property/values/target should cause re-initialization prior to starting
        initialized = false;
    }

    /**
     * Sets the property that will be animated.
     *
     * @param property The property being animated.
     */
    public void setProperty(Property property) {
        // The holders may not exist yet; the property is then used once values are set.
        if (propertyValuesHolders != null) {
            PropertyValuesHolder valuesHolder = propertyValuesHolders[0];
            String oldName = valuesHolder.OooO0oO();
            valuesHolder.OooOo0o(property);
            valuesMap.remove(oldName);
            valuesMap.put(propertyName, valuesHolder);
        }
        if (this.property != null) {
            propertyName = property.OooO0O0();
        }
        this.property = property;
        // New property/values/target should cause re-initialization prior to starting
        initialized = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFloatValues(float... values) {
        if (propertyValuesHolders == null || propertyValuesHolders.length == 0) {
            // No values yet - this animator is being constructed piecemeal. Init the values with
            // whatever the current property or propertyName is
            if (property != null) {
                setValues(PropertyValuesHolder.OooO(property, values));
            } else {
                setValues(PropertyValuesHolder.OooOO0(propertyName, values));
            }
        } else {
            super.setFloatValues(values);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setIntValues(int... values) {
        if (propertyValuesHolders == null || propertyValuesHolders.length == 0) {
            // No values yet - this animator is being constructed piecemeal. Init the values with
            // whatever the current property or propertyName is
            if (property != null) {
                setValues(PropertyValuesHolder.OooOO0O(property, values));
            } else {
                setValues(PropertyValuesHolder.OooOO0o(propertyName, values));
            }
        } else {
            super.setIntValues(values);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setObjectValues(Object... values) {
        if (propertyValuesHolders == null || propertyValuesHolders.length == 0) {
            // No values yet - this animator is being constructed piecemeal. Init the values with
            // whatever the current property or propertyName is
            if (property != null) {
                setValues(PropertyValuesHolder.OooOOOO(property, null, values));
            } else {
                setValues(PropertyValuesHolder.OooOOOo(propertyName, null, values));
            }
        } else {
            super.setObjectValues(values);
        }
    }

    /**
     * @return A string containing the target of this animator and its PropertyValuesHolder objects.
     */
    @Override
    public String toString() {
        String returnVal = "ObjectAnimator@" + Integer.toHexString(hashCode()) + ", target " + target;
        if (propertyValuesHolders != null) {
            for (int i = 0; i < propertyValuesHolders.length; ++i) {
                returnVal += "\n    " + propertyValuesHolders[i].toString();
            }
        }
        return returnVal;
    }

    private ObjectAnimatorCompat(final Object target, final String propertyName) {
        this.target = target;
        setPropertyName(propertyName);
    }

    private <T> ObjectAnimatorCompat(final T target, Property<T, ?> property) {
        this.target = target;
        setProperty(property);
    }

    private static final boolean DEBUG = false;
}
