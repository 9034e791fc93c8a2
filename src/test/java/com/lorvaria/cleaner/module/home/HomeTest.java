/*
 * Checks that the main screen opens on the home tab with its feature and tool lists, and that the
 * scan button opens junk clean once the scan has ended. It also holds helpers that HomeScreensTest
 * calls. newUser clears the stored action times and counter, scanEnded reads the tip text that the
 * scan fills in, and waitFor polls a condition while it advances both real time and the main
 * looper.
 */
package com.lorvaria.cleaner.module.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.MainActivity;
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;

import java.time.Duration;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BehaviorCounter;
import unnamed.LastActionTimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startAsNewUser() {
        newUser();
    }

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** The key-value store and the action times live as long as the JVM: each test starts from a new user's state. */
    public static void newUser() {
        // A junk-clean time of 0 and a counter of 0 stand for a user who has never cleaned.
        LastActionTimes.getInstance().setJunkCleanTime(0);
        BehaviorCounter.setCount(0);
    }

    /**
     * Takes the root view of a home fragment; the scan has ended once its tip text is no longer
     * empty.
     */
    public static boolean scanEnded(View home) {
        return ((TextView) home.findViewById(R.id.tv_clean_title_tip)).getText().length() > 0;
    }

    /**
     * Each of up to 200 rounds sleeps 50 ms so that background threads can run, then advances the
     * looper by 100 ms so that their posted results land. That is at most about 10 s of real time
     * and 20 s of looper time. The final assertion makes a timeout fail the test.
     */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The main screen shows the home tab with its cards; the scan button, once the scan ends, opens junk clean. */
    @Test
    public void homeTabShowsCardsAndScanOpensJunkClean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(home instanceof HomeFragmentEx);
        View root = home.requireView();
        RecyclerView features = root.findViewById(R.id.rv_feature);
        RecyclerView tools = root.findViewById(R.id.rv_bottom_feature);
        // The adapters are read only after the scan has ended, when their items are in place.
        waitFor(() -> scanEnded(root));
        // The feature list has exactly three cards, and the tool list has at least two entries.
        assertEquals(3, features.getAdapter().getItemCount());
        assertTrue(tools.getAdapter().getItemCount() >= 2);

        root.findViewById(R.id.tv_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewJunkCleanActivity.class.getName(), next.getComponent().getClassName());
    }
}
