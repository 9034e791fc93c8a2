/*
 * Static-only entry point that null-checks an Adapter and wraps it in an AdapterDataObservable.
 * The private constructor throws, so no instance can exist.
 */
package unnamed;

import android.widget.Adapter;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class RxAdapter {

    private RxAdapter() {
        throw new AssertionError("No instances.");
    }

    @CheckResult @NonNull
    public static <T extends Adapter> Observable2<T> of(@NonNull T adapter) {
        Preconditions.checkNotNull(adapter, "adapter == null");
        return new AdapterDataObservable<T>(adapter);
    }
}
