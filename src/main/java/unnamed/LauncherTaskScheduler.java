/*
 * Runs download tasks on an executor made by ExecutorFactory, wrapping each one in an
 * ExpirableTask. The wrapper lets a waiting task be flagged cancelled and pulled from the queue
 * when its listener is expired. The scheduler is a lazily created singleton; the first getInstance
 * call also installs a MessageReceiver on MessageDispatcher. Its synchronized methods serialize
 * calls into the TaskPool, which owns the executor and its work queue. clearTasks interrupts the
 * work and replaces the executor with a new one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 描述:任务调度器
 */
public class LauncherTaskScheduler {
    /**
     * Holder idiom: the JVM initializes this class only on first access and only once, running the
     * static block before INSTANCE is built.
     */
    public static class InstanceHolder {
        static {
            //设置MessageReceiver
            MessageDispatcher.getInstance().setReceiver(new MessageReceiver());
        }

        final private static LauncherTaskScheduler INSTANCE = new LauncherTaskScheduler();

        private InstanceHolder() {
        }

        public static LauncherTaskScheduler getInstance() {
            return INSTANCE;
        }

    }

    public static LauncherTaskScheduler getInstance() {
        return InstanceHolder.getInstance();
    }

    final private TaskPool taskPool;

    /**
     * 任务线程池
     */
    public static class TaskPool {

        private ThreadPoolExecutor executor;
        private LinkedBlockingQueue<Runnable> queue;

        /**
         * 构造函数
         */
        public TaskPool() {
            createExecutor();
        }

        private void createExecutor() {
            // 线程池
            queue = new LinkedBlockingQueue<>();
            executor = ExecutorFactory.create(3, queue, "LauncherTask");
        }

        public void execute(DownloadTask.Task task) {
            // Wrapping lets expiry flag the task as cancelled without touching the underlying
            // DownloadTask.Task.
            executor.execute(new ExpirableTask(task));
        }

        /**
         * 取消并移除等待中与listener相关的任务
         *
         * @param listener
         */
        public void expireTasks(FileDownloadListener listener) {
            if (listener == null) {
                DownloadLogger.warn(this, "want to expire by listener, but the listener provided is null");
                return;
            }

            // Matches are collected first and removed after the loop, so the queue is not modified
            // while it is being iterated.
            List<Runnable> expiredTasks = new ArrayList<>();
            for (Runnable runnable : queue) {
                final ExpirableTask task = (ExpirableTask) runnable;
                if (task.shouldExpire(listener)) {
                    // Cancelling before removal means a task that a worker takes in between still
                    // returns without starting.
                    task.cancel();
                    expiredTasks.add(runnable);
                }
            }

            if (expiredTasks.isEmpty()) {
                return;
            }

            if (DownloadLogger.enabled) {
                DownloadLogger.debug(this, "expire %d tasks with listener[%s]", expiredTasks.size(), listener);
            }

            for (Runnable expiredTask : expiredTasks) {
                executor.remove(expiredTask);
            }
        }

        public void removeTask(DownloadTask.Task task) {
            queue.remove(task);
        }

        public void shutdown() {
            if (DownloadLogger.enabled) {
                DownloadLogger.debug(this, "expire %d tasks", queue.size());
            }

            // shutdownNow interrupts the running tasks and drops the waiting ones. A new queue and
            // executor are created so that later addTask calls still run.
            executor.shutdownNow();
            createExecutor();
        }
    }


    public LauncherTaskScheduler() {
        taskPool = new TaskPool();
    }

    /**
     * 淘汰与listener相关的任务
     *
     * @param listener
     */
    public synchronized void expireTasks(final FileDownloadListener listener) {
        taskPool.expireTasks(listener);
    }

    /**
     * 删除任务
     *
     * @param task
     */
    public synchronized void removeTask(final DownloadTask.Task task) {
        taskPool.removeTask(task);
    }

    /**
     * 清除任务列表
     */
    public synchronized void clearTasks() {
        taskPool.shutdown();
    }

    /**
     * 加入任务
     *
     * @param task
     */
    public synchronized void addTask(final DownloadTask.Task task) {
        taskPool.execute(task);
    }

    /**
     * task的包装 可以淘汰的Task
     */
    public static class ExpirableTask implements Runnable {
        private final DownloadTask.Task task;
        private boolean cancelled;

        public ExpirableTask(final DownloadTask.Task task) {
            this.task = task;
            cancelled = false;
        }

        public void cancel() {
            cancelled = true;
        }


        public boolean shouldExpire(FileDownloadListener fileDownloadListener) {
            // A wrapper holding a null task never expires.
            return task != null && task.shouldExpire(fileDownloadListener);
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) || obj == task;
        }

        @Override
        public void run() {
            // A cancelled wrapper returns without calling task.start().
            if (cancelled) {
                return;
            }

            task.start();
        }
    }
}
