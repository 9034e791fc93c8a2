/*
 * Stores download records and their per-connection segments in two SQLite tables: downloaderTable
 * keyed by _id, and connectionTable whose id column points back at that _id. One writable
 * SQLiteDatabase is opened in the constructor and shared by every method, including the inner
 * iterator and batch writer through getDatabase. Single-field status and progress writes go
 * through the private update(id, cv), which touches only the columns put into the ContentValues.
 * The batch path expects iterator() to be walked first, with remove() marking rows, and commit()
 * called last. commit closes the cursor, deletes the marked rows, then rewrites pending models and
 * refreshes the connection snapshot in one transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SqliteDownloadDatabase implements DownloadDatabase {

    public final static String downloaderTable = "filedownloader";
    public final static String connectionTable = "filedownloaderConnection";


    /**
     * Reads the row the cursor is currently on, so the caller must have moved the cursor onto a
     * row first.
     */
    public static FileDownloadModel toModel(Cursor cursor) {
        return cursorToModel(cursor);
    }

    /**
     * Each createDatabase call builds a new instance with its own DatabaseHelper.
     */
    public static class DatabaseFactory implements AppContextHolder.DatabaseMaker {


        @Override
        public DownloadDatabase createDatabase() {
            return new SqliteDownloadDatabase();
        }


    }

    public static DatabaseFactory createFactory() {
        return new DatabaseFactory();
    }

    final private SQLiteDatabase database;

    public SqliteDownloadDatabase() {
        this.database = new DatabaseHelper(AppContextHolder.getAppContext()).getWritableDatabase();
    }

    @Override
    public void clear() {
        // A null where clause deletes every row, so both tables end up empty.
        database.delete(downloaderTable, null, null);
        database.delete(connectionTable, null, null);
    }

    @Override
    public void insert(FileDownloadModel model) {
        database.insert(downloaderTable, null, model.toContentValues());
    }

    @Override
    public boolean remove(int id) {
        // True only when a row was deleted; rows in connectionTable for this id stay.
        return database.delete(downloaderTable, "_id = ?", new String[]{String.valueOf(id)}) != 0;
    }

    @Override
    public void onTaskStopped(int id) {
        // no-op
    }

    @Override
    public void onTaskCleared(int id) {
        // no-op
    }

    @Override
    public void removeTask(int id, long total) {
        // total is not used, and connection rows are left in place.
        remove(id);
    }

    @Override
    public void update(FileDownloadModel model) {
        if (model == null) {
            DownloadLogger.warn(this, "update but model == null!");
            return;
        }

        // An extra lookup decides between update and insert, so a model with an unknown id is
        // inserted whole.
        final FileDownloadModel modelInDB = findModel(model.getId());
        if (modelInDB != null) {
            final ContentValues cv = model.toContentValues();
            database.update(downloaderTable, cv, "_id = ? ",
                    new String[]{String.valueOf(model.getId())});
        } else {
            insert(model);
        }
    }

    @Override
    public void updateProgress(int id, String etag, long sofar, long total, int count) {
        // Only these four columns change. For an id with no row the update affects nothing and no
        // row is created.
        final ContentValues cv = new ContentValues();
        cv.put("sofar", sofar);
        cv.put("total", total);
        cv.put("etag", etag);
        cv.put("connectionCount", count);
        update(id, cv);
    }

    @Override
    public void insertConnection(DownloadSegment connectionModel) {
        database.insert(connectionTable, null, connectionModel.toContentValues());
    }

    @Override
    public void updateConnectionCount(int id, int connectionCount) {
        final ContentValues cv = new ContentValues();
        cv.put("connectionCount", connectionCount);
        database.update(downloaderTable, cv, "_id = ? ", new String[]{Integer.toString(id)});
    }

    @Override
    public void updateConnectionOffset(int downloadId, int connectionIndex,
                                       long currentOffset) {
        final ContentValues cv = new ContentValues();
        cv.put("currentOffset", currentOffset);
        // A segment is matched by both the download id and its connectionIndex.
        database.update(connectionTable, cv, "id = ? AND connectionIndex = ?",
                new String[]{Integer.toString(downloadId), Integer.toString(connectionIndex)});
    }

    @Override
    public List<DownloadSegment> findConnections(int id) {
        Cursor c = null;
        List<DownloadSegment> list = new ArrayList();

        try {
            c = database.rawQuery(ConfigMessages.formatString("SELECT * FROM %s WHERE %s = ?", connectionTable, "id"),
                    new String[]{Integer.toString(id)});
            // Each row becomes one DownloadSegment; no matching row gives an empty list, never
            // null.
            while (c.moveToNext()) {
                DownloadSegment connectionModel = new DownloadSegment();
                // The id comes from the argument, since the query already filtered on it.
                connectionModel.setId(id);
                connectionModel.setIndex(c.getInt(c.getColumnIndex("connectionIndex")));
                connectionModel.setStartOffset(c.getLong(c.getColumnIndex("startOffset")));
                connectionModel.setCurrentOffset(c.getLong(c.getColumnIndex("currentOffset")));
                connectionModel.setEndOffset(c.getLong(c.getColumnIndex("endOffset")));

                list.add(connectionModel);
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            if (c != null)
                c.close();
        }

        return list;
    }

    @Override
    public void removeConnections(int id) {
        // Removes every segment of one download; the download row itself stays.
        database.execSQL("DELETE FROM filedownloaderConnection WHERE id = " + id);
    }

    @Override
    public FileDownloadModel findModel(int id) {
        Cursor c = null;

        try {
            c = database.rawQuery(ConfigMessages.formatString("SELECT * FROM %s WHERE %s = ?", downloaderTable, "_id"),
                    new String[]{Integer.toString(id)});
            final boolean ans = c.moveToNext();
            // No row yields null; with several rows only the first is read.
            if (!ans) return null;
            return toModel(c);
        } finally {
            if (c != null)
                c.close();
        }
    }

    private static FileDownloadModel cursorToModel(Cursor c) {
        final FileDownloadModel model = new FileDownloadModel();
        model.setId(c.getInt(c.getColumnIndex("_id")));
        model.setUrl(c.getString(c.getColumnIndex("url")));
        model.setPath(c.getString(c.getColumnIndex("path")),
                c.getShort(c.getColumnIndex("pathAsDirectory")) == 1);
        model.setStatus((byte) c.getShort(c.getColumnIndex("status")));
        model.setSoFar(c.getLong(c.getColumnIndex("sofar")));
        model.setTotal(c.getLong(c.getColumnIndex("total")));
        model.setErrMsg(c.getString(c.getColumnIndex("errMsg")));
        model.setETag(c.getString(c.getColumnIndex("etag")));
        model.setFilename(c.getString(c.getColumnIndex("filename")));
        model.setConnectionCount(c.getInt(c.getColumnIndex("connectionCount")));
        return model;
    }

    /**
     * Changes only the columns in cv for the row whose _id matches; without such a row nothing
     * changes.
     */
    private void update(int id, final ContentValues cv) {
        database.update(downloaderTable, cv, "_id = ? ",
                new String[]{String.valueOf(id)});
    }

    @Override
    public void markError(int id, Throwable throwable) {
        final ContentValues cv = new ContentValues();
        // toString is called on throwable, so it must be non-null; the row gets status 5 and the
        // message.
        cv.put("errMsg", throwable.toString());
        cv.put("status", Byte.valueOf((byte) 5));
        update(id, cv);
    }

    @Override
    public void markConnected(int id, long total, String etag, String filename) {
        final ContentValues cv = new ContentValues();
        cv.put("status", Byte.valueOf((byte) 2));
        cv.put("total", total);
        cv.put("etag", etag);
        cv.put("filename", filename);
        update(id, cv);
    }

    @Override
    public void markPaused(int id, long sofarBytes) {
        final ContentValues cv = new ContentValues();
        cv.put("status", Byte.valueOf((byte) 3));
        cv.put("sofar", sofarBytes);
        update(id, cv);
    }

    @Override
    public DownloadDatabase.Batch createBatchWriter() {
        return new BatchWriter();
    }

    /**
     * Uses the caller's maps, so putSnapshot and commit fill them in place.
     */
    public DownloadDatabase.Batch createBatchWith(SparseArray<FileDownloadModel> snapshot, SparseArray<List<DownloadSegment>> connectionSnapshot) {
        return new BatchWriter(snapshot, connectionSnapshot);
    }

    @Override
    public void markErrorWithProgress(int id, Throwable throwable, long sofarBytes) {
        final ContentValues cv = new ContentValues();
        cv.put("errMsg", throwable.toString());
        // Status -1 plus the byte count reached, unlike markError, which leaves sofar as it was.
        cv.put("status", Byte.valueOf((byte) -1));
        cv.put("sofar", sofarBytes);
        update(id, cv);
    }

    @Override
    public void markWarn(int id, long sofarBytes) {
        final ContentValues cv = new ContentValues();
        cv.put("status", Byte.valueOf((byte) -2));
        cv.put("sofar", sofarBytes);
        update(id, cv);
    }

    /**
     * Walks every download row through one open cursor and defers deletions until
     * closeAndDeleteIds.
     */
    public class ModelCursorIterator implements Iterator<FileDownloadModel> {
        private int lastId;
        private final List<Integer> idsToDelete;
        private final Cursor cursor;

        ModelCursorIterator() {
            this.idsToDelete = new ArrayList();
            this.cursor = getDatabase(SqliteDownloadDatabase.this).rawQuery("SELECT * FROM " + downloaderTable, null);
        }

        @Override
        public boolean hasNext() {
            // hasNext advances the cursor, so it must be called exactly once before each next();
            // next() only reads the current row.
            return this.cursor.moveToNext();
        }

        @Override
        public FileDownloadModel next() {
            FileDownloadModel model = SqliteDownloadDatabase.toModel(this.cursor);
            this.lastId = model.getId();
            return model;
        }

        @Override
        public void remove() {
            // Only records the id of the row last returned by next(); the row stays until
            // closeAndDeleteIds.
            this.idsToDelete.add(this.lastId);
        }

        public void closeAndDeleteIds() {
            // The cursor is closed even when no id was marked.
            this.cursor.close();
            if (!this.idsToDelete.isEmpty()) {
                // For example, ids [3, 7] become "3, 7" and the statements DELETE ... IN (3, 7),
                // which remove both the downloads and their segments.
                String ids = TextUtils.join(", ", this.idsToDelete);
                if (DownloadLogger.debugEnabled) {
                    DownloadLogger.debug(this, "delete %s", ids);
                }

                getDatabase(SqliteDownloadDatabase.this).execSQL(ConfigMessages.formatString("DELETE FROM %s WHERE %s IN (%s);", downloaderTable, "_id", ids));
                getDatabase(SqliteDownloadDatabase.this).execSQL(ConfigMessages.formatString("DELETE FROM %s WHERE %s IN (%s);", connectionTable, "id", ids));
            }

        }
    }

    public static SQLiteDatabase getDatabase(SqliteDownloadDatabase downloadDatabase) {
        return downloadDatabase.database;
    }

    /**
     * Collects models to rewrite. When built with snapshot maps, it also refreshes the caller's
     * connection snapshot on commit.
     */
    public class BatchWriter implements DownloadDatabase.Batch {
        private final SparseArray<FileDownloadModel> pendingModels = new SparseArray();
        /**
         * Nullable
         */
        private final SparseArray<FileDownloadModel> modelsSnapshot;
        /**
         * Nullable
         */
        private final SparseArray<List<DownloadSegment>> connectionsSnapshot;
        /**
         * The last iterator handed out by iterator(); commit closes it and applies its deletions.
         */
        private ModelCursorIterator activeIterator;

        public BatchWriter() {
            this(null, null);
        }

        public BatchWriter(SparseArray<FileDownloadModel> modelsSnapshot, SparseArray<List<DownloadSegment>> connectionsSnapshot) {
            this.modelsSnapshot = modelsSnapshot;
            this.connectionsSnapshot = connectionsSnapshot;
        }

        @Override
        public Iterator<FileDownloadModel> iterator() {
            // Every call opens a new cursor and replaces activeIterator, so commit closes only the
            // latest iterator.
            return this.activeIterator = SqliteDownloadDatabase.this.new ModelCursorIterator();
        }

        @Override
        public void onModelRemoved(FileDownloadModel model) {
        }

        @Override
        public void putPending(int id, FileDownloadModel model) {
            // A later put for the same id replaces the earlier model.
            this.pendingModels.put(id, model);
        }

        @Override
        public void putSnapshot(FileDownloadModel model) {
            // Ignored when the writer was built without snapshot maps.
            if (this.modelsSnapshot != null) {
                this.modelsSnapshot.put(model.getId(), model);
            }
        }

        @Override
        public void commit() {
            // Marked rows are deleted first, outside the transaction below.
            if (this.activeIterator != null) {
                this.activeIterator.closeAndDeleteIds();
            }

            int N = this.pendingModels.size();
            if (N >= 0) {
                getDatabase(SqliteDownloadDatabase.this).beginTransaction();

                try {
                    int i;
                    int key;
                    FileDownloadModel model;
                    for (i = 0; i < N; ++i) {
                        key = this.pendingModels.keyAt(i);
                        model = (FileDownloadModel) this.pendingModels.get(key);
                        // A delete followed by an insert replaces the whole row for that key.
                        getDatabase(SqliteDownloadDatabase.this).delete(downloaderTable, "_id = ?", new String[]{String.valueOf(key)});
                        getDatabase(SqliteDownloadDatabase.this).insert(downloaderTable, null, model.toContentValues());
                        // Segments are rewritten only for multi-connection models. Each segment is
                        // re-read, deleted and inserted again under the model's own id, which
                        // matters when the key given to putPending differs from model.getId().
                        if (model.getConnectionCount() > 1) {
                            List<DownloadSegment> connectionModels = SqliteDownloadDatabase.this.findConnections(key);
                            if (connectionModels.size() > 0) {
                                getDatabase(SqliteDownloadDatabase.this).delete(connectionTable, "id = ?", new String[]{String.valueOf(key)});

                                DownloadSegment connectionModel;
                                for (final Iterator connectionIterator = connectionModels.iterator(); connectionIterator.hasNext(); getDatabase(SqliteDownloadDatabase.this).insert(connectionTable, null, connectionModel.toContentValues())) {
                                    connectionModel = (DownloadSegment) connectionIterator.next();
                                    connectionModel.setId(model.getId());
                                }
                            }
                        }
                    }

                    // Both maps must be present. connectionsSnapshot gets an entry only for models
                    // with at least one segment row, and existing entries for other ids are not
                    // cleared.
                    if (this.modelsSnapshot != null && this.connectionsSnapshot != null) {
                        N = this.modelsSnapshot.size();

                        for (i = 0; i < N; ++i) {
                            key = ((FileDownloadModel) this.modelsSnapshot.valueAt(i)).getId();
                            List<DownloadSegment> connectionModels = SqliteDownloadDatabase.this.findConnections(key);
                            if (connectionModels != null && connectionModels.size() > 0) {
                                this.connectionsSnapshot.put(key, connectionModels);
                            }
                        }
                    }

                    getDatabase(SqliteDownloadDatabase.this).setTransactionSuccessful();
                } finally {
                    // Without setTransactionSuccessful, endTransaction rolls back every write made
                    // since beginTransaction.
                    getDatabase(SqliteDownloadDatabase.this).endTransaction();
                }

            }
        }
    }
}
