/*
 * Configures the ad and content SDKs for the cleaner app by overriding hooks of AdSdkInitializer.
 * initSdk starts ContentSdk only for a non-self-update start, and getAdParams assembles
 * SceneAdParams from the debug flag, channel, app name, version and decoded strings. onAppCreate
 * and setChannel run the same setup after their base calls: a shown-count handler, an RxBus
 * subscriber for lock-screen settings, and, unless SettingsCache reports its cached flag, receiver
 * registration and a notification refresh. The same cached flag makes onAppResume skip the base
 * resume work.
 */
package unnamed

import android.app.Application
import com.lorvaria.base.CommonApp
import com.lorvaria.base.router.main.INotificationProvider
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.base.CleanerApplication
import com.lorvaria.cleaner.scenead.BeforeLogoutHint
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.qq.e.R
import com.obraren.content.ContentKeyConfig
import com.obraren.content.ContentParams
import com.obraren.content.ContentSdk
import com.obraren.sceneadsdk.adcore.core.SceneAdParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk

class CleanerAdSdkInitializer : AdSdkInitializer() {
    override fun initSdk(application: Application?, isSelfUpdate: Boolean) {
        super.initSdk(application, isSelfUpdate)
        // ContentSdk.init runs only when this is not a self-update, after the base initSdk has
        // finished.
        if (!isSelfUpdate) {
            val app = application
            // The key config is built with no keys set, so the content SDK gets only this default
            // config and the debug flag.
            val contentKeyConfig = ContentKeyConfig.newBuilder()
                .build()
            ContentSdk.init(
                app,
                ContentParams.newBuilder()
                    .keyConfig(contentKeyConfig)
                    .debug(DebugFlags.isDebug())
                    .build()
            )
        }
    }

    override fun getAdParams(application: Application?): SceneAdParams {
        // In debug builds the device id is pushed to SceneAdSdk before the parameters are built.
        if (DebugFlags.isDebug()) {
            SceneAdSdk.deviceId(DeviceIdHelper.getDeviceId(application))
        }
        //场景Sdk的参数传递
        val builder = SceneAdParams.builder()
            .Oooo0o(DebugFlags.isDebug())
            .o0OoOo0(if (!ReportPayload.isSameEnv()) true else false)
            .Oooo00o(TextDecoder.decode(""))
            .OooOo00(TextDecoder.decode(""))
            .Oooo(TextDecoder.decode(""))
            .OooOOO0(TextDecoder.decode(""))
            .OooOo0o(TextDecoder.decode(""))
            .o00oO0o(TextDecoder.decode(""))
            .OooOOoo(ApkChannelReader.getChannel(application))
            .OooO0oo(TextDecoder.decode(""))
            .OooO(102)
            //配置app_name
            .OooO0o0(application?.resources?.getString(R.string.app_name))
            .o0000Ooo(AppStateUtils.getVersionName())
            .o0000oO(TextDecoder.decode(""))
            .o000000o(TextDecoder.decode(""))
            .o0ooOoO(TextDecoder.decode(""))
            .ooOO(application?.getString(com.lorvaria.home.R.string.start_activity_tip))
            .o0ooOO0 {
                // This lambda and the later one both return what ReportPayload.collectDeviceInfo
                // gathers from the application.
                ReportPayload.collectDeviceInfo(CleanerApplication.get())
            }
            .OooOOo0(false)
            .OooOO0o(TextDecoder.decode(""))
            .OooOO0O(TextDecoder.decode(""))
            .OooOOO(BeforeLogoutHint::class.java)
            .Oooooo(true)
            .OooOOo(DebugFlags.isDebug())
            .o000oOoO(TextDecoder.decode(""))
            .OoooOO0(TextDecoder.decode(""))
            .OoooooO(if (SettingsCache.isCachedFlag() && !DailyFlags.isEnabled()) {
                // This option is false only when the cached flag is set and DailyFlags is
                // disabled; every other combination passes true.
                false
            } else {
                true
            })
            .o0Oo0oo(TextDecoder.decode(""))
            .o0ooOOo {
                if (!SettingsCache.isCachedFlag()) {
                    // The config request is made only while SettingsCache does not report the
                    // cached flag.
                    SdkFacade.requestConfig()
                }
            }
            .Oooo0 {
                ReportPayload.collectDeviceInfo(CleanerApplication.get())
            }
            .OooOOOO(TextDecoder.decode(""))
            .OooOOOo()
        // Returns whatever the last call of the builder chain produced.
        return builder
    }

    override fun onAppStart(application: Application?) {
        // Hands the application, which may be null, to KeepAliveBootstrap, which decides whether
        // to proceed.
        KeepAliveBootstrap.initIfAllowed(application)
    }

