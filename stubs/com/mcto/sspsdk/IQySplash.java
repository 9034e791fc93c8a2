// Stand-in for iQiyi's IQySplash: a loaded splash ad (the stand-in never loads one).
package com.mcto.sspsdk;

import android.view.View;

public interface IQySplash {
    View getSplashView();

    void setSplashInteractionListener(IAdInteractionListener listener);

    interface IAdInteractionListener {
        void onAdClick();

        void onAdSkip();

        void onAdShow();

        void onAdTimeOver();
    }
}
