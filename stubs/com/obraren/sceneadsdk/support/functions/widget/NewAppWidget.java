// Stand-in for the ad SDK's NewAppWidget: an AppWidgetProvider drawing the view handed over by WidgetApi.prepare.
package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

public class NewAppWidget extends AppWidgetProvider {
    private static final int WIDGET_TYPE = 0;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BaseWidgetView view = WidgetApi.widgetView;
        if (view == null) return;
        appWidgetManager.updateAppWidget(appWidgetIds, view.generateWidgetView(context));
        view.onUpdate(context, appWidgetManager, appWidgetIds, WIDGET_TYPE);
    }

    @Override
    public void onEnabled(Context context) {
        if (WidgetApi.widgetView != null) WidgetApi.widgetView.onEnable(context, WIDGET_TYPE);
    }

    @Override
    public void onDisabled(Context context) {
        if (WidgetApi.widgetView != null) WidgetApi.widgetView.onDisable(context, WIDGET_TYPE);
    }
}
