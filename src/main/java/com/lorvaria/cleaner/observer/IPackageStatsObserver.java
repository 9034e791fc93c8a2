/*
 * Callback that receives one package's stats and whether getting them succeeded.
 */
package com.lorvaria.cleaner.observer;

import android.content.pm.PackageStats;

public interface IPackageStatsObserver {
    void onGetStatsCompleted(PackageStats stats, boolean succeeded);
}
