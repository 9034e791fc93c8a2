/*
 * Keeps the connection managed by ConfigManager alive with a heartbeat, as a lazily created
 * singleton. Creating it registers two receivers, one for connectivity changes and one for a
 * package-private ping broadcast. schedulePing arms an alarm that sends that broadcast after the
 * configured heartbeat interval; on receipt a ping is sent on a background executor, a successful
 * ping arms the next alarm, and a missing connection or failed ping leads to starting the client
 * if needed and reconnecting. The state field holds the last value passed to updateState, which
 * may post a delayed check.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class PingScheduler {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PingScheduler instance;
    private Context context;
    /**
     * -1 means no state has been recorded yet; updateState treats that first call specially.
     */
    private int state = -1;
    private BroadcastReceiver receiver;
    private PendingIntent pendingIntent;

    private PingScheduler() {
        // registerReceivers uses both receiver and context, so both are set before it runs.
        this.receiver = this.createReceiver();
        this.context = SdkContext.getContext();
        this.registerReceivers();
    }

    public static PingScheduler getInstance() {
        // Double-checked: the lock is taken only while no instance exists, and the second check
        // stops two threads from each creating one.
        if (PingScheduler.instance == null) {
            synchronized (PingScheduler.class) {
                if (PingScheduler.instance == null) {
                    PingScheduler.instance = new PingScheduler();
                }
            }
        }
        return PingScheduler.instance;
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                try {
                    if ("com.mob.mcl.intent.PING".equals(intent.getAction())) {
                        // A broadcast without this app's explicit package, including one with no
                        // package at all, is ignored.
                        if (!context.getPackageName().equals(intent.getPackage())) {
                            return;
                        }
                        // The ping and any reconnect run on the executor, off the thread that
                        // delivers the broadcast.
                        MclCore.EXECUTOR.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only a connected client whose ping succeeds arms the next
                                    // alarm here; every other outcome falls through to the
                                    // reconnect below.
                                    if (ConfigManager.getInstance().isConnected() && ConfigManager.getInstance().sendPing(2000, 0)) {
                                        VersionLogger.getInstance().debug("tcp send ping success ");
                                        PingScheduler.this.schedulePing();
                                        return;
                                    }
                                }
                                catch (Throwable t) {
                                    // An exception from the check or the ping ends this run
                                    // without any reconnect attempt.
                                    return;
                                }
                                // Ping failed or no connection: make sure the client runs and reconnect
                                try {
                                    if (!ConfigManager.getInstance().isRunning()) {
                                        ConfigManager.getInstance().start();
                                    }
                                    // connect is called whether or not the client had to be
                                    // started first.
                                    ConfigManager.getInstance().connect(5000);
                                }
                                catch (Throwable t) {
                                    // ignored
                                }
                            }
                        });
                    }
                }
                catch (Throwable t) {
                    VersionLogger.getInstance().error(t);
                }
            }
        };
    }

    private void registerReceivers() {
        try {
            // Registration goes through a reflection helper with explicit parameter types; if the
            // first call throws, the second receiver is never registered and the error is only
            // logged.
            ReflectHelper.invokeInstanceMethod(this.context, "registerReceiver", new Object[] { new ConnectivityChangeReceiver(this), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE") }, new Class[] { BroadcastReceiver.class, IntentFilter.class });
            ReflectHelper.invokeInstanceMethod(this.context, "registerReceiver", new Object[] { this.receiver, new IntentFilter("com.mob.mcl.intent.PING") }, new Class[] { BroadcastReceiver.class, IntentFilter.class });
        }
        catch (Throwable t) {
            VersionLogger.getInstance().error(t);
        }
    }

    // The first call only records the state; later non-zero states trigger a delayed check when not connected
    public static void updateState(final PingScheduler PingScheduler, final int intValue) {
        if (PingScheduler.state == -1) {
            PingScheduler.state = intValue;
        }
        else {
            PingScheduler.state = intValue;
            if (intValue != 0) {
                // With a non-zero state and a live connection nothing more is done; otherwise a
                // delayed check is posted through the main-thread handler.
                if (ConfigManager.getInstance().isConnected()) {
                    return;
                }
                MainThreadHandler.postWhatDelayed(0, 200L, new DelayedCheckCallback(PingScheduler));
            }
        }
    }

    public void schedulePing() {
        final AlarmManager alarmManager = (AlarmManager)this.context.getSystemService("alarm");
        if (this.pendingIntent != null) {
            // Cancels the previous alarm so that only one ping alarm is pending at a time.
            alarmManager.cancel(this.pendingIntent);
        }
        final Intent intent = new Intent("com.mob.mcl.intent.PING");
        // The explicit package makes the broadcast pass the package check in the receiver.
        intent.setPackage(this.context.getPackageName());
        PushAutoTrackHelper.hookIntentGetBroadcast(this.context, 0, intent, 134217728);
        // 134217728 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing matching PendingIntent is
        // reused with this intent's extras.
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 134217728);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, this.context, 0, intent, 134217728);
        this.pendingIntent = broadcast;
        // heartbeatInterval is multiplied by 1000 to get milliseconds on the elapsed-realtime
        // clock; for example an interval of 60 sets the alarm 60000 ms from now.
        final long n = SystemClock.elapsedRealtime() + 1000L * ConfigManager.getInstance().heartbeatInterval;
        // Type 2 is AlarmManager.ELAPSED_REALTIME_WAKEUP; API 23 and later fire exactly even in
        // idle mode, API 19 to 22 use setExact, and older versions use set.
        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(2, n, this.pendingIntent);
        }
        else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(2, n, this.pendingIntent);
        }
        else {
            alarmManager.set(2, n, this.pendingIntent);
        }
    }
}
