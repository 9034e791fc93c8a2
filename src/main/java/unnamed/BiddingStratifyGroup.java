/*
 * Runs one layer of an ad bidding auction. startLoading starts the child group and every loader in
 * the chain, and each loader callback flows through handleLoaderResult, which records successes
 * and, once the layer is ready, schedules selectWinner on the UI thread. selectWinner compares
 * this layer's highest-priced usable loader against the child group's top two and against the best
 * loader of the group delivered by the ready event, reports win and loss prices, and applies the
 * winner. A winning S2S loader that has not loaded yet is started and awaited under a timeout.
 * Boolean flags shared by these callbacks, plus a main-looper handler holding the timeouts, stop
 * selection and loss reporting from repeating.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Subclasses supply onBiddingWinner, which is called with the chosen loader; instances react to
 * controller events through update.
 */
public abstract class BiddingStratifyGroup extends AdShowBase implements Observer {

    // ---- Bidding 策略专用状态 ----
    private AdLoader biddingWaitingLoader;
    /**
     * Set by finishLoading once the S2S wait ends; from then on selectWinner ignores this layer's
     * own loaders and can only fall back to the upper layer's best or fail.
     */
    private boolean biddingFinished;
    /**
     * Set when the request timeout fires; afterwards handleLoaderResult drops ordinary callbacks
     * and selectWinner may run even if the layer is not ready.
     */
    public boolean timeoutReached;

    /**
     * 上层当前最优Loader，bidding策略使用
     */
    public AdLoader currentBestLoader;
    /**
     * True once an S2S loader wins in selectWinner; it makes selectWinner wait for that loader's
     * data and changes when tryUploadRequestEvent uploads.
     */
    private boolean hasS2sWinner;

    // ---- 分层关系 ----
    public AdSequenceController childGroup;

    // ---- 请求状态追踪 ----
    public boolean parentReady;
    /**
     * Group delivered by the ready event; tryUploadRequestEvent also waits for its isReady before
     * uploading.
     */
    public AdSequenceController parentGroup;
    /**
     * Set by onBiddingTimeout so that any later callback from the awaited S2S loader is ignored.
     */
    public boolean biddingTimedOut;
    /**
     * Gate for getSucceedLoader and getSucceedLoaderForShow: while false both return null whatever
     * the chain holds.
     */
    public boolean hasSucceedLoader;

    // ---- 请求完成 ----
    public boolean parentExhausted;
    /**
     * Blocks selectWinner from running again after a result or failure is published; finishLoading
     * clears it to allow exactly one more round.
     */
    private boolean loadFinished;
    /**
     * Never reset, so losses are reported at most once per instance.
     */
    private boolean resultPublished = false;
    /**
     * Holds the request and bidding timeouts; several paths clear every pending callback on it at
     * once, which cancels whichever timeout is queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BiddingStratifyGroup(AdWorkerInfo adWorkerInfo) {
        super(adWorkerInfo);
    }

    /**
     * Ends the S2S wait: the awaited loader is added back to the chain, the success flag is
     * dropped, and selection reruns with biddingFinished set, so that round falls back to the
     * upper layer or fails. Clearing loadFinished is what lets the rerun pass the guard in
     * selectWinner.
     */
    private void finishLoading(AdLoader waitLoader) {
        if (waitLoader != null) addLoader(waitLoader);

        loadFinished = false;
        hasSucceedLoader = false;
        biddingFinished = true;
        scheduleSelectWinner();
    }

