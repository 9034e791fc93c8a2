package unnamed;

import com.google.common.collect.Queues;
import com.google.common.base.Preconditions;
import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.concurrent.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A utility class for registering listeners and dispatching events to them. Each listener has its
 * own queue of events, which is run on the listener's executor in the order the events were
 * enqueued.
 */
@GwtIncompatible
public final class ListenerDispatcher<L> {

  private static final Logger logger = Logger.getLogger(ListenerDispatcher.class.getName());

  /**
   * Returns the logger used by this class.
   */
  public static Logger getLogger() {
    return logger;
  }

  /**
   * One call queue per registered listener.
   */
  private final List<ListenerCallQueue<L>> listeners =
      Collections.synchronizedList(new ArrayList<ListenerCallQueue<L>>());


  public interface ListenerEvent<T> {
    void call(T listener);
  }

  /**
   * Enqueues the given {@code event} on every registered listener, using the event itself as its
   * label.
   *
   * @param event The event to dispatch on registered listeners
   */
  public void enqueue(ListenerEvent<L> event) {
    dispatch(event, event);
  }

  /**
   * Enqueues the given {@code event} on every registered listener with the given label.
   */
  public void enqueue(ListenerEvent<L> event, String label) {
    dispatch(event, label);
  }


  private void dispatch(ListenerEvent<L> event, Object eventName) {
    Preconditions.checkNotNull(event, "event");
    Preconditions.checkNotNull(eventName, "label");

    synchronized (listeners) {
      for (ListenerCallQueue<L> queue : listeners) {
        queue.enqueue(event, eventName);
      }
    }
  }


  /** Registers a new listener with the given event queue. */
  public void addListener(L listener, Executor executor) {
    Preconditions.checkNotNull(listener, "listener");
    Preconditions.checkNotNull(executor, "executor");

    listeners.add(new ListenerCallQueue<L>(listener, executor));
  }

  /**
   * Dispatch all outstanding enqueued events to each listener.
   */
  public void dispatchQueuedEvents() {
    for (int i = 0; i < listeners.size(); i++) {
      listeners.get(i).dispatch();
    }
  }

  /** Tracks a queue of listeners and events for asynchronous dispatch. */
  public static final class ListenerCallQueue<L> implements Runnable {

    @GuardedBy("this")
    public boolean isThreadScheduled;

    @GuardedBy("this")
    public final Queue<ListenerEvent<L>> events = Queues.newArrayDeque();

    @GuardedBy("this")
    public final Queue<Object> labels = Queues.newArrayDeque();

    public final L listener;
    public final Executor executor;

    public ListenerCallQueue(L listener, Executor executor) {
      this.listener = Preconditions.checkNotNull(listener);
      this.executor = Preconditions.checkNotNull(executor);
    }

    /**
     * Enqueues an event to be run.
     */
    public synchronized void enqueue(ListenerEvent<L> event, Object label) {
      events.add(event);
      labels.add(label);
    }

    /**
     * Schedules this queue on its executor unless it is already scheduled.
     */
    public void dispatch() {
      boolean nowScheduled = false;
      synchronized (this) {
        // Only dispatch events if there is no dispatch currently running.
        if (!isThreadScheduled) {
          nowScheduled = isThreadScheduled = true;
        }
      }

      if (nowScheduled) {
        try {
          executor.execute(this);
        } catch (RuntimeException e) {
          // reset state in case of an error so that later dispatch calls will actually do
          // something
          synchronized (this) {
            isThreadScheduled = false;
          }
          // Log it and rethrow.
          logger.log(
              Level.SEVERE, "Exception while running callbacks for " + listener + " on " + executor,
              e);
          throw e;
        }
      }
    }

    @Override
    public void run() {
      boolean stillRunning = true;
      try {
        while (true) {
          ListenerEvent<L> nextToRun;
          Object label;
          synchronized (ListenerCallQueue.this) {
            Preconditions.checkState(isThreadScheduled);
            nextToRun = events.poll();
            label = labels.poll();
            if (nextToRun == null) {
              isThreadScheduled = false;
              stillRunning = false;
              break;
            }
          }

          try {
            nextToRun.call(listener);
          } catch (RuntimeException e) {
            // Log it and keep going.
            logger.log(
                Level.SEVERE, "Exception while executing callback: " + listener + " " + label, e);
          }

        }
      } finally {
        // If the loop ended by an exception, release the scheduled flag.
        if (stillRunning) {
          synchronized (ListenerCallQueue.this) {
            isThreadScheduled = false;
          }
        }
      }
    }
  }
}
