/*
 * Keeps plugin files on disk. It resolves storage folders, mirrors plugins bundled in the app's
 * assets into a cache folder, and downloads and verifies plugins into a root folder. Both folder
 * getters build on getStorageDirs, preferring the external Downloads files dir and falling back to
 * the internal files dir. copyAssetsThen runs on AsyncExecutor, in the main process only; it first
 * prunes cache files not named in the assets folder, then copies in the missing ones.
 * downloadPlugin reuses a local file whose digest matches the server md5; otherwise it downloads
 * to a temp path, checks the digest, renames the file and reports through DownloadCallback.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存插件的磁盘管理类
 *
 */
public class PluginFileManager {

    /**
     * Appended to a downloaded filename that lacks the marker substring checked in downloadPlugin,
     * or substituted for that marker when the name ends with it.
     */
    public static final String extension = TextDecoder.decode("");
    /**
     * Added to the download target path while a transfer runs; removeTempSuffix strips it from the
     * path once the download has been verified.
     */
    private static final String tempSuffix = TextDecoder.decode("");
    /**
     * Subfolder name used by getPluginCacheDir, so it also names the folder that copyAssetsThen
     * fills and deleteUnlistedFiles prunes.
     */
    private static final String pluginDirName = TextDecoder.decode("");
    /**
     * Names both the assets folder listed and opened in copyAssetsThen and the subfolder that
     * getPluginRootDir returns.
     */
    private static final String assetsDirName = TextDecoder.decode("");

    /**
     * Private constructor, since every member is static.
     */
    private PluginFileManager() {
    }

    /**
     * 获取插件的根目录
     */
    public static String getPluginRootDir(Context context) {
        String[] dir = getStorageDirs(context);
        // dir[0] is empty when external storage is unavailable; in that case the internal files
        // dir in dir[1] is used.
        String tagertPath = TextUtils.isEmpty(dir[0]) ? dir[1] : dir[0];
        String path = tagertPath + File.separator + assetsDirName;
        File file = new File(path);
        // mkdir creates only the last path component, and its result is ignored; a folder that
        // could not be created fails the canRead check below.
        if (!file.exists()) {
            file.mkdir();
        }
        // If the chosen folder can't be read, including when it does not exist, the path switches
        // to the same subfolder under the internal files dir.
        if (!file.canRead()) {
            path = dir[1] + File.separator + assetsDirName;
            file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + path);
        return path;
    }

