/*
 * A Node that also exposes a non-null ItemType through getConfig.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Provider extends Node {
   @NotNull
   ItemType getConfig();
}
