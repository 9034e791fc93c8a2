/*
 * Builds the three sections of a home screen (a top scan banner, a middle list of feature cards
 * and a bottom list of tool cards) and publishes each through its own LiveData. The init block
 * fills all three once, and refreshData later changes the existing items in place and posts them
 * again. Each card's state comes from comparing a stored last-action timestamp with a fixed window
 * through isDirty: 10 minutes for the junk banner and 30 minutes for most cards. The banner's
 * figures come from a TimerTask that steps through the installed-package list every 100 ms and
 * adds random sizes, while a memory cleanup callback supplies the memory pair the task needs
 * before it can finish. All publishing goes through postValue, so it can happen from background
 * threads.
 */
package com.lorvaria.cleaner.module.home.index.model

import android.app.Activity
import android.content.pm.PackageInfo
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.cleanupexpert.R
import com.lorvaria.cleaner.module.home.index.data.HomeMiddleFeatureItem
import com.lorvaria.cleaner.module.home.index.data.HomeToolsItem
import com.lorvaria.cleaner.module.home.index.data.HomeTopScanData
import com.lorvaria.cleaner.module.home.index.fragment.CleanModuleFragment
import com.lorvaria.cleaner.module.home.index.fragment.HomeFragmentEx
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.utils.HomeCleanViewState
import com.lorvaria.cleaner.utils.SpanUtil
import com.quavafen.base_clean.core.CleanEngine
import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import unnamed.AppListManager
import unnamed.AppStateUtils
import unnamed.DateUtil
import unnamed.DensityUtils
import unnamed.FileSizeFormatter
import unnamed.LastActionTimes
import unnamed.LogHelper
import unnamed.MainThreadRunner
import unnamed.MemoryFormatter
import unnamed.AppPermissionUtils
import unnamed.TextDecoder
import unnamed.VideoCleanMonitor
import unnamed.VideoJunkSize

/**
 * The primary constructor takes no arguments and every secondary constructor delegates to it, so
 * the property initializers and the init block run before any secondary body assigns activity or
 * fragment; initialisation therefore always sees both as null.
 */
class HomeFragmentViewModel() : ViewModel() {
    constructor(fragment: CleanModuleFragment) : this() {
        this.fragment = fragment
    }

    /**
     * Set to true on every unfinished tick of JunkScanTask and to false when the task finishes;
     * refreshTopData reads it so it does not start a second scan while one is running.
     */
    private var isJunkScanning = false

    /**
     * Guards the memory cleanup call so only one is started at a time; the cleanup callback sets
     * it back to false.
     */
    @Volatile
    var isScan = false

    /**
     * Stays null until the first cleanup callback arrives and is never set back to null, so a
     * later scan can finish as soon as it reaches the last package, using the earlier pair.
     */
    var memory: Pair<String, String>? = null
    var current: MutableLiveData<String> = MutableLiveData()

    /**
     * Starts the memory cleanup only if none is pending, but schedules a new scan timer on every
     * call, whatever isScan says.
     */
    fun generateRandomJunk() {
        if (!isScan) {
            isScan = true
            // The callback formats the returned Long into a pair of strings, stores it in memory
            // and clears isScan; the Boolean argument is ignored.
            CleanEngine.cleanSystemMemory(CommonApp.getInstance().getContext(),
                    { value: Long, _: Boolean ->
                        memory = MemoryFormatter.toSizePair(value)
                        isScan = false
                        LogUtils.d(TextDecoder.decode("") + memory + TextDecoder.decode("") + isScan)
                    }, null)
        }
        //		随机起始包名
        val packageInfos = AppListManager.getInstance(CommonApp.getInstance().getContext()).getInstalledPackages()
        // The start index lies in the first half of the list, so a scan walks at least half the
        // packages; with 41 packages, nextInt(21) gives a start from 0 to 20.
        val index = mRandom.nextInt(packageInfos.size / 2 + 1)
        // One mutable object that every tick of the task updates and posts again.
        val scanData = HomeTopScanData(0L, 1, "", "", null)

        //		开启定时修改任务
        Timer().schedule(JunkScanTask(index, packageInfos, this, scanData), 100L, 100L)
    }

