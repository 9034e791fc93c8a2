/*
 * Keeps a local SQLite record of installed apps next to the live list from PackageManager.
 * Snapshots come from PackageManager through getInstalledApps or getAppInfo and are written with
 * insertAll or insertList. syncWithDatabase copies stored id, enabled state, state-change time and
 * notification flag onto a fresh list and deletes rows for packages missing from it. All methods
 * share context and dbHelper, and after release nulls them every method returns early, giving null
 * or doing nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lorvaria.cleaner.module.home.appmanager.consts.INotificationManageConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * App信息数据存储
 */
public class AppInfoStore {
    private AppDatabaseHelper dbHelper;
    private Context context;

    public AppInfoStore(Context context) {
        // Keeping the application context instead of the caller's keeps the store from holding a
        // short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        dbHelper = new AppDatabaseHelper(this.context);
    }

    /**
     * Reads one package straight from PackageManager, not from the database; any exception,
     * including a package that is not installed, is printed and the result is null.
     */
    public InstalledAppInfo getAppInfo(String packageName) {
       if(context == null){
            return null;
       }
        InstalledAppInfo appInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Flags of 0 request no optional PackageInfo sections.
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            appInfo = AppInfoUtils.buildAppInfo(pm, pkgInfo);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return appInfo;
    }

    public void insert(InstalledAppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        ArrayList<InstalledAppInfo> list = new ArrayList<>();
        list.add(appInfo);
        insertAll(list);
    }

