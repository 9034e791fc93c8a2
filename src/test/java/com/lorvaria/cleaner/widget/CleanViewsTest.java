package com.lorvaria.cleaner.widget;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity;
import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanViewsTest {

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** C5: the boost screen runs its scan, then the rocket, then shows the finish view with its title. */
    @Test
    public void boostScreenRunsScanBoostAndFinish() throws Exception {
        NewQuickenActivity activity = Robolectric.buildActivity(NewQuickenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.findViewById(R.id.boost_scan_view).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.tv_memory_acceleration)).getText().toString().endsWith("%"));
        View finish = activity.findViewById(R.id.animation_finish_view);
        for (int i = 0; i < 500 && finish.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(activity.getString(R.string.quicken_finish_title), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    /** C6: the title bar, the fake-bold text and the gradient layout take the attributes their layouts give them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void styledViewsReadTheirAttributes() {
        NewQuickenActivity activity = Robolectric.buildActivity(NewQuickenActivity.class).setup().get();
        BaseCustomTitleBar titleBar = activity.findViewById(R.id.quicken_title_bar);
        assertEquals(activity.getString(R.string.quicken_title), titleBar.getTitleTextView().getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getPaint().isFakeBoldText());

        GradientDrawableConstraintLayout root = activity.findViewById(R.id.quicken_root);
        assertEquals(0xFFBBDEFB, root.getStartColor());
        root.setEndColor(0xFF000000);
        assertArrayEquals(new int[]{0xFFBBDEFB, 0xFF000000}, ((GradientDrawable) root.getBackground()).getColors());

        titleBar.getBackImage().performClick();
        assertTrue(activity.isFinishing());
    }
}
