/*
 * Keeps one process-wide value in static fields. setTimeA and activate raise it to a fraction of
 * maxValue, and a background thread lowers it while active, posting each new value as a
 * ValueChangedEvent on the default EventBus. timeA and timeB are saved through AppStateUtils and
 * reloaded lazily when zero; the three-minute check against timeA decides whether the thread
 * decays the value or sleeps. buildSteps and buildTimedSteps split a total into randomized
 * per-step amounts, and the latter also fills durations, which getDuration serves by index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class DecayManager {

    /**
     * currentValue is read and written both by callers and by the decay thread.
     */
    private static float currentValue;
    private static float maxValue;
    /**
     * startDecayThread returns at once while this is set; the thread clears it through
     * setThreadRunning when its loop ends.
     */
    private static boolean threadRunning;
    private static boolean active;
    private static float rate;
    private static long timeA;
    private static long timeB;
    /**
     * Only buildTimedSteps fills durations and only getDuration reads it; it stays null until the
     * first buildTimedSteps call.
     */
    private static List<Integer> durations;
    private static int maxIndex;
    private static int pendingCount;

    public static void setRate(float rate) {
        DecayManager.rate = rate;
    }
    public static long getTimeA(){
        return timeA;
    }
    public static long getTimeAStored(){
        return timeA;
    }
    /**
     * Overwrites currentValue with 30% of maxValue (maxValue 100 gives 30) and starts decay in
     * steps of one-fortieth of that (0.75), waiting until three minutes after time. The thread's
     * loop only runs while active is set, so before activate it starts and ends at once.
     */
    public static void setTimeA(long time){
        DecayManager.timeA = time;
        AppStateUtils.saveTimeA(time);
        currentValue = maxValue * 0.3f;

        EventBus.getDefault().post(new ValueChangedEvent(currentValue));

        if (currentValue > 0){
            startDecayThread(currentValue/40,3 * 60 * 1000);
        }
    }
    public static void setTimeB(long time){
        DecayManager.timeB = time;
        AppStateUtils.saveTimeB(time);
    }

    /**
     * Resets currentValue to 15% of maxValue only while timeA is within three minutes; otherwise
     * the current value is kept. active must be set before the thread starts, because the decay
     * loop exits as soon as isActive is false.
     */
    public static void activate(){
        if (!isTimeAExpired()){
            currentValue =maxValue * 0.15f;
        }
        active =true;
        if (currentValue > 0){
            startDecayThread(currentValue/40,1 * 90 * 1000);
        }
    }
    /**
     * The decay thread sees this on its next loop check, after any sleep in progress has finished.
     */
    public static void deactivate(){
        active =false;
    }
    public static float getDisplayValue() {
        return currentValue ;
    }
    /**
     * When no rate has been set (zero), returns a fresh random whole number, 2, 3 or 4, on each
     * call without storing it.
     */
    public static float getRate() {
        if (rate == 0) {
            Random rand = new Random();
            return 2+rand.nextInt(3) ;
        } else
            return rate;
    }

    public static float getMaxValue() {
        return maxValue;
    }
    public static void setMaxValue(float maxValue) {
        DecayManager.maxValue = maxValue;
    }

    public static boolean isActive() {
        return active;
    }

    public static void setMaxIndex(int maxIndex) {
        DecayManager.maxIndex = maxIndex;
    }
    public static int getMaxIndex() {
        return maxIndex;
    }
    public static int getPendingCount() {
        return pendingCount;
    }

    public static void setPendingCount(int count) {
        DecayManager.pendingCount = count;
    }
    public static float getCurrentValue() {
        return currentValue;
    }
    public static float setCurrentValue(float currentValue) {
        return DecayManager.currentValue = currentValue;
    }

    /**
     * When a decay thread is already running, this returns at once and the step and delay of this
     * call are ignored. Otherwise the thread loops while active: once timeA is more than three
     * minutes old it subtracts step every 3 seconds and posts each value; before that it sleeps
     * until timeA plus delayMs.
     */
    private static  void startDecayThread(final float step, final long delayMs){
        if (threadRunning) return;
        threadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isActive()) {
                    // Posts 0 and stops if the value is already used up, for example after
                    // setCurrentValue(0) from elsewhere.
                    if (getCurrentValue() <= 0) {
                        EventBus.getDefault().post(new ValueChangedEvent(0f));
                        break;
                    }

                    if (isTimeAExpired()){
                        setCurrentValue(getCurrentValue() - step);
                        // Clamping keeps a last overshoot, such as 0.5 minus 0.75, from being
                        // posted as a negative value.
                        if (getCurrentValue() <= 0) {
                            setCurrentValue(0f);
                            EventBus.getDefault().post(new ValueChangedEvent(getDisplayValue()));
                            break;
                        }
                        EventBus.getDefault().post(new ValueChangedEvent(getDisplayValue()));
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try{
                            // Remaining wait until timeA plus delayMs; when it is zero or negative
                            // the loop checks again without sleeping.
                            long newRemind = (getTimeA() + delayMs) - System.currentTimeMillis();

                            if (newRemind > 0){
                                Thread.sleep(newRemind);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clearing the flag lets the next setTimeA or activate start a new thread.
                setThreadRunning(false);
            }
        }).start();
    }
    /**
     * Splits 30% of maxValue across validCount steps in an array one slot longer than validCount,
     * whose last slot stays 0. Steps come in pairs taking p% and (100-p)% of the average, with p
     * random in 10..59, so each pair sums to two averages. Example: maxValue 100 and validCount 2
     * give an average of 15; p = 20 yields {3, 12, 0}.
     */
    public static float[] buildSteps(int validCount) {
        if (validCount == 0) return new float[]{0};

        Random random = new Random();
        float[] steps = new float[validCount + 1];

        // Tổng bước tăng = maxValue * 0.3 = 30%
        float totalIncrease = maxValue * 0.3f;
        float averageStep = totalIncrease / validCount;

        if (validCount % 2 == 0) {
            // duration carries p from each even step to the following odd step, which uses its
            // complement.
            int duration = 50; // Khởi tạo tạm, sau đó sẽ random
            for (int i = 0; i < validCount; i++) {
                if (i % 2 == 0) {
                    duration = 10 + random.nextInt(50); // range: 10-59
                    steps[i] = (averageStep * duration) / 100f;
                } else {
                    duration = 100 - duration;
                    steps[i] = (averageStep * duration) / 100f;
                }
            }
        } else {
            // With an odd count the last real slot gets exactly the average, so the steps still
            // sum to 30% of maxValue.
            steps[validCount - 1] = averageStep;
            int duration = 50;
            for (int i = 0; i < validCount - 1; i++) {
                if (i % 2 == 0) {
                    duration = 10 + random.nextInt(50); // range: 10-59
                    steps[i] = (averageStep * duration) / 100f;
                } else {
                    duration = 100 - duration;
                    steps[i] = (averageStep * duration) / 100f;
                }
            }
        }

        return steps;
    }


    /**
     * Splits currentValue across validCount steps the same way buildSteps does, and records one
     * duration per step. A random total of 4 to 7 seconds is averaged per step and split by the
     * same percentages. Example: currentValue 30, validCount 3 and a total of 6000 ms give
     * averages of 10 and 2000; p = 40 yields steps {4, 6, 10, 0} and durations {800, 1200, 2000}.
     */
    public static float[] buildTimedSteps(int validCount) {
        if (validCount == 0) return new float[]{0};

        Random random = new Random();
        float[] steps = new float[validCount + 1];

        // Clearing the reused list makes each call replace the previous call's durations.
        if (durations == null) {
            durations = new ArrayList<>();
        } else {
            durations.clear();
        }

        // Tổng giảm = giá trị hiện tại
        float totalDecrease = currentValue;
        float averageStep = totalDecrease / validCount;

        // Tổng thời gian từ 4s – 7s
        int totalDuration = (4 + random.nextInt(4)) * 1000;
        // The int casts here and per step truncate, so the durations can sum slightly below
        // totalDuration.
        int averageDuration = (int) (totalDuration / (float) validCount);

        if (validCount % 2 == 0) {
            int percent = 50;
            for (int i = 0; i < validCount; i++) {
                if (i % 2 == 0) {
                    percent = 10 + random.nextInt(50); // range: 10 - 59
                    steps[i] = (averageStep * percent) / 100f;
                    durations.add((int) ((averageDuration * percent) / 100f));
                } else {
                    int invPercent = 100 - percent;
                    steps[i] = (averageStep * invPercent) / 100f;
                    durations.add((int) ((averageDuration * invPercent) / 100f));
                }
            }
        } else {
            steps[validCount - 1] = averageStep;
            int percent = 50;

            for (int i = 0; i < validCount - 1; i++) {
                if (i % 2 == 0) {
                    percent = 10 + random.nextInt(50);
                    steps[i] = (averageStep * percent) / 100f;
                    durations.add((int) ((averageDuration * percent) / 100f));
                } else {
                    int invPercent = 100 - percent;
                    steps[i] = (averageStep * invPercent) / 100f;
                    durations.add((int) ((averageDuration * invPercent) / 100f));
                }
            }

            // Bước cuối dùng thời lượng trung bình
            durations.add(averageDuration);
        }

        return steps;
    }


    /**
     * A zero timeA is treated as not yet loaded and replaced by the saved value. If that is also
     * 0, now minus 0 is far above three minutes, so the result is true.
     */
    public static boolean isTimeAExpired() {
        if (timeA == 0){
            timeA = AppStateUtils.loadTimeA();
        }
        long now = System.currentTimeMillis();
        return (now - timeA) > 3 * 60 * 1000; // > 3 phút
    }

    /**
     * Same lazy load and three-minute test as isTimeAExpired, applied to timeB.
     */
    public static boolean isTimeBExpired() {
        if (timeB == 0){
            timeB = AppStateUtils.loadTimeB();
        }

        long now = System.currentTimeMillis();
        return (now - timeB) > 3 * 60 * 1000; // > 3 phút
    }

    public static boolean setThreadRunning(boolean running) {
        DecayManager.threadRunning = running;
        return running;
    }

    /**
     * Falls back to 500 ms when index is negative, above maxIndex, or past the recorded durations,
     * including before buildTimedSteps has run. maxIndex therefore limits which recorded durations
     * can be returned.
     */
    public static int getDuration(int index) {
        if (index < 0 || index > maxIndex || durations == null || index >= durations.size()) {
            return 500; // Mặc định 500ms nếu có lỗi
        }
        return durations.get(index);
    }


    private static long recordedMemory;

    public static void record(long usedMemory) {
        recordedMemory = usedMemory;
    }

    /**
     * Each entry is a random whole number of MiB from 20 to 199, expressed in bytes as a float;
     * for example, 20 gives 20971520.
     */
    public static float[] randomSizes(int count) {
        Random random = new Random();
        float[] sizes = new float[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = (20 + random.nextInt(180)) * 1024f * 1024f;
        }
        return sizes;
    }
}
