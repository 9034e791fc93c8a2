// Stand-in for Pangle's TTAdConstant: the show scenes of a full-screen video.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
