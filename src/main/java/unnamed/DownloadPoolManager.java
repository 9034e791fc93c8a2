/*
 * Coordinates file downloads between a persistent model store and a bounded task pool. start
 * resolves or migrates a stored model for the url and path, then stops early if the task is
 * already running, finished or in conflict; otherwise it saves the model and hands a launch
 * runnable to the pool. Whether a task counts as running comes from insert, which checks the
 * stored status together with pool membership. pause writes status -2 to the model before pausing
 * the pool task. Status, byte counts and clearing read or remove the stored model and its segments
 * by id, and start and isInPool are synchronized on this manager.
 */
package unnamed;

import android.text.TextUtils;

import com.liulishuo.filedownloader.download.DownloadLaunchRunnable;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public class DownloadPoolManager implements FileDownloadStore {

    /**
     * The pool is sized by the environment's maximum and is queried and paused by task id.
     */
    private final TaskPool taskPool;
    /**
     * Store of download models and their segments, keyed by task id.
     */
    private final DownloadDatabase modelStore;

    public DownloadPoolManager() {
        DownloadEnvironment env = DownloadEnvironment.getInstance();
        modelStore = env.getDatabase();
        taskPool = new TaskPool(env.getMaxPoolSize());
    }

    /**
     * Derives the task id from url and path, then reports whether that task is running through the
     * same check as isRunning.
     */
    public boolean isDownloadingByPath(final String url, final String path) {
        return isRunning(ConfigMessages.generateId(url, path));
    }

    // True only when the model's task is in the pool.
    @Override
    public boolean insert(final FileDownloadModel download) {
        // A missing model, e.g. an unknown id passed through isRunning, counts as not running.
        if (download == null) return false;

        final boolean inPool = taskPool.isRunning(download.OooO0oo());
        // For statuses that DownloadStatusUtils treats as negative, the answer is just pool
        // membership. A non-negative status with no pool task is logged as an unfinished task
        // without a runner, and the method still returns false.
        if (DownloadStatusUtils.isNegative(download.OooOO0O())) {
            if (!inPool) return false;

            return true;
        } else if (inPool) {
            return true;
        } else {
            DownloadLogger.warn(this, "%d status is[%s](not finish) & but not in the pool",
                    download.OooO0oo(), download.OooOO0O());
            return false;
        }
    }

    @Override
    public int findId(String key, int index) {
        return taskPool.findId(key, index);
    }

    public void clearAll() {
        modelStore.clear();
    }

    public boolean clearTask(int id) {
        // Id 0 is rejected before any store access.
        if (id == 0) {
            DownloadLogger.error(this, "The task[%d] id is invalid, can't clear it.", id);
            return false;
        }

        // A running task is refused; only an idle task has its model and segments removed.
        if (isRunning(id)) {
            DownloadLogger.error(this, "The task[%d] is downloading, can't clear it.", id);
            return false;
        }

        // The model and its segments are removed together, so no segments remain for the cleared
        // id.
        modelStore.remove(id);
        modelStore.removeSegments(id);
        return true;
    }

    public byte getStatus(int id) {
        FileDownloadModel model = modelStore.findModel(id);
        // 0 is returned for an id the store does not know.
        if (model == null) return 0;
        return model.OooOO0O();
    }

    public long getDownloadedBytes(int id) {
        final FileDownloadModel model = modelStore.findModel(id);
        if (model == null) return 0;
        final int separatedCount = model.OooO0Oo();
        // A download with one part or fewer keeps its progress on the model itself; a multi-part
        // download sums its segments instead.
        if (separatedCount <= 1) {
            return model.OooOO0();
        }

        final List<DownloadSegment> downloadSegments =
                modelStore.findSegments(id);
        // Segments are used only when their count matches the model's part count. For example, 3
        // parts with only 2 segments found returns 0 rather than a partial sum.
        if (downloadSegments != null && downloadSegments.size() == separatedCount) {
            return DownloadSegment.sumDownloaded(downloadSegments);
        }
        return 0;
    }

    public long getTotalBytes(int id) {
        final FileDownloadModel model = modelStore.findModel(id);
        if (model == null) return 0;
        return model.OooOOO();
    }

    public boolean isRunning(int id) {
        final FileDownloadModel download = modelStore.findModel(id);
        // Combines the store lookup with pool membership through insert; an id without a model
        // gives false.
        return insert(download);
    }

    public boolean isIdle() {
        return taskPool.size() <= 0;
    }

    public boolean pause(int id) {
        if (DownloadLogger.enabled) {
            DownloadLogger.debug(this, "request pause the task %d", id);
        }
        FileDownloadModel model = modelStore.findModel(id);
        // A missing model returns false without touching the pool.
        if (model == null) return false;

        // Status -2 is written to the found model before the pool pauses the task.
        model.OooOoo0((byte) -2);
        taskPool.pause(id);
        return true;
    }

    public void pauseAll() {
        // Takes a single snapshot of the pool's running ids and pauses each one; an id without a
        // stored model is skipped by pause.
        final List<Integer> ids = taskPool.runningIds();

        if (DownloadLogger.enabled) {
            DownloadLogger.debug(this, "pause all tasks %d", ids.size());
        }

        for (Integer id : ids) {
            pause(id);
        }
    }

    public synchronized void start(final String url, final String path, final boolean pathAsDirectory,
                                   int callbackProgressMinInterval, int minIntervalUpdateSpeed,
                                   int maxRetryTimes, boolean forceReDownload, final FileDownloadHeader header,
                                   final boolean isWifiRequired) {

        if (DownloadLogger.enabled) {
            DownloadLogger.debug(this, "request start the task with url(%s) path(%s) isDirectory(%B)",
                    url, path, pathAsDirectory);
        }

        // The pause-all marker is cleared before any lookup takes place.
        PauseAllChecker.deleteMarker();

        // The id combines url, path and the directory flag, so the same url saved as a file and
        // into a directory gets different ids.
        final int id = ConfigMessages.generateId(url, path, pathAsDirectory);

        // find model.
        FileDownloadModel model = modelStore.findModel(id);

        /**
         * Not the directory, but filePath.
         */
        List<DownloadSegment> segments = null;
        // For a file path with no model of its own, the code looks for a model under the parent
        // directory's id. That model's segments are loaded only when its target path equals this
        // file path.
        if (!pathAsDirectory && model == null) {
            final int findModelCaseId = ConfigMessages.generateId(url,
                    ConfigMessages.getParentPath(path), true);
            model = modelStore.findModel(findModelCaseId);
            if (model != null && path.equals(model.OooOO0o())) {
                if (DownloadLogger.enabled) {
                    DownloadLogger.debug(this, "task[%d] find model by dirCaseId[%d]",
                            id, findModelCaseId);
                }
                segments = modelStore.findSegments(findModelCaseId);
            }
        }

        /**
         * Has already started.
         */
        if (AppContextHolder.checkAlreadyStarted(id, model, this, true)) {
            if (DownloadLogger.enabled) {
                DownloadLogger.debug(this, "has already started download %d", id);
            }
            return;
        }

        // The target path comes from the stored model when there is one; otherwise it is resolved
        // from path and the directory flag.
        String resolvedPath;
        if (model != null) {
            resolvedPath = model.OooOO0o();
        } else {
            resolvedPath = ConfigMessages.resolvePath(path, pathAsDirectory, null);
        }

        if (AppContextHolder.checkAlreadyCompleted(id, resolvedPath, forceReDownload, true)) {
            if (DownloadLogger.enabled) {
                DownloadLogger.debug(this, "has already completed downloading %d", id);
            }
            return;
        }


        // Bytes already written come from the model, or are 0 for a new task; together with the
        // temp path they feed the conflict check.
        long downloadedBytes;
        if (model == null) {
            downloadedBytes = 0;
        } else {
            downloadedBytes = model.OooOO0();
        }

        final String tempFilePath;
        tempFilePath = model != null ? model.OooOOO0()
                : ConfigMessages.getTempPath(resolvedPath);

        /**
         * There is an another task with the same target-file-path.
         */
        if (AppContextHolder.checkTargetConflict(id, downloadedBytes, tempFilePath, resolvedPath, this)) {
            if (DownloadLogger.enabled) {
                DownloadLogger.debug(this, "there is an another task with the same target-file-path %d %s",
                        id, resolvedPath);
            }
            // On conflict, any stored model and segments under this id are deleted and nothing is
            // launched.
            if (model != null) {
                modelStore.remove(id);
                modelStore.removeSegments(id);
            }
            return;
        }

        boolean needUpdateModel = false;
        // A model with status -2, -1, 1, 6 or 2 is kept along with its progress. Any other status,
        // or no model at all, goes to the reset branch; for example, a model with status 3 is
        // restarted from zero.
        if (model != null && (model.OooOO0O() == -2
                || model.OooOO0O() == -1
                || model.OooOO0O() == 1
                || model.OooOO0O() == 6
                || model.OooOO0O() == 2)) {
            // This branch is reached, for example, by a model found under the parent directory's
            // id; its loaded segments are re-keyed to this id before the model is saved below.
            if (model.OooO0oo() != id) {
                // The model was stored under another id; move it and its segments to this id.
                modelStore.remove(model.OooO0oo());
                modelStore.removeSegments(model.OooO0oo());
                model.OooOoO0(id);
                model.OooOoO(path, pathAsDirectory);
                if (segments != null) {
                    for (DownloadSegment segment : segments) {
                        segment.setId(id);
                        modelStore.insertSegment(segment);
                    }
                }
                needUpdateModel = true;
            } else if (!TextUtils.equals(url, model.OooOOOO())) {
                model.OooOooO(url);
                needUpdateModel = true;
            }
        } else {
            // A new or non-reusable model gets this url, path and id, its two counters set to 0,
            // status 1, and OooOo0 set to 1, so earlier progress is discarded.
            if (model == null) {
                model = new FileDownloadModel();
            }
            model.OooOooO(url);
            model.OooOoO(path, pathAsDirectory);
            model.OooOoO0(id);
            model.OooOoOO(0);
            model.OooOoo(0);
            model.OooOoo0((byte) 1);
            model.OooOo0(1);

            needUpdateModel = true;
        }


        // The store is written only when something changed, and always before the runnable is
        // built from the model.
        if (needUpdateModel) {
            modelStore.update(model);
        }

        // The builder carries the model, the headers, this manager as the store, both intervals,
        // the retry count and the force and Wi-Fi flags into the runnable.
        final DownloadLaunchRunnable launchRunnable =
                new DownloadLaunchRunnable.OooO0O0()
                        .OooO0oO(model)
                        .OooO0Oo(header)
                        .OooO0oo(this)
                        .OooO0o(minIntervalUpdateSpeed)
                        .OooO0O0(callbackProgressMinInterval)
                        .OooO0OO(forceReDownload)
                        .OooO(isWifiRequired)
                        .OooO0o0(maxRetryTimes)
                        .OooO00o();

        taskPool.execute(launchRunnable);
    }

    public synchronized boolean isInPool(int id) {
        return taskPool.isInPool(id);
    }
}
