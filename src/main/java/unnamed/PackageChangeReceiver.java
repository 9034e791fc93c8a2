/*
 * Broadcast receiver that watches for two package-related actions. When the changed package is the
 * app currently being guided, it sends a statistics event and launches that app. onReceive filters
 * the intent on the calling thread, and AppLaunchTask does the lookup and the launch on a global
 * worker thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import c.x.s.InsideGuideService;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * 包变化监听器，收到的包为当前引导应用时启动该应用
 */
public final class PackageChangeReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = InsideGuideService.TAG;

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * 注册
     */
    public void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TextDecoder.decode(""));
        intentFilter.addAction(TextDecoder.decode(""));
        intentFilter.addDataScheme(TextDecoder.decode(""));
        // Priority 1000 asks for this receiver to be delivered ahead of lower-priority receivers
        // for the same broadcast.
        intentFilter.setPriority(1000);
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The tracking helper sees every broadcast, including those dropped by the checks below.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }

        String action = intent.getAction();
        if (action.equals(TextDecoder.decode(""))
                || action.equals(TextDecoder.decode(""))) {
            LogUtils.logd(LOG_TAG, TextDecoder.decode(""));
            // AppLaunchTask reads the package name from the intent data, so an intent without data
            // is dropped here before any task is queued.
            if (context == null || intent.getData() == null) {
                return;
            }
            //打开应用, 放到线程中
            ThreadUtils.runInGlobalWorkThread(new AppLaunchTask(context, intent));
        }
    }

    public static class AppLaunchTask implements Runnable {
        private final Context appContext;
        private final Intent intent;

        public AppLaunchTask(Context context, Intent intent) {
            this.appContext = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            // The package name is the scheme-specific part of the intent's data URI.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (packageName == null) {
                return;
            }
            InsideGuideManager insideGuideManager = InsideGuideManager.getInstance(appContext);
            // Launching happens only if the received package equals the package the guide manager
            // currently holds.
            String arcProductPackageName = insideGuideManager.getCurrentPackageName();
            //包名与当前引导应用的包名一致时, 启动应用
            if (packageName.equals(arcProductPackageName)) {
                LogUtils.logd(LOG_TAG, TextDecoder.decode(""));
                GuideConfig guideConfig = insideGuideManager.getConfig();
                String pageName = guideConfig == null ? null : guideConfig.getPageName();
                // Without a page name from the guide config, neither the statistics event nor the
                // launch happens.
                if (TextUtils.isEmpty(pageName)) {
                    return;
                }
                //打开应用统计
                StatisticsBuilder.create()
                        .putSource(TextDecoder.decode(""))
                        .putAction(packageName)
                        .putPage(pageName)
                        .send();
                //启动目标应用
                AppUtils.launchApp(appContext, packageName);
            }
        }
    }
}
