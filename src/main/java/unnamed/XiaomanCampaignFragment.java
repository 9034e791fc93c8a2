/*
 * Puts CampaignFragment behind the XiaomanFragment interface and wires it to a
 * XiaomanCampaignPresenter. The constructor sets the fragment's user, placement id and ad source.
 * It then attaches the presenter to the activity and registers it as the fragment's callback. Once
 * destroy has cleared the presenter, back presses, extra functions and loading callbacks are
 * ignored, but the fragment itself stays available.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.XiaomanModule;
import com.obraren.content.scene.xiaoman.XiaomanExtra;
import com.obraren.content.scene.xiaoman.XiaomanFragment;

public final class XiaomanCampaignFragment implements XiaomanFragment {

    private XiaomanCampaignPresenter presenter;
    private final CampaignFragment campaignFragment;

    public XiaomanCampaignFragment(Activity xiaoman, String appWallId, String appId, String apiKey) {
        campaignFragment = CampaignFragment.newInstance(XiaomanModule.getUserId());
        campaignFragment.setPlaceId(appWallId);
        campaignFragment.setAdSources("1");
        presenter = new XiaomanCampaignPresenter(appId, apiKey, campaignFragment);
        presenter.attach(xiaoman);
        campaignFragment.setCallback(presenter);
    }

    @Override
    public boolean backPressed() {
        // Returns false once the presenter has been cleared; otherwise it forwards the back press
        // to the fragment and reports it as handled.
        if (presenter == null) {
            return false;
        }
        campaignFragment.backButtonClick(presenter);
        return true;
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @Override
    public Fragment getNativeFragment() {
        return campaignFragment;
    }

    @Override
    public void setExtraFunction(XiaomanExtra extra) {
        if (presenter != null) {
            presenter.setExtraFunction(extra);
        }
    }

    @Override
    public void setLoading(IPluginViewState callback) {
        if (presenter != null) {
            presenter.setLoading(callback);
        }
    }
}
