/*
 * Drives the app's start-up under Robolectric and saves a picture of each screen it reaches. It
 * resolves the launcher activity through the package manager, builds and sets up each activity
 * from the Intent that started it, and draws its window into target/screens. It then advances the
 * main looper and follows whatever activity the Application recorded as started next. The PNG
 * files are numbered in the order the screens opened.
 */
package com.lorvaria.cleaner.launch;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** README's start command: the manifest's Application, then its launcher activity and each activity it starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first matching launcher activity is used; if the manifest has none, get(0) throws
        // and the run stops there.
        Intent next = launch.setClassName(app, launchers.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop ends when no activity was started, or after ten screens, so a chain of screens
        // that keeps starting new ones still ends.
        for (int n = 1; next != null && n <= 10; n++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Frame callbacks are held while the activity is created, resumed and made visible,
            // and are let go again before the window is drawn.
            ShadowChoreographer.setPaused(true);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            ShadowChoreographer.setPaused(false);
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            // Ten seconds of looper time let delayed tasks, such as a splash timeout, run and
            // start the next screen before it is read below.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
            System.out.println("Screen opened: " + type.getName() + (activity.isFinishing() ? " (finished)" : "") + " -> " + png);
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Measures the view at exactly the display's width and height, lays it out from the origin,
     * draws it into an ARGB_8888 bitmap and writes it as PNG; PNG is lossless, so the quality
     * value of 100 has no effect.
     */
    private static void save(View view, File png) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
