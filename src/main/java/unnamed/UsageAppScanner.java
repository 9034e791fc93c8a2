/*
 * Builds the list of apps offered for boosting and reports whether an app is running. On API 23
 * and up it takes the installed-app list from AppListManager, narrows it to packages
 * UsageStatsManager reports inactive when any are found, and attaches a random memory size from
 * DecayManager to each app in a randomly sized batch. Below 23 it builds items from running
 * services instead. Both paths pass the growing result list to the callback each time another
 * limit items have been added.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UsageAppScanner extends BoostScanner {
    public UsageAppScanner(Context context) {
        super(context);
    }

    @Override
    public ArrayList<BoostAppInfo> getBoostApps(int limit, BoostScanManager.ScanCallback callback) {
        ArrayList<BoostAppInfo> result = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<InstalledAppInfo> apps = AppListManager.getInstance(this.context).getAppList(false, false, false, true);
            if (apps == null || apps.isEmpty()) {
                // No installed apps gives null rather than an empty list; the same holds for no
                // running services below API 23.
                return null;
            }
            Map<String, String> inactiveAppList = new HashMap();
            // Without usage-stats permission the map stays empty, so no app is filtered out by
            // inactivity.
            if (OverlayPermissionUtils.checkUsageStatsPermission(this.context)) {
                UsageStatsManager systemService = (UsageStatsManager) this.context.getSystemService(TextDecoder.decode(""));
                long intervalMillis = 8000;
                long currentTimeMillis = System.currentTimeMillis();
                // Only usage stats from the last 8 seconds are examined.
                List<UsageStats> queryUsageStats = systemService.queryUsageStats(0, currentTimeMillis - intervalMillis, currentTimeMillis);
                if (queryUsageStats != null) {
                    for (UsageStats packageName : queryUsageStats) {
                        if (systemService.isAppInactive(packageName.getPackageName())) {
                            inactiveAppList.put(packageName.getPackageName(), packageName.getPackageName());
                        }
                    }
                }
            }
            int boostCount;
            float[] wastedMemory;
            int i = 0;
            int size = apps.size();
            Random random = new Random();
            //  初始化数量分级策略
            if(size < 30){
                //  数量 2-5
                boostCount = random.nextInt(4) + 2;
            }else if (size < 100) {
                //  数量 4-11
                boostCount =random.nextInt(8)+4;
            } else {
                //  数量 6-17
                boostCount = random.nextInt(12)+6;
            }
            // One random size per slot; slot i - 1 is used for the i-th qualifying app, so indexes
            // stay below boostCount.
            wastedMemory = DecayManager.randomSizes(boostCount);
            Iterator it = apps.iterator();
            int found = 0;
            while (it.hasNext()) {
                InstalledAppInfo appInfo = (InstalledAppInfo) it.next();
                // Skips null or ignored apps and, when the inactive set is non-empty, apps missing
                // from it.
                if (!(appInfo == null || appInfo.isIgnored() || (!inactiveAppList.isEmpty() && !inactiveAppList.containsKey(appInfo.getPackageName())))) {
                    // i counts qualifying apps even when no item is built or an exception follows,
                    // so the result can hold fewer than boostCount items.
                    i++;
                    if (i > boostCount) {
                        break;
                    }
                    try {
                        BoostItem process = RunningAppUtils.buildProcessInfoFromPackage(this.context, appInfo);
                        if (process != null) {
                            process.setMemorySize((long) wastedMemory[i - 1]);
                            add(process, result);
                            found++;
                        }
                        // 每找到 limit 个回调一次, 然后重新计数
                        if (limit > 0 && found >= limit) {
                            // The whole accumulated list is passed, not just the new items: with
                            // limit 3 and seven items, callbacks follow the 3rd and 6th item.
                            if (callback != null) {
                                callback.onResult(result);
                            }
                            found = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
        // No random sizes are attached here; each running service may yield one item.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) this.context.getSystemService(TextDecoder.decode(""))).getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null || runningServices.isEmpty()) {
            return null;
        }
        int found = 0;
        for (ActivityManager.RunningServiceInfo next : runningServices) {
            try {
                BoostItem process2 = RunningAppUtils.buildProcessInfoFromService(this.context, next);
                if (process2 != null) {
                    add(process2, result);
                    found++;
                }
                if (limit > 0 && found >= limit) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                    found = 0;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean isAppRunning(BoostAppInfo boost) {
        if (this.context == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) this.context.getSystemService(TextDecoder.decode(""))).getRunningServices(Integer.MAX_VALUE);
        // Scans every running service without stopping at the first match; true if any service's
        // package name equals the app's.
        boolean z = false;
        if (runningServices != null && !runningServices.isEmpty()) {
            for (ActivityManager.RunningServiceInfo next : runningServices) {
                if (next.service != null && next.service.getPackageName() != null && next.service.getPackageName().equals(boost.getPackageName())) {
                    z = true;
                }
            }
        }
        return z;
    }
}
