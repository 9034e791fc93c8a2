/*
 * A home-list row for the CPU cooler. The tip text and color depend on whether ten minutes have
 * passed since the last cooling. bind computes and draws the state; refresh redraws only when it
 * flips.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import unnamed.LastActionTimes;
import unnamed.TextDecoder;

public class HomeListCpuCoolerView extends HomeListItemView {

    private LastActionTimes cleanCache;
    private boolean isStale;

    public HomeListCpuCoolerView(Context context) {
        super(context);
    }

    private void updateViews(boolean isStale) {
        tvTip.setVisibility(VISIBLE);
        if (isStale) {
            // Math.random gives a value in [0, 1), so this lies in [3, 8). After truncation the
            // inserted number is 3 to 7. It is not a measured value.
            double random = Math.random() * 5 + 3;
            tvTip.setText(TextDecoder.decode("") + (int) random + TextDecoder.decode(""));
            // Opaque ARGB color for the stale state, and grey 0xff999999 otherwise.
            tvTip.setTextColor(0xff0090ff);
        } else {
            tvTip.setText(TextDecoder.decode(""));
            tvTip.setTextColor(0xff999999);
        }
    }

    @Override
    public void bind(HomeListItemBean bean) {
        super.bind(bean);
        cleanCache = LastActionTimes.getInstance();
        // More than 600000 ms, or 10 minutes, since the last cooler time counts as stale. refresh
        // relies on cleanCache set here.
        isStale = System.currentTimeMillis() - cleanCache.getCpuCoolerTime() > 600000L;
        updateViews(isStale);
    }

    @Override
    public void refresh() {
        super.refresh();
        boolean isStale = System.currentTimeMillis() - cleanCache.getCpuCoolerTime() > 600000L;
        if (isStale != this.isStale) {
            this.isStale = isStale;
            updateViews(isStale);
        }
    }

}
