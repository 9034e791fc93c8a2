/*
 * Builds the remote views for a 3x1 home-screen widget with three buttons, each bound to a
 * broadcast PendingIntent, and fills in their icons, titles and colours from the result of the
 * saved-time check. The constructor sets up all three sections. When a callback is given, it also
 * starts a timer on a shared background Handler: run() hops back to the main thread, where onTick
 * notifies the callback, redraws every section and schedules the next tick ten seconds later.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppContext;
import unnamed.AppStateUtils;
import unnamed.LogTagProvider;
import unnamed.TextDecoder;

public class CleanWidget3x1View extends RemoteViews implements Runnable {
    public interface Callback2 {
        void onRefresh();
    }

    private static final int REFRESH_INTERVAL_MS = 10 * 1000;
    private static final long TWO_HOURS_MS = 1000 * 60 * 60 * 2;

    private final Callback2 mCallback;
    private final Handler mMainHandler;
    /**
     * This field is static, so one background thread and queue serve every instance, and clearing
     * that queue drops ticks queued by any instance.
     */
    private static Handler mRefreshHandler;

    /**
     * A null callback builds the views once and starts no timer, which is how the widget provider
     * uses this class.
     */
    public CleanWidget3x1View(Callback2 callback) {
        super(AppContext.getApplication().getPackageName(), R.layout.widget_clean_3x1);
        mCallback = callback;
        mMainHandler = new Handler(Looper.getMainLooper());

        initHook();

        setupPhoneBoost();
        setupJunkClean();
        setupPowerSaving();
        if (mCallback != null) {
            startRefreshTimer();
        }
    }

    private void initHook() {

    }

    // The saved time must pass the check against now and be at most 30 minutes old.
    private boolean isRecentlyUpdated() {
        // Example: a time saved 20 minutes ago that passes the check returns true, and one saved
        // 31 minutes ago returns false, so each section goes back to its normal look on the next
        // update.
        long now = System.currentTimeMillis();
        long updateTimestamp = AppStateUtils.getSavedTime();
        return LogTagProvider.isSameDay(updateTimestamp, now) && now - updateTimestamp <= 1000L * 60 * 30;
    }

    /**
     * requestCode goes into both the extras and getBroadcast, so the three buttons (8, 32, 16) get
     * separate PendingIntents instead of one replacing another's extras through
     * FLAG_UPDATE_CURRENT.
     */
    private void setClickIntent(int viewId, int requestCode) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.putExtra(TextDecoder.decode(""), 2);
        intent.putExtra(TextDecoder.decode(""), requestCode);
        Application app = AppContext.getApplication();
        // The analytics helper is called around getBroadcast: first with the request, then with
        // the PendingIntent it created.
        PushAutoTrackHelper.hookIntentGetBroadcast(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(viewId, pendingIntent);
    }

    private int getStateColor(boolean isWarning) {
        return isWarning ? AppContext.getColor(R.color.color_ff3434) : AppContext.getColor(R.color.color_4f525d);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot read. In that case the
     * warning or normal colour resource, chosen by isWarning, is used, so a bad colour string does
     * not abort the update.
     */
    private int parseColor(String color, boolean isWarning) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return getStateColor(isWarning);
        }
    }

    private void startRefreshTimer() {
        // The thread is created on the first timer start and kept from then on, and later
        // instances reuse it.
        if (mRefreshHandler == null) {
            HandlerThread handlerThread = new HandlerThread(TextDecoder.decode(""));
            handlerThread.start();
            mRefreshHandler = new Handler(handlerThread.getLooper());
        }
        // Clearing the queue before posting keeps at most one pending tick, so building several
        // views does not stack timers.
        mRefreshHandler.removeCallbacksAndMessages(null);
        mRefreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
    }

    private void setupJunkClean() {
        setClickIntent(R.id.junk_clean, REQUEST_JUNK_CLEAN);
        updateJunkClean();
    }

    private void setupPhoneBoost() {
        updateSpeedUp();
        setClickIntent(R.id.phone_boost, REQUEST_PHONE_BOOST);
    }

    private void setupPowerSaving() {
        setClickIntent(R.id.power_saving, REQUEST_POWER_SAVING);
        updatePowerSaving();
    }

    /**
     * This runs on the main thread via run(). The callback fires before the views are rewritten,
     * and then the next tick is queued, so the loop keeps going until the queue is cleared.
     */
    private void onTick() {
        if (mCallback != null) {
            mCallback.onRefresh();
        }
        updateSpeedUp();
        updateJunkClean();
        updatePowerSaving();
        mRefreshHandler.removeCallbacksAndMessages(null);
        mRefreshHandler.postDelayed(this, REFRESH_INTERVAL_MS);
    }

    public void updateAllViews() {
        updateSpeedUp();
        updateJunkClean();
        updatePowerSaving();
    }

    /**
     * Starts from the purple icon and normal colour, and switches to the red icon, the other title
     * and the warning colour when isRecentlyUpdated() holds. It also writes the power-saving icon
     * and title, which updatePowerSaving overwrites because it runs afterwards in the constructor,
     * in onTick and in updateAllViews.
     */
    public void updateSpeedUp() {

        String title = TextDecoder.decode("");
        int icon = R.drawable.ic_91widget_speed_up_purple;
        int titleViewId = R.id.speed_up_title;
        int titleColor = parseColor(TextDecoder.decode(""), false);
        setTextColor(titleViewId, titleColor);
        if (isRecentlyUpdated()) {
            icon = R.drawable.ic_91widget_speed_up_red;
            title = TextDecoder.decode("");
            titleColor = parseColor(TextDecoder.decode(""), true);
            setTextColor(titleViewId, titleColor);
        }

        setImageViewResource(R.id.speed_up_icon, icon);
        setTextViewText(titleViewId, title);

        setImageViewResource(R.id.power_saving_icon, icon);
        setTextViewText(R.id.power_saving_title, title);
    }

    /**
     * Follows the same pattern, plus a bubble view that is hidden by default and shown only in the
     * recent state.
     */
    public void updateJunkClean() {

        String title = TextDecoder.decode("");
        int icon = R.drawable.ic_91widget_junk_clean_purple;
        int titeleViewId = R.id.junk_clean_title;
        int titleColor = parseColor(TextDecoder.decode(""), false);
        setTextColor(titeleViewId, titleColor);
        int bubbleVisibility = View.GONE;
        int bubbleViewId = R.id.junk_clean_bubble;
        setViewVisibility(bubbleViewId, bubbleVisibility);

        if (isRecentlyUpdated()) {
            title = TextDecoder.decode("");
            icon = R.drawable.ic_91widget_junk_clean_red;
            setViewVisibility(bubbleViewId, View.VISIBLE);
            titleColor = parseColor(TextDecoder.decode(""), true);
            setTextColor(titeleViewId, titleColor);
        }
        setImageViewResource(R.id.junk_clean_icon, icon);
        setTextViewText(titeleViewId, title);
    }

    public void updatePowerSaving() {
        String title = TextDecoder.decode("");
        int icon = R.drawable.ic_91widget_power_saving_purple;
        int titleViewId = R.id.power_saving_title;
        int titleColor = parseColor(TextDecoder.decode(""), false);
        setTextColor(titleViewId, titleColor);

        if (isRecentlyUpdated()) {
            icon = R.drawable.ic_91widget_power_saving_red;
            title = TextDecoder.decode("");
            titleColor = parseColor(TextDecoder.decode(""), true);
            setTextColor(titleViewId, titleColor);
        }
        setImageViewResource(R.id.power_saving_icon, icon);
        setTextViewText(titleViewId, title);
    }

    @Override
    public void run() {
        // Called on the refresh thread. Posting to the main Handler keeps the callback and all
        // view updates on the main thread.
        mMainHandler.post(() -> onTick());
    }

    public static final int REQUEST_JUNK_CLEAN = 8;
    public static final int REQUEST_POWER_SAVING = 16;
    public static final int REQUEST_PHONE_BOOST = 32;
    public static final int REQUEST_CPU_COOLER = 64;
}
