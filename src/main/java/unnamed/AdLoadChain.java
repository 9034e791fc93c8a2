/*
 * Coordinates a group of ad loaders so that the first loader in insertion order that succeeds is
 * reported once, but only after every loader ahead of it has finished. Loaders are added with
 * addLoader and started together by loadAll; each loader then calls onLoaderLoaded or
 * onLoaderFinished, and both run the same synchronized check. If every loader finishes and none
 * can be reported, control moves to the parent chain, whose loaders are then started. With no
 * parent, the last loader's listener is told of the failure on the UI thread.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class AdLoadChain {

    public String tag = TextDecoder.decode("");
    public String name;
    /**
     * Set once a success has been reported, so later callbacks from slower loaders do nothing.
     * Only the constructor's default of false resets it; reset leaves it alone.
     */
    private boolean listenerNotified;
    private List<AdLoader> loaders;
    /**
     * Fallback chain that is started when this chain runs out; set through setParent.
     */
    private AdLoadChain parent;

    public AdLoadChain(String name) {
        this.name = name;
    }

    /**
     * Walks the loaders in insertion order, so order sets priority. With loaders A, B, C, if B
     * succeeds while A is still pending, the method returns at A and waits; once A fails, the next
     * callback reports B even if C is still loading.
     */
    private synchronized void notifyLoadedListener() {
        if (loaders == null) {
            return;
        }
        if (listenerNotified) {
            return;
        }
        for (AdLoader loader : loaders) {
            final AdLoader succeedLoader = loader;
            // An earlier loader without a result blocks any decision, whether success or
            // exhaustion.
            if (!loader.mHasLoadResult) {
                LogUtils.logi(tag, TextDecoder.decode("") + name + TextDecoder.decode(""));
                return;
            }
            if (loader.loadSucceed) {

                try {
                    if (loader.getSourceListener() != null) {
                        // Set before the callback runs, so an exception thrown by onAdLoaded still
                        // leaves the chain marked as notified.
                        listenerNotified = true;
                        LogUtils.logi(tag, TextDecoder.decode("") + name + TextDecoder.decode("") + loader.getPositionId());
                        loader.getSourceListener().onAdLoaded();
                        return;
                    }
                } catch (Exception e) {

                    // Report the failure with its stack trace after a delay, then rethrow
                    ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StringBuilder str = new StringBuilder();
                                str.append(TextDecoder.decode(""));
                                str.append(e.getClass().getName());
                                str.append(e.getMessage());
                                StackTraceElement[] stackTraceElements = e.getStackTrace();
                                for (StackTraceElement stackTraceElement : stackTraceElements) {
                                    String s = stackTraceElement.toString();
                                    str.append(TextDecoder.decode(""));
                                    str.append(s);
                                }
                                succeedLoader.loadFailStat(str.toString());
                            } catch (Exception e) {

                            }
                        }
                    }, 6000L);

                    // The report runs 6000 ms later on a worker thread, while the exception still
                    // reaches whichever loader callback triggered this check.
                    throw e;
                }
            }
        }

        // Reached only when every loader has a result and none both succeeded and had a source
        // listener.
        onChainExhausted();
    }

    private AdLoader getLastLoader() {
        if (loaders != null) {
            // A non-null list is never empty, because only addLoader creates it and it adds at
            // once.
            return loaders.get(loaders.size() - 1);
        }

        return null;
    }

    private void notifyLastLoaderFailed() {
        AdLoader lastLoader = getLastLoader();
        if (lastLoader == null) {
            return;
        }
        IAdListener adListener = lastLoader.adListener;
        if (adListener != null) {
            adListener.onAdFailed(TextDecoder.decode(""));
        }
    }

    /**
     * Hands off to the parent, or, at the root, reports failure through the last loader added.
     */
    public void onChainExhausted() {
        if (parent != null) {
            LogUtils.logi(tag, TextDecoder.decode("") + name);
            parent.loadAll();
        } else {
            LogUtils.logi(tag, TextDecoder.decode("") + name);
            ThreadUtils.runInUIThread(() -> notifyLastLoaderFailed());
        }
    }

    public void addLoader(AdLoader adLoader) {
        if (loaders == null) {
            loaders = new ArrayList<>();
        }
        loaders.add(adLoader);

    }

    /**
     * Clears the loaders of this chain and of every ancestor, parents first; loaders must be added
     * again before loadAll does anything.
     */
    public void reset() {
        if (parent != null) {
            parent.reset();
        }
        loaders = null;

    }

    /**
     * Starts every loader; results come back later through onLoaderLoaded and onLoaderFinished.
     */
    public void loadAll() {
        if (loaders == null) {
            return;
        }
        for (AdLoader loader : loaders) {
            loader.load();
        }
    }


    public void onLoaderLoaded(AdLoader adLoader) {
        notifyLoadedListener();
    }


    public void onLoaderFinished(AdLoader adLoader) {
        notifyLoadedListener();
    }


    public void setParent(AdLoadChain parent) {
        this.parent = parent;
    }
}
