/*
 * Times how long the user stays in one target activity and counts its daily stops, then hands both
 * figures to a WorkManager upload. The host forwards resume, stop and state-change events: the
 * target's first resume creates the ActivityTimer with an UploadTask, later resumes open a timing
 * window unless the activity's simple name hits a blacklist keyword, and state 0 pauses it. Each
 * UploadTask run enqueues the upload, then resets the window on the UI thread. The count and its
 * day of year persist in shared preferences.
 */
package unnamed;

import android.app.Activity;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.obraren.sceneadsdk.activityUsageTimeUpload.UploadWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Calendar;

public class BoostUsageTracker {
    public static final String LOG_TAG = TextDecoder.decode("");
    public static final String KEY_DURATION = TextDecoder.decode("");
    public static final String KEY_COUNT = TextDecoder.decode("");
    /**
     * Matched as substrings of an activity's simple class name; a hit stops that activity from
     * opening or pausing a timing window.
     */
    public static final String[] BLACKLIST_KEYWORDS = {TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("")};
    private static final int ONE_MINUTE_MS = 60000;
    private static final int THREE_MINUTES_MS = 180000;
    private final String targetActivity;
    private ActivityTimer timer;
    /**
     * Start of the open timing window in wall-clock ms; 0 means no window is open, which is what
     * onActivityResumed checks.
     */
    private long startTime;
    private long durationMs;
    /**
     * Set when a state-0 change pauses the timer, so the next toggleTiming closes the window
     * rather than restarting it.
     */
    private boolean timing;
    private int dailyCount;
    private int dayOfYear;
    private final Runnable timerTask;
    private SharePrefenceUtils prefs;

    public BoostUsageTracker(String targetActivityName) {
        this.targetActivity = targetActivityName;
        this.timerTask = () -> onTimerTick();
        this.startTime = 0L;
        this.durationMs = 0L;
        this.timing = false;
        loadState();
    }

    private boolean isTimerRunning() {
        return timer != null;
    }

    /**
     * Same day: adds one only when increment is true. New day: the count becomes 1 whatever the
     * flag, e.g. stored day 100 and today 101 give count 1 and day 101.
     */
    private void updateDailyCount(boolean increment) {
        int currentDay = Calendar.getInstance().get(6);
        if (this.dayOfYear == currentDay) {
            if (increment) {
                this.dailyCount++;
            }
        } else {
            this.dailyCount = 1;
            this.dayOfYear = currentDay;
        }
    }

    private long elapsedSinceStart() {
        return (System.currentTimeMillis() - this.startTime);
    }

    private void loadState() {
        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        dailyCount = prefs.getInt(TextDecoder.decode(""));
        dayOfYear = prefs.getInt(TextDecoder.decode(""));
        //  判断日期, 和当前日期不同, 重置
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // A changed day only zeroes the in-memory count; the preferences keep the old values until
        // saveState runs.
        if(dayOfYear != day){
            dailyCount = 0;
            dayOfYear = day;
        }
    }

    private int elapsedSeconds() {
        return (int) (durationMs / 1000L);
    }

    private boolean matchesBlacklist(String className) {
        for (String keyword : BLACKLIST_KEYWORDS) {
            if (className.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean isTargetActivity(Activity activity) {
        String activityClassName = activity.getClass().getCanonicalName();
        // Compares the canonical, fully qualified name, while the blacklist checks use the simple
        // name.
        return activityClassName.equals(targetActivity);
    }

    private void onTimerTick() {
        LogUtils.logi(LOG_TAG, TextDecoder.decode(""));
        toggleTiming();
    }

    private void enqueueUpload() {
        Data.Builder data = new Data.Builder();
        // Measures the window up to now, rolls the count over if the day changed without
        // incrementing it, and persists before the work input is built.
        this.durationMs = elapsedSinceStart();
        updateDailyCount(false);
        saveState();
        data.putInt(KEY_DURATION, (int)durationMs);
        data.putInt(KEY_COUNT, this.dailyCount);

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(data.build())
                .build();
        WorkManager.getInstance(SceneAdSdk.getApplication()).enqueue(workRequest);
    }

    private void toggleTiming() {
        // A paused window is closed by zeroing startTime, so the next resume opens a fresh one;
        // otherwise the window restarts from now, so each upload covers only the time since the
        // previous tick.
        if (this.timing) {
            this.timing = false;
            this.startTime = 0L;
        } else {
            this.startTime = System.currentTimeMillis();
        }
        this.durationMs = 0L;
    }

    private void saveState() {
        prefs.putInt(TextDecoder.decode(""), dailyCount);
        prefs.putInt(TextDecoder.decode(""), dayOfYear);
    }

    public void onActivityStopped(Activity activity) {
        if (!isTargetActivity(activity)) {
            return;
        }
        // Each stop of the target activity counts once for today and is saved at once.
        updateDailyCount(true);
        saveState();
    }

    public void onActivityStateChanged(Activity activity, int state) {
        if (!isTimerRunning()) {
            return;
        }
        // Refreshed for every state so the log below shows the current window; only state 0
        // pauses.
        this.durationMs = elapsedSinceStart();
        if (state == 0) {
            if (matchesBlacklist(activity.getClass().getSimpleName())) {
                LogUtils.logw(LOG_TAG, TextDecoder.decode("") + activity.getClass().getSimpleName());
                return;
            }
            LogUtils.logi(LOG_TAG, TextDecoder.decode(""));
            timing = true;
            timer.pause();
        }
        LogUtils.logi(LOG_TAG, TextDecoder.decode("") + elapsedSeconds() + TextDecoder.decode(""));
    }

    public void onActivityResumed(Activity activity, int scanState) {
        // Until the target activity resumes once, no timer exists and every other activity is
        // ignored here and in onActivityStateChanged.
        if (timer == null) {
            if (!isTargetActivity(activity)) {

                return;
            }
            timer = new ActivityTimer();
            timer.schedule(new UploadTask(), ONE_MINUTE_MS, THREE_MINUTES_MS);
            LogUtils.logi(LOG_TAG, TextDecoder.decode(""));
        }
        if (isTimerRunning()) {
            LogUtils.logi(LOG_TAG, TextDecoder.decode(""));
            if (this.startTime != 0L) {
                this.durationMs = elapsedSinceStart();
                LogUtils.logi(LOG_TAG, TextDecoder.decode("") + elapsedSeconds() + TextDecoder.decode(""));
                return;
            }
            String className = activity.getClass().getSimpleName();
            if (matchesBlacklist(className)) {
                LogUtils.logw(LOG_TAG, TextDecoder.decode("") + className);
                return;
            }
            this.startTime = System.currentTimeMillis();
            ActivityTimer activityTimer = this.timer;
            if (activityTimer != null) {
                activityTimer.resume();
            }
            LogUtils.logi(LOG_TAG, TextDecoder.decode(""));
        }
    }

    public class UploadTask implements Runnable {
        private UploadTask() {
        }

        @Override
        public void run() {
            enqueueUpload();
            // Posted after the request is queued, so the upload carries the window's duration
            // before toggleTiming clears it.
            ThreadUtils.runInUIThread(timerTask);
        }
    }
}
