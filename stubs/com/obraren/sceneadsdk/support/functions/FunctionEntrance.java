// Stand-in for the ad SDK's support-module pages (feedback, agreement, policy, settings): the module is absent, so nothing opens.
package com.obraren.sceneadsdk.support.functions;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.support.functions.setting.SettingBean;

public final class FunctionEntrance {
    private static final String TAG = "SceneAdSdk_Support";

    public static void launchUserFeedBackActivity(Activity activity) {
        LogUtils.logi(TAG, "no feedback page in the stand-in SDK");
    }

    public static void launchAgreementPage(Context context) {
        LogUtils.logi(TAG, "no agreement page in the stand-in SDK");
    }

    public static void launchPolicyPage(Context context) {
        LogUtils.logi(TAG, "no policy page in the stand-in SDK");
    }

    public static void launchSettingActivity(Context context, SettingBean settingBean) {
        LogUtils.logi(TAG, "no setting page in the stand-in SDK");
    }
}
