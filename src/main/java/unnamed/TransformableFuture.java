/*
 * Defines a future type with chaining operations: recovering from a failure, transforming the
 * result with a plain or an async function, listening, and adding a timeout. Each operation hands
 * the work to FutureHelper and casts the result back to this type, so those helpers must return
 * TransformableFuture instances. from adapts any ListenableFuture to this type. TrustedFuture
 * locks the core Future methods as final overrides that only call the parent class.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Partially;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@GwtCompatible(emulated = true)
@Beta
public abstract class TransformableFuture<V> extends BaseFuture<V> {
    @SuppressWarnings("unchecked")
    public static <V> TransformableFuture<V> from(ListenableFuture<V> future) {
        // Returns the same object when it already has this type, so wrapping happens only once;
        // any other future is wrapped in a ForwardingFutureWrapper.
        return (future instanceof TransformableFuture)
                ? (TransformableFuture<V>) future
                : new ForwardingFutureWrapper<>(future);
    }

    /**
     * Its overrides are final and only call super, so subclasses cannot change how listeners,
     * cancellation, get or the status checks behave.
     */
    public abstract static class TrustedFuture<V> extends TransformableFuture<V> implements AbstractFuture.Trusted<V> {
        @Override
        public final void addListener(Runnable listener, Executor exec) {
            super.addListener(listener, exec);
        }

        @Override
        @CanIgnoreReturnValue
        public final boolean cancel(boolean mayInterruptIfRunning) {
            return super.cancel(mayInterruptIfRunning);
        }

        @CanIgnoreReturnValue
        @Override
        public final V get() throws InterruptedException, ExecutionException {
            return super.get();
        }

        @Override
        public final boolean isCancelled() {
            return super.isCancelled();
        }

        @Override
        public final boolean isDone() {
            return super.isDone();
        }

        @CanIgnoreReturnValue
        @Override
        public final V get(long timeout, TimeUnit unit)
                throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> TransformableFuture<V> catching(
            Class<X> exceptionType,
            Function2<? super X, ? extends V> fallback,
            Executor executor) {
        // The fallback runs on executor only for failures that match exceptionType; its value
        // becomes the result of the returned future.
        return (TransformableFuture<V>) FutureHelper.catching(
                this,
                exceptionType,
                fallback,
                executor);
    }

    public final void listen(ResultCallback<? super V> callback, Executor executor) {
        // Returns nothing to chain: the callback is registered with FutureHelper.addCallback and
        // runs on executor when this future completes.
        FutureHelper.addCallback(this, callback, executor);
    }

    @Partially.GwtIncompatible("AVAILABLE but requires exceptionType to be Throwable.class")
    public final <X extends Throwable> TransformableFuture<V> catchingAsync(
            Class<X> exceptionType,
            AsyncValueTransform<? super X, ? extends V> fallback,
            Executor executor) {
        // Unlike catching, the fallback here produces a future, and the returned future completes
        // with that future's outcome.
        return (TransformableFuture<V>) FutureHelper.catchingAsync(this, exceptionType, fallback,
                executor);
    }

    public final <T> TransformableFuture<T> transformAsync(AsyncValueTransform<? super V, T> function,
                                                           Executor executor) {
        // The function returns a future, and the returned future follows that future rather than
        // nesting it.
        return (TransformableFuture<T>) FutureHelper.transformAsync(this, function, executor);
    }

    public final <T> TransformableFuture<T> transform(Function2<? super V, T> function, Executor executor) {
        // The function maps the value directly; it is applied on executor once this future
        // succeeds.
        return (TransformableFuture<T>) FutureHelper.transform(this, function, executor);
    }

    @GwtIncompatible
    public final TransformableFuture<V> withTimeout(
            long timeout, TimeUnit unit, ScheduledExecutorService scheduledExecutor) {
        // Needs a ScheduledExecutorService because the timeout is scheduled on it; the annotation
        // marks this method as unavailable under GWT.
        return (TransformableFuture<V>) FutureHelper.withTimeout(
                this, timeout, unit, scheduledExecutor);
    }
}
