/*
 * Declares a Typed element that must supply a non-null ValueType context.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ContextProvider extends Typed {

    @NotNull
    ValueType getContext();
}
