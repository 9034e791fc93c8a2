// Stand-in for the ad SDK's CompleteRewardContainer2: the second style of the completed-reward page (drawn like the first here).
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.RewardDialogCallback;

public class CompleteRewardContainer2 extends CompleteRewardContainer {
    public CompleteRewardContainer2(Context context, ViewGroup parent, RewardDialogCallback callback) {
        super(context, parent, callback);
    }
}
