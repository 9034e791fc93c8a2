/*
 * Adapts a Float-valued Property so that subclasses only need to implement a primitive-float
 * setter.
 */
package unnamed;

import com.nineoldandroids.util.Property;

public abstract class FloatPropertyAccessor<T> extends Property<T, Float> {

    public FloatPropertyAccessor(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        // The boxed Float is unboxed here, so a null value throws NullPointerException.
        setFloatValue(object, value);
    }

    public abstract void setFloatValue(T object, float value);

}
