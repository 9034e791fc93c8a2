/*
 * Keeps a process-wide registry of FileDownloader tasks that write into a folder under the
 * application's cache directory. startDownload creates and starts a task and records it in
 * activeTasks. pauseAll pauses the running tasks and stores each one's URL, file name and finish
 * listener as a PausedTask, and resumeAll restarts each entry through startDownload. These three
 * methods share the two static lists and are synchronized on the class, so they never run
 * interleaved.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.DownloadTask;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {

    private static final String logTag = TextDecoder.decode("");
    private static final String downloadDirName = TextDecoder.decode("");
    /**
     * Entries leave only through pauseAll, which clears the whole list, so finished tasks stay
     * here until then.
     */
    private static final List<BaseDownloadTask> activeTasks = new ArrayList<>();
    /**
     * Filled by pauseAll and emptied by resumeAll after every entry has been restarted.
     */
    private static final List<PausedTask> pausedTasks = new ArrayList<>();

    /**
     * The tag is the URL, which the log lines print. A download always runs again even if the file
     * exists. It retries up to 3 times and reports progress at most once per 1000 ms. The caller's
     * listener may be null; the wrapper checks it before forwarding.
     */
    public static synchronized void startDownload(String url, String fileName, final BaseDownloadTask.FinishListener listener) {
        final BaseDownloadTask task = FileDownloader.getImpl().create(url);
        activeTasks.add(task);
        task.setPath(getDownloadPath(fileName))
                .setTag(url)
                .setForceReDownload(true)
                .setAutoRetryTimes(3)
                .setCallbackProgressMinInterval(1000)
                .setFinishListener(new BaseDownloadTask.FinishListener() {
                    @Override
                    public void over(BaseDownloadTask task) {
                        if (listener != null) {
                            listener.over(task);
                        }
                    }
                })
                .setListener(new FileDownloadSampleListener() {
                    @Override public void started(BaseDownloadTask task) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void pending(BaseDownloadTask task, int total, int progress) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void retry(BaseDownloadTask task, Throwable cause, int retry, int total) {
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + retry + TextDecoder.decode("") + Thread.currentThread());
                    }

                    @Override public void warn(BaseDownloadTask task) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void error(BaseDownloadTask task, Throwable e) {
                        LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + e.getMessage());
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + task.getTag() + TextDecoder.decode(""));
                    }

                    @Override public void paused(BaseDownloadTask task, int total, int progress) {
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

    /**
     * Returns null for a null or empty URL. The suffix starts at the last occurrence of a decoded
     * separator and includes that separator. If the separator is absent, lastIndexOf gives -1 and
     * substring throws StringIndexOutOfBoundsException. Encoding the whole URL makes the name the
     * same each time for a given URL.
     */
    public static String buildFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return null;
        }

        int lastDot = downloadUrl.lastIndexOf(TextDecoder.decode(""));
        String suffix = downloadUrl.substring(lastDot);

        return EncodeUtils.encode(downloadUrl) + suffix;
    }

    /**
     * A null name from buildFileName becomes the text "null" through string concatenation.
     */
    public static String getPathForUrl(String downloadUrl) {
        return getDownloadPath(buildFileName(downloadUrl));
    }

    /**
     * Only running tasks are recorded; finished or not-yet-running tasks are dropped when the list
     * is cleared. Only the file name is kept, because startDownload rebuilds the full path from
     * it.
     */
    public static synchronized void pauseAll() {
        for(int i=0; i< activeTasks.size(); i++) {
            BaseDownloadTask task = activeTasks.get(i);
            if (task.isRunning()) {
                task.pause();
                PausedTask pausedTask = new PausedTask();
                pausedTask.url = task.getUrl();
                pausedTask.fileName = new File(task.getPath()).getName();
                // The finish listener can be read only through the concrete DownloadTask type, and
                // only the first one is kept.
                if (task instanceof DownloadTask) {
                    DownloadTask t = (DownloadTask) task;
                    if (t.getFinishListenerList() != null && t.getFinishListenerList().size() > 0) {
                        pausedTask.listener = t.getFinishListenerList().get(0);
                    }
                }
                pausedTasks.add(pausedTask);
            }
        }
        activeTasks.clear();
    }

    /**
     * startDownload takes the same class lock, which is reentrant, so calling it here while
     * holding the lock works. Each restart adds a new active task with the stored listener or
     * null.
     */
    public static synchronized void resumeAll() {
        for(int i=0; i< pausedTasks.size(); i++) {
            PausedTask task = pausedTasks.get(i);
            BaseDownloadTask.FinishListener listener = null;
            if (task.listener != null) {
                listener = task.listener;
            }
            LogUtils.logi(null, TextDecoder.decode("") + task.url + TextDecoder.decode("") + task.fileName);
            DownloadTaskManager.startDownload(task.url, task.fileName, listener);
        }
        pausedTasks.clear();
    }

    /**
     * Plain record filled in directly by the outer class; the private constructor keeps creation
     * inside DownloadTaskManager.
     */
    public static final class PausedTask {
        private String url;
        private String fileName;
        private BaseDownloadTask.FinishListener listener;

        private PausedTask() {

        }
    }

}
