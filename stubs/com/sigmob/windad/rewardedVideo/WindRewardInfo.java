// Stand-in for Sigmob's WindRewardInfo: whether a reward video was watched to the end.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private boolean complete;

    public boolean isComplete() {
        return complete;
    }
}
