/*
 * Connects a user and coin service to an AccountCallback. Add, subtract and refresh requests go to
 * the service looked up in the constructor. Results arrive later as EventBus messages, which
 * handleEvent turns into callback calls according to each message's integer code. The constructor
 * registers the instance with the default EventBus, so release must be called once the owner is
 * finished with it, or the instance stays registered and keeps getting events.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.base.common.account.UserInfoBean;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinController {
    private Context context;
    private AccountCallback coinView;
    private IUserService userService;

    public CoinController(Context context, AccountCallback coinView) {
        this.context = context;
        this.coinView = coinView;
        // Registering here means events can reach handleEvent before userService is assigned on
        // the next line.
        EventBus.getDefault().register(this);
        // 初始化
        userService = ModuleService.getService(IUserService.class);
    }

    /**
     * 金币添加
     *
     * @param coin    添加的金币个数
     * @param channel 渠道号
     * @param reason  金币发放原因
     */
    public void addCoins(int coin, int channel, String reason) {
        // The null last argument passes no per-call listener; this class reacts only to the events
        // handled in handleEvent.
        userService.addCoin(coin, channel, reason, null);
    }

    /**
     * 刷新后台金币
     */
    public void refreshUserInfo() {
        userService.getUserInfoFromNet(null);
    }

    /**
     * 金币减少
     *
     * @param coin   减少的金币个数
     * @param link   渠道号
     * @param reason 金币减少原因
     */
    public void deductCoins(int coin, int link, String reason) {
        userService.subtractCoin(coin, link, reason);
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers each event on the Android main thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        // Events that arrive without a callback are dropped.
        if (coinView == null) {
            return;
        }
        //通知结果
        int result = messageEvent.getWhat();
        LogUtils.logd(null, TextDecoder.decode("") + result);
        // Code 2 passes the whole UserInfoBean on. Code 23 only marks a request start. Code 22
        // ends a request and reports the user's coins. Code 12 reports the award coin as an error
        // code plus the user's coins. Code 13 carries a String message. Any other code is ignored.
        // Each cast expects the data type that goes with its code, and a different type throws
        // ClassCastException.
        switch (result) {
            case 2:
                UserInfoBean userInfo = (UserInfoBean) messageEvent.getData();
                coinView.onUserInfoLoaded(userInfo);
                break;
            case 23:
                coinView.onRequestStart();
                break;
            case 22:
                coinView.onRequestFinished();
                UserInfoBean bean = (UserInfoBean) messageEvent.getData();
                coinView.onCoinLoaded(  bean.getUserCoin());
                break;
            case 12:
                UserInfoBean userCoin = (UserInfoBean) messageEvent.getData();
                coinView.onErrorCode(userCoin.getAwardCoin());
                coinView.onCoinLoaded(  userCoin.getUserCoin());
                break;
            case 13:
                String msg = (String) messageEvent.getData();
                coinView.onErrorMessage(msg);
                break;
        }

    }
}
