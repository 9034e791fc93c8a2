package unnamed;

import com.lorvaria.cleaner.R;

public class WeatherCodeHelper {

    public static int getWeatherIcon(String skyconType) {
        return toIconRes(skyconType);
    }

    public static int toIconRes(String weather) {
        // Upper-casing lets "light_rain" match "RAIN". The checks run in order rain, snow, cloud,
        // so "CLOUDY_RAIN" gets the rain icon. Null or unmatched input falls through to sunny.
        String w = weather == null ? "" : weather.toUpperCase();
        if (w.contains("RAIN") || w.contains("雨")) return R.drawable.ic_weather_rain;
        if (w.contains("SNOW") || w.contains("雪")) return R.drawable.ic_weather_snow;
        if (w.contains("CLOUD") || w.contains("云") || w.contains("阴")) return R.drawable.ic_weather_cloudy;
        return R.drawable.ic_weather_sunny;
    }
}
