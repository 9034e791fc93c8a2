/*
 * Tracks screen and keyguard state and reports each transition as a local broadcast. init does
 * nothing below API 20. Otherwise it stores the application, fetches a KeyguardManager and display
 * 0, and registers a display listener on the main looper. Screen off suspends checking, and screen
 * on resumes it by polling the keyguard every 500 ms until it is unlocked. Each transition is
 * logged and sent through LocalBroadcastManager, which relies on the application stored by init.
 */
package unnamed;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenStateMonitor
{
    /**
     * Created when the class loads, so it uses the looper of the loading thread; keyguardChecker
     * and resumeChecks post to it, not to the main-looper handler built in init.
     */
    private static Handler handler = new Handler();
    private static DisplayManager.DisplayListener displayListener;

    /**
     * True between a screen-off and the next screen-on; it starts false, so a screen-on that
     * follows no screen-off starts no polling.
     */
    private static boolean suspended;
    private static KeyguardManager keyguardManager;
    public static Runnable keyguardChecker = new Runnable() {
        @Override
        public void run() {
            // While the keyguard is locked the runnable reposts itself every 500 ms; once it is
            // unlocked it logs, drops any queued copy of itself and broadcasts, which ends the
            // loop.
            if (getKeyguardManager().isKeyguardLocked()) {
                getHandler().postDelayed(this, 500);
            } else {
                logEvent(TextDecoder.decode(""));
                getHandler().removeCallbacks(keyguardChecker);
                broadcastEvent(TextDecoder.decode(""));
            }
        }
    };
    private static Display display;

    private static void createDisplayListener() {
        displayListener = new DisplayManager.DisplayListener()
        {
            @Override
            public void onDisplayChanged(int displayId) {
                // Display.getState exists from API 20, the same level init requires; display
                // states other than on and off are ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    if (getDisplay().getState() == Display.STATE_ON) {
                        onScreenOn();
                    } else if (getDisplay().getState() == Display.STATE_OFF) {
                        onScreenOff();
                    }
                }
            }

            @Override
            public void onDisplayAdded(int arg0) {}

            @Override
            public void onDisplayRemoved(int arg0) {}
        };
    }

    public static Display getDisplay() {
        return display;
    }

    public static void onScreenOn() {
        resumeChecks();
    }

    public static void onScreenOff() {
        suspendChecks();
    }

    public static KeyguardManager getKeyguardManager() {
        return keyguardManager;
    }

    public static void logEvent(String format) {
        log(format);
    }

    public static Handler getHandler() {
        return handler;
    }

    public static void broadcastEvent(String action) {
        sendBroadcast(action);
    }

    private static String formatCurrentTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat(TextDecoder.decode(""));
        return format.format(date);
    }

    private static void log(String msg) {
        LogUtils.logi(TextDecoder.decode(""), msg);
    }

    /**
     * The suspended flag makes repeated screen-off events do this work only once.
     */
    private static void suspendChecks() {
        if (suspended)
            return;
        suspended = true;
        log(TextDecoder.decode(""));
        sendBroadcast(TextDecoder.decode(""));
        handler.removeCallbacks(keyguardChecker);
    }

    private static void resumeChecks() {
        // Runs only after a suspend, so repeated screen-on events start a single polling loop.
        if (!suspended)
            return;
        log(TextDecoder.decode(""));
        handler.postDelayed(keyguardChecker, 500);
        sendBroadcast(TextDecoder.decode(""));
        suspended = false;
    }

    public static void init(Application ctx) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        application = ctx;
        Application appContext = ctx;
        keyguardManager = (KeyguardManager) appContext.getSystemService(TextDecoder.decode(""));

        DisplayManager dm = (DisplayManager)appContext.getSystemService(TextDecoder.decode(""));
        display = dm.getDisplay(0);

        Handler handler = new Handler(Looper.getMainLooper());
        // Calling init again reuses the one listener object, unregistering it before registering
        // it anew, so events are not delivered twice.
        if (displayListener != null) {
            dm.unregisterDisplayListener(displayListener);
        } else {
            createDisplayListener();
        }
        dm.registerDisplayListener(displayListener, handler);
    }

    public static Application application;

    private static void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(application).sendBroadcast(new Intent(action));
    }
}
