/*
 * Robolectric tests for ShortCleanResultView, both on a bare activity and hosted by
 * ShortVideoCleanActivity. showPanel attaches a new panel as the activity's content and gives it a
 * 5 MB size. Each test then calls updateCleanResult, loadAd, openResultPage or showNewsList and
 * checks the views by id. The screen test writes two 2.5 MB video files to the public Movies
 * folder, so the screen's own scan finds 5 MB.
 */
package com.lorvaria.cleaner.view;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.RouterTestSupport;
import com.lorvaria.cleaner.module.home.shortvideo.ShortVideoCleanActivity;
import com.quavafen.baidu.fragment.BaiduNewsListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShortCleanResultTest {
    /**
     * 5 × 1024 × 1024 = 5242880 bytes, which the panel shows as the number 5 with the unit MB.
     */
    private static final long FIVE_MB = 5L * 1024 * 1024;

    @Before
    public void bindRouter() throws Exception {
        // Binds ARouter before each test so that routing done by the panel or screen runs against
        // the current application.
        RouterTestSupport.bindToCurrentApplication();
    }

    private static ShortCleanResultView showPanel(AppCompatActivity activity) {
        // The panel is attached as the content view before the size is set; each test calls
        // updateCleanResult itself.
        ShortCleanResultView panel = new ShortCleanResultView(activity);
        activity.setContentView(panel);
        panel.setFileSize(FIVE_MB);
        return panel;
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root's view tree, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The panel shows the size cleaned, its ad place stays empty, its result page route is hidden (nothing opens) and close ends the screen. */
    @Test
    public void panelShowsCleanedSizeAndCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShortCleanResultView panel = showPanel(activity);
        panel.updateCleanResult();
        assertEquals("5", text(panel, R.id.tv_clean_number));
        assertEquals("MB", text(panel, R.id.tv_clean_unit));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_clean_number).getVisibility());

        panel.loadAd(activity);
        // After one second of main-looper time with no ad served, the ad place is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.findViewById(R.id.ad_layout).getVisibility());

        panel.openResultPage();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is started on the application after openResultPage.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        panel.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    /** The short-video clean screen hosts the panel: the size of the phone's videos, the empty ad place and the news tabs. */
    @Test
    public void shortVideoScreenHostsThePanel() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        new File(movies, "clips").mkdirs();
        // Two files of 2.5 MB each, one of them in a subfolder, total 5 MB; the result shows that
        // the scan counts files inside folders too.
        Files.write(new File(movies, "clips/a.mp4").toPath(), new byte[(int) FIVE_MB / 2]);
        Files.write(new File(movies, "b.mp4").toPath(), new byte[(int) FIVE_MB / 2]);

        AppCompatActivity screen = Robolectric.buildActivity(ShortVideoCleanActivity.class).setup().get();
        // The scan result reaches the views through the main looper, so one second is idled before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5", text(screen.getWindow().getDecorView(), R.id.tv_clean_number));
        assertEquals("MB", text(screen.getWindow().getDecorView(), R.id.tv_clean_unit));
        assertEquals(View.GONE, screen.findViewById(R.id.ad_layout).getVisibility());
        // The news list is the first fragment in the screen's manager, with the same six tabs as
        // the panel's own news test.
        BaiduNewsListFragment news = (BaiduNewsListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(6, ((TabLayout) news.requireView().findViewById(com.quavafen.baidu.R.id.tab_layout)).getTabCount());
    }

    /** A clean that happened before shows as "recently cleaned" with the size, not as the big number. */
    @Test
    public void earlierCleanShowsAsRecent() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShortCleanResultView panel = showPanel(activity);
        // A clean 90 seconds ago counts as earlier: the big number is hidden, and the recent line
        // ends with the size.
        panel.setLastCleanTime(System.currentTimeMillis() - 90_000);
        panel.updateCleanResult();
        assertEquals(View.GONE, panel.findViewById(R.id.tv_clean_number).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tv_clean_recent).getVisibility());
        assertTrue(text(panel, R.id.tv_clean_recent).endsWith("5MB"));
    }

    /** The panel's news list shows the six channel tabs, each with its page. */
    @Test
    public void newsListShowsChannelTabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShortCleanResultView panel = showPanel(activity);
        panel.showNewsList(activity.getSupportFragmentManager());
        // The idle lets the fragment transaction from showNewsList commit before the fragment's
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        BaiduNewsListFragment news = (BaiduNewsListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TabLayout tabs = news.requireView().findViewById(com.quavafen.baidu.R.id.tab_layout);
        ViewPager2 pager = news.requireView().findViewById(com.quavafen.baidu.R.id.viewPager);
        assertEquals(6, tabs.getTabCount());
        // Tabs use custom TextViews and the first one reads HOT; the pager has one page per tab.
        assertEquals("HOT", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals(6, pager.getAdapter().getItemCount());
    }
}
