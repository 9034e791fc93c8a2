/*
 * Opens an InputStream for the given nk3 name, or returns null.
 */
package unnamed;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StreamLoader {
    @Nullable
    InputStream openStream(@NotNull nk3 name);
}
