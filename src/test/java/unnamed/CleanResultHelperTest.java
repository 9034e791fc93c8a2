/*
 * Robolectric tests of the clean-result card that CleanResultHelper.INSTANCE builds into a parent
 * FrameLayout. Each test sets the overlay-permission state and the last phone-boost time, then
 * builds the card for one result type. It reads the headline and the suggestion rows, telling rows
 * apart by the resource each icon was created from.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.junkclean.bean.CleanResultDataBean;
import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CleanResultHelperTest {

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /**
     * The container whose children are the suggestion rows, in display order.
     */
    private static LinearLayout items(View card) {
        return card.findViewById(R.id.ll_clean_result_items);
    }

    /**
     * Returns the resource id the row's icon drawable was created from, read through Robolectric's
     * shadow, so rows are compared by icon rather than by text.
     */
    private static int icon(LinearLayout items, int index) {
        ImageView icon = items.getChildAt(index).findViewById(R.id.iv_item_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The card shows the finished task's headline and the overlay-permission fix first, then the boost suggestion. */
    @Test
    public void cardShowsHeadlineAndTwoSuggestions() {
        // With no overlay permission, the fix suggestion is expected, and it comes first.
        ShadowSettings.setCanDrawOverlays(false);
        // A boost time of 0 lies far outside the ten-minute window, so boost is suggested.
        LastActionTimes.getInstance().setPhoneBootTime(0);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // 5L * 1024 * 1024 = 5,242,880 bytes, which the headline must start with as 5MB.
        View card = CleanResultHelper.INSTANCE.createView(parent, new CleanResultDataBean(5L * 1024 * 1024), CleanResultHelper.TYPE_FILE_SIZE);
        assertTrue(((TextView) card.findViewById(R.id.tv_clean_result_title)).getText().toString().startsWith("5MB"));
        assertEquals(2, items(card).getChildCount());
        assertEquals(R.mipmap.ic_clean_result_fix, icon(items(card), 0));
        assertEquals(R.mipmap.ic_clean_result_boost, icon(items(card), 1));
    }

    /** Tasks run in the last ten minutes are not suggested; at most two suggestions are shown. */
    @Test
    public void recentTasksAreNotSuggested() {
        ShadowSettings.setCanDrawOverlays(true);
        // A boost run just now falls inside the ten-minute window, so no boost row appears.
        LastActionTimes.getInstance().setPhoneBootTime(System.currentTimeMillis());
        // Here the data is the int 40 with TYPE_CPU, and the title must contain that number.
        View card = CleanResultHelper.INSTANCE.createView(new FrameLayout(RuntimeEnvironment.getApplication()), 40, CleanResultHelper.TYPE_CPU);
        assertEquals(2, items(card).getChildCount());
        // With overlay granted and boost recent, the two rows are power, then cpu.
        assertEquals(R.mipmap.ic_clean_result_power, icon(items(card), 0));
        assertEquals(R.mipmap.ic_clean_result_cpu, icon(items(card), 1));
        assertTrue(((TextView) card.findViewById(R.id.tv_clean_result_title)).getText().toString().contains("40"));
    }
}
