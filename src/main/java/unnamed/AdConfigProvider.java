/*
 * Supplies a cr3 loader and an AdConfig, both declared non-null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdConfigProvider {

    @NotNull
    cr3 getLoader();

    @NotNull
    AdConfig getConfig();
}
