/*
 * Holds the callback type through which a scan hands back its list of BoostAppInfo entries.
 */
package unnamed;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

public class BoostScanManager {

    public interface ScanCallback {
        void onResult(ArrayList<BoostAppInfo> apps);
    }
}
