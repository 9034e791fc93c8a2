/*
 * Keeps runnable/executor pairs in a linked list until drain, then hands each pair to its executor
 * in the order it was added. The running flag, guarded by the instance lock, switches execute from
 * queueing to immediate dispatch. Nothing resets running, so the queue drains at most once.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Collects runnables with their executors; once drained, runs them in the order they were added
 * and runs later ones right away.
 */

@GwtIncompatible
public final class RunnableQueue {
    private static final Logger logger = Logger.getLogger(RunnableQueue.class.getName());
    @GuardedBy("this")
    private RunnableQueue.QueuedTask head;
    @GuardedBy("this")
    private boolean running;

    /**
     * Logging the RuntimeException keeps one rejecting executor from stopping the rest of a drain
     * or failing the caller of execute.
     */
    private static void executeSafely(Runnable runnable, Executor executor) {
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            logger.log(
                    Level.SEVERE,
                    "RuntimeException while executing runnable " + runnable + " with executor " + executor,
                    e);
        }
    }

    public void execute(Runnable runnable, Executor executor) {
        Preconditions.checkNotNull(runnable, "Runnable was null.");
        Preconditions.checkNotNull(executor, "Executor was null.");
        synchronized (this) {
            if (!running) {
                // Prepending is constant time but stores tasks newest first, which drain undoes.
                head = new RunnableQueue.QueuedTask(runnable, executor, head);
                return;
            }
        }
        executeSafely(runnable, executor);
    }

    public void drain() {
        RunnableQueue.QueuedTask oldHead;
        synchronized (this) {
            // A second or concurrent drain returns at once, so each queued task is dispatched
            // once.
            if (running) {
                return;
            }

            running = true;
            oldHead = head;
            head = null;
        }

        // reverse the list
        RunnableQueue.QueuedTask currentPointer = oldHead;
        oldHead = null;
        while (currentPointer != null) {
            RunnableQueue.QueuedTask nextPointer = currentPointer.next;
            currentPointer.next = oldHead;
            oldHead = currentPointer;
            currentPointer = nextPointer;
        }

        // Tasks passed to execute during this loop go straight to their executors and may start
        // before queued ones.
        while (oldHead != null) {
            executeSafely(oldHead.task, oldHead.executor);
            oldHead = oldHead.next;
        }
    }

    public static final class QueuedTask {
        public final Runnable task;
        public final Executor executor;
        public RunnableQueue.QueuedTask next;

        public QueuedTask(Runnable task, Executor executor, RunnableQueue.QueuedTask next) {
            this.task = task;
            this.executor = executor;
            this.next = next;
        }
    }

}
