/*
 * Sends analytics events built as JSON objects through SensorsEventTracker and runs a two-part
 * color animation on a gradient layout. Each report method fills six fields, the last holding the
 * tracker's common parameters, then passes the object to trackEvent. A JSONException is only
 * printed, so that event is skipped. The animation shares no state with the reporting.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator

import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.widget.GradientDrawableConstraintLayout

import org.json.JSONException
import org.json.JSONObject

/**
 * 渐变色布局工具类 | 负责数据上报与动画处理
 */
object GradientAnalyticsHelper {
    /**
     * 输出统一日志格式
     * @param prefix 日志标签
     * @param content 日志内容
     */
    fun logMessage(prefix: String, content: String) {
        // Writes three log lines under one tag, with the caller's content appended to a decoded
        // prefix on the middle line.
        LogUtils.log(prefix, TextDecoder.decode(""))
        LogUtils.log(prefix, TextDecoder.decode("") + content)
        LogUtils.log(prefix, TextDecoder.decode(""))
    }
    /**
     * 上报默认事件
     */
    fun reportDefaultEvent() {
        // All field values here are fixed; nothing from the caller goes into this event.
        try {
            val mapJson = JSONObject()

            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), TextDecoder.decode(""))
            mapJson.put(TextDecoder.decode(""), TextDecoder.decode(""))
            mapJson.put(TextDecoder.decode(""), SensorsEventTracker.getCommonParam())

            SensorsEventTracker.trackEvent(TextDecoder.decode(""), mapJson)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    /**
     * 上报带参数的事件
     */
    fun reportEvent(gradientJson: String) {
        try {
            val mapJson = JSONObject()

            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), TextDecoder.decode(""))
            // The caller's string is stored as a plain string value, not parsed into nested JSON.
            mapJson.put(TextDecoder.decode(""), gradientJson)
            mapJson.put(TextDecoder.decode(""), SensorsEventTracker.getCommonParam())

            SensorsEventTracker.trackEvent(TextDecoder.decode(""), mapJson)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    /**
     * 先记录两个标记，再上报事件
     */
    fun reportSessionEvent() {
        // Both markers are recorded before the event object is built, so they are kept even if
        // building the event fails.
        SensorsEventTracker.recordStart(TextDecoder.decode(""))
        SensorsEventTracker.recordEnd(TextDecoder.decode(""))

        try {
            val mapJson = JSONObject()

            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), "")
            mapJson.put(TextDecoder.decode(""), TextDecoder.decode(""))
            mapJson.put(TextDecoder.decode(""), TextDecoder.decode(""))
            mapJson.put(TextDecoder.decode(""), SensorsEventTracker.getCommonParam())

            SensorsEventTracker.trackEvent(TextDecoder.decode(""), mapJson)
        } catch (exception: JSONException) {
            exception.printStackTrace()
        }
    }

    /**
     * 执行渐变色动画
     */
    fun animateGradientColors(
        startColors: IntArray,
        endColors: IntArray,
        gradientLayout: GradientDrawableConstraintLayout,
        durationMs: Long = 5000L
    ) {
        // ObjectAnimator sets the layout property named by the decoded string through its setter.
        // With three colors, for example, the colors sit at fractions 0, 0.5 and 1, so each step
        // takes half the duration.
        val startAnimation = ObjectAnimator.ofArgb(
            gradientLayout,
            TextDecoder.decode(""),
            *startColors
        ).apply {
            setEvaluator(ArgbEvaluator())
        }

        val endAnimation = ObjectAnimator.ofArgb(
            gradientLayout,
            TextDecoder.decode(""),
            *endColors
        ).apply {
            setEvaluator(ArgbEvaluator())
        }

        AnimatorSet().apply {
            // Both animators start together, and the set's duration replaces each child's own, so
            // with the default 5000 ms both run for five seconds.
            play(startAnimation).with(endAnimation)
            duration = durationMs
            start()
        }
    }
}
