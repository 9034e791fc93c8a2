// Stand-in for the ad SDK's ConfigBean: an SDK config entry (only named as a type by the code).
package com.obraren.sceneadsdk.adcore.config.data;

public class ConfigBean {
}
