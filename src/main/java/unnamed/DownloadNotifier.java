/*
 * Tracks APK downloads started from ad entries and shows a progress notification for them. It also
 * sends finished files into the install flow. startDownload records a task in downloadBeans and
 * registers the download listener and broadcast receiver once. It then launches, downloads or
 * installs, depending on what is already on the device. Download callbacks reach downloadListener
 * by url and refresh or cancel the notification. A tap on the notification button comes back
 * through installReceiver, which resumes a paused task or cancels it. downloadBatch separately
 * queues several preloads and runs them one at a time.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadNotifier {

    private static final String installAction = TextDecoder.decode("");
    private static final String extraPackageName = TextDecoder.decode("");
    private static volatile DownloadNotifier instance;
    private final Context appContext;
    /**
     * Set once by registerReceiver, so the listener and receiver are each attached only on the
     * first startDownload call.
     */
    private volatile boolean receiverRegistered;
    /**
     * Holds the url keys of tasks added with autoInstall true; showNotification does nothing for
     * any other key, so plain download() calls never get a notification.
     */
    private Set<String> autoInstallPackages = new HashSet<>();
    /**
     * Task beans keyed by download url; addTask, showNotification and logTiming lock on this map
     * itself, so a task is never read half-added.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * Receives per-url callbacks from ApkDownloadManager; every handler looks the url up in
     * downloadBeans and skips tracking when the url was never added here.
     */
    private EventLogger downloadListener = new EventLogger() {
        @Override
        public void logDebug(String url) {
            // The notification id comes from the task id, so cancelling by url removes the
            // progress notification before install handling starts.
            cancelNotification(url);
            ZhikeDownloadBean task = downloadBeans.get(url);
            if (task != null) {
                trackEvent(TextDecoder.decode(""), task.getPackageName());
                InstallAppData data = new InstallAppData();
                data.setAdSource(TextDecoder.decode(""));
                data.setPackageName(task.getPackageName());
                data.setFilePath(ApkDownloadManager.getFilePath(task.getDownloadUrl()));
                // Passes the downloaded file to the install reminder; the path is rebuilt from the
                // bean's download url, which is why it is computed again on the next line for the
                // existence check.
                InstallReminderManager.getInstance().scan(data);
                File file = new File(ApkDownloadManager.getFilePath(task.getDownloadUrl()));
                if (appContext != null && file.exists() && file.isFile()) {
                    trackPackageEvent(TextDecoder.decode(""), task.getPackageName());
                }
            }
        }

        @Override
        public void logInfo(String url) {
            cancelNotification(url);
            ZhikeDownloadBean task = downloadBeans.get(url);
            if (task != null) {
                trackEvent(TextDecoder.decode(""), task.getPackageName());
            }
        }

        @Override
        public void logWarning(String url) {
            // Refreshes rather than cancels, so the notification stays visible with its current
            // status and button text.
            showNotification(url);
            ZhikeDownloadBean task = downloadBeans.get(url);
            if (task != null) {
                trackEvent(TextDecoder.decode(""), task.getPackageName());
            }
        }

        @Override
        public void logTiming(String url, int viewCode, long durationSeconds) {
            // Locks the same map as showNotification (which locks it again, reentrantly), so the
            // timestamp check and update cannot interleave for one task.
            synchronized (downloadBeans) {
                ZhikeDownloadBean task = downloadBeans.get(url);
                if (task == null) {
                    return;
                }
                // Throttles progress redraws to one per second per task; with a last update at
                // 5000 ms, a callback at 5800 is skipped and one at 6100 redraws and stores 6100.
                if (System.currentTimeMillis() - task.getLastUpdateTime() > 1000) {
                    showNotification(url);
                    task.setLastUpdateTime(System.currentTimeMillis());
                }
            }
        }

        @Override
        public void logError(String url) {
            showNotification(url);
            ZhikeDownloadBean task = downloadBeans.get(url);
            if (task != null) {
                trackEvent(TextDecoder.decode(""), task.getPackageName());
            }
        }
    };
    /**
     * Set once at construction and passed to setWhen, so every notification shows this same time
     * rather than the time of each progress update.
     */
    private long startTime = System.currentTimeMillis();
    private BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics SDK before any filtering, so it is seen even
            // when the action does not match.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            // The hash comparison is a cheap pre-check; only the equals call decides whether the
            // intent is handled.
            if (action.hashCode() == 1526679004 && action.equals(TextDecoder.decode(""))) {
                String url = intent.getStringExtra(TextDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
                    // Status -2 is treated as paused: a paused task is restarted through
                    // download(), any other status cancels the download and redraws the
                    // notification.
                    boolean isPause = ApkDownloadManager.getTaskStatus(url) == -2;
                    if (isPause) {
                        download(url, null, null);
                    } else {
                        ApkDownloadManager.getInstance(context).cancelDownload(url);
                        showNotification(url);
                    }
                }
            }
        }
    };
    /**
     * Concurrent map keyed by package name, so putAdPlan and hasAdPlan may be called from
     * different threads without extra locking.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    private DownloadNotifier(Context context) {
        // Keeps the application context, so the long-lived singleton holds no reference to the
        // Activity or Service that created it.
        this.appContext = context.getApplicationContext();
    }

    private PendingIntent createPauseIntent(String packageName) {
        Intent intent = new Intent();
        intent.putExtra(extraPackageName, packageName);
        intent.setAction(installAction);
        intent.addCategory(appContext.getPackageName());
        intent.setPackage(appContext.getPackageName());
        // The request code is the task id shifted right by two, e.g. task id 42 gives 10; with
        // FLAG_UPDATE_CURRENT, a later intent with an equal request code replaces the earlier
        // extras.
        int requestCode = ApkDownloadManager.getTaskId(packageName) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_IMMUTABLE is set on the real call (newer Android versions require a mutability
        // flag), while the tracking hooks around it are given FLAG_UPDATE_CURRENT alone.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void cancelNotification(String packageName) {
        try {
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(TextDecoder.decode(""));
            // Uses the same task-id mapping as showNotification's notify call, so both address the
            // same notification.
            notificationManager.cancel(ApkDownloadManager.getTaskId(packageName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DownloadNotifier getInstance(Context context) {
        // Double-checked locking; the volatile field makes the instance fully visible to a thread
        // that skips the lock.
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    private void registerReceiver() {
        if (!this.receiverRegistered) {
            ApkDownloadManager.getInstance(appContext).addListener(this.downloadListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction(installAction);
            filter.addCategory(appContext.getPackageName());
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; createPauseIntent
            // sets the app's package and category to match this filter.
            ContextCompat.registerReceiver(appContext, installReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            this.receiverRegistered = true;
        }
    }

    private void showNotification(String packageName) {
        synchronized (downloadBeans) {
            // Quiet return for tasks not flagged in addTask or not yet added, so callbacks for
            // such urls show nothing.
            if (!autoInstallPackages.contains(packageName)) {
                return;
            }
            ZhikeDownloadBean bean = downloadBeans.get(packageName);
            if (bean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, TextDecoder.decode(""));
                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);

                // setAutoCancel is called twice; the later true value is the one the built
                // notification keeps.
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(TextDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, bean.getAppName());
                long totalLength = ApkDownloadManager.getTotalBytes(packageName);
                long doneLength = ApkDownloadManager.getDownloadedBytes(packageName);
                // Both byte counts are formatted with one decimal place before being inserted into
                // the decoded format string.
                remoteViews.setTextViewText(R.id.download_size_info, String.format(TextDecoder.decode(""), NumberFormatUtils.formatSize(doneLength, 1), NumberFormatUtils.formatSize(totalLength, 1)));
                int progress = ApkDownloadManager.getProgressPercent(packageName);
                // The bar max is fixed at 100, so getProgressPercent is expected to return 0–100.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);

                String pauseTxt = TextDecoder.decode("");
                String downloadState = TextDecoder.decode("");
                int status = ApkDownloadManager.getTaskStatus(packageName);
                // Paused tasks get different state and button labels; any other status keeps the
                // defaults set above.
                if (status == -2) {
                    downloadState = TextDecoder.decode("");
                    pauseTxt = TextDecoder.decode("");
                }
                remoteViews.setTextViewText(R.id.download_state, downloadState);
                remoteViews.setTextViewText(R.id.pause_btn, pauseTxt);
                // The button broadcast carries this key, which installReceiver reads back to
                // resume or cancel the task.
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(packageName));

                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) appContext.getSystemService(TextDecoder.decode(""));
                // Notification channels exist only from Android O; creating a channel that already
                // exists with the same id just updates it, so repeating this on every refresh is
                // allowed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel nc = new NotificationChannel(TextDecoder.decode(""), TextDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    nc.enableVibration(false);
                    manager.createNotificationChannel(nc);
                }
                // One notification per task id, so each refresh replaces the previous one instead
                // of stacking.
                int notifyId = ApkDownloadManager.getTaskId(packageName);
                manager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(manager, notifyId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addTask(String url, String appName, String packageName, boolean autoInstall) {
        synchronized (downloadBeans) {
            // A url is registered only once; a repeated call keeps the first bean and autoInstall
            // flag and also skips the NameRegistry add below.
            if (downloadBeans.containsKey(url)) {
                return;
            }
            this.downloadBeans.put(url, new ZhikeDownloadBean(url, appName, packageName));
            if (autoInstall) {
                this.autoInstallPackages.add(url);
            }
        }
        NameRegistry.getInstance().add(packageName);
    }

    public void download(String url, String packageName, String appName) {
        // Always passes false, so tasks started here never show a progress notification.
        this.startDownload(url, appName, packageName, false);
    }

    public void startDownload(String url, String appName, String packageName, boolean installNotification) {
        LogUtils.logi(null, TextDecoder.decode("") + packageName + TextDecoder.decode("") + url);
        // The task must be in downloadBeans before any download starts, because listener callbacks
        // ignore urls they cannot find there.
        addTask(url, appName, packageName, installNotification);
        this.registerReceiver();
        // Picks one path: an installed app is launched; a missing file starts a download and shows
        // a toast; an existing file goes straight to the installer and the install reminder.
        if (AppUtils.isAppInstall(this.appContext, packageName)) {
            AppUtils.launchApp(this.appContext, packageName);
            trackEvent(TextDecoder.decode(""), packageName);
        } else if (!ApkDownloadManager.isFileExists(url)) {
            ApkDownloadManager.getInstance(this.appContext).startDownload(url, appName, false);
            ToastUtils.makeText(this.appContext, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(ApkDownloadManager.getFilePath(url));
            AppUtils.gotoInstall(this.appContext, file);
            trackPackageEvent(TextDecoder.decode(""), packageName);
            InstallAppData data = new InstallAppData();
            data.setAdSource(TextDecoder.decode(""));
            data.setPackageName(packageName);
            data.setFilePath(ApkDownloadManager.getFilePath(url));
            InstallReminderManager.getInstance().scan(data);
        }
    }

    public boolean hasAdPlan(String packageName) {
        AdPlanDto adPlanDto = this.adPlans.get(packageName);
        // A hit is tracked before returning; a miss returns false without tracking.
        if (adPlanDto != null) {
            trackPackageEvent(TextDecoder.decode(""), packageName);
            return true;
        }
        return false;
    }

    public void putAdPlan(String packageName, AdPlanDto dto) {
        this.adPlans.put(packageName, dto);
    }

    public void trackEvent(String title, String code) {
    }

    public void trackPackageEvent(String title, String code) {
    }

    public void downloadBatch(List<PreloadInfo> preloadItems, final int maxCount) {
        final List<PreloadInfo> items = new ArrayList<>();
        StringBuilder downloadLogBuilder = new StringBuilder();
        StringBuilder queueBuilder = new StringBuilder();
        for (PreloadInfo item : preloadItems) {
            downloadLogBuilder.append(TextDecoder.decode(""));
            downloadLogBuilder.append(item.getPackageName());
            downloadLogBuilder.append(TextDecoder.decode(""));
            // An item is queued only while fewer than maxCount are queued and its url is not
            // already a tracked task; e.g. maxCount 2 with three eligible items queues the first
            // two and logs the third as skipped.
            if (items.size() < maxCount && !downloadBeans.containsKey(item.getDownloadUrl())) {
                // Installed apps and already-downloaded files are skipped and logged instead of
                // queued.
                if (!AppUtils.isAppInstall(appContext, item.getPackageName())
                        && !ApkDownloadManager.isFileExists(item.getDownloadUrl())) {
                    items.add(item);
                    queueBuilder.append(TextDecoder.decode(""));
                    queueBuilder.append(item.getPackageName());
                    queueBuilder.append(TextDecoder.decode(""));
                    queueBuilder.append(item.getDownloadUrl());
                    queueBuilder.append(TextDecoder.decode(""));
                } else {
                    LogUtils.logw(null, TextDecoder.decode("") + item.getPackageName());
                }
            } else {
                LogUtils.logw(null, TextDecoder.decode("") + item.getPackageName());
            }
        }
        LogUtils.logw(null, TextDecoder.decode("") + maxCount + TextDecoder.decode("") + downloadLogBuilder.toString());
        // Nothing to run, so no listener is created and no download starts.
        if (items.size() == 0) {
            LogUtils.logw(null, TextDecoder.decode(""));
            return;
        }
        LogUtils.logi(null, TextDecoder.decode("") + items.size() + TextDecoder.decode("") + queueBuilder.toString());
        // Downloads the queued items one after another, starting the next when the previous finishes
        final DownloadTask.OnFinishListener onFinishListener = new DownloadTask.OnFinishListener() {
            // Position in items of the download now running; it only moves forward when a task
            // finishes, which keeps the queue strictly one at a time.
            private int index = 0;

            @Override
            public void onFinish(DownloadTask task) {
                // Detaches this listener and the task's progress listener before the next download
                // is started with the same listener object.
                task.removeFinishListener(this);
                task.setListener(null);
                // A non-null extra under key 999 sends the item down the error-logging path; both
                // paths report the finished item at the current index.
                if (task.getExtra(999) != null) {
                    LogUtils.loge(null, TextDecoder.decode("") + index + TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + task.getPath());
                    PreloadInfo item = items.get(index);
                    reportEvent(TextDecoder.decode(""), item);
                } else {
                    LogUtils.logi(null, TextDecoder.decode("") + index + TextDecoder.decode("") + task.getTag() + TextDecoder.decode("") + task.getPath());
                    PreloadInfo item = items.get(index);
                    reportEvent(TextDecoder.decode(""), item);
                }
                index++;
                // Starts the next queued item with this same listener, so each finish triggers
                // exactly one follow-up until the list is exhausted.
                if (index < items.size()) {
                    PreloadInfo preloadInfo = items.get(index);
                    LogUtils.logi(null, TextDecoder.decode("") + index + TextDecoder.decode("") + preloadInfo.getPackageName() + TextDecoder.decode("") + preloadInfo.getDownloadUrl());
                    reportEvent(TextDecoder.decode(""), preloadInfo);
                    ApkDownloadManager.getInstance(appContext).downloadWithListener(preloadInfo.getDownloadUrl(), preloadInfo.getPackageName(), this);
                } else {
                    LogUtils.logi(null, TextDecoder.decode("") + index + TextDecoder.decode(""));
                }
            }
        };
        // Kicks off the chain with the first queued item; later items start only from onFinish.
        PreloadInfo first = items.get(0);
        LogUtils.logi(null, TextDecoder.decode("") + first.getPackageName() + TextDecoder.decode("") + first.getDownloadUrl());
        ApkDownloadManager.getInstance(appContext).downloadWithListener(first.getDownloadUrl(), first.getPackageName(), onFinishListener);
    }

    public void reportEvent(String triggerPoint, PreloadInfo item) {
        try {
            Map<String, Object> uploadInfo = new HashMap<>();
            uploadInfo.put(TextDecoder.decode(""), triggerPoint);
            uploadInfo.put(TextDecoder.decode(""), item.getPackageName());
            // Any exception while building or sending the report is swallowed, so a reporting
            // failure never stops a batch download.
            AdStatisticsReporter.getInstance(this.appContext).reportEventE(String.valueOf(item.getId()), item.getAdSourceId(), item.getTypeId(), uploadInfo);
        } catch (Exception e) {
        }
    }
}
