/*
 * Static file and image helpers: reading a text file, deleting a directory tree, totalling sizes,
 * finding files by suffix, choosing a cache directory, creating a folder that media scans skip,
 * saving bitmaps to disk or the gallery, and appending log lines. Methods that open streams catch
 * their own errors and print them or log them instead of throwing. Callers learn of a failure only
 * through return values such as false, 0, null or partial text, or not at all.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FileHelper {
    /**
     * Returns the file's lines, each followed by a newline. A directory returns empty text, and a
     * missing file or a read error returns whatever was read before the error.
     */
    public static String readFileToString(String item){
        File file = new File(item);
        String text = "";
        if (!file.isDirectory()) {
            InputStream stream = null;

            try {
                stream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(stream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    text += line + "\n";
                }
            } catch (Exception ex) {
                Log.d("file_reader", ex.getMessage());
            } finally {

                if (stream != null)
                try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }

        return text;
    }

    /**
     * 删除文件夹和文件夹里面的文件
     *
     * @param pPath 要删除的目录
     */
    public static boolean deleteFolder(String pPath) {
        String dirPath = pPath;
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;
        File dirFile = new File(dirPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // Deletion stops at the first child that cannot be removed. The rest of the children and
        // the directory itself are left in place, and false is returned.
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                //删除子文件
                if (files[i].isFile()) {
                    flag = deleteFile(files[i].getAbsolutePath());
                    if (!flag) break;
                } //删除子目录
                else {
                    // Subdirectories are handled by recursion, so each directory is emptied depth
                    // first before it is deleted itself.
                    flag = deleteFolder(files[i].getAbsolutePath());
                    if (!flag) break;
                }
            }
        }
        if (!flag) return false;
        //删除当前目录
        return dirFile.delete();
    }

    /**
     * 删除文件
     *
     * @param pPath 删除目录文件
     */
    public static boolean deleteFile(String pPath) {
        boolean flag = false;
        // A null, empty or whitespace-only path returns false without touching the disk.
        if (pPath == null || "".equals(pPath.trim())) {
            return false;
        }
        File file = new File(pPath);
        // 文件存在则进行删除
        if (file.exists()) {
            // A file that does not exist also returns false.
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 获取缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // Uses the external cache when external storage is mounted or built in. If that directory
        // is absent, it tries the internal cache, and it returns null when neither exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                cachePath = externalCacheDir.getPath();
            }
        }
        if (null == cachePath) {
            File internalCacheDir = context.getCacheDir();
            if (internalCacheDir != null && internalCacheDir.exists()) {
                cachePath = internalCacheDir.getPath();
            }
        }

        return cachePath;
    }

    /**
     * 解析url里的文件名
     */
    public static String getFileName(String url) {

        String result = null;
        // Takes the text after the last slash, so "a/b/c.png" gives "c.png". A URL ending in a
        // slash gives the segment before that slash, because split drops trailing empty parts.
        String[] names = url.split("/");

        if (null != names && names.length > 0) {
            result = names[names.length - 1];
        }

        return result;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file, final FilenameFilter filter) {
        // Sums the lengths of regular files recursively. The filter is applied at every directory
        // level, and a null or missing file counts as 0.
        long size = 0;
        if (file != null && file.exists()) {
            if (!file.isDirectory()) {
                size += file.length();
            } else {
                File[] childs = file.listFiles(filter);
                if (childs != null) {
                    for (File file1 : childs) {
                        size += getFileSize(file1, filter);
                    }
                }
            }
        }

        return size;
    }

    public static long getFileSize(File file) {
        return getFileSize(file, null);
    }

    /**
     * Creates the directory if needed, then an empty .nomedia marker inside it so media scanners
     * skip its contents.
     */
    public static void createNoMediaDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File noMedia = new File(path, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<File> listFilesWithSuffix(File file, String suffix) {
        // Returns null for a path that is not a directory, but an empty list for an empty
        // directory.
        if (!FileUtils.isDir(file)) {
            return null;
        } else {
            List<File> appFiles = new ArrayList<>();
            File[] fileArr = file.listFiles();
            if (fileArr == null || fileArr.length == 0) {
                return appFiles;
            } else {
                for (File childFile : fileArr) {
                    String fileName = childFile.getName();
                    // The suffix match ignores case, and a directory whose name matches is both
                    // added and searched.
                    if (fileName.toUpperCase().endsWith(suffix.toUpperCase())) {
                        appFiles.add(childFile);
                    }

                    if (childFile.isDirectory()) {
                        appFiles.addAll(listFilesWithSuffix(childFile, suffix));
                    }
                }

                return appFiles;
            }
        }
    }

    /**
     * Creates any missing parent directories, then writes at quality 100 over any existing
     * content. Failures are only printed, so the caller cannot tell whether the file was written.
     */
    public static void saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        FileOutputStream fOut = null;
        try {
            try {
                File file = new File(fileName);
                if (!file.exists()) {
                    try {
                        File parent = file.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }

                        file.createNewFile();
                    } catch (Exception createError) {
                        createError.printStackTrace();
                    }
                }

                fOut = new FileOutputStream(fileName);
                bitmap.compress(format, 100, fOut);
            } catch (Exception writeError) {
                writeError.printStackTrace();
            }
        } finally {
            if (fOut != null) {
                try {
                    // Flushing and closing run in finally so the stream is released even when
                    // compression throws.
                    fOut.flush();
                    fOut.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }

        }

    }

    public static void saveBitmapToGallery(Context context, Bitmap bmp, boolean isNeedToast, String path, String fileName, Bitmap.CompressFormat format) {
        String brand;
        // For two specific device brands, matched exactly and case-sensitively, the given path is
        // replaced with a camera folder under external storage and a .jpg name built from
        // fileName. Other brands use the path as passed.
        if ((brand = Build.BRAND).equals("xiaomi")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + fileName + ".jpg";
        } else if (brand.equals("OPPO")) {
            path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + fileName + ".jpg";
        }

        File file = new File(path);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception createError) {
            createError.printStackTrace();
        }

        FileOutputStream fos;
        try {
            // If the file cannot be opened, the method returns before the toast, the media store
            // insert and the broadcast.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException openError) {
            openError.printStackTrace();
            return;
        }
        boolean result = bmp.compress(format, 100, fos);
        try {
            fos.flush();
            fos.close();
        } catch (FileNotFoundException notFoundError) {
            notFoundError.printStackTrace();
        } catch (IOException closeError) {
            closeError.printStackTrace();
        }

        // The toast appears only when compression reported success and the caller asked for it.
        if (result && isNeedToast) {
            ToastUtils.showSingleToast(context, "已保存到本地相册，请打开相册查看哦");
        }

        try {
            ContentValues contentValues = new ContentValues();
            // Registers the file in the media store by its absolute path with the image/jpeg type,
            // whatever format was passed.
            contentValues.put("_data", file.getAbsolutePath());
            contentValues.put("mime_type", "image/jpeg");
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception insertError) {
            insertError.printStackTrace();
        }

        // The scan broadcast asks the system media scanner to index the file so it appears in the
        // gallery.
        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(file.getPath()))));
    }

    /**
     * Creates the file if it is missing, then opens it in append mode and writes the text followed
     * by the platform line separator, so each call adds one line.
     */
    public static void appendTextToFile(String filePath, String text) {
        File file = new File(filePath);
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("cpt", "创建文件写入出错");
            }
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(file, true)));
            writer.write(text, 0, text.length());
            writer.newLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("cpt", "文件写入出错");
        } finally {
            try {
                if(writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("cpt", "io流关闭出错");
            }
        }
    }

    public static void logToFile(String filePath, String text) {
        // Puts LogTagProvider's prefix and a space before the text, then appends it as one line.
        appendTextToFile(filePath, LogTagProvider.getLogPrefix() + " " + text);
    }
}
