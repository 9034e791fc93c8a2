/*
 * Decides which ad loaders serve an ad request and how they are grouped. createAdLoader picks a
 * loader implementation for one ad source, and prepareLoader wraps it with session, timing and
 * cache settings, returning null when no usable loader exists. chooseBestLoader first gathers
 * bidding items into one bidding group, either an AdCacheLoader when preloading or an
 * AdWaitingQueue otherwise. It then chains the ordinary items into priority groups and hangs that
 * chain under the bidding group when one exists. AdFilter skips items whose daily, position-type
 * or platform show limits are reached, using AdConfigManager limits and AdStatistics counts.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public class AdLoaderSelector {

    /**
     * 创建AdLoader
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                          IAdListener adListener, AdWorkerParams workerParams, String codeId) {
        //先尝试AdLoaderFactory6；其次尝试AdComponentLoaderFactory；若没有则使用AdLoaderWorker
        AdLoader adLoader = PlatformAdLoaderFactory.createAdLoader(context, adSource, positionConfigItem, adListener, workerParams, codeId);
        // The platform factory is tried first and the component factory second. AdLoaderWorker is
        // the fallback, so this method never returns null, and prepareLoader treats a fallback
        // result as an unsupported source.
        if (adLoader != null) {
            return adLoader;
        }
        adLoader = AdComponentLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, workerParams, codeId);
        if (adLoader != null) {
            return adLoader;
        }
        return new AdLoaderWorker(context, adSource, positionConfigItem, adListener, workerParams, codeId);
    }

    /**
     * 选择合适的AdLoader
     *
     * @param adLoadRequest 请求对象
     * @return 加载组
     */
    public static AdShowBase chooseBestLoader(AdLoadRequest adLoadRequest) {
        //准备工作，获取一些广告位配置
        String slotId = adLoadRequest.sessionId;
        // The request's sessionId is used as the slot id everywhere below: in worker infos, loader
        // targets and statistics beans.
        boolean preload = adLoadRequest.preload;
        Context context = adLoadRequest.context;
        PositionConfigBean positionConfigBean = adLoadRequest.bean;
        AdWorker adWorker = adLoadRequest.worker;
        //获取广告code位
        String codeId = adWorker.getPosition();
        IAdListener adListener = adWorker.getADListener();
        AdWorkerParams params = adWorker.getParams();
        SceneAdRequest sceneAdRequest = adLoadRequest.request;
        long requestConfigTimeCost = adLoadRequest.requestConfigTimeCost;
        int positionId = positionConfigBean.getAdPositionType();
        // Per position type limits. OooO00o is passed to prepareLoader as each loader's cache
        // expire time, and OooO0Oo is the max wait time for every group built here.
        GlobalConfigBean.OooO0O0 limitInfo = AdConfigManager.getInstance().getConfigById(positionId);
        int cacheTime = limitInfo.OooO00o; //缓存时间
        int timeout = limitInfo.OooO0Oo;
        //加载竞价的广告
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigBean.getBidConfigs();
        //加载广告源
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();

        // Heads of the final tree. The priority chain head is leaderMostNeededController, and at
        // most one bidding group exists: leaderBestAdWaitingQueue when not preloading,
        // leaderAdCacheLoader when preloading.
        AdSequenceController leaderMostNeededController = null;
        AdWaitingQueue leaderBestAdWaitingQueue = null;
        AdCacheLoader leaderAdCacheLoader = null;

        //1 都会走到这个分支来
        for (PositionConfigBean.PositionConfigItem adItem : bidConfigs) {
            //判断广告是否有效，不是我们不支持的adSource
            AdLoader leaderMostNeededLoader1 = prepareLoader(slotId, context, adItem, adListener, params, sceneAdRequest, requestConfigTimeCost, codeId, adWorker, cacheTime);
            // A null loader means the platform has no registered source or only the AdLoaderWorker
            // fallback matched; prepareLoader has already reported it with code 501 or 502.
            if (leaderMostNeededLoader1 == null) {
                String adPlatform = adItem.getAdPlatform();
                LogUtils.loge(null, TextDecoder.decode("") + adPlatform);
                LogUtils.loge(null, adPlatform + TextDecoder.decode(""));
                continue;
            }
            //校验广告限制
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""), adItem.getAdId());
            // Limits are checked in a fixed order, daily then position type then platform, and
            // each hit is reported with its own result code (1, 2, 3) before the item is skipped.
            AdFilter adFilter = new AdFilter();
            if (adFilter.isDailyLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(leaderMostNeededLoader1.getStatisticsAdBean(), 1);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            } else if (adFilter.isPositionLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(leaderMostNeededLoader1.getStatisticsAdBean(), 2);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            } else if (adFilter.isPlatformLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(leaderMostNeededLoader1.getStatisticsAdBean(), 3);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            }

            //初始化或请求广告数据，全是竞价
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            //不支持计算ECPM的跳过
            if (!leaderMostNeededLoader1.isSupportCalculateECPM()) {
                continue;
            }
            //竞价
            AdWorkerInfo bidWorkerInfo = new AdWorkerInfo();
            bidWorkerInfo.setAdWorker(adWorker);
            bidWorkerInfo.setAdType(0);
            bidWorkerInfo.setCodeId(codeId);
            bidWorkerInfo.setAdListener(adListener);
            bidWorkerInfo.setContext(context);
            bidWorkerInfo.setWorkerParams(params);
            bidWorkerInfo.setScene(positionConfigBean.getStgId());
            bidWorkerInfo.setTimeout(timeout);
            bidWorkerInfo.setSlotId(slotId);

            //是否预加载
            if (!preload) {
                // Lazily creates the single waiting queue. Each later bidding loader joins the
                // same queue, and its statistics bean records that queue's best-waiting value.
                if (leaderBestAdWaitingQueue == null) {
                    leaderBestAdWaitingQueue = new AdWaitingQueue(bidWorkerInfo);
                    leaderBestAdWaitingQueue.setMaxWaitTime(timeout);
                }
                leaderBestAdWaitingQueue.addLoader(leaderMostNeededLoader1);
                leaderMostNeededLoader1.getStatisticsAdBean().setStratifyBestWaiting(leaderBestAdWaitingQueue.getBestWaiting());
            } else if (leaderMostNeededLoader1.isSupportPreLoad()) {
                if (leaderAdCacheLoader == null) {
                    leaderAdCacheLoader = new AdCacheLoader(bidWorkerInfo);
                    leaderAdCacheLoader.setMaxWaitTime(timeout);
                }
                leaderAdCacheLoader.addLoader(leaderMostNeededLoader1);
                leaderMostNeededLoader1.getStatisticsAdBean().setStratifyBestWaiting(leaderAdCacheLoader.getBestWaiting());
            } else {
                LogUtils.loge(null,
                        TextDecoder.decode("") + adItem.getAdPlatform());
            }
        }

        // Priority of the group currently being filled. Together with currentSequenceController,
        // it lets consecutive items with equal priority share one group.
        AdSequenceController currentSequenceController = null;
        int firstGuaranteedPriority = -1;

        //2 都会走到这个分支来
        for (PositionConfigBean.PositionConfigItem adItem : adConfig) {
            // 是否填充最高价模式
            Double thirdEcpm = adItem.getThirdEcpm();
            // In fill-high-eCPM mode, items whose third-party eCPM does not exceed the worker's
            // lowest eCPM are skipped. For example, a lowest value of 50 skips items priced 30 or
            // 50 but keeps one priced 60.
            if (adWorker.isFillHighEcpmMode() && adWorker.getLowestEcmp() != null
                    && thirdEcpm != null && adWorker.getLowestEcmp() >= thirdEcpm) {
                continue;
            }
            //判断广告是否有效，不是我们不支持的adSource
            AdLoader adLoader = prepareLoader(slotId, context, adItem, adListener, params, sceneAdRequest, requestConfigTimeCost, codeId, adWorker, cacheTime);
            if (adLoader == null) {
                LogUtils.loge(null, TextDecoder.decode("") + adItem.getAdPlatform());
                continue;
            }
            // Unlike the bidding loop, the preload check here runs before the limit checks, so
            // unsupported items are never limit-checked or reported.
            if (preload && !adLoader.isSupportPreLoad()) {
                LogUtils.loge(null,
                        TextDecoder.decode("") + adItem.getAdPlatform());
                continue;
            }
            //校验广告限制
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""), adItem.getAdId());
            AdFilter adFilter = new AdFilter();
            if (adFilter.isDailyLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            } else if (adFilter.isPositionLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            } else if (adFilter.isPlatformLimitReached(adItem)) {
                AdSdkStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                continue;
            }
            //非竞价
            /*
             *执行到这里的广告没有达到日、广告位、平台限制
            */
            adLoader.setNeedRecordShowCount(false);
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            //======= 处理展示次数限制 =======//
            String recordShowCountKey = adItem.getRecordShowCountKey();
            // Without a record key there is no show-count cap for this item.
            if (recordShowCountKey == null) {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
            } else {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode("")
                                + recordShowCountKey);
                int ecpmLimit = positionConfigBean.getEcpmLimit();
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode("")
                                + ecpmLimit);
                // Integer.MAX_VALUE as the position's eCPM limit means no threshold, so the
                // show-count cap is not applied.
                if (ecpmLimit == Integer.MAX_VALUE) {
                    LogUtils.logi(TextDecoder.decode(""),
                            TextDecoder.decode(""));
                } else {
                    LogUtils.logi(TextDecoder.decode(""),
                            TextDecoder.decode(""));
                    LogUtils.logi(TextDecoder.decode(""),
                            TextDecoder.decode("") + thirdEcpm);
                    if (thirdEcpm != null) {
                        if (thirdEcpm >= ecpmLimit) {
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                            int maxShowCount = adItem.getMaxShowCount();
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode("")
                                            + maxShowCount);
                            int eventCount = AdStatistics.getInstance().getEventCount(recordShowCountKey);
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode("") + eventCount);
                            // 无论是否过滤，都需要计算展示次数
                            adLoader.setNeedRecordShowCount(true);
                            if (eventCount >= maxShowCount) {
                                AdSdkStatisticsReporter.reportAdRequestResult(adLoader.getStatisticsAdBean(), 4);
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                continue;
                            }
                        } else {
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                    }
                }
            }
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            //按优先级分组，优先级变化时新建一组并接到上一组后面
            int currentPriority = adItem.getPriorityS();
            if (firstGuaranteedPriority != currentPriority) {
                firstGuaranteedPriority = currentPriority;
                // prepare request info
                AdWorkerInfo adWorkerInfo = new AdWorkerInfo();
                adWorkerInfo.setAdWorker(adWorker);
                adWorkerInfo.setAdType(currentPriority);
                adWorkerInfo.setCodeId(codeId);
                adWorkerInfo.setAdListener(adListener);
                adWorkerInfo.setContext(context);
                adWorkerInfo.setWorkerParams(params);
                adWorkerInfo.setScene(positionConfigBean.getStgId());
                adWorkerInfo.setSlotId(slotId);
                adWorkerInfo.setTimeout(timeout);
                AdSequenceController newSequenceController;
                // Each new priority group observes the bidding group of the same mode if one was
                // created. The bidding loop runs first, so that group already exists here.
                if (preload) {
                    CacheAwareAdQueue cacheAwareAdQueue = new CacheAwareAdQueue(adWorkerInfo);
                    if (leaderAdCacheLoader != null) {
                        cacheAwareAdQueue.addAdObserver(leaderAdCacheLoader);
                    }
                    cacheAwareAdQueue.setMaxWaitTime(timeout);
                    newSequenceController = cacheAwareAdQueue;
                } else {
                    CachedAdShowTask cachedAdShowTask = new CachedAdShowTask(adWorkerInfo);
                    if (leaderBestAdWaitingQueue != null) {
                        cachedAdShowTask.addAdObserver(leaderBestAdWaitingQueue);
                    }
                    cachedAdShowTask.setMaxWaitTime(timeout);
                    newSequenceController = cachedAdShowTask;
                }
                // The first group becomes the chain head. Later groups are appended to the
                // previous group, which is non-null from the moment a head exists.
                if (leaderMostNeededController == null) {
                    leaderMostNeededController = newSequenceController;
                } else {
                    currentSequenceController.appendSequence(newSequenceController);
                }
                currentSequenceController = newSequenceController;
            }
            // add loader
            currentSequenceController.addLoader(adLoader);
            // Each loader's statistics record the best-waiting value of the group it joined.
            adLoader.getStatisticsAdBean().setStratifyBestWaiting(currentSequenceController.getBestWaiting());
        }//END FOR
        // 有竞价组时，竞价组在前，按优先级的分组作为其子组
        if (preload) {
            if (leaderAdCacheLoader != null) {
                if (leaderMostNeededController != null) {
                    leaderAdCacheLoader.setChildGroup(leaderMostNeededController);
                }
                return leaderAdCacheLoader;
            }
        } else {
            if (leaderBestAdWaitingQueue != null) {
                if (leaderMostNeededController != null) {
                    leaderBestAdWaitingQueue.setChildGroup(leaderMostNeededController);
                }
                return leaderBestAdWaitingQueue;
            }
        }
        return leaderMostNeededController;
    }

    /**
     * 如果adSource不存在，则创建一个AdLoaderWorker对象上报后返回null;否则，创建一个目标加载器并设置参数，
     * 若目标加载器是AdLoaderWorker则上报并返回null，否则返回它
     */
    private static AdLoader prepareLoader(String slotId, Context context, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams workerParams, SceneAdRequest sceneAdRequest, long requestConfigTimeCost, String codeId, AdWorker adWorker, int cacheTime) {
        // Returns null in two cases: no AdSource is registered for the platform (reported as 501),
        // or createAdLoader only produced the AdLoaderWorker fallback (reported as 502 after
        // configuration).
        AdLoader adLoader;
        String adPlatform = positionConfigItem.getAdPlatform();
        AdSourceManager instanceOrThrow = AdSourceManager.getInstanceOrThrow();
        AdSource adSource = instanceOrThrow.getSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, TextDecoder.decode("") + adPlatform);
            // The worker built around a MissingAdSource is never returned; it only provides a
            // statistics bean for the 501 report.
            MissingAdSource missingAdSource = new MissingAdSource(adPlatform);
            AdLoaderWorker missingLoader = new AdLoaderWorker(context, missingAdSource, positionConfigItem, adListener, workerParams, codeId);
            AdSdkStatisticsReporter.reportAdSourceRequest(missingLoader.getStatisticsAdBean(), 501,
                    TextDecoder.decode(""));
            return null;
        }
        //创建目标加载器并设置参数
        adLoader = AdLoaderSelector.createAdLoader(context, adSource, positionConfigItem, adListener,
                workerParams, codeId);
        // The session id goes into both the loader and its statistics bean so the request and
        // reports can be matched up. The cache expire time comes from the position type's limit
        // config.
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestConfigTimeCost);
        adLoader.setTargetWorker(adWorker, slotId);
        adLoader.setSessionId(slotId);
        adLoader.setCacheExpireTime(cacheTime);
        adLoader.getStatisticsAdBean().setSessionId(slotId);
        if (adLoader instanceof AdLoaderWorker) {
            AdSdkStatisticsReporter.reportAdSourceRequest(adLoader.getStatisticsAdBean(), 502, TextDecoder.decode(""));
            return null;
        }
        return adLoader;
    }

    /**
     * Plain input holder for chooseBestLoader. Its worker supplies the code id, listener and
     * params, and its bean supplies the bidding and ordinary item lists.
     */
    public static final class AdLoadRequest {
        public String sessionId;
        public Context context;
        public PositionConfigBean bean;
        public boolean preload;
        public AdWorker worker;
        public SceneAdRequest request;
        public long requestConfigTimeCost;
    }

    /**
     * Stateless limit checks. Each method returns false whenever a config level is missing or a
     * limit is not positive, so only a configured positive limit can block an item.
     */
    public static final class AdFilter {
        private AdFilter() {
        }

        /**
         * 广告是否到达日限制
         *
         * @param config 广告位配置
         * @return true 到达日限制
         */
        public boolean isDailyLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            String adPlatform = config.getAdPlatform();
            // One fixed platform name is exempt from the daily limit and always passes.
            if (adPlatform.equals(TextDecoder.decode(""))) {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.OooO00o adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null) {
                GlobalConfigBean.OooO00o.OooO0O0 limit = adShowLimitConfig.OooO00o();
                if (limit != null) {
                    int limitDayForAll = limit.OooO00o;
                    // A total daily limit of zero or less disables this check.
                    if (limitDayForAll > 0) {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + limitDayForAll);
                        int gdtTodayCount = AdStatistics.getInstance().getTotalCount();
                        int sourceTodayCount = AdStatistics.getInstance().getSourceCount(TextDecoder.decode(""));
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + gdtTodayCount);
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + sourceTodayCount);
                        //总次数减去该广告源的次数
                        int otherTodayCount = gdtTodayCount - sourceTodayCount;
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + otherTodayCount);
                        if (otherTodayCount >= limitDayForAll) {
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(TextDecoder.decode(""),
                                    TextDecoder.decode(""));
                            return false;
                        }
                    } else {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                        return false;
                    }
                }
            }
            return false;
        }

        /**
         * 检测广告位限制
         *
         * @param config 广告位配置
         * @return true 到达广代码位限制
         */
        public boolean isPositionLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            String adPlatform = config.getAdPlatform();
            int adPositionType = config.getAdPositionType();
            if (adPlatform.equals(TextDecoder.decode(""))) {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.OooO00o adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig == null) {
                return false;
            }
            if (adShowLimitConfig.OooO00o() == null) {
                return false;
            }
            // The position-type limit applies only when OooO0OO() is true, and it compares today's
            // count for this position type with that type's entry in the OooO0O0() map.
            if (adShowLimitConfig.OooO0OO()) {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                int gdtTodayCount = AdStatistics.getInstance().getPositionSources(adPositionType);
                //按广告位类型配置的日限制
                Map<Integer, Integer> limitDay = adShowLimitConfig.OooO0O0();
                if (limitDay.containsKey(adPositionType)) {
                    Integer limitDayCount = limitDay.get(adPositionType);
                    if (limitDayCount != null) {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + adPositionType + TextDecoder.decode("") + limitDayCount);
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + adPositionType + TextDecoder.decode("") + gdtTodayCount);
                        // A missing map entry, a null value or a non-positive value all mean no
                        // limit, and the method returns false.
                        if (limitDayCount > 0) {
                            if (gdtTodayCount >= limitDayCount) {
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode(""));
                                return true;
                            } else {
                                LogUtils.logi(TextDecoder.decode(""),
                                        TextDecoder.decode("") + adPositionType + TextDecoder.decode(""));
                                return false;
                            }
                        }
                        return false;
                    }//END 不为空
                } else {
                    LogUtils.logi(TextDecoder.decode(""),
                            TextDecoder.decode("") + adPositionType + TextDecoder.decode(""));
                }
                return false;
            } else {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode(""));
                return false;
            }
        }

        /**
         * 各广告源平台日限制
         *
         * @param config 广告位配置
         * @return true 到达平台日限制
         */
        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem config) {
            LogUtils.logi(TextDecoder.decode(""),
                    TextDecoder.decode(""));
            int countPlatform;
            String adPlatform = config.getAdPlatform();
            //日限制权重
            int limitDayCount = -1;
            GlobalConfigBean.OooO00o adShowLimitConfig = AdConfigManager.getInstance().getAdShowLimitConfig();
            if (adShowLimitConfig != null) {
                GlobalConfigBean.OooO00o.OooO0O0 mAdSource = adShowLimitConfig.OooO00o();
                if (mAdSource != null) {
                    // 先按平台名的哈希值匹配，再比较平台名
                    switch (adPlatform.hashCode()) {
                        case 67034:
                            if (adPlatform.equals(TextDecoder.decode(""))) {
                                limitDayCount = mAdSource.OooO0O0;
                            }
                            break;
                        case 70423:
                            if (adPlatform.equals(TextDecoder.decode(""))) {
                                limitDayCount = mAdSource.OooO0OO;
                            }
                            break;
                        case 1202078029:
                            if (adPlatform.equals(TextDecoder.decode(""))) {
                                limitDayCount = mAdSource.OooO0Oo;
                            }
                            break;
                        case 93498907:
                            if (adPlatform.equals(TextDecoder.decode(""))) {
                                limitDayCount = mAdSource.OooO0o0;
                            }
                            break;
                        default:
                            break;
                    }
                    // Only a positive per-platform limit leads to counting today's shows for that
                    // platform. Otherwise the method returns early, so countPlatform is always
                    // assigned before the comparison below.
                    if (limitDayCount > 0) {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + adPlatform + TextDecoder.decode("") + limitDayCount);
                        countPlatform = AdStatistics.getInstance().getSourceCount(adPlatform);
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + countPlatform);
                    } else {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                        return false;
                    }
                    // Reached means today's count is at least the limit. For example, a limit of 5
                    // blocks the item once 5 shows are counted.
                    if (countPlatform >= limitDayCount) {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + adPlatform + TextDecoder.decode(""));
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode(""));
                        return true;
                    } else {
                        LogUtils.logi(TextDecoder.decode(""),
                                TextDecoder.decode("") + adPlatform + TextDecoder.decode(""));
                    }
                }
            }
            return false;
        }
    }
}
