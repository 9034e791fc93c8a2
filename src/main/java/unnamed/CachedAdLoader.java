/*
 * Wraps an AdLoader together with the elapsed-realtime moment it was cached, and hands that moment
 * to the loader too. Instances order by loader priority, then weight, then hash code, so they can
 * sit in sorted collections. isExpired compares the entry's age with the loader's expiry, which is
 * given in minutes.
 */
package unnamed;

import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * 缓存的广告对象
 */
public class CachedAdLoader implements Comparable<CachedAdLoader> {

    public final AdLoader adLoader;
    private final long cacheTime;

    private CachedAdLoader(AdLoader adLoader, long cacheTime) {
        this.adLoader = adLoader;
        this.cacheTime = cacheTime;
        // The loader gets the same timestamp, so it and this wrapper agree on when caching
        // happened.
        adLoader.setCacheTime(cacheTime);
    }

    /**
     * 创建CachedAdLoader对象
     *
     * @param adLoader 广告对象
     * @return CachedAdLoader对象
     */
    public static CachedAdLoader create(AdLoader adLoader) {
        // elapsedRealtime counts from boot and is not moved by wall-clock changes, so expiry is
        // unaffected by the user changing the time.
        return new CachedAdLoader(adLoader, SystemClock.elapsedRealtime());
    }

    @Override
    public int compareTo(CachedAdLoader obj) {
        if (this.adLoader == obj.adLoader) {
            return 0;
        } else {
            // 先比较优先级，再比较权重
            if (this.adLoader.getPriorityS() < obj.adLoader.getPriorityS()) {
                return -1;
            }
            if (this.adLoader.getPriorityS() > obj.adLoader.getPriorityS()) {
                return 1;
            }
            if (this.adLoader.getWeightL() < obj.adLoader.getWeightL()) {
                return -1;
            }
            if (this.adLoader.getWeightL() > obj.adLoader.getWeightL()) {
                return 1;
            }
            // Ties on priority and weight fall back to the loaders' hash codes; two distinct
            // loaders with equal hash codes still compare as 0.
            return Integer.compare(this.adLoader.hashCode(), obj.adLoader.hashCode());
        }
    }

    /**
     * 验证广告缓存是否过期
     *
     * @return true 表示缓存已经过期，否则表示还没过期
     */
    public boolean isExpired() {
        // Expiry is in minutes, e.g. getCacheExpireTime() of 30 gives 30*60*1000 = 1,800,000 ms;
        // the long cast comes first so the product is computed in long.
        return (SystemClock.elapsedRealtime() - cacheTime) >= (long) adLoader.getCacheExpireTime() * 60 * 1000;
    }

    @Override
    public String toString() {
        return TextDecoder.decode("")
                + adLoader.getPriorityS()
                + TextDecoder.decode("")
                + adLoader.getWeightL()
                + TextDecoder.decode("")
                + adLoader.getPositionId()
                + TextDecoder.decode("")
                + adLoader.getSource().getSourceType()
                + TextDecoder.decode("")
                + adLoader.getEcpm()
                + "}";
    }
}
