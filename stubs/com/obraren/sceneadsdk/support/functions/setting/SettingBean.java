// Stand-in for the ad SDK's SettingBean: options of the SDK's settings page (none are set by the code).
package com.obraren.sceneadsdk.support.functions.setting;

public class SettingBean {
}
