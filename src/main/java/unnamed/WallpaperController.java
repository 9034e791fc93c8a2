/*
 * Runs wallpaper loads on a dedicated looper thread. start() must come first, since the thread and
 * handler are null until it runs. start() and resume() queue a load, pause() drops queued ones,
 * and release() ends the thread after pending work.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class WallpaperController {
    private HandlerThread thread;
    private Handler handler;

    public void start() {
        thread = new HandlerThread("wallpaper-loader");
        thread.start();
        handler = new Handler(thread.getLooper());
        resume();
    }

    public void resume() {
        handler.post(() -> WallpaperBitmapCache.getInstance().load(AppContext.getContext()));
    }

    public void pause() {
        // A null token removes every queued callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        thread.quitSafely();
    }
}
