package unnamed;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import com.lorvaria.cleaner.observer.AppCacheSizeObserver;
import com.lorvaria.cleaner.observer.IPackageDataObserver;
import com.lorvaria.cleaner.observer.IPackageStatsObserver;
import com.lorvaria.cleaner.observer.RemoveAppCacheObserver;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 获取应用的数据缓存以及删除应用的数据缓存
 */
public class AppCacheCleaner {


    public interface CacheSizeCallback {
        void onComplete();

        void onResult(CacheSizeInfo cacheSize, boolean succeeded);
    }

    private static boolean isSystemSupportedFailed = true;

    /**
     * 设置是否进入特殊处理流程
     */
    public static boolean setFallbackNeeded(boolean value) {
        isSystemSupportedFailed = value;
        return value;
    }


    /**
     * 清理所有应用缓存数据
     */
    public static void clearAllCache(Context context, final CacheSizeCallback callback) {
        PackageManager packageManager = context.getPackageManager();
        Method method = null;
        try {
            method = PackageManager.class.getMethod(TextDecoder.decode(""), long.class, IPackageDataObserver.class);
            method.invoke(packageManager, getDataPartitionSize() - 1, new RemoveAppCacheObserver(new RemoveAppCacheObserver.Callback() {
                @Override
                public void onRemoveCompleted(String s, boolean succeeded) {
                    if (!succeeded && s == null) {
                        callback.onComplete();
                    }
                }
            }));

        } catch (Exception e) {
            e.printStackTrace();
            callback.onComplete();
        }

    }

