/*
 * Resolves ARouter routes to the app's provider implementations and exercises each one through its
 * interface under Robolectric. Results come through callbacks that may only arrive after
 * main-Looper posts or background work. The two helpers therefore loop, idling the Looper and
 * sleeping, until a value or a started activity shows up. Each test builds a route by path, checks
 * the concrete class it yields, then calls one or two methods. The interceptor test also turns a
 * KeyValueStore switch on and sets it back off at its end.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.lorvaria.base.router.main.IMainServiceOld;
import com.lorvaria.cleaner.module.launchad.LaunchAdActivity;
import com.obraren.tool.router.service.ILaunchModuleService;
import com.obraren.tool.router.service.IOSFunctionService;
import com.obraren.tool.router.service.IStatisticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterServicesTest {

    /**
     * Polls up to 200 times, idling the main Looper then sleeping 50 ms, so it waits about 10
     * seconds at most. It returns as soon as the reference is set, or null if it never is.
     */
    static <T> T awaitValue(AtomicReference<T> value) throws InterruptedException {
        for (int i = 0; i < 200 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return value.get();
    }

    /**
     * The same loop for started activities, waiting at most tries × 50 ms. getNextStartedActivity
     * removes the intent it returns, so a later call sees only activities started afterwards. With
     * tries 1 it idles once and checks once.
     */
    static Intent awaitStarted(Application app, int tries) throws InterruptedException {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** The OS-function service: its route gives OsFunctionServiceImpl, which starts the outside-scene SDK. */
    @Test
    public void osFunctionServiceInitializesTheOutsideSdk() {
        // For a provider route, navigation() without a context returns the provider instance and
        // starts no activity.
        IOSFunctionService service = (IOSFunctionService) ARouter.getInstance().build("/tooloutside/provider/osService").navigation();
        assertTrue(service instanceof OsFunctionServiceImpl);
        // The instance tracks initialization: false before initialize, true right after, whatever
        // test values are passed.
        assertFalse(service.isInitialized());
        service.initialize(RuntimeEnvironment.getApplication(), "key", "ad", "um", false, 1, "pkg");
        assertTrue(service.isInitialized());
    }

    /** The statistics service: reached by its route and by its interface, it answers the device's ids and channel. */
    @Test
    public void statisticsServiceAnswersDeviceIdsAndChannel() {
        Application app = RuntimeEnvironment.getApplication();
        IStatisticsService service = (IStatisticsService) ARouter.getInstance().build("/toolstatistics/statistics").navigation();
        assertTrue(service instanceof StatisticsServiceImpl);
        // The route and AppSettings hand back the very same instance, since ARouter caches each
        // provider it creates.
        assertSame(service, AppSettings.getInstance().getStatisticsService());
        // o000000O must equal the Android id, and o000OO must equal the APK channel read from the
        // same application.
        assertEquals(AndroidIdProvider.getAndroidId(app), service.o000000O());
        assertEquals(ApkChannelReader.getChannel(app), service.o000OO());
    }

    /** The desktop-shown query asks the app's server; with none here the answer is "not shown". */
    @Test
    public void deskTopShownQueryAnswersFalseWithoutAServer() throws InterruptedException {
        ILaunchModuleService service = (ILaunchModuleService) ARouter.getInstance().build("/toollaunch/provider/ToolDeskTopService").navigation();
        assertTrue(service instanceof ToolDeskTopServiceImpl);
        AtomicReference<Boolean> shown = new AtomicReference<>();
        // The callback is a Kotlin function type, so the lambda must return kotlin.Unit.
        service.queryDeskTopShown(value -> {
            shown.set(value);
            return kotlin.Unit.INSTANCE;
        });
        // Boolean.FALSE and not null shows the callback ran, since awaitValue gives null on
        // timeout.
        assertEquals(Boolean.FALSE, awaitValue(shown));
    }

    /** The old main service posts the request params and hands a failed request to the error callback. */
    @Test
    public void mainServiceRequestFailsIntoTheErrorCallback() throws Exception {
        IMainServiceOld service = (IMainServiceOld) ARouter.getInstance().build("/main/provider/MainService").navigation();
        assertTrue(service instanceof MainServiceProvider);
        AtomicReference<VolleyError> error = new AtomicReference<>();
        // A blank RequestParams is posted and the success lambda ignores any response. The wait
        // ends only when a VolleyError reaches error::set.
        service.requestWithParams(new RequestParams(), response -> { }, error::set);
        assertNotNull(awaitValue(error));
    }

    /** The main-page interceptor lets a route through, and holds every route while its switch is on (its action
     *  name is hidden, so every route counts as the main-page action): the held route times out unopened. */
    @Test
    public void mainPageInterceptorHoldsRoutesWhileItsSwitchIsOn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/launch/LaunchAdActivity").navigation(app);
        // Before the switch is set, the route opens LaunchAdActivity. The test checks this by the
        // started intent's class name, waiting up to 100 × 50 ms.
        assertEquals(LaunchAdActivity.class.getName(), awaitStarted(app, 100).getComponent().getClassName());

        KeyValueStore.putBoolean("main_intercept_enabled", true);
        AtomicReference<Postcard> interrupted = new AtomicReference<>();
        // ARouter counts this timeout in seconds, so the interceptor chain gets one second. When
        // the time runs out, ARouter calls onInterrupt.
        ARouter.getInstance().build("/launch/LaunchAdActivity").setTimeout(1).navigation(app, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                interrupted.set(postcard);
            }
        });
        // The held route must be interrupted and no activity may start. The earlier start was
        // already taken off the list by awaitStarted, so it does not count here.
        assertNotNull(awaitValue(interrupted));
        assertNull(awaitStarted(app, 1));
        // Turns the switch off again, so routes through this interceptor pass as in the first
        // step.
        KeyValueStore.putBoolean("main_intercept_enabled", false);
    }
}
