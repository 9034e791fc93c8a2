/*
 * Forwards each package stats answer to its Callback while counting down from the number of
 * answers expected, which is given at construction.
 */
package com.lorvaria.cleaner.observer;

import android.content.pm.PackageStats;

public class AppCacheSizeObserver implements IPackageStatsObserver {
    private final Callback callback;
    private int remaining;

    public interface Callback {
        void onStatsCompleted(PackageStats stats, boolean succeeded);
    }

    public AppCacheSizeObserver(Callback callback, int count) {
        this.callback = callback;
        this.remaining = count;
    }

    /**
     * Synchronized so the decrement and the comparison happen as one step; with a count of 3 the
     * calls pass false, false, true, and a count of 0 or less makes every call pass true.
     */
    @Override
    public synchronized void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        remaining--;
        // the flag marks the last answer, as the simulated sizes mark theirs
        callback.onStatsCompleted(stats, remaining <= 0);
    }
}
