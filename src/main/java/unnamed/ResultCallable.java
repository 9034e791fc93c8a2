/*
 * A functional interface for work that yields a ListenableFuture instead of a direct value, and
 * that may throw.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;

@FunctionalInterface
@Beta
@GwtCompatible
public interface ResultCallable<V> {
    ListenableFuture<V> call() throws Exception;
}
