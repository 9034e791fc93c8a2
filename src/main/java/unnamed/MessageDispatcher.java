/*
 * Process-wide singleton that routes download MessageSnapshot objects to one MessageReceiver.
 * Snapshots marked IFlowDirectly go straight to the receiver on the caller's thread. All others go
 * through a ParallelMessageDispatcher built with 5 and the same receiver. Until setReceiver gets a
 * non-null receiver, dispatched snapshots are dropped.
 */
package unnamed;

import com.liulishuo.filedownloader.message.IFlowDirectly;
import com.liulishuo.filedownloader.message.MessageSnapshot;

public class MessageDispatcher {

    private volatile MessageReceiver receiver;

    private volatile ParallelMessageDispatcher snapshotQueue;

    public static MessageDispatcher getInstance() {
        return DispatcherHolder.getInstance();
    }

    /**
     * The instance is created when the JVM first initialises this holder class, which gives lazy,
     * thread-safe creation without locking.
     */
    public static final class DispatcherHolder {
        private static final MessageDispatcher INSTANCE = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return INSTANCE;
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        if (snapshot instanceof IFlowDirectly) {
            // completed snapshots go straight to the receiver
            if (receiver != null) {
                receiver.receive(snapshot);
            }
        } else {
            if (snapshotQueue != null) {
                snapshotQueue.dispatch(snapshot);
            }
        }
    }

    /**
     * Each non-null receiver gets a fresh queue tied to it. Passing null clears both fields, so
     * later dispatches are ignored.
     */
    public void setReceiver(MessageReceiver receiver) {
        this.receiver = receiver;
        if (receiver == null) {
            this.snapshotQueue = null;
        } else {
            this.snapshotQueue = new ParallelMessageDispatcher(5, receiver);
        }
    }

    public interface MessageReceiver {
        void receive(MessageSnapshot snapshot);
    }
}
