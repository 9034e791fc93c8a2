/*
 * Builds the result view shown after an action: a styled headline plus a short list of follow-up
 * feature cards. createView drives the flow: CleanResultViewFactory makes the container,
 * buildItemList picks the cards, createSpanText builds the headline pair, and bind fills the
 * container with both. Cards are chosen from the overlay permission state and from LastActionTimes
 * timestamps compared with the shared, mutable checkInterval. Several numbers are randomized on
 * every call, so two views for the same type can differ.
 */
package unnamed

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.junkclean.bean.CleanResultDataBean

import kotlin.random.Random

/**
 * 【清理结果】处理辅助类
 */
object CleanResultHelper {
    @JvmField
    val FIX_DESCRIPTION = TextDecoder.decode("")

    /**
     * Type ids arrive as i in createView and select branches in createItem, getTextForType and
     * createSpanText; an id with no branch falls to that method's else case.
     */
    const val TYPE_FILE_SIZE = 9 //文件占用
    const val TYPE_CPU = 1 //CPU散热
    const val TYPE_POWER = 2 //省电
    const val TYPE_3 = 3
    const val TYPE_5 = 5
    const val TYPE_4 = 4
    const val TYPE_7 = 7
    const val TYPE_8 = 8
    const val TYPE_BOOST = 10 //应用加速
    const val TYPE_SAFE = 11 //手机安全
    const val TYPE_12 = 12
    const val VIEW_TYPE_CLEAN_RESULT = 888
    const val TYPE_FIX = 13
    const val TYPE_999 = 999
    const val TYPE_15 = 15
    const val TYPE_14 = 14
    @JvmField
    val ROUTER_PATH_FIX = TextDecoder.decode("")
    @JvmField
    val ROUTER_PATH_BOOST = TextDecoder.decode("")
    @JvmField
    val ROUTER_PATH_SAFE = TextDecoder.decode("")
    @JvmField
    val ROUTER_PATH_POWER = TextDecoder.decode("")
    /**
     * Milliseconds, 600000 by default; as a public var, any change applies to every later isStale
     * check.
     */
    var checkInterval = 10 * 60 * 1000 // 默认10分钟

    /**
     * Always the constant 888, whatever type the view was built for.
     */
    val viewType: Int
        get() = VIEW_TYPE_CLEAN_RESULT

    /**
     * Joins one shared prefix with a type-specific suffix; TYPE_FIX reads FIX_DESCRIPTION, and
     * unlisted ids such as TYPE_5 or TYPE_8 get the else suffix.
     */
    private fun getTextForType(i: Int): String {
        val prefix = TextDecoder.decode("")
        val suffix = when (i) {
            TYPE_CPU -> TextDecoder.decode("")
            TYPE_POWER -> TextDecoder.decode("")
            TYPE_3 -> TextDecoder.decode("")
            TYPE_4 -> TextDecoder.decode("")
            TYPE_BOOST -> TextDecoder.decode("")
            TYPE_SAFE -> TextDecoder.decode("")
            TYPE_7 -> TextDecoder.decode("")
            TYPE_FILE_SIZE -> TextDecoder.decode("")
            TYPE_12 -> TextDecoder.decode("")
            TYPE_FIX -> FIX_DESCRIPTION
            else -> TextDecoder.decode("")
        }
        return prefix + suffix
    }

