package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class LoaderPoolManager implements AdLoaderCache, AdLoaderRegistry {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_CACHE = 1;
    private static final String TAG = TextDecoder.decode("");

    public static class InstanceHolder {
        private static final LoaderPoolManager INSTANCE = new LoaderPoolManager();

        private InstanceHolder() {
        }

        public static LoaderPoolManager getInstance() {
            return INSTANCE;
        }
    }

    public static LoaderPoolManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private final Map<String, ConcurrentSkipListSet<CachedAdLoader>> poolMap = new ConcurrentHashMap<>();

    private LoaderPoolManager() {
    }

    private void addLoaderToPool(String path, AdLoader loader) {
        if (loader == null) {
            return;
        }

        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()){
                if (path.startsWith(TextDecoder.decode(""))) {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + loader.getPositionId());
                } else {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + loader.getPositionId());
                }
            }
            return;
        }

        AdWorker adWorker = loader.getTargetWorker();
        if (adWorker != null) {
            if (adWorker.isFillVAdPosIdCacheMode() || adWorker.isLoadVAdPosIdHostRequest()) {
                loader.setVADPosIdRequest();
            } else if (adWorker.isFillHighEcpmPoolMode()) {
                loader.setHighEcpmPoolCache();
            }
        }
        AdLoader cacheAdLoader = loader.toCache();

        ConcurrentSkipListSet<CachedAdLoader> listSet;
        if (poolMap.containsKey(path)) {
            listSet = poolMap.get(path);
            if (listSet == null) {
                listSet = new ConcurrentSkipListSet<>();
            }

        } else {
            listSet = new ConcurrentSkipListSet<>();
            poolMap.put(path, listSet);
        }

        listSet.add(CachedAdLoader.create(cacheAdLoader));

        // impression orders start at 1 when a succeeded loader already takes the first slot
        boolean isReBind = adWorker != null && adWorker.isNormalMode() && loader.getSucceedLoader() != null;
        assignImpressionOrders(listSet, isReBind ? 1 : 0);


        if (SceneAdSdk.isDebug()) {
            if (path.startsWith(TextDecoder.decode(""))) {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + cacheAdLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + cacheAdLoader.getPositionId());
            }
        }

        poolMap.put(path, listSet);

        if (SceneAdSdk.isDebug()) {
            if (path.startsWith(TextDecoder.decode(""))) {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
            } else {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
            }
        }
    }

    private void assignImpressionOrders(ConcurrentSkipListSet<CachedAdLoader> listSet, final int startIndex) {
        if (listSet == null) {
            return;
        }
        int index = startIndex;
        for (final CachedAdLoader cachedAdLoader : listSet) {
            cachedAdLoader.adLoader.setImpressionOrder(index++);
        }
    }

    private AdLoader pollLoader(String path) {
        return takeLoader(path, false);
    }

    private void clearPool(String path) {
        if (path == null) {
            return;
        }

        if (path.startsWith(TextDecoder.decode(""))) {
            LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode(""));
        } else {
            LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode(""));
        }
        if (poolMap.containsKey(path)) {
            ConcurrentSkipListSet<CachedAdLoader> listSet = poolMap.get(path);
            if (listSet != null) {
                listSet.clear();
                if (SceneAdSdk.isDebug()) {
                    if (path.startsWith(TextDecoder.decode(""))) {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
                    } else {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
                    }
                }
            }
        }
    }

    private AdLoader takeLoader(String path, boolean checkTimeOut) {
        if (!poolMap.containsKey(path)) {
            return null;
        }
        ConcurrentSkipListSet<CachedAdLoader> listSet = poolMap.get(path);
        if (listSet == null || listSet.isEmpty()) {
            return null;
        }

        removeInvalidLoaders(listSet);
        if (listSet.isEmpty()) {
            return null;
        }

        CachedAdLoader cachedAdLoader = listSet.first();
        AdLoader succeedLoader = cachedAdLoader.adLoader;

        if (cachedAdLoader.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (path.startsWith(TextDecoder.decode(""))) {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
                }
            }

            listSet.remove(cachedAdLoader);

            return pollLoader(path);
        }

        if (succeedLoader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (path.startsWith(TextDecoder.decode(""))) {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
                } else {
                    LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
                }
            }

            listSet.remove(cachedAdLoader);

            return pollLoader(path);
        }

        if (SceneAdSdk.isDebug()) {
            if (path.startsWith(TextDecoder.decode(""))) {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
            } else {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + succeedLoader.getPositionId());
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (path.startsWith(TextDecoder.decode(""))) {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
            } else {
                LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
            }
        }

        if (!checkTimeOut) {
            succeedLoader.addCacheQuoteCount();
        }

        succeedLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return succeedLoader;
    }

    private boolean hasLoader3(String path) {
        if (path == null) {
            return false;
        }

        if (poolMap.containsKey(path)) {
            ConcurrentSkipListSet<CachedAdLoader> listSet = poolMap.get(path);
            removeInvalidLoaders(listSet);
            if (listSet != null && !listSet.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    private void removeInvalidLoaders(ConcurrentSkipListSet<CachedAdLoader> set) {
        if (set == null) {
            return;
        }

        for (CachedAdLoader o : set) {
            if (o.isExpired()) {
                set.remove(o);
            } else {
                AdLoader adLoader = o.adLoader;
                if (adLoader.isHasTransferShow()) {
                    set.remove(o);
                }
            }
        }
    }

    private void removeLoaderFromPool(String path, AdLoader loader) {
        if (path == null) {
            return;
        }

        if (poolMap.containsKey(path)) {
            ConcurrentSkipListSet<CachedAdLoader> listSet = poolMap.get(path);
            if (!listSet.isEmpty()) {
                boolean remove = listSet.remove(CachedAdLoader.create(loader));
                if (remove) {
                    if (path.startsWith(TextDecoder.decode(""))) {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + loader.getPositionId());
                    } else {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + loader.getPositionId());
                    }
                }

                if (SceneAdSdk.isDebug()) {
                    if (path.startsWith(TextDecoder.decode(""))) {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
                    } else {
                        LogUtils.logi(TAG, TextDecoder.decode("") + path + TextDecoder.decode("") + listSet.toString());
                    }
                }
            }
        }

    }


    @Override
    public void putLoader(String path, AdLoader adLoader) {
        addLoaderToPool(path, adLoader);
    }

    @Override
    public void registerLoader(String adPlacementId, AdLoader adLoader) {
        addLoaderToPool(TextDecoder.decode("") + adPlacementId, adLoader);
    }

    public void addLoaderByType(String adPlacementId, int type,AdLoader adLoader) {
        if (type == LoaderPoolManager.TYPE_CACHE) {
            registerLoader(adPlacementId,adLoader);
        } else {
            putLoader(adPlacementId,adLoader);
        }
    }

    @Override
    public void cacheLoader(String adPlacementId, AdLoader adLoader) {
        removeLoaderFromPool(TextDecoder.decode("") + adPlacementId, adLoader);
    }

    @Override
    public AdLoader getLoader(String path) {
        return pollLoader(TextDecoder.decode("") + path);
    }

    @Override
    public AdLoader getLoader2(String adPosId) {
        return takeLoader(adPosId, true);
    }

    @Override
    public boolean hasLoader2(String path) {
        return hasLoader3(path);
    }

    @Override
    public AdLoader removeLoader(String path) {
        return takeLoader(TextDecoder.decode("") + path, true);
    }

    @Override
    public void releaseLoader(String adPosId) {
        clearPool(TextDecoder.decode("") + adPosId);
    }

    @Override
    public void clearLoader(String path) {
        clearPool(path);
    }

    @Override
    public AdLoader takeLoader(String adPlacement) {
        return pollLoader(adPlacement);
    }

    @Override
    public void replaceLoader(String adPlacement, AdLoader adLoader) {
        removeLoaderFromPool(adPlacement, adLoader);
    }

    @Override
    public boolean hasLoader(String adPlacement) {
        return hasLoader3(TextDecoder.decode("") + adPlacement);
    }

    public AdLoader findLoaderBySession(String targetPool, String sessionId, int cacheType) {
        if (sessionId == null) {
            return null;
        }

        String path = targetPool;
        if (cacheType == TYPE_CACHE) {
            path = TextDecoder.decode("") + targetPool;
        }

        if (!poolMap.containsKey(path)) {
            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> pool = poolMap.get(path);

        if (pool == null) {
            return null;
        }
        for (CachedAdLoader cachedAdLoader: pool) {
            if (cachedAdLoader.isExpired()) {
                continue;
            }
            AdLoader adLoader = cachedAdLoader.adLoader;
            if (adLoader == null || adLoader.isHasTransferShow()) {
                continue;
            }
            if (!sessionId.equals(adLoader.getSessionId())) {
                continue;
            }
            return adLoader;
        }

        return null;
    }

    public String describePools() {
        StringBuffer stringBuffer = new StringBuffer(TextDecoder.decode(""));
        Set<String> keySet = poolMap.keySet();
        for (String key : keySet) {
            if (key.startsWith(TextDecoder.decode(""))) {
                continue;
            }
            ConcurrentSkipListSet<CachedAdLoader> pool = poolMap.get(key);
            if (pool != null) {
                stringBuffer.append(key).append(TextDecoder.decode("")).append(pool.toString()).append("\n").append("\n");
            }
        }
        return stringBuffer.toString();
    }

    public String describePrefixedPools() {
        StringBuffer stringBuffer = new StringBuffer(TextDecoder.decode(""));
        Set<String> keySet = poolMap.keySet();
        for (String key : keySet) {
            if (key.startsWith(TextDecoder.decode(""))) {
                ConcurrentSkipListSet<CachedAdLoader> pool = poolMap.get(key);
                if (pool != null) {
                    stringBuffer.append(key).append(TextDecoder.decode("")).append(pool.toString()).append("\n").append("\n");
                }
            }
        }
        return stringBuffer.toString();
    }
}
