/*
 * Static entry points that hand page launches to services looked up through ModuleService.
 * launchIdiom wraps the source path in an Intent extra, while launchTuia passes its arguments
 * straight through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.services.ISupportService;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;

/**
 * sceneAd中定义的页面跳转调用
 *
 */
public class SceneAdLauncher {

    /**
     * 成语答题
     *
     * @param sceneAdPath 调用来源标识
     */
    public static void launchIdiom(Context activity, @NonNull SceneAdPath sceneAdPath) {
        Intent intent = new Intent();
        // The source path travels as an extra under a fixed key, where the receiving service can
        // read it.
        intent.putExtra(TextDecoder.decode(""), sceneAdPath);
        ModuleService.getService(ISupportService.class)
                .launchIdiomAnswer(activity, intent);
    }


    /**
     * 跳转到tuia页面
     *
     * @param sceneAdPath 调用来源标识
     */
    public static void launchTuia(Context context, String adslotId, int requestCode, SceneAdPath sceneAdPath) {
        ModuleService.getService(ITuiaAdService.class).launchTuia(context, adslotId, requestCode, sceneAdPath);
    }
}
