// Stand-in for iQiyi's IQyRoll: a loaded roll ad (the stand-in never loads one).
package com.mcto.sspsdk;

import android.view.View;

public interface IQyRoll {
    View getRollView();

    void setRollInteractionListener(IRollAdInteractionListener listener);

    void destroy();

    interface IRollAdInteractionListener {
        void onAdStart(int index);

        void onAdComplete(int index);

        void onAdSkipped();

        void onAdError(int code);

        void onAllComplete();

        void onAdClick(int index, String url);
    }
}
