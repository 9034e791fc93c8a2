package com.lorvaria.base.bean.weather.bean;

public class GeneralWeatherBean {
    public RealTimeWeather realTimeWeather;

    public static class RealTimeWeather {
        public String skyconType;
        public String skycon;
        public int temperature;
    }
}
