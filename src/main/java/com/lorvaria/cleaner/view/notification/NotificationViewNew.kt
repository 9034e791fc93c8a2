/*
 * Builds the RemoteViews for a notification: it wires each shortcut area to a PendingIntent, shows
 * cached weather, fills two function slots and keeps itself current on a timer. The init block
 * binds the clicks, starts the refresh HandlerThread, fills the weather and the slots, and then
 * replaces the one receiver kept in the companion object with a new one. About every ten seconds,
 * run posts to the main thread, which rechecks the setting and the clean and boost flags, may ask
 * NewNotificationManager to refresh, and schedules the next tick. stopRefresh breaks this loop,
 * and launchFunction maps a shortcut type code to the screen it opens.
 */
package com.lorvaria.cleaner.view.notification

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.RemoteViews

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FlashlightUtils
import com.blankj.utilcode.util.RomUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.view.CircleProgressBar

import unnamed.AppContext
import unnamed.AppNavigator
import unnamed.AppStateUtils
import unnamed.BehaviorCounter
import unnamed.FeatureConfigManager
import unnamed.PageEventTracker
import unnamed.SensorsEventTracker
import unnamed.LastActionTimes
import unnamed.NotifyFuncRepository
import unnamed.MmkvPrefsHelper
import unnamed.TextDecoder
import unnamed.WeatherCache
import unnamed.WeatherCodeHelper

/**
 * Built for the application's package and used as its own Runnable, so the refresh handler can
 * post and remove this same instance as the timer callback.
 */
class NotificationViewNew(layoutId: Int) : RemoteViews(AppContext.getApplication().packageName, layoutId), Runnable {

    private var refreshing = false

    private var progressBar: CircleProgressBar? = null

    //清理标志位
    private var cleanFlag = false

    //省电标志位
    private var boostFlag = false

    /**
     * Background thread whose looper times the periodic refresh. Its handler is created in
     * startRefreshThread.
     */
    private val refreshThread = HandlerThread(TextDecoder.decode(""))
    private var refreshHandler: Handler? = null

    /**
     * The drawable is chosen once per instance by the RomUtils ROM check. The yellow variant below
     * marks slot 1 when the weather data is stale.
     */
    private val normalBackground = if (RomUtils.isXiaomi()) {
        R.drawable.notify_mi_normal
    } else {
        R.drawable.notify_func_item_bg_normal
    }

    private val yellowBackground = if (RomUtils.isXiaomi()) {
        R.drawable.notify_mi_yellow
    } else {
        R.drawable.notify_func_item_bg_yellow
    }

    /**
     * Starting at -1 makes the first updateSetting call store the config value, unless the config
     * itself reports -1.
     */
    private var lastSetting = -1

    /**
     * run hops onto this main-looper handler so the view updates and setting checks happen on the
     * UI thread. stopRefresh clears everything queued on it.
     */
    private val mainHandler: Handler? = Handler(Looper.getMainLooper())

    private val startTime: Long

    /**
     * Clicks are bound before the refresh thread starts and before the content is filled. The
     * first tick runs REFRESH_DELAY_MS after startRefreshThread.
     */
    init {
        initEmpty()
        bindLayoutClick()
        bindPhoneBoost()

        bindCpuCoolerClick()

        bindJunkClean()
        bindPowerSaving()

        startRefreshThread()

        bindWeather()
        bindFunctionItems()
        startTime = AppStateUtils.getCurrentTime()

        // The receiver is kept in the companion object, so building another view first unregisters
        // the receiver left by the previous instance. As a result, no more than one receiver from
        // this class stays registered at a time.
        notificationReceiver?.let {
            AppContext.getApplication().unregisterReceiver(it)
            notificationReceiver = null
        }
        val intentFilter = IntentFilter(TextDecoder.decode(""))
        notificationReceiver = NotificationActionReceiver().also {
            AppContext.getApplication().registerReceiver(it, intentFilter)
        }

        PageEventTracker.trackEvent(TextDecoder.decode(""), "", "")
    }

    /**
     * CPU降温外层容器
     */
    private fun bindCpuCoolerClick() {
        bindClick(R.id.cpu_cooler, NotifyConstants.CPU_COOLER)
    }

