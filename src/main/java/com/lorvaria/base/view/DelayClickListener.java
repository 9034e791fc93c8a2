/*
 * Click listener that passes clicks to onDelayClick only if at least 500 ms have passed since the
 * last accepted click.
 */
package com.lorvaria.base.view;

import android.os.SystemClock;
import android.view.View;

public abstract class DelayClickListener implements View.OnClickListener {
    private static final long DELAY = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime changes only on accepted clicks. Example: clicks at 1000, 1300 and 1600 ms
        // give 1000 accepted, 1300 dropped (300 ms apart) and 1600 accepted (600 ms after 1000).
        if (now - lastClickTime >= DELAY) {
            lastClickTime = now;
            onDelayClick(v);
        }
    }

    public abstract void onDelayClick(View v);
}
