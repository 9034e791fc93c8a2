/*
 * Non-cancelable, full-screen dialog showing a reward container chosen from an
 * AdModuleExcitationBean. Callers store the bean and a pending flag through showRewardDialog or
 * showRewardDialogAndSetPending before show(). onCreate then builds the container from the stored
 * bean, binds it and stretches the window. The dialog itself is the callback the containers use to
 * close it, finish the host activity, read the pending flag and launch an ad URL.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.obraren.sceneadsdk.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.obraren.sceneadsdk.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.AdModuleExcitationBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.utils.StatusBarUtil;

public class RewardDialog extends LoadingDialog implements RewardDialogCallback {

    private AdModuleExcitationBean excitationBean;

    private boolean rewardPending;

    public RewardDialog(Context context) {
        super(context);
        // The back key cannot dismiss it; only closeDialog or other code can.
        setCancelable(false);
    }

    private void setFullScreen() {
        Window window = getWindow();
        // The attributes are changed and then written back with setAttributes, so the full width
        // and height take effect.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        window.setAttributes(attributes);
    }

    // No bean or remaining awards: show the not-completed container
    private BaseExcitationView createRewardContainer(AdModuleExcitationBean excitationBean) {
        // A bean with zero or fewer usable awards gets a completed container:
        // CompleteRewardContainer2 for bounced style 1, and CompleteRewardContainer for any other
        // style.
        if (excitationBean != null && excitationBean.getUsableAwardCount() <= 0) {
            if (excitationBean.getBouncedStyle() == 1) {
                return new CompleteRewardContainer2(getContext(), null, this);
            } else {
                return new CompleteRewardContainer(getContext(), null, this);
            }
        } else {
            return new NoCompleteRewardContainer(getContext(), null, this);
        }
    }

    @Override
    public void finishActivity() {
        // activity comes from LoadingDialog; when it is null, nothing is finished.
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isRewardPending() {
        return rewardPending;
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    @Override
    public void launchAd(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Enter-from parameters are added to the URL before launching; an empty URL launches
        // nothing.
        SceneAdSdk.launch(getContext(), StatisticsManager.addEnterFromToLaunchParam(url, TextDecoder.decode(""), TextDecoder.decode("")));
    }

    public void showRewardDialog(AdModuleExcitationBean excitationBean) {
        showRewardDialogAndSetPending(excitationBean, false);
    }

    public void showRewardDialogAndSetPending(AdModuleExcitationBean excitationBean, boolean rewardPending) {
        this.excitationBean = excitationBean;
        // Both values must be set before super.show(), because the first show calls onCreate,
        // which reads them. A Dialog runs onCreate only once, so a later call with another bean
        // reuses the content already built.
        this.rewardPending = rewardPending;
        super.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseExcitationView container = createRewardContainer(this.excitationBean);

        this.setContentView(container.getRootView());
        // The same bean, which may be null, is passed to bindData.
        container.bindData(this.excitationBean);
        setFullScreen();
    }
}
