/*
 * Schedules ad preloading once at least 24 hours have passed according to AdDisplayPrefs. It
 * requests a PreloadConfig and converts it to a list of PreloadInfo. If that list is non-empty,
 * DownloadNotifier downloads it in batches of three after a 30-second delay on a global worker
 * thread. Fewer than 24 elapsed hours, an empty list or a failed request only writes a log line.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.predownload.PreloadConfig;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.List;

/**
 * 预加载广告调度器
 */
public class PreloadScheduler {

    /**
     * 延迟时间
     */
    private static final int DELAY_MILLIS = 30 * 1000;

    private static final int BATCH_SIZE = 3;

    public static final int MIN_SDK_VERSION = 24;

    public static void schedulePreload(final Context context) {
        int hoursElapsed = AdDisplayPrefs.getHoursElapsed(context);

        // Example: 23 elapsed hours logs a warning and returns before any config request, while 24
        // goes ahead.
        if (hoursElapsed < 24) {
            LogUtils.logw(null, TextDecoder.decode("") + hoursElapsed);
            return;
        }

        PreloadConfigFetcher.getInstance().requestConfig(context, new ResponseCallback<PreloadConfig>() {
            @Override
            public void onSuccess(PreloadConfig preloadConfig) {
                List preloadInfos = PreloadInfo.fromPreloadConfig(preloadConfig);
                LogUtils.logi(null, TextDecoder.decode("") + preloadInfos.size());

                if (preloadInfos.size() > 0) {
                    LogUtils.logi(null, TextDecoder.decode(""));
                    ThreadUtils.runInGlobalWorkThreadDelay(() -> DownloadNotifier.getInstance(context)
                            .downloadBatch(preloadInfos, BATCH_SIZE), DELAY_MILLIS);
                } else {
                    LogUtils.logi(null, TextDecoder.decode(""));
                }
            }

            @Override
            public void onFail(String errorInfo) {
                LogUtils.logi(null, TextDecoder.decode("") + errorInfo);
            }
        });
    }

}
