/*
 * Robolectric tests that drive the app's wallpaper services through the binder calls the system
 * uses. They check what the services draw, how the live engine's ball answers touches, how the
 * set-wallpaper page reacts to permission results, and the boost interval and memory score rules.
 * The SystemWallpaper shadow lets WallpaperManager return the stored bitmap as a drawable, so each
 * test first stores a bitmap with setBitmap and later looks for that bitmap's size in the canvas
 * text. attach binds a service and returns its binder engine. engineOf and drawn then read the
 * engine object and its surface canvas by reflection, and touch sends pointer events followed by a
 * main-looper idle.
 */
package com.lorvaria.cleaner.module.home.wallpaper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.Map;

import unnamed.BoostScore;
import unnamed.BoostTimeChecker;
import unnamed.RxPermissionChecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registers SystemWallpaper for every test in the class, so any WallpaperManager used during these
 * tests answers getDrawable through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.SystemWallpaper.class)
public class WallpaperTest {

    /** The system gives the current static wallpaper as a drawable; Robolectric's WallpaperManager only keeps the bitmap. */
    @Implements(WallpaperManager.class)
    public static class SystemWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Reads the system-flag bitmap that setBitmap stored; when none is stored, the
            // drawable is null too.
            Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
            // Wraps the bitmap with the application's resources; the drawn bitmap keeps its pixel
            // size, which is what the Bitmap (w x h) checks look for.
            return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
        }
    }

    /**
     * Robolectric's application, used for WallpaperManager, for reading started activities and for
     * the activity manager shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void bindRouter() throws Exception {
        // Runs before each test so that ARouter navigation, as in openSetWallpaperPage, resolves
        // against the current Robolectric application.
        RouterTestSupport.bindToCurrentApplication();
    }

    /** Binds the wallpaper service and attaches an engine as the system's wallpaper manager does, then shows it. */
    private static IWallpaperEngine attach(WallpaperService service, boolean preview) throws Exception {
        // onBind with the wallpaper service action returns the service's binder, and asInterface
        // turns it into the IWallpaperService the test calls directly.
        IWallpaperService wallpaper = IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
        IBinder connectionBinder = new Binder();
        // A one-slot array lets the proxy lambda, which can only capture effectively final locals,
        // hand back the engine it receives.
        IWallpaperEngine[] engine = new IWallpaperEngine[1];
        // The dynamic proxy plays the system side of the connection: attachEngine stores the
        // engine, asBinder returns a fixed binder, and every other call returns null.
        IWallpaperConnection connection = (IWallpaperConnection) Proxy.newProxyInstance(WallpaperTest.class.getClassLoader(),
                new Class[]{IWallpaperConnection.class}, (proxy, method, args) -> {
                    if (method.getName().equals("attachEngine")) engine[0] = (IWallpaperEngine) args[0];
                    return method.getName().equals("asBinder") ? connectionBinder : null;
                });
        // Attaches as a 1080 x 1920 wallpaper window on the default display for the system
        // wallpaper; preview picks between the chooser preview and the set wallpaper.
        wallpaper.attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 1080, 1920, new Rect(),
                Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        // The engine is created through messages on the main looper, so attachEngine only reaches
        // the proxy after this idle; without it engine[0] would still be null on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // Visibility is set only after the attach has run; the second idle lets the visibility
        // change, and any drawing it posts, finish before the engine is returned.
        engine[0].setVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        return engine[0];
    }

    private static WallpaperService.Engine engineOf(WallpaperService service) {
        // mActiveEngines is read by reflection. Each test attaches a single engine, so the first
        // value is that engine's wrapper, and its mEngine field holds the Engine subclass.
        Map<?, ?> engines = ReflectionHelpers.getField(service, "mActiveEngines");
        return ReflectionHelpers.getField(engines.values().iterator().next(), "mEngine");
    }

    private static String drawn(WallpaperService.Engine engine) {
        // The surface shadow's canvas field holds the canvas drawn on it, and visualize turns its
        // recorded draw calls into text such as Bitmap (108 x 192). An empty string means nothing
        // was drawn yet, which the reset test's polling relies on.
        Canvas canvas = ReflectionHelpers.getField(Shadow.extract(engine.getSurfaceHolder().getSurface()), "canvas");
        return canvas == null ? "" : ShadowCanvas.visualize(canvas);
    }

    private static void touch(IWallpaperEngine engine, int action, float x, float y) throws Exception {
        // Builds an event at time zero with the given action and position; dispatchPointer is
        // handled through the main looper, so the idle is what lets the engine act on it before
        // the next assertion.
        engine.dispatchPointer(MotionEvent.obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live wallpaper, set and shown, draws the user's wallpaper; a tap on its ball opens the ball page. */
    @Test
    public void liveWallpaperDrawsAndBallTapOpensAnimPage() throws Exception {
        // Stores a 108 x 192 bitmap, which SystemWallpaper returns as a drawable; that size is
        // what the drawn-canvas check looks for.
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        IWallpaperEngine engine = attach(service, false);
        // The cast holds only because LiveWallpaperService creates a LiveEngine; ballRect is read
        // directly to aim the touches at the ball.
        LiveWallpaperService.LiveEngine live = (LiveWallpaperService.LiveEngine) engineOf(service);
        assertTrue(drawn(live).contains("Bitmap (108 x 192)"));

        // A down and an up at the ball's centre with no move between them make a tap.
        touch(engine, MotionEvent.ACTION_DOWN, live.ballRect.centerX(), live.ballRect.centerY());
        touch(engine, MotionEvent.ACTION_UP, live.ballRect.centerX(), live.ballRect.centerY());
        // The tap starts an activity on the application, so the next started intent is read from
        // the application shadow.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperAnimActivity.class.getName(), opened.getComponent().getClassName());
        // Building the page from that same intent checks that it can start and lay out its content
        // view.
        assertNotNull(Robolectric.buildActivity(WallpaperAnimActivity.class, opened).setup().get().findViewById(android.R.id.content));
    }

    /** Dragging the ball moves it (redrawing with the hidden score threshold must not end the wallpaper). */
    @Test
    public void liveWallpaperBallDrags() throws Exception {
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888));
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        IWallpaperEngine engine = attach(service, false);
        LiveWallpaperService.LiveEngine live = (LiveWallpaperService.LiveEngine) engineOf(service);
        // Ball position before the drag; the move to 300 pixels above the centre must leave a
        // smaller top.
        int top = live.ballRect.top;
        touch(engine, MotionEvent.ACTION_DOWN, live.ballRect.centerX(), live.ballRect.centerY());
        touch(engine, MotionEvent.ACTION_MOVE, live.ballRect.centerX(), live.ballRect.centerY() - 300);
        // ballRect has already moved, so this up lands at the new centre and ends the drag without
        // a tap.
        touch(engine, MotionEvent.ACTION_UP, live.ballRect.centerX(), live.ballRect.centerY());
        assertTrue(live.ballRect.top < top);
        // A drag must not start the ball page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** In the chooser's preview the live wallpaper draws the cached wallpaper. */
    @Test
    public void liveWallpaperPreviewDrawsCachedWallpaper() throws Exception {
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        // preview true attaches the engine as the chooser's preview.
        attach(service, true);
        assertTrue(drawn(engineOf(service)).contains("Bitmap (54 x 96)"));
    }

    /** The reset wallpaper draws the user's current wallpaper, loaded off the main thread. */
    @Test
    public void resetWallpaperDrawsCurrentWallpaper() throws Exception {
        WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        ResetWallpaperService service = Robolectric.setupService(ResetWallpaperService.class);
        attach(service, false);
        WallpaperService.Engine engine = engineOf(service);
        // Loading runs off the main thread, so this polls up to 200 times, 50 ms apart (about 10
        // s), and idles the looper each time so the result posted back can draw.
        for (int i = 0; i < 200 && !drawn(engine).contains("Bitmap"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(drawn(engine).contains("Bitmap (72 x 128)"));
    }

    private ActivityController<OptimizationEngineActivity> openSetWallpaperPage() throws InterruptedException {
        // Navigates by route path; the routed intent is checked to target
        // OptimizationEngineActivity before the page is built from it.
        ARouter.getInstance().build("/boost/OptimizationEngineActivity").navigation();
        Intent routed = RouterTestSupport.nextRouted(app);
        assertEquals(OptimizationEngineActivity.class.getName(), routed.getComponent().getClassName());
        return Robolectric.buildActivity(OptimizationEngineActivity.class, routed).setup();
    }

    /** The set-wallpaper page, with its permissions granted, opens the live-wallpaper chooser on LiveWallpaperService and closes on return. */
    @Test
    public void setWallpaperPageOpensChooserForLiveWallpaper() throws Exception {
        // Permissions are granted before the page starts, so it goes straight to the chooser.
        shadowOf(app).grantPermissions("");
        OptimizationEngineActivity page = openSetWallpaperPage().get();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // 1000 is the chooser's request code; the refused-permission test checks that this code
        // never appears.
        assertEquals(1000, chooser.requestCode);
        assertEquals(new ComponentName(app, LiveWallpaperService.class), chooser.intent.getParcelableExtra(""));

        // Returning RESULT_OK to the chooser request ends the page.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    /** The page asks for the permissions; when they are refused it opens no chooser. */
    @Test
    public void setWallpaperPageWithoutPermissionsOpensNothing() throws Exception {
        OptimizationEngineActivity page = openSetWallpaperPage().get();
        // With nothing granted, the first started-for-result intent is the system permission
        // request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // The permission fragment is found by the checker's class name as its tag, and its result
        // is delivered directly: both denied, request code 1.
        Fragment request = page.getSupportFragmentManager().findFragmentByTag(RxPermissionChecker.class.getName());
        request.onRequestPermissionsResult(1, new String[]{"", ""},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every remaining started-for-result intent; none may carry the chooser's code
        // 1000.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(1000, next.requestCode);
        }
    }

    /** The ball turns red only for a boost inside the interval; the score is the share of memory in use. */
    @Test
    public void boostRules() {
        long interval = BoostTimeChecker.INSTANCE.getInterval();
        // Probes isWithin on both sides of the interval: half an interval ago is inside, one
        // millisecond past the interval is outside.
        assertTrue(BoostTimeChecker.INSTANCE.isWithin(System.currentTimeMillis() - interval / 2, interval));
        assertFalse(BoostTimeChecker.INSTANCE.isWithin(System.currentTimeMillis() - interval - 1, interval));
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000 total and 1000 available leave 3000 in use, and 3000 / 4000 gives the expected
        // score of 75.
        info.totalMem = 4000;
        info.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        assertEquals(75, BoostScore.INSTANCE.getScore().intValue());
    }
}