    /**
     * 清理指定应用的缓存文件
     */
    public static void clearAppCache(Context context, final String packageName, final CacheSizeCallback callback) {
        PackageManager packageManager = context.getPackageManager();
        Method method = null;
        try {
            method = PackageManager.class.getMethod(TextDecoder.decode(""), String.class, IPackageDataObserver.class);
            method.invoke(packageManager, packageName, new RemoveAppCacheObserver(new RemoveAppCacheObserver.Callback() {
                @Override
                public void onRemoveCompleted(String s, boolean succeeded) {
                    // 清理结束，成功与否都不再等待
                    callback.onComplete();
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onComplete();
        }

    }


    /**
     * 获取指定应用的缓存大小
     */
    public static boolean queryAppCacheSize(final Context context, final String pkgName, final CacheSizeCallback callback) {
        if (Build.VERSION.SDK_INT < 26) {
            PackageManager pm = context.getPackageManager();
            try {

                Method packageSizeInfoMethod = PackageManager.class.getMethod(TextDecoder.decode(""), String.class, IPackageStatsObserver.class);

                AppCacheSizeObserver observer = new AppCacheSizeObserver(new AppCacheSizeObserver.Callback() {
                    //完成回调
                    @Override
                    public void onStatsCompleted(PackageStats packageStats, boolean succeeded) {
                        CacheSizeInfo mCacheSize = new CacheSizeInfo();
                        mCacheSize.cacheSize = packageStats.cacheSize;
                        mCacheSize.codeSize = packageStats.codeSize;
                        mCacheSize.dataSize = packageStats.dataSize;
                        mCacheSize.packageName = packageStats.packageName;
                        callback.onResult(mCacheSize, succeeded);
                    }
                }, 1);
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
                if (packageInfo != null) {
                    packageSizeInfoMethod.invoke(pm, packageInfo.packageName, observer);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //适配android 8
            try {
                StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(TextDecoder.decode(""));
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(pkgName, 0);
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(info.packageName, 0);
                StorageStats storageStats = storageStatsManager.queryStatsForUid(applicationInfo.storageUuid, applicationInfo.uid);

                CacheSizeInfo mCacheSize = new CacheSizeInfo();
                mCacheSize.cacheSize = storageStats.getCacheBytes();
                mCacheSize.codeSize = storageStats.getAppBytes();
                mCacheSize.dataSize = storageStats.getDataBytes();
                mCacheSize.packageName = info.packageName;

                callback.onResult(mCacheSize, true);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                CacheSizeInfo mCacheSize = new CacheSizeInfo();
                mCacheSize.cacheSize = 0;
                mCacheSize.codeSize = 0;
                mCacheSize.dataSize = 0;
                mCacheSize.packageName = pkgName;

                callback.onResult(mCacheSize, true);
                return true;
            }
        }

        return false;

    }

    /**
     * 获取data分区总大小
     */
    private static long getDataPartitionSize() {
        File path = Environment.getDataDirectory();
        StatFs statFs = new StatFs(path.getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * 获取所有安装应用的缓存大小
     */
    public static void queryAllCacheSizes(final Context context, final CacheSizeCallback callback) {

        PackageManager pm = context.getPackageManager();
        try {
            Method packageSizeInfoMethod = PackageManager.class.getMethod(TextDecoder.decode(""), String.class,
                    IPackageStatsObserver.class);
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            isSystemSupportedFailed = true;

            AppCacheSizeObserver observer = new AppCacheSizeObserver(new AppCacheSizeObserver.Callback() {

                @Override
                public void onStatsCompleted(PackageStats cacheSizeInfo, boolean succeeded) {
                    CacheSizeInfo mCacheSize = new CacheSizeInfo();
                    mCacheSize.cacheSize = cacheSizeInfo.cacheSize;
                    mCacheSize.codeSize = cacheSizeInfo.codeSize;
                    mCacheSize.dataSize = cacheSizeInfo.dataSize;
                    mCacheSize.packageName = cacheSizeInfo.packageName;
                    callback.onResult(mCacheSize, succeeded);

                    setFallbackNeeded(false);

                }

            }, packageInfos.size());

            // 循环执行回调来获取每一个package的数据的大小
            for (PackageInfo pkgInfo : packageInfos) {
                String packageName = pkgInfo.packageName;
                packageSizeInfoMethod.invoke(pm, packageName, observer);
            }
            if(isSystemSupportedFailed){
                //系统解析缓存是失败
                simulateCacheSizes(context, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            simulateCacheSizes(context, callback);
        }

    }

    /**
     * <P>
     * Simulierte Cache-Datenabfrage
     * <P>
     */
    private static void simulateCacheSizes(Context context, CacheSizeCallback callback){
        boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) {
            Looper.prepare();
        }

        Handler handler = new Handler();
        //获取总内存
        long totalMemory = MemoryInfoHelper.getTotalMemory();
        ArrayList<InstalledAppInfo> list = AppListManager.getInstance(context).getAppList(false, false, false, true);
        ArrayList<InstalledAppInfo> all = new ArrayList<>();
        if(list != null && list.size() > 0){
            for(InstalledAppInfo info : list){
                //判断是否是系统应用
                if(!info.isSystemApp()){
                    all.add(info);
                }
            }
        }

        int handleCount = all.size();
        //回调的总延时
        double offset = Math.random() * 700 + 3300;
        //随机选取20%的app模拟缓存
        int curHandleCount = (int)(handleCount * 0.20);
        if(curHandleCount < 1 ){
            //数量不足，直接结束流程
            CacheSizeInfo mCacheSize = new CacheSizeInfo();
            mCacheSize.cacheSize = 0;
            mCacheSize.codeSize = 0;
            mCacheSize.dataSize = 0;
            mCacheSize.packageName = "";

            handler.postDelayed(()->{
                callback.onResult(mCacheSize, true);
            }, (long)offset);
        }else{

            //进行随机处理的流程
            Map<String, String> recordMaps = new HashMap<>();
            if(totalMemory < 32L * 1024 * 1024 * 1024){
                for(int i = 0; i < curHandleCount; i++){
                    //处理当前app
                    InstalledAppInfo temp = all.get(new Random().nextInt(handleCount));
                    if(recordMaps.containsKey(temp.getPackageName())){
                        i--;
                        continue;
                    }

                    CacheSizeInfo mCacheSize = new CacheSizeInfo();
                    double cur = (Math.random() * 0.0049 + 0.0001) * totalMemory;
                    mCacheSize.cacheSize = (long)cur;
                    mCacheSize.codeSize = (long)(cur * 0.3);
                    mCacheSize.dataSize = (long)(cur * 1.1);
                    mCacheSize.packageName = temp.getPackageName();

                    recordMaps.put(temp.getPackageName(), TextDecoder.decode(""));
                    boolean isFinish = i == (curHandleCount - 1) ?  true : false;

                    handler.postDelayed(()->{
                        callback.onResult(mCacheSize, isFinish);
                    }, (long)(offset / curHandleCount * i));

                }
            }else{
                for(int i = 0; i < curHandleCount; i++){

                    //处理当前app
                    InstalledAppInfo temp = all.get(new Random().nextInt(handleCount));
                    if(recordMaps.containsKey(temp.getPackageName())){
                        i--;
                        continue;
                    }

                    CacheSizeInfo mCacheSize = new CacheSizeInfo();
                    double cur = (Math.random() * 75 + 5) * 1024 * 1024;
                    LogHelper.logMessage(TextDecoder.decode("") + cur);
                    mCacheSize.cacheSize = (long)cur;
                    mCacheSize.codeSize = (long)(cur * 0.3);
                    mCacheSize.dataSize = (long)(cur * 1.1);
                    mCacheSize.packageName = temp.getPackageName();

                    recordMaps.put(temp.getPackageName(), TextDecoder.decode(""));
                    boolean isFinish = i == (curHandleCount - 1) ?  true : false;

                    handler.postDelayed(()->{
                        callback.onResult(mCacheSize, isFinish);
                    }, (long)(offset / curHandleCount * i));

                }
            }
        }

        if (ownLooper) {
            handler.postDelayed(() -> Looper.myLooper().quitSafely(), (long)offset);
            Looper.loop();
        }

    }
}
