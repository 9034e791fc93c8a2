/*
 * Callback handed a Context that may be null.
 */
package unnamed;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public interface ContextCallback {
    void onContextAvailable(@Nullable Context context);
}
