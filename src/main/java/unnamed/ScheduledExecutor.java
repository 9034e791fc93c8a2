package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ScheduledExecutor {
    private HandlerThread thread;
    private Handler handler;

    public synchronized void start() {
        if (thread == null) {
            thread = new HandlerThread("ScheduledExecutor");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public void execute(Runnable runnable) {
        post(runnable, false);
    }

    public void post(Runnable runnable, boolean ensureThread) {
        if (!ensureThread && Looper.myLooper() == thread.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