    /**
     * Writes every entry inside one transaction, so the batch commits as a whole; a null or empty
     * list, or a released store, leaves the database untouched.
     */
    public void insertAll(ArrayList<InstalledAppInfo> list) {
        if (list == null || list.isEmpty() || dbHelper == null || context == null) {
            return;
        }
        List<InstalledAppInfo> valueList = new ArrayList<>();
        valueList.addAll(list);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        // The statement is compiled once and rebound for each row, and clearBindings runs first so
        // no value carries over from the previous row; indices 1 to 7 follow the placeholder order
        // of the decoded statement text.
        SQLiteStatement statement = db.compileStatement(TextDecoder.decode(""));

        for (InstalledAppInfo info : valueList) {
            statement.clearBindings();
            statement.bindString(1, info.getAppName());
            statement.bindString(2, info.getPackageName());
            statement.bindLong(3, info.getVersionCode());
            statement.bindString(4, info.getVersionName());
            // The system-app flag is stored as 1 or 0.
            statement.bindLong(5, info.isSystemApp() ? 1 : 0);
            statement.bindLong(6, info.getFirstInstallTime());
            statement.bindLong(7, info.getLastUpdateTime());
            statement.executeInsert();
        }

        // Without setTransactionSuccessful, endTransaction would roll back every insert of the
        // batch.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }

    /**
     * Same path as insert, but goes through insertList, which loops over the caller's list itself
     * instead of a copy.
     */
    public void insertOne(InstalledAppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        ArrayList<InstalledAppInfo> list = new ArrayList<>();
        list.add(appInfo);
        insertList(list);
    }

    public void insertList(ArrayList<InstalledAppInfo> list) {
        if (list == null || list.isEmpty() || dbHelper == null || context == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(TextDecoder.decode(""));

        for (InstalledAppInfo info : list) {
            statement.clearBindings();
            statement.bindString(1, info.getAppName());
            statement.bindString(2, info.getPackageName());
            statement.bindLong(3, info.getVersionCode());
            statement.bindString(4, info.getVersionName());
            statement.bindLong(5, info.isSystemApp() ? 1 : 0);
            statement.bindLong(6, info.getFirstInstallTime());
            statement.bindLong(7, info.getLastUpdateTime());
            statement.executeInsert();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

    }


    /**
     * Deletes each entry by id inside one transaction; the id is passed as a selection argument in
     * string form.
     */
    public void deleteAll(ArrayList<InstalledAppInfo> list) {
        if (list == null || list.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        for (InstalledAppInfo info : list) {
            db.delete(TextDecoder.decode(""), TextDecoder.decode(""), new String[]{String.valueOf(info.getId())});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Unlike deleteAll, the id is appended to the where text instead of bound, and no transaction
     * is opened.
     */
    public void delete(InstalledAppInfo info) {
        if (info == null || dbHelper == null || context == null) {
            return;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TextDecoder.decode(""), TextDecoder.decode("") + info.getId(), null);
        db.close();
    }

    /**
     * No method sets these fields again, so a released store stays inert.
     */
    public void release() {
        this.dbHelper = null;
        this.context = null;
    }

    /**
     * Example: given apps a and b with stored rows a and c, entry a takes row a's id, enabled
     * state, time and notification flag, row c is left over and deleted, and b keeps its own
     * values and is not inserted here. A null or empty list skips the merge, so every stored row
     * is deleted.
     */
    public void syncWithDatabase(ArrayList<InstalledAppInfo> list) {
        if (dbHelper == null || context == null) {
            return;
        }

        ArrayList<InstalledAppInfo> dbList = getAll();

        if (list != null && !list.isEmpty() && dbList != null && !dbList.isEmpty()) {

            List<InstalledAppInfo> appInfos = new ArrayList<>();
            appInfos.addAll(list);

            for (InstalledAppInfo appInfo : appInfos) {
                // Only the first match is taken; removing it from dbList means a later entry with
                // the same package name cannot claim the same row, and whatever stays in dbList is
                // what gets deleted below.
                for (int i = dbList.size() - 1; i >= 0; i--) {
                    InstalledAppInfo appInfo2 = dbList.get(i);
                    if (appInfo.getPackageName().equals(appInfo2.getPackageName())) {
                        appInfo.setId(appInfo2.getId());
                        appInfo.setEnabled(appInfo2.isEnabled());
                        appInfo.setStateChangedTime(appInfo2.getStateChangedTime());
                        appInfo.setNotificationManageable(appInfo2.isNotificationManageable());
                        dbList.remove(appInfo2);
                        break;
                    }
                }
            }

        }

        // rows left over belong to apps that are no longer in the given list
        if (dbList != null && !dbList.isEmpty()) {
            deleteAll(dbList);
        }


    }


    /**
     * The package name is bound as a selection argument and only the first matching row is read; a
     * null or empty name, a released store or no match gives null.
     */
    public InstalledAppInfo getByPackageName(String packageName) {
        InstalledAppInfo appInfo2 = null;
        if (dbHelper != null && packageName != null && !TextUtils.isEmpty(packageName)) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(TextDecoder.decode(""), null, TextDecoder.decode(""), new String[]{packageName}, null, null, null);
            if (cursor.moveToFirst()) {
                appInfo2 = AppInfoUtils.fromCursor(cursor);
            }
            cursor.close();
        }

        return appInfo2;
    }

    /**
     * Reads every stored row in cursor order, skipping rows that fromCursor turns into null. A
     * failing query is swallowed and the rows collected so far are returned, so null comes back
     * only after release.
     */
    public ArrayList<InstalledAppInfo> getAll() {
        if (dbHelper == null || context == null) {
            return null;
        }
        ArrayList<InstalledAppInfo> list = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query(TextDecoder.decode(""), null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    InstalledAppInfo appInfo2 = AppInfoUtils.fromCursor(cursor);
                    if (appInfo2 != null)
                        list.add(appInfo2);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception ignored) {
        }


        return list;
    }

    /**
     * Lists packages live from PackageManager with no optional flags; null entries and packages
     * for which buildAppInfo returns null are left out.
     */
    public ArrayList<InstalledAppInfo> getInstalledApps() {
        if (context == null) {
            return null;
        }
        ArrayList<InstalledAppInfo> appInfos = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pkgList = pm.getInstalledPackages(0);
        if (pkgList != null) {
            for (PackageInfo info : pkgList) {
                if (info == null) {
                    continue;
                }
                InstalledAppInfo appInfo2 = AppInfoUtils.buildAppInfo(pm, info);
                if (appInfo2 == null) continue;
                appInfos.add(appInfo2);
            }
        }

        return appInfos;
    }


    /**
     * All entries get the same timestamp, taken once before the loop, and the in-memory objects
     * are updated too, so callers see the new state without reading the database again.
     */
    public void updateEnabled(ArrayList<InstalledAppInfo> list, boolean enabled) {
        if (list == null || list.isEmpty() || dbHelper == null || context == null) {
            return;
        }
        long now = System.currentTimeMillis();

        //批量更新
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One ContentValues is reused for every row because the written values do not differ
        // between entries.
        ContentValues values = new ContentValues();
        values.put(TextDecoder.decode(""), enabled ? 1 : 0);
        values.put(TextDecoder.decode(""), now);

        db.beginTransaction();
        for (InstalledAppInfo info : list) {
            db.update(TextDecoder.decode(""), values, TextDecoder.decode("") + info.getId(), null);
            info.setEnabled(enabled);
            info.setStateChangedTime(now);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * An app whose package name is in INotificationManageConsts.PACKAGENAME.packageNames is marked
     * not manageable and any other is marked manageable. An entry with a null package name is
     * written as manageable but its in-memory flag is left as it was. Any exception is swallowed.
     */
    public void updateNotificationFlags(ArrayList<InstalledAppInfo> list) {
        if (list == null || list.isEmpty() || dbHelper == null || context == null) {
            return;
        }

        try {
            //批量更新
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            boolean flag;

            for (InstalledAppInfo info : list) {
                flag = true;
                if (info.getPackageName() != null) {
                    flag = !INotificationManageConsts.PACKAGENAME.packageNames.contains(info.getPackageName());
                    info.setNotificationManageable(flag);
                }

                ContentValues values = new ContentValues();
                values.put(TextDecoder.decode(""), flag ? true : false);
                db.update(TextDecoder.decode(""), values, TextDecoder.decode("") + info.getId(), null);

            }

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes only the enabled flag for the row matched by the bound package name; unlike
     * updateEnabled it leaves the state-change time alone and does not check context. Errors are
     * ignored.
     */
    public void updateEnabledByPackage(String packageName, boolean enabled) {
        if (dbHelper == null || packageName == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(TextDecoder.decode(""), enabled ? 1 : 0);
            db.update(TextDecoder.decode(""), values, TextDecoder.decode(""), new String[]{packageName});
        } catch (Exception ignored) {
        }

    }
}
