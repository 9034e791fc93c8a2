/*
 * Checks the start-up paths against the manifest's real Application: the cold start from splash to
 * main screen, the launcher alias, the routed hot-start splash and a return from the background.
 * No system starts the screens here. Each test reads the Intent that the shadow Application
 * recorded and builds the next activity from it. Where a screen is reached through ARouter, its
 * interceptors run on other threads, so the test polls for the Intent rather than reading it once.
 */
package com.lorvaria.cleaner.launch;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.RouterTestSupport;
import com.lorvaria.cleaner.base.CleanerApplication;
import com.lorvaria.cleaner.module.launchad.LaunchAdActivity;
import com.lorvaria.cleaner.module.launchad.StartupView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test; without it ARouter would still hold the Application of an earlier
     * test.
     */
    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /**
     * Advances the main looper by ten seconds so that delayed start-up work can post its
     * startActivity, then returns that Intent, or null if nothing was started.
     */
    private static Intent idleAndNextStarted(Application app) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The manifest's Application starts, then the splash asks for its ad, gets none and opens the main screen. */
    @Test
    public void coldStartShowsSplashThenMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CleanerApplication);
        // CommonApp's singleton must hold the same Application that Robolectric created for this
        // test.
        assertEquals(app, CommonApp.getInstance().getApplication());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse("the app initializer shows the resident notification", shadowOf(notifications).getAllNotifications().isEmpty());

        Activity splash = Robolectric.buildActivity(CleanerADStartActivity.class).setup().get();
        // The static flag records that the splash asked for its ad during setup.
        assertTrue(CleanerADStartActivity.isPullUpStarScreenAd);
        assertNotNull(splash.findViewById(R.id.activity_main_20_start_ad_container));

        // No ad is served in the test, so once the looper has advanced, the splash's next screen
        // must be MainActivity and the splash must be finishing.
        Intent next = idleAndNextStarted(app);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The launcher alias opens the splash and closes itself. */
    @Test
    public void aliasOpensSplash() {
        Application app = RuntimeEnvironment.getApplication();
        Activity alias = Robolectric.buildActivity(AliasMainActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanerADStartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(alias.isFinishing());
    }

    /** The hot-start splash, reached through its route, asks for the splash ad, gets none and closes. */
    @Test
    public void hotStartSplashRouteShowsAndCloses() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The route is resolved off the main thread, so nextRouted polls until the Intent appears.
        ARouter.getInstance().build("/launch/LaunchAdActivity").navigation(app);
        Intent routed = RouterTestSupport.nextRouted(app);
        assertEquals(LaunchAdActivity.class.getName(), routed.getComponent().getClassName());

        // The activity is built from the routed Intent so that it gets whatever extras the route
        // added.
        ActivityController<LaunchAdActivity> controller = Robolectric.buildActivity(LaunchAdActivity.class, routed).setup();
        StartupView view = controller.get().mStartupView;
        assertNotNull(view);
        // Ten seconds of looper time let the ad request come back empty and the screen finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(controller.get().isFinishing());
    }

    /** Coming back from the background runs the monitor's hot-start check without ending the app. */
    @Test
    public void returningFromBackgroundKeepsTheAppRunning() {
        // Takes the main screen through the full lifecycle into the background and back again; the
        // restart is what triggers the hot-start check.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Only checks that the check did not close the main screen.
        assertTrue(!main.get().isFinishing());
    }
}
