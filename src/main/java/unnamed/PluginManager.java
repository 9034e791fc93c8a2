/*
 * Fetches a plugin list from a remote API, downloads each plugin in parallel, records each URL's
 * outcome in a status map, and cleans the plugin directory afterwards. start runs only in the main
 * process, calls fetchPluginList and passes the parsed list to downloadPlugins. Each plugin's
 * callbacks count down a latch, and awaitAndFinish waits on a background thread. finishLoad then
 * reports results, removes files outside the success list, marks the manager loaded and, on the
 * first finish only, reports the status map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class PluginManager {

    private static PluginManager instance;
    private PluginApi api;
    private Map<String, Boolean> statusMap;
    private boolean loaded;
    private boolean scanned;
    private Context context;
    private int pluginType;

    /**
     * The api gets the application context, while the field keeps the context passed in, which the
     * statistics calls later use.
     */
    private PluginManager(Context context) {
        this.api = new PluginApi(context.getApplicationContext());
        this.statusMap = new HashMap<>();
        this.context = context;
        loaded = false;
        scanned = false;
    }

    /**
     * Hands every file in the plugin root directory to PendingDeleteFiles; finishLoad calls this
     * when no plugin downloaded successfully.
     */
    private void clearPluginDir() {
        File pluginDir = new File(PluginFileManager.getPluginRootDir(api.getContext()));
        if (pluginDir.exists() && pluginDir.isDirectory()) {
            File[] pluginFiles = pluginDir.listFiles();
            for (File item : pluginFiles) {
                PendingDeleteFiles.getInstance().removeTempFile(item);
            }
        }
    }

    /**
     * Takes the parent directory of the first path as the directory for all of them. Files there
     * that end in either checked suffix and match no listed path, ignoring case, go to
     * PendingDeleteFiles. A null or empty list does nothing.
     */
    private void deleteOutDatedPlugin(List<String> urlList) {
        if (urlList == null || urlList.size() <= 0) {
            return;
        }
        File pluginDir = new File(urlList.get(0)).getParentFile();
        if (!pluginDir.exists() || !pluginDir.isDirectory()) {
            return;
        }
        // 选出目录中不在本次列表里的插件文件
        FileFilter filter = pathname -> {
            String absolutePath = pathname.getAbsolutePath();
            boolean isNeedCheck = absolutePath.endsWith(TextDecoder.decode(""))
                    || absolutePath.endsWith(TextDecoder.decode(""));
            boolean inList = false;
            for (String item : urlList) {
                if (absolutePath.equalsIgnoreCase(item)) {
                    inList = true;
                    break;
                }
            }
            if (!inList && isNeedCheck) {
                LogUtils.logi(TextDecoder.decode(""),
                        TextDecoder.decode("") + absolutePath);
            }
            return isNeedCheck && !inList;
        };
        File[] deletedFiles = pluginDir.listFiles(filter);
        if (deletedFiles != null && deletedFiles.length > 0) {
            for (File item : deletedFiles) {
                PendingDeleteFiles.getInstance().removeTempFile(item);
            }
        }
    }

    /**
     * Double-checked lazy creation: the first caller's context is kept, and contexts passed by
     * later callers are ignored.
     */
    public static PluginManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Compares the current process name with the package name, which Android uses as the main
     * process name by default.
     */
    private boolean isMainProcess(Context context) {
        String processName = SceneAdSdk.getCurrentProcessName(context);
        String mainName = context.getPackageName();
        return TextUtils.equals(processName, mainName);
    }

    /**
     * Runs on the AsyncExecutor thread. If interrupted, it prints the trace and goes on to
     * finishLoad without waiting for outstanding downloads.
     */
    private void awaitAndFinish(CountDownLatch latch, List<String> successList, AtomicInteger errorCount, List<String> errorList, AtomicBoolean isAllSuccess, Runnable callback) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.logi(TextDecoder.decode(""),
                TextDecoder.decode("") + successList.size()
                + TextDecoder.decode("") + errorCount.get() + TextDecoder.decode(""));
        finishLoad(successList, errorList, isAllSuccess.get(), callback);
    }

    /**
     * successes holds local file paths, while fails holds plugin URLs. loaded is set before
     * cleanup, so isLoaded becomes true even when nothing downloaded.
     */
    private void finishLoad(List<String> successes, List<String> fails, boolean isSuccess, Runnable callback) {
        StatisticsReporter.reportTwoLists(context, successes, fails);
        if (successes != null && successes.size() > 0) {
            StatisticsReporter.reportListAndFlag(context, successes, isSuccess);
        }
        this.loaded = true;
        if (successes == null || successes.size() == 0) {
            clearPluginDir();
        } else {
            deleteOutDatedPlugin(successes);
        }
        // scanned guards completeInit, so the status report runs once per manager; completeInit
        // also sets scanned through setScanned.
        if (!this.scanned) {
            this.scanned = true;
            completeInit();
        }
        if (callback != null) {
            ThreadUtils.runInUIThread(callback);
        }
    }

    /**
     * Seeds every URL with false before downloads begin, so getDownloadStatus lists each plugin
     * while it is still pending; the callbacks later overwrite the entry.
     */
    private void markAllPending(List<PluginListBean> pluginList) {
        if (pluginList != null && pluginList.size() > 0) {
            for (PluginListBean plugin : pluginList) {
                statusMap.put(plugin.getUrl(), Boolean.FALSE);
            }
        }
    }

    private void downloadPlugins(Context context, List<PluginListBean> pluginList, Runnable callback) {
        markAllPending(pluginList);
        StringBuilder allUrl = new StringBuilder();
        StatisticsReporter.reportPluginUrls(context, pluginList);
        if (pluginList != null && pluginList.size() > 0) {
            StatisticsReporter.reportPluginList(context, pluginList);
            List<String> successPlugins = new ArrayList<>();
            List<String> failedPlugins = new ArrayList<>();
            // One count per plugin. Each callback counts down once, so the latch opens only after
            // every plugin has reported success or failure.
            final CountDownLatch latch = new CountDownLatch(pluginList.size());
            final AtomicInteger errorCount = new AtomicInteger(0);
            final AtomicBoolean isAllSuccess = new AtomicBoolean(true);
            for (PluginListBean plugin : pluginList) {
                // allUrl gathers one URL per line, used only for the log line at the end.
                allUrl.append(plugin.getUrl()).append("\r\n");
                PluginFileManager.download(context, plugin, new PluginFileManager.DownloadCallback() {
                    @Override
                    public void onSuccess(String result, String path, boolean success) {
                        isAllSuccess.set(success);
                        successPlugins.add(path);
                        statusMapOf(PluginManager.this).put(plugin.getUrl(), true);
                        File pluginFile = new File(path);
                        // Stores the result string under the downloaded file's name, not its full
                        // path.
                        PluginStore.getInstance(context).put(pluginFile.getName(), result);
                        latch.countDown();
                    }

                    @Override
                    public void onFailure(String reason) {
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + reason);
                        errorCount.incrementAndGet();
                        failedPlugins.add(plugin.getUrl());
                        statusMapOf(PluginManager.this).put(plugin.getUrl(), false);
                        StatisticsReporter.reportStringWithDefault(context, reason);
                        latch.countDown();
                    }
                });
            }
            // The wait happens off the calling thread, so downloadPlugins returns at once and its
            // final log line runs before loading finishes.
            AsyncExecutor.execute(() -> awaitAndFinish(latch, successPlugins, errorCount, failedPlugins, isAllSuccess, callback));
        } else {
            // A null or empty list finishes at once with no results, which makes finishLoad clear
            // the plugin directory.
            finishLoad(null, null, false, callback);
        }
        String result = allUrl.toString();
        if (TextUtils.isEmpty(result)) {
            result = TextDecoder.decode("");
        }
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + result);
    }

    private void completeInit() {
        StatisticsReporter.reportCodeAndMap(context, pluginType, getDownloadStatus());
        setScanned(true);
    }

    public boolean isScanned() {
        return scanned;
    }

    public Map<String, Boolean> getDownloadStatus() {
        return statusMap;
    }

    /**
     * A null response gives an empty list rather than a failure; a parse error from either JSON
     * library reaches onFail with its message.
     */
    public void fetchPluginList(int code, ResponseCallback<List<PluginListBean>> callback) {
        api.requestPluginList(code, object -> {
            if (object == null) {
                CallbackUtils.notifySuccess(callback, new ArrayList<>());
                return;
            }
            try {
                String jsonArray = object.getString(TextDecoder.decode(""));
                List<PluginListBean> pluginList = JSON.parseArray(jsonArray, PluginListBean.class);
                CallbackUtils.notifySuccess(callback, pluginList);
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                e.printStackTrace();
                CallbackUtils.notifyFail(callback, e.getMessage());
            }
        }, errorMsg -> CallbackUtils.notifyFail(callback, errorMsg.getMessage()));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    /**
     * Outside the main process this stores pluginType and returns, so nothing is fetched. A failed
     * list fetch is only logged: the callback never runs and loaded stays false.
     */
    public void start(Context context, int pluginType, Runnable callback) {
        this.pluginType = pluginType;
        if (!isMainProcess(context)) {
            return;
        }
        StatisticsReporter.reportBasicEvent(context);
        StatisticsReporter.reportBasicEventTwo(context);
        fetchPluginList(pluginType, new ResponseCallback<List<PluginListBean>>() {
            @Override
            public void onSuccess(List<PluginListBean> plugins) {
                startDownload(PluginManager.this, context, plugins, callback);
            }

            @Override
            public void onFail(String errorInfo) {
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + errorInfo);
            }
        });
    }

    /**
     * Raw Map view of statusMap, through which the download callbacks write each result.
     */
    public static Map statusMapOf(PluginManager manager) {
        return manager.statusMap;
    }

    public static void startDownload(PluginManager manager, Context context, List<PluginListBean> pluginList, Runnable callback) {
        manager.downloadPlugins(context, pluginList, callback);
    }
}
