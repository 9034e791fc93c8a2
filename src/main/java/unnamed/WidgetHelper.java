/*
 * Asks the launcher to pin one of two home-screen widgets, refreshes the widgets the app state
 * reports as added, and sends widget analytics through SensorsEventTracker. Both pin methods
 * return early below Android O and on Android 10 when the ROM check is true. Each passes a
 * PendingIntent broadcast to the widget class as the pin success callback. widgetSource is a
 * shared static tag sent with the tracked events.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.widget.CleanWidget1x1View;
import com.lorvaria.cleaner.widget.CleanWidget1x1Widget;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.support.functions.widget.NewAppWidget;
import com.obraren.sceneadsdk.support.functions.widget.WidgetApi;

public class WidgetHelper {
    /**
     * Assigned by callers and sent as the source value of pin and daily events; it stays null
     * until set.
     */
    public static String widgetSource;

    public static void pinCleanWidget(Context context) {
        // requestPinAppWidget exists only from API 26 (O), so earlier versions must return before
        // any call to it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && RomUtils.isOppo()) {
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName myProvider = new ComponentName(context, CleanWidget1x1Widget.class);
        Bundle extras = new Bundle();

        // When the launcher does not support pin requests, nothing is requested and no callback is
        // built.
        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            Intent pinnedWidgetCallbackIntent = new Intent(context, CleanWidget1x1Widget.class);

            // These tracking hooks receive the same context, request code, intent and flags as
            // PendingIntent.getBroadcast, before and after it.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per widget class
            // and refreshes its extras on each request.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            appWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
        }
    }

    public static void pinAppWidget(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && RomUtils.isOppo()) {
            return;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        ComponentName myProvider = new ComponentName(context, NewAppWidget.class);
        Bundle extras = new Bundle();

        if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
            // Unlike pinCleanWidget, this method tracks an event before the pin request, and the
            // event carries widgetSource.
            SensorsEventTracker.trackWidgetEvent(TextDecoder.decode(""), TextDecoder.decode(""), widgetSource);
            Intent pinnedWidgetCallbackIntent = new Intent(context, NewAppWidget.class);

            PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, pinnedWidgetCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            appWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
        }
    }

    /**
     * prepare receives the context and provider before the added-checks, so onRefresh runs on a
     * prepared provider. The clean widget is pushed a fresh view through AppWidgetManager.
     */
    public static void refreshWidgets(Context context) {
        CleanWidgetProvider cleanWidgetProvider = new CleanWidgetProvider();
        WidgetApi.prepare(context, cleanWidgetProvider);
        if (AppStateUtils.isAppWidgetAdded()) {
            cleanWidgetProvider.onRefresh();
        }
        if (AppStateUtils.isCleanWidgetAdded()) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            appWidgetManager.updateAppWidget(new ComponentName(context, CleanWidget1x1Widget.class), new CleanWidget1x1View());
        }
    }

    /**
     * Sends the event at most once per calendar day per token. The token key is chosen by
     * comparing eventCode with a fixed code. The last send time defaults to 100 ms after the
     * epoch, long past, when absent. The current time is saved only after sending.
     */
    public static void reportIfDue(String eventCode) {
        String pluginToken = TextDecoder.decode(TextDecoder.decode("").equals(eventCode) ? ""
                : "");
        final long lastUpdateTime = MmkvPrefsHelper.getLong(Utils.getApp(), pluginToken, 100L);
        if (LogTagProvider.isSameDay(lastUpdateTime, System.currentTimeMillis())) {
            return;
        }
        SensorsEventTracker.trackWidgetEvent(TextDecoder.decode(""), eventCode, widgetSource);
        MmkvPrefsHelper.putLong(Utils.getApp(), pluginToken, System.currentTimeMillis());
    }


    public static void reportWidgetEvent(Context context, int widgetType) {
        SensorsEventTracker.trackEvent(TextDecoder.decode(""));
    }

    /**
     * Only heights 8, 16, 32 and 64 send an attribute; any other value sends nothing.
     */
    public static void reportWidgetType(int heightDp) {
        switch (heightDp) {
            case 8:
                SensorsEventTracker.trackAttribute(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 16:
                SensorsEventTracker.trackAttribute(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 32:
                SensorsEventTracker.trackAttribute(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 64:
                SensorsEventTracker.trackAttribute(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
        }
    }

}