    /**
     * Sends loss notices once the winner is known. It returns without marking itself done when
     * there is no chain or no winner, so a later call can still report.
     */
    private void reportBiddingResult() {
        if (resultPublished) return;
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));

        if (headLoader == null) return;
        AdLoader winner = getSucceedLoaderForShow();
        if (winner == null) return;

        // 遍历 Loader 链表，对赢家以外的 bidding Loader 上报 Loss
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == winner) continue;
            if (!loader.isBiddingMode()) continue;
            // S2S Loader 直接上报 Loss
            if (loader.isBiddingModeS2s()) {
                loader.biddingECPMLoss(winner);
            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                // C2S Loader 且 load 已成功，上报 Loss
                loader.biddingECPMLoss(winner);
            }
            // 其他 Loader（C2S 未加载成功）→ skip
        }
        markLoadFinished(false);
        applyResult(winner);

        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));
        resultPublished = true;
    }

    /**
     * Handles the ready event: the group's succeed loader becomes the upper-layer best, and a
     * missing group or null loader marks the upper layer exhausted, which later means no
     * comparison and, with no own winner, outright failure.
     */
    private void onChildGroupReady(AdSequenceController parentGroup) {
        this.parentGroup = parentGroup;
        // 标记上层加载结束
        parentReady = true;
        if (parentGroup == null) {
            parentExhausted = true;
        } else {
            currentBestLoader = parentGroup.getSucceedLoader();
            parentExhausted = (currentBestLoader == null);
        }
        // Selection runs now only if this layer is also ready; otherwise the request timeout or a
        // later loader result triggers it.
        if (isReady()) {
            scheduleSelectWinner();
        } else {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
        }
    }

    /**
     * Scans the whole chain for the usable loader with the highest non-null price; strict
     * greater-than keeps the earliest of equal prices, e.g. prices 3.0, 5.0, 5.0 pick the second
     * loader. Usable loaders without a price are skipped, and an empty chain gives null.
     */
    private AdLoader findHighestEcpmLoader() {
        if (headLoader == null) return null;
        AdLoader bestLoader = null;
        for (AdLoader adLoader = headLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
            if (!isLoaderUsable(adLoader)) continue;
            Double price = adLoader.curADSourceEcpmPrice;
            if (price == null) continue;
            if (bestLoader == null || price > bestLoader.curADSourceEcpmPrice) {
                bestLoader = adLoader;
            }
        }
        return bestLoader;
    }

    private boolean hasAnySucceedLoader() {
        return findHighestEcpmLoader() != null;
    }

    /**
     * Run on the UI thread from selectWinner when neither this layer nor the upper layer has a
     * loader to offer.
     */
    private void notifyAdFailed() {
        if (adWorker != null) {
            adWorker.appendDebugMessage(TextDecoder.decode(""));
        }
        if (adListener != null) {
            adListener.onAdFailed(TextDecoder.decode(""));
        }
    }

    /**
     * Fires when the awaited S2S loader has not answered within BIDDING_MAX_WAIT_MILLIS;
     * finishLoading then reruns selection without this layer's loaders.
     */
    private void onBiddingTimeout() {
        biddingTimedOut = true;
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
        finishLoading(biddingWaitingLoader);
    }

    /**
     * 超时或就绪后选出本层赢家
     * <p>
     * 上层未就绪时，先将本层最优与子层 TOP2 比较，不满足则继续等待；
     * 随后与上层最优 Loader 比较 ECPM，确定赢家并上报竞价结果
     */
    private void selectWinner() {
        // ---- 前置守卫 ----
        if (loadFinished) return;

        // Selection proceeds only after a timeout or when the layer reports ready; otherwise a
        // later event reschedules it.
        if (!(timeoutReached || biddingTimedOut || isReady())) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            return;
        }
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));

        // ---- Phase 0: 收集本层最优 ECPM ----
        AdLoader highestEcpmLoader = biddingFinished ? null : findHighestEcpmLoader();
        // After an S2S wait has ended, highestEcpmLoader is forced to null, so the code below
        // never reuses this layer's own loaders.
        if (highestEcpmLoader == null) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));
        } else {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + highestEcpmLoader.getPositionId() + TextDecoder.decode("") + highestEcpmLoader.getEcpmByProperty());
        }


        // ---- Phase A: 上层未就绪时与子层比较 ----
        boolean childPathSucceeded = false;
        AdLoader resultLoader = null;
        // Upper layer not yet known: this layer may decide only by beating the child group's top
        // two. Example: own 5, child best 8, child next 4 passes with the next loader as
        // resultLoader; own 5, best 8, next 6 returns and waits; no child best at all also
        // returns.
        if (!parentReady) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            if (highestEcpmLoader == null || childGroup == null) {
                childPathSucceeded = false;
            } else {
                // 取子层 TOP2
                AdSequenceController.LoaderSlots children = childGroup.getLoaderSlots();
                AdLoader bestLoad = children.best;
                AdLoader nextLoad = children.next;
                // 比较并决策
                double myPrice = highestEcpmLoader.getEcpm();
                if (bestLoad != null) {
                    double childBestPrice = bestLoad.getEcpm();
                    LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + bestLoad.getPositionId() + TextDecoder.decode("") + childBestPrice);

                    if (myPrice >= childBestPrice) {
                        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));
                        childPathSucceeded = true;
                        resultLoader = bestLoad;
                    } else if (nextLoad != null) {
                        double childNextPrice = nextLoad.getEcpm();
                        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + nextLoad.getPositionId() + TextDecoder.decode("") + childNextPrice);
                        if (myPrice >= childNextPrice) {
                            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));
                            childPathSucceeded = true;
                            resultLoader = nextLoad;
                        }
                    } else {
                        // Own price is below the child best but there is no next loader; the layer
                        // still passes, with resultLoader left null so the win price comes from
                        // the second bidder.
                        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""));
                        childPathSucceeded = true;
                    }
                }

            }
            // Returning here leaves loadFinished false, so a later schedule can decide once the
            // upper layer is ready.
            if (!childPathSucceeded) return;
        }


        if (highestEcpmLoader != null) {
            // ---- Phase B: 父层判断 ----
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            // Reaching this test with childPathSucceeded false means parentReady is true. Ties go
            // to this layer. Win price is the second bidder if it beats the upper best, else the
            // upper best: own 10, upper 7, second 8 reports 8.
            if (!childPathSucceeded && !parentExhausted && currentBestLoader != null) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + highestEcpmLoader.getEcpmByProperty()
                        + TextDecoder.decode("") + currentBestLoader.getEcpmByProperty(), logFlag);
                if (highestEcpmLoader.getEcpmByProperty() >= currentBestLoader.getEcpmByProperty()) {
                    // 本层胜出
                    LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);

                    AdLoader secondBidder = findSecondBestLoader(highestEcpmLoader);
                    highestEcpmLoader.biddingECPMWin(
                            (secondBidder != null && secondBidder.getEcpmByProperty() > currentBestLoader.getEcpmByProperty())
                                    ? secondBidder : currentBestLoader);
                    if (highestEcpmLoader.isBiddingMode() && highestEcpmLoader.isBiddingModeS2s()) {
                        hasS2sWinner = true;
                    }
                    applyResult(highestEcpmLoader);
                } else {
                    // 上层胜出
                    LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
                    // Upper layer wins: its loader is taken out of its own group before being
                    // applied to this one.
                    hasSucceedLoader = true;
                    if (currentBestLoader != null) {
                        AdShowBase parentStratifyGroup = currentBestLoader.getParentAdLoaderStratifyGroup();
                        if (parentStratifyGroup != null) {
                            parentStratifyGroup.removeLoader(currentBestLoader, false);
                        }
                    }
                    applyResult(currentBestLoader);
                }
            } else {
                // 子层比较已通过或父层无对比对象，直接采用本层
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);

                // Win price is the Phase A child loader if it has a load result and beats the
                // second bidder, else the second bidder, which is null when no other loader has a
                // price.
                AdLoader secondBidder = findSecondBestLoader(highestEcpmLoader);
                highestEcpmLoader.biddingECPMWin(
                        (resultLoader != null && resultLoader.mHasLoadResult
                                && (secondBidder == null || resultLoader.getEcpmByProperty() > secondBidder.getEcpmByProperty()))
                                ? resultLoader : secondBidder);
                if (highestEcpmLoader.isBiddingMode() && highestEcpmLoader.isBiddingModeS2s()) {
                    hasS2sWinner = true;
                }
                applyResult(highestEcpmLoader);
            }
        } else {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            // This branch requires parentReady, since Phase A returns when there is no own loader;
            // an exhausted upper layer means the request fails and selection is closed.
            if (parentExhausted) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + stateTag, logFlag);
                ThreadUtils.runInUIThread(this::notifyAdFailed);
                tryUploadRequestEvent();
                loadFinished = true;
                return;
            }
            // 回退到上层最优
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + stateTag, logFlag);
            // Otherwise the upper layer's best is adopted, exactly as in the upper-wins case
            // above.
            hasSucceedLoader = true;
            if (currentBestLoader != null) {
                AdShowBase parentStratifyGroup = currentBestLoader.getParentAdLoaderStratifyGroup();
                if (parentStratifyGroup != null) {
                    parentStratifyGroup.removeLoader(currentBestLoader, false);
                }
            }
            applyResult(currentBestLoader);
        }

        // Bidding 结果已确定，立即上报 Loss 给广告平台
        reportBiddingResult();

        // s2s 赢家需要等待 s2s 返回数据
        if (hasS2sWinner) {
            AdLoader s2sWinner = getSucceedLoaderForShow();
            if (s2sWinner instanceof BaseAdWorker && s2sWinner.isBiddingMode() && s2sWinner.isBiddingModeS2s()) {
                // An S2S winner without data yet is started and awaited: loadFinished blocks
                // reselection, listeners are not told now, and handleLoaderResult or
                // onBiddingTimeout finishes the request.
                if (!s2sWinner.loadSucceed) {
                    biddingWaitingLoader = s2sWinner;
                    ((BaseAdWorker) s2sWinner).startS2sBidding();
                    loadFinished = true;
                    mainHandler.postDelayed(this::onBiddingTimeout, BIDDING_MAX_WAIT_MILLIS);
                    return;
                }
            }
        }
        // Normal completion: debug details, the winner callback for bidding or multilevel winners
        // with the upper best as loser (possibly null), upload, then onAdLoaded; loadFinished is
        // set last to close selection.
        AdLoader succeedLoader = getSucceedLoader();

        if (adWorker != null && succeedLoader != null) {
            adWorker.appendDebugMessage(TextDecoder.decode("") + succeedLoader.getSource().getSourceType());
            adWorker.appendDebugMessage(TextDecoder.decode("") + succeedLoader.getPriorityS());
            adWorker.appendDebugMessage(TextDecoder.decode("") + succeedLoader.getWeightL());
            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorker.isCacheMode());
            adWorker.appendDebugMessage(TextDecoder.decode("") + succeedLoader.getPositionId());
        }
        if (succeedLoader != null && (succeedLoader.isBiddingMode() || succeedLoader.isMultilevelMode())) {
            onBiddingWinner(succeedLoader, currentBestLoader);
        }
        tryUploadRequestEvent();
        if (adListener != null) adListener.onAdLoaded();
        loadFinished = true;
    }

    /**
     * hasSucceedLoader is refreshed from the chain so selection can use whatever has already
     * loaded; later ordinary callbacks are dropped by handleLoaderResult.
     */
    private void onRequestTimeout() {
        timeoutReached = true;
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
        hasSucceedLoader = hasAnySucceedLoader();
        scheduleSelectWinner();
    }

    /**
     * 找出除 winner 外 ECPM 最高的 Loader；S2S Loader 有更高报价时直接返回
     */
    private AdLoader findSecondBestLoader(AdLoader winner) {
        // The result depends on chain order: a priced S2S loader is returned as soon as nothing
        // better has been found, e.g. S2S 4 then loaded C2S 6 returns the S2S loader, while C2S 6
        // then unloaded S2S 4 returns the C2S one. Other loaders count only if loaded with a
        // price.
        if (headLoader == null) return null;
        AdLoader secondBestLoader = null;
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == winner) continue;

            // S2S Bidding: 有报价且高于当前次优即直接返回
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                if (secondBestLoader == null && loader.curADSourceEcpmPrice != null) {
                    return loader;
                } else if (loader.curADSourceEcpmPrice != null && loader.curADSourceEcpmPrice > secondBestLoader.curADSourceEcpmPrice) {
                    return loader;
                }
            }

            // 加载成功且 ECPM 更高
            if (!loader.mHasLoadResult || !loader.loadSucceed) continue;
            Double price = loader.curADSourceEcpmPrice;
            if (price == null) continue;
            if (secondBestLoader == null || price > secondBestLoader.curADSourceEcpmPrice) {
                secondBestLoader = loader;
            }

        }
        return secondBestLoader;
    }

    /**
     * Also releases the child group and drops any pending timeout so none fires on a released
     * instance.
     */
    @Override
    public void release() {
        super.release();
        if (childGroup != null) childGroup.release();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public AdLoader getSucceedLoader() {
        // The chain's succeed loader is exposed only after hasSucceedLoader has been set by one of
        // the selection paths.
        if (!hasSucceedLoader) return null;
        return headLoader == null ? null : headLoader.getSucceedLoader();
    }

    /**
     * Without a child group the upper layer is treated as ready and exhausted, so this layer
     * decides alone. A released instance goes straight to onAuctionFailed; otherwise each loader
     * is loaded in chain order and counted, then the request timeout is armed.
     */
    @Override
    public void startLoading() {
        if (childGroup != null) {
            childGroup.startLoading();
        } else {
            parentExhausted = true;
            parentReady = true;
        }
        // 已释放时直接按失败处理
        if (isReleased()) {
            onAuctionFailed();
            return;
        }
        for (AdLoader adLoader = headLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + (adLoader.getIndex()) + TextDecoder.decode("") + adLoader.getPositionId() + TextDecoder.decode("") + adLoader.getSource().getSourceType() + TextDecoder.decode(""), logFlag);
            adLoader.load();
            getRequestRecorder().addUnitRequestNum(unitRequestNum);
        }
        mainHandler.postDelayed(this::onRequestTimeout, BIDDING_MAX_WAIT_MILLIS);
    }

    /**
     * Success and failure share handleLoaderResult; the outcome is read from the loader's own
     * flags, not from which callback fired.
     */
    @Override
    public void onLoaderFailed(AdLoader adLoader) {
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + (adLoader.getIndex()) + TextDecoder.decode("") + adLoader.getPositionId() + TextDecoder.decode(""), logFlag);
        handleLoaderResult(adLoader);
        tryUploadRequestEvent();
    }

    @Override
    public void onAuctionFailed() {
        // Clears the success flag before rerunning selection, so getSucceedLoader returns null
        // until a later path sets it again.
        hasSucceedLoader = false;
        scheduleSelectWinner();
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onLoaderSucceed(AdLoader adLoader) {
        LogUtils.logi(TAG, String.format(TextDecoder.decode(""), LOG_PREFIX, adLoader.getIndex(), adLoader.curADSourceEcpmPrice, adLoader.getPositionId(), adLoader.getSource().getSourceType()), logFlag);
        handleLoaderResult(adLoader);
        tryUploadRequestEvent();
    }

    /**
     * Marks the loader as handled by its parent before the shared result handling; unlike the
     * listener callbacks it does not try an upload.
     */
    public void onLoaderProcessed(AdLoader adLoader) {
        adLoader.markParentHasProcess();
        handleLoaderResult(adLoader);
    }

    @Override
    public void tryUploadRequestEvent() {
        // 上层就绪后才上报
        if (parentGroup != null) {
            if (!parentReady) return;
            if (!parentGroup.isReady()) return;
        } else {
            if (!parentReady) return;
        }

        // S2S 赢家：已出结果则立即上报，否则等待竞价结束
        if (hasS2sWinner) {
            if (loadFinished && getSucceedLoader() != null) {
                getRequestRecorder().uploadAdUnitRequestEvent(unitRequestNum);
                return;
            }
            if (!biddingFinished) return;
        }
        if (!isReady()) return;
        getRequestRecorder().uploadAdUnitRequestEvent(unitRequestNum);
    }

    public boolean isLoaderUsable(AdLoader loader) {
        // An S2S loader counts once its price is fetched and before any load or failure callback;
        // after that, like every other loader, it needs a successful load result.
        if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
            if (loader.biddingS2sGetPriceSucceed && !loader.hasCallBackADLoadORADFailed) {
                return true;
            }
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    public boolean allLoadersFailed() {
        // True only when every loader has ended without success; S2S loaders count as failed only
        // after a fetched price followed by a no-ad result. An empty chain yields true.
        for (AdLoader adLoader = headLoader; adLoader != null; adLoader = adLoader.getNextLoader()) {
            if (adLoader.isBiddingMode() && adLoader.isBiddingModeS2s()) {
                if (!adLoader.biddingS2sGetPriceSucceed) return false;
                if (!adLoader.biddingS2sHadLoadGetNoAD) return false;
            } else {
                if (!adLoader.mHasLoadResult) return false;
                if (adLoader.loadSucceed) return false;
            }
        }
        return true;
    }

    /**
     * 处理单个 Loader 的加载结果
     */
    public void handleLoaderResult(AdLoader adLoader) {
        // Ignored after release. The awaited S2S loader is handled first; a failed S2S result runs
        // finishLoading and then continues into the ordinary handling below.
        if (isReleased()) return;
        // -- Bidding 等待状态 --
        if (biddingWaitingLoader != null && adLoader == biddingWaitingLoader) {
            // 等待已超时，后续回调直接忽略
            if (biddingTimedOut) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
                return;
            }
            // 异步等待中收到当前等待的Loader
            if (adLoader.isBiddingMode() && adLoader.isBiddingModeS2s()) {
                // Clears every pending callback, including the bidding timeout, before either
                // outcome is handled.
                mainHandler.removeCallbacksAndMessages(null);
                if (adLoader.loadSucceed) {
                    // S2S 赢家加载成功
                    recordSucceedLoader(adLoader);

                    if (adWorker != null) {
                        AdLoader adWorkerSucceedLoader = getSucceedLoader();
                        if (adWorkerSucceedLoader != null) {
                            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorkerSucceedLoader.getSource().getSourceType());
                            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorkerSucceedLoader.getPriorityS());
                            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorkerSucceedLoader.getWeightL());
                            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorker.isCacheMode());
                            adWorker.appendDebugMessage(TextDecoder.decode("") + adWorkerSucceedLoader.getPositionId());
                        }
                    }
                    onBiddingWinner(adLoader, currentBestLoader);
                    if (adListener != null) adListener.onAdLoaded();
                    loadFinished = true;
                    return;
                } else {
                    // S2S 赢家加载失败，重新选择
                    LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + biddingWaitingLoader.getPositionId());
                    LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + biddingWaitingLoader.getPositionId(), logFlag);
                    finishLoading(biddingWaitingLoader);
                }
            }
        }


        // After the request timeout, selection already works from recorded state, so late results
        // are dropped.
        if (timeoutReached) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            return;
        }
        // A usable result takes the current highest-priced loader out of the chain and applies it;
        // hasSucceedLoader is set and selection scheduled only when the layer is ready, otherwise
        // it waits.
        if (isLoaderUsable(adLoader)) {
            if (adLoader.loadSucceed) {
                recordSucceedLoader(adLoader);
            }
            AdLoader highestEcpmLoader = findHighestEcpmLoader();
            if (highestEcpmLoader != null) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
                removeLoader(highestEcpmLoader, false);
                applyResult(highestEcpmLoader);
            }
            // 触发选择
            if (isReady()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (highestEcpmLoader != null) {
                    hasSucceedLoader = true;
                    LogUtils.logi(TAG, LOG_PREFIX + highestEcpmLoader.getPositionId() + TextDecoder.decode("") + highestEcpmLoader.getSource().getSourceType(), logFlag);
                }
                scheduleSelectWinner();
            } else {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            }
        } else if (isReady() && hasAnySucceedLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            hasSucceedLoader = true;
            scheduleSelectWinner();
        } else if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), logFlag);
            markLoadFinished(true);
            onAuctionFailed();
        }
    }

    /**
     * 在 UI 线程上调度 selectWinner
     */
    public void scheduleSelectWinner() {
        // selectWinner is private and invoked only from here, so it always runs through this
        // UI-thread helper.
        ThreadUtils.runInUIThread(this::selectWinner, false);
    }

    /**
     * 已有成功 Loader 时，返回考虑 S2S 的成功 Loader
     */
    public AdLoader getSucceedLoaderForShow() {
        // Same gate as getSucceedLoader, but the chain lookup considers S2S loaders;
        // reportBiddingResult and the S2S wait use it to find the winner.
        if (!hasSucceedLoader) return null;
        return headLoader == null ? null : headLoader.getSucceedLoaderConsiderS2S();
    }

    public void setChildGroup(AdSequenceController childGroup) {
        this.childGroup = childGroup;
    }

    @Override
    public void update(Observable o, Object arg) {
        // One event message reschedules selection and tries an upload; the other is the ready
        // event, whose owner is passed to onChildGroupReady. Other arguments are ignored.
        if (arg instanceof AdSequenceController.AdEvent) {
            AdSequenceController.AdEvent adEvent = (AdSequenceController.AdEvent) arg;
            String message = adEvent.message;
            if (TextDecoder.decode("").equals(message)) {
                scheduleSelectWinner();
                tryUploadRequestEvent();
            } else if (TextDecoder.decode("").equals(message)) {
                onChildGroupReady(adEvent.owner);
            }
        }
    }

    /**
     * Called with the final winner and the upper layer's best loader, which can be null; an
     * awaited S2S winner reaches it only after its load succeeds.
     */
    public abstract void onBiddingWinner(AdLoader winnerLoader, AdLoader loserLoader);
}