    /**
     * Walks the package list one entry per tick, showing each app name and, when the junk clean is
     * older than 10 minutes, a growing random total. It ends by posting a finished banner once
     * both the list end is reached and the memory pair exists.
     */
    private class JunkScanTask(private var index: Int,
                               private val packages: List<PackageInfo>,
                               private val model: HomeFragmentViewModel,
                               private val scanData: HomeTopScanData)
        : TimerTask() {
        override fun run() {
            // 扫到最后一个包且内存信息已取得时结束
            if (index >= packages.size - 1 && model.memory != null) {
                cancel()
                // The finished banner is a new object with state 2 when the last junk clean is
                // older than 10 minutes and state 3 otherwise. It carries the total size and its
                // text, an empty app name and the memory pair.
                val data = HomeTopScanData(scanData.fileSize,
                        if (model.isDirty(LastActionTimes.getInstance().getJunkCleanTime(), MINUTE_10)) 2 else 3,
                        "", scanData.fileSizeText, model.memory)
                model.topScanData.postValue(data)
                // Clearing the flag lets a later refreshTopData start a new scan.
                model.isJunkScanning = false
                return
            }
            model.isJunkScanning = true
            scanData.state = 1
            scanData.currentAppName = AppUtils.getAppName(packages[index].packageName)
            //10分钟内不累加垃圾大小
            if (model.isDirty(LastActionTimes.getInstance().getJunkCleanTime(), MINUTE_10)) {
                // nextFloat lies in [0,1), so each tick adds a value in [200,600) before toLong
                // truncates it; for example 0 + 0.5*400 + 200 gives 400.
                scanData.fileSize = (scanData.fileSize + (model.mRandom.nextFloat() * 400 + 200)).toLong()
                scanData.fileSizeText = FileSizeFormatter.formatSize(scanData.fileSize)
            } else {
                // Within 10 minutes of the last junk clean, the total is held at zero and its text
                // is replaced by decoded text.
                scanData.fileSize = 0L
                scanData.fileSizeText = TextDecoder.decode("")
            }
            // The index moves forward until the last entry and then stays there, so later ticks
            // show the last package again until the memory pair arrives.
            if (index < packages.size - 1) {
                index++
            } else {
                index = packages.size - 1
            }
            // The same instance is posted on every tick, so observers always receive one shared,
            // changing object.
            model.topScanData.postValue(scanData)
        }
    }

    private var activity: Activity? = null
    /**
     * Assigned only in the secondary constructor bodies, after init has already run.
     */
    private var fragment: Fragment? = null
    /**
     * Holds the middle feature cards; later refreshes change these items in place and post the
     * same list again.
     */
    var middleFeaturesList: MutableLiveData<List<HomeMiddleFeatureItem>> = MutableLiveData()
    /**
     * Holds the bottom tool cards; it is posted twice during init, first with two items and later
     * with four.
     */
    var bottomToolsList: MutableLiveData<List<HomeToolsItem>> = MutableLiveData()
    /**
     * Holds the top banner state: 1 while scanning, 2 for a finished scan with junk shown, 3 when
     * there is nothing to show.
     */
    var topScanData: MutableLiveData<HomeTopScanData> = MutableLiveData()
    /**
     * Shared random source for scan sizes, the scan start index and the figures on the middle
     * cards.
     */
    internal var mRandom: Random = Random()

    constructor(activity: Activity) : this() {
        this.activity = activity
    }

    constructor(fragment: HomeFragmentEx) : this() {
        this.fragment = fragment
    }

    /**
     * Order of setup: the banner is posted first and may start a scan, then the middle and bottom
     * lists are built.
     */
    init {
        initTopData()
        initMiddleData()
        initBottomToolsData()
    }

    /**
     * Nothing happens until the permission check calls back. Result 1 reads the video state:
     * NORMAL sets decoded text, CLEAN puts the stored size text into an HTML format, and any other
     * state leaves msg as it was. Result 2 sets decoded text, and other results change nothing.
     * The list is not posted again here, so observers only see the new msg on the next post.
     */
    private fun asyncRefreshVideoSize(item: HomeMiddleFeatureItem,
                                      fragment: Fragment) {
        AppPermissionUtils.checkFragmentPermissions(fragment) { result ->
            when (result) {
                1 -> {
                    VideoCleanMonitor.checkState { state ->
                        when (state) {
                            HomeCleanViewState.NORMAL ->
                                item.msg = SpannableStringBuilder(TextDecoder.decode(""))
                            HomeCleanViewState.CLEAN -> {
                                val cleanSizeStr = VideoJunkSize.getSizeText()
                                item.msg = Html.fromHtml(String.format(TextDecoder.decode(""), cleanSizeStr))
                            }
                            else -> {
                            }
                        }
                    }
                }
                2 -> item.msg = SpannableStringBuilder(TextDecoder.decode(""))
            }
        }
    }

