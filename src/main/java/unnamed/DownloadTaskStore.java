/*
 * Keeps the DownloadTask objects started through startTask in a map keyed by guid. Each started
 * key is also recorded in an ordered set that a global worker thread writes out as a JSON array in
 * a file. loadPendingUrls reads that file back only when a context is given and a permission check
 * passes. pauseAll pauses every stored task and drops both the map and the set.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.common.IConstants;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class DownloadTaskStore {

    private static final String PENDING_FILE_NAME = TextDecoder.decode("");

    /**
     * Created lazily by startTask as a Hashtable and set back to null by pauseAll.
     */
    private Map<String, DownloadTask> tasks;

    /**
     * A LinkedHashSet, so keys stay in insertion order and a repeated key is stored once.
     */
    private Set<String> pendingUrls = new LinkedHashSet<>();

    /**
     * The key is added on the caller's thread, and the whole set is serialized later on the worker
     * thread, so the file holds every key added up to that moment.
     */
    private void persistUrl(final String url) {
        pendingUrls.add(url);
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File pendingFile = new File(IConstants.oo0o0Oo.OooO0O0, TextDecoder.decode(""));
                    RandomAccessFile randomAccessFile = new RandomAccessFile(pendingFile, TextDecoder.decode(""));
                    FileChannel channel = randomAccessFile.getChannel();
                    // 获取文件锁失败时等待后重试
                    while (true) {
                        FileLock lock;
                        try {
                            lock = channel.tryLock();
                        } catch (IOException e) {
                            LogUtils.loge(TextDecoder.decode(""), e);
                            try {
                                Thread.sleep(500L);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            continue;
                        }
                        synchronized (this) {
                            // The whole set is written from the current channel position, which is
                            // the start of the file because the file was just opened.
                            JSONArray array = new JSONArray(pendingUrls);
                            randomAccessFile.write(array.toString().getBytes(StandardCharsets.UTF_8.name()));
                        }
                        lock.release();
                        channel.close();
                        randomAccessFile.close();
                        return;
                    }
                } catch (IOException e) {
                    LogUtils.loge(TextDecoder.decode(""), e);
                }

            }
        });

    }

    public void pauseAll() {
        if (tasks != null) {
            for (DownloadTask task : tasks.values()) {
                if (task != null) {
                    task.pause();
                }
            }
            tasks.clear();
            tasks = null;
        }
        if (pendingUrls != null) {
            pendingUrls.clear();
            pendingUrls = null;
        }
    }

    public Set<String> loadPendingUrls(Context context) {
        // Returns null when there is no context or the permission is not granted, and an empty set
        // when the file is absent.
        if (context == null || ContextCompat.checkSelfPermission(context, TextDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) return null;
        Set<String> loaded = new LinkedHashSet<>();
        File directory = new File(IConstants.oo0o0Oo.OooO0O0, PENDING_FILE_NAME);
        if (directory.exists() && directory.isFile()) {
            String content = BytesCodec.readFile(directory.getPath());
            try {
                // Entries read before a JSON error stay in the returned set; the error is only
                // logged.
                JSONArray array = new JSONArray(content.trim());
                for (int i = 0; i < array.length(); i++) {
                    loaded.add(array.optString(i));
                }
            } catch (JSONException e) {
                LogUtils.loge(TextDecoder.decode(""), e);
            }
        }
        return loaded;
    }

    public void pauseTask(String url) {
        if (tasks != null && !TextUtils.isEmpty(url)) {
            // Looks up the map with the given string as key; an unknown key or an absent map does
            // nothing.
            DownloadTask task = tasks.get(url);
            if (task == null) return;
            task.pause();
        }
    }

    public void startTask(String url, String path, String guid, FileDownloadListener listener) {
        // If any argument is null or empty, the method returns without creating or recording a
        // task.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(guid))
            return;

        // Each task is configured for 100 progress callbacks and 5 automatic retries before it is
        // stored and started.
        DownloadTask task = DownloadBuilder.getImpl()
                .create(url)
                .setPath(path)
                .setTag(guid)
                .setCallbackProgressTimes(100)
                .setAutoRetryTimes(5)
                .setListener(listener);
        if (tasks == null) {
            tasks = new Hashtable<>();
        }
        // A repeated guid replaces the map entry, so afterwards the map refers only to the newer
        // task.
        tasks.put(guid, task);
        task.start();
        // Persisted only after start is called, and the guid is stored as the key in the set.
        persistUrl(guid);
    }

}
