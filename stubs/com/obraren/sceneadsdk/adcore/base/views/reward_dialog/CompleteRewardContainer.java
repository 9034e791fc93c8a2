// Stand-in for the ad SDK's CompleteRewardContainer: the reward dialog's page once every reward is taken (a title and a close button).
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.R;

import unnamed.RewardDialogCallback;

public class CompleteRewardContainer extends NoCompleteRewardContainer {
    public CompleteRewardContainer(Context context, ViewGroup parent, RewardDialogCallback callback) {
        super(context, parent, callback);
    }

    @Override
    protected int getTitleRes() {
        return R.string.reward_dialog_complete;
    }
}
