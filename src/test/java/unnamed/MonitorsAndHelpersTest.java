package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvaria.cleaner.R;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonitorsAndHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** The volume monitor passes the music volume to its listener, and only for the music stream. */
    @Test
    public void volumeMonitorReportsMusicVolume() {
        List<Integer> heard = new ArrayList<>();
        VolumeChangeMonitor monitor = new VolumeChangeMonitor(app);
        monitor.setListener(heard::add);
        monitor.register();
        app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Intent changed = new Intent("android.media.VOLUME_CHANGED_ACTION");
        app.sendBroadcast(new Intent(changed).putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_RING));
        app.sendBroadcast(new Intent(changed).putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(7), heard);
    }

    /** The package monitor hears an added package; the inside-guide stand-in promotes no app, so nothing is launched. */
    @Test
    public void packageMonitorLaunchesNothingWithoutAGuide() throws InterruptedException {
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.register(app);
        boolean registered = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) registered |= w.getBroadcastReceiver() == receiver;
        assertTrue(registered);
        app.sendBroadcast(new Intent(TextDecoder.decode("")).setData(Uri.parse("com.example.app")));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Screen off and on are told to the app by local broadcasts, once per change (init() cannot run here: both services it asks for have hidden names). */
    @Test
    public void screenMonitorBroadcastsDisplayChanges() {
        ScreenStateMonitor.application = app;
        List<Intent> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter(TextDecoder.decode("")));
        ScreenStateMonitor.onScreenOff();
        ScreenStateMonitor.onScreenOff();
        ScreenStateMonitor.onScreenOn();
        ScreenStateMonitor.getHandler().removeCallbacks(ScreenStateMonitor.keyguardChecker);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    /** The generic senders post a notification on their own channel; the heads-up, whose manager is hidden, posts none. */
    @Test
    public void helperNotifications() throws InterruptedException {
        nm.cancelAll();
        StatusBarNotificationHelper.sendNotification(app, "title", "text", R.drawable.app_icon, null, new Intent("tap"));
        SilentNotificationHelper.showNotification(app, "title", "text", R.drawable.app_icon, null, null);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(2, all.size());
        assertEquals(app.getPackageName(), all.get(0).getChannelId());
        assertNotNull(SilentNotificationHelper.buildNotification(app, "title", "text", R.drawable.app_icon, null, null));
        StatusBarNotificationHelper.collapseStatusBar(app);

        // the heads-up asks for its manager under a hidden name, so it finds none and posts nothing
        NotificationHelper.showNotification(R.drawable.app_icon, app, "title", "text");
        assertNull(shadowOf(nm).getNotification(app.getString(R.string.app_name), 65670));
    }

    /** Pruning drops every record whose package starts with the (hidden, so empty) prefix: all of them. */
    @Test
    public void pruneDropsMatchingRecords() {
        ArrayList<InstalledAppInfo> list = new ArrayList<>();
        for (String pkg : new String[]{"com.a", "com.b"}) {
            InstalledAppInfo info = new InstalledAppInfo();
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            info.setPackageInfo(p);
            list.add(info);
        }
        NotificationHelper.pruneNotifications(list);
        assertTrue(list.isEmpty());
    }
}
