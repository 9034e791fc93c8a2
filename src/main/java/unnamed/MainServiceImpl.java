/*
 * Implements IMainService by handing each call to a helper and is registered with ARouter under
 * the route path given below. Weather codes go to WeatherCodeHelper, weather requests to
 * WeatherRepository, the lock screen to LockScreenHelper, the enabled check to AppStateUtils, and
 * junk clean to AppNavigator; navigate builds an ARouter route itself.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Response;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean;
import com.lorvaria.base.router.main.IMainService;

@Route(path = "/main/provider/MainServiceImp")
public class MainServiceImpl implements IMainService {

    @Override
    public int getWeatherCode(String weatherResult) {
        return WeatherCodeHelper.toIconRes(weatherResult);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void requestWeather(String lon, String lat, String address,
                               Response.Listener<GeneralWeatherBean> successListener, Response.ErrorListener errorListener) {
        // This method receives no Context, so the repository is looked up with the one from
        // CommonApp.OooO0O0().OooO0OO(). Both listeners are passed through unchanged.
        WeatherRepository.getInstance(CommonApp.OooO0O0().OooO0OO()).requestWeather(lon, lat, address, successListener, errorListener);
    }

    @Override
    public void startLockScreen(Context context) {
        LockScreenHelper.INSTANCE.startLockScreen(context);
    }

    @Override
    public void navigate(Context context, String fromPage) {
        // Builds a route with two extras, the caller's fromPage and a fixed int 1. It calls
        // navigation() without a context.
        ARouter.getInstance()
                .build(TextDecoder.decode(""))
                .withString(TextDecoder.decode(""), fromPage)
                .withInt(TextDecoder.decode(""), 1)
                .navigation();
    }

    @Override
    public boolean isEnabled(Context context) {
        return AppStateUtils.checkEnabled(context);
    }

    @Override
    public void registerBus() {
        RxBus.getInstance()
                .subscribe(o -> {
                });
    }

    @Override
    public void openJunkClean(Context context, String fromPage) {
        AppNavigator.openJunkClean(context, fromPage);
    }
}
