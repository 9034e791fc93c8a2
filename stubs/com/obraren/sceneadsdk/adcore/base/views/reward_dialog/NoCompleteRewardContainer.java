// Stand-in for the ad SDK's NoCompleteRewardContainer: the reward dialog's page when the reward is not yet earned (a title and a close button).
package com.obraren.sceneadsdk.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;

import unnamed.BaseExcitationView;
import unnamed.RewardDialogCallback;

public class NoCompleteRewardContainer extends BaseExcitationView {
    public NoCompleteRewardContainer(Context context, ViewGroup parent, RewardDialogCallback callback) {
        super(context, parent, callback);
    }

    protected int getTitleRes() {
        return R.string.reward_dialog_not_complete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sceneadsdk_reward_dialog;
    }

    @Override
    public void bindData(AdModuleExcitationBean adModuleExcitationBean) {
        ((TextView) findView(R.id.reward_dialog_title)).setText(getTitleRes());
        findView(R.id.reward_dialog_close).setOnClickListener(v -> listener.closeDialog());
    }
}
