/*
 * The remote views for the 1x1 cleaner widget. The constructor binds a root click to a broadcast
 * carrying action 8 and starts a shared background handler. That handler runs this object after 10
 * seconds. run posts refreshWidget to the main thread, which pushes these views to every instance
 * of CleanWidget1x1Widget and schedules the next run, giving a 10-second loop. Because the handler
 * is static and each start clears its queue, only the most recently created instance keeps
 * refreshing.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.CircleProgressBar;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppContext;
import unnamed.TextDecoder;

public class CleanWidget1x1View extends RemoteViews implements Runnable{

    /**
     * This is 10 × 1000 = 10,000 ms between refreshes.
     */
    private static final int REFRESH_DELAY = 10 * 1000;
    private static final long LONG_REFRESH_INTERVAL = 2 * 60 * 60 * 1000;
    private boolean isUpdating;
    /**
     * The handler is static, so one background thread serves all instances. It is created on first
     * use only.
     */
    private static Handler updateHandler;
    private CircleProgressBar progressBar;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public CleanWidget1x1View() {
        super(AppContext.getApplication().getPackageName(), R.layout.widget_clean_1x1);
        initViews();
        startUpdateThread();
    }

    private void bindClickIntent(int viewId, int action) {
        Intent actionIntent = new Intent(TextDecoder.decode(""));
        actionIntent.putExtra(TextDecoder.decode(""), action);
        Application application = AppContext.getApplication();
        PushAutoTrackHelper.hookIntentGetBroadcast(application, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The request code is the action value, so each action gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code. The
        // surrounding hook calls report the PendingIntent to Sensors Data.
        PendingIntent intent = PendingIntent.getBroadcast(application, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(intent, application, action, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(viewId, intent);
    }

    private void startUpdateThread(){
        if (updateHandler == null) {
            HandlerThread thread = new HandlerThread(TextDecoder.decode(""));
            thread.start();

            updateHandler = new Handler(thread.getLooper());
        }
        // Passing null removes every pending callback, including runs scheduled by earlier
        // instances.
        updateHandler.removeCallbacksAndMessages(null);
        updateHandler.postDelayed(this, REFRESH_DELAY);
    }

    private void initViews(){
        bindClickIntent(R.id.root, 8);
        setLoading(true);
    }

    private void refreshWidget(){
        setLoading(false);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContext.getApplication());
        ComponentName widget = new ComponentName(AppContext.getApplication(), CleanWidget1x1Widget.class);
        // The component name addresses all placed instances of the provider at once.
        appWidgetManager.updateAppWidget(widget, this);

        updateHandler.removeCallbacksAndMessages(null);
        updateHandler.postDelayed(this, REFRESH_DELAY);
    }

    public void stopUpdating(){
        setLoading(false);
    }

    @Override
    public void run() {
        // run executes on the background looper and hands the widget update to the main looper.
        // Because refreshWidget schedules the next run, the loop continues.
        mainHandler.post(() -> refreshWidget());
    }

    public void setLoading(boolean showLoading){

    }
}