    /**
     * Builds one feature card per type, each with its own icon and router path; an id without a
     * branch gets a card with empty texts, icon 0 and the safe route.
     */
    private fun createItem(i: Int): CleanResultItem {
        return when (i) {
            TYPE_CPU -> {
                val title = TextDecoder.decode("")
                val subTitle = TextDecoder.decode("")
                val short = TextDecoder.decode("")
                CleanResultItem(title, subTitle, R.mipmap.ic_clean_result_cpu, short, TextDecoder.decode(""), getTextForType(i), ROUTER_PATH_FIX, TextDecoder.decode(""))
            }
            TYPE_POWER -> {
                // random on an IntRange includes both ends, so the title starts with 5, 6, 7 or 8.
                val title = (5..8).random(Random).toString() + TextDecoder.decode("")
                val subTitle = TextDecoder.decode("")
                val short = TextDecoder.decode("")
                CleanResultItem(title, subTitle, R.mipmap.ic_clean_result_power, short, TextDecoder.decode(""), getTextForType(i), ROUTER_PATH_POWER, TextDecoder.decode(""))
            }
            TYPE_BOOST -> {
                val title = TextDecoder.decode("")
                val subTitle = TextDecoder.decode("")
                val short = TextDecoder.decode("")
                CleanResultItem(title, subTitle, R.mipmap.ic_clean_result_boost, short, TextDecoder.decode(""), getTextForType(i), ROUTER_PATH_BOOST, TextDecoder.decode(""))
            }
            TYPE_SAFE -> {
                val title = TextDecoder.decode("")
                val subTitle = TextDecoder.decode("")
                val short = TextDecoder.decode("")
                Triple(title, subTitle, TextDecoder.decode(""))
                CleanResultItem(title, subTitle, R.mipmap.ic_clean_result_safe, short, TextDecoder.decode(""), getTextForType(i), ROUTER_PATH_SAFE, TextDecoder.decode(""))
            }
            // 文件占用类型与修复类型使用同一条目
            TYPE_FIX, TYPE_FILE_SIZE -> {
                // TYPE_FILE_SIZE reuses the fix card, including the TYPE_FIX text and fix route;
                // the count, 200 to 800 inclusive, sits between two decoded pieces of the title.
                val randomCount = (200..800).random(Random)
                val title = TextDecoder.decode("") + randomCount + TextDecoder.decode("")
                val subTitle = TextDecoder.decode("")
                val short = TextDecoder.decode("")
                CleanResultItem(title, subTitle, R.mipmap.ic_clean_result_fix, short, TextDecoder.decode(""), getTextForType(TYPE_FIX), ROUTER_PATH_FIX, TextDecoder.decode(""))
            }
            else -> {
                CleanResultItem("", "", 0, "", "", getTextForType(i), ROUTER_PATH_SAFE, TextDecoder.decode(""))
            }
        }
    }

