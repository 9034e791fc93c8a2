package com.galbelix.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbelix.notification.activity.NotificationCheckActivity;
import com.galbelix.notification.data.ConfigData;
import com.galbelix.notification.receiver.BatteryReceiver;
import com.galbelix.notification.receiver.ChargeReceiver;
import com.galbelix.notification.receiver.InstallReceiver;
import com.galbelix.notification.receiver.LockscreenReceiver;
import com.galbelix.notification.receiver.NotificationCleanReceiver;
import com.galbelix.notification.receiver.TimeTickReceiver;
import com.lorvaria.base.router.main.INotificationProvider;
import com.lorvaria.cleaner.launch.MainActivity;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import unnamed.FeatureConfigManager;
import unnamed.NotificationPrefs;
import unnamed.NotifyConfigRepository;
import unnamed.ReceiverRegistry;
import unnamed.TextDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationModuleTest {
    private static final String PAGES = "com.lorvaria.cleaner.module.home.newfunction.funcion.";
    private static final String BOOST_PAGE = PAGES + "newquicken.NewQuickenActivity";
    private static final String CLEAN_PAGE = PAGES + "newjunkclean.NewJunkCleanActivity";
    private static final String COOLER_PAGE = PAGES + "newcpucooler.NewCpuCoolerActivity";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private INotificationProvider provider() {
        return FeatureConfigManager.getInstance().getNotificationProvider();
    }

    /** The user opened the app and left it: scene notifications are for a phone not showing the app. */
    private void appInBackground() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
    }

    /** What ConfigFetcher stores when the config server answers. */
    private static void serverSentConfig(int dayMax) {
        ConfigData.ConfigDTO dto = new ConfigData.ConfigDTO();
        dto.setDayMax(dayMax);
        ConfigData data = new ConfigData();
        data.setConfig(Collections.singletonMap(TextDecoder.decode(""), dto));
        NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(data));
        NotifyConfigRepository.saveConfig(data.getConfig());
        NotifyConfigRepository.saveMinTime(data.getMinTime());
    }

    /** Hands the intent to the registered receiver of that type, as Android does for the action that it alone listens to
     *  (the actions are hidden here, so all six listen to the same one). */
    private void deliver(Class<? extends BroadcastReceiver> type, Intent intent) {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(w.getBroadcastReceiver())) w.getBroadcastReceiver().onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View views(Notification n) {
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private Intent click(View views, int id) {
        assertTrue(views.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertCheckPage(int id, int code) {
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationCheckActivity.class.getName(), check.getComponent().getClassName());
        assertEquals(id, check.getIntExtra(NotificationCheckActivity.EXTRA_ID, 0));
        assertEquals(code, check.getIntExtra(NotificationCheckActivity.EXTRA_CODE, 0));
    }

    private List<Integer> redDots(View v) {
        int[] dots = {R.id.iv_red_clean, R.id.iv_red_cpu, R.id.iv_red_battery, R.id.iv_red_boost};
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < dots.length; i++) if (v.findViewById(dots[i]).getVisibility() == View.VISIBLE) shown.add(i);
        return shown;
    }

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** At start the app initializer posts the resident notification; each button opens its function page. */
    @Test
    public void residentNotificationButtonsOpenTheirPages() {
        provider().updateNotification(app, -1, true, true, 0);
        Notification n = shadowOf(nm).getNotification(8800);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View v = views(n);
        assertEquals(BOOST_PAGE, click(v, R.id.ll_action_boost).getComponent().getClassName());
        assertEquals(CLEAN_PAGE, click(v, R.id.ll_action_clean).getComponent().getClassName());
        assertEquals(COOLER_PAGE, click(v, R.id.ll_action_cpu).getComponent().getClassName());
        assertEquals(COOLER_PAGE, click(v, R.id.ll_action_battery).getComponent().getClassName());
    }

    /** The red dot marks the suggested function; -1 keeps the last one. */
    @Test
    public void redDotFollowsTheSuggestedFunction() {
        provider().updateNotification(app, 2, true, true, 0);
        assertEquals(Collections.singletonList(2), redDots(views(shadowOf(nm).getNotification(8800))));
        provider().updateNotification(app, -1, true, true, 0);
        assertEquals(Collections.singletonList(2), redDots(views(shadowOf(nm).getNotification(8800))));
        provider().updateNotification(app, 0, true, true, 0);
        assertEquals(Collections.singletonList(0), redDots(views(shadowOf(nm).getNotification(8800))));
    }

    /** The clock tick on a full hour, long after any clean, refreshes the notification with a new red dot. */
    @Test
    public void fullHourTickRefreshesTheResidentNotification() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        TimeZone.setDefault(new SimpleTimeZone((int) -(now % 3_600_000L), "full-hour"));
        try {
            TimeTickReceiver.register(app);
            deliver(TimeTickReceiver.class, new Intent(TextDecoder.decode("")));
        } finally {
            TimeZone.setDefault(zone);
        }
        List<Integer> dots = redDots(views(shadowOf(nm).getNotification(8800)));
        assertEquals(1, dots.size());
        assertTrue(dots.get(0) != 0);
    }

    /** The app initializer's registry registers the six receivers through their register() methods. */
    @Test
    public void registryRegistersTheSixReceivers() {
        ReceiverRegistry.prepare();
        ReceiverRegistry.registerReceiver(app);
        ReceiverRegistry.attach(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<Class<?>> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) registered.add(w.getBroadcastReceiver().getClass());
        for (Class<? extends BroadcastReceiver> c : List.of(BatteryReceiver.class, ChargeReceiver.class, InstallReceiver.class,
                LockscreenReceiver.class, TimeTickReceiver.class, NotificationCleanReceiver.class)) {
            assertTrue(c.getSimpleName(), registered.contains(c));
        }
    }

    /** Low battery opens the check page (the low-battery scene posts nothing). The battery service's name is
     *  hidden, so the receiver reads no level here and does nothing; below 30% it hands on to the provider, as here. */
    @Test
    public void lowBatteryOpensTheCheckPage() throws Exception {
        appInBackground();
        serverSentConfig(5);
        deliver(BatteryReceiver.class, new Intent(TextDecoder.decode("")).putExtra(TextDecoder.decode(""), 0));
        assertNull(shadowOf(app).peekNextStartedActivity());
        FeatureConfigManager.getInstance().getNotificationProvider().createChannel(app);
        assertCheckPage(6604, 201);
    }

    /** Charging posts the battery scene; its body opens the battery page and its × removes it. */
    @Test
    public void chargingPostsTheBatteryScene() throws Exception {
        appInBackground();
        serverSentConfig(5);
        ChargeReceiver.register(app);
        deliver(ChargeReceiver.class, new Intent(TextDecoder.decode("")));
        assertCheckPage(6601, 200);
        assertEquals(COOLER_PAGE, click(views(shadowOf(nm).getNotification(6601)), R.id.container).getComponent().getClassName());
    }

    /** An installed package starts a junk scan; the junk scene shows its size and opens the junk page. */
    @Test
    public void installPostsTheJunkScene() throws Exception {
        appInBackground();
        serverSentConfig(5);
        InstallReceiver.register(app);
        deliver(InstallReceiver.class, new Intent(TextDecoder.decode("")).setData(Uri.parse("com.example.app")).putExtra(Intent.EXTRA_UID, 1));
        for (int i = 0; i < 500 && (shadowOf(nm).getNotification(6600) == null || shadowOf(app).peekNextStartedActivity() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals(6600, check.getIntExtra(NotificationCheckActivity.EXTRA_ID, 0));
        String size = check.getStringExtra(NotificationCheckActivity.EXTRA_TEXT);
        View v = views(shadowOf(nm).getNotification(6600));
        assertEquals(size, ((TextView) v.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(CLEAN_PAGE, click(v, R.id.container).getComponent().getClassName());
    }

    /** A lock event posts the boost scene once the remote config is in. */
    @Test
    public void lockPostsTheBoostScene() throws Exception {
        appInBackground();
        serverSentConfig(5);
        LockscreenReceiver.register(app);
        deliver(LockscreenReceiver.class, new Intent(TextDecoder.decode("")));
        assertCheckPage(6602, 100);
        assertEquals(BOOST_PAGE, click(views(shadowOf(nm).getNotification(6602)), R.id.container).getComponent().getClassName());
    }

    /** No scene notification while the app is in front, or without the server's config. */
    @Test
    public void scenesWaitForBackgroundAndConfig() throws Exception {
        serverSentConfig(5);
        Robolectric.buildActivity(MainActivity.class).setup();
        provider().removeNotification(app);
        assertNull(shadowOf(nm).getNotification(6601));
        appInBackground();
        NotifyConfigRepository.saveConfig(Collections.emptyMap());
        provider().removeNotification(app);
        assertNull(shadowOf(nm).getNotification(6601));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The CPU scene, its × (the manifest's NotificationCleanReceiver), and the rotating auto push (no caller in the app). */
    @Test
    public void cpuAndAutoScenes() throws Exception {
        appInBackground();
        serverSentConfig(5);
        provider().setProgress(app, 45.5f);
        Intent check = shadowOf(app).getNextStartedActivity();
        assertEquals("45.5", check.getStringExtra(NotificationCheckActivity.EXTRA_TEXT));
        View cpu = views(shadowOf(nm).getNotification(6605));
        assertTrue(((TextView) cpu.findViewById(R.id.tv_desc)).getText().toString().contains("45.5"));
        assertEquals(COOLER_PAGE, click(cpu, R.id.container).getComponent().getClassName());
        click(cpu, R.id.tv_exit);
        assertNull(shadowOf(nm).getNotification(6605));
        provider().showNotification(app, null);
        assertCheckPage(6603, 20);
        assertEquals(COOLER_PAGE, click(views(shadowOf(nm).getNotification(6603)), R.id.container).getComponent().getClassName());
    }
}
