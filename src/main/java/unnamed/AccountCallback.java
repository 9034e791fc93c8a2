/*
 * Callback contract for an account request: start and finish notices, loaded user info or coin
 * data, and error code or message reports.
 */
package unnamed;

import com.obraren.sceneadsdk.base.common.account.CoinBean;
import com.obraren.sceneadsdk.base.common.account.UserInfoBean;

/**
 * 账户回调
 */
public interface AccountCallback {

    void onUserInfoLoaded(UserInfoBean userInfoBean);

    void onCoinLoaded(CoinBean coinBean);

    void onRequestStart();

    void onErrorCode(int errorCode);

    void onErrorMessage(String message);

    void onRequestFinished();

}
