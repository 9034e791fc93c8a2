/*
 * Dispatches image load tasks to thread pools. submitLoadTask checks the disk cache on an internal
 * distributor thread, then hands the task to the cached-image pool or the network pool. Pools the
 * engine built itself are recreated on the next submission if shutdown closed them. Pools supplied
 * through the configuration are neither shut down nor replaced here. Tasks share the engine's
 * pause, network-denied and interrupted flags, a pause monitor that resume wakes, a task-id to URI
 * map, and one lock per URI handed out by getUriLock.
 */
package unnamed;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 类解释：图片加载引擎管理类，负责管理和执行加载图片的任务
 */
public class ImageTaskEngine {

    /**
     * Also supplies the disk cache and the thread-pool settings used when a closed pool is
     * rebuilt.
     */
    public final ImageEngineConfig configuration;//图片加载配置

    private Executor taskExecutor;//加载网络和本地缓存的图片任务执行器
    private Executor taskExecutorForCachedImages;//仅加载缓存图片任务执行器
    /**
     * Created here rather than taken from the configuration, and shutdown does not touch it, so
     * disk-cache lookups are still dispatched after a shutdown.
     */
    private Executor internalExecutor;//内部任务执行器

    /**
     * Wrapped with synchronizedMap so single put, get and remove calls from different threads
     * don't corrupt it; keys come from LoadTask.getId().
     */
    private final Map<Integer, String> uriById = Collections.synchronizedMap(new HashMap<Integer, String>());//待加载的任务Id和任务url的键值集合
    /**
     * Keys are held weakly, so an entry can be collected once nothing else strongly references its
     * URI string; a lock is reused only while that entry survives.
     */
    private final Map<String, ReentrantLock> uriLocks = new WeakHashMap<String, ReentrantLock>();//具有相同url的图片加载锁集合

    private final AtomicBoolean paused = new AtomicBoolean(false);//是否暂停加载图片标志
    private final AtomicBoolean networkDenied = new AtomicBoolean(false);//是否禁止网络下载标志
    private final AtomicBoolean interrupted = new AtomicBoolean(false);//是否中断加载图片标志
    /**
     * Monitor for pause and resume; resume calls notifyAll on it after clearing paused.
     */
    private final Object pauseLock = new Object();//暂停和恢复图片加载的线程锁对象

    /**
     * Configured executors are taken as they are; the customExecutor flags decide later whether
     * this engine may shut them down or replace them.
     */
    public ImageTaskEngine(ImageEngineConfig configuration) {
        this.configuration = configuration;
        this.taskExecutor = configuration.taskExecutor;
        this.taskExecutorForCachedImages = configuration.taskExecutorForCachedImages;
        this.internalExecutor = ExecutorFactory.createTaskDistributor();//获取调度任务执行器
    }

    /**
     * 获取任务执行器
     *
     * @return 根据引擎配置新建的执行器
     */
    private Executor createExecutor() {
        // A recreated pool of either kind gets the same threadPoolSize, threadPriority and
        // tasksProcessingType from the configuration.
        return ExecutorFactory.createExecutor(configuration.threadPoolSize, configuration.threadPriority, configuration.tasksProcessingType);
    }

    /**
     * 如果任务执行器处于关闭状态，则重新创建执行器
     */
    private void recreateShutdownExecutors() {
        // Only engine-owned pools are checked; a non-custom executor is treated as an
        // ExecutorService here and in shutdown.
        if (!configuration.customExecutor && ((ExecutorService) taskExecutor).isShutdown()) {
            taskExecutor = createExecutor();
        }
        if (!configuration.customExecutorForCachedImages && ((ExecutorService) taskExecutorForCachedImages).isShutdown()) {
            taskExecutorForCachedImages = createExecutor();
        }
    }

    /**
     * 通过加载任务的url获取加载任务的原子锁
     *
     * @param uri 任务url
     * @return 具有相同url的图片加载锁
     */
    public ReentrantLock getUriLock(String uri) {
        // The first caller for a URI creates the lock, and later callers get that same instance
        // for as long as the weak entry survives.
        ReentrantLock lock = uriLocks.get(uri);
        if (lock == null) {
            lock = new ReentrantLock();
            uriLocks.put(uri, lock);
        }
        return lock;
    }

    /**
     * 从待加载集合中移除处理结束的任务
     *
     * @param loadTask 待加载的任务
     */
    public void removeUri(LoadTask loadTask) {
        // Once the id is removed, getUri returns null for that task.
        uriById.remove(loadTask.getId());
    }

