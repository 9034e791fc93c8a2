/*
 * Reads cached weather data from KeyValueStore: the weather JSON, which is null if absent, and a
 * per-source location title, which is empty if absent.
 */
package unnamed;

public class WeatherCache {
    private static final String KEY_WEATHER = "weather_json";
    private static final String KEY_LOCATION = "weather_location_";

    public static String getCachedWeatherJson() {
        return KeyValueStore.getString(KEY_WEATHER, null);
    }

    public static String getLocationTitle(String source) {
        return KeyValueStore.getString(KEY_LOCATION + source, "");
    }
}
