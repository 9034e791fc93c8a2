package unnamed;

import com.google.common.annotations.GwtCompatible;

/**
 * 关于Throwable的便捷方法。
 */
@GwtCompatible(emulated = true)
public final class ThrowableTypes {

    private ThrowableTypes() {
    }

    /**
     * Returns true if the provided {@code Throwable} is of type {@code
     * expectedType} or a subclass of it.
     */
    public static boolean isInstanceOf(Throwable throwable, Class<? extends Throwable> expectedType) {
        return expectedType.isInstance(throwable);
    }

}
