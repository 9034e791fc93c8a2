/*
 * Formats the current time as a yyyyMMdd tag or as a second-resolution prefix, and tests two
 * epoch-millisecond times for the same day in the default time zone. Each call builds its own
 * SimpleDateFormat.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogTagProvider {

    public static String getCurrentTag() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean isSameDay(long first, long second) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        return day.format(new Date(first)).equals(day.format(new Date(second)));
    }

    public static String getLogPrefix() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