    /**
     *  构造底部数据
     */
    private fun initBottomToolsData() {
        // This list is changed again later inside the executor runnable and then posted as it is.
        val toolsList: MutableList<HomeToolsItem> = ArrayList()
        val item = HomeToolsItem(TextDecoder.decode(""),
                SpanUtil.builder()
                        .appendColored(TextDecoder.decode(""), SpanUtil.parseColor(TextDecoder.decode("")))
                        .append(TextDecoder.decode("")).build(),
                R.drawable.ic_easy_accelerate_guard_wechat,
                TextDecoder.decode(""),
                2,
                Uri.parse(TextDecoder.decode("")))
        toolsList.add(item)
        val item2 = HomeToolsItem(TextDecoder.decode(""),
                SpanUtil.builder()
                        .append(TextDecoder.decode(""))
                        .appendColored(TextDecoder.decode(""), SpanUtil.parseColor(TextDecoder.decode(""))).build(),
                R.drawable.ic_system_file,
                TextDecoder.decode(""),
                2,
                Uri.parse(TextDecoder.decode("")))
        toolsList.add(item2)
        SpanUtil.builder()
                .append(TextDecoder.decode(""))
                .highlight(TextDecoder.decode(""), SpanUtil.parseColor(TextDecoder.decode("")))
        // Posts a copy with two items, so adding items to toolsList later does not change this
        // first list. Both lists still share item2, though, so setting its spannable later shows
        // up in both.
        bottomToolsList.postValue(ArrayList(toolsList))
        // Reads the installed-package count twice, once for the text and once for the part that is
        // highlighted.
        val asyncInstalledAppCount = SpanUtil.builder()
                .append(AppListManager.getInstance(CommonApp.getInstance().getContext()).getInstalledPackages().size.toString() +
                        TextDecoder.decode(""))
                .highlight(AppListManager.getInstance(CommonApp.getInstance().getContext()).getInstalledPackages().size.toString() + "",
                        SpanUtil.parseColor(TextDecoder.decode("")))
        // The runnable sets item2's message, adds two more tools and posts the original list, so
        // this second post holds four items.
        MainThreadRunner.postToExecutor(Runnable {
            item2.msgSpannable = asyncInstalledAppCount.build()

            toolsList.add(HomeToolsItem(TextDecoder.decode(""),
                    Html.fromHtml(String.format(TextDecoder.decode(""))),
                    R.drawable.ic_temperature,
                    TextDecoder.decode(""),
                    2,
                    Uri.parse(TextDecoder.decode(""))))

            toolsList.add(HomeToolsItem(TextDecoder.decode(""),
                    SpanUtil.builder().append(TextDecoder.decode("")).build(),
                    R.drawable.ic_battery,
                    TextDecoder.decode(""),
                    2,
                    Uri.parse(TextDecoder.decode(""))))
            bottomToolsList.postValue(toolsList)
        })

    }

