/*
 * Adapts a plain Future into a ListenableFuture, or returns the input unchanged if it already is
 * one. The adapter queues each listener with its executor. On the first addListener call it either
 * drains the queue at once, if the future is done, or submits a single task that blocks
 * uninterruptibly until completion and then drains the queue. Unless an executor is given, waiting
 * tasks run on one cached pool of daemon threads shared by all adapters.
 */
package unnamed;

import com.google.common.util.concurrent.Uninterruptibles;
import com.google.common.base.Preconditions;
import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *   用于处理{@link ListenableFuture}接口实例的静态工具方法。
 */
@Beta
@GwtIncompatible
public final class ListenableFutures {

    private ListenableFutures() {}

    /**
     *  把给定的{@code future}转换为{@link ListenableFuture}。
     * <p>
     * 如果给定的{@code future}已经是一个{@code ListenableFuture}，那么它只是强制转换并返回。
     * <p>
     * 否则创建一个委托给传入的{@code future}的新{@code future}，由默认线程池等待其完成后通知监听器。
     */
    public static <V> ListenableFuture<V> fromFuture(Future<V> future) {
        if (future instanceof ListenableFuture) {
            return (ListenableFuture<V>) future;
        }
        return new FutureAdapter<V>(future);
    }

    /**
     *   把给定的{@code future}转换为{@link ListenableFuture}，由给定的{@code executor}等待其完成。
     * <p>
     * 如果给定的{@code future}已经是一个{@code ListenableFuture}，那么它只是强制转换并返回。
     */
    public static <V> ListenableFuture<V> fromFutureOn(Future<V> future, Executor executor) {
        // Checked before the instanceof test, so a null executor fails even when the future would
        // be returned as is.
        Preconditions.checkNotNull(executor);
        if (future instanceof ListenableFuture) {
            return (ListenableFuture<V>) future;
        }
        return new FutureAdapter<V>(future, executor);
    }

    public static class FutureAdapter<V>
            extends DelegatingFuture<V>
            implements ListenableFuture<V> {

        private final Future<V> future;

        /**
         * Holds each listener together with the executor it should run on until the queue is
         * drained.
         */
        private final RunnableQueue listeners = new RunnableQueue();

        private final Executor executor;
        /**
         * Makes sure at most one waiting task or immediate drain is started per adapter, however
         * many listeners are added.
         */
        private final AtomicBoolean listenerStarted = new AtomicBoolean(false);

        public FutureAdapter(Future<V> future) {
            this(future, DEFAULT_EXECUTOR);
        }

        /**
         * Daemon threads, so a future that never finishes does not keep the JVM alive.
         */
        private static final ThreadFactory THREAD_FACTORY =
                new ThreadFactoryBuilder()
                        .setDaemon(true)
                        .setNameFormat("ListenableFutureAdapter-thread-%d")
                        .build();

        /**
         * The cached pool creates threads on demand, so each adapter that is still waiting holds
         * one blocked thread.
         */
        private static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool(THREAD_FACTORY);

        /**
         *
         * @param future 用于添加监听的底层{@code future}。
         * @param executor 用于等待{@code future}完成的{@code executor}。
         */
        public FutureAdapter(Future<V> future, Executor executor) {
            this.future = Preconditions.checkNotNull(future);
            this.executor = Preconditions.checkNotNull(executor);
        }

        @Override
        public Future<V> delegate() {
            return future;
        }

        @Override
        public void addListener(Runnable runnable, Executor executor) {
            // The listener is queued before the start check, so the very first listener is
            // included in the drain that follows.
            listeners.execute(runnable, executor);
            // 只启动一次等待线程
            if (listenerStarted.compareAndSet(false, true)) {
                if (future.isDone()) {
                    // future已经完成，立即执行所有监听器
                    listeners.drain();
                    return;
                }
                this.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions and cancellation from the future are swallowed, so the
                            // queue is drained in every outcome.
                            Uninterruptibles.getUninterruptibly(future);
                        } catch (Throwable t) {
                            // 忽略此
                        }
                        listeners.drain();
                    }
                });
            }
        }
    }
}
