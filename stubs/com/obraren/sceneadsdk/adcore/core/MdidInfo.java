// Stand-in for the ad SDK's MdidInfo: the device OAID handed to the SDK.
package com.obraren.sceneadsdk.adcore.core;

public class MdidInfo {
    String oaid;

    public String getOaid() {
        return oaid;
    }
}
