/*
 * Runs the download tasks that share a FileDownloadListener one after another, each group on its
 * own HandlerThread. select collects the tasks from TaskRegistry, wires a SerialHandlerCallback to
 * a new Handler, posts MSG_NEXT for index 0 and records the Handler in a SparseArray. When a task
 * finishes, its WeakNextListener posts MSG_NEXT for the following index; an index past the end
 * removes the entry and quits the looper. MSG_PAUSE detaches the listener and drops queued
 * messages, and MSG_STOP reposts the current index. deselect instead starts every task of a
 * listener at once.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.List;

public class SerialQueueManager implements SelectionCallback {

    /**
     * Message codes read by handleMessage: advance to the index in arg1, pause, or repost the
     * current index.
     */
    public final static int MSG_NEXT = 1;
    public final static int MSG_PAUSE = 2;
    public final static int MSG_STOP = 3;

    /**
     * Maps each running queue's key to its Handler; select and the final MSG_NEXT lock the map
     * while writing.
     */
    private final SparseArray<Handler> handlers = new SparseArray<>();

    /**
     * A true result means the list is empty, and callers then return false. When DownloadMonitor
     * is valid the request is reported first.
     */
    private boolean canStart(int sqmIndex
            , List<DownloadTask.RunningTask> list
            , FileDownloadListener listener
            , boolean isSerial) {
        boolean acceptUnbindListener = DownloadMonitor.isValid();
        if (acceptUnbindListener) {
            DownloadMonitor.getMonitor()
                    .onRequestStart(list.size(), true, listener);
        }

        if (DownloadLogger.LOG_ENABLED) {
            DownloadLogger.info(DownloadBuilder.class, "start list attachKey[%d] size[%d] listener[%s] isSerial[%B]",
                    sqmIndex, list.size(), listener, isSerial);
        }

        if (list == null || list.isEmpty()) {
            DownloadLogger.warn(DownloadBuilder.class,
                    "Tasks with the listener can't start, because can't find any task" +
                            " with the provided listener, maybe tasks instance has been started in" +
                            " the past, so they are all are inUsing, if in this case, you can use " +
                            "[BaseDownloadTask#reuse] to reuse theme first then start again: [%s, %B]",
                    listener, isSerial);
            return true;
        }

        return false;
    }

    @Override
    public int getCount() {
        return handlers.size();
    }

    @Override
    public boolean select(FileDownloadListener listener) {
        final SerialHandlerCallback serialHandlerCallback =
                new SerialHandlerCallback();
        // The callback's hash code is the key passed to collectTasks and used for the handlers
        // entry.
        final int sqmIndex = serialHandlerCallback.hashCode();
        final List<DownloadTask.RunningTask> finalList = TaskRegistry.getInstance()
                .collectTasks(sqmIndex, listener);
        if (canStart(sqmIndex, finalList, listener, true)) {
            return false;
        }

        final HandlerThread handlerThread = new HandlerThread(ConfigMessages.format(
                "filedownloader serial thread %s-%d", listener, sqmIndex));
        handlerThread.start();
        final Handler queueHandler = new Handler(handlerThread.getLooper(),
                serialHandlerCallback);

        // Both must be set before sendNext, because postNext drops the request with a warning
        // while either is null.
        serialHandlerCallback.setHandler(queueHandler);
        serialHandlerCallback.setTasks(finalList);

        // Index 0 starts the chain; each finished task then posts the next index through
        // WeakNextListener.
        SerialHandlerCallback.sendNext(serialHandlerCallback, 0);

        // Registered so isSelectedAt, clearSelection and selectPositions can find this queue by
        // its key.
        synchronized (handlers) {
            handlers.put(sqmIndex, queueHandler);
        }

        return true;
    }

    @Override
    public boolean isSelectedAt(int deliverKey) {
        return handlers.get(deliverKey) != null;
    }

    private void sendPause(final Handler queueHandler) {
        queueHandler.sendEmptyMessage(MSG_PAUSE);
    }

    @Override
    public void clearSelection() {
        // The pause is only queued; each queue runs it on its own thread when MSG_PAUSE is
        // handled.
        for (int i = 0; i < handlers.size(); i++) {
            int sqmIndex = handlers.keyAt(i);
            final Handler queueHandler = handlers.get(sqmIndex);
            sendPause(queueHandler);
        }
    }

    private void sendStop(final Handler queue) {
        queue.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void selectPositions(List<Integer> ids) {

        for (Integer id : ids) {

            final Handler queue = handlers.get(id);
            // a queue that finished in the meantime has removed its handler
            if (queue != null) {
                sendStop(queue);
            }
        }
    }

    @Override
    public boolean deselect(FileDownloadListener listener) {
        // Here the key is the listener's own hash code rather than a callback's.
        final int sqmIndex = listener.hashCode();
        final List<DownloadTask.RunningTask> finalList = TaskRegistry.getInstance()
                .collectTasks(sqmIndex, listener);
        if (canStart(sqmIndex, finalList, listener, false)) {
            return false;
        }

        // Every task is started in turn from the calling thread, none waiting for the previous one
        // to finish.
        for (DownloadTask.RunningTask holder : finalList) {
            holder.startByQueue();
        }

        return true;
    }

    /**
     * Holds the callback weakly so a task's finish listener does not keep a queue alive; setIndex
     * stores the index to post when the task ends.
     */
    public static class WeakNextListener implements DownloadTask.OnFinishListener {

        private final WeakReference<SerialHandlerCallback> handlerRef;
        private int nextIndex;

        @Override
        public void onTaskOver(DownloadTask task) {
            // A missing or collected callback ends the chain without posting.
            if (handlerRef == null || handlerRef.get() == null) {
                return;
            }

            SerialHandlerCallback.sendNext(handlerRef.get(), nextIndex);
        }

        public DownloadTask.OnFinishListener setIndex(int index) {
            nextIndex = index;
            return this;
        }

        private WeakNextListener(WeakReference<SerialHandlerCallback> handlerRef) {
            this.handlerRef = handlerRef;
        }
    }

    /**
     * This is the Handler's callback.
     */
    public class SerialHandlerCallback implements Handler.Callback {

        private Handler handler;
        private List<DownloadTask.RunningTask> tasks;

        /**
         * Index of the task last taken from a MSG_NEXT; pauseTask and startCurrent act on it.
         */
        private int currentIndex = 0;
        /**
         * One listener serves every task in the queue; setIndex resets its target index before
         * each attach.
         */
        private WeakNextListener nextListener =
                new WeakNextListener(new WeakReference<>(this));

        public static void sendNext(SerialHandlerCallback need, int nextIndex) {
            need.postNext(nextIndex);
        }

        private void postNext(int nextIndex) {
            // Also reached after the final message has cleared both fields, so a late finish
            // callback only logs a warning.
            if (handler == null || tasks == null) {
                DownloadLogger.warn(this, "need go next %d, but params is not ready %s %s",
                        nextIndex, handler, tasks);
                return;
            }

            final Message nextMsg = handler.obtainMessage();
            nextMsg.what = MSG_NEXT;
            nextMsg.arg1 = nextIndex;
            if (DownloadLogger.LOG_ENABLED) {
                final FileDownloadListener listener;
                if (tasks != null && tasks.get(0) != null) {
                    listener = tasks.get(0).getOrigin().getListener();
                } else {
                    listener = null;
                }

                DownloadLogger.debug(SerialHandlerCallback.class,
                        "start next %s %s", listener, nextMsg.arg1);
            }

            handler.sendMessage(nextMsg);
        }

        public void pauseTask() {
            final DownloadTask.RunningTask task = tasks.get(currentIndex);
            task.getOrigin().removeFinishListener(nextListener);

            // Clearing all messages drops any queued MSG_NEXT, so the queue stays idle until
            // MSG_STOP reposts the current index.
            handler.removeCallbacksAndMessages(null);
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        public void startCurrent() {
            postNext(currentIndex);
        }

        public void setTasks(List<DownloadTask.RunningTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_NEXT) {
                // An index past the end finishes the queue: with three tasks, arg1 of 3 removes
                // the handlers entry and quits the looper, ending the thread.
                if (msg.arg1 >= tasks.size()) {
                    synchronized (getHandlers(SerialQueueManager.this)) {
                        getHandlers(SerialQueueManager.this).remove(tasks.get(0).getAttachKey());
                    }
                    if (handler != null && handler.getLooper() != null) {
                        handler.getLooper().quit();
                        handler = null;
                        tasks = null;
                        nextListener = null;
                    }

                    if (DownloadLogger.LOG_ENABLED) {
                        final FileDownloadListener listener;
                        if (tasks != null && tasks.get(0) != null) {
                            listener = tasks.get(0).getOrigin().getListener();
                        } else {
                            listener = null;
                        }
                        DownloadLogger.debug(SerialHandlerCallback.class,
                                "final serial %s %d", listener, msg.arg1);
                    }


                    return true;
                }

                currentIndex = msg.arg1;
                final DownloadTask.RunningTask current = tasks.get(currentIndex);
                synchronized (current.getPauseLock()) {
                    // A task whose status is no longer 0, or that the registry no longer holds, is
                    // skipped by posting arg1 + 1; if task 1 is already running, the queue moves
                    // to task 2.
                    if (current.getOrigin().getStatus() != 0
                            || TaskRegistry.getInstance().isNotContained(current)) {
                        if (DownloadLogger.LOG_ENABLED) {
                            DownloadLogger.debug(SerialHandlerCallback.class,
                                    "direct go next by not contains %s %d",
                                    current, msg.arg1);
                        }

                        // go next
                        postNext(msg.arg1 + 1);
                        return true;
                    }

                    // The finish listener is attached before the start, so the task's completion
                    // posts currentIndex + 1; the check and start both run under the task's pause
                    // lock.
                    current.getOrigin().addFinishListener(
                            nextListener.setIndex(currentIndex + 1));
                    current.startByQueue();
                }
            } else if (msg.what == MSG_PAUSE) {
                pauseTask();
            } else if (msg.what == MSG_STOP) {
                startCurrent();
            }

            return true;
        }
    }

    /**
     * Lets the inner callback reach the outer handlers map when it removes a finished queue.
     */
    public static SparseArray getHandlers(SerialQueueManager serialQueueManager) {
        return serialQueueManager.handlers;
    }
}
