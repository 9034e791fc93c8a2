// Stand-in for the ad SDK's entry point SceneAdSdk: keeps the application, params and ids given to it; it serves no ad and has no server.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.beans.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;

public final class SceneAdSdk {
    private static final String TAG = "SceneAdSdk";
    private static Application application;
    private static SceneAdParams params;
    private static final MdidInfo mdidInfo = new MdidInfo();
    private static final LockScreen lockScreen = new LockScreen();
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static boolean androidIdDisabled;
    private static String deviceId;
    private static String startFrom;
    private static String userIdentify;

    public static void init(Application app, SceneAdParams sceneAdParams) {
        params = sceneAdParams;
        attach(app);
    }

    public static void applicationAttach(Application app, String appKey) {
        attach(app);
    }

    private static void attach(Application app) {
        if (app == null || application == app) return;
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity.get() == activity) topActivity = new WeakReference<>(null);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static boolean isDebug() {
        return params != null && params.isDebug();
    }

    public static String getPrdid() {
        return params == null ? null : params.getPrdid();
    }

    public static String getCurChannel() {
        return params == null ? null : params.getChannel();
    }

    public static String getActivityChannel() {
        return params == null ? null : params.getActivityChannel();
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static String getCurrentProcessName(Context context) {
        return AppUtils.getCurProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getCurrentProcessName(context));
    }

    public static void deviceId(String id) {
        deviceId = id;
    }

    public static void oaid(String oaid) {
        mdidInfo.oaid = oaid;
    }

    public static MdidInfo getMdidInfo() {
        return mdidInfo;
    }

    public static void disableAndroidId(Application app, boolean disable) {
        androidIdDisabled = disable;
    }

    public static void disableAndroidId(Application app, boolean disable, boolean refresh) {
        androidIdDisabled = disable;
    }

    public static boolean isAndroidIdDisabled() {
        return androidIdDisabled;
    }

    public static LockScreen lockScreen() {
        return lockScreen;
    }

    public static void setStartFrom(String from) {
        startFrom = from;
    }

    public static void updateUserIdentify(String identify) {
        userIdentify = identify;
    }

    public static void preLoadAd() {
        LogUtils.logi(TAG, "preLoadAd: stand-in SDK preloads no ad");
    }

    public static void refreshOutAdConfig() {
        LogUtils.logi(TAG, "refreshOutAdConfig: stand-in SDK has no config server");
    }

    public static void registerInstallReceiver() {
        LogUtils.logi(TAG, "registerInstallReceiver: stand-in SDK downloads no app");
    }

    public static void triggerBehavior(int behavior, String value) {
        LogUtils.logi(TAG, "triggerBehavior " + behavior + " " + value);
    }

    public static void notifyWebPageMessage(String type, String message) {
        LogUtils.logi(TAG, "notifyWebPageMessage " + type + " " + message);
    }

    public static void launch(Context context, String launchParams) {
        LogUtils.logi(TAG, "launch: stand-in SDK has no page for " + launchParams);
    }

    public static void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath adPath) {
        LogUtils.logi(TAG, "showGeneralWinningDialog: stand-in SDK has no dialog");
    }

    public static boolean checkUserLogoutOffline() {
        return false;
    }

    public static void openLogoutPage(Activity activity) {
        LogUtils.logi(TAG, "openLogoutPage: stand-in SDK has no account page");
    }

    public static String createRequestHeaderStr(Context context) {
        return NetSeverUtils.getPheadJson(context).toString();
    }

    public static String getSDKStatusJson(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("init", params != null);
            status.put("debug", isDebug());
            status.put("prdid", getPrdid());
            status.put("deviceId", deviceId);
            status.put("startFrom", startFrom);
            status.put("userIdentify", userIdentify);
            status.put("lockScreen", lockScreen.enable);
        } catch (JSONException ignored) {
        }
        return status.toString();
    }

    public static void prejudgeNatureChannel(PrejudgeCallback callback) {
        // no attribution server: answer like the SDK does when its request fails, with an empty result
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(new PrejudgeNatureBean()));
    }

    public interface PrejudgeCallback {
        void onResult(PrejudgeNatureBean bean);
    }

    public static final class LockScreen {
        boolean enable;

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
