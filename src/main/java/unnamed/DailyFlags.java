/*
 * Holds three process-wide static values (an active flag, an enabled flag and a token) and tracks
 * the day of year last recorded in KeyValueStore. markToday records today's day of year, and
 * isNewDay compares it with the current day.
 */
package unnamed;

import java.util.Calendar;

public class DailyFlags {
    private static boolean activeFlag;
    private static boolean enabledFlag;
    private static String token;

    private static final String dayKey = TextDecoder.decode("");

    public static String getToken() {
        return token;
    }

    public static boolean isActive() {
        return activeFlag;
    }

    /**
     * Day of year runs from 1 to 366, so the default 0 makes this true until markToday has run
     * once. The same day of year in a later year counts as not new.
     */
    public static boolean isNewDay() {
        return KeyValueStore.getInt(dayKey, 0) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isEnabled() {
        return enabledFlag;
    }

    public static void setEnabled(boolean enabled) {
        enabledFlag = enabled;
    }

    public static void markToday() {
        KeyValueStore.putInt(dayKey, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    public static void setActive(boolean active) {
        activeFlag = active;
    }

    public static void setToken(String newToken) {
        token = newToken;
    }
}
