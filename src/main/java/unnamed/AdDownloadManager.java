/*
 * Routes ad app download requests: it launches the app if it is installed, opens the installer if
 * the APK is already on disk, and otherwise starts a download through ApkDownloadManager. Each
 * request is kept in downloadBeans, keyed by download URL, so progress callbacks from
 * ApkDownloadManager can find its package, app name and ad statistics data. downloadBeans and the
 * notifyKeys set are changed under a lock on downloadBeans, because notifyKeys is a plain HashSet.
 * Callbacks refresh or cancel one notification per task. Taps on the notification button come back
 * through actionReceiver, which either restarts or cancels that download.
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

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdDownloadManager {

    /**
     * action
     */
    private static final String downloadAction = TextDecoder.decode("");

    /**
     * key
     */
    private static final String extraKey = TextDecoder.decode("");

    /**
     * 是否已经注册过
     */
    private volatile boolean registered;

    /**
     * 控制哪些下载需要弹出通知
     */
    private Set<String> notifyKeys = new HashSet<>();

    /**
     * key为下载地址
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();

    /**
     * Application context taken in the constructor, so the singleton does not hold an Activity for
     * the life of the process.
     */
    private final Context appContext;

    /**
     * Volatile so the double-checked read in getInstance never sees a partly built instance.
     */
    private static volatile AdDownloadManager instance;

    /**
     * Receives the per-task callbacks from ApkDownloadManager, where sign is the download URL used
     * as the downloadBeans key; it is attached once, in registerReceivers.
     */
    private EventLogger downloadListener = new EventLogger() {

        @Override
        public void logDebug(String sign) {
            // Cancels the task's notification before anything else, so a callback for a URL that
            // is no longer tracked still clears it.
            cancelNotification(sign);

            MustangDownloadBean downloadBean = downloadBeans.get(sign);
            if (downloadBean != null) {
                onPackageEvent(TextDecoder.decode(""), downloadBean.getPackageName());

                String file_path = ApkDownloadManager.getFilePath(downloadBean.getDownloadUrl());
                File file = new File(file_path);
                // Fill and basic statistics are reported only when the file at the URL's computed
                // path exists as a regular file and the request carried an AdPlanDto.
                if (appContext != null && file.exists() && file.isFile()) {
                    onInstallEvent(TextDecoder.decode(""), downloadBean.getPackageName());

                    AdPlanDto ad = downloadBean.getAdPlanDto();
                    if (ad != null) {
                        AdSdkStatisticsReporter.reportAdFillResult(ad.getStatisticsAdBean());
                        AdSdkStatisticsReporter.reportAdBasic(ad.getStatisticsAdBean());
                    }
                }
            }
        }

        @Override
        public void logInfo(String sign) {
            cancelNotification(sign);

            MustangDownloadBean downloadBean = downloadBeans.get(sign);
            if (downloadBean != null) {
                onPackageEvent(TextDecoder.decode(""), downloadBean.getPackageName());
            }
        }

        // Shows the notification, and reports ad start statistics for requests that came with an
        // AdPlanDto.
        @Override
        public void logWarning(String sign) {
            showNotification(sign);

            MustangDownloadBean downloadBean = downloadBeans.get(sign);
            if (downloadBean != null) {
                onPackageEvent(TextDecoder.decode(""), downloadBean.getPackageName());

                AdPlanDto ad = downloadBean.getAdPlanDto();
                if (ad != null) {
                    AdSdkStatisticsReporter.reportAdStart(ad.getStatisticsAdBean());
                }
            }
        }

        // Progress callback, limited so the notification is rebuilt at most about once per second
        // per task.
        @Override
        public void logTiming(String sign, int taskType, long count) {
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(sign);
                // Example: with a last update at 5000 ms, a callback at 5800 ms is skipped, while
                // one at 6001 ms redraws and stores 6001. Holding the lock keeps the check and the
                // timestamp write together across threads.
                if (downloadBean != null && System.currentTimeMillis() - downloadBean.getLastUpdateTime() > 1000) {
                    showNotification(sign);
                    downloadBean.setLastUpdateTime(System.currentTimeMillis());
                }
            }

        }

        @Override
        public void logError(String sign) {
            showNotification(sign);

            MustangDownloadBean downloadBean = downloadBeans.get(sign);
            if (downloadBean != null) {
                onPackageEvent(TextDecoder.decode(""), downloadBean.getPackageName());
            }
        }

    };
    /**
     * Fixed when the manager is created and passed to setWhen, so every download notification
     * shows this same time.
     */
    private long startTime=System.currentTimeMillis();


    private AdDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载任务
     *
     * @param dto ad
     */
    public void startDownload(AdPlanDto dto) {
        // dto and its CommonAdDownloadInfo must be non-null, or this throws NullPointerException;
        // needNotify comes from the download info.
        CommonAdDownloadInfo info = dto.getCommonAdDownloadInfo();
        handleDownloadRequest(info.getDownloadUrl(), info.getAppName(), info.getPackageName(),info.isNeedNotify(), dto);
    }

    /**
     * Note the parameter order here (packageName, appName) differs from handleDownloadRequest,
     * which takes appName first; these requests never get a notification or statistics.
     */
    public void enqueueDownload(String downloadUrl, String packageName, String appName) {
        handleDownloadRequest(downloadUrl, appName, packageName, false, null);
    }

    /**
     * Tracks the request first and registers the receivers next, so that callbacks fired by a
     * download started below already find their bean and listener.
     */
    private void handleDownloadRequest(String downloadUrl, String appName, String packageName,boolean needNotify, AdPlanDto dto) {
        LogUtils.logi(null, TextDecoder.decode("") + packageName + TextDecoder.decode("") + downloadUrl);
        // 加入待操作列表，接收事件时检索
        addDownload(downloadUrl, appName, packageName,needNotify, dto);
        registerReceivers();

        // The install check comes before the file check, so an installed app is opened even when
        // its APK is still cached.
        if (AppUtils.isAppInstall(appContext, packageName)) {
            // 本地存在的，执行打开应用
            AppUtils.launchApp(appContext, packageName);
            onPackageEvent(TextDecoder.decode(""), packageName);
        } else {
            // 应用没安装，优先看有无下载文件
            if (!ApkDownloadManager.isFileExists(downloadUrl)) {
                ApkDownloadManager.getInstance(appContext).startDownload(downloadUrl, appName, false);
                ToastUtils.makeText(appContext, TextDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                String file_path = ApkDownloadManager.getFilePath(downloadUrl);
                File file = new File(file_path);
                // The APK is already cached, so the installer is opened directly and no new
                // download starts.
                AppUtils.gotoInstall(appContext, file);
                onInstallEvent(TextDecoder.decode(""), packageName);
                if (dto != null) {
                    AdSdkStatisticsReporter.reportAdBasic(dto.getStatisticsAdBean());
                }
            }
        }
    }

    /**
     * 移除包名对应的下载任务
     */
    public boolean removeDownload(String packageName) {
        // Linear scan over all tracked URLs; only the first bean whose package matches is removed,
        // with true returned. The map's iterator tolerates the removal, and the method returns
        // right away.
        Iterator iterator = downloadBeans.keySet().iterator();
        String beanKey;
        while (iterator.hasNext()) {
            beanKey = (String) iterator.next();

            MustangDownloadBean downloadBean = downloadBeans.get(beanKey);
            if (downloadBean != null && packageName.equals(downloadBean.getPackageName())) {
                AdPlanDto ad = downloadBean.getAdPlanDto();
                if (ad != null) {
                    AdSdkStatisticsReporter.reportAdCacheState(ad.getStatisticsAdBean());
                }

                downloadBeans.remove(beanKey);
                return true;
            }
        }

        // Reached only when no tracked download has this package; it fires the install hook and
        // returns false. A null packageName throws here once any bean is present.
        onInstallEvent(TextDecoder.decode(""), packageName);
        return false;
    }

    /**
     * 包名状态变化
     */
    public void onPackageEvent(String action, String packageName) {

    }

    /**
     * 包安装事件
     */
    public void onInstallEvent(String action, String packageName) {

    }

    /**
     * Runs its registrations once; the flag is set only after all of them succeed, so a failure
     * part-way leaves it false and a later call tries again.
     */
    private void registerReceivers() {
        if (registered) {
            return;
        }
        SceneAdSdk.registerInstallReceiver();

        ApkDownloadManager.getInstance(appContext).addListener(downloadListener);
        //通知栏按钮点击广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(downloadAction);
        // The category matches the one createPendingIntent adds, so the receiver only takes button
        // broadcasts that carry this app's package name.
        intentFilter.addCategory(appContext.getPackageName());
        appContext.registerReceiver(actionReceiver, intentFilter);

        registered = true;
    }

    /**
     * 取消下载通知
     */
    private void cancelNotification(String sign) {

        try {
            // Uses the same task id that showNotification passes to notify, so this removes that
            // task's notification; any exception is printed and swallowed.
            NotificationManager manager = (NotificationManager) appContext.getSystemService(TextDecoder.decode(""));
            int downloadId = ApkDownloadManager.getTaskId(sign);
            manager.cancel(downloadId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下载通知信息
     */
    private void showNotification(String sign) {

        // Only URLs first added with needNotify true are in notifyKeys, so other downloads never
        // get a notification. The same lock as addDownload guards the HashSet.
        synchronized (downloadBeans) {
            //检测是否需要显示通知栏
            if (!notifyKeys.contains(sign)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(sign);
            if (downloadBean == null) {
                return;
            }
            try {
                //region 初始化
                Context context = appContext;
                String notificationChannel = TextDecoder.decode("");
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannel);
                RemoteViews contentView = new RemoteViews(context.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                // The later setAutoCancel(true) call is the one that takes effect; the whole
                // builder and RemoteViews are rebuilt on every refresh.
                builder.setAutoCancel(false)
                        .setCustomContentView(contentView)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(TextDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                //endregion

                //region 应用名称、大小、按钮
                String button_text = TextDecoder.decode("");
                String status_text = TextDecoder.decode("");
                contentView.setTextViewText(R.id.download_name, downloadBean.getAppName());
                long totalSize = ApkDownloadManager.getTotalBytes(sign);
                long currentSize = ApkDownloadManager.getDownloadedBytes(sign);
                contentView.setTextViewText(R.id.download_size_info,
                        String.format(TextDecoder.decode(""), NumberFormatUtils.formatSize(currentSize, 1), NumberFormatUtils.formatSize(totalSize, 1)));

                int downloadStatus = ApkDownloadManager.getTaskStatus(sign);
                int currentPer = ApkDownloadManager.getProgressPercent(sign);
                // Determinate progress bar with a maximum of 100, filled with the percentage that
                // ApkDownloadManager reports.
                contentView.setProgressBar(R.id.download_notification_progressbar, 100, currentPer, false);
                // A status of -2 swaps the button and status texts; actionReceiver checks the same
                // value to choose between restarting and cancelling.
                if (downloadStatus == -2) {
                    button_text = TextDecoder.decode("");
                    status_text = TextDecoder.decode("");
                }
                contentView.setTextViewText(R.id.download_state, status_text);
                contentView.setTextViewText(R.id.pause_btn, button_text);
                contentView.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(sign));
                //endregion


                //region  Notification
                Notification notification = builder.build();
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(TextDecoder.decode(""));
                // From Android 8.0 a notification is shown only if its channel exists, so the
                // channel is created before each notify; creating an existing channel again does
                // not duplicate it. Low importance means no sound, and vibration is off.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //设置了发行渠道的名字
                    CharSequence name = TextDecoder.decode("");
                    //重要性等级：关闭 | 最低 | 低 | 中 | 高 ： 0 - 4
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(TextDecoder.decode(""), name, importance);
                    channel.enableVibration(false);
                    mNotificationManager.createNotificationChannel(channel);
                }
                int downloadId = ApkDownloadManager.getTaskId(sign);
                // The task id is the notification id, so each refresh replaces the same entry
                // rather than adding a new one.
                mNotificationManager.notify(downloadId, notification);
                PushAutoTrackHelper.onNotify(mNotificationManager, downloadId, notification);
                //endregion
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The broadcast carries the URL as an extra plus the action and category that
     * registerReceivers filters on.
     */
    private PendingIntent createPendingIntent(String sign) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, sign);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());
        int downloadId = ApkDownloadManager.getTaskId(sign);
        // The request code is the task id shifted right by two, so a task id of 40 gives 10.
        downloadId = downloadId >> 2;
        Context context = appContext;
        PushAutoTrackHelper.hookIntentGetBroadcast(context, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. FLAG_IMMUTABLE is
        // needed for apps targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, downloadId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals(TextDecoder.decode(""))) {
                String sign = intent.getStringExtra(TextDecoder.decode(""));
                if (!TextUtils.isEmpty(sign)) {
                    int downloadStatus = ApkDownloadManager.getTaskStatus(sign);
                    // When the status is -2, the URL goes back through enqueueDownload. Because
                    // the URL is already tracked, addDownload keeps the existing bean with its
                    // names. Any other status cancels the task and redraws the notification.
                    if (downloadStatus == -2) {
                        enqueueDownload(sign, null, null);
                    } else {
                        ApkDownloadManager.getInstance(context).cancelDownload(sign);
                        showNotification(sign);
                    }
                }
            }
        }
    };

    /**
     * A URL seen before is ignored entirely, so the first request's names, AdPlanDto and
     * needNotify choice stay in effect, and NameRegistry is only given the package on the first
     * request.
     */
    private void addDownload(String downloadUrl, String appName, String packageName,boolean needNotify, AdPlanDto dto) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(downloadUrl)) {
                return;
            }
            downloadBeans.put(downloadUrl, new MustangDownloadBean(downloadUrl, appName, packageName, dto));
            if (needNotify) {
                notifyKeys.add(downloadUrl);
            }
        }

        NameRegistry.getInstance().add(packageName);
    }

}
