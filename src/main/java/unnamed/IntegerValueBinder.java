package unnamed;

import com.nineoldandroids.util.Property;

/**
 * @description: Property的IntValueBinder
 */
public abstract class IntegerValueBinder<T> extends Property<T, Integer> {

    /**
     * Creates a Property that uses {@link IntegerValueBinder} as the underlying primitive int conversion.
     *
     * @param name The name of the property, primarily for debugging purposes.
     */
    public IntegerValueBinder(String name) {
        super(Integer.class, name);
    }

    @Override
    public final void set(T object, Integer value) {
        bindValue(object, value.intValue());
    }

    /**
     * Bind the value of the this property on the given object to this IntegerValueBinder object.
     *
     * @param object The object whose property is to be bound.
     * @param value  The int value of the given property for the given object.
     */
    public abstract void bindValue(T object, int value);
}
