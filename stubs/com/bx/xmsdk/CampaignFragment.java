// Stand-in for the Xiaoman campaign SDK's CampaignFragment: an empty page (no campaign or ad is served); back closes its screen.
package com.bx.xmsdk;

import androidx.fragment.app.Fragment;

public class CampaignFragment extends Fragment {
    public static class Bridge {
        public void OooO0OO(String callback, String json) {}
    }

    public final Bridge b_3 = new Bridge();

    public static CampaignFragment newInstance(String userId) {
        return new CampaignFragment();
    }

    public void setPlaceId(String placeId) {}

    public void setAdSources(String adSources) {}

    public void setCallback(Object callback) {}

    public void h(String adJson, String extra) {}

    public void backButtonClick(Object callback) {
        if (getActivity() != null) getActivity().finish();
    }
}
