/*
 * Robolectric tests for the app's start-up hub and SDK settings. The first test posts a
 * notification and runs AdSdkBootstrap.initialize with CleanerAdSdkInitializer. It then checks the
 * stored Application, the ad SDK params and the registered receivers, and keeps the main looper
 * turning for 1.5 s so queued start-up work runs. The second test passes an SdkParams to
 * SdkManager.init and reads the values back through the tool config service and ActivityRouter.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Looper;

import com.galbelix.notification.receiver.BatteryReceiver;
import com.galbelix.notification.receiver.TimeTickReceiver;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.MainActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.router.service.IToolConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerHubTest {

    /**
     * Alternates idling the main looper with 50 ms sleeps until millis is used up, so tasks posted
     * during a sleep run on the next round. For example, 1500 gives 30 rounds.
     */
    static void idleWhile(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The hub as CleanerApplication joins it: the ad SDK gets its params, the app's receivers are registered, and
     *  the config request (no server here) answers without ending the app. A notification already shows, so the
     *  notification provider is not asked for. */
    @Test
    public void initializeSetsUpTheAdSdkAndRegistersTheReceivers() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id c matches the one given to the Builder below, so the notification is
        // posted on a channel that exists.
        manager.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_LOW));
        // Posts id 1 first, so a notification is already showing when initialize runs.
        manager.notify(1, new Notification.Builder(app, "c").setSmallIcon(R.drawable.app_icon).build());

        // Runs after the notify above, so the state it sees already holds one notification.
        AdSdkBootstrap.initialize(app, new CleanerAdSdkInitializer());

        assertSame(app, AdSdkBootstrap.getApplication());
        assertNotNull(SceneAdSdk.getParams());
        // Collects each registered receiver's class, so the checks below hold whatever the order
        // of registration.
        List<Class<?>> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            registered.add(receiver.getClass());
        }
        assertTrue(registered.contains(BatteryReceiver.class));
        assertTrue(registered.contains(TimeTickReceiver.class));
        // Gives the start-up work 1.5 s of looper time inside the test, so the config request's
        // answer is handled before the test ends.
        idleWhile(1500);
    }

    /** The tool module's config provider, found by its interface, answers what the app gave SdkManager. */
    @Test
    public void toolConfigAnswersWhatTheAppConfigured() {
        Application app = RuntimeEnvironment.getApplication();
        // Some setters map to differently named getters below: setProductKey to getPrdId, and
        // setChannel to getDefaultChannel.
        SdkManager.init(app, new SdkParams.Builder().setAppKey("key").setProductKey("prd").setNetMode(1)
                .setChannel("ch").setSettingIcon(R.drawable.app_icon).setMainActivity(MainActivity.class).build());

        // The service is reached through AppSettings, not SdkManager, so the asserts show the
        // values passing from one to the other.
        IToolConfigService config = AppSettings.getInstance().getToolConfigService();
        assertEquals("key", config.getAppKey());
        assertEquals("prd", config.getPrdId());
        assertEquals(1, config.getNetMode());
        assertEquals("ch", config.getDefaultChannel());
        // The main activity class and the small icon are read from ActivityRouter's singleton, not
        // from the config service.
        assertEquals(MainActivity.class, ActivityRouter.getInstance().getMainActivityClass());
        assertEquals(R.drawable.app_icon, ActivityRouter.getInstance().getSmallIconRes());
    }
}
