/*
 * Feature page listing installed apps with their cache sizes. onCreate records the visit time and
 * refreshes the app list. It shows the count, then queries each app's cache size, with callbacks
 * appending one line per app to a shared StringBuilder that fills the list view.
 */
package com.lorvaria.cleaner.module.home.appmanager;

import android.os.Bundle;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

import java.util.ArrayList;

import unnamed.AppCacheCleaner;
import unnamed.InstalledAppInfo;
import unnamed.AppListManager;
import unnamed.CacheSizeInfo;
import unnamed.FileSizeFormatter;
import unnamed.LastActionTimes;

public class AppManageActivity extends FeatureActivity {

    @Override
    protected int titleRes() {
        return R.string.app_manage_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the time of this visit in milliseconds since the epoch.
        LastActionTimes.getInstance().setAppManagerTime(System.currentTimeMillis());
        // Refreshes the list before reading it, so getAppList sees current data.
        AppListManager.getInstance(this).refresh();
        ArrayList<InstalledAppInfo> apps = AppListManager.getInstance(this).getAppList(false, false, false, true);
        // The count is taken from the list read just above.
        tvStatus.setText(getString(R.string.app_manage_count, apps.size()));
        StringBuilder list = new StringBuilder();
        for (InstalledAppInfo app : apps) {
            // Starts one cache-size query per app; results arrive through the callback.
            AppCacheCleaner.queryAppCacheSize(this, app.getPackageName(), new AppCacheCleaner.CacheSizeCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onResult(CacheSizeInfo cacheSize, boolean succeeded) {
                    // Each result adds a line of app name, two spaces and formatted cache size.
                    list.append(app.getAppName()).append("  ").append(FileSizeFormatter.formatSize(cacheSize.cacheSize)).append('\n');
                }
            });
        }
        tvList.setText(list);
    }
}
