/*
 * Wraps another ExecutorService so that every task entering through execute, submit, invokeAll or
 * invokeAny first passes through the subclass's wrapCallable. Lifecycle and status calls go
 * straight to the delegate. A Runnable is turned into a Callable with a null result, wrapped, and
 * then turned back into a Runnable. The overridden methods are final, so subclasses can change
 * only the wrapping.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.ImmutableList;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@GwtIncompatible
@CanIgnoreReturnValue
public abstract class DelegatingExecutorService implements ExecutorService {

    /**
     * Every overridden method forwards to this one executor. Wrapped tasks run there.
     */
    private final ExecutorService delegate;


    public DelegatingExecutorService(ExecutorService delegate) {
        this.delegate = Preconditions2.check(delegate);
    }


    /**
     * Called once per task on the submitting thread, at submission time and not at run time. The
     * returned Callable is what the delegate actually runs.
     */
    public abstract <T> Callable<T> wrapCallable(Callable<T> task);


    /**
     * Wraps each task in iteration order into an immutable list. The delegate gets this snapshot,
     * not the caller's collection, so changes to that collection after the call do not reach the
     * delegate.
     */
    private <T> ImmutableList<Callable<T>> wrapAll(Collection<? extends Callable<T>> tasks) {
        ImmutableList.Builder<Callable<T>> builder = ImmutableList.builder();
        for (Callable<T> task : tasks) {
            builder.add(wrapCallable(task));
        }
        return builder.build();
    }


    /**
     * Any exception from the wrapped call is logged and rethrown as RuntimeException, so checked
     * exceptions can escape run(). A Future from submit(Runnable) then fails with that exception.
     */
    public Runnable wrap(Runnable command) {
        final Callable<Object> wrapped = wrapCallable(Executors.callable(command, null));
        return new Runnable() {
            @Override
            public void run() {
                try {
                    wrapped.call();
                } catch (Exception e) {
                    LogUtils2.log(e);
                    throw new RuntimeException(e);
                }
            }
        };
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable command) {
        delegate.execute(wrap(command));
    }

    @Override
    public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        return delegate.invokeAll(wrapAll(tasks));
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return delegate.invokeAny(wrapAll(tasks));
    }

    @Override
    public final boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public final void shutdown() {
        delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        // The returned entries are whatever the delegate had queued, which are wrapped tasks
        // rather than the caller's originals.
        return delegate.shutdownNow();
    }

    @Override
    public final <T> Future<T> submit(Callable<T> task) {
        // Only this overload passes the task through Preconditions2.check before wrapping it.
        return delegate.submit(wrapCallable(Preconditions2.check(task)));
    }

    @Override
    public final <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        return delegate.invokeAll(wrapAll(tasks), timeout, unit);
    }

    @Override
    public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        return delegate.invokeAny(wrapAll(tasks), timeout, unit);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        return delegate.submit(wrap(task));
    }

    @Override
    public final <T> Future<T> submit(Runnable task, T result) {
        // The wrapped callable always yields null, so the delegate supplies result to the Future
        // once the task completes.
        return delegate.submit(wrap(task), result);
    }
}
