// Stand-in for the ad SDK's IWxCallback: WeChat response callback (only named as a type by the code).
package com.obraren.sceneadsdk.base.beans.wx;

public interface IWxCallback {
}