    /**
     * 构造中部数据
     */
    private fun initMiddleData() {
        val hotCpu = mRandom.nextFloat() * 7 + 8
        val currentHot = String.format(TextDecoder.decode(""), hotCpu)
        val list: MutableList<HomeMiddleFeatureItem> = ArrayList()

        //        加速
        if (isHadBoost) {
            list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                    SpannableStringBuilder(TextDecoder.decode("")),
                    R.drawable.ic_easy_accelerate_blue,
                    TextDecoder.decode(""),
                    false))
        } else {
            // Both ranges include their ends. For g1 = "123" and g2 = "15", the first span covers
            // indices 0 to 6 ("123.15") and the second covers the decoded suffix. Both use 12dp,
            // and the colour span covers the whole string.
            val g1 = (50..400).random().toString()
            val g2 = (10..29).random().toString()
            val currentMemory = g1 + "." + g2 + TextDecoder.decode("")
            val memory = SpannableStringBuilder(currentMemory)
            memory.setSpan(AbsoluteSizeSpan(DensityUtils.dp2px(12f)), 0,
                    g1.length + g2.length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            memory.setSpan(AbsoluteSizeSpan(DensityUtils.dp2px(12f)), g1.length + g2.length + 1,
                    currentMemory.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            memory.setSpan(ForegroundColorSpan(SpanUtil.parseColor(TextDecoder.decode(""))), 0,
                    currentMemory.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            // The card shows this random 10–30% text, not the memory spannable built above.
            val freeMem = SpanUtils.with(null)
                    .append(TextDecoder.decode(""))
                    .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                    .append("${(10..30).random()}%")
                    .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                    .create()
            val text = freeMem
            list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                    text,
                    R.drawable.ic_easy_accelerate,
                    TextDecoder.decode(""),
                    true))
        }

        // The video card can be cleaned when the last video clean is more than 30 minutes ago or
        // never happened (timestamp 0).
        if (isDirty(LastActionTimes.getInstance().getVideoCleanTime(), MINUTE_30)) {
            list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                    Html.fromHtml(String.format(TextDecoder.decode(""), TextDecoder.decode(""))),
                    R.drawable.ic_easy_accelerate_guard_virus,
                    TextDecoder.decode(""),
                    true))
        } else {
            list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                    SpannableStringBuilder(TextDecoder.decode("")),
                    R.drawable.ic_easy_accelerate_guard_virus_blue,
                    TextDecoder.decode(""),
                    false))
        }

        // Only a power-saving time from today goes through the 30-minute check. A time from
        // another day, including 0, always gives the cleanable card with a random percentage.
        if (DateUtil.isSameDay(LastActionTimes.getInstance().getPowerUserSavingTime(), System.currentTimeMillis())) {
            if (isDirty(LastActionTimes.getInstance().getPowerUserSavingTime(), MINUTE_30)) {
                list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                        SpanUtils.with(null)
                                .append(TextDecoder.decode(""))
                                .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                                .append("${(10..30).random()}%")
                                .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                                .create(),
                        R.drawable.ic_power_saving,
                        TextDecoder.decode(""),
                        true))
            } else {
                list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                        SpannableStringBuilder(TextDecoder.decode("")),
                        R.drawable.ic_power_saving_blue,
                        TextDecoder.decode(""),
                        false))
            }
        } else {
            list.add(HomeMiddleFeatureItem(TextDecoder.decode(""),
                    SpanUtils.with(null)
                            .append(TextDecoder.decode(""))
                            .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                            .append("${(10..30).random()}%")
                            .setForegroundColor(SpanUtil.parseColor(TextDecoder.decode("")))
                            .create(),
                    R.drawable.ic_power_saving,
                    TextDecoder.decode(""),
                    true))
        }
        middleFeaturesList.postValue(list)
    }

    /**
     * 初始化顶部扫描数据
     */
    private fun initTopData() {
        // A scanning placeholder (state 1) is posted before refreshTopData, which may post a newer
        // value right away.
        val scanData = HomeTopScanData(0L, 1, "", TextDecoder.decode(""), null)
        topScanData.postValue(scanData)
        refreshTopData()
    }

    /**
     * True only when the last boost is on the same calendar day and no more than 30 minutes ago;
     * for a boost at 10:00, 10:20 gives true and 10:31 gives false.
     */
    private val isHadBoost: Boolean
        get() {
            val nowTime = System.currentTimeMillis()
            val boostTime = AppStateUtils.getLastBoostTime()
            // 当天且30分钟内加速过
            return (DateUtil.isSameDay(boostTime, nowTime) &&
                    nowTime - boostTime <= TIME_INTERVAL_MILLS)
        }

    /**
     * 刷新底部数据
     */
    private fun refreshBottomToolsData() {
        // Each tool is matched by its router URI string, and when takes the first branch whose
        // decoded text is equal. Only unlocked tools are changed: state 2 outside the 30-minute
        // window, state 3 with decoded button text inside it.
        val toolsModels: List<HomeToolsItem>? = bottomToolsList.value
        if (toolsModels != null) {
            for (toolsModel in toolsModels) {
                when (toolsModel.routerUri.toString()) {
                    TextDecoder.decode("")
                    -> if (CommonSettingConfig.getInstance().isPowerSaveUnlocked()) {
                        if (isDirty(LastActionTimes.getInstance().getPowerUserSavingTime(),
                                        MINUTE_30)) {
                            toolsModel.buttonState = 2
                        } else {
                            toolsModel.buttonState = 3
                            toolsModel.buttonText = TextDecoder.decode("")
                        }
                    }
                    TextDecoder.decode("")
                    -> if (CommonSettingConfig.getInstance().isVirusKillUnlocked()) {
                        if (isDirty(LastActionTimes.getInstance().getVirusCleanTime(), MINUTE_30)) {
                            toolsModel.buttonState = 2
                            toolsModel.buttonText = TextDecoder.decode("")
                        } else {
                            toolsModel.buttonState = 3
                            toolsModel.buttonText = TextDecoder.decode("")
                        }
                    }
                    TextDecoder.decode("")
                    -> if (CommonSettingConfig.getInstance().isPowerSaveUnlocked()) {
                        if (isDirty(LastActionTimes.getInstance().getPowerUserSavingTime(), MINUTE_30)) {
                            toolsModel.buttonState = 2
                        } else {
                            toolsModel.buttonState = 3
                            toolsModel.buttonText = TextDecoder.decode("")
                        }
                    }
                }
            }
            // The same list instance is posted again, so observers receive the objects that were
            // just changed.
            bottomToolsList.postValue(toolsModels)
        }
    }

    /**
     * 刷新中部数据
     */
    private fun refreshMiddleData() {
        // Each card is matched by routerPath, and its message, cleanable flag and icon are
        // rewritten from the matching timestamp. Cards that match no branch keep their values.
        val list = middleFeaturesList.value
        if (list != null) {
            for (item in list) {
                when {
                    item.routerPath == TextDecoder.decode("") -> { //微信清理
                        if (isDirty(LastActionTimes.getInstance().getWechatCleanTime(), MINUTE_30)) {
                            // nextFloat*7+8 lies in [8,15), so toInt gives a whole number from 8
                            // to 14.
                            val count = (mRandom.nextFloat() * 7 + 8).toInt().toString()
                            val cpuHotState = String.format(TextDecoder.decode(""), count)
                            item.msg = Html.fromHtml(cpuHotState)
                            item.cleanable = true
                            item.icon = R.drawable.ic_easy_accelerate_guard_wechat
                        } else {
                            item.msg = SpannableStringBuilder(TextDecoder.decode(""))
                            item.cleanable = false
                            item.icon = R.drawable.ic_easy_accelerate_guard_wechat_blue
                        }
                    }
                    item.routerPath == TextDecoder.decode("") -> {
                        if (isDirty(LastActionTimes.getInstance().getVideoCleanTime(), MINUTE_30)) {
                            val cleanSizeStr = String.format(TextDecoder.decode(""),
                                    TextDecoder.decode(""))
                            item.msg = Html.fromHtml(cleanSizeStr)
                            item.cleanable = true
                            item.icon = R.drawable.ic_easy_accelerate_guard_virus
                        } else {
                            item.msg = SpannableStringBuilder(TextDecoder.decode(""))
                            item.cleanable = false
                            item.icon = R.drawable.ic_easy_accelerate_guard_virus_blue
                        }
                    }
                    item.routerPath == TextDecoder.decode("") -> { //加速
                        if (isHadBoost) {
                            item.msg = SpannableStringBuilder(TextDecoder.decode(""))
                            item.cleanable = false
                            item.icon = R.drawable.ic_easy_accelerate_blue
                        } else {
                            // Rebuilds the random memory figure with the same spans as
                            // initMiddleData; here the memory spannable itself becomes the
                            // message.
                            val g1 = (50..400).random().toString()
                            val g2 = (10..29).random().toString()
                            val currentMemory = g1 + "." + g2 + TextDecoder.decode("")
                            val memory = SpannableStringBuilder(currentMemory)
                            memory.setSpan(AbsoluteSizeSpan(DensityUtils.dp2px(12f)), 0, g1.length + g2.length + 1,
                                    Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            memory.setSpan(AbsoluteSizeSpan(DensityUtils.dp2px(12f)), g1.length + g2.length + 1,
                                    currentMemory.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            memory.setSpan(ForegroundColorSpan(SpanUtil.parseColor(TextDecoder.decode(""))), 0,
                                    currentMemory.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                            item.msg = memory
                            item.cleanable = true
                            item.icon = R.drawable.ic_easy_accelerate
                        }
                    }
                    //                        省电
                    item.routerPath == TextDecoder.decode("") -> if (isDirty(LastActionTimes.getInstance().getPowerUserSavingTime(), MINUTE_30)) {
                        // The fixed value 27 is put into the decoded format together with a second
                        // decoded string.
                        val message = String.format(TextDecoder.decode(""),
                                27, TextDecoder.decode(""))
                        item.msg = Html.fromHtml(message)
                        item.icon = R.drawable.ic_power_saving
                        item.cleanable = true
                    } else {
                        item.msg = SpannableStringBuilder(TextDecoder.decode(""))
                        item.icon = R.drawable.ic_power_saving_blue
                        item.cleanable = false
                    }
                }
            }
            middleFeaturesList.postValue(list)
        }
    }

    /**
     * 顶栏部位扫描文件刷新
     */
    private fun refreshTopData() {
        // A scan in progress only leads to a log line. When the junk clean is older than 10
        // minutes, a banner already in state 2 is kept as it is; otherwise a new scan starts.
        if (!isJunkScanning) {
//            缓存超过10分钟时间
            if (isDirty(LastActionTimes.getInstance().getJunkCleanTime(), MINUTE_10)) {
                val scanData = topScanData.value
                if (scanData != null && scanData.state == 2) {
                    LogHelper.logMessage(TextDecoder.decode(""))
                    return
                }
            }
            if (isDirty(LastActionTimes.getInstance().getJunkCleanTime(), MINUTE_10)) {
                //            十分钟 扫描一次
                generateRandomJunk()
                return
            }

            // Reached only within 10 minutes of the last junk clean; for a clean 5 minutes ago,
            // this posts state 3 with a zero size.
            val junkScanData = HomeTopScanData(0L, 3, "", "", null)
            topScanData.postValue(junkScanData)
        } else {
            LogHelper.logMessage(TextDecoder.decode(""))
        }
    }

    /**
     * Changes only the first tool whose URI string equals routerPath: it sets state 2, and for the
     * two matched paths also the button text and an unlocked flag. The list is posted again even
     * when nothing matched.
     */
    fun postUnlockResult(routerPath: String) {
        val modelList = bottomToolsList.value
        if (modelList != null) {
            for (model in modelList) {
                if (model.routerUri.toString() != routerPath) {
                    continue
                }

                model.buttonState = 2
                if (routerPath == TextDecoder.decode("")) {
                    model.buttonText = TextDecoder.decode("")
                    CommonSettingConfig.getInstance().setVirusKillUnlocked(true)
                } else if (routerPath == TextDecoder.decode("")) {
                    model.buttonText = TextDecoder.decode("")
                    CommonSettingConfig.getInstance().setCpuCoolUnlocked(true)
                }
                break
            }
            bottomToolsList.postValue(modelList)
        }
    }

    /**
     * 刷新数据源，依次刷新中部、底部、顶部
     */
    fun refreshData() {
        refreshMiddleData()
        refreshBottomToolsData()
        // Runs last and may start the scan timer, which keeps posting banner updates after
        // refreshData returns.
        refreshTopData()
    }

    /**
     * True for a zero timestamp or when more than refreshTime has passed. With a 600000 window,
     * exactly 600000 ms gives false and 600001 gives true; a timestamp in the future gives a
     * negative difference and so false.
     */
    fun isDirty(visitTime: Long, refreshTime: Long): Boolean {
        return (visitTime == 0L
                || System.currentTimeMillis() - visitTime > refreshTime)
    }

    companion object {

        /**
         * Same value as MINUTE_30; only isHadBoost uses it.
         */
        private const val TIME_INTERVAL_MILLS = 1800000L//30分钟

        //10分钟内不刷新清理窗口
        const val MINUTE_10 = 600000L
        //30分钟内不用刷新窗口
        const val MINUTE_30 = 1800000L
    }
}
