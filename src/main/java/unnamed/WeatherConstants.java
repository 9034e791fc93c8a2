/*
 * Shared constants: log and channel tags, a notification channel name, two Unicode-escaped text
 * keys and two request codes.
 */
package unnamed;

public class WeatherConstants {
    public static final String TAG = "AA_TAG1";
    public static final String CHANNEL_TAG = "j";

    public static final String NOTIFICATION_CHANNEL = "notification";

    public static final String WEATHER_KEY = "\u5929\u6c14";
    public static final String HEAVY_RAIN_KEY = "\u66b4\u96e8";

    public static final int REQUEST_CODE_PRIMARY = 10101;
    public static final int REQUEST_CODE_SECONDARY = 101;
}
