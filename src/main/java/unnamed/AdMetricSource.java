package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

public interface AdMetricSource {

    interface AdCallback {

        void onError(String error);
    }


    void registerCallback(AdCallback callback);


    void loadAd(AdLoader loader, AdCallback callback);


    int getAdType();
}
