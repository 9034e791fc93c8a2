/*
 * Counts loads from loaders whose position type is 6 or 4. It persists the running total in an
 * MMKV store so the total survives restarts, and passes each new total to the caller's callback as
 * a string. The constructor seeds the count from the store. loadAd then increments, logs, reports
 * and saves under one write lock, so concurrent loads each see a distinct total.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 统计广告加载次数的组件
 */
public class AdLoadCounter implements AdMetricSource {

    private static final String TAG = TextDecoder.decode("");
    private int loadCount;
    private static final String prefKey = TextDecoder.decode("");
    private static final String loadCountKey = TextDecoder.decode("");

    private final MMKV store = MmkvFactory.create(TextDecoder.decode(""));
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public AdLoadCounter() {
        loadCount = store.getInt(TextDecoder.decode(""), 0);
    }

    @Override
    public void loadAd(AdLoader loader, AdCallback callback) {
        if (loader == null) {
            return;
        }

        int adType = loader.getPositionType();
        // Loaders of any other position type return here and leave the count untouched.
        boolean qualified = adType == 6 || adType == 4;
        if (!qualified) {
            return;
        }

        lock.writeLock().lock();
        try {
            loadCount++;
            String positionId = loader.getPositionId();
            LogUtils.logd(TAG, TextDecoder.decode("") + positionId);
            LogUtils.logd(TAG, TextDecoder.decode("") + loadCount);
            // 透传给上层
            callback.onError(String.valueOf(loadCount));
            // Saving inside the lock keeps the stored value in step with the in-memory count. For
            // example, a count of 3 becomes 4 in memory and in the store before another load can
            // run.
            store.encode(loadCountKey, loadCount);
        } finally {
            lock.writeLock().unlock();
        }
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public void registerCallback(AdCallback adCallback) {

    }
}
