package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;

public class DownloadPlugin extends PluginTask {

        /**
         * 下载对应的id
         */
        private long downloadId;
        /**
         * 下载管理器
         */
        private DownloadManager downloadManager;


        public DownloadPlugin(@NonNull Context context, PluginListBean pluginListBean, @NonNull String name) {
            super(context, pluginListBean, name);
        }

        /**
         * 回调
         */
        private DownloadCallback callback;
        /**
         * 下载标题
         */
        private String title = TextDecoder.decode("");
        private String description = TextDecoder.decode("");
        private BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                checkDownloadStatus();
            }

        };


        private void checkDownloadStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(TextDecoder.decode("")));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        break;
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        c.close();
                        succeed();
                        if (context != null && receiver != null) {
                            context.unregisterReceiver(receiver);
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode(""));
                        c.close();
                        fail(TextDecoder.decode(""));

                        if (context != null && receiver != null) {
                            context.unregisterReceiver(receiver);
                        }
                        break;
                }
            }
        }

        @Override
        public void startDownload(String downLoadUrl, String path) {

            log(TextDecoder.decode("") +
                    downLoadUrl + TextDecoder.decode("") + path);

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl));
            //漫游时不允许下载
            request.setAllowedOverRoaming(false);
            //不在通知栏中显示下载通知
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            //设置通知上显示的标题
            request.setTitle(title);
            //设置通知上显示的描述信息。
            request.setDescription(description);
            //不在系统下载列表中显示
            request.setVisibleInDownloadsUi(false);

            File f = new File(path);
            log(TextDecoder.decode("") + f.getAbsolutePath());
            Uri uri = Uri.fromFile(f);

            //设置下载应用的放置的位置
            request.setDestinationUri(uri);
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(TextDecoder.decode(""));
            }
            boolean mb = false;
            if (downloadManager != null) {
                try {
                    downloadId = downloadManager.enqueue(request);
                    mb = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailure(TextDecoder.decode(""));
                }
            }
            if (mb) {
                context.registerReceiver(receiver,
                        new IntentFilter(TextDecoder.decode("")));
            }
        }

        @Override
        public String getDisplayName() {
            String displayName = super.getDisplayName();
            String replace = displayName.replace(TextDecoder.decode(""), TextDecoder.decode(""));
            return replace;
        }

}
