/*
 * Caches the installed-package list in one process-wide instance and turns it into filtered
 * InstalledAppInfo lists. getInstalledPackages fills the cache lazily under the instance lock.
 * refresh clears and reloads it, collects the apps flagged as ignored, and sends that list to each
 * registered Handler as MSG_APP_LIST_REFRESHED. Handlers sit in a copy-on-write list, so adding or
 * removing one during a broadcast does not disturb the loop.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListManager {
    public static final int MSG_APP_LIST_REFRESHED = 20101;
    private static AppListManager instance;
    private final Context context;
    private final CopyOnWriteArrayList<Handler> listeners = new CopyOnWriteArrayList<>();
    private List<PackageInfo> packages;

    private AppListManager(Context context) {
        // Only the application context is kept, so the long-lived instance holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppListManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppListManager(context);
        }
        return instance;
    }

    /**
     * Every caller gets the same cached list object until refresh clears it.
     */
    public synchronized List<PackageInfo> getInstalledPackages() {
        if (packages == null) {
            packages = new ArrayList<>(context.getPackageManager().getInstalledPackages(0));
        }
        return packages;
    }

    public void addListener(Handler handler) {
        if (!listeners.contains(handler)) {
            listeners.add(handler);
        }
    }

    public void removeListener(Handler handler) {
        listeners.remove(handler);
    }

    public void refresh() {
        synchronized (this) {
            packages = null;
        }
        getInstalledPackages();
        ArrayList<InstalledAppInfo> ignored = new ArrayList<>();
        // Includes system, own and disabled apps and does not drop ignored ones, so ignored apps
        // from every category reach the listeners.
        for (InstalledAppInfo app : getAppList(true, true, true, false)) {
            if (app.isIgnored()) {
                ignored.add(app);
            }
        }
        for (Handler handler : listeners) {
            handler.obtainMessage(MSG_APP_LIST_REFRESHED, ignored).sendToTarget();
        }
    }

    public ArrayList<InstalledAppInfo> getAppList(boolean includeSystem, boolean includeSelf, boolean includeDisabled, boolean excludeIgnored) {
        PackageManager pm = context.getPackageManager();
        ArrayList<InstalledAppInfo> apps = new ArrayList<>();
        for (PackageInfo info : getInstalledPackages()) {
            InstalledAppInfo app = AppInfoUtils.buildAppInfo(pm, info);
            // An app is skipped when buildAppInfo returns null or any active filter matches; the
            // disabled check applies only when applicationInfo is present.
            if (app == null || (!includeSystem && app.isSystemApp()) || (!includeSelf && context.getPackageName().equals(info.packageName))
                    || (!includeDisabled && info.applicationInfo != null && !info.applicationInfo.enabled)
                    || (excludeIgnored && app.isIgnored())) {
                continue;
            }
            apps.add(app);
        }
        return apps;
    }
}
