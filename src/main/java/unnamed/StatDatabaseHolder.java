/*
 * Lazily builds one Room database per process and hands out it and its DAO. The database name is
 * the current process name, or the package name when that is unknown, after two regex
 * replacements.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;
import com.obraren.sceneadsdk.statistics.cache.repository.StatDatabase;

/**
 * 统计数据库单例，库名按进程区分
 */
public class StatDatabaseHolder {
    /**
     * volatile lets the double-checked locking in getDatabase publish a fully constructed holder
     * to other threads.
     */
    private static volatile StatDatabaseHolder instance;
    private final StatDatabase database;

    private StatDatabaseHolder() {
        Context context = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        String processName = AppUtils.getCurProcessName(context);
        // Falls back to the package name when the process name cannot be resolved.
        if (processName == null) {
            processName = context.getPackageName();
        }
        processName = processName.replaceAll(
                TextDecoder.decode(""),
                TextDecoder.decode(""))
                .replaceAll(
                        TextDecoder.decode(""),
                        TextDecoder.decode(""));
        database = Room.databaseBuilder(context, StatDatabase.class, TextDecoder.decode("")+processName).build();
    }

    public static StatDatabase getDatabase() {
        // The outer check avoids locking once the holder exists, and the inner check under the
        // lock stops two threads from both building a database.
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                if (instance == null) {
                    instance = new StatDatabaseHolder();
                }
            }
        }
        return instance.database;
    }

    public static StatDao getStatDao() {
        // Goes through getDatabase, so the first DAO request also builds the database.
        return getDatabase().statDao();
    }
}
