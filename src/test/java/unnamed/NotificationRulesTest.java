/*
 * Checks DailyNotifyLimiter's gates against hand-built module configs and per-module counters,
 * with every time in milliseconds measured from a chosen moment t. Each test builds a ConfigDTO
 * and a DailyNotifyData with the helpers below, then asks one gate whether t is blocked. The
 * stored remote config and the module configs go through NotificationPrefs and
 * NotifyConfigRepository under keys from TextDecoder, and the tests that read them write them
 * first. The router is bound before each test.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;
import com.galbelix.notification.data.ConfigData;
import com.galbelix.notification.data.DailyNotifyData;

import com.lorvaria.cleaner.RouterTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
    /**
     * One minute in milliseconds. The tests read config intervals as minutes and record times as
     * ms, so 10 * MIN = 600,000.
     */
    private static final long MIN = 60_000L;

    /**
     * Arguments in field order: new-user minutes, daily maximum, interval minutes.
     */
    private static ConfigData.ConfigDTO config(int newEffect, int dayMax, int interval) {
        ConfigData.ConfigDTO c = new ConfigData.ConfigDTO();
        c.setNewEffect(newEffect);
        c.setDayMax(dayMax);
        c.setInterval(interval);
        return c;
    }

    /**
     * Count sent so far, time of the last send, and time of the day's first send, both in ms.
     */
    private static DailyNotifyData data(int count, long last, long dayFirst) {
        DailyNotifyData d = new DailyNotifyData();
        d.setCount(count);
        d.setLast(last);
        d.setDayFirst(dayFirst);
        return d;
    }

    /**
     * Install time of the test app as Robolectric's package manager reports it. The new-user
     * window counts from here, so that test offsets from this value and not from the clock.
     */
    private static long installed() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
    }

    @Before
    public void bindRouter() throws Exception {
        RouterTestSupport.bindToCurrentApplication();
    }

    /** New users are left alone for newEffect minutes after install. */
    @Test
    public void newUserProtection() throws Exception {
        // Five minutes after install is inside a 10-minute newEffect window, so both gates block,
        // but outside a 1-minute window, so the frequency gate passes.
        long t = installed() + 5 * MIN;
        assertTrue(DailyNotifyLimiter.isBlockedByFrequency(config(10, 5, 0), data(0, 0, t), t));
        assertTrue(DailyNotifyLimiter.isBlockedByDailyCap(config(10, 5, 0), data(0, 0, t), t));
        assertFalse(DailyNotifyLimiter.isBlockedByFrequency(config(1, 5, 0), data(0, 0, t), t));
    }

    /** The daily cap holds within a day; a day after the first notification the count starts again. */
    @Test
    public void dailyCapAndDayRollover() {
        // The real clock is fine here because only offsets from t matter.
        long t = System.currentTimeMillis();
        // Count 3 equals dayMax 3, so both gates block one hour after the day's first send.
        assertTrue(DailyNotifyLimiter.isBlockedByFrequency(config(0, 3, 0), data(3, t - 60 * MIN, t - 60 * MIN), t));
        assertTrue(DailyNotifyLimiter.isBlockedByDailyCap(config(0, 3, 0), data(3, t - 60 * MIN, t - 60 * MIN), t));
        // A dayFirst 25 hours back is more than a day ago.
        DailyNotifyData nextDay = data(3, t - 25 * 60 * MIN, t - 25 * 60 * MIN);
        assertFalse(DailyNotifyLimiter.isBlockedByDailyCap(config(0, 3, 0), nextDay, t));
        // The cap check resets the record in place, putting count back to 0 and moving dayFirst to
        // t. This is why it answers not blocked.
        assertEquals(0, nextDay.getCount());
        assertEquals(t, nextDay.getDayFirst());
    }

    /** The interval between two notifications: the module's own, or the fetched config's minimum time. */
    @Test
    public void intervals() {
        long t = System.currentTimeMillis();
        // With interval 10 minutes, a last send 5 minutes ago is too soon for the frequency gate.
        // The daily-cap gate does not block, because count 1 is under dayMax 5. At 15 minutes the
        // frequency gate passes.
        assertTrue(DailyNotifyLimiter.isBlockedByFrequency(config(0, 5, 10), data(1, t - 5 * MIN, t), t));
        assertFalse(DailyNotifyLimiter.isBlockedByDailyCap(config(0, 5, 10), data(1, t - 5 * MIN, t), t));
        assertFalse(DailyNotifyLimiter.isBlockedByFrequency(config(0, 5, 10), data(1, t - 15 * MIN, t), t));

        // With no remote config stored, the remote gate blocks even a fresh record (count 0, last
        // 0).
        NotificationPrefs.putString(TextDecoder.decode(""), null);
        assertTrue(DailyNotifyLimiter.isBlockedByRemoteConfig(config(0, 5, 0), data(0, 0, t), t));
        ConfigData remote = new ConfigData();
        // minTime 10 is stored as JSON under the same key. A last send 5 minutes ago is blocked
        // and 15 minutes is not, like the module interval above.
        remote.setMinTime(10);
        NotificationPrefs.putString(TextDecoder.decode(""), JSON.toJSONString(remote));
        assertTrue(DailyNotifyLimiter.isBlockedByRemoteConfig(config(0, 5, 0), data(1, t - 5 * MIN, t), t));
        assertFalse(DailyNotifyLimiter.isBlockedByRemoteConfig(config(0, 5, 0), data(1, t - 15 * MIN, t), t));
    }

    /** The auto push takes the next module in turn and counts it, until its daily cap. */
    @Test
    public void autoPushPicksUntilTheCap() {
        NotifyConfigRepository.saveConfig(Collections.singletonMap(TextDecoder.decode(""), config(0, 2, 0)));
        NotificationPrefs.putString(TextDecoder.decode(""), null);
        // The first pick counts the module once and the second reports count 2. With dayMax 2
        // reached, the third returns null.
        assertNotNull(DailyNotifyLimiter.pickNextNotify());
        assertEquals(2, DailyNotifyLimiter.pickNextNotify().getCount());
        assertNull(DailyNotifyLimiter.pickNextNotify());
    }
}
