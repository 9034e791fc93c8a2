package com.lorvaria.cleaner.module.home.resultpage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.resultpage.view.ResultTipsView;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.KeyValueStore;
import unnamed.TextDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {
    // the code's extra keys are hidden strings: every extra goes under that one key
    private static final String HIDDEN_KEY = TextDecoder.decode("");

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    private static <T extends Activity> T openByRoute(String path, Class<T> page, String extra) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build(path).withString(HIDDEN_KEY, extra).navigation(app);
        Intent routed = RouterTestSupport.nextRouted(app);
        assertEquals(page.getName(), routed.getComponent().getClassName());
        return Robolectric.buildActivity(page, routed).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The result page, opened by its route, shows the cleaned size; with no back ad served, back closes it. */
    @Test
    public void resultPageShowsSizeAndBackFinishes() throws Exception {
        ResultPageActivity page = openByRoute("/resultpage/ResultPageActivity", ResultPageActivity.class, "12.5MB");
        assertEquals(0, page.resultType);
        assertTrue(text(page, R.id.tv_tips_first).contains("12.5MB"));
        idle(1);
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.fl_ad_container)).getChildCount());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    /** The new result page, opened by its route, shows the title, description and content it was given; its own start() (hidden route) reaches no screen and the app goes on. */
    @Test
    public void newResultPageShowsTitleAndTexts() throws Exception {
        NewResultPageActivity.start(0, "", "", "", "", "", RuntimeEnvironment.getApplication(), false);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NewResultPageActivity page = openByRoute("/newResultPage/ResultPageActivity", NewResultPageActivity.class, "Junk cleaned");
        assertEquals("Junk cleaned", text(page, R.id.tv_news_type));
        assertEquals("Junk cleaned", text(page, R.id.tv_tips_first));
        assertEquals("Junk cleaned", text(page, R.id.tv_tips_second));
        idle(1);
        page.findViewById(R.id.iv_action_back).performClick();
        assertTrue(page.isFinishing());
    }

    /** The tips header highlights the size for the clean types (0-3) and shows fixed texts for the others (4-6). */
    @Test
    public void tipsShowTheSizeOnlyForCleanTypes() {
        for (int type = 0; type <= 6; type++) {
            ResultTipsView tips = new ResultTipsView(RuntimeEnvironment.getApplication());
            tips.showTips(type, "8MB");
            String first = ((TextView) tips.findViewById(R.id.tv_tips_first)).getText().toString();
            assertEquals("type " + type, type <= 3, first.contains("8MB"));
        }
        ResultTipsView tips = new ResultTipsView(RuntimeEnvironment.getApplication());
        tips.showTips(0, "");
        assertEquals("", ((TextView) tips.findViewById(R.id.tv_tips_first)).getText().toString());
    }

    /** Deep clean (when the stored config turns it on): no reward video is served, so the countdown runs the local scan, then shows the deep-clean result; a tap before the countdown ends runs it once. */
    @Test
    public void deepCleanFallsBackToLocalScan() throws Exception {
        KeyValueStore.putString("deep_clean_result_types", "[0]");
        CommonSettingConfig.getInstance().refreshConfig();
        try {
            ResultPageActivity page = openByRoute("/resultpage/ResultPageActivity", ResultPageActivity.class, "3MB");
            assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_layout).getVisibility());
            idle(9);
            assertEquals("100%", text(page, R.id.tv_deep_scan_progress));
            assertEquals(View.GONE, page.findViewById(R.id.deep_clean_scan_view).getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.deep_clean_end_layout).getVisibility());
            assertEquals(text(page, R.id.deep_clean_size), text(page, R.id.tv_deep_clean_result_size));
            page.findViewById(R.id.iv_deep_clean_back).performClick();
            assertTrue(page.isFinishing());

            // tapped before the countdown ends: the countdown does not click it again
            ResultPageActivity tapped = openByRoute("/resultpage/ResultPageActivity", ResultPageActivity.class, "3MB");
            View deep = tapped.findViewById(R.id.deep_clean_layout);
            idle(1);
            deep.performClick();
            View.OnClickListener run = shadowOf(deep).getOnClickListener();
            int[] runs = {0};
            deep.setOnClickListener(v -> { runs[0]++; run.onClick(v); });
            idle(4);
            assertEquals(0, runs[0]);
        } finally {
            KeyValueStore.remove("deep_clean_result_types");
            CommonSettingConfig.getInstance().refreshConfig();
        }
    }
}
