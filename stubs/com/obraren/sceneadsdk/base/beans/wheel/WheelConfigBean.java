// Stand-in for the ad SDK's WheelConfigBean: the lucky-wheel page config (parsed from JSON, no field read).
package com.obraren.sceneadsdk.base.beans.wheel;

public class WheelConfigBean implements java.io.Serializable {
}