    /**
     * 设置禁止网络下载标志
     *
     * @param denied 是否禁止网络下载
     */
    public void setNetworkDenied(boolean denied) {
        networkDenied.set(denied);
    }

    /**
     * 提交任务到内部调度执行器执行
     *
     * @param runnable 可调度的任务
     */
    public void submitInternal(Runnable runnable) {
        internalExecutor.execute(runnable);
    }

    /**
     * 通过加载任务获取对应的url
     *
     * @param loadTask 待处理的图片加载任务
     * @return 任务对应的url
     */
    public String getUri(LoadTask loadTask) {
        // Returns null when the id was never put, was removed, or shutdown cleared the map.
        return uriById.get(loadTask.getId());
    }

    /**
     * 获取是否暂停加载图片的标志
     *
     * @return 是否暂停加载图片的标志
     */
    public AtomicBoolean getPaused() {
        return paused;
    }

    /**
     * 获取线程锁
     *
     * @return 线程锁
     */
    public Object getPauseLock() {
        return pauseLock;
    }

    /**
     * 设置是否中断图片加载标志
     *
     * @param interrupted 是否中断图片加载
     */
    public void setInterrupted(boolean interrupted) {
        this.interrupted.set(interrupted);
    }

    /**
     * 获取是否禁止网络下载标志
     *
     * @return 是否禁止网络下载标志
     */
    public boolean isNetworkDenied() {
        return networkDenied.get();
    }

    /**
     * 获取是否中断加载图片的标志
     *
     * @return 是否中断加载图片的标志
     */
    public boolean isInterrupted() {
        return interrupted.get();
    }

    /**
     * 暂停加载任务
     */
    public void pause() {
        // Only sets the flag; nothing here blocks running tasks, which see it through getPaused.
        paused.set(true);
    }

    /**
     * 恢复加载任务
     */
    public void resume() {
        // The flag is cleared before notifyAll so that a woken waiter rechecking paused sees
        // false.
        paused.set(false);
        // notifyAll needs the monitor held; without the synchronized block it throws
        // IllegalMonitorStateException.
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    /**
     * 保存待加载的Id和url
     *
     * @param loadTask 待加载的图片任务
     * @param uri  加载图片所对应的url
     */
    public void putUri(LoadTask loadTask, String uri) {
        // A later put with the same task id overwrites the earlier URI.
        uriById.put(loadTask.getId(), uri);
    }

    //释放引擎所占有的资源：非自定义的加载任务执行器执行shutdownNow方法中断全部执行的任务，并清除待加载集合和加载锁集合
    public void shutdown() {
        // shutdownNow interrupts running tasks and does not run queued ones, and the returned list
        // is ignored. Custom executors keep running. The internal distributor is not shut down
        // either, so submitLoadTask still works afterward and recreates the closed pools when
        // needed.
        if (!configuration.customExecutor) {
            ((ExecutorService) taskExecutor).shutdownNow();
        }
        if (!configuration.customExecutorForCachedImages) {
            ((ExecutorService) taskExecutorForCachedImages).shutdownNow();
        }
        uriById.clear();
        uriLocks.clear();
    }

    /**
     * 执行加载缓存图片的任务，如果加载任务执行器处于关闭状态，则使用引擎配置重新创建一个新的线程池
     *
     * @param cachedImageTask 加载缓存图片任务
     */
    public void submitCachedImageTask(CachedImageTask cachedImageTask) {
        // Runs on the caller's thread before execute, because execute on a shut-down
        // ExecutorService throws RejectedExecutionException.
        recreateShutdownExecutors();
        taskExecutorForCachedImages.execute(cachedImageTask);
    }

    /**
     * 执行加载（缓存和网络）图片的任务，在内部执行器中查找磁盘缓存，已缓存的图片交给缓存图片执行器，否则交给网络加载执行器
     *
     * @param loadTask 加载图片任务
     */
    public void submitLoadTask(final LoadAndDisplayImageTask loadTask) {
        internalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk lookup runs on the internal distributor thread, so submitLoadTask
                // returns without touching the disk.
                File image = configuration.diskCache.get(loadTask.getLoadingUri());//从磁盘缓存中查找该图片文件
                // A cache entry whose file no longer exists counts as not cached, and the task
                // goes to the network pool.
                boolean isImageCachedOnDisk = image != null && image.exists();
                // Checked here, right before execute, because shutdown may have run between
                // submission and this point.
                recreateShutdownExecutors();//检测执行器是否运行，如果处于关闭状态则重新创建执行器
                if (isImageCachedOnDisk) {
                    taskExecutorForCachedImages.execute(loadTask);
                } else {
                    taskExecutor.execute(loadTask);
                }
            }
        });
    }
}
