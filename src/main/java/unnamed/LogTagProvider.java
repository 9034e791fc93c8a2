package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogTagProvider {

    public static String getCurrentTag() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    public static String getLogPrefix() {
        return format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
    }

    public static boolean isSameDay(long time1, long time2) {
        return format("yyyyMMdd", time1).equals(format("yyyyMMdd", time2));
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
