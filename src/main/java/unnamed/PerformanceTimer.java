/*
 * Static stopwatch for launch and page timing. start or startSecondTimer records a wall-clock
 * timestamp and sets a shared started flag. While the flag is set, each report method sends the
 * elapsed milliseconds to SensorsEventTracker and writes a formatted log line through LogHelper.
 * reportSecondLaunch measures from the second timestamp and every other report measures from the
 * first. stop clears the flag, after which every report does nothing; reports leave the flag set,
 * so several reports can follow one start, each measured from the same point.
 */
package unnamed;

/**
 * 性能统计
 */
public class PerformanceTimer {

    private final static String LOG_TAG = TextDecoder.decode("");

    private static long startTime;

    private static long secondStartTime;

    /**
     * Shared by both timers, so startSecondTimer also enables the reports that measure from
     * startTime, and stop disables both.
     */
    private static boolean started;

    /**
     * 开始计时
     */
    public static void start() {
        startTime = System.currentTimeMillis();
        started = true;
    }


    /**
     * 停止计时
     */
    public static void stop() {
        started = false;
    }

    public static void reportLaunch(boolean isNatural) {
        if (started) {
            // Example: start at 1000 ms and report at 1850 ms gives a cost of 850, which is both
            // tracked and formatted into the log.
            long cost = System.currentTimeMillis() - startTime;
            // The fourth tracked value is chosen from SettingsCache.isDefaultEnabled, which this
            // class treats as the cold-launch indicator.
            boolean isColdLaunch = SettingsCache.isDefaultEnabled();

            SensorsEventTracker.track(TextDecoder.decode(""),
                    TextDecoder.decode(isNatural ? "" : ""),
                    cost,
                    TextDecoder.decode(isColdLaunch ? "" : ""));

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }
    }

    public static void startSecondTimer() {
        secondStartTime = System.currentTimeMillis();
        started = true;
    }

    public static void reportSecondLaunch(boolean isNatural) {
        if (started) {
            long cost = System.currentTimeMillis() - secondStartTime;

            SensorsEventTracker.track(TextDecoder.decode(""),
                    TextDecoder.decode(isNatural ? "" : ""),
                    cost,
                    "");

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }
    }

    public static void reportPageLoad(boolean isNatural) {
        if (started) {
            long cost = System.currentTimeMillis() - startTime;

            SensorsEventTracker.track(TextDecoder.decode(""),
                    TextDecoder.decode(isNatural ? "" : ""),
                    cost,
                    "");

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }
    }

    public static void reportPageLoadDetail(boolean isNatural) {
        if (started) {
            long cost = System.currentTimeMillis() - startTime;
            boolean isColdLaunch = SettingsCache.isDefaultEnabled();
            SensorsEventTracker.track(TextDecoder.decode(""),
                    TextDecoder.decode(isNatural ? "" : ""),
                    cost,
                    TextDecoder.decode(isColdLaunch ? "" : ""));

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }
    }

    public static void reportResume() {
        if (started) {
            long cost = System.currentTimeMillis() - startTime;

            boolean isColdLaunch = SettingsCache.isDefaultEnabled();

            // reportResume passes a constant second argument instead of choosing it from a natural
            // flag.
            SensorsEventTracker.track(TextDecoder.decode(""),
                    "",
                    cost,
                    TextDecoder.decode(isColdLaunch ? "" : ""));

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }
    }

    public static void reportPageShow(boolean isNatural) {
        if (started) {
            long cost = System.currentTimeMillis() - startTime;

            boolean isColdLaunch = SettingsCache.isDefaultEnabled();

            SensorsEventTracker.track(TextDecoder.decode(""),
                    TextDecoder.decode(isNatural ? "" : ""),
                    cost,
                    TextDecoder.decode(isColdLaunch ? "" : ""));

            LogHelper.logAndRecord(LOG_TAG, String.format(TextDecoder.decode(""), cost));
        }

    }
}
