/*
 * Animates a counter from 0 to 100 percent over three seconds in a text view and, if the run ends
 * without being cancelled, calls the finish listener with true. A run starts from startScan or
 * whenever the view is made visible, and a call made while a run is in progress starts nothing
 * new. init ties the animator to a lifecycle, so destroying the owner cancels the current run and
 * the listener is not called for it.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newdeep.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.lorvaria.cleaner.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NewDeepCleanView extends FrameLayout {
    /**
     * Duration in milliseconds, so the counter moves about one percent every 30 ms.
     */
    private static final long SCAN_DURATION = 3000;
    private final TextView tvProgress;
    private Function1<Boolean, Unit> scanFinishListener;
    private ValueAnimator scanAnimator;

    public NewDeepCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_new_deep_clean, this, true);
        tvProgress = findViewById(R.id.tv_deep_scan_progress);
    }

    public void init(Context context, LifecycleOwner owner, ViewModelStoreOwner storeOwner) {
        // Cancelling on ON_DESTROY stops updates to the text view once the screen is gone, and it
        // stops the finish callback from firing for that run.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY && scanAnimator != null) {
                scanAnimator.cancel();
            }
        });
    }

    public void setScanFinishListener(Function1<Boolean, Unit> listener) {
        scanFinishListener = listener;
    }

    /**
     * The listener is stored before scanning, so if a run is already going the new listener gets
     * that run's end instead of a fresh run.
     */
    public void startScan(Function1<Boolean, Unit> listener) {
        setScanFinishListener(listener);
        scan();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view starts a scan even without startScan; if no listener has been set, the
        // run still animates but reports to no one.
        if (visibility == VISIBLE) {
            scan();
        }
    }

    private void scan() {
        // isStarted stays true while a run is going, so repeated calls during a run return here; a
        // finished or cancelled animator is replaced by a new one.
        if (scanAnimator != null && scanAnimator.isStarted()) {
            return;
        }
        scanAnimator = ValueAnimator.ofInt(0, 100).setDuration(SCAN_DURATION);
        scanAnimator.addUpdateListener(animation -> tvProgress.setText(animation.getAnimatedValue() + "%"));
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            // Flag kept per run because the platform calls onAnimationEnd after onAnimationCancel
            // too; it is how a cancelled run is told apart from a completed one.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && scanFinishListener != null) {
                    scanFinishListener.invoke(true);
                }
            }
        });
        scanAnimator.start();
    }
}
