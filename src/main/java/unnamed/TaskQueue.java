package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue {
    public static final int THREAD_COUNT = 5;

    public static final int MSG_SINGLE = 1;
    public static final int MSG_BATCH = 2;
    public static final int DEFAULT_DELAY = 10;

    private static final Executor executor = ExecutorFactory.newExecutor(THREAD_COUNT, "BlockCompleted");

    public static int batchDelay = DEFAULT_DELAY;
    public static int batchSize = 5;

    private final Object lock = new Object();

    private final ArrayList<Task> batch = new ArrayList<>();
    private final Handler handler;

    private final LinkedBlockingQueue<Task> pending;

    public static boolean tryRun(Task task) {
        return tryExecuteAsync(task);
    }

    private void addToPending(Task task) {
        synchronized (lock) {
            pending.offer(task);
        }
        scheduleDrain();
    }

    public static TaskQueue getInstance() {
        return Holder.get();
    }

    private static boolean tryExecuteAsync(final Task task) {
        if (task.runsInBackground()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    task.process();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    private void sendSingle(Task task) {
        handler.sendMessage(handler.obtainMessage(MSG_SINGLE, task));
    }

    public static boolean isBatchEnabled() {
        return batchDelay > 0;
    }

    private TaskQueue() {
        pending = new LinkedBlockingQueue<>();
        handler = new Handler(Looper.getMainLooper(), new MessageCallback());
    }

    private void scheduleDrain() {
        int delay;
        synchronized (lock) {
            if (!batch.isEmpty()) {
                return;
            }

            if (pending.isEmpty()) {
                return;
            }

            if (!isBatchEnabled()) {
                pending.drainTo(batch);
                delay = 0;
            } else {
                delay = batchDelay;
                int toAdd = Math.min(pending.size(), batchSize);
                for (int i = 0; i < toAdd; i++) {
                    batch.add(pending.remove());
                }
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_BATCH, batch), delay);
    }

    public void submit(Task task) {
        submit(task, false);
    }

    public void submit(Task task, boolean forceSubmit) {
        if (task.canRunDirectly()) {
            task.process();
            return;
        }

        if (tryExecuteAsync(task)) {
            return;
        }

        if (!isBatchEnabled() && !pending.isEmpty()) {
            synchronized (lock) {
                if (!pending.isEmpty()) {
                    for (Task t : pending) {
                        sendSingle(t);
                    }
                }
                pending.clear();
            }
        }

        if (isBatchEnabled() && !forceSubmit) {
            addToPending(task);
        } else {
            sendSingle(task);
        }
    }

    public static class MessageCallback implements Handler.Callback {
        private MessageCallback() {
        }

        private void runBatch(ArrayList<Task> list) {
            for (Task task : list) {
                if (!tryRun(task)) {
                    task.process();
                }
            }

            list.clear();
        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_BATCH:
                    runBatch((ArrayList<Task>) message.obj);
                    getInstance().scheduleDrain();
                    break;
                case MSG_SINGLE:
                    ((Task) message.obj).process();
                    break;
            }

            return true;
        }
    }

    public static final class Holder {
        private static final TaskQueue INSTANCE = new TaskQueue();

        private Holder() {

        }

        public static TaskQueue get() {
            return INSTANCE;
        }
    }
}
