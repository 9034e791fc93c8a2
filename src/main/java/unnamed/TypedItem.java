/*
 * A callable descriptor that also exposes its item type, readiness and closed state.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface TypedItem extends CallableDescriptor {
    @NotNull
    ItemType getType();

    boolean isReady();

    boolean isClosed();
}
