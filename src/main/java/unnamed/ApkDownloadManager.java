/*
 * Wraps the DownloadBuilder engine as a process-wide singleton for fetching APK files. Each URL
 * maps to a fixed file path and to a task id derived from the URL and that path, so the static
 * queries for progress, bytes, status and file existence need only the URL. startDownload attaches
 * one shared callback. That callback forwards each engine event to registered EventLogger
 * listeners on the UI thread, refreshes or cancels a progress notification for URLs that asked for
 * one, and opens the installer on completion. downloadWithListener instead starts a task with its
 * own logging callback, retry settings and finish listener. The lock object guards listeners and
 * pendingUrls across callback threads.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.encode.EncodeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkDownloadManager {

  /**
   * MAX_TASKS caps concurrent tasks once the service binds. The timeout and retry values are
   * applied globally in the constructor.
   */
  private static final int MAX_TASKS = 5;
  private static final int TIMEOUT_MS = 100;
  private static final int RETRY_COUNT = 100;

  /**
   * This is CPU time of the constructing thread, not wall-clock time, and serves as the
   * notification's "when" value.
   */
  private final long startTime;

  public static final String TAG = "";

  /**
   * volatile lets the double-checked locking in getInstance publish a fully built instance.
   */
  private static volatile ApkDownloadManager instance;

  /**
   * A zero-length array used only as a monitor for listeners and pendingUrls.
   */
  private final byte[] lock = new byte[0];

  private List<EventLogger> listeners;

  private DownloadCallback downloadListener;

  /**
   * URLs whose downloads show a notification. startDownload adds them, and nothing in this class
   * removes them.
   */
  private ArrayList<String> pendingUrls = new ArrayList<>();

  private Bitmap appIcon;

  private ApkDownloadManager(Context context) {
    // Keeping only the application context stops the singleton from holding on to an Activity.
    this.context = context.getApplicationContext();
    DownloadBuilder.setup(this.context);
    DownloadBuilder.setGlobalTimeout(TIMEOUT_MS);
    DownloadBuilder.setGlobalRetryCount(RETRY_COUNT);

    // The task limit is applied in the bind callback. When the service is already connected, this
    // constructor does not set it.
    if (!DownloadBuilder.getInstance().isServiceConnected()) {
      DownloadBuilder.getInstance()
          .bindService(new Runnable() {
            @Override
            public void run() {
              DownloadBuilder.getInstance().setMaxTaskCount(MAX_TASKS);
            }
          });
    }
    startTime = SystemClock.currentThreadTimeMillis();

    SceneAdSdk.registerInstallReceiver();
  }

  private Context context;

  /**
   * Builds the app icon lazily as a Bitmap and rebuilds it if it was recycled. A non-bitmap
   * drawable is drawn onto a new ARGB bitmap at its intrinsic size, and a null drawable leaves the
   * icon null.
   */
  private Bitmap getAppIcon() {
    synchronized (this) {
      if (appIcon == null || appIcon.isRecycled()) {
        Drawable drawable = AppUtils.getAppIcon(context, context.getPackageName());
        if (drawable instanceof BitmapDrawable) {
          appIcon = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable != null) {
          appIcon = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
          Canvas canvas = new Canvas(appIcon);
          drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
          drawable.draw(canvas);
        }
      }
      return appIcon;
    }
  }

  /**
   * The id comes from the URL and getFilePath(url), the same path startDownload hands to the
   * engine, so every static query needs only the URL.
   */
  public static int getTaskId(String url) {
    return ConfigMessages.generateId(url, getFilePath(url));
  }

  /**
   * Gives an integer percent and reports 0 unless both counts are positive. For example, 3,000,000
   * of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25. Multiplying in long avoids int
   * overflow on large files.
   */
  public static int getProgressPercent(String key) {
    long current = DownloadBuilder.getInstance().getSoFarBytes(getTaskId(key));
    long total = DownloadBuilder.getInstance().getTotalBytes(getTaskId(key));

    int progress = 0;
    if (total > 0 && current > 0) {
      progress = (int) ((current * 100) / total);
    }
    return progress;

  }

  /**
   * Rebuilds the whole custom notification on each call, keyed by task id so that later calls
   * replace the same entry. Any exception is caught and only printed.
   */
  private void showNotification(DownloadTask task) {
    try {
      NotificationCompat.Builder baseNotify = new NotificationCompat.Builder(context,
          TextDecoder.decode(""));
      RemoteViews rv = new RemoteViews(context.getPackageName(),
          R.layout.sceneadsdk_download_notification_layout);
      baseNotify.setAutoCancel(false)
          // 自定义通知栏布局
          .setCustomContentView(rv).setWhen(startTime).setOngoing(false).setAutoCancel(true)
          .setChannelId(TextDecoder.decode("")).setSmallIcon(android.R.drawable.stat_sys_download);

      // 速度单位为KB/s,格式化前换算成字节
      int speed = task.getStatus() == 3 ? task.getSpeed() : 0;

      long total = task.getTotalBytes();
      long current = task.getSoFarBytes();
      int progress = 0;
      if (total > 0 && current > 0) {
        progress = (int) ((current * 100) / total);
      }
      rv.setTextViewText(R.id.sceneadsdk_download_notification_title, String
          .format(context.getResources().getString(R.string.sceneadsdk_download_notification_title),
              task.getTag()));
      rv.setImageViewBitmap(R.id.sceneadsdk_download_notification_app_icon, getAppIcon());

      // The speed is shown only when the task status is 3 and is 0 otherwise. The engine's KB/s
      // figure times 1024 gives bytes for formatSize, e.g. 250 becomes 256,000.
      rv.setTextViewText(R.id.sceneadsdk_download_notification_speed,
          String.format(TextDecoder.decode(""),
              BytesCodec.formatSize(speed * 1024)));

      rv.setProgressBar(R.id.sceneadsdk_download_notification_progressbar, 100, progress, false);
      rv.setTextViewText(R.id.sceneadsdk_download_notification_progress,
          String.format(TextDecoder.decode(""),
              BytesCodec.formatSize(current),
              BytesCodec.formatSize(total)));
      Notification notification = baseNotify.build();
      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(
              TextDecoder.decode(""));
      // Notification channels exist only from Android O. Creating a channel with an existing id
      // does not recreate it, so this can run on every update.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Channel ID
        String id = TextDecoder.decode("");
        String name = TextDecoder.decode("");
        int importance = NotificationManager.IMPORTANCE_LOW;
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel);
      }

      int notificationId = task.getId();
      notificationManager.notify(notificationId, notification);
      // Reports the posted notification to the analytics SDK's push tracking helper.
      PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);

    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static long getDownloadedBytes(String key) {
    return DownloadBuilder.getInstance().getSoFarBytes(getTaskId(key));
  }

  public static int getTaskStatus(String key) {
    return DownloadBuilder.getInstance().getStatus(getTaskId(key),
        getFilePath(key));
  }

  /**
   * Returns true for status codes 1, 2, 3 and 6 and false for every other code.
   */
  public static boolean isDownloadFinished(String key) {
    int status = getTaskStatus(key);
    if (status == 1 || status == 6
        || status == 2 || status == 3) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isFileExists(String key) {
    return new File(getFilePath(key)).exists();
  }

  public static long getTotalBytes(String key) {
    return DownloadBuilder.getInstance().getTotalBytes(getTaskId(key));
  }

  /**
   * The callback is created once and shared by every task from startDownload. Per-URL behaviour
   * therefore comes from looking the URL up in pendingUrls.
   */
  private void initDownloadListener() {
    if (downloadListener == null) {

      downloadListener = new DownloadCallback() {

        @Override
        public void warn(DownloadTask task) {

        }

        @Override
        public void completed(DownloadTask task) {
          // Each callback holds the lock while iterating so that addListener and removeListener
          // can't change the list mid-loop. The listener calls themselves are posted to the UI
          // thread instead of running under the lock.
          synchronized (lock) {
            if (listeners != null) {
              for (final EventLogger listener : listeners) {
                ThreadUtils.runInUIThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.logDebug(task.getUrl());
                  }
                });
              }
            }
            // Only notified URLs have a notification to cancel. The installer is opened for every
            // completed task, notified or not.
            if (pendingUrls.contains(task.getUrl())) {
              cancelNotification(task);
            }
            //下载完毕,启动安装
            AppUtils.gotoInstall(context, new File(task.getTargetFilePath()));
          }
        }

        @Override
        public void error(final DownloadTask task, Throwable e) {
          synchronized (lock) {

            if (listeners != null) {
              for (final EventLogger listener : listeners) {
                ThreadUtils.runInUIThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.logInfo(task.getUrl());
                  }
                });

              }
            }
            // On error the notification is removed so it doesn't keep showing stale progress.
            if (pendingUrls.contains(task.getUrl())) {
              cancelNotification(task);
            }

          }
        }

        @Override
        public void pending(final DownloadTask task, int soFar, int total) {
          synchronized (lock) {
            if (listeners != null) {
              for (final EventLogger listener : listeners) {
                ThreadUtils.runInUIThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.logError(task.getUrl());
                  }
                });

              }
            }
            // Both pending and progress redraw the notification from the task's current byte
            // counts.
            if (pendingUrls.contains(task.getUrl())) {
              showNotification(task);
            }

          }
        }

        @Override
        public void progress(final DownloadTask task, int soFar, int total) {
          synchronized (lock) {
            if (listeners != null) {
              for (final EventLogger listener : listeners) {
                ThreadUtils.runInUIThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.logWarning(task.getUrl());
                  }
                });

              }
            }
            if (pendingUrls.contains(task.getUrl())) {
              showNotification(task);
            }

          }
        }

        @Override
        public void paused(final DownloadTask task, int soFar, int total) {
          synchronized (lock) {

            if (listeners != null) {
              for (final EventLogger listener : listeners) {
                // The percent is computed inside the loop with the same guard and formula as
                // getProgressPercent. It is then captured as a final int for the posted Runnable.
                long totalBytes = task.getTotalBytes();
                long soFarBytes = task.getSoFarBytes();
                long percent = 0;
                if (totalBytes > 0 && soFarBytes > 0) {
                  percent = soFarBytes * 100 / totalBytes;
                }
                final int finalPercent = (int) percent;
                ThreadUtils.runInUIThread(new Runnable() {
                  @Override
                  public void run() {
                    listener.logTiming(task.getUrl(), finalPercent, task.getSpeed());
                  }
                });

              }
            }
            if (pendingUrls.contains(task.getUrl())) {
              showNotification(task);
            }

          }
        }
      };
    }
  }

  /**
   * Only the first caller's context builds the instance. Contexts passed in later calls are
   * ignored.
   */
  public static ApkDownloadManager getInstance(Context context) {
    if (instance == null) {
      synchronized (ApkDownloadManager.class) {
        if (instance == null) {
          instance = new ApkDownloadManager(context);
        }
      }
    }
    return instance;
  }

  /**
   * 启动新任务下载
   *
   * @param url 任务URL
   * @param appName 应用名称
   */
  public void startDownload(String url, String appName, boolean isUseNotification) {
    // The URL is added to pendingUrls only after start() returns, so callbacks that fire before
    // that skip the notification.
    initDownloadListener();
    DownloadBuilder.getInstance().create(url).setPath(getFilePath(url))
      .setTag(appName)
      .setForceReDownload(true)
      .setListener(downloadListener).start();

    if (isUseNotification) {
      synchronized (lock) {
        pendingUrls.add(url);
      }
    }

  }

  /**
   * Does nothing before any listener has been added.
   */
  public void removeListener(EventLogger listener) {
    synchronized (lock) {
      if (listeners != null) {
        listeners.remove(listener);
      }
    }
  }

  /**
   * Cancels by task id, the same id showNotification posted under.
   */
  private void cancelNotification(DownloadTask task) {
    try {
      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(
              TextDecoder.decode(""));
      notificationManager.cancel(task.getId());
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 停止任务下载
   *
   * @param url 任务URL
   */
  public void cancelDownload(String url) {

    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Only pauses the engine task for this URL's id. No notification is cancelled here.
    DownloadBuilder.getInstance().pause(getTaskId(url));

  }

  /**
   * 设置任务部分参数且自定义listener
   */
  public void downloadWithListener(String url, String appName, DownloadTask.OnFinishListener listener) {

    // Bypasses the shared callback, the notifications and the auto-install. It retries up to 3
    // times, and error() below calls the caller's finish listener directly.
    DownloadBuilder.getInstance().create(url).setPath(getFilePath(url))
      .setTag(appName)
      .addHeader(TextDecoder.decode("")
          , TextDecoder.decode(""))
        .setForceReDownload(true)
        .setAutoRetryTimes(3)
      .setMinIntervalMillis(1000)
      .addFinishListener(listener).setListener(new EmptyTaskListener() {

      @Override
      public void warn(DownloadTask task) {

        LogUtils.logi(TAG, TextDecoder.decode("")
            + task.getTag() + TextDecoder.decode(""));
      }

      @Override
      public void completed(DownloadTask task) {
        LogUtils.logi(TAG,
            TextDecoder.decode("") + task.getTag()
                + TextDecoder.decode(""));
      }

      @Override
      public void error(DownloadTask task, Throwable e) {
        LogUtils.loge(TAG, TextDecoder.decode("") + task.getTag()
            + TextDecoder.decode("") + e.getMessage());
        LogUtils.logw(TAG, TextDecoder.decode("")
            + task.getTag() + TextDecoder.decode(""));
        listener.onFinish(task);
      }

      @Override
      public void pending(DownloadTask task, int soFar, int total) {
        LogUtils.logi(TAG, TextDecoder.decode("") + task.getTag()
            + TextDecoder.decode(""));
      }

      @Override
      public void paused(DownloadTask task, int soFar, int total) {

        LogUtils.logi(TAG, TextDecoder.decode("") + task.getTag()
            + TextDecoder.decode("") + total + TextDecoder.decode("")
            + soFar);
      }

      @Override
      public void retry(DownloadTask task, Throwable e, int currentRetryTimes,
          int totalRetryTimes) {
        LogUtils.logw(TAG, TextDecoder.decode("")
            + task.getTag() + TextDecoder.decode("")
            + currentRetryTimes + TextDecoder.decode("") + Thread
            .currentThread());
        // On the third retry the task is tagged under key 999 with TRUE. Nothing in this class
        // reads that tag.
        if (currentRetryTimes == 3) {
          // 第3次重试时给任务打上标记
          task.putTag(999, Boolean.TRUE);
        }
      }
    }).start();

  }

  /**
   * Builds DOWNLOAD_DIR/<encoded url><suffix>. The suffix is a decoded prefix plus the text after
   * the last separator match, and it is empty when the URL has no match. The path depends only on
   * the URL, which ties task ids and file checks to it. A null or empty URL returns "", and
   * getTaskId and isFileExists use that as it is.
   */
  public static String getFilePath(String url) {

    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String[] split = url.split(TextDecoder.decode(""));
    String str = "";
    if (split.length > 1) {
      str = TextDecoder.decode("") + split[split.length - 1];
    }
    str.length();

    return IConstants.Path.DOWNLOAD_DIR + File.separator + EncodeUtils.toFileName(url) + str;
  }

  /**
   * Creates the list lazily and ignores duplicates, so a listener added twice still gets one call
   * per event.
   */
  public void addListener(EventLogger listener) {
    synchronized (lock) {
      if (listeners == null) {
        listeners = new ArrayList<>();
      }
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
  }

}
