/*
 * Exposes the content entry points: building it sends a "content_init" statistics request and
 * registers the lock screen container. Each load overload builds a ContentLoadRequest that carries
 * the params' content id and typed params, and the video and novel forms also attach the activity.
 * launchXiaoman passes through to a scene API that is created on first use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.content.ContentApi;
import com.obraren.content.info.InfoParams;
import com.obraren.content.module.api.SceneApi;
import com.obraren.content.module.api.SceneXiaomanApi;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.novel.NovelParams;
import com.obraren.content.video.VideoParams;

public final class ContentApiImpl implements ContentApi {

    /**
     * Created on the first launchXiaoman call and reused by every later call.
     */
    private SceneApi sceneApi;

    public ContentApiImpl() {
        ContentStatistics.newRequest("content_init").request();
        LockScreenContainer.register();
    }

    @Override
    public SceneXiaomanApi launchXiaoman(String taskId) {
        if (sceneApi == null) {
            sceneApi = new SceneApiImpl();
        }
        return sceneApi.launchXiaoman(taskId);
    }

    @Override
    public void load(Context context, InfoParams params) {
        // Null params give a null content id, and the null params are still passed to
        // setInfoParams, so ContentLoadRequest has to accept both.
        new ContentLoadRequest(context)
                .setContentId(params == null ? null : params.getContentId())
                .setInfoParams(params)
                .load();
    }

    @Override
    public void preloadInfo(Activity activity, InfoParams infoParams) {
        // Preloading starts the same full info load; the Activity is used as its Context.
        load(activity, infoParams);
    }

    @Override
    public void load(Activity context, VideoParams params) {
        // Unlike the info load, the video and novel loads also pass the activity as the activity,
        // not only as the Context.
        new ContentLoadRequest(context)
                .setActivity(context)
                .setContentId(params == null ? null : params.getContentId())
                .setVideoParams(params)
                .load();
    }

    @Override
    public void load(Activity context, NovelParams params) {
        new ContentLoadRequest(context)
                .setActivity(context)
                .setContentId(params == null ? null : params.getContentId())
                .setNovelParams(params)
                .load();
    }
}