    /**
     * 设置显示文本，需要富文本的地方就进行处理
     */
    private fun createSpanText(i: Int, bean: Any): Pair<SpannableStringBuilder, String> {
        // Returns the headline as a styled builder plus a plain second line; SpanUtils applies
        // setFontSize, setBold and setForegroundColor to the segment appended just before them, so
        // only that segment gets the style.
        return when (i) {
            TYPE_BOOST -> {
                // bean is only turned into text here, so any object works; the app name from
                // AppContext is placed inside the second line.
                val ssb = SpanUtils.with(null).append(bean.toString() + TextDecoder.decode(""))
                        .setFontSize(SizeUtils.dp2px(21f)).setBold().append(TextDecoder.decode("")).create()

                Pair(ssb, TextDecoder.decode("") + "${AppContext.getAppName(AppContext.getContext())}" + TextDecoder.decode(""))
            }
            TYPE_POWER -> {
                // 11 to 35 inclusive, shown as, for example, "23%" in the enlarged bold segment.
                val percent = (11..35).random(Random)
                val ssb = SpanUtils.with(null).append(TextDecoder.decode(""))
                        .append(percent.toString() + "%").setFontSize(SizeUtils.dp2px(21f))
                        .setBold().create()
                Pair(ssb, TextDecoder.decode(""))
            }
            TYPE_CPU -> {
                val ssb = SpanUtils.with(null).append(TextDecoder.decode(""))
                        .append(bean.toString()).setFontSize(SizeUtils.dp2px(21f))
                        .setBold().create()
                Pair(ssb, TextDecoder.decode(""))
            }
            TYPE_14 -> {
                // bean must be a CleanResultDataBean here, or the cast throws ClassCastException;
                // the first two parts of the split size are joined and followed by a space.
                val pairFileSize = FileSizeFormatter.splitFileSize((bean as CleanResultDataBean).getFileSize(), 1)
                val ssb = SpanUtils.with(null).append(TextDecoder.decode("")).
                        setForegroundColor(TextDecoder.decode("").let { if (it.isEmpty()) Color.TRANSPARENT else Color.parseColor(it) }).
                        append("${pairFileSize[0]}${pairFileSize[1]} ").
                        create()
                Pair(ssb, TextDecoder.decode(""))
            }
            TYPE_SAFE -> {
                val ssb = SpanUtils.with(null)
                        .append(TextDecoder.decode(""))
                        .setFontSize(SizeUtils.dp2px(21f))
                        .setBold()
                        .create()
                Pair(ssb, TextDecoder.decode(""))
            }
            TYPE_FILE_SIZE -> {
                val pairFileSize = FileSizeFormatter.splitFileSize((bean as CleanResultDataBean).getFileSize(), 1)
                val ssb = SpanUtils.with(null).append("${pairFileSize[0]}${pairFileSize[1]} ")
                        .setFontSize(SizeUtils.dp2px(21f))
                        .setBold().append(TextDecoder.decode("")).create()
                // 10 to 30 inclusive, appended with a percent sign to the plain second line.
                val percent = (10..30).random(Random)
                Pair(ssb, TextDecoder.decode("") + percent + "%")
            }
            else -> Pair(SpanUtils.with(null).append("").create(), "")
        }
    }

    // 距上次执行已超过检测间隔，且列表中条目少于2个时才加入
    private fun isStale(lastTime: Long, currentCount: Int): Boolean {
        // With the default 600000 ms, a timestamp 900000 ms old passes while one 300000 ms old
        // does not; once two cards are listed, no check adds more.
        return System.currentTimeMillis() - lastTime > checkInterval && currentCount < 2
    }

    /**
     * Fills at most two cards in fixed priority: the fix card when overlays cannot be drawn, then
     * boost, power, CPU and safe as each is stale. Example: overlay denied with boost and power
     * both stale gives fix then boost. Boost is added when nothing qualified, so the list is never
     * empty.
     */
    private fun buildItemList(i: Int): ArrayList<CleanResultItem> {
        val items = ArrayList<CleanResultItem>()

        val isShowSuspensionWindowPermission = !OverlayPermissionUtils.canDrawOverlays(AppContext.getContext())
        if (isShowSuspensionWindowPermission) {
            val item = createItem(TYPE_FIX)
            items.add(item)
        }
        if (isStale(LastActionTimes.getInstance().getPhoneBootTime(), items.size)) {
            items.add(createItem(TYPE_BOOST))
        }
        if (isStale(LastActionTimes.getInstance().getPowerSavingTime(), items.size)) {
            items.add(createItem(TYPE_POWER))
        }
        if (isStale(LastActionTimes.getInstance().getCpuCoolerTime(), items.size)) {
            items.add(createItem(TYPE_CPU))
        }
        if (isStale(LastActionTimes.getInstance().getVirusCleanTime(), items.size)) {
            items.add(createItem(TYPE_SAFE))
        }

        //兜底，避免列表为空
        if (items.size == 0) {
            items.add(createItem(TYPE_BOOST))
        }
        return items
    }

    /**
     * The container must exist before bind fills it; the cards and headline are rebuilt on every
     * call, so their random numbers change between calls.
     */
    fun createView(parent: ViewGroup, bean: Any, i: Int): View {
        val viewFactory = CleanResultViewFactory(i)
        val containerView = viewFactory.create(parent)
        val itemList = buildItemList(i)
        val pairText = createSpanText(i, bean)
        containerView.bind(pairText, itemList, i)
        return containerView
    }
}
