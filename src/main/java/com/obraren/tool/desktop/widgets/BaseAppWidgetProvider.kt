/*
 * Gives home-screen widget providers a common parent whose six lifecycle callbacks first run the
 * AppWidgetProvider default and then send one event through SensorsEventTracker, with both
 * arguments produced by TextDecoder. The companion object adds three static builders for activity,
 * broadcast and service PendingIntents. Each builder passes the same four arguments to
 * PushAutoTrackHelper both before and after the platform call, so the helper sees the request and
 * the created PendingIntent. A null context or any Exception makes a builder return null, so
 * callers must handle a missing PendingIntent.
 */
package com.obraren.tool.desktop.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import kotlin.jvm.JvmStatic
import unnamed.TextDecoder
import unnamed.SensorsEventTracker

/**
 * 桌面小部件基类，上报各生命周期事件.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Tracking runs only after super returns, so if the framework handler throws, no event is
        // sent.
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider.onReceive dispatches widget actions to onUpdate, onDeleted, onEnabled,
        // onDisabled or onRestored, so one such broadcast sends two events: first the dispatched
        // callback's, then this one.
        super.onReceive(context, intent)
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun onRestored(context: Context?, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        super.onRestored(context, oldWidgetIds, newWidgetIds)
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // The inherited onUpdate does nothing, so a subclass that overrides onUpdate must call
        // super to keep this event.
        SensorsEventTracker.track(TextDecoder.decode(""), TextDecoder.decode(""))
    }

    companion object {
        /**
         * JvmStatic lets Java code call these builders on BaseAppWidgetProvider directly instead
         * of through Companion.
         */
        @JvmStatic
        fun getActivityPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            // Returns before any hook runs, so a null context reaches neither PushAutoTrackHelper
            // nor PendingIntent.
            if (context == null) return null
            try {
                // The pre-creation hook gets the request even when getActivity then throws.
                PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags)
                val pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    pendingIntent,
                    context,
                    requestCode,
                    intent,
                    flags
                )
                return pendingIntent
            } catch (e: Exception) {

            }
            return null
        }

        @JvmStatic
        fun getBroadcastPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            if (context == null) return null
            try {
                PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, flags)
                // Flags pass through unchanged; on Android 12 and later, flags lacking
                // FLAG_IMMUTABLE or FLAG_MUTABLE make this call throw, which ends in the null
                // return below.
                val pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    pendingIntent,
                    context,
                    requestCode,
                    intent,
                    flags
                )
                return pendingIntent
            } catch (e: Exception) {

            }
            return null
        }

        @JvmStatic
        fun getServicePendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent,
            flags: Int
        ): PendingIntent? {
            if (context == null) return null
            try {
                PushAutoTrackHelper.hookIntentGetService(context, requestCode, intent, flags)
                // Follows the same order as the activity and broadcast builders: hook, create,
                // hook with the result.
                val pendingIntent = PendingIntent.getService(context, requestCode, intent, flags)
                PushAutoTrackHelper.hookPendingIntentGetService(
                    pendingIntent,
                    context,
                    requestCode,
                    intent,
                    flags
                )
                return pendingIntent
            } catch (e: Exception) {

            }
            // Reached only when an Exception was caught.
            return null
        }
    }
}
