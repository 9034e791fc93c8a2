/*
 * Extends FutureTask so that listeners can be attached to its result. addListener passes each
 * listener and its executor to a RunnableQueue. FutureTask calls done() once when the task
 * finishes, fails or is cancelled, and done() drains that queue.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

@GwtIncompatible
public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
    /**
     * Each task has one queue, created in both constructors; addListener and done share it.
     */
    private final RunnableQueue listeners;

    public static <V> ListenableFutureTask<V> create(Callable<V> callable) {
        return new ListenableFutureTask<>(callable);
    }

    public static <V> ListenableFutureTask<V> create(Runnable runnable, V result) {
        return new ListenableFutureTask<>(runnable, result);
    }

    public ListenableFutureTask(Callable<V> callable) {
        super(callable);
        this.listeners = new RunnableQueue();
    }

    public ListenableFutureTask(Runnable runnable, V result) {
        super(runnable, result);
        this.listeners = new RunnableQueue();
    }

    @Override
    public void addListener(Runnable listener, Executor exec) {
        this.listeners.execute(listener, exec);
    }

    @Override
    public void done() {
        this.listeners.drain();
    }
}
