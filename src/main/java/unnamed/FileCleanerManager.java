/*
 * Finds files worth cleaning on external storage, deletes the ones a caller picks, and reports
 * each step as a Message through dispatchMessage. A scan first sorts directories into nine
 * category sets by exact folder name, looking at most two levels below each root. A separate
 * thread then walks each category's directories, maps every file path to its length, and stores
 * that map and its byte total under a per-category tag. Root scans and delete requests go through
 * one worker HandlerThread, so they run one at a time in arrival order. The category walk runs on
 * its own thread, in a fixed order, because only the last pass, the log pass, sends SCAN_FINISHED.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvaria.base.CommonApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class FileCleanerManager extends AnimationBase {

    /**
     * Message what codes. START_DELETE and SCAN_START are sent to the worker and handled by
     * WorkerHandler; the other codes go out to listeners through dispatchMessage.
     */
    public static final int SCAN_START = 70001;
    public static final int SCAN_FINISHED = 70002;
    public static final int SEARCHED_IMAGE = 70005;
    public static final int SEARCHED_VIDEO = 70006;
    public static final int SEARCHED_AUDIO = 70007;
    public static final int SEARCHED_DOCUMENT = 70008;
    public static final int SEARCHED_APK = 70009;
    public static final int SEARCHED_ARCHIVE = 70010;
    public static final int SEARCHED_CACHE = 70011;
    public static final int SEARCHED_THUMBNAIL = 70012;
    public static final int SEARCHED_LOG = 70013;
    public static final int SCANNING = 70014;
    public static final int NOTHING = 70003;
    public static final int SCAN_START_WITH_PATHS = 70004;
    public static final int START_DELETE = 70015;
    public static final int DELETE_START = 70016;
    public static final int DELETE_SUCCESS = 70017;

    /**
     * Storage roots, two entries per root found by addStorageRoots. The list is static and filled
     * in the constructor, and it is what a SCAN_START scans.
     */
    private static ArrayList<String> rootPaths = new ArrayList<>();
    private static FileCleanerManager instance;

    /**
     * Exact folder names per category, compared with File.getName() in scanDirectories. A name
     * found in several lists goes to the first category checked, in the order image, video, audio,
     * document, apk, archive, cache, thumbnail, log.
     */
    private static final List<String> imageFolderNames = Arrays.asList(TextDecoder.decode("")
    );
    private static final List<String> videoFolderNames = Arrays.asList(TextDecoder.decode("")
    );
    private static final List<String> audioFolderNames = Arrays.asList(TextDecoder.decode("")
    );
    private static final List<String> documentFolderNames = Arrays.asList(TextDecoder.decode(""),
            TextDecoder.decode("")
    );
    private static final List<String> apkFolderNames = Arrays.asList(TextDecoder.decode("")
    );
    private static final List<String> archiveFolderNames = Arrays.asList(TextDecoder.decode(""),
            TextDecoder.decode(""),
            TextDecoder.decode(""),
            TextDecoder.decode(""),
            TextDecoder.decode("")
    );
    private static final List<String> cacheFolderNames = Arrays.asList(TextDecoder.decode(""),
            TextDecoder.decode("")
    );
    private static final List<String> thumbnailFolderNames = Arrays.asList(TextDecoder.decode(""),
            TextDecoder.decode("")
    );
    private static final List<String> logFolderNames = Arrays.asList(TextDecoder.decode(""),
            TextDecoder.decode("")
    );
    // 切割结果集
    private Set<String> imageDirs = Collections.synchronizedSet(new HashSet<String>());
    /**
     * These sets are filled by scanDirectories and read by the scan*Dirs methods on the scan
     * thread. clearCaches does not empty them, so directories found in earlier scans stay in them.
     */
    private Set<String> videoDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> audioDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> documentDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> apkDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> archiveDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> cacheDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> thumbnailDirs = Collections.synchronizedSet(new HashSet<String>());
    private Set<String> logDirs = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Maps each category tag to a map of file absolute path to length in bytes, as built by the
     * scan*Dirs methods. The getters hand out this live map, and removeFiles edits its inner maps
     * in place.
     */
    private ConcurrentHashMap<String, Map<String, Long>> categorySizesByPath = new ConcurrentHashMap<>();
    /**
     * Maps each category tag to the byte total of that category's map. recordTotalSize keeps it in
     * step, and getTotalSize sums its values.
     */
    private ConcurrentHashMap<String, Long> fileSizes = new ConcurrentHashMap<>();

    /**
     * initDirectoryMaps puts one decoded key into each of these three maps, mapped to a set of
     * names.
     */
    private Map<String, Set<String>> primaryDirNames = new HashMap<>();
    private Map<String, Set<String>> secondaryDirNames = new HashMap<>();
    private Map<String, Set<String>> tertiaryDirNames = new HashMap<>();
    /**
     * startCleanup checks this queue to choose between sending an immediate SCAN_START_WITH_PATHS
     * notice and running a full root scan; clearCaches empties it.
     */
    private ConcurrentLinkedQueue pendingQueue = new ConcurrentLinkedQueue();

    private long timeoutMillis = 20000L;
    private ScanStatus tracker = new ScanStatus();
    /**
     * Background looper thread; workerHandler runs START_DELETE and SCAN_START on it, one message
     * at a time.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;

    /**
     * Returns the shared static list itself, so changes made through it affect later root scans.
     */
    public static ArrayList getRootPaths() {
        return rootPaths;
    }

    /**
     * Used by WorkerHandler to run scanPaths on the worker thread with the given list.
     */
    public static void dispatchRootPaths(FileCleanerManager receiver, ArrayList params) {
        receiver.scanPaths(params);
    }

    /**
     * Used by WorkerHandler to run deleteFiles on the worker thread for a START_DELETE message.
     */
    public static void dispatchDelete(FileCleanerManager receiver, Message params) {
        receiver.deleteFiles(params);
    }

    /**
     * Each root adds two entries: the root joined with each of two decoded folder names.
     */
    private void addRootPath(String str) {
        rootPaths.add(str + File.separator + TextDecoder.decode(""));
        rootPaths.add(str + File.separator + TextDecoder.decode(""));
    }

    /**
     * Replaces the tag's previous total with the sum of the map's values. For example, {a: 100, b:
     * 250} stores 350, and an empty map stores 0.
     */
    private void recordTotalSize(String tag, Map<String, Long> sizes) {
        long totalSize = 0L;
        for (String key : sizes.keySet()) {
            totalSize += sizes.get(key);
        }
        fileSizes.put(tag, totalSize);
    }

    /**
     * Keeps the entries whose last path segment starts with namePrefix; null or empty input gives
     * an empty map. For example, prefix "x" keeps /d/xa but drops /x/b, because getName() of /x/b
     * is "b".
     */
    private Map<String, Long> filterByNamePrefix(Map<String, Long> dirs, String namePrefix) {
        Map<String, Long> result = new HashMap<>();
        if (dirs != null && !dirs.isEmpty()) {
            File file;
            for (String dir : dirs.keySet()) {
                file = new File(dir);
                if (file.getName().startsWith(namePrefix)) {
                    result.put(dir, dirs.get(dir));
                }
            }
        }
        return result;
    }

    /**
     * Unlike filterByNamePrefix, this tests the whole path string, so ".log" keeps /d/a.log. Empty
     * keys are skipped.
     */
    private Map<String, Long> filterByNameSuffix(Map<String, Long> dirs, String namesuffix) {
        Map<String, Long> result = new HashMap<>();
        if (dirs != null && !dirs.isEmpty()) {
            for (String dir : dirs.keySet()) {
                if (!TextUtils.isEmpty(dir) && dir.endsWith(namesuffix)) {
                    result.put(dir, dirs.get(dir));
                }
            }
        }
        return result;
    }

    /**
     * Depth-limited walk that records matching directories instead of entering them; only
     * unmatched directories are descended into. With level 0 and maxLevels 2, as scanPaths uses,
     * the root's children are checked at level 0 and its grandchildren at level 1, and a call for
     * level 2 returns at once. Files are ignored here; collectFiles reads them later.
     */
    private void scanDirectories(String rootPath, int level, int maxLevels) {
        // 是否达到最大搜索层数
        if (level >= maxLevels) {
            return;
        }
        File rootDir = new File(rootPath);
        if (!rootDir.exists()) {
            return;
        }
        // listFiles() returns null for an unreadable directory or on an I/O error. It is called
        // again for the loop, so the directory is listed twice.
        if (rootDir.listFiles() == null) {
            return;
        }
        for (File file : rootDir.listFiles()) {
            if (file.isDirectory()) {
                if (imageFolderNames.contains(file.getName())) {
                    imageDirs.add(file.getAbsolutePath());
                } else if (videoFolderNames.contains(file.getName())) {
                    videoDirs.add(file.getAbsolutePath());
                } else if (audioFolderNames.contains(file.getName())) {
                    audioDirs.add(file.getAbsolutePath());
                } else if (documentFolderNames.contains(file.getName())) {
                    documentDirs.add(file.getAbsolutePath());
                } else if (apkFolderNames.contains(file.getName())) {
                    apkDirs.add(file.getAbsolutePath());
                } else if (archiveFolderNames.contains(file.getName())) {
                    archiveDirs.add(file.getAbsolutePath());
                } else if (cacheFolderNames.contains(file.getName())) {
                    cacheDirs.add(file.getAbsolutePath());
                } else if (thumbnailFolderNames.contains(file.getName())) {
                    thumbnailDirs.add(file.getAbsolutePath());
                } else if (logFolderNames.contains(file.getName())) {
                    logDirs.add(file.getAbsolutePath());
                } else {
                    scanDirectories(file.getAbsolutePath(), level + 1, maxLevels);
                }
            }
        }
    }

    /**
     * Scans each existing path and starts the category walk once, provided at least one path
     * existed. scanResults records only missing paths, so comparing its size with paths.size()
     * shows whether every path was missing. For [/a, /b] with only /b missing, 1 != 2 and the walk
     * starts; with both missing, 2 == 2 and NOTHING is sent.
     */
    private void scanPaths(@NotNull ArrayList<String> paths) {
        // 收集不存在的文件
        HashMap<String, Boolean> scanResults = new HashMap<>(16);

        // 判断所需扫描的文件集是否为空
        if (paths.size() > 0) {
            for (String path : paths) {
                if (new File(path).exists()) {

                    // 清空全部缓存
                    clearCaches();

                    Message message = new Message();
                    message.what = SCAN_START_WITH_PATHS;
                    dispatchMessage(message);

                    // 按目录名归类待扫描的目录
                    scanDirectories(path, 0, 2);
                    continue;
                }
                scanResults.put(path, Boolean.valueOf(false));
            }
        } else {
            notifyNothingFound();
        }

        // 判断所有路径是否不存在
        if (scanResults.size() == paths.size()) {
            notifyNothingFound();
        } else {
            startScanThread();
        }
    }

    /**
     * Single-path form of scanPaths: it clears, notifies, classifies to depth two and starts the
     * walk, or sends NOTHING when the path does not exist.
     */
    private void scanPath(String path) {
        if (new File(path).exists()) {

            // 清空全部缓存
            clearCaches();

            Message message = new Message();
            message.what = SCAN_START_WITH_PATHS;
            dispatchMessage(message);

            scanDirectories(path, 0, 2);
            startScanThread();
        } else {
            Message m = new Message();
            m.what = NOTHING;
            dispatchMessage(m);
        }
    }

    /**
     * Creates the instance on first use under a class lock and checks again inside the lock, so
     * two racing callers build only one. The first call starts the worker thread and probes
     * storage.
     */
    public static FileCleanerManager getInstance() {
        if (instance == null) {
            synchronized (FileCleanerManager.class) {
                if (instance == null) {
                    instance = new FileCleanerManager();
                }
            }
        }
        return instance;
    }

    /**
     * The thread is started before getLooper(), because a HandlerThread has a looper only once it
     * is running. Roots are probed last, after the handler exists.
     */
    private FileCleanerManager() {
        workerThread = new HandlerThread(TextDecoder.decode(""));
        workerThread.start();
        workerHandler = new WorkerHandler(workerThread.getLooper());
        initDirectoryMaps();
        addStorageRoots();
    }

    /**
     * Each of the three maps gets one decoded key mapped to a set of decoded names; repeated names
     * collapse in the HashSet.
     */
    private void initDirectoryMaps() {
        String[] primaryDirs = {TextDecoder.decode(""),
                TextDecoder.decode(""),
                TextDecoder.decode(""),
                TextDecoder.decode("")
        };
        Set<String> primarySet = new HashSet<>(Arrays.asList(primaryDirs));
        primaryDirNames.put(TextDecoder.decode(""), primarySet);

        String[] secondaryDirs = {
                TextDecoder.decode("")
        };
        Set<String> secondarySet = new HashSet<>(Arrays.asList(secondaryDirs));
        secondaryDirNames.put(TextDecoder.decode(""), secondarySet);

        String[] tertiaryDirs = {
                TextDecoder.decode(""),
        };

        Set<String> tertiarySet = new HashSet<>(Arrays.asList(tertiaryDirs));
        tertiaryDirNames.put(TextDecoder.decode(""), tertiarySet);
    }

    /**
     * Handles START_DELETE on the worker thread. The tag from the request bundle is sent back in
     * both DELETE_START and DELETE_SUCCESS so listeners can pair them. m.obj must be the
     * List<String> of paths that requestDelete stored there.
     */
    private void deleteFiles(Message m) {
        if (m == null) {
            return;
        }
        Bundle data = m.getData();
        String key = null;
        if (data != null) {
            key = data.getString(TextDecoder.decode(""));
        }
        // 发送开始删除通知
        Message msg = new Message();
        msg.what = DELETE_START;
        Bundle bundle = new Bundle();
        bundle.putString(TextDecoder.decode(""), key);
        msg.setData(bundle);
        dispatchMessage(msg);

        // Only existing regular files are deleted; directories and missing paths are skipped and
        // add nothing. Each length is read before delete(), since a file that is gone reports
        // length 0. For example, files of 100 and 250 bytes give deletedSize 350.
        long deletedSize = 0;
        List<String> deletedPaths = (List<String>) m.obj;
        for (String path : deletedPaths) {
            try {
                File deletedFile = new File(path);
                if (deletedFile.exists() && deletedFile.isFile()) {
                    long size = deletedFile.length();
                    deletedFile.delete();
                    deletedSize += size;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 发送删除成功通知
        Message m2 = new Message();
        m2.what = DELETE_SUCCESS;
        Bundle bundle2 = new Bundle();
        bundle2.putString(TextDecoder.decode(""), key);
        bundle2.putLong(TextDecoder.decode(""), deletedSize);
        m2.setData(bundle2);
        dispatchMessage(m2);
    }

    /**
     * Depth-first collection of the files under target. Files whose name starts with the decoded
     * prefix are left out, and each kept file sends one SCANNING message with its absolute path as
     * the walk reaches it. A missing target adds nothing.
     */
    private void collectFiles(File target, ArrayList<File> collected) {
        if (!target.exists()) {
            return;
        }

        if (target.isFile()) {
            if (target.getName().startsWith(TextDecoder.decode(""))) {
                return;
            }
            collected.add(target);

            Message message = new Message();
            message.what = SCANNING;
            message.obj = target.getAbsolutePath();
            dispatchMessage(message);

        } else {
            File[] files = target.listFiles();
            // 无法读取的目录返回 null
            if (files == null) {
                return;
            }
            for (File file : files) {
                collectFiles(file, collected);
            }
        }
    }

    /**
     * Builds the list of storage roots. The external storage directory is always included. When
     * the lowercased Build.MANUFACTURER contains a decoded marker, two more may be added: the
     * first existing directory found counting down from 999 to 6 under the storage root, and the
     * first found the same way under a decoded alternate prefix.
     */
    private void addStorageRoots() {
        String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        String altRootPrefix = TextDecoder.decode("");
        String manufacturer = Build.MANUFACTURER;

        int i = 0;
        ArrayList<String> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        try {
            StringBuffer stringBuffer = null;
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(TextDecoder.decode(""))) {
                stringBuffer = new StringBuffer();
                // i stays 0 unless the manufacturer matches. In that case the second loop is
                // skipped, so stringBuffer, still null, is never read.
                i = 999;
                int j = 999;
                // Counts j down from 999. The first storageRoot + j that is a directory is added
                // and ends the search; if none is found, the loop exits when j reaches 5.
                while (true) {
                    if (j > 5) {
                        if (stringBuffer.length() != 0) {
                            stringBuffer.delete(0, stringBuffer.length());
                        }
                        stringBuffer.append(storageRoot);
                        stringBuffer.append(j);
                        if (new File(stringBuffer.toString()).isDirectory()) {
                            roots.add(stringBuffer.toString());
                            break;
                        }
                        j--;
                        continue;
                    }
                    break;
                }
            }
            // Same countdown over altRootPrefix + i, run whatever the first search found.
            for (; i > 5; i--) {
                if (stringBuffer.length() != 0) {
                    stringBuffer.delete(0, stringBuffer.length());
                }
                stringBuffer.append(altRootPrefix);
                stringBuffer.append(i);
                if (new File(stringBuffer.toString()).isDirectory()) {
                    roots.add(stringBuffer.toString());
                    break;
                }
            }

        } catch (Exception ignored) {
        }
        for (String rootPath : roots) {
            addRootPath(rootPath);
        }
    }

    /**
     * Resets the size data and the pending queue; the category directory sets are left as they
     * are.
     */
    private void clearCaches() {
        categorySizesByPath.clear();
        fileSizes.clear();
        pendingQueue.clear();
    }

    /**
     * Clears the size map again, then runs the nine category passes one after another on a new
     * plain thread, not on the worker. scanLogDirs must stay last because it sends SCAN_FINISHED;
     * moving it earlier would signal completion before later categories are stored.
     */
    private void startScanThread() {
        categorySizesByPath.clear();
        new Thread() {
            @Override
            public void run() {
                scanImageDirs();
                scanVideoDirs();
                scanAudioDirs();
                scanDocumentDirs();
                scanApkDirs();
                scanArchiveDirs();
                scanCacheDirs();
                scanThumbnailDirs();
                scanLogDirs();
            }
        }.start();
    }

    private void notifyNothingFound() {
        Message message = new Message();
        message.what = NOTHING;
        dispatchMessage(message);
    }

    /**
     * Queues a delete on the worker thread. The paths travel in obj and the tag in the bundle, and
     * deleteFiles reads both back. The delete waits for any earlier worker message to finish
     * first.
     */
    public void requestDelete(List<String> paths, String tag) {
        Message message = new Message();
        message.what = START_DELETE;
        message.obj = paths;
        Bundle bundle = new Bundle();
        bundle.putString(TextDecoder.decode(""), tag);
        message.setData(bundle);
        workerHandler.sendMessage(message);
    }

    /**
     * Sums every category total in fileSizes; the result is 0 before any scan or after
     * clearCaches.
     */
    public long getTotalSize() {
        long total = 0L;
        for (String obj : fileSizes.keySet()) {
            total += fileSizes.get(obj);
        }
        return total;
    }

    /**
     * A tag with no entry gives 0 instead of null.
     */
    public long getSizeOf(String tag) {
        return fileSizes.get(tag) == null ? 0L : fileSizes.get(tag);
    }

    /**
     * Returns the live map stored for tag, or null if that category has not been scanned since the
     * last clear.
     */
    public Map<String, Long> getCategorySizes(String tag) {
        return categorySizesByPath.get(tag);
    }

    /**
     * The same object that SCAN_FINISHED carries, so every holder sees changes made to it.
     */
    public Map<String, Map<String, Long>> getAllCategorySizes() {
        return categorySizesByPath;
    }

    /**
     * Removes the given files from the tag's stored map and recomputes the tag's total from what
     * remains; the tag must already have a map in categorySizesByPath. totalSize uses length() at
     * call time, so a file already removed from disk counts 0. The success notice carries decoded
     * constants, not tag.
     */
    public void removeFiles(List<File> removedFiles, String tag) {
        Map<String, Long> items = categorySizesByPath.get(tag);
        long totalSize = 0L;
        for (File obj : removedFiles) {
            totalSize += obj.length();
            String path = obj.getAbsolutePath();
            if (items.containsKey(path)) {
                items.remove(path);
            }
        }
        recordTotalSize(tag, items);
        // 发送删除成功通知
        Message m2 = new Message();
        m2.what = DELETE_SUCCESS;
        Bundle bundle2 = new Bundle();
        bundle2.putString(TextDecoder.decode(""), TextDecoder.decode(""));
        bundle2.putLong(TextDecoder.decode(""), totalSize);
        m2.setData(bundle2);
        dispatchMessage(m2);
    }

    /**
     * Every scan*Dirs method follows this pattern: collect the files under each directory of one
     * category, map each absolute path to its length, store the map and its total under that
     * category's decoded tag, and send the category's SEARCHED code with the map. A file reached
     * through two overlapping directories ends up as a single key.
     */
    public void scanThumbnailDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : thumbnailDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_THUMBNAIL;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Video pass, second in startScanThread's order; it reports as SEARCHED_VIDEO.
     */
    public void scanVideoDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : videoDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_VIDEO;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * An empty apkDirs still produces an empty map, a total of 0 and a SEARCHED_APK message, so
     * listeners hear from this category on every walk.
     */
    public void scanApkDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : apkDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_APK;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Document pass; the decoded tag used here must match the one callers pass to getSizeOf and
     * getCategorySizes.
     */
    public void scanDocumentDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : documentDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_DOCUMENT;
        message.obj = result;
        dispatchMessage(message);

    }

    /**
     * First pass of the walk, so a long collection here delays the message of every later
     * category.
     */
    public void scanImageDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String str : imageDirs) {
            collectFiles(new File(str), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_IMAGE;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Audio pass, third in the walk; its map replaces any audio map left from the previous walk.
     */
    public void scanAudioDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : audioDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_AUDIO;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Archive pass; its directory set holds names from five folder-name entries.
     */
    public void scanArchiveDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String dir : archiveDirs) {
            collectFiles(new File(dir), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_ARCHIVE;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Cache pass; files here count toward getTotalSize like any other category.
     */
    public void scanCacheDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String dir : cacheDirs) {
            collectFiles(new File(dir), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);
        recordTotalSize(TextDecoder.decode(""), result);
        Message message = new Message();
        message.what = SEARCHED_CACHE;
        message.obj = result;
        dispatchMessage(message);
    }

    /**
     * Last pass. After its own SEARCHED_LOG, it sends SCAN_FINISHED with the live
     * categorySizesByPath, once the other eight passes have stored their maps.
     */
    public void scanLogDirs() {
        Map<String, Long> result = new ConcurrentHashMap<>();
        ArrayList<File> files = new ArrayList<>();
        for (String obj : logDirs) {
            collectFiles(new File(obj), files);
        }
        for (File file : files) {
            result.put(file.getAbsolutePath(), file.length());
        }
        categorySizesByPath.put(TextDecoder.decode(""), result);

        recordTotalSize(TextDecoder.decode(""), result);

        Message m2 = new Message();
        m2.what = SEARCHED_LOG;
        m2.obj = result;
        dispatchMessage(m2);

        Message message = new Message();
        message.what = SCAN_FINISHED;
        message.obj = categorySizesByPath;
        dispatchMessage(message);
    }

    /**
     * If the availability check on the app context fails, a short toast is shown, but the method
     * still continues. A non-empty pendingQueue sends SCAN_START_WITH_PATHS straight to listeners
     * without scanning; otherwise SCAN_START goes to the worker, which scans rootPaths.
     */
    public void startCleanup() {
        if (!AppContext.isAvailable(CommonApp.getInstance().getContext())) {
            ToastUtils.showShort(TextDecoder.decode(""));
        }
        if (!pendingQueue.isEmpty()) {
            Message message = new Message();
            message.what = SCAN_START_WITH_PATHS;
            dispatchMessage(message);
        } else {
            workerHandler.sendEmptyMessage(SCAN_START);
        }
    }

    /**
     * Besides unregistering handler, this drops every queued worker message, including deletes and
     * scans that have not started. A message already being handled is not interrupted.
     */
    public void detachHandler(Handler handler) {
        removeHandler(handler);
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 后台线程处理扫描与删除消息
     */
    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only START_DELETE and SCAN_START are acted on; any other code that reaches this
            // handler is ignored.
            switch (msg.what) {
                case START_DELETE:
                    FileCleanerManager.dispatchDelete(FileCleanerManager.this, msg);
                    break;
                case SCAN_START:
                    FileCleanerManager.dispatchRootPaths(FileCleanerManager.this, getRootPaths());
                    break;
            }
        }
    }

    /**
     * Bundle keys, decoded once when the interface is initialized.
     */
    public interface BundleKeys {
        String KEY_SIZE = TextDecoder.decode("");
        String KEY_TYPE = TextDecoder.decode("");
        String KEY_PATH = TextDecoder.decode("");
    }
}
