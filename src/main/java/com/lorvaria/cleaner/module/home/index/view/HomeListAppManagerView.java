/*
 * A home-list row for the app manager. After ten minutes without the action, it shows a generated
 * count of apps; otherwise it shows a tip. bind reads the last action time and draws. refresh
 * redraws only when staleness changes, so the random count stays fixed until the state flips.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import java.util.List;

import unnamed.LastActionTimes;
import unnamed.TextDecoder;

public class HomeListAppManagerView extends HomeListItemView {

    private LastActionTimes cleanCache;
    private boolean isStale;

    public HomeListAppManagerView(Context context) {
        super(context);
    }

    /**
     * The stale branch shows label, count and suffix and hides the tip. The fresh branch does the
     * reverse.
     */
    private void updateViews(boolean isStale) {
        if (isStale) {
            tvLabel.setVisibility(VISIBLE);
            tvCount.setVisibility(VISIBLE);
            tvSuffix.setVisibility(VISIBLE);
            tvLabel.setText(TextDecoder.decode(""));
            double random = Math.random();
            List<PackageInfo> installedPackages = getContext().getPackageManager().getInstalledPackages(0);
            // The count is random, not measured: up to just under 20% of installed packages, but
            // at least 1. For 80 packages and random 0.5, 0.5 × 20 × 80 / 100 = 8. For 3 packages
            // and random 0.1, the result is 0.06, which truncates to 0 and is raised to 1.
            int value = Math.max(1, (int) ((random * 20 * installedPackages.size()) / 100));
            tvCount.setText(String.valueOf(value));
            tvSuffix.setText(TextDecoder.decode(""));
            tvTip.setVisibility(INVISIBLE);
        } else {
            tvLabel.setVisibility(INVISIBLE);
            tvCount.setVisibility(INVISIBLE);
            tvSuffix.setVisibility(INVISIBLE);
            tvTip.setText(TextDecoder.decode(""));
            tvTip.setVisibility(VISIBLE);
        }
    }

    @Override
    public void bind(HomeListItemBean bean) {
        super.bind(bean);
        cleanCache = LastActionTimes.getInstance();
        // Stale means more than 600000 ms, or 10 minutes, since the stored app manager time. bind
        // must run before refresh, because it sets cleanCache.
        isStale = System.currentTimeMillis() - cleanCache.getAppManagerTime() > 600000L;
        updateViews(isStale);
    }

    @Override
    public void refresh() {
        super.refresh();
        boolean isStale = System.currentTimeMillis() - cleanCache.getAppManagerTime() > 600000L;
        // Redrawing only on a change keeps the random number stable across refreshes.
        if (isStale != this.isStale) {
            this.isStale = isStale;
            updateViews(isStale);
        }
    }

}
