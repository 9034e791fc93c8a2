package com.lorvaria.cleaner.widget.widgetprovider;

import android.appwidget.AppWidgetProvider;

public class WidgetClearBoostBattery4X1 extends AppWidgetProvider {
}
