// Stand-in for Kuaishou's KsNativeAd: a loaded native ad (the stand-in never loads one).
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    String getAppName();

    String getAdSource();

    List<KsImage> getImageList();

    int getInteractionType();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    int getECPM();

    void setBidEcpm(int ecpm);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
