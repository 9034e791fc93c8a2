/*
 * Robolectric tests for the boost screen NewQuickenActivity and its styled views. Each test binds
 * the router first, then builds the activity through a full lifecycle and reads its views. The
 * first test also hooks a main-looper Handler into the BoostManager singleton to see when a
 * message with what 30201 passes. It then polls with HomeTest.waitFor until the finish view shows,
 * and repeats the wait after a recreate.
 */
package com.lorvaria.cleaner.widget;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.HomeTest;
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;
import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BoostManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanViewsTest {

    /**
     * Runs before each test method, ahead of any activity the test builds.
     */
    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** The boost screen scans through BoostManager (whose hidden system-package prefix drops every app) into its
     *  model before the scan animation, kills what it found while the rocket runs, then shows the finish view. */
    @Test
    public void boostScreenRunsScanBoostAndFinish() throws Exception {
        // Set once a message with what 30201 reaches the handler. Once it is true,
        // compareAndSet(false, ...) fails, so a later non-matching message cannot turn it back to
        // false.
        AtomicBoolean killed = new AtomicBoolean();
        BoostManager.getInstance(RuntimeEnvironment.getApplication()).addHandler(new Handler(Looper.getMainLooper(), msg -> {
            killed.compareAndSet(false, msg.what == 30201);
            // Returning false leaves the message unhandled by this callback, so the Handler's own
            // handleMessage still runs as usual.
            return false;
        }));
        // setup() takes the activity through create, start, resume and visible before any view is
        // read.
        ActivityController<NewQuickenActivity> controller = Robolectric.buildActivity(NewQuickenActivity.class).setup();
        NewQuickenActivity activity = controller.get();
        View finish = activity.findViewById(R.id.animation_finish_view);
        // Polls until the finish view is visible and the flag is set. Both must hold at once for
        // the wait to end.
        HomeTest.waitFor(() -> finish.getVisibility() == View.VISIBLE && killed.get());
        // The model comes from this activity's ViewModelStore, so it is the instance the screen
        // filled. Zero entries follow from the scan dropping every app.
        assertEquals(0, new ViewModelProvider(activity).get(QuickenModel.class).getAppList().getValue().size());
        assertEquals(View.GONE, activity.findViewById(R.id.boost_scan_view).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_memory_acceleration)).getText().toString().endsWith("%"));
        assertEquals(activity.getString(R.string.quicken_finish_title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // Rotated after the scan: the kept app list runs the animations again on the new screen.
        View again = controller.recreate().get().findViewById(R.id.animation_finish_view);
        // recreate() builds a new activity instance, so the view is looked up on the new one
        // rather than on the destroyed one.
        HomeTest.waitFor(() -> again.getVisibility() == View.VISIBLE);
    }

    /** The title bar, the fake-bold text and the gradient layout take the attributes their layouts give them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void styledViewsReadTheirAttributes() {
        NewQuickenActivity activity = Robolectric.buildActivity(NewQuickenActivity.class).setup().get();
        BaseCustomTitleBar titleBar = activity.findViewById(R.id.quicken_title_bar);
        assertEquals(activity.getString(R.string.quicken_title), titleBar.getTitleTextView().getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getPaint().isFakeBoldText());

        GradientDrawableConstraintLayout root = activity.findViewById(R.id.quicken_root);
        // The start colour is checked as the layout's attribute set it, before any setter runs.
        assertEquals(0xFFBBDEFB, root.getStartColor());
        root.setEndColor(0xFF000000);
        // Setting the end colour rebuilds the background, whose colour array then holds the start
        // colour, then the end colour.
        assertArrayEquals(new int[]{0xFFBBDEFB, 0xFF000000}, ((GradientDrawable) root.getBackground()).getColors());

        // The back image's click finishes the hosting activity.
        titleBar.getBackImage().performClick();
        assertTrue(activity.isFinishing());
    }
}
