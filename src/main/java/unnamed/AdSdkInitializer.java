/*
 * Starts the SceneAdSdk ad core and exposes a small ad API on top of it. initSdk runs initAdCore,
 * which passes the application and the result of getAdParams to SceneAdSdk.init, and then the
 * onAppCreate hook. The lifecycle and tracking hooks do nothing here. requestAd wraps one AdWorker
 * load and reports the result through an IResponse callback. checkAdEnabled reads the shared
 * hide-all-ads setting, and fetchUserState always reports failure.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.tool.network.response.IResponse;

public abstract class AdSdkInitializer implements AdSdkApi {

    /**
     * The order matters: the core is initialized first, so an overriding onAppCreate already sees
     * a running SDK. The isTest flag is not used here.
     */
    @Override
    public void initSdk(Application application, boolean isTest) {
        initAdCore(application);
        onAppCreate(application);
    }

    @Override
    public void initAdCore(Application application) {
        SceneAdSdk.init(application, getAdParams(application));
    }

    @Override
    public void setChannel(Application application, String channel) {
        // The params are null until the core has been initialized, and in that case the channel is
        // dropped without any error.
        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null) {
            params.setActivityChannel(channel);
        }
    }

    @Override
    public void setDebugMode(Application application, boolean debug) {
        SwitchableLogger.setEnabled(debug);
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onAppStart(Application application) {
    }

    @Override
    public void onAppResume(Application application) {
    }

    @Override
    public void setupAdTracking(Application application) {
    }

    @Override
    public void requestAd(Context context, boolean isNecessary, String adPosition, boolean onlyPreload, IResponse<Object> response) {
        // A one-element array lets the anonymous listener reach the worker built in the same
        // expression, because a plain local variable would have to be effectively final and
        // assigned before the listener is created.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(context, new SceneAdRequest(adPosition), null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                response.onSuccess(worker[0]);
            }

            @Override
            public void onAdFailed(String msg) {
                response.onFailure("-1", msg);
            }
        });
        // Loading triggers one of the two callbacks: on success the response receives the AdWorker
        // itself, and on failure it receives code "-1" with the SDK's message.
        worker[0].load();
    }

    @Override
    public void checkAdEnabled(IResponse<Boolean> response) {
        // Answers synchronously: ads count as enabled exactly when the hide-all flag is false.
        response.onSuccess(!CommonSettingConfig.getInstance().isHideAllAd());
    }

    @Override
    public void fetchUserState(Context context, IResponse<Boolean> response) {
        // Fails at once with code "-1", so callers never receive a user state from this
        // implementation.
        response.onFailure("-1", "no account server");
    }
}
