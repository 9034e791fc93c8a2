package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {

    private static final String logTag = TextDecoder.decode("");
    private static final String downloadDirName = TextDecoder.decode("");
    private static final List<DownloadTask> activeTasks = new ArrayList<>();
    private static final List<PausedTask> pausedTasks = new ArrayList<>();

    public static synchronized void startDownload(String url, String fileName, final DownloadTask.OnFinishListener listener) {
        final DownloadTask task = DownloadBuilder.getInstance().url(url);
        activeTasks.add(task);
        task.setPath(getDownloadPath(fileName))
                .setTag(url)
                .setForceReDownload(true)
                .setRetryTimes(3)
                .setProgressInterval(1000)
                .setFinishListener(new DownloadTask.OnFinishListener() {
                    @Override
                    public void onFinish(DownloadTask task) {
                        if (listener != null) {
                            listener.onFinish(task);
                        }
                    }
                })
                .setListener(new EmptyTaskListener() {
                    @Override public void started(DownloadTask task) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void pending(DownloadTask task, int total, int progress) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void retry(DownloadTask task, Throwable cause, int retry, int total) {
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + retry + TextDecoder.decode("") + Thread.currentThread());
                    }

                    @Override public void warn(DownloadTask task) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void error(DownloadTask task, Throwable e) {
                        LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + e.getMessage());
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                        if (listener != null) {
                            listener.onFinish(task);
                        }
                    }

                    @Override public void paused(DownloadTask task, int total, int progress) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + progress + TextDecoder.decode("") + total);
                    }
                });
        task.start();
    }

    public static String getDownloadDir() {
        return getCacheDir() + File.separator + downloadDirName;
    }

    public static String getDownloadPath(String fileName) {
        return getDownloadDir() + File.separator + fileName;
    }

    public static String getCacheDir() {
        File cacheDir = SceneAdSdk.getApplication().getCacheDir();
        return cacheDir.getAbsolutePath();
    }

    public static String buildFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        int lastDot = downloadUrl.lastIndexOf(TextDecoder.decode(""));
        String suffix = downloadUrl.substring(lastDot);

        return EncodeUtils.encode(downloadUrl) + suffix;
    }

    public static String getPathForUrl(String downloadUrl) {
        return getDownloadPath(buildFileName(downloadUrl));
    }

    public static synchronized void pauseAll() {
        for(int i=0; i< activeTasks.size(); i++) {
            DownloadTask task = activeTasks.get(i);
            if (task.isRunning()) {
                task.pause();
                PausedTask pausedTask = new PausedTask();
                pausedTask.url = task.getUrl();
                pausedTask.fileName = new File(task.getPath()).getName();
                if (task instanceof MultiListenerTask) {
                    MultiListenerTask t = (MultiListenerTask) task;
                    if (t.getFinishListeners() != null && t.getFinishListeners().size() > 0) {
                        pausedTask.listener = new WeakReference<>(t.getFinishListeners().get(0));
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }
        activeTasks.clear();
    }

    public static synchronized void resumeAll() {
        for(int i=0; i< pausedTasks.size(); i++) {
            PausedTask task = pausedTasks.get(i);
            DownloadTask.OnFinishListener listener = null;
            if (task.listener != null) {
                listener = task.listener.get();
            }
            LogUtils.logi(null, TextDecoder.decode("") + task.url + TextDecoder.decode("") + task.fileName);
            DownloadTaskManager.startDownload(task.url, task.fileName, listener);
        }
        pausedTasks.clear();
    }

    public static final class PausedTask {
        private String url;
        private String fileName;
        private WeakReference<DownloadTask.OnFinishListener> listener;

        private PausedTask() {

        }
    }

}
