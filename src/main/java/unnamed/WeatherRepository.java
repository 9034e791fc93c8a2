/*
 * Fetches weather for a longitude, latitude and address with one POST request. The app's IResponse
 * callback is adapted to Volley's listener pair: a success passes the parsed GeneralWeatherBean
 * on, and a failure becomes a VolleyError. A lazily created singleton serves all callers.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean;
import com.obraren.tool.network.response.IResponse;

public class WeatherRepository {
    private static WeatherRepository instance;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized WeatherRepository getInstance(Context context) {
        if (instance == null) {
            instance = new WeatherRepository();
        }
        return instance;
    }

    public void requestWeather(String lon, String lat, String address, Response.Listener<GeneralWeatherBean> successListener, Response.ErrorListener errorListener) {
        HttpCallFactory.post(ReportParams.buildUrl("")).addParam("lon", lon).addParam("lat", lat).addParam("address", address)
                .sendWithResponse(new IResponse<GeneralWeatherBean>() {
                    @Override
                    public void onSuccess(GeneralWeatherBean weather) {
                        successListener.onResponse(weather);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the message is wrapped, so the failure code never reaches the error
                        // listener.
                        errorListener.onErrorResponse(new VolleyError(msg));
                    }
                });
    }
}
