// Stand-in for GroMore's RewardItem: the reward of a finished reward video.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
