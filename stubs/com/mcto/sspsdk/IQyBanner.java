// Stand-in for iQiyi's IQyBanner: a loaded banner (the stand-in never loads one).
package com.mcto.sspsdk;

import android.view.View;

public interface IQyBanner {
    View getBannerView();

    String getRenderType();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();

    interface IAdInteractionListener {
        void onAdStart();

        void onAdStop();

        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onAdPlayError();

        void onAdComplete();

        void onRenderSuccess();
    }
}
