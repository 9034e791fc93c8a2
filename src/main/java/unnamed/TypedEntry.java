/*
 * Callable descriptor that also reports whether it is active and its non-null item type.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedEntry extends CallableDescriptor {
    boolean isActive();

    @NotNull
    ItemType getType();
}
