/*
 * Runs one tier of an ad request. Every loader in the chain from firstLoader is started, then the
 * tier either announces the first showable success at once or settles the round in startLoadRound
 * after loadRoundDelay on the main thread. Loader callbacks enter through onLoadSucceeded and
 * onLoadFailed, pass through handleLoadResult, then refresh statistics with uploadRequestState. A
 * tier that ends empty hands control to its parent's loadAll, and only a tier without a parent
 * reports failure. Results reach attached observers as AdEvent objects, or adListener on the UI
 * thread when none are attached.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Observable;

/**
 * 实现广告请求队列，汇总各平台的加载结果
 */
public abstract class AdSequenceController extends AdShowBase {

    /**
     * Backup among successes that were not announced, keeping the lowest getWeightL; it is
     * announced if a later loader fails before anything else was announced.
     */
    private AdLoader fallbackLoader;
    /**
     * Highest-eCPM loader seen by this tier and the loader to try after it; getLoaderSlots may
     * hand out an ancestor's slots instead.
     */
    private final LoaderSlots loaderSlots = new LoaderSlots();

    /**
     * Hosts the round timer, so removeCallbacksAndMessages(null) here cancels a pending
     * startLoadRound.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * True once this tier has announced a loaded ad; getSucceededLoader and uploadRequestState
     * branch on it.
     */
    public boolean loaded;
    public ChangeNotifyingObservable observers;
    /**
     * Set after the first announcement from handleLoadResult, so every later success becomes a
     * backup instead of a second load notice.
     */
    private boolean firstSucceedHandled;

    public AdSequenceController(AdLoadParams params) {
        super(params);
    }

    @Override
    public void release() {
        // Clearing the handler first keeps the timer from running startLoadRound after release.
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }

    /**
     * Recursion returns the slots of the highest ancestor whose best is set; if no ancestor has
     * one, this tier's own slots are used.
     */
    private LoaderSlots resolveLoaderSlots() {
        if (parent != null && parent instanceof AdSequenceController) {
            LoaderSlots slots = ((AdSequenceController) parent).resolveLoaderSlots();
            if (slots.best != null) {
                return slots;
            }
        }
        return loaderSlots;
    }

    private void updateBestLoader(AdLoader loader) {
        // Only a strictly higher eCPM replaces the holder; with best at 10, a loader at 10 is
        // ignored and one at 12 takes over.
        if (loaderSlots.best == null || loaderSlots.best.getEcpm() < loader.getEcpm()) {
            loaderSlots.best = loader;
            AdLoader next = loader.getNextLoader();
            if (next != null) {
                // The follow-up is the winner's successor, else the parent's first loader; if
                // neither exists, next keeps its earlier value.
                loaderSlots.next = next;
            } else if (parent != null && parent.firstLoader != null) {
                loaderSlots.next = parent.firstLoader;
            }
        }
    }

