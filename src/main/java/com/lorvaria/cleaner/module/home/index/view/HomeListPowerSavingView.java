/*
 * A home-list row for power saving. When more than ten minutes have passed since the last run, it
 * shows a label, a random number and a unit view; otherwise it shows a tip. bind draws the initial
 * state, and refresh repaints only when staleness changes, keeping the random number fixed
 * meanwhile.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.LastActionTimes;
import unnamed.TextDecoder;

public class HomeListPowerSavingView extends HomeListItemView {

    private LastActionTimes cleanCache;
    private boolean isStale;

    public HomeListPowerSavingView(Context context) {
        super(context);
    }

    private void updateViews(boolean isStale) {
        if (isStale) {
            tvLabel.setVisibility(VISIBLE);
            tvCount.setVisibility(VISIBLE);
            tvLabel.setText(TextDecoder.decode(""));
            double random = Math.random();
            // The number is random, not measured. random × 20 truncates to 0–19, and adding 18
            // gives 18–37. For random 0.42, 8.4 truncates to 8, which gives 26.
            int value = ((int) (random * 20)) + 18;
            tvCount.setText("" + value);
            // The unit view appears only next to the number, and the fresh branch hides it again.
            unitView.setVisibility(VISIBLE);
            tvTip.setVisibility(INVISIBLE);
        } else {
            tvLabel.setVisibility(INVISIBLE);
            tvCount.setVisibility(INVISIBLE);
            unitView.setVisibility(INVISIBLE);
            tvTip.setText(TextDecoder.decode(""));
            tvTip.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bind(HomeListItemBean bean) {
        super.bind(bean);
        cleanCache = LastActionTimes.getInstance();
        // The staleness threshold is 600000 ms (10 minutes) against the stored power-saving time.
        // This bind must run before refresh.
        isStale = System.currentTimeMillis() - cleanCache.getPowerSavingTime() > 600000L;
        updateViews(isStale);
    }

    @Override
    public void refresh() {
        super.refresh();
        boolean isStale = System.currentTimeMillis() - cleanCache.getPowerSavingTime() > 600000L;
        // Comparing with the stored flag avoids generating a new random value on every refresh.
        if (isStale != this.isStale) {
            this.isStale = isStale;
            updateViews(isStale);
        }
    }

}
