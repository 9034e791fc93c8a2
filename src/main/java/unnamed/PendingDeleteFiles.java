/*
 * Lazily created singleton holding two thread-safe collections of absolute paths: a set of tracked
 * files and a list of files waiting for deletion. removeTrackedFile drops a path from the tracked
 * set and then flushes the pending list, deleting each listed file that exists and is writable.
 * removeTempFile hands files whose names end with either of two decoded suffixes to PluginStore.
 */
package unnamed;

import android.os.Build;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>待删除的文件
 */
public class PendingDeleteFiles {

    private final static String EMPTY_TAG = "";

    /**
     * 单实例对象
     */
    private static volatile PendingDeleteFiles instance;

    /**
     * 跟踪记录的文件
     */
    private Set<String> trackedPaths;

    /**
     * 等待删除的文件
     */
    private List<String> pendingDeletePaths;

    private PendingDeleteFiles() {
        // ConcurrentHashMap.newKeySet needs API 24; older devices get an equivalent concurrent set
        // through Collections.newSetFromMap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            trackedPaths = ConcurrentHashMap.newKeySet();
        } else {
            trackedPaths = Collections.newSetFromMap(new ConcurrentHashMap<>());
        }

        pendingDeletePaths = new Vector<>();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the fully built instance
     * once it is assigned.
     */
    public static PendingDeleteFiles getInstance() {
        if (instance == null) {
            synchronized (PendingDeleteFiles.class) {
                if (instance == null) {
                    instance = new PendingDeleteFiles();
                }
            }
        }
        return instance;
    }

    /**
     * 删除等待删除的文件
     */
    public void deletePendingFiles() {
        if (pendingDeletePaths.size() == 0) {
            return;
        }

        // Deleting from a snapshot lets other threads add paths meanwhile; removeAll drops only
        // the snapshotted paths, deleted or not, so new ones wait for the next call.
        List<String> tempPaths = new ArrayList<>(pendingDeletePaths);
        for (String path : tempPaths) {
            File file = new File(path);
            if (file.exists() && file.canWrite()) {
                file.delete();
            }
        }
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + tempPaths.size());
        pendingDeletePaths.removeAll(tempPaths);
    }

    /**
     * 文件名后缀匹配时交给 PluginStore 处理
     */
    public void removeTempFile(File file) {
        String path = file.getName();
        if (path.endsWith(TextDecoder.decode("")) || path.endsWith(TextDecoder.decode(""))) {
            PluginStore.getInstance(SceneAdSdk.getApplication()).processFile(file);
            LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + file.getName() + TextDecoder.decode(""));
        }
    }

    /**
     * 删除记录跟踪文件
     */
    public void removeTrackedFile(File file) {
        // A null or already-missing file is only logged, and both the tracked set and the pending
        // list are left untouched.
        if (file != null && file.exists()) {
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + file.getName());
            trackedPaths.remove(file.getAbsolutePath());
            deletePendingFiles();
        } else {
            LogUtils.logw(TextDecoder.decode(""), new StringBuilder().append(TextDecoder.decode("")).append(file != null ? file.getName() : TextDecoder.decode("")).append(TextDecoder.decode("")).toString());
        }
    }

    /**
     * 添加记录跟踪文件
     */
    public void addTrackedFile(File file) {
        // Only existing files are tracked, stored by absolute path, which removeTrackedFile uses
        // to find them again.
        if (file != null && file.exists()) {
            trackedPaths.add(file.getAbsolutePath());
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + file.getName());
        }
    }
}
