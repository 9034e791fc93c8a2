// Stand-in for the ad SDK's mini-game server answer: red-packet switches and counts.
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data;

public class BaoQuGameResponse {
    public boolean exitPopupSwitch;
    public boolean redPacketSwitch;
    public int redPacketCoin;
    public int redPacketMultiple;
    public String redPacketBusinessId;
    public String redPacketId;
    public int enableRedPacketCount;
    public int obtainableRedPacketCount;

    public boolean isExitPopupSwitch() {
        return exitPopupSwitch;
    }

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public int getRedPacketCoin() {
        return redPacketCoin;
    }

    public int getRedPacketMultiple() {
        return redPacketMultiple;
    }

    public String getRedPacketBusinessId() {
        return redPacketBusinessId;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public int getEnableRedPacketCount() {
        return enableRedPacketCount;
    }

    public int getObtainableRedPacketCount() {
        return obtainableRedPacketCount;
    }
}
