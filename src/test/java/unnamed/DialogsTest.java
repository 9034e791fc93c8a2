/*
 * Robolectric tests of the app's dialogs and one fragment wrapper, each hosted in a plain
 * FragmentActivity taken through setup(). They show a dialog, read its views and press its
 * buttons. They then check the showing state, listener calls and whether the activity is
 * finishing. The last test adds the wrapper's fragment to the content container and checks that
 * back finishes the activity only until destroy().
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Returns a fresh activity on each call. A test that needs one host for two dialogs keeps the
     * returned instance.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** LoadingDialog shows itself and, on request, its progress dialog; hiding closes the progress dialog. */
    @Test
    public void loadingDialogShowsAndHidesItsProgress() {
        // The layout id passed in becomes the content view, and dialog_title is looked up in it
        // below.
        LoadingDialog dialog = new LoadingDialog(activity(), R.layout.duplicate_dialog2);
        dialog.show();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.getContentView().findViewById(R.id.dialog_title) != null);
        // The progress dialog is tracked by isLoadingDialogShow, apart from the outer dialog's
        // isShowing.
        dialog.showLoadingDialog();
        assertTrue(dialog.isLoadingDialogShow());
        dialog.hideLoadingDialog();
        assertFalse(dialog.isLoadingDialogShow());
    }

    /** DuplicateDialog shows its title and text, and its button runs the caller's listener. */
    @Test
    public void duplicateDialogShowsTextAndRunsItsButton() {
        DuplicateDialog dialog = new DuplicateDialog(activity(), "title", "info");
        // Array so the lambda can set the flag.
        boolean[] clicked = {false};
        dialog.setOkClickListener(v -> clicked[0] = true);
        dialog.show();
        assertEquals("title", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("info", ((TextView) dialog.findViewById(R.id.dialog_info)).getText().toString());
        // performClick runs the listener synchronously, so the flag is already set on the next
        // line.
        dialog.findViewById(R.id.okButton).performClick();
        assertTrue(clicked[0]);
    }

    /** RewardDialog picks its page by the rewards left and closes from the page's button. */
    @Test
    public void rewardDialogShowsItsPageAndCloses() {
        Activity activity = activity();
        RewardDialog done = new RewardDialog(activity);
        // An empty bean leads to the complete page. The null bean further down leads to the
        // not-complete page.
        done.showRewardDialog(new AdModuleExcitationBean());
        assertTrue(done.isShowing());
        assertEquals(activity.getString(R.string.reward_dialog_complete),
                ((TextView) done.findViewById(R.id.reward_dialog_title)).getText().toString());
        // Close dismisses the dialog, so isShowing turns false.
        done.findViewById(R.id.reward_dialog_close).performClick();
        assertFalse(done.isShowing());

        // A second dialog on the same activity, unaffected by the first one's dismissal.
        RewardDialog pending = new RewardDialog(activity);
        pending.showRewardDialog(null);
        assertEquals(activity.getString(R.string.reward_dialog_not_complete),
                ((TextView) pending.findViewById(R.id.reward_dialog_title)).getText().toString());
    }

    /** XiaomanCampaignFragment's page is shown the way Android shows a fragment; back closes its screen. */
    @Test
    public void xiaomanCampaignFragmentShowsAndBackCloses() {
        FragmentActivity activity = (FragmentActivity) activity();
        XiaomanCampaignFragment campaign = new XiaomanCampaignFragment(activity, "place", "app", "key");
        // commitNow adds the fragment at once, and the idle that follows runs anything it posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, campaign.getNativeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(campaign.getNativeFragment().isAdded());
        // backPressed returns true when it handled back, here by finishing the activity.
        assertTrue(campaign.backPressed());
        assertTrue(activity.isFinishing());
        // After destroy, backPressed returns false, leaving back unhandled.
        campaign.destroy();
        assertFalse(campaign.backPressed());
    }
}
