/*
 * Robolectric tests that make ad sources by module key through AdComponentLoaderFactory, init them
 * with SceneAdParams and let the factory build a loader for each position config item. Each
 * loader's load is run, then the main looper is idled so posted callbacks run. A counter in the
 * listener's onAdFailed then proves how many loads failed.
 */
package com.obraren.sceneadsdk.mustangcore;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.baiducore.adloaders.BaiduLoader13;
import com.obraren.sceneadsdk.mustangcore.adloaders.BaseMustangLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.BaiduRewardVideoAdWorker;
import unnamed.BaiduSplashAdLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plug-ins need the SDK alone, not the app's Application (whose one-time ARouter init would outlive this test). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPluginTest {

    /** The SDK finds the Mustang source by its module, inits it, has its generator make a loader, loads: no ad, so onAdFailed. */
    @Test
    public void mustangLoaderMadeAsTheSdkMakesItEndsInOnAdFailed() {
        Application app = RuntimeEnvironment.getApplication();
        // The source is found from a module key string, not from a class reference.
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource("mustang");
        // The source gets the Application and params carrying an app id before isReady is
        // asserted.
        source.init(app, SceneAdParams.builder().mustangAppId("app-1").build());
        assertTrue(source.isReady());
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        // adType decides which loader the source's generator builds. Type 1 must give a
        // BaseMustangLoader.
        item.adType = 1;
        item.adId = "pos-1";
        // One-element array so the anonymous listener can increment it, since a captured local int
        // must stay effectively final.
        int[] failed = {0};
        AdLoader loader = AdComponentLoaderFactory.createLoader(app, source, item, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                failed[0]++;
            }
        }, new AdWorkerParams(), "test");
        assertTrue(loader instanceof BaseMustangLoader);
        loader.load();
        // Idling the main looper runs whatever the load posted, so the failure callback has fired
        // before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one failure is expected. A second onAdFailed from the same load would make this
        // 2.
        assertEquals(1, failed[0]);
    }

    /** The SDK finds the Baidu source, and its generator makes the splash, reward-video and feed loaders by ad type; each load ends in onAdFailed. */
    @Test
    public void baiduLoadersMadeByAdTypeEndInOnAdFailed() {
        Application app = RuntimeEnvironment.getApplication();
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource("baidu");
        source.init(app, SceneAdParams.builder().build());
        int[] failed = {0};
        // Expected class for each adType sits at index type - 1. For example, adType 2 expects
        // index 1, the reward-video worker.
        Class<?>[] loaders = {BaiduSplashAdLoader.class, BaiduRewardVideoAdWorker.class, BaiduLoader13.class};
        for (int type = 1; type <= 3; type++) {
            PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
            item.adType = type;
            // A distinct ad id per type: pos-1, pos-2 and pos-3.
            item.adId = "pos-" + type;
            AdLoader loader = AdComponentLoaderFactory.createLoader(app, source, item, new SimpleAdListener() {
                @Override
                public void onAdFailed(String msg) {
                    failed[0]++;
                }
            }, new AdWorkerParams(), "test");
            // Exact class equality, not instanceof, so a subclass of the expected loader would
            // fail.
            assertEquals(loaders[type - 1], loader.getClass());
            loader.load();
        }
        // One idle after all three loads runs every posted failure. The count must reach three,
        // one per loader.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, failed[0]);
    }
}
