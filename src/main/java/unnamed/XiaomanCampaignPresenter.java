/*
 * Holds what a campaign screen needs. The app id, API key and CampaignFragment are fixed at
 * construction. The Activity, extra functions and loading view are set later through attach() and
 * the setters.
 */
package unnamed;

import android.app.Activity;

import com.bx.xmsdk.CampaignFragment;
import com.obraren.content.IPluginViewState;
import com.obraren.content.scene.xiaoman.XiaomanExtra;

public class XiaomanCampaignPresenter {
    private final String appId;
    private final String apiKey;
    private final CampaignFragment fragment;
    private Activity activity;
    private XiaomanExtra extra;
    private IPluginViewState loading;

    public XiaomanCampaignPresenter(String appId, String apiKey, CampaignFragment fragment) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.fragment = fragment;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * All three mutable fields are cleared together, so no reference to the Activity or its views
     * outlives the screen.
     */
    public void detach() {
        activity = null;
        extra = null;
        loading = null;
    }

    public void setExtraFunction(XiaomanExtra extra) {
        this.extra = extra;
    }

    public void setLoading(IPluginViewState loading) {
        this.loading = loading;
    }
}
