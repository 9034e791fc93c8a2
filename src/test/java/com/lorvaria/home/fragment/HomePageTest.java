/*
 * Robolectric test of the home page fragment hosted in MainActivity. It sets a new-user state,
 * puts the fragment into the main container and waits for the scan to end. It then checks the
 * feature cards and the battery text, taps clean and waits until the junk-clean activity is
 * started.
 */
package com.lorvaria.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.launch.MainActivity;
import com.lorvaria.cleaner.module.home.HomeTest;
import com.lorvaria.cleaner.RouterTestSupport;
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BottomTabStyler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** The home module's page, created through newInstance in a host, shows its cards and battery; the scan opens junk clean. */
    @Test
    public void homePageShowsCardsAndScanOpensJunkClean() throws Exception {
        // Called before the host is built, so the page reads the new-user state when it is
        // created.
        HomeTest.newUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        FragmentActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = HomePageFragment.Companion.newInstance(null);
        // commitNow runs the transaction at once, so requireView() on the next line returns the
        // inflated view instead of throwing.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).commitNow();
        View root = page.requireView();
        // The cards and battery text are read only after the scan has ended.
        HomeTest.waitFor(() -> HomeTest.scanEnded(root));
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rv_feature)).getAdapter().getItemCount());
        assertTrue(((TextView) root.findViewById(R.id.tv_progress_desc)).getText().toString().endsWith("%"));
        root.findViewById(R.id.tv_clean).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns the same one.
        HomeTest.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(NewJunkCleanActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
