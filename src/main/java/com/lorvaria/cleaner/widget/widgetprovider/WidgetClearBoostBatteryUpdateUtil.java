package com.lorvaria.cleaner.widget.widgetprovider;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.base.CommonApp;

public class WidgetClearBoostBatteryUpdateUtil {

    public static boolean hasWidget(Context context, Class<?> provider) {
        int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, provider));
        return ids != null && ids.length > 0;
    }

    public static void startUpdate() {
        Context context = CommonApp.getInstance().getContext();
        ComponentName provider = new ComponentName(context, WidgetClearBoostBattery4X1.class);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(provider));
        context.sendBroadcast(intent);
    }
}
