package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

public class AdPreloader {

    public static void preload() {
        SceneAdSdk.preLoadAd();
    }
}