    /**
     * The request code is the type code, and the extras are not part of PendingIntent matching.
     * Two views bound with the same type therefore share one PendingIntent, and
     * FLAG_UPDATE_CURRENT makes the last bound position win. For example, a slot whose jumpRootKey
     * is 4 and whose position is 2 also changes the extra behind cpu_cooler.
     */
    @JvmOverloads
    private fun bindClick(viewId: Int, type: Int, position: Int = NotifyConstants.ITEM_INDEX_1) {
        // 类型 1 经由中转 Activity 打开，其余类型发送广播
        if (type == 1) {
            // Type 1 opens NotificationTaskAffinityTransitionActivity from the application
            // context. FLAG_ACTIVITY_NEW_TASK is required when an activity is started from outside
            // an activity.
            val intent = Intent().apply {
                setClass(
                    AppContext.getApplication(),
                    NotificationTaskAffinityTransitionActivity::class.java
                )
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(TextDecoder.decode(""), type)
                putExtra(TextDecoder.decode(""), position)
            }
            val pendingIntent = PendingIntent.getActivity(
                AppContext.getApplication(),
                type,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(viewId, pendingIntent)
        } else {
            // Every other type is sent as a broadcast carrying the same type and position extras.
            val intent = Intent(TextDecoder.decode("")).apply {
                putExtra(TextDecoder.decode(""), type)
                putExtra(TextDecoder.decode(""), position)
            }
            val pendingIntent = PendingIntent.getBroadcast(
                AppContext.getApplication(),
                type,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            setOnClickPendingIntent(viewId, pendingIntent)
        }
    }

    /**
     * Starts the background looper and schedules the first run after REFRESH_DELAY_MS (10 000 ms).
     * Later runs are scheduled by run itself.
     */
    private fun startRefreshThread() {
        if (refreshThread.isAlive) {
            refreshThread.quit()
        }
        refreshThread.start()

        val refreshHandler = Handler(refreshThread.looper)
        refreshHandler.postDelayed(this, REFRESH_DELAY_MS.toLong())
        this.refreshHandler = refreshHandler
    }

    private fun initEmpty() {
    }

    /**
     * 设置手电筒快捷方式的状态。
     */
    fun setFlashlightState(open: Boolean) {
    }

    /**
     * 绑定手电筒快捷按钮事件。
     */
    private fun updateFlashlight() {
        // If the flashlight query throws, the light counts as off, so the shortcut shows as closed
        // instead of the failure propagating.
        val lighting = try {
            FlashlightUtils.isFlashlightOn()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        setFlashlightState(lighting)
        // Type 1 sends the flashlight tap through the activity branch of bindClick.
        bindClick(R.id.flashlight, 1)
    }

    /**
     * Only slot 2's background is reset here. Slot 1's background and warning are left to
     * bindWeather, which runs just before this call in init.
     */
    private fun bindFunctionItems() {
        val item1 = NotifyFuncRepository.getItem(NotifyConstants.SLOT_FUNC_1)
        bindClick(R.id.notify_bg_fun1, item1.jumpRootKey, NotifyConstants.ITEM_INDEX_1)
        setImageViewResource(R.id.notify_fun_icon1, item1.icon)
        setTextViewText(R.id.notify_fun_name1, item1.name)

        val item2 = NotifyFuncRepository.getItem(NotifyConstants.SLOT_FUNC_2)
        bindClick(R.id.notify_bg_fun2, item2.jumpRootKey, NotifyConstants.ITEM_INDEX_2)
        setImageViewResource(R.id.notify_fun_bg2, normalBackground)
        setImageViewResource(R.id.notify_fun_icon2, item2.icon)
        setTextViewText(R.id.notify_fun_name2, item2.name)
    }

    /**
     * 绑定通知栏整体点击事件。
     */
    private fun bindLayoutClick() {
        // Type 2 with position 0 sends a tap on the whole layout as a broadcast.
        bindClick(R.id.notify_layout, 2, 0)
    }

    /**
     * 绑定一键加速按钮事件。
     */
    private fun bindPhoneBoost() {
        // Calling updateSetting with true stores the first setting value during construction.
        updateSetting(true)
        bindClick(R.id.phone_boost, NotifyConstants.PHONE_BOOST)
    }

    /**
     * 绑定垃圾清理点击事件。
     */
    private fun bindJunkClean() {
        bindClick(R.id.junk_clean, NotifyConstants.JUNK_CLEAN)
        updateCleanFlag(true)
    }

    /**
     * 绑定省电大师点击事件。
     */
    private fun bindPowerSaving() {
        bindClick(R.id.power_saving, NotifyConstants.POWER_SAVING)
        updateBoostFlag(true)
    }

    /**
     * Reloads one slot from the repository and returns it to its normal look. For slot 1 this also
     * hides the weather warning that bindWeather may have shown. Positions other than 1 and 2
     * change nothing. The slot number is passed as the position extra, and it matches ITEM_INDEX_1
     * and ITEM_INDEX_2 because both pairs are 1 and 2.
     */
    fun refreshFuncItem(position: Int) {
        when (position) {
            NotifyConstants.SLOT_FUNC_1 -> {
                val item1 = NotifyFuncRepository.getItem(position) // 重新请求功能项
                bindClick(R.id.notify_bg_fun1, item1.jumpRootKey, position)
                setImageViewResource(R.id.notify_fun_bg1, normalBackground)
                setImageViewResource(R.id.notify_fun_icon1, item1.icon)
                setViewVisibility(R.id.notify_fun_warning1, View.GONE)
                setTextViewText(R.id.notify_fun_name1, item1.name)
            }
            NotifyConstants.SLOT_FUNC_2 -> {
                val item2 = NotifyFuncRepository.getItem(position) // 重新请求功能项
                bindClick(R.id.notify_bg_fun2, item2.jumpRootKey, position)
                setImageViewResource(R.id.notify_fun_bg2, normalBackground)
                setImageViewResource(R.id.notify_fun_icon2, item2.icon)
                setTextViewText(R.id.notify_fun_name2, item2.name)
            }
        }
    }

    val isRefreshing: Boolean
        get() = refreshing

    /**
     * Removes the pending tick and every main-thread post, including a run body already queued, so
     * no further tick is scheduled. The HandlerThread itself is not quit here.
     */
    fun stopRefresh() {
        refreshHandler?.removeCallbacks(this)
        mainHandler?.removeCallbacksAndMessages(null)
    }

    fun refreshFuncItemsIfDue() {
        val currentTime = System.currentTimeMillis()
        val lastRefreshTime = BehaviorCounter.getLastFuncRefreshTime()
        // 6 小时内不重复刷新
        if (currentTime - lastRefreshTime < 21600000L) {
            return
        }

        // The timestamp is saved before the slots are rebound, so an exception while binding still
        // delays the next attempt by six hours.
        BehaviorCounter.setLastFuncRefreshTime(System.currentTimeMillis())

        val item1 = NotifyFuncRepository.getItem(NotifyConstants.SLOT_FUNC_1)
        bindClick(R.id.notify_bg_fun1, item1.jumpRootKey, NotifyConstants.ITEM_INDEX_1)
        setImageViewResource(R.id.notify_fun_icon1, item1.icon)
        setTextViewText(R.id.notify_fun_name1, item1.name)

        val item2 = NotifyFuncRepository.getItem(NotifyConstants.SLOT_FUNC_2)
        bindClick(R.id.notify_bg_fun2, item2.jumpRootKey, NotifyConstants.ITEM_INDEX_2)
        setImageViewResource(R.id.notify_fun_bg2, normalBackground)
        setImageViewResource(R.id.notify_fun_icon2, item2.icon)
        setTextViewText(R.id.notify_fun_name2, item2.name)
    }

    /**
     * Reloads the config and compares its value with lastSetting. An unchanged value returns
     * early, and a new one is stored.
     */
    @SuppressLint("SetTextI18n")
    fun updateSetting(isUsePrefs: Boolean) {
        CommonSettingConfig.getInstance().refreshConfig()
        val currentSetting = CommonSettingConfig.getInstance().settingValue
        if (currentSetting == lastSetting) {
            return
        }
        lastSetting = currentSetting

    }

    /**
     * 根据上次清理时间更新清理标志位。
     */
    @SuppressLint("SetTextI18n")
    fun updateCleanFlag(isUsePref: Boolean) {
        val lastTime = LastActionTimes.getInstance().junkCleanTime
        // The test is strict. A clean 3 h ago gives 10 800 000 > 7 200 000, so the flag is true,
        // while exactly 2 h gives false.
        val shouldShow = System.currentTimeMillis() - lastTime > TWO_HOURS_MS
        if (shouldShow != cleanFlag || isUsePref) {
            cleanFlag = shouldShow
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateBoostFlag(isUsePref: Boolean) {
        // Uses the same two-hour rule as updateCleanFlag, but reads the last power-saving time.
        val lastTime = LastActionTimes.getInstance().powerUserSavingTime
        val shouldShow = System.currentTimeMillis() - lastTime > TWO_HOURS_MS
        if (shouldShow != boostFlag || isUsePref) {
            boostFlag = shouldShow
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindWeather() {
        val weatherJson = WeatherCache.getCachedWeatherJson()
        // If the cache is null or empty, the JSON fails to parse, or it has no realTimeWeather,
        // the weather views keep whatever they showed before.
        if (weatherJson.isNullOrEmpty()) {
            return
        }

        val weatherBean = try {
            JSON.parseObject(weatherJson, GeneralWeatherBean::class.java)?.realTimeWeather
        } catch (ignored: Exception) {
            null
        }

        if (weatherBean == null) {
            return
        }

        setTextViewText(
            R.id.notify_location_title,
            WeatherCache.getLocationTitle(CommonApp.getInstance().currentWeatherSource)
        )
        setImageViewResource(R.id.notify_weather_icon, WeatherCodeHelper.getWeatherIcon(weatherBean.skyconType))
        if (RomUtils.isXiaomi()) {
            // When the ROM check is true, the temperature view shows temperature minus 3 to plus
            // 1, so 20 becomes "17/21". Otherwise the temperature view shows the single value, and
            // the same range follows the sky text in the state view, joined by a decoded
            // separator.
            setTextViewText(R.id.notify_temp_du, "${weatherBean.temperature - 3}/${weatherBean.temperature + 1}")
            setTextViewText(R.id.notify_weather_state, weatherBean.skycon)
        } else {
            setTextViewText(R.id.notify_temp_du, "${weatherBean.temperature}")
            setTextViewText(R.id.notify_weather_state, "${weatherBean.skycon} ${weatherBean.temperature - 3}${TextDecoder.decode("")}${weatherBean.temperature + 1}")
        }
        val currentTime = System.currentTimeMillis()
        // Slot 1 turns yellow and shows its warning when the last weather refresh is at least 3
        // 600 000 ms (one hour) old. A refresh 59 minutes old keeps the normal look.
        val needShowRefresh = (currentTime - BehaviorCounter.getLastWeatherRefreshTime() >= 1000 * 60 * 60)
        if (needShowRefresh) {
            setImageViewResource(R.id.notify_fun_bg1, yellowBackground)
            setViewVisibility(R.id.notify_fun_warning1, View.VISIBLE)
        } else {
            setImageViewResource(R.id.notify_fun_bg1, normalBackground)
            setViewVisibility(R.id.notify_fun_warning1, View.GONE)
        }
    }

    /**
     * Runs on the refresh thread but only posts work. The body runs on the main thread and
     * schedules the next tick from there, so each interval is 10 s plus any main-thread delay.
     * NewNotificationManager is asked to refresh only when isNotifyEnabled is false.
     */
    override fun run() {
        mainHandler?.post {
            updateSetting(false)
            updateCleanFlag(false)
            updateBoostFlag(false)
            if (!FeatureConfigManager.getInstance().config.isNotifyEnabled) {
                NewNotificationManager.getInstance().refreshIfNeeded()
            }
            refreshHandler?.postDelayed(this@NotificationViewNew, REFRESH_DELAY_MS.toLong())
        }
    }

    /**
     * The shortcut type codes 4, 8, 16 and 32 are distinct powers of two. In bindClick, a type
     * value of 1 selects the activity branch.
     */
    object NotifyConstants {
        const val SLOT_FUNC_1: Int = 1                // 第一个功能位
        const val SLOT_FUNC_2: Int = 2                // 第二个功能位
        const val JUNK_CLEAN: Int = 8                 // 垃圾清理
        const val CPU_COOLER: Int = 4                 // CPU 降温
        const val POWER_SAVING: Int = 16              // 真省电
        const val PHONE_BOOST: Int = 32               // 一键加速
        const val ITEM_INDEX_1: Int = 1               // 第一项
        const val ITEM_INDEX_2: Int = 2               // 第二项

        @JvmField
        val ACTION_NOTIFY: String = TextDecoder.decode("")
        @JvmField
        val EXTRA_TYPE: String = TextDecoder.decode("")
        @JvmField
        val EXTRA_POSITION: String = TextDecoder.decode("")
    }

    companion object {
        private var notificationReceiver: NotificationActionReceiver? = null

        /**
         * 1000 × 60 × 60 × 2 = 7 200 000 ms.
         */
        private const val TWO_HOURS_MS: Long = 1000 * 60 * 60 * 2L
        private const val REFRESH_DELAY_MS: Int = 1000 * 10

        @JvmStatic
        fun launchFunction(context: Context, type: Int) {
            SensorsEventTracker.trackAction(TextDecoder.decode(""))
            when (type) {
                NotifyConstants.CPU_COOLER -> {
                    AppNavigator.openCpuCooler(context)
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                }
                NotifyConstants.JUNK_CLEAN -> {
                    AppNavigator.openJunkCleanDirect(context, TextDecoder.decode(""))
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                }
                NotifyConstants.POWER_SAVING -> {
                    AppNavigator.openCpuCoolerDirect(context)
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                }
                NotifyConstants.PHONE_BOOST -> {
                    val intentUserPowerSaving = Intent().apply {
                        setClass(context, NewQuickenActivity::class.java)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    AppNavigator.startActivitySafely(context, intentUserPowerSaving)
                    MmkvPrefsHelper.putString(context, TextDecoder.decode(""), TextDecoder.decode(""))
                }
            }
        }
    }
}
