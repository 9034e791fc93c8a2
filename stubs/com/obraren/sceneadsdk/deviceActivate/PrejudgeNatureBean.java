// Stand-in for the ad SDK's PrejudgeNatureBean: the attribution server's guess whether the user came from a natural channel.
package com.obraren.sceneadsdk.deviceActivate;

public class PrejudgeNatureBean {
    public int code;
    public String activityChannel;
    public boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    public boolean isLogicNature;
    public boolean status;
    public SecondaryAttribution secondaryAttribution;

    public boolean isNature() {
        return isNatureChannel;
    }

    public static class SecondaryAttribution {
        public long reCallTime;
    }
}
