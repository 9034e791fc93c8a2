/*
 * Builds and queries cache keys of the form content_WIDTHxHEIGHT for bitmaps held in a
 * MemoryCache. buildKey makes these keys. The prefix helpers scan every key in the cache with
 * startsWith to list, fetch or remove the entries for one content. prefixComparator orders keys by
 * the part before the last underscore.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 缓存Key的工具类
 */

public final class CacheKeys {

    private static final String SEPARATOR = "_";
    private static final String SIZE_SEPARATOR = "x";

    private CacheKeys() {

    }

    /**
     * 依照 前缀 排序
     *
     * @return Comparator
     */
    public static Comparator<String> prefixComparator() {
        // Compares only the text before the last underscore, so "a_b_10x20" sorts as "a_b". A key
        // with no underscore makes lastIndexOf return -1 and substring throw.
        return new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.substring(0, o1.lastIndexOf(SEPARATOR)).compareTo(o2.substring(0, o2.lastIndexOf(SEPARATOR)));
            }
        };
    }

    /**
     * 获取缓存中相同key前缀的Bitmap key列表
     *
     * @param keyPrefix key前缀
     * @param cache     缓存
     * @return key列表
     */
    public static List<String> listKeysWithPrefix(String keyPrefix, MemoryCache cache) {
        List<String> keys = new ArrayList<>();
        for (String k : cache.keys()) {
            // A plain prefix test, so prefix "img" also matches "img2_10x10".
            if (k.startsWith(keyPrefix)) {
                keys.add(k);
            }
        }
        return keys;
    }

    /**
     * 获取缓存中相同key前缀的所有的Bitmap
     *
     * @param keyPrefix key前缀
     * @param cache     缓存
     * @return bitmap列表
     */
    public static List<Bitmap> listBitmapsWithPrefix(String keyPrefix, MemoryCache cache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String k : cache.keys()) {
            if (k.startsWith(keyPrefix)) {
                bitmaps.add(cache.get(k));
            }
        }
        return bitmaps;
    }

    /**
     * @param content   标识
     * @param imageSize 图片尺寸
     * @return 缓存key
     */
    public static String buildKey(String content, ImageSize imageSize) {
        // Example: content "abc" with a 100x200 size gives "abc_100x200".
        return new StringBuilder(content).append(SEPARATOR).append(imageSize.getWidth()).append(SIZE_SEPARATOR)
                .append(imageSize.getHeight()).toString();
    }

    /**
     * 清除包含前缀的图片缓存
     */
    public static void removeWithPrefix(String prefix, MemoryCache cache) {
        // Matching keys are collected first and removed afterwards, so the cache is not changed
        // while its keys are being iterated.
        List<String> keys = new ArrayList<>();
        for (String k : cache.keys()) {
            if (k.startsWith(prefix)) {
                keys.add(k);
            }
        }
        for (String key : keys) {
            cache.remove(key);
        }
    }
}
