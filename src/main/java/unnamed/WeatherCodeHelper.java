package unnamed;

import com.lorvaria.cleaner.R;

import java.util.Locale;

public class WeatherCodeHelper {
    public static int toIconRes(String skycon) {
        String type = skycon == null ? "" : skycon.toUpperCase(Locale.ROOT);
        if (type.contains("RAIN")) return R.drawable.weather_rain;
        if (type.contains("SNOW")) return R.drawable.weather_snow;
        if (type.contains("CLEAR")) return R.drawable.weather_clear;
        return R.drawable.weather_cloudy;
    }

    public static int getWeatherIcon(String skyconType) {
        return toIconRes(skyconType);
    }
}
