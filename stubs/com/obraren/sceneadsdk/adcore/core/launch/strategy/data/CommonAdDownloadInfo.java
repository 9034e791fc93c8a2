// Stand-in for the ad SDK's CommonAdDownloadInfo: the app an ad asks to download.
package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

import java.io.Serializable;

public class CommonAdDownloadInfo implements Serializable {
    public String packageName;
    public String appName;
    public String downloadUrl;
    public boolean needNotify;
    public boolean jumpMarket;

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }
}
