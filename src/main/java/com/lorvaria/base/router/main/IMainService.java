/*
 * ARouter provider contract for main-module features. requestWeather returns its result through
 * Volley Response listeners: the success listener receives a GeneralWeatherBean.
 */
package com.lorvaria.base.router.main;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean;

public interface IMainService extends IProvider {
    /**
     * Maps a weather result string to an int code.
     */
    int getWeatherCode(String weatherResult);

    void requestWeather(String lon, String lat, String address, Response.Listener<GeneralWeatherBean> successListener, Response.ErrorListener errorListener);

    void startLockScreen(Context context);

    void navigate(Context context, String fromPage);

    /**
     * Returns a boolean per Context; callers branch on it.
     */
    boolean isEnabled(Context context);

    void registerBus();

    void openJunkClean(Context context, String fromPage);
}
