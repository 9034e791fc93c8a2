/*
 * Counts events for users attributed within the last 24 hours, keeps the running total in MMKV,
 * and reports itself as ad type 10030. The constructor opens a storage instance and seeds count
 * from a stored int, defaulting to 0. registerCallback skips users whose attribution time is older
 * than a day. Otherwise it increments the count under a write lock, passes the new value to
 * callback.onError as a string, and saves it. loadAd does nothing.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class UserAttributionCounter implements AdMetricSource {

    private static final String TAG = TextDecoder.decode("");

    private static final String NAME_KEY = TextDecoder.decode("");

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private int count;

    private static final String COUNT_KEY = TextDecoder.decode("");

    private final MMKV storage;

    public UserAttributionCounter() {
        this.storage = MmkvFactory.create(TextDecoder.decode(""));
        this.count = storage.getInt(TextDecoder.decode(""), 0);
    }

    @Override
    public int getAdType() {
        return 10030;
    }

    @Override
    public void loadAd(AdLoader adLoader, AdCallback callback) {
    }

    @Override
    public void registerCallback(AdCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        // Without a user service the age check is skipped, and every call counts.
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            long nowTime = System.currentTimeMillis();
            // A user attributed 25 hours ago gives 90,000,000 ms, which exceeds 86,400,000, so the
            // call returns without counting.
            if (nowTime - attributionTime > 24L * 60 * 60 * 1000) {
                LogUtils.logd(TAG, TextDecoder.decode(""));
                return;
            }
        }

        // The lock keeps the increment, callback and save as one step, so concurrent calls cannot
        // report or store the same number.
        lock.writeLock().lock();
        try {
            count++;
            LogUtils.logd(TAG, TextDecoder.decode("") + count);
            callback.onError(String.valueOf(count));
            storage.encode(COUNT_KEY, count);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
