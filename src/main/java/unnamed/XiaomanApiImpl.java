/*
 * Implements the scene API by fetching a scene config over the network with the given extra data
 * and caching it for later screens. getEntrance requests the config, stores it, and asks the scene
 * module for an entrance by the config's place id; request errors go straight to the listener.
 * getFragment and startActivity pass the cached config once a fetch has succeeded and the raw
 * extra data before that, so calling getEntrance first changes what those screens receive. A null
 * context falls back to the SDK application.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.module.IXiaomanSceneModule;
import com.obraren.content.module.Module;
import com.obraren.content.module.api.SceneXiaomanApi;
import com.obraren.content.network.SceneNetworkController;
import com.obraren.content.scene.xiaoman.SceneXiaomanActivity;
import com.obraren.content.scene.xiaoman.SceneXiaomanFragment;
import com.obraren.content.scene.xiaoman.XiaomanEntrance;
import com.obraren.content.scene.xiaoman.XiaomanEntranceListener;
import com.obraren.content.scene.xiaoman.XiaomanFragment;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

public final class XiaomanApiImpl implements SceneXiaomanApi {

    /**
     * Sent with the config request and used as the fallback screen argument while no config is
     * cached.
     */
    private final String extraData;
    /**
     * Null until a getEntrance request succeeds; each later successful response replaces it.
     */
    private SceneConfig config;

    public XiaomanApiImpl(String extraData) {
        this.extraData = extraData;
    }

    @NonNull
    private Context resolveContext(@Nullable Context context) {
        // Used for both context parameters so a null from the caller still gives a usable context.
        return context != null ? context : SceneAdSdk.getApplication();
    }

    @Override
    public void getEntrance(final Context context, final XiaomanEntranceListener entranceListener) {
        new SceneNetworkController(resolveContext(context)).getXiaomanConfig(extraData)
                .success(new Response.Listener<SceneConfig>() {
                    @Override
                    public void onResponse(SceneConfig response) {
                        // The config is cached even when there is no listener, so later screens
                        // still get it.
                        config = response;
                        // 获取小满场景入口
                        if (entranceListener != null) {
                            XiaomanEntrance entrance = Module.get(IXiaomanSceneModule.class).loadEntrance(config.placeId);
                            entranceListener.onSuccess(entrance);
                        }
                    }
                }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (entranceListener != null) {
                    entranceListener.onError(error);
                }
            }
        }).requestAfterLogin();
    }

    /**
     * 获取小满场景片段
     */
    @Override
    @NonNull
    public XiaomanFragment getFragment() {
        SceneXiaomanFragment fragment = new SceneXiaomanFragment();
        Bundle bundle = new Bundle();
        // Only one of the two extras is set, the cached config taking priority over the raw data.
        if (config == null) {
            bundle.putString("intent_extra_data", extraData);
        } else {
            bundle.putSerializable("intent_extra_config", config);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 启动小满场景Activity
     *
     * @param context 上下文
     */
    @Override
    public void startActivity(Context context) {
        context = resolveContext(context);
        Intent intent = new Intent(context, SceneXiaomanActivity.class);
        if (config == null) {
            intent.putExtra("intent_extra_data", extraData);
        } else {
            intent.putExtra("intent_extra_config", config);
        }
        // Starting an activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK; setFlags replaces any other flags on this new intent.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        AppUtils.startActivitySafely(context, intent);
    }

}
