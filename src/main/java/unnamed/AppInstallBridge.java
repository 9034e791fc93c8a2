/*
 * Connects a PermissionBridgeApi to app download, install and launch. Each outcome is passed
 * through callback.dispatch as a decoded event name plus a package name. updateTasks must run
 * first: it stores the task list that findTask, and so every statistics report, searches, and it
 * registers the install receiver whose callbacks arrive in onDownloadComplete and
 * reportInstallState. A package's file state depends on whether its getTargetFile path exists as a
 * regular file. The context is held weakly, and release tears down the downloader, receiver, tasks
 * and callback, so it must be the last call.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallBridge implements InstallReceiverRegistrar.Callback {
    private DownloadTaskStore downloader;

    /**
     * Weak so the bridge does not keep the context alive; each use re-reads it and may get null.
     */
    public WeakReference<Context> contextRef;
    private PermissionBridgeApi callback;
    /**
     * Set by updateTasks to the caller's own list, not a copy, so the clear() in release empties
     * that list too.
     */
    private List<InstallTask> tasks;
    /**
     * Non-null once updateTasks has registered it, which prevents a second registration.
     */
    private BroadcastReceiver installReceiver;

    public AppInstallBridge(Context context, PermissionBridgeApi callback) {
        this.contextRef = new WeakReference<>(context);

        this.callback = callback;
        downloader = new DownloadTaskStore();
    }

    /**
     * Fills a decoded format pattern with the package name under the IConstants.oo0o0Oo.OooO0o0
     * directory, so a given package maps to the same file on every call.
     */
    private File getTargetFile(String packageName) {
        String name = TextDecoder.decode("");
        return new File(IConstants.oo0o0Oo.OooO0o0, String.format(Locale.getDefault(), name, packageName));
    }

    /**
     * Sends nothing when any argument is empty or the context is gone. If a JSON put fails, the
     * error is logged and the partly filled params are still sent.
     */
    private void sendStatistics(String function, String name, String appHint) {
        if (TextUtils.isEmpty(function) || TextUtils.isEmpty(name) || TextUtils.isEmpty(appHint)) return;
        Context context = contextRef.get();
        if (context == null) return;

        JSONObject params = new JSONObject();
        try {
            String key = TextDecoder.decode("");
            params.put(key, name);
            String key2 = TextDecoder.decode("");
            params.put(key2, appHint);
        } catch (JSONException e) {
            String tag = TextDecoder.decode("");
            LogUtils.loge(tag, e);
        }
        StatisticsManager.getIns(context).doStatistics(function, params);
    }

    /**
     * When gotoInstall reports success, nothing is dispatched. Otherwise an event fires only if
     * the file is missing or not a regular file, so a failed install of an existing file
     * dispatches nothing.
     */
    public void installApp(String packageName) {
        File file = getTargetFile(packageName);
        Context context = contextRef.get();
        if (AppUtils.gotoInstall(context, file)) return;

        if (!file.exists() || !file.isFile()) {
            String eventType = TextDecoder.decode("");
            callback.dispatch(eventType, packageName);
        }
    }

    private void reportTaskStats(String function, String packageName) {
        InstallTask task = findTask(packageName);
        if (task == null) return;

        sendStatistics(function, task.getName(), task.getType());
    }

    /**
     * Matches package names case-insensitively and returns the first hit. Returns null before
     * updateTasks has run or when no task matches.
     */
    private InstallTask findTask(String packageName) {
        if (tasks == null) return null;

        for (InstallTask task : tasks) {
            if (task.getPackageName().equalsIgnoreCase(packageName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Ignores packages that are not in the current task list, so only tracked downloads produce
     * this event and its statistics.
     */
    @Override
    public void onDownloadComplete(String packageName) {
        InstallTask task = findTask(packageName);
        if (task == null) return;

        String eventType = TextDecoder.decode("");
        callback.dispatch(eventType, packageName);
        String action = TextDecoder.decode("");
        sendStatistics(action, task.getName(), task.getType());
    }

    /**
     * Some state is always dispatched. The decoded default is sent when the context is gone or the
     * permission is not granted; only with the permission granted does the file's presence pick
     * one of two other states.
     */
    @Override
    public void reportInstallState(String packageName) {
        Context context = contextRef.get();
        String state = TextDecoder.decode("");
        if (context != null) {
            String permissionStr = TextDecoder.decode("");
            if (ContextCompat.checkSelfPermission(context, permissionStr) == PackageManager.PERMISSION_GRANTED) {
                File file = getTargetFile(packageName);
                state = file.exists() && file.isFile() ? TextDecoder.decode("") : TextDecoder.decode("");
            }
        }
        callback.dispatch(state, packageName);
    }

    /**
     * Each task gets a status. Installed and in the downloader's pending set gives one status, and
     * installed but not pending gives another. Not installed picks between two more by whether its
     * target file exists; for example, an uninstalled package whose file is present gets the
     * file-ready status. Tasks are serialized at their own index into one JSON array, which is
     * dispatched as a single string.
     */
    public void updateTasks(List<InstallTask> taskList) {
        Context context = contextRef.get();
        Set<String> pending = downloader.loadPendingUrls(context);

        List<String> pkgNameList = AppUtils.getAllInstallPackage(context);
        tasks = taskList;
        JSONArray array = new JSONArray();
        for (int i = 0; i < taskList.size(); i++) {
            InstallTask task = taskList.get(i);
            String pkgName = task.getPackageName();
            if (pkgNameList != null && pkgNameList.contains(pkgName)) {
                boolean isPending = pending != null && pending.contains(pkgName);
                String status = isPending ? TextDecoder.decode("") : TextDecoder.decode("");
                task.setStatus(status);
            } else {
                File file = getTargetFile(pkgName);
                task.setStatus(file.exists() && file.isFile() ? TextDecoder.decode("") : TextDecoder.decode(""));
            }

            // A task whose serialization throws is logged and left out, and the loop continues
            // with the next index.
            try {
                array.put(i, task.toJson());
            } catch (JSONException e) {
                String tag = TextDecoder.decode("");
                LogUtils.loge(tag, e);
            }
        }

        // Registered on the first call only; later calls just refresh the statuses.
        if (installReceiver == null) {
            installReceiver = InstallReceiverRegistrar.register(context, this);
        }
        String eventType = TextDecoder.decode("");
        callback.dispatch(eventType, array.toString());
    }

    /**
     * Each field is null-checked, so a second call does nothing more. The context reference is
     * cleared only when a receiver was registered, but downloader, tasks and callback are dropped
     * in every case.
     */
    public void release() {
        if (downloader != null) {
            downloader.pauseAll();
            downloader = null;
        }

        if (installReceiver != null) {
            if (contextRef != null) {
                Context context = this.contextRef.get();
                if (context != null) {
                    context.unregisterReceiver(installReceiver);
                }
                contextRef.clear();
                contextRef = null;
            }

            installReceiver = null;
        }

        if (tasks != null) {
            tasks.clear();
            tasks = null;
        }

        if (callback != null) {
            callback = null;
        }
    }

    /**
     * Dispatches only when launching fails and the app is not installed. The state is chosen the
     * same way as in reportInstallState.
     */
    public void openApp(String packageName) {
        Context context = contextRef.get();
        if (context == null) return;

        if (!AppUtils.launchApp(context, packageName)) {
            if (!AppUtils.isAppInstall(context, packageName)) {
                String state = TextDecoder.decode("");
                String permissionStr = TextDecoder.decode("");
                if (ContextCompat.checkSelfPermission(context, permissionStr) == PackageManager.PERMISSION_GRANTED) {
                    File file = getTargetFile(packageName);
                    state = file.exists() && file.isFile() ? TextDecoder.decode("") : TextDecoder.decode("");
                }
                callback.dispatch(state, packageName);
            }
        }
    }

    /**
     * Start statistics are reported as soon as the task is handed to the downloader, before any
     * progress. Completion later reports a second action.
     */
    public void downloadFile(String url, String packageName) {
        String target = getTargetFile(packageName).getPath();
        downloader.startTask(url, target, packageName, new EmptyTaskListener() {
            @Override
            public void completed(DownloadTask task) {
                String name = (String) task.getTag();
                String eventType = TextDecoder.decode("");
                // Read when the event arrives, so it sees the field's value at that moment, not at
                // download start.
                PermissionBridgeApi callback = AppInstallBridge.this.callback;
                callback.dispatch(eventType, name);
                reportTaskStats(TextDecoder.decode(""), name);
            }

            @Override
            public void progress(DownloadTask task, int progress, int total) {
                Object name = task.getTag();
                String eventType = TextDecoder.decode("");
                PermissionBridgeApi callback = AppInstallBridge.this.callback;
                // Progress is sent as a float percentage; for example, 512 of 2048 gives "25.0".
                // With a total of 0, the float division yields Infinity or NaN instead of
                // throwing.
                callback.dispatch(eventType, name, String.valueOf(100F * progress / total));
            }

            @Override
            public void error(DownloadTask task, Throwable exception) {
                Object name = task.getTag();
                String eventType = TextDecoder.decode("");
                PermissionBridgeApi callback = AppInstallBridge.this.callback;
                callback.dispatch(eventType, name);
            }
        });
        String actionValue = TextDecoder.decode("");
        reportTaskStats(actionValue, packageName);
    }

    /**
     * Keyed by package name, the same value passed to startTask in downloadFile.
     */
    public void cancelDownload(String packageName) {
        downloader.pauseTask(packageName);
    }

    /**
     * Targets this app's own package using a decoded intent action and URI scheme. A failed start
     * is printed, not rethrown.
     */
    public void openAppDetails() {
        Context context = contextRef.get();
        String action = TextDecoder.decode("");
        Intent intent = new Intent(action);
        String scheme = TextDecoder.decode("");
        String packageName = context.getPackageName();
        intent.setData(Uri.fromParts(scheme, packageName, null));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
