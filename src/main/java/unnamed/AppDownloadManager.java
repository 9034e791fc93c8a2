/*
 * Keeps one process-wide table of app-download tasks, keyed by each task's description string, and
 * one controller per version string that reports install progress through a single shared
 * callback. addTask creates the controller if needed and stores the task. The install callback and
 * onPackageInstalled change a task's status through setTaskStatus, which notifies status listeners
 * on the UI thread and files a statistics event. List changes reach list listeners on the UI
 * thread as a fresh copy. When an event-bus foreground notice with what == 1 arrives, a dialog is
 * shown for the first task still at status -2.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;
import com.obraren.sceneadsdk.model.event.NotifyChangeForegroundEvent;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDownloadManager {
    private static final String logTag = TextDecoder.decode("");

    /**
     * Keyed by getAppDescription(). The first insert for a key wins, and later addTask calls with
     * the same key keep the stored object.
     */
    private Map<String, DownloadAppInfo> appTasks = new HashMap<>();
    /**
     * Keyed by getAppVersion(). Each controller is attached to installCallback once, when it is
     * created, so repeated addTask calls never attach it twice.
     */
    private Map<String, BaseController> watchers = new HashMap<>();
    private List<ResultListener> taskStatusListeners = new LinkedList<>();
    private List<ItemListCallback> taskListListeners = new LinkedList<>();
    /**
     * Counts dialogs shown per package name. Entries are never removed, so the limit lasts as long
     * as the singleton.
     */
    private Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * object.
     */
    private static volatile AppDownloadManager instance;

    /**
     * One callback serves every controller and turns its events into task statuses, using the
     * callback's packageName argument as the appTasks key.
     */
    private PermissionEvents installCallback = new PermissionEvents() {
        @Override
        public void onStart(String packageName) {
            // -2 is the status that showTaskDialogIfNeeded looks for when the app comes back to
            // the foreground.
            updateStatus(packageName, -2);

            DownloadAppInfo taskInfo = getAppTasks().get(packageName);
            if (taskInfo == null) {
                return;
            }
            // Toasts must be made on the main thread, and this callback may run on another thread.
            ThreadUtils.runInUIThread(() -> {
                ToastUtils.makeText(SceneAdSdk.getApplication(), TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
            });
        }

        @Override
        public void onLoad(String packageName) {
            updateStatus(packageName, -1);
        }

        // No status change here; status 1 is set only in onPackageInstalled.
        @Override
        public void onFinish(String packageName) {

        }

        @Override
        public void onError(String packageName) {
            // Status 0 has no case of its own in reportStatistics, so it is reported under the
            // default label.
            updateStatus(packageName, 0);

            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));

            DownloadAppInfo taskInfo = getAppTasks().get(packageName);
            if (taskInfo == null) {
                return;
            }
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));

            // The long toast is posted with a 250 ms delay rather than shown at once.
            ThreadUtils.runInUIThreadDelayed(() -> {
                ToastUtils.makeText(SceneAdSdk.getApplication(), TextDecoder.decode(""), Toast.LENGTH_LONG).show();
            }, 250);
        }
    };

    /**
     * Because the class is a singleton, the install receiver and the EventBus subscription for
     * handleChangeForeground are registered once per process.
     */
    private AppDownloadManager() {
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    public static AppDownloadManager getInstance() {
        if (instance == null) {
            synchronized (AppDownloadManager.class) {
                if (instance == null) {
                    instance = new AppDownloadManager();
                }
            }
        }
        return instance;
    }

    public void validateTask(final DownloadAppInfo info) {
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getAppDescription())) {
            return;
        }
    }

    /**
     * A null task is ignored. A list-changed notice is posted even when the task's key was already
     * present and nothing was stored.
     */
    public void addTask(final DownloadAppInfo info) {
        if (info == null) {
            return;
        }
        synchronized (this) {
            String key = info.getAppVersion();
            BaseController watcher = watchers.get(key);
            if (watcher == null) {
                watcher = PackageWatcherFactory.createController(key);
                watcher.attach(installCallback);
                watchers.put(key, watcher);
            }

            if (!appTasks.containsKey(info.getAppDescription())) {
                appTasks.put(info.getAppDescription(), info);
            }
            // Posted rather than called directly, so listeners run on the UI thread after this
            // lock has been released.
            postNotifyListChanged();
        }
    }

    public void removeTask(final DownloadAppInfo info) {
        if (info == null) {
            return;
        }
        removeTaskByKey(info.getAppDescription());
    }

    /**
     * Removing an absent key still posts a list-changed notice.
     */
    public void removeTaskByKey(String key) {
        synchronized (this) {
            appTasks.remove(key);
            postNotifyListChanged();
        }
    }

    public DownloadAppInfo getTask(String key) {
        return appTasks.get(key);
    }

    /**
     * Every task whose getPackageName() matches is set to status 1 under its own map key.
     * setTaskStatus re-enters the same monitor, and it only changes the task object, not the map,
     * so the loop over entrySet stays valid.
     */
    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            Set<Map.Entry<String, DownloadAppInfo>> entries = appTasks.entrySet();
            for (Map.Entry<String, DownloadAppInfo> entry : entries) {
                DownloadAppInfo info = entry.getValue();
                if (info == null) {
                    continue;
                }
                if (TextUtils.equals(info.getPackageName(), packageName)) {
                    setTaskStatus(entry.getKey(), 1);
                    DownloadAppInfo taskInfo = appTasks.get(packageName);
                    if (taskInfo != null) {
                        ThreadUtils.runInUIThread(() -> {
                            ToastUtils.makeText(SceneAdSdk.getApplication(), TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }
        }
    }

    /**
     * A listener already present by equals() is not added again.
     */
    public void addTaskStatusListener(ResultListener l) {
        if (l != null) {
            synchronized (this) {
                if (!taskStatusListeners.contains(l)) {
                    taskStatusListeners.add(l);
                }
            }
        }
    }

    public void addTaskListListener(ItemListCallback l) {
        if (l != null) {
            synchronized (this) {
                if (!taskListListeners.contains(l)) {
                    taskListListeners.add(l);
                }
            }
        }
    }

    /**
     * Returns the map's live values view, not a copy. The lock covers only fetching it, so a
     * caller that iterates later sees changes made in between.
     */
    public Collection<DownloadAppInfo> getAllTasks() {
        synchronized (this) {
            return appTasks.values();
        }
    }

    public void removeTaskListListener(ItemListCallback l) {
        if (l != null) {
            synchronized (this) {
                taskListListeners.remove(l);
            }
        }
    }

    public void removeTaskStatusListener(ResultListener l) {
        if (l != null) {
            synchronized (this) {
                taskStatusListeners.remove(l);
            }
        }
    }

    private Map<String, DownloadAppInfo> getAppTasks() {
        return appTasks;
    }

    private void updateStatus(String packageName, int status) {
        setTaskStatus(packageName, status);
    }

    private void postNotifyListChanged() {
        ThreadUtils.runInUIThread(() -> {
            notifyTaskListChanged();
        });
    }

    /**
     * Copies the values into a new list so that every listener gets the same snapshot. It reads
     * the map without taking the lock.
     */
    private void notifyTaskListChanged() {
        LinkedList<DownloadAppInfo> result = new LinkedList<>(appTasks.values());
        for (ItemListCallback l : taskListListeners) {
            l.onItemsReady(result);
        }
    }

    private void notifyTaskChanged(DownloadAppInfo info) {
        for (ResultListener l : taskStatusListeners) {
            l.onResult(info);
        }
    }

    /**
     * An unknown key does nothing: no listener call and no statistics event. The status change and
     * the statistics call happen under the lock, while listeners run later on the UI thread.
     */
    private void setTaskStatus(String packageName, int status) {
        synchronized (this) {
            DownloadAppInfo info = appTasks.get(packageName);
            if (info != null) {
                info.setStatus(status);
                ThreadUtils.runInUIThread(() -> {
                    notifyTaskChanged(info);
                });

                reportStatistics(info.getAppName(), status);
            }
        }
    }

    /**
     * Sends a two-entry map: the app name and a label picked by status. Statuses 1, 2 and -2 each
     * get their own label, and any other status shares the default. For example, -1 from onLoad
     * and 0 from onError produce the same label.
     */
    private void reportStatistics(String appName, int status) {
        Map<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put(TextDecoder.decode(""), appName);

        {
            String v;
            switch (status) {
                case 1:
                    v = TextDecoder.decode("");
                    break;
                case 2:
                    v = TextDecoder.decode("");
                    break;
                case -2:
                    v = TextDecoder.decode("");
                    break;
                default:
                    v = TextDecoder.decode("");
                    break;
            }
            statisticsMap.put(TextDecoder.decode(""), v);

        }
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(TextDecoder.decode(""), statisticsMap);
    }

    /**
     * MAIN thread mode means the dialog below is built on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(NotifyChangeForegroundEvent event) {
        if (event == null) {
            return;
        }
        int state = event.getWhat();
        if (state == 1) {
            showTaskDialogIfNeeded();
        }
    }

    // Shows the task dialog for a pending install, at most twice per package
    private synchronized void showTaskDialogIfNeeded() {
        // A dialog needs a top activity to attach to. Without one, nothing is shown and no count
        // changes.
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity == null) {
            return;
        }

        // This method is synchronized on the same monitor as getAllTasks, so the live view is
        // iterated under the lock.
        Collection<DownloadAppInfo> taskList = getAllTasks();
        if (taskList == null) {
            return;
        }

        for (DownloadAppInfo task : taskList) {
            if (task.getStatus() != -2) {
                continue;
            }

            String packageName = task.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            // Trace for one package: the first pass finds null, treats it as 0, shows the dialog
            // and stores 1. The second pass stores 2. The third pass finds 2 and skips the
            // package.
            Integer retryCount = retryCounts.get(packageName);
            if (retryCount == null) {
                retryCount = 0;
            }
            if (retryCount >= 2) {
                continue;
            }
            new TaskDialog(activity).show();
            retryCount++;
            retryCounts.put(packageName, retryCount);

            // Returning here shows at most one dialog per foreground event, even if several tasks
            // qualify.
            return;
        }
    }
}
