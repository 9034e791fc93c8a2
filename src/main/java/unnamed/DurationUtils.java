package unnamed;

import java.util.Date;

public class DurationUtils {
    private DurationUtils() {
    }

    /**
     * 格式化时间间隔
     *
     * @param duration 时间间隔
     * @return 如 1天1时6分54秒
     */
    public static String formatDuration(long duration) {
        long days = duration / (1000 * 60 * 60 * 24);
        long hours = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (duration % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (duration % (1000 * 60)) / 1000;
        return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
    }

    /**
     * 格式化两个时间之间的时间间隔
     *
     * @param start 时间对象1
     * @param end   时间对象2
     * @return 如 1天1时6分54秒
     */
    public static String formatDurationBetween(Date start, Date end) {
        return formatDuration(end.getTime() - start.getTime());
    }
}
