// Stand-in for the ad SDK's BaseWidgetView: the app's content for the SDK's home-screen widget (NewAppWidget).
package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

public abstract class BaseWidgetView {

    public abstract int getLayoutRes();

    public abstract void bindViews(RemoteViews root);

    public abstract void updateWidget(Object data);

    public RemoteViews generateWidgetView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutRes());
        bindViews(views);
        return views;
    }

    public void notifyWidgetDataChange(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(new ComponentName(context, NewAppWidget.class), generateWidgetView(context));
    }

    public void onEnable(Context context, int widgetType) {
    }

    public void onDisable(Context context, int widgetType) {
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetType) {
    }
}
