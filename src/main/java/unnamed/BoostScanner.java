/*
 * AppScanner specialization whose scan forwards straight to getBoostApps, so a subclass supplies
 * the boost list by implementing only that one method.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

public abstract class BoostScanner extends AppScanner {

    protected BoostScanner(Context context) {
        super(context);
    }

    /**
     * Receives the limit and callback given to scan unchanged, and its returned list becomes
     * scan's result.
     */
    public abstract ArrayList<BoostAppInfo> getBoostApps(int limit, BoostScanManager.ScanCallback callback);

    @Override
    public ArrayList<BoostAppInfo> scan(int limit, ScanCallback callback) {
        return getBoostApps(limit, callback);
    }
}
