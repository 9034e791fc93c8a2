/*
 * Declares what a screen hosting a web view offers its callers. This covers loading-page and tip
 * display, closing and reloading, pull-to-refresh, the banner container and the web view's screen
 * position. It also has switches for back handling, resume and pause, statistics upload and reload
 * on login.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

public interface WebHost {
    Activity getActivity();

    void hideLoadingPage();

    void showLoadingPage();

    void updateTipStatus(int status);

    void close();

    void reload();

    ViewGroup getBannerContainer();

    int[] getWebViewLocationOnScreen();

    void pullToRefresh();

    void onRefreshComplete();

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void setActionButtons(String buttons);

    void updateCoveredActionBar(JSONObject args);
}