    // 超时后汇总本轮请求结果
    private void startLoadRound() {
        // From here on, handleLoadResult drops late failures and only stores late successes as
        // ready.
        loadRoundStarted = true;
        loaded = false;
        AdLoader winner = findLoader(loaderKey);
        if (null != winner) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + winner.getPositionId(), debugEnabled);
            onLoaderSelected(winner);
            loaded = true;
            notifyAdLoaded(winner);
            uploadRequestState();
        } else {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), debugEnabled);
            // A child tier skips the upload here because continueLoading passes the request on to
            // its parent.
            if (parent == null) {
                uploadRequestState();
            }
            continueLoading();
        }
    }

    @Override
    public void continueLoading() {
        // Failure moves upward: the parent starts its own chain, and only the top tier notifies of
        // failure.
        if (parent != null) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + logFailReason, debugEnabled);
            parent.loadAll();
        } else {
            notifyLoadFailed();
        }
    }

    @Override
    public void uploadRequestState() {
        // When observers are attached they receive an event in place of the statistic uploads
        // below.
        if (observers != null && observers.countObservers() > 0) {
            AdEvent event = new AdEvent(TextDecoder.decode(""));
            observers.notifyObservers(event);
        } else {
            // With loaders still unresolved, or an empty round, only the top tier uploads; child
            // tiers return without reporting.
            if (isEmptyRound() || (hasLoaders() && !loaded)) {
                if (parent == null) {
                    getRequestStat().uploadAdUnitRequestEvent(requestNum);
                }
                return;
            }

            // After the timer fired, upload when a succeeded loader is found here or up the parent
            // chain, and always at the top tier.
            if (loadRoundStarted) {
                if (getSucceededLoader() != null) {
                    getRequestStat().uploadAdUnitRequestEvent(requestNum);
                    return;
                } else if (parent == null) {
                    getRequestStat().uploadAdUnitRequestEvent(requestNum);
                    return;
                }
            }

            // Reaching this point with loaders means loaded is true, so the request is counted as
            // served.
            if (hasLoaders()) {
                getRequestStat().uploadAdUnitRequestEvent(requestNum);
            }
        }
    }

    @Override
    public AdLoader getSucceededLoader() {
        // If this tier has not loaded, the answer comes from the parent chain, ending in null at
        // the top.
        if (loaded && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        } else if (parent != null) {
            return parent.getSucceededLoader();
        }
        return null;
    }

    /**
     * Same lookup as getSucceededLoader but never consults the parent.
     */
    public AdLoader peekSucceededLoader() {
        if (loaded && firstLoader != null) {
            return firstLoader.getSucceedLoader();
        }
        return null;
    }

    public LoaderSlots getLoaderSlots() {
        return resolveLoaderSlots();
    }

    /**
     * Mutable holder shared by reference, so callers of getLoaderSlots see later updates.
     */
    public static final class LoaderSlots {
        public AdLoader best;
        public AdLoader next;
    }

    @Override
    public void loadAll() {
        // 如果当前层也被取消了的话,直接向下传播这个取消的消息
        if (isCancelled()) {
            continueLoading();
            return;
        }

        //请求所有广告平台的广告
        AdLoader loader = this.firstLoader;
        // Every loader is started in one pass without waiting for its result, and each start adds
        // one to the unit request count.
        while (loader != null) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode("") + loader.getSource().getSourceType() + TextDecoder.decode(""), debugEnabled);
            loader.load();
            getRequestStat().addUnitRequestNum(requestNum);
            loader = loader.getNextLoader();
        }
        // 开启定时器,平台个预设时间之后总结当前请求情况
        mainHandler.postDelayed(() -> startLoadRound(), loadRoundDelay);
    }

    @Override
    public void onLoadFailed(AdLoader loader) {
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode(""), debugEnabled);
        // Both callbacks run handleLoadResult before the upload, so uploadRequestState sees the
        // updated loaded flag.
        handleLoadResult(loader);
        uploadRequestState();
    }

    @Override
    public void onLoadSucceeded(AdLoader loader) {
        //请求成功,记录当前请求成功的广告信息
        LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode(""), debugEnabled);
        handleLoadResult(loader);
        uploadRequestState();
    }

    public void handleLoadResult(AdLoader loader) {
        // Checks run in order: cancellation, late failure, then success, fallback or empty round.
        if (isCancelled()) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), debugEnabled);
            return;
        } else if (loadRoundStarted && !loader.loadSucceed) {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), debugEnabled);
            return;
        }

        // Runs before the success check, so failed loaders also take part in the eCPM comparison.
        updateBestLoader(loader);

        if (loader.loadSucceed) {
            recordLoader(loader);
            // A success after the timer ran is kept ready and reported but never announced as
            // loaded.
            if (loadRoundStarted) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode("") + loader.getPositionId(), debugEnabled);
                onLoaderReady(loader);
                reportLoaderResult(loaderKey, loader);
                return;
            }

            boolean showable = canShowLoader(loader);

            // The first showable success cancels the timer and is announced at once; unshowable or
            // later successes fall through as backups.
            if (!firstSucceedHandled && showable) {
                mainHandler.removeCallbacksAndMessages(null);
                loaded = true;
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode("") + loader.getPositionId(), debugEnabled);
                notifyAdLoaded(loader);
                firstSucceedHandled = true;
            } else {
                // Lower weight wins: holding weight 3, a loader at 2 replaces it while one at 3
                // does not.
                if (fallbackLoader == null || fallbackLoader.getWeightL() > loader.getWeightL()) {
                    fallbackLoader = loader;
                }
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + loader.getIndex() + TextDecoder.decode("") + loader.getPositionId() + TextDecoder.decode("") + loader.getPositionId(), debugEnabled);
                onLoaderReady(loader);
                reportLoaderResult(loaderKey, loader);
            }
        } else if (fallbackLoader != null && !firstSucceedHandled && canShowLoader(fallbackLoader)) {
            // 当前请求失败时,改用之前保留的保底广告
            mainHandler.removeCallbacksAndMessages(null);
            // A failure with a showable backup and nothing announced yet announces the backup and
            // cancels the timer.
            loaded = true;
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + fallbackLoader.getIndex() + TextDecoder.decode("") + fallbackLoader.getPositionId() + TextDecoder.decode("") + fallbackLoader.getPositionId(), debugEnabled);
            onLoaderSelected(fallbackLoader);
            notifyAdLoaded(fallbackLoader);
            firstSucceedHandled = true;
        } else if (isEmptyRound() && fallbackLoader == null) {
            // Nothing left and no backup, so the timer is stopped and the tier is marked finished.
            mainHandler.removeCallbacksAndMessages(null);
            loaded = false;
            setLoadingFinished(true);
            // Once the timer has run, startLoadRound has already settled the round, so the handoff
            // is not repeated here.
            if (!loadRoundStarted) {
                LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode(""), debugEnabled);
                continueLoading();
            }
        }
    }

    public void addAdObserver(BiddingStratifyGroup observer) {
        // Created on first registration, so a tier with no observers keeps observers null and uses
        // the listener paths.
        if (observers == null) {
            observers = new ChangeNotifyingObservable();
        }

        observers.addObserver(observer);
    }

    public static final class AdEvent {

        public static final String primaryMessage = TextDecoder.decode("");

        public static final String secondaryMessage = TextDecoder.decode("");

        public final String message;

        /**
         * Set only by notifyAdLoaded, letting observers tell which tier produced the ad.
         */
        public AdSequenceController owner;

        public AdEvent(String message) {
            this.message = message;
        }
    }

    public void notifyLoadFailed() {
        // Observers take priority; the listener hears of failure only when none are attached.
        if (observers != null && observers.countObservers() > 0) {
            AdEvent event = new AdEvent(TextDecoder.decode(""));
            observers.notifyObservers(event);
        } else {
            LogUtils.logi(TAG, LOG_PREFIX + TextDecoder.decode("") + logFailReason, debugEnabled);
            // Debug note and listener callback run on the UI thread.
            ThreadUtils.runInUIThread(this::reportAdFailed);
        }
    }

    private void reportAdFailed() {
        if (adWorker != null) {
            adWorker.appendDebugMessage(TextDecoder.decode(""));
        }

        if (adListener != null) {
            adListener.onAdFailed(TextDecoder.decode(""));
        }
    }

    public void notifyAdLoaded(AdLoader loader) {
        if (observers != null && observers.countObservers() > 0) {
            AdEvent event = new AdEvent(TextDecoder.decode(""));
            event.owner = this;
            observers.notifyObservers(event);
        } else {
            // Without observers, the listener is told on the UI thread.
            ThreadUtils.runInUIThread(() -> notifyAdLoadedOnMain(loader));
        }
    }

    private void notifyAdLoadedOnMain(AdLoader loader) {
        // Catches exceptions thrown by the debug output or the listener callback.
        try {
            if (adWorker != null) {
                adWorker.appendDebugMessage(TextDecoder.decode("") + loader.getSource().getSourceType());
                adWorker.appendDebugMessage(TextDecoder.decode("") + loadTimeout);
                adWorker.appendDebugMessage(TextDecoder.decode("") + loader.getWeightL());
                adWorker.appendDebugMessage(TextDecoder.decode("") + adWorker.isCacheMode());
                adWorker.appendDebugMessage(TextDecoder.decode("") + loader.getPositionId());
            }

            if (adListener != null) {
                adListener.onAdLoaded();
            }
        } catch (Exception e) {
            // After 6000 ms on a worker thread, the exception class, message and each stack frame
            // are joined and recorded through loadFailStat; errors while recording are swallowed.
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                try {
                    StringBuilder builder = new StringBuilder();
                    builder.append(TextDecoder.decode(""));
                    builder.append(e.getClass().getName());
                    builder.append(e.getMessage());
                    StackTraceElement[] elements = e.getStackTrace();
                    for (StackTraceElement element : elements) {
                        builder.append(TextDecoder.decode(""));
                        builder.append(element.toString());
                    }
                    loader.loadFailStat(builder.toString());
                } catch (Exception ignore) {
                }
            }, 6000L);
            // The exception still reaches the caller after the delayed record is scheduled.
            throw e;
        }
    }

    public static final class ChangeNotifyingObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            // java.util.Observable delivers nothing unless the changed flag is set, so setting it
            // here makes every call reach all observers.
            setChanged();
            super.notifyObservers(data);
        }
    }

}
