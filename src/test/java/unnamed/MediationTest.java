/*
 * Robolectric tests of the loader pool and the load chain. They use SplashAdWorker loaders built
 * on a StubAdSource that share one listener counting loads and failures. The first test fills the
 * LoaderPoolManager singleton under a unique key and takes loaders out by priority, session and
 * shown state. The second test sets load results on loaders by hand and feeds them to AdLoadChain
 * to see when the listener fires.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the mediation core that joined the build: the pool of spare loaders and the fallback chain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationTest {
    /**
     * Counters shared by every loader built through loader(). They are one-element arrays so the
     * anonymous listener can increment them.
     */
    private final int[] loaded = {0};
    private final int[] failed = {0};
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override
        public void onAdLoaded() {
            loaded[0]++;
        }

        @Override
        public void onAdFailed(String msg) {
            failed[0]++;
        }
    };

    /**
     * Every loader gets the same ad id; only the priority and the cache life in minutes vary. For
     * example, loader(0, 0) is already expired.
     */
    private AdLoader loader(int priority, int cacheMinutes) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.adId = "1001";
        item.priorityS = priority;
        AdLoader loader = new SplashAdWorker(RuntimeEnvironment.getApplication(), new StubAdSource(), item, listener, new AdWorkerParams(), "t");
        loader.setCacheExpireTime(cacheMinutes);
        return loader;
    }

    @Test
    public void poolGivesBestPriorityFirstAndDropsExpiredOrShownLoaders() {
        LoaderPoolManager pool = LoaderPoolManager.getInstance();
        // The pool is a process-wide singleton, so a nanoTime suffix keeps this test's entries
        // apart from any others.
        String path = "pool-" + System.nanoTime();
        AdLoader second = loader(2, 30), first = loader(1, 30), expired = loader(0, 0);
        pool.putLoader(path, second);
        // The loaders are put in out of order, so the pool must order by priority, not by
        // insertion.
        pool.putLoader(path, expired);
        pool.putLoader(path, first);
        second.setSessionId("s2");
        // Priority 1 beats priority 2, and the expired loader with priority 0 is skipped.
        assertSame(first, pool.takeLoader(path));
        // Found by the session set after insertion, so second is still in the pool after the take
        // above.
        assertSame(second, pool.findLoaderBySession(path, "s2", LoaderPoolManager.TYPE_DEFAULT));
        // A shown loader is dropped, so the next take moves on to second.
        first.show(null);
        assertSame(second, pool.takeLoader(path));
        second.show(null);
        // Once second is shown as well, no usable loader remains under the key.
        assertFalse(pool.hasLoader2(path));
        assertNull(pool.takeLoader(path));
    }

    @Test
    public void chainReportsFirstSucceededLoaderOnceAndFailsWhenAllFail() {
        AdLoader a = loader(0, 30), b = loader(0, 30);
        AdLoadChain chain = new AdLoadChain("c");
        chain.addLoader(a);
        chain.addLoader(b);
        // A result without loadSucceed marks a finished failure, and the chain moves on without
        // calling onAdLoaded.
        a.mHasLoadResult = true;
        chain.onLoaderFinished(a);
        assertEquals(0, loaded[0]);
        b.mHasLoadResult = true;
        b.loadSucceed = true;
        chain.onLoaderFinished(b);
        // The first succeeded loader is reported once, so loaded goes from 0 to 1.
        chain.onLoaderLoaded(b);
        assertEquals(1, loaded[0]);

        AdLoader c = loader(0, 30);
        AdLoadChain exhausted = new AdLoadChain("n");
        exhausted.addLoader(c);
        c.mHasLoadResult = true;
        exhausted.onLoaderFinished(c);
        // The chain's failure reaches the listener only after the main looper is idled, so it is
        // idled before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed[0]);
    }
}
