/*
 * Reports whether today's yyyyMMdd date differs from the one saved on the previous call, then
 * saves today, so only the first call each day returns true.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppInfo {
    private static final String LAST_DAY_KEY = "app_info_last_day";

    public static boolean isNewDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        boolean newDay = !today.equals(KeyValueStore.getString(LAST_DAY_KEY, ""));
        KeyValueStore.putString(LAST_DAY_KEY, today);
        return newDay;
    }
}
