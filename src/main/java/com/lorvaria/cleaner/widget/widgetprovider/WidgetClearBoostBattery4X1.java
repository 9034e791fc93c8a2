package com.lorvaria.cleaner.widget.widgetprovider;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.lorvaria.cleaner.widget.CleanWidget3x1View;
import com.obraren.tool.desktop.widgets.BaseAppWidgetProvider;

public class WidgetClearBoostBattery4X1 extends BaseAppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        appWidgetManager.updateAppWidget(appWidgetIds, new CleanWidget3x1View(null));
    }
}
