/*
 * LoginCallback whose style, error and success callbacks all do nothing, for callers that must
 * supply one.
 */
package unnamed;

import com.lorvaria.cleaner.module.mine.account.login.other.LoginCallback;

public class EmptyLoginCallback implements LoginCallback {

    @Override
    public void onStyleSelected(LOGIN_STYLE loginStyle) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess() {

    }
}
