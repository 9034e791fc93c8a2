/*
 * Statistics service registered under an ARouter path. Each getter hands back an identifier, such
 * as the device ID, OAID, Android ID, IMEI, channel or user ID, straight from the ActivityRouter
 * singleton, and nothing is cached here.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.router.service.IStatisticsService;

@Route(path = "/toolstatistics/statistics")
public class StatisticsServiceImpl implements IStatisticsService {
    @Override
    public void init(Context context) {

    }

    @Override
    public String OooO0Oo() {
        return ActivityRouter.getInstance().getDeviceId();
    }

    @Override
    public String OooOOO() {
        return ActivityRouter.getInstance().getOaid();
    }

    @Override
    public String o000000O() {
        return ActivityRouter.getInstance().getAndroidId();
    }

    @Override
    public String o0000O() {
        return ActivityRouter.getInstance().getImei();
    }

    @Override
    public String o000OO() {
        return ActivityRouter.getInstance().getChannel();
    }

    @Override
    public String o0ooOO0() {
        return ActivityRouter.getInstance().getActivityChannel();
    }

    @Override
    public String o0ooOoO() {
        return ActivityRouter.getInstance().getUserId();
    }
}