    /**
     * 获取插件的存储目录
     */
    public static String getPluginCacheDir(Context context) {
        String[] dir = getStorageDirs(context);
        String tagertPath = TextUtils.isEmpty(dir[0]) ? dir[1] : dir[0];
        String path = tagertPath + File.separator + pluginDirName;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        // Same fallback as getPluginRootDir, but the path is built from assetsDirName, so after a
        // fallback this returns the same internal folder that getPluginRootDir falls back to.
        if (!file.canRead()) {
            path = dir[1] + File.separator + assetsDirName;
            file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        Log.i(TextDecoder.decode(""), TextDecoder.decode("") + path);
        return path;
    }

    /**
     * 获取存储目录。包括外部存储路径以及内部路径
     */
    public static String[] getStorageDirs(Context context) {
        String[] dir = new String[2];
        // getExternalFilesDir returns null when shared storage is unavailable; the empty string
        // marks that case for the callers' TextUtils.isEmpty check.
        File external = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (external == null) {
            dir[0] = "";
        } else {
            dir[0] = external.getAbsolutePath();
        }
        // The internal files dir is always filled in, so the getters always have a fallback.
        dir[1] = context.getFilesDir().getAbsolutePath();
        return dir;
    }

    /**
     * Used after a download: it renames the file to drop tempSuffix and returns the resulting
     * absolute path.
     */
    public static String resolveLocalFile(String realLocalPath) {
        return removeTempSuffix(realLocalPath);
    }

    /**
     * 从Asset中拷贝插件到内部存储
     */
    public static void copyAssets(Context context) {
        // Same copy without a completion callback.
        copyAssetsThen(context, null);
    }

    /**
     * 异步拷贝Asset中的插件到内部存储, 执行完成后回调
     * @param callback 完成后在主线程执行的回调
     */
    public static void copyAssetsThen(final Context context, final Runnable callback) {
        // In a non-main process the lambda returns before the try block, so the callback never
        // runs. Any exit from the try block, including the null-list return and a caught
        // IOException, reaches finally, which posts the callback to the UI thread.
        AsyncExecutor.execute(() -> {
            // 非主进程不执行拷贝
            if (!isMainProcess(context)) return;
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // list returns the file names directly under the assets folder.
                String[] orgList = assetManager.list(assetsDirName);
                // Pruning runs before the null check, so a null or empty asset list still clears
                // the whole cache folder.
                deleteUnlistedFiles(context, orgList);
                if (orgList == null) return;
                String path = getPluginCacheDir(context);
                File pathFile;
                for (String filename : orgList) {
                    pathFile = new File(path + File.separator + filename);
                    // A file that already has this name is kept without any content comparison, so
                    // an asset changed under the same name is not copied again.
                    if (pathFile.exists()) {
                        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + pathFile.getAbsolutePath() + TextDecoder.decode(""));
                        continue;
                    }
                    pathFile.createNewFile();
                    LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + pathFile.getAbsolutePath());
                    inputStream = assetManager.open(assetsDirName + File.separator + filename);
                    outputStream = new FileOutputStream(pathFile);
                    int read;
                    byte[] buffer = new byte[1024];
                    while ((read = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                    outputStream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // closeQuietly ignores null, which covers runs where no file was copied.
                closeQuietly(outputStream);
                closeQuietly(inputStream);
                if (callback != null) {
                    ThreadUtils.runInUIThread(callback);
                }
            }
        });
    }

    /**
     * Closes the stream, skipping null and printing any exception instead of throwing it, so
     * cleanup in a finally block can't replace the outcome of the try.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载插件
     * @param bean 下载插件的信息
     * @param callback 下载结果的回调
     */
    public static void downloadPlugin(Context context, PluginListBean bean, DownloadCallback callback) {
        String url = bean.getUrl();
        String md5FromServer = bean.getMd5();
        String pluginId = bean.getId();

        // The filename is the text after the last '/': ".../lib/p1" gives "p1", a URL ending in
        // '/' gives an empty name and fails at once, and a URL with no '/' is used whole, since
        // lastIndexOf returns -1.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(filename)) {
            if (callback != null) callback.onFailure(TextDecoder.decode(""));
            return;
        }

        // 补全或替换文件扩展名
        if (filename.indexOf(TextDecoder.decode("")) == -1) {
            filename += extension;
        } else if (filename.endsWith(TextDecoder.decode(""))) {
            // replace swaps every occurrence of the marker, not only the trailing one.
            filename = filename.replace(TextDecoder.decode(""), extension);
        }

        // Downloads go into the root folder, not the cache folder, so deleteUnlistedFiles only
        // reaches them when the two getters resolve to the same folder through their fallbacks.
        String localPath = getPluginRootDir(context) + File.separator + filename;
        File localFile = new File(localPath);
        if (localFile.exists()) {
            LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + localFile.getName());
            // computeMd5 returns an empty string when the file can't be read; that never equals a
            // non-empty server value, so the file is deleted and downloaded again.
            String localFileMd5 = computeMd5(localFile);
            if (md5FromServer.toLowerCase().equals(localFileMd5.toLowerCase())) {
                if (callback != null) {
                    LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + localFile.getName());
                    // isDownload is false here because no transfer took place.
                    callback.onSuccess(pluginId, localPath, false);
                }
                return;
            }
            LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + localFile.getName());
            localFile.delete();
        }

        // The task writes to localPath plus tempSuffix, and the final name is only produced by the
        // rename after verification.
        String tempPath = localPath + tempSuffix;
        File tempFile = new File(tempPath);
        // A temp file left over from an earlier attempt is removed, so the task starts with no
        // file at the target.
        if (tempFile.exists() && tempFile.canWrite()) {
            tempFile.delete();
        }

        DownloadTask task = DownloadTaskFactory.create(context, bean, tempPath);
        task.setDownloadListener(new DownloadListener() {
            @Override
            public void onFailure(String errMsg) {
                if (callback != null) callback.onFailure(errMsg);
            }

            @Override
            public void onSuccess(String pluginId, String path) {
                File downloadedFile = new File(path);
                // A null server md5 or any mismatch deletes the downloaded file and reports
                // failure, so unverified content is never renamed to the final name.
                if (md5FromServer == null || !md5FromServer.equalsIgnoreCase(computeMd5(downloadedFile))) {
                    downloadedFile.delete();
                    if (callback != null) callback.onFailure("plugin md5 mismatch");
                    return;
                }
                // This local tempPath shadows the outer one and holds the renamed path; if the
                // file is missing or not writable, the path passed in comes back unchanged.
                String tempPath = resolveLocalFile(path);
                LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + tempPath);
                if (callback != null) {
                    callback.onSuccess(pluginId, tempPath, true);
                }
            }
        });
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + bean.getUrl());
        // The transfer starts only after the listener is attached.
        task.start();
    }

    /**
     * 删除不在Asset插件列表中的本地文件
     * @param remoteFilelist Asset中的插件文件名列表
     */
    private static void deleteUnlistedFiles(Context context, String[] remoteFilelist) {
        // Works on the cache folder, the same one that copyAssetsThen fills.
        String localFilePath = getPluginCacheDir(context);
        File file = new File(localFilePath);
        // Returns without deleting anything when the folder is missing, is not a directory, is not
        // writable or has no entries.
        if (!file.exists() || !file.isDirectory() || !file.canWrite() || file.list().length <= 0) return;

        File[] localFiles = file.listFiles();
        // A null or empty asset list means nothing should remain, so every entry directly in the
        // folder is deleted; File.delete does not remove a subfolder that still has contents.
        if (remoteFilelist == null || remoteFilelist.length == 0) {
            // 全部删除
            for (File f : localFiles) {
                f.delete();
            }
            LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        // Files to delete are collected first and deleted after the scan, and their names are
        // joined into one log message.
        List<File> willBeDeleted = new ArrayList<>();
        StringBuilder deleted = new StringBuilder();
        for (File f : localFiles) {
            boolean delete = true;
            // A file is kept if it has the reserved decoded name or matches any asset name; with
            // assets a and b, local files a, b and c leave only c to delete.
            for (String remoteFile : remoteFilelist) {
                // 保留项或列表中存在的文件不删除
                if (TextDecoder.decode("").equals(f.getName())
                        || f.getName().equals(remoteFile)) {
                    delete = false;
                    break;
                }
            }
            if (delete) {
                willBeDeleted.add(f);
            }
        }
        for (File f : willBeDeleted) {
            deleted.append(f.getName()).append(TextDecoder.decode(""));
            f.delete();
        }
        if (willBeDeleted.size() > 0) {
            LogUtils.logw(TextDecoder.decode(""), TextDecoder.decode("") + deleted.toString());
        } else {
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    /**
     * Compares the current process name with the package name. The app's default process carries
     * the package name, while a process declared with its own name, or a null name, does not
     * match.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(AppUtils.getCurProcessName(context), context.getPackageName());
    }

    /**
     * 移除文件名中的临时拓展名
     * @param realLocalPath 真实路径
     */
    private static String removeTempSuffix(String realLocalPath) {
        File result = new File(realLocalPath);
        // Only an existing, writable file is renamed; otherwise the path passed in is returned as
        // an absolute path. The rename result is not checked, so the new path is returned either
        // way.
        if (result.exists() && result.canWrite()) {
            // replace removes every occurrence of tempSuffix in the path, not only one at its end.
            File newResult = new File(realLocalPath.replace(tempSuffix, ""));
            result.renameTo(newResult);
            result = newResult;
        }
        return result.getAbsolutePath();
    }

    /**
     * Streams the file through a MessageDigest in 8 KB chunks and returns the hash as lowercase
     * hex, or an empty string if opening, reading or creating the digest throws.
     */
    public static String computeMd5(File file) {
        InputStream inputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int len;
            MessageDigest digest = MessageDigest.getInstance(TextDecoder.decode(""));
            inputStream = new FileInputStream(file);
            while ((len = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking maps the signed byte to 0..255, so -1 becomes 255 and prints as ff
                // rather than ffffffff.
                int v = b & 0xff;
                // Values below 16, such as 0x0a, come out of toHexString as a single digit ("a"),
                // so the decoded padding string is appended before that digit.
                if (v < 16) {
                    sb.append(TextDecoder.decode(""));
                }
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return "";
    }

    /**
     * Receives the result of downloadPlugin. onSuccess gets isDownload false when a matching local
     * file was reused, and true after a verified fresh download.
     */
    public interface DownloadCallback {
        /**
         * 下载失败
         * @param errorMsg 失败的错误信息
         */
        void onFailure(String errorMsg);

        /**
         * 成功
         * @param pluginId 下载的插件ID
         * @param localPath 下载成功之后的地址
         * @param isDownload 是否是下载
         */
        void onSuccess(String pluginId, String localPath, boolean isDownload);
    }

}
