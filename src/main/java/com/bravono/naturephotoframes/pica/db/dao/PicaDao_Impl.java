/*
 * Stores FrameItem rows in the Pica table and reads them back as observable lists. The constructor
 * builds one insertion adapter that turns each item into eighteen bound columns, and insertPicas
 * runs that adapter over a whole list inside one transaction. Each query binds its two arguments
 * into a pooled statement and hands a Callable to the invalidation tracker, which reruns it
 * whenever PICA changes. The callable maps every cursor row back into a new FrameItem, column by
 * column. Each query's statement lives as long as its callable and is shared by all of that
 * callable's reruns.
 */
package com.bravono.naturephotoframes.pica.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.FrameItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the Pica table. It offers one batch insert that overwrites conflicting
 * rows, and three observable queries. The queries share the filter category, subCategory and
 * active = 1 and differ only in how the rows are ordered.
 */
public final class PicaDao_Impl extends PicaDao {
    /**
     * Every method goes through this one database. The adapter writes to it, and its invalidation
     * tracker drives the three LiveData results, so a write made here reaches their observers.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and never replaced. insertPicas is its only user in this
     * class.
     */
    private final EntityInsertionAdapter<FrameItem> __insertionAdapterOfFrameItem;

    /**
     * The adapter is bound to this database here, so writes and the queries' invalidation tracking
     * use the same instance.
     */
    public PicaDao_Impl(RoomDatabase __db) {
        super();
        this.__db = __db;
        // The adapter is built once and reused by every insertPicas call. The SQL returned by createQuery()
        // and the positions used in bind must stay in step, one position per listed column.
        this.__insertionAdapterOfFrameItem = new EntityInsertionAdapter<FrameItem>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that conflicts on a key and writes
                // the new one. Every column is therefore overwritten, including isDownloaded and
                // localFilePath, with whatever the incoming item holds. SQLite table names are
                // case-insensitive, so `Pica` here and PICA in the queries name the same table.
                return "INSERT OR REPLACE INTO `Pica` (`Id`,`name`,`codeName`,`category`,`subCategory`,`fileType`,`previewFileType`,`url`,`likeCount`,`viewCount`,`download`,`tag`,`active`,`deleted`,`loading`,`hasNewLabel`,`isDownloaded`,`localFilePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions follow the column list: 1 Id through 8 url are text, 9 to 11 are counts,
            // 12 is tag, 13 to 17 are flags, and 18 is localFilePath.
            @Override
            public void bind(SupportSQLiteStatement stmt, FrameItem value) {
                // Null fields are bound with bindNull because bindString does not accept null. A
                // column stored as NULL comes back as null from getString in the queries below.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getCodeName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCodeName());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCategory());
                }
                if (value.getSubCategory() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSubCategory());
                }
                if (value.getFileType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFileType());
                }
                if (value.getPreviewFileType() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPreviewFileType());
                }
                if (value.getUrl() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUrl());
                }
                // Positions 9 to 11 are the three counts, in the same order as likeCount,
                // viewCount and download in the column list.
                stmt.bindLong(9, value.getLikeCount());
                stmt.bindLong(10, value.getViewCount());
                // The column is named download but holds getDownloadCount. The queries read it
                // back into setDownloadCount, and getPopularPicas sorts on it.
                stmt.bindLong(11, value.getDownloadCount());
                if (value.getTag() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getTag());
                }
                final int _tmpActive;
                // Booleans are stored as 1 or 0. The queries only return rows whose stored active
                // value is exactly 1, so an item saved with isActive() false never appears in
                // them.
                _tmpActive = value.isActive() ? 1 : 0;
                stmt.bindLong(13, _tmpActive);
                final int _tmpDeleted;
                // deleted is written as 1 or 0, but no query here filters on it. A row stored with
                // deleted 1 and active 1 is therefore still returned.
                _tmpDeleted = value.isDeleted() ? 1 : 0;
                stmt.bindLong(14, _tmpDeleted);
                final int _tmpLoading;
                // loading is persisted as well, so the state an item had when saved comes back
                // through setLoading on the next read.
                _tmpLoading = value.isLoading() ? 1 : 0;
                stmt.bindLong(15, _tmpLoading);
                final int _tmpHasNewLabel;
                // isNewLabel fills the hasNewLabel column, which the queries restore through
                // setNewLabel.
                _tmpHasNewLabel = value.isNewLabel() ? 1 : 0;
                stmt.bindLong(16, _tmpHasNewLabel);
                final int _tmpIsDownloaded;
                _tmpIsDownloaded = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(17, _tmpIsDownloaded);
                // getLocalPath fills the localFilePath column, which the queries restore with
                // setLocalPath.
                if (value.getLocalPath() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getLocalPath());
                }
            }
        };
    }

    /**
     * An empty list still opens and commits a transaction but writes no rows.
     */
    @Override
    public void insertPicas(final ArrayList<FrameItem> frameItems) {
        // The calls run in a fixed order, and the insert sits between beginTransaction() and the try block.
        __db.assertNotSuspendingTransaction();
        // Opening the transaction outside the try means endTransaction in finally only ever runs
        // for a transaction that did open.
        __db.beginTransaction();
        try {
            // Every item of the list is written inside this one transaction. If one insert throws,
            // endTransaction rolls back the rows already written, so the batch lands whole or not
            // at all.
            __insertionAdapterOfFrameItem.insert(frameItems);
            // This line is reached only when insert(frameItems) returns normally. If any item fails, it
            // is skipped.
            __db.setTransactionSuccessful();
        } finally {
            // This runs in finally, so it happens whether the insert succeeded or threw. A failing
            // item therefore does not leave this block half open.
            __db.endTransaction();
        }
    }

    /**
     * Returns a LiveData whose list is rebuilt from the table on each change, not a one-time
     * snapshot.
     */
    @Override
    public LiveData<List<FrameItem>> getPicasByCategory(String category, String subCategory) {
        // In SQL, `= NULL` is never true. Passing null for category or subCategory yields an empty
        // list, not the rows whose column is NULL. SQLite gives no guaranteed order without ORDER
        // BY.
        final String _sql = "SELECT * FROM PICA WHERE category= ? AND subCategory= ? AND active= 1";
        // The 2 must equal the number of ? placeholders. Arguments bind by position, category
        // first, then subCategory.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // For category Nature and subCategory Spring, the statement runs as category = 'Nature'
        // AND subCategory = 'Spring' AND active = 1.
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        if (subCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subCategory);
        }
        // The callable runs again whenever the PICA table changes, for example after insertPicas.
        // Observers then receive a freshly built list rather than an updated one. The false flag
        // means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PICA"}, false, new Callable<List<FrameItem>>() {
            // The pooled statement is released only when nothing holds the callable any longer.
            // Until then, every rerun reuses the same bound arguments.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<FrameItem> call() {
                // Each run opens a new cursor on the same statement, so the arguments bound above
                // apply to every rerun.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column positions are resolved once per run, before the row loop, and
                    // looked up by name. A change in the column order of SELECT * does not shift
                    // them.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                    // getColumnIndexOrThrow throws if a name is absent. A column renamed in the
                    // table but not here fails the whole read before any row is mapped.
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "codeName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfPreviewFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "previewFileType");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
                    final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
                    final int _cursorIndexOfHasNewLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewLabel");
                    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // The list is sized to the row count up front. With no matching rows the
                    // result is an empty list, never null.
                    final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
                    // moveToNext starts before the first row and returns false after the last, so
                    // an empty cursor skips the loop entirely.
                    while (_cursor.moveToNext()) {
                        final FrameItem _item;
                        // A new FrameItem is built for every row, so each emitted list holds
                        // objects that no earlier list shares.
                        _item = new FrameItem();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setItemId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCodeName;
                        _tmpCodeName = _cursor.getString(_cursorIndexOfCodeName);
                        _item.setCodeName(_tmpCodeName);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        _item.setCategory(_tmpCategory);
                        final String _tmpSubCategory;
                        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                        _item.setSubCategory(_tmpSubCategory);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpPreviewFileType;
                        _tmpPreviewFileType = _cursor.getString(_cursorIndexOfPreviewFileType);
                        _item.setPreviewFileType(_tmpPreviewFileType);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        // likeCount and viewCount are read back, but no query in this class sorts
                        // or filters on them.
                        _item.setLikeCount(_tmpLikeCount);
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        _item.setViewCount(_tmpViewCount);
                        final int _tmpDownload;
                        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
                        _item.setDownloadCount(_tmpDownload);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.setTag(_tmpTag);
                        final boolean _tmpActive;
                        // Any nonzero stored value reads back as true, not only the 1 written by
                        // the insert adapter.
                        _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        // This is true for every returned row, since the WHERE clause admits only
                        // a stored active of 1.
                        _item.setActive(_tmpActive);
                        final boolean _tmpDeleted;
                        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        // deleted is not part of the WHERE clause, so this can be true for a
                        // returned row.
                        _item.setDeleted(_tmpDeleted);
                        final boolean _tmpLoading;
                        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setLoading(_tmpLoading);
                        final boolean _tmpHasNewLabel;
                        _tmpHasNewLabel = _cursor.getInt(_cursorIndexOfHasNewLabel) != 0;
                        _item.setNewLabel(_tmpHasNewLabel);
                        final boolean _tmpIsDownloaded;
                        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        final String _tmpLocalFilePath;
                        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                        _item.setLocalPath(_tmpLocalFilePath);
                        _result.add(_item);
                    }
                    // The finished list becomes the LiveData's new value and replaces the previous
                    // list whole.
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is released even if reading a row or
                    // calling a setter throws.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<FrameItem>> getPopularPicas(String category, String subCategory) {
        // This uses the same filter as getPicasByCategory. Rows come back with the highest
        // download count first, and rows with equal counts have no guaranteed relative order.
        final String _sql = "SELECT * FROM PICA WHERE category= ? AND subCategory= ? AND active= 1 ORDER BY download DESC";
        // acquire takes a statement sized for two arguments from a shared pool. It goes back there
        // through release in the callable's finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (category == null) {
            // A null argument matches no rows, as explained for getPicasByCategory.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        if (subCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subCategory);
        }
        // The download ordering is applied again on every re-run, so a changed count can move an
        // item after the next write to PICA.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PICA"}, false, new Callable<List<FrameItem>>() {
            // As in getPicasByCategory, the statement outlives single runs and returns to the pool
            // only when the callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<FrameItem> call() {
                // This reads each row the same way as getPicasByCategory. Only the SQL differs.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "codeName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfPreviewFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "previewFileType");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
                    final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
                    final int _cursorIndexOfHasNewLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewLabel");
                    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // With downloads 40, 7 and 40, the list holds three items ordered 40, 40, 7,
                    // with the two 40s in either order.
                    final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
                    // Rows arrive highest download count first, so index 0 holds the largest
                    // count.
                    while (_cursor.moveToNext()) {
                        final FrameItem _item;
                        _item = new FrameItem();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setItemId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCodeName;
                        _tmpCodeName = _cursor.getString(_cursorIndexOfCodeName);
                        _item.setCodeName(_tmpCodeName);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        _item.setCategory(_tmpCategory);
                        final String _tmpSubCategory;
                        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                        _item.setSubCategory(_tmpSubCategory);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpPreviewFileType;
                        _tmpPreviewFileType = _cursor.getString(_cursorIndexOfPreviewFileType);
                        _item.setPreviewFileType(_tmpPreviewFileType);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        _item.setLikeCount(_tmpLikeCount);
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        _item.setViewCount(_tmpViewCount);
                        final int _tmpDownload;
                        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
                        // This is the value ORDER BY sorted on, so the counts read here never rise
                        // from one item to the next.
                        _item.setDownloadCount(_tmpDownload);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.setTag(_tmpTag);
                        final boolean _tmpActive;
                        _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        // This is true for every row here, as only active = 1 passes the WHERE
                        // clause.
                        _item.setActive(_tmpActive);
                        final boolean _tmpDeleted;
                        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        _item.setDeleted(_tmpDeleted);
                        final boolean _tmpLoading;
                        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setLoading(_tmpLoading);
                        final boolean _tmpHasNewLabel;
                        _tmpHasNewLabel = _cursor.getInt(_cursorIndexOfHasNewLabel) != 0;
                        _item.setNewLabel(_tmpHasNewLabel);
                        final boolean _tmpIsDownloaded;
                        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        final String _tmpLocalFilePath;
                        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                        _item.setLocalPath(_tmpLocalFilePath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing here frees the cursor after each run, while the statement stays
                    // bound for the next run.
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Each call returns its own LiveData running its own query, so two calls show independent
     * shuffles of the same rows.
     */
    @Override
    public LiveData<List<FrameItem>> getRandomPicas(String category, String subCategory) {
        // This uses the same filter as the other two queries. isDownloaded and localFilePath are
        // not consulted. RANDOM() shuffles the rows on every execution.
        final String _sql = "SELECT * FROM PICA WHERE category= ? AND subCategory= ? AND active= 1 ORDER BY RANDOM()";
        // With three matching rows A, B and C, one run may return B, A, C and the next C, B, A.
        // Rows are never dropped or repeated.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (category == null) {
            // A null category binds NULL and, as in the other queries, leaves the list empty.
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        _argIndex = 2;
        if (subCategory == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, subCategory);
        }
        // Each change to PICA re-runs the query, so observers get a new random order after every
        // write, even when the matching rows are unchanged.
        return __db.getInvalidationTracker().createLiveData(new String[]{"PICA"}, false, new Callable<List<FrameItem>>() {
            // Releasing in finalize ties the statement's return to the pool to the callable's
            // collection, not to any single run.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<FrameItem> call() {
                // The same row mapping as the other queries is used. Only the order of the rows
                // differs from run to run.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfCodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "codeName");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfSubCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "subCategory");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfPreviewFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "previewFileType");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
                    final int _cursorIndexOfDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "download");
                    final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
                    final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
                    final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
                    final int _cursorIndexOfHasNewLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNewLabel");
                    final int _cursorIndexOfIsDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isDownloaded");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // An empty list results when no active row matches both arguments.
                    final List<FrameItem> _result = new ArrayList<FrameItem>(_cursor.getCount());
                    // Rows are taken in the shuffled order the cursor yields, so the list keeps
                    // that random order.
                    while (_cursor.moveToNext()) {
                        final FrameItem _item;
                        _item = new FrameItem();
                        final String _tmpId;
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                        _item.setItemId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpCodeName;
                        _tmpCodeName = _cursor.getString(_cursorIndexOfCodeName);
                        _item.setCodeName(_tmpCodeName);
                        final String _tmpCategory;
                        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        _item.setCategory(_tmpCategory);
                        final String _tmpSubCategory;
                        _tmpSubCategory = _cursor.getString(_cursorIndexOfSubCategory);
                        _item.setSubCategory(_tmpSubCategory);
                        final String _tmpFileType;
                        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
                        _item.setFileType(_tmpFileType);
                        final String _tmpPreviewFileType;
                        _tmpPreviewFileType = _cursor.getString(_cursorIndexOfPreviewFileType);
                        _item.setPreviewFileType(_tmpPreviewFileType);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        _item.setLikeCount(_tmpLikeCount);
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        _item.setViewCount(_tmpViewCount);
                        final int _tmpDownload;
                        _tmpDownload = _cursor.getInt(_cursorIndexOfDownload);
                        // The download count is read here but plays no part in this ordering.
                        _item.setDownloadCount(_tmpDownload);
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _item.setTag(_tmpTag);
                        final boolean _tmpActive;
                        _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        // This is always true here, since the WHERE clause keeps only rows with
                        // active = 1.
                        _item.setActive(_tmpActive);
                        final boolean _tmpDeleted;
                        _tmpDeleted = _cursor.getInt(_cursorIndexOfDeleted) != 0;
                        _item.setDeleted(_tmpDeleted);
                        final boolean _tmpLoading;
                        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setLoading(_tmpLoading);
                        final boolean _tmpHasNewLabel;
                        _tmpHasNewLabel = _cursor.getInt(_cursorIndexOfHasNewLabel) != 0;
                        _item.setNewLabel(_tmpHasNewLabel);
                        final boolean _tmpIsDownloaded;
                        _tmpIsDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded) != 0;
                        _item.setDownloaded(_tmpIsDownloaded);
                        final String _tmpLocalFilePath;
                        _tmpLocalFilePath = _cursor.getString(_cursorIndexOfLocalFilePath);
                        _item.setLocalPath(_tmpLocalFilePath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor closes after every run, whether mapping finished or threw.
                    _cursor.close();
                }
            }
        });
    }
}
