// Stand-in for the ad SDK's IInteractionAdRender: a native render with a countdown, for interstitial ads.
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.widget.TextView;

public interface IInteractionAdRender extends INativeAdRender {
    TextView getCountdownTV();

    void renderCountdownTime(int second);
}
