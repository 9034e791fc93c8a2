package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppListManager {
    public static final int MSG_APP_LIST_REFRESHED = 20201;
    private static AppListManager instance;
    private final Context context;
    private final CopyOnWriteArrayList<Handler> listeners = new CopyOnWriteArrayList<>();
    private List<PackageInfo> packages;

    private AppListManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppListManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppListManager(context);
        }
        return instance;
    }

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

    public void refresh() {
        synchronized (this) {
            packages = null;
        }
        getInstalledPackages();
        for (Handler handler : listeners) {
            handler.sendEmptyMessage(MSG_APP_LIST_REFRESHED);
        }
    }
}
