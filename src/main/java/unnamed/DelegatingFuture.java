package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtCompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An implementation of {@code Future} that forwards all calls to a delegate.
 */
@CanIgnoreReturnValue
@GwtCompatible
public abstract class DelegatingFuture<V> extends DelegatingValue implements Future<V> {

    /**
     * Returns the backing delegate instance that methods are forwarded to.
     */
    @Override
    public abstract Future<? extends V> delegate();

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return delegate().cancel(mayInterruptIfRunning);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }

    @Override
    public boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public boolean isDone() {
        return delegate().isDone();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(timeout, unit);
    }

    /**
     * A simplified version of {@link DelegatingFuture} where subclasses can pass in an already
     * constructed {@link Future} as the delegate.
     */
    public abstract static class SimpleDelegatingFuture<V> extends DelegatingFuture<V> {
        private final Future<V> delegateFuture;

        /**
         * Constructor for use by subclasses.
         *
         * @param delegateFuture the future to delegate to.
         */
        public SimpleDelegatingFuture(Future<V> delegateFuture) {
            this.delegateFuture = Preconditions.checkNotNull(delegateFuture);
        }

        @Override
        public final Future<V> delegate() {
            return delegateFuture;
        }
    }
}
