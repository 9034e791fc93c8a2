/*
 * Static helpers that dispatch Runnables to one of three places: the Android main thread through a
 * main-looper Handler, a ScheduledExecutor, or the SingleThreadScheduler singleton. The Handler
 * and the executor are each created on first use inside synchronized ensure methods, so all
 * callers share one instance of each. Null runnables are ignored by every method except
 * runOnBackground.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

    private static Handler mainHandler;
    private static ScheduledExecutor executor;

    public MainThreadRunner() {
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, true);
    }

    public static void runOnBackground(Runnable runnable) {
        SingleThreadScheduler.getInstance().execute(runnable);
    }

    /**
     * Synchronized so two threads cannot both see null and create two Handlers.
     */
    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

    }

    /**
     * start() runs once, right after creation and before any task is handed over.
     */
    private static synchronized void ensureExecutor() {
        if (executor == null) {
            executor = new ScheduledExecutor();
            executor.start();
        }

    }

    /**
     * Unlike the post variants, the whole method is synchronized, so execute calls are serialized
     * with executor creation.
     */
    public static synchronized void runOnExecutor(Runnable runnable) {
        if (runnable != null) {
            ensureExecutor();
            executor.execute(runnable);
        }
    }

    public static void postToExecutor(Runnable runnable) {
        postToExecutor(runnable, true);
    }

    /**
     * Removes only pending posts of this exact Runnable instance; a run already in progress is not
     * stopped.
     */
    public static void cancelOnMainThread(Runnable runnable) {
        if (runnable != null) {
            ensureMainHandler();
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static void postToExecutor(Runnable runnable, boolean ensureThread) {
        if (runnable != null) {
            ensureExecutor();
            // The ensureThread flag is passed straight on to ScheduledExecutor.post.
            executor.post(runnable, ensureThread);
        }
    }

    public static void postToExecutorDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureExecutor();
            executor.postDelayed(runnable, delay);
        }
    }

    public static void runOnMainThread(Runnable runnable, boolean ensureThread) {
        if (runnable != null) {
            ensureMainHandler();
            // Runs inline only when already on the main thread and ensureThread is false;
            // otherwise the runnable is posted, so the one-argument overload always posts, even
            // from the main thread.
            if (Looper.myLooper() == Looper.getMainLooper() && !ensureThread) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }

        }
    }

    public static void postOnMainThreadDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            ensureMainHandler();
            mainHandler.postDelayed(runnable, delay);
        }
    }
}
