package com.lorvaria.cleaner.view;

import android.app.Activity;
import android.os.Looper;

import com.lorvaria.cleaner.utils.ad.PreAd30006Util;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.BehaviorCounter;
import unnamed.KeyValueStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPlacesTest {

    /** AutoHandleAdWorker loads through the ad stand-in and its proxy hands the caller the failure. */
    @Test
    public void autoHandleAdWorkerPassesTheNoAdFailureToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failures = new ArrayList<>();
        AutoHandleAdWorker worker = new AutoHandleAdWorker(activity, "1", null, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                failures.add(msg);
            }
        });
        worker.load();
        new AutoHandleAdWorker(activity, "2").load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, failures.size());
        assertNotNull(worker.proxyListener);
    }

    /** PreAd30006Util: a show asked for before the ad loads waits for the load; the load fails (no ad), so the
     *  caller's flow goes on once, and a later show goes on at once. */
    @Test
    public void preAdShowGoesOnWhenTheAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KeyValueStore.putBoolean("pre_ad_enabled", true);
        BehaviorCounter.setCanPreloadAd(true);
        int[] goOn = {0};
        PreAd30006Util.INSTANCE.setAdCallback(() -> {
            goOn[0]++;
            return Unit.INSTANCE;
        });

        PreAd30006Util.INSTANCE.showAd(activity);
        assertEquals(0, PreAd30006Util.INSTANCE.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, PreAd30006Util.INSTANCE.getState());
        assertEquals(1, goOn[0]);

        PreAd30006Util.INSTANCE.showAd(activity);
        assertEquals(2, goOn[0]);
        PreAd30006Util.INSTANCE.destroyAd();
    }
}