    override fun onAppCreate(application: Application?) {
        // These two SdkFacade settings are applied before the base onAppCreate, so they are
        // already set when it runs.
        SdkFacade.setUnlockOldStyle2(false)
        SdkFacade.reserved(true)
        super.onAppCreate(application)
        // The lock screen is enabled here; the RxBus handler below may turn it off again,
        // depending on the settings.
        SceneAdSdk.lockScreen().setEnable(true);
        // Each call raises the stored count by one and sends the new value as behavior 1070; a
        // stored 4 becomes 5 and triggers with "5". The last setCount writes that same value
        // again.
        SdkFacade.setShownCountHandler2 {
            BehaviorCounter.setCount(BehaviorCounter.getCount() + 1L)
            val s = BehaviorCounter.getCount()
            SceneAdSdk.triggerBehavior(1070, s.toString())
            LogUtils.log(TextDecoder.decode("") + s)
            BehaviorCounter.setCount(s)
        }
        SdkFacade.setSysShowFlowAd(true)
        // Config loading and the ready state are set before the RxBus subscriber exists, so any
        // settings event sees them already set.
        ConfigLoader.setEnabled(true)
        InitState.setReady(true)
        PageEventTracker.trackView(TextDecoder.decode(""))
        // Applies the lock screen settings once the settings event arrives
        RxBus.getDefault().subscribe { switch: Boolean? ->
            if (CommonSettingConfig.getInstance().isNewSceneEnabled()) {
                // Runs on every event, whatever the lock screen mode.
                SdkFacade.setNewSceneOSEnable2(true)
            }
            if (TextDecoder.decode("") != TextDecoder.decode("")) {
                return@subscribe
            }
            // In modes 1 and 2 the lock screen is turned off unless the cached flag is set, in
            // which case only a detailed event is tracked; in any other mode a detailed event is
            // tracked only when the flag is set.
            if (CommonSettingConfig.getInstance().getLockScreenMode() == 1 || CommonSettingConfig.getInstance().getLockScreenMode() == 2) {
                if (!SettingsCache.isCachedFlag()) {
                    // Stops the helper first, then disables the SDK lock screen that was enabled
                    // earlier in this method.
                    LockScreenHelper.stop();
                    SceneAdSdk.lockScreen().setEnable(false);
                    PageEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                } else {
                    PageEventTracker.trackDetailed(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
            } else {
                if (SettingsCache.isCachedFlag()) {
                    PageEventTracker.trackDetailed(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
            }
        }

        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        // Receivers are prepared, registered and then attached in that order, and only while the
        // cached flag is unset.
        if (!SettingsCache.isCachedFlag()) {
            ReceiverRegistry.prepare()
            ReceiverRegistry.registerReceiver(CommonApp.getInstance().getApplication());
            ReceiverRegistry.attach(CommonApp.getInstance().getApplication());
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        } else {
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        }

        if (!SettingsCache.isCachedFlag()) {
            // The notification is refreshed only when it is not already showing, and only while
            // the cached flag is unset.
            if (!AppStateUtils.isNotificationShowing(CommonApp.getInstance().getApplication())) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
                val manager: INotificationProvider = FeatureConfigManager.getInstance().getNotificationProvider()
                manager.updateNotification(CommonApp.getInstance().getApplication(), -1, true, true)
            }
        }
        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun setupAdTracking(application: Application?) {
        if (application != null) {
            // The base tracking setup is skipped entirely when the application is null.
            super.setupAdTracking(application)
        }
    }

    override fun onAppResume(application: Application?) {
        // With the cached flag set, resume does nothing at all; otherwise the base class handles
        // it.
        if (SettingsCache.isCachedFlag()) {
            return
        } else {
            super.onAppResume(application)
        }
    }


    /**
     * Runs the base setChannel, then the same sequence as onAppCreate, so the two entry points
     * leave the SDKs in the same state and a change to one should be mirrored in the other. Each
     * call adds its own RxBus subscriber.
     */
    override fun setChannel(application: Application?, channel: String?) {
        SdkFacade.setUnlockOldStyle2(false)
        SdkFacade.reserved(true)
        super.setChannel(application, channel)
        SceneAdSdk.lockScreen().setEnable(true);
        SdkFacade.setShownCountHandler2 {
            BehaviorCounter.setCount(BehaviorCounter.getCount() + 1L)
            val s = BehaviorCounter.getCount()
            SceneAdSdk.triggerBehavior(1070, s.toString())
            LogUtils.log(TextDecoder.decode("") + s)
            BehaviorCounter.setCount(s)
        }
        SdkFacade.setSysShowFlowAd(true)
        ConfigLoader.setEnabled(true)
        InitState.setReady(true)
        PageEventTracker.trackView(TextDecoder.decode(""))
        // Applies the lock screen settings once the settings event arrives
        RxBus.getDefault().subscribe { switch: Boolean? ->
            if (CommonSettingConfig.getInstance().isNewSceneEnabled()) {
                SdkFacade.setNewSceneOSEnable2(true)
            }
            if (TextDecoder.decode("") != TextDecoder.decode("")) {
                return@subscribe
            }
            if (CommonSettingConfig.getInstance().getLockScreenMode() == 1 || CommonSettingConfig.getInstance().getLockScreenMode() == 2) {
                if (!SettingsCache.isCachedFlag()) {
                    LockScreenHelper.stop();
                    SceneAdSdk.lockScreen().setEnable(false);
                    PageEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                } else {
                    PageEventTracker.trackDetailed(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
            } else {
                if (SettingsCache.isCachedFlag()) {
                    PageEventTracker.trackDetailed(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""))
                }
            }
        }

        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        if (!SettingsCache.isCachedFlag()) {
            ReceiverRegistry.prepare()
            ReceiverRegistry.registerReceiver(CommonApp.getInstance().getApplication());
            ReceiverRegistry.attach(CommonApp.getInstance().getApplication());
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        } else {
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
        }

        if (!SettingsCache.isCachedFlag()) {
            if (!AppStateUtils.isNotificationShowing(CommonApp.getInstance().getApplication())) {
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
                val manager: INotificationProvider = FeatureConfigManager.getInstance().getNotificationProvider()
                manager.updateNotification(CommonApp.getInstance().getApplication(), -1, true, true)
            }
        }
        SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    private fun loadChannel(): Boolean {
        // Reads the channel through ApkChannelReader, discards the value and always returns true.
        ApkChannelReader.getChannel(CommonApp.getInstance().getContext())
        return true
    }
}
