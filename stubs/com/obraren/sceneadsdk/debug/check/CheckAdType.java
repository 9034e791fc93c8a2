// Stand-in for the ad SDK's CheckAdType: the ad network SDKs whose version the SDK checks; no network SDK is bundled here, so there is none.
package com.obraren.sceneadsdk.debug.check;

public enum CheckAdType {
    ;

    private String name;
    private String fileName;
    private String version;
    private int minVersionCode;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return version;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }
}
