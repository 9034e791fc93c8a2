/*
 * Base class for app scanners that return BoostAppInfo lists. Subclasses implement scan and
 * isAppRunning and pass each app they find through add, which drops whitelisted apps and this
 * app's own package.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

public abstract class AppScanner {
    protected final Context context;

    public interface ScanCallback extends BoostScanManager.ScanCallback {
    }

    protected AppScanner(Context context) {
        this.context = context;
    }

    public abstract ArrayList<BoostAppInfo> scan(int limit, ScanCallback callback);

    public abstract boolean isAppRunning(BoostAppInfo boost);

    public boolean isExcluded(BoostAppInfo app) {
        return app.isWhiteListed() || context.getPackageName().equals(app.getPackageName());
    }

    protected void add(BoostAppInfo app, ArrayList<BoostAppInfo> list) {
        if (!isExcluded(app)) {
            list.add(app);
        }
    }
}
