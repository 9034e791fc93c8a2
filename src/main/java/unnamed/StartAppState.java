/*
 * Holds process-wide static values: an enabled flag, an ad-ready flag and a pending ad source, all
 * lost when the process ends. Only the day of the last start is stored, in MMKV preferences, so
 * isFirstStartToday can tell whether markStartedToday has already run today.
 */
package unnamed;

import com.lorvaria.base.CommonApp;

import java.util.Calendar;

public class StartAppState {

    private final static String START_APP_KEY = "KEY_OF_START_APP";

    private static String pendingAdSource;

    private static boolean adReady;

    private static boolean startAppEnabled;

    public static String getPendingAdSource() {
        return pendingAdSource;
    }

    public static boolean isStartAppEnabled() {
        return startAppEnabled;
    }

    public static boolean isFirstStartToday() {
        // The default 0 never equals a real day of year, which runs from 1 to 366, so a first
        // launch counts as first today. Only the day of year is compared, so day 100 of one year
        // equals day 100 of the next.
        int lastStartDay = MmkvPrefsHelper.getInt(CommonApp.getInstance().getContext(), START_APP_KEY, 0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        return lastStartDay != today;
    }

    public static boolean isAdReady() {
        return adReady;
    }

    public static void setAdReady(boolean adReady) {
        StartAppState.adReady = adReady;
    }

    public static void markStartedToday() {
        // Overwrites the stored day. After this, isFirstStartToday returns false until the day of
        // year changes.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        MmkvPrefsHelper.putInt(CommonApp.getInstance().getContext(), START_APP_KEY, today);
    }

    public static void setStartAppEnabled(boolean startAppEnabled) {
        StartAppState.startAppEnabled = startAppEnabled;
    }

    public static void setPendingAdSource(String pendingAdSource) {
        StartAppState.pendingAdSource = pendingAdSource;
    }
}
