/*
 * Holds the Application and ad controller passed to initialize in static fields and drives ad SDK
 * start-up from them. initialize runs setupForProcess, which in the main process fetches config,
 * starts the controller, schedules delayed checks and may call runActivationFlow.
 * runActivationFlow either rechecks a stored channel through ConfigFetcher or asks SceneAdSdk to
 * prejudge one, stores the result in SettingsCache and either requests an ad or falls back to
 * requestRemoteConfig, which can end in initWithConfig. shutdown sets adsDisabled, after which
 * initWithConfig, shutdown and runActivationFlow do nothing until setupForProcess clears it.
 * initialize must run first, because every other method reads the static fields.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;
import com.obraren.tool.network.response.IResponse;

public class AdSdkBootstrap {

    /**
     * Set true only by shutdown and reset to false only on the main-process path of
     * setupForProcess.
     */
    private static boolean adsDisabled;
    private static AdSdkApi adController;
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the same field as getAdControllerOrNull; it is null until initialize has run.
     */
    public static AdSdkApi getAdController() {
        return adController;
    }

    public static AdSdkApi getAdControllerOrNull() {
        return adController;
    }

    public static void initialize(Application app, AdSdkApi controller) {
        application = app;
        adController = controller;
        if (!SwitchableLogger.isInitialized()) {
            SwitchableLogger.initialize(NetworkFlags.isEnabled());
        }
        AnalyticsLogger.startTimer();
        NetworkFlags.isEnabled();
        setupForProcess();
        // Ten seconds after start-up, marks DailyFlags active and records today, off the calling
        // thread.
        AppThreadUtils.postBackgroundDelayed(() -> {
            DailyFlags.setActive(true);
            DailyFlags.markToday();
        }, 10000L);
        // Registers the OS function callbacks asynchronously so initialize does not wait on them.
        AppThreadUtils.executeAsync(() -> {
            AppSettings.getInstance().getOSFunctionService().registerCallbacks(application);
        });
    }

    /**
     * Has no null check, so calling it before initialize fails; it does nothing while the cached
     * flag is set.
     */
    public static void refreshAdState() {
        if (!SettingsCache.isCachedFlag()) {
            adController.onAppStart(application);
            adController.setupAdTracking(application);
        }
    }

    public static void initWithConfig(String channel) {
        if (adController != null && application != null && !adsDisabled) {
            // Which literal is decoded depends on isActiveByMob, and the result prefixes both
            // tracked values.
            String adId = TextDecoder.decode(MobAppActiveListener.isActiveByMob() ? "" : "");
            AnalyticsLogger.trackTimedEvent(adId + TextDecoder.decode(""),
                    adId + TextDecoder.decode("") + channel);

            // Starts the controller, attaches SceneAdSdk with the configured app key, then applies
            // the channel; setChannel runs after initAdCore.
            adController.initSdk(application, false);
            SceneAdSdk.applicationAttach(application, AppSettings.getInstance().getToolConfigService().getAppKey());
            SceneAdSdk.preLoadAd();
            SensorsDataHelper.initialize(application);
            adController.onAppResume(application);
            adController.setDebugMode(application, false);
            adController.initAdCore(application);
            adController.setChannel(application, channel);
            adController.setupAdTracking(application);
            AnalyticsLogger.trackEvent(DailyFlags.getToken(), TextDecoder.decode(""));
            AnalyticsLogger.trackEvent(DailyFlags.getToken(), TextDecoder.decode(""));
        }
    }

    public static void shutdown() {
        // The adsDisabled guard, set at the end of this block, makes the shutdown sequence run at
        // most once per setupForProcess cycle.
        if (adController != null && application != null && !adsDisabled) {
            adController.initSdk(application, false);
            AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            SensorsDataHelper.initialize(application);
            adController.onAppResume(application);
            adController.setDebugMode(application, false);
            adController.initAdCore(application);
            adsDisabled = true;
        }
    }

    private static void setupForProcess() {
        NotificationHost.initialize(application);
        // Only the process whose name equals the package name takes this branch; every other
        // process uses the sub-process path below.
        if (AppUtils.getCurProcessName(application).equals(application.getPackageName())) {
            String previous = SettingsCache.getText();
            // With no channel stored yet, disableAndroidId is called with true; the activation
            // flow calls it with false once it records a channel.
            if (TextUtils.isEmpty(previous)) {
                SceneAdSdk.disableAndroidId(application, true);
            }
            ConfigFetcher.fetch(enabled -> {
                // Sensors is on only when SettingsCache.isEnabled holds and the cached flag or the
                // fetched result is false; for example, cached flag true with enabled true gives
                // false, while cached flag true with enabled false gives isEnabled.
                boolean sensors = (!SettingsCache.isCachedFlag() || !enabled) && SettingsCache.isEnabled();
                SensorsDataHelper.init(application, sensors, NetworkFlags.isEnabled());
                AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode("") + sensors);
            });
            adController.initSdk(application, true);
            // After five seconds, a click is tracked only if the app is active by Mob.
            AppThreadUtils.postBackgroundDelayed(() -> {
                if (MobAppActiveListener.isActiveByMob()) {
                    AnalyticsLogger.trackClick(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
                }
            }, 5000L);
            // After thirteen seconds, a count is tracked only when the app is not active by Mob,
            // DailyFlags is off, the device is not locked and the app is in the background.
            AppThreadUtils.postBackgroundDelayed(() -> {
                if (MobAppActiveListener.isActiveByMob()) return;
                if (DailyFlags.isEnabled()) return;
                if (AppVisibility.isLocked()) return;
                if (AppVisibility.isInBackground()) {
                    AnalyticsLogger.trackCount();
                    SwitchableLogger.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                }
            }, 13000L);
            // Clears a previous shutdown so runActivationFlow and initWithConfig can act again.
            adsDisabled = false;
            if (SettingsCache.isOtherEnabled()) {
                runActivationFlow();
            }
            return;
        }
        // Sub-process path
        String val = SettingsCache.getText();
        if (!TextUtils.isEmpty(val) && SettingsCache.isEnabled()) {
            ConfigFetcher.fetch(enabled -> {
                // Sub-processes start only the ad core, and skip it when the fetch reports enabled
                // while the cached flag is set.
                if (enabled && SettingsCache.isCachedFlag()) return;
                adController.initAdCore(application);
            });
        }
    }

    public static void runActivationFlow() {
        // Does nothing once shutdown has run.
        if (adsDisabled) return;
        String val = SettingsCache.getText();
        // A stored channel that is still enabled is only rechecked; an invalid result shuts down,
        // refreshes state and, without a cached flag, posts onAppCreate to a background thread.
        if (!TextUtils.isEmpty(val) && SettingsCache.isEnabled()) {
            AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            ConfigFetcher.fetch(new ConfigFetcher.Callback() {
                @Override
                public void call(boolean isConfigValid) {
                    if (isConfigValid) {
                        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                    } else {
                        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                        // shutdown sets adsDisabled, but refreshAdState right after it is not
                        // guarded by that flag and still runs.
                        AdSdkBootstrap.shutdown();
                        AdSdkBootstrap.refreshAdState();
                        if (!SettingsCache.isCachedFlag()) {
                            AppThreadUtils.postBackground(new Runnable() {
                                @Override
                                public void run() {
                                    AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                                    AdSdkBootstrap.getAdController().onAppCreate(AdSdkBootstrap.getApplication());
                                }
                            });
                        }
                    }
                }
            });
            return;
        }
        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        // The Android ID is passed to SceneAdSdk as device id only when NetworkFlags is enabled.
        if (NetworkFlags.isEnabled()) {
            SceneAdSdk.deviceId(AndroidIdProvider.getAndroidId(application));
        }
        adController.setDebugMode(application, true);
        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        // The timer toggle is called before the prejudge request and again in its callback, around
        // the round trip.
        AnalyticsLogger.trackTimerToggle(TextDecoder.decode(""));
        SceneAdSdk.prejudgeNatureChannel(result -> {
            AnalyticsLogger.trackTimerToggle(TextDecoder.decode(""));
            // A null result or an empty channel sets the cached flag to true and falls back to
            // requestRemoteConfig.
            if (result != null && !TextUtils.isEmpty(result.activityChannel)) {
                AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode("") + result.activityChannel + TextDecoder.decode("") + result.isNatureChannel);
                SettingsCache.setCachedFlag(result.isNatureChannel);
                // Returns after the flag has already been stored when no router exists or it is
                // blocked.
                if (ActivityRouter.getRouter() == null || ActivityRouter.getRouter().isBlocked()) return;
                if (result.code == 200) {
                    // Read right after the flag was set from result.isNatureChannel.
                    boolean alreadyCached = SettingsCache.isCachedFlag();
                    if (!alreadyCached) {
                        SceneAdSdk.disableAndroidId(application, false);
                        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                        SettingsCache.setText(result.activityChannel);
                        SensorsDataHelper.registerSuperPropertyString(result.activityChannel);
                        SettingsCache.setEnabled(true);
                        // shutdown runs before requestAd, so once it has run, later initWithConfig
                        // calls do nothing until setupForProcess runs again.
                        AdSdkBootstrap.shutdown();
                        adController.requestAd(application, true, result.activityChannel, result.isNatureChannel, new IResponse<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                AdSdkBootstrap.refreshAdState();
                            }

                            @Override
                            public void onFailure(String code, String message) {
                            }
                        });
                        // Checked again after requestAd, so onAppCreate runs only while the flag
                        // is still unset.
                        if (!SettingsCache.isCachedFlag()) {
                            AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                            adController.onAppCreate(application);
                        }
                    } else {
                        AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                    }
                } else {
                    AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                    requestRemoteConfig();
                }
            } else {
                SettingsCache.setCachedFlag(true);
                AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                requestRemoteConfig();
            }
        });
    }

    /**
     * Waits five seconds, then proceeds only when DailyFlags is enabled or the app is active by
     * Mob; a non-empty channel read from the fetched JSON is handed to initWithConfig.
     */
    private static void requestRemoteConfig() {
        AppThreadUtils.postBackgroundDelayed(() -> {
            boolean active = DailyFlags.isEnabled() || MobAppActiveListener.isActiveByMob();
            AnalyticsLogger.trackTimedEvent(TextDecoder.decode("") + active, TextDecoder.decode(active ? MobAppActiveListener.isActiveByMob() ? "" : "" : ""));
            if (active) {
                SceneAdSdk.disableAndroidId(application, false, false);
                ConfigRepository.getInstance().fetchConfig(
                        TextDecoder.decode(MobAppActiveListener.isActiveByMob() ? "" : ""),
                        new IResponse<JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject json) {
                                try {
                                    String ch = json.getString(TextDecoder.decode(""));
                                    if (!TextUtils.isEmpty(ch)) {
                                        AdSdkBootstrap.initWithConfig(ch);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                AnalyticsLogger.trackTimedEvent(TextDecoder.decode(""), TextDecoder.decode(""));
                            }
                        });
            }
        }, 5000L);
    }
}
