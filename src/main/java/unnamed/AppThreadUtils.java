/*
 * Thread helpers built on three shared resources, each created lazily: a thread pool for
 * executeAsync, a Handler on the main looper, and one HandlerThread with its own Handler for
 * background posts. postBackground moves main-thread callers onto the background thread and runs
 * other callers' tasks inline; runOnUiThread does the reverse for the main thread. The remove
 * methods cancel pending posts on those same handlers.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具类
 */
public class AppThreadUtils {
    private static Handler mainHandler;
    private static HandlerThread backgroundThread;
    private static ThreadPoolExecutor executor;
    private static Handler backgroundHandler;

    /**
     * 执行异步任务
     */
    public static void executeAsync(Runnable task) {
        if (task == null)
            return;
        getExecutor().execute(task);
    }

    private static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (AppThreadUtils.class) {
                if (executor == null) {
                    // Five core threads, a 128 maximum and a 30 s keep-alive. Because the queue is
                    // unbounded, tasks beyond the five running threads wait in the queue instead
                    // of starting more threads.
                    executor = new ThreadPoolExecutor(5, 128, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                        private final AtomicInteger threadNumber = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            // Thread names are a fixed prefix plus a counter that starts at 1.
                            return new Thread(r, TextDecoder.decode("") + threadNumber.getAndIncrement());
                        }
                    });
                }
            }
        }
        return executor;
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }

    /**
     * Creates and starts the single background thread on first use. All background posts run one
     * at a time on its looper.
     */
    private static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            backgroundThread = new HandlerThread(TextDecoder.decode(""));
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        return backgroundHandler;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Creates the background thread if it does not exist yet, even when the only goal is to remove
     * a callback.
     */
    public static synchronized void removeBackgroundCallbacks(Runnable runnable) {
        if (runnable == null)
            return;
        getBackgroundHandler().removeCallbacks(runnable);
    }

    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable == null)
            return;
        getMainHandler().removeCallbacks(runnable);
    }


    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null)
            return;
        // On the main thread the task runs immediately and synchronously; from any other thread it
        // is queued to the main looper.
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delay) {
        if (runnable == null)
            return;
        getMainHandler().postDelayed(runnable, delay);
    }

    /**
     * 异步执行
     */
    public static void postBackground(Runnable task) {
        if (task == null)
            return;
        // Only main-thread callers are posted. On a worker thread the task runs synchronously in
        // the caller's thread.
        if (isMainThread()) {
            getBackgroundHandler().post(task);
        } else {
            task.run();
        }
    }

    /**
     * 异步执行
     */
    public static void postBackgroundDelayed(Runnable delayedTask, long delayMillis) {
        if (delayedTask == null)
            return;
        // Always queues on the background thread, even when called from a worker thread.
        getBackgroundHandler().postDelayed(delayedTask, delayMillis);
    }
}
