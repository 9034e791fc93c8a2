/*
 * Fans Android messages out to a registered set of Handlers, sending each handler its own copy,
 * and release drops all registrations.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AnimationBase {
    /**
     * A copy-on-write list lets handlers be added or removed while dispatchMessage iterates.
     * addHandler keeps entries non-null and unique.
     */
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void dispatchMessage(Message msg) {
        for (Handler handler : handlers) {
            // A sent Message belongs to its queue and can't be sent twice, so each handler gets a
            // copy. The caller's msg itself is never sent or recycled here.
            Message copy = Message.obtain(msg);
            copy.setTarget(handler);
            copy.sendToTarget();
        }
    }

    public void notifyMessage(Message msg) {
        dispatchMessage(msg);
    }

    public void sendMessage(Message msg) {
        dispatchMessage(msg);
    }

    public void notifyEvent(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        dispatchMessage(msg);
    }

    public void release() {
        handlers.clear();
    }
}
