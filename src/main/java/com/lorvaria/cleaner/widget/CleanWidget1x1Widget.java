/*
 * The provider for the 1x1 cleaner widget. onEnabled and onDisabled record whether the widget is
 * enabled and send an analytics event tagged with WidgetHelper.widgetSource. onUpdate pushes a
 * lazily created CleanWidget1x1View to every instance of the widget and asks WidgetHelper to
 * report if a report is due.
 */
package com.lorvaria.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import unnamed.AppStateUtils;
import unnamed.SensorsEventTracker;
import unnamed.TextDecoder;
import unnamed.WidgetHelper;

public class CleanWidget1x1Widget extends AppWidgetProvider {

    /**
     * The view is cached per provider object. Android usually creates a new receiver object for
     * each broadcast, so it may be rebuilt on later updates.
     */
    private CleanWidget1x1View widgetView;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AppStateUtils.setWidgetEnabled(false);
        SensorsEventTracker.trackWidgetEvent(TextDecoder.decode(""), TextDecoder.decode(""), WidgetHelper.widgetSource);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AppStateUtils.setWidgetEnabled(true);
        SensorsEventTracker.trackWidgetEvent(TextDecoder.decode(""), TextDecoder.decode(""), WidgetHelper.widgetSource);
    }

    @Override
    public void onUpdate (Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // If the manager passed in is null, the application context's AppWidgetManager is used
        // instead.
        AppWidgetManager widgetManager = appWidgetManager != null ? appWidgetManager : AppWidgetManager.getInstance(context.getApplicationContext());

        if(null == widgetView){
            // Creating the view also restarts its 10-second refresh loop.
            widgetView = new CleanWidget1x1View();
        }

        // The update targets every instance through the component name, not only the ids given in
        // appWidgetIds.
        widgetManager.updateAppWidget(new ComponentName(context, CleanWidget1x1Widget.class), widgetView);
        WidgetHelper.reportIfDue(TextDecoder.decode(""));
    }
}
