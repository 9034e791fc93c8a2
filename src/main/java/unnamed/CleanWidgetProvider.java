/*
 * Home-screen widget that lazily builds one CleanWidget3x1View as its RemoteViews, redraws it when
 * that view calls back, records the enabled state in AppStateUtils and sends a tracking event on
 * enable and disable.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.widget.CleanWidget3x1View;
import com.obraren.sceneadsdk.support.functions.widget.BaseWidgetView;

public class CleanWidgetProvider extends BaseWidgetView implements CleanWidget3x1View.Callback2{

    /**
     * Null until the first generateWidgetView call, then reused for every later call.
     */
    private CleanWidget3x1View widgetView;

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void bindViews(RemoteViews root) {
    }

    @Override
    public void updateWidget(Object o) {

    }

    @Override
    public void onRefresh() {
        // Callback from the widget view; hands the application context to notifyWidgetDataChange.
        notifyWidgetDataChange(AppContext.getContext());
    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        // The first call creates the view with this provider as its callback. Later calls refresh
        // the existing view's contents and return the same instance.
        if(widgetView == null){
            widgetView = new CleanWidget3x1View(this);
        } else {
            widgetView.updateAllViews();
        }
        return widgetView;
    }

    @Override
    public void onDisable(Context context, int value) {
        super.onDisable(context, value);
        // Runs after the base class has handled the disable, before the tracking event is sent.
        AppStateUtils.setWidgetEnabled(false);
        SensorsEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), WidgetHelper.widgetSource);
    }

    @Override
    public void onEnable(Context context, int value) {
        super.onEnable(context, value);
        AppStateUtils.setWidgetEnabled(true);
        SensorsEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""), WidgetHelper.widgetSource);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int value) {
        super.onUpdate(context, appWidgetManager, appWidgetIds, value);
        // Runs on every widget update, after the base class has handled it.
        WidgetHelper.reportIfDue(TextDecoder.decode(""));
    }
}
