/*
 * Implements the Pica database on top of Room's open helper. Creation, destructive drop, open,
 * pre-migration and schema validation all run through one RoomOpenHelper delegate. The delegate
 * writes an identity hash into room_master_table, which is checked against the expected hash on
 * later opens, and validation compares the live Pica table column by column against the expected
 * layout. The invalidation tracker watches Pica so that LiveData queries refresh, and the DAO is
 * created once and then reused.
 */
package com.bravono.naturephotoframes.pica.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bravono.naturephotoframes.pica.db.dao.PicaDao;
import com.bravono.naturephotoframes.pica.db.dao.PicaDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PicaDatabase_Impl extends PicaDatabase {

  /**
   * Volatile so that getPicaDao's unlocked first check sees a fully built DAO published by another
   * thread.
   */
  private volatile PicaDao daoInstance;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate is the schema version; changing the table layout without changing
    // it, and the matching hashes below, makes opening fail.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types, NOT NULL flags and primary key here must match the validation map
        // built in onValidateSchema. Any drift makes every open fail validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pica` (`Id` TEXT NOT NULL, `name` TEXT, `codeName` TEXT, `category` TEXT, `subCategory` TEXT, `fileType` TEXT, `previewFileType` TEXT, `url` TEXT, `likeCount` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `download` INTEGER NOT NULL, `tag` TEXT, `active` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `loading` INTEGER NOT NULL, `hasNewLabel` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, `localFilePath` TEXT, PRIMARY KEY(`Id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash, which must equal the first hash passed to
        // RoomOpenHelper at the end of this delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '56a6f6019512cfde59686c0fbf6fd9a6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration, after which createAllTables rebuilds the empty table;
        // registered callbacks are told that data was dropped.
        _db.execSQL("DROP TABLE IF EXISTS `Pica`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialized, because the
        // tracker works on this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before migrating; the schema has no FTS tables, so this finds
        // nothing to drop here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 18 matches the 18 columns. Each Column takes a name, a type, a not-null
        // flag, a primary key position, a default and a creation source; only Id has position 1,
        // making it the sole key.
        final HashMap<String, TableInfo.Column> _columnsPica = new HashMap<String, TableInfo.Column>(18);
        _columnsPica.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, 1));
        _columnsPica.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPica.put("codeName", new TableInfo.Column("codeName", "TEXT", false, 0, null, 1));
        _columnsPica.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsPica.put("subCategory", new TableInfo.Column("subCategory", "TEXT", false, 0, null, 1));
        _columnsPica.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, 1));
        _columnsPica.put("previewFileType", new TableInfo.Column("previewFileType", "TEXT", false, 0, null, 1));
        _columnsPica.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        _columnsPica.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, 1));
        _columnsPica.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, 1));
        _columnsPica.put("download", new TableInfo.Column("download", "INTEGER", true, 0, null, 1));
        _columnsPica.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsPica.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        _columnsPica.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, 1));
        _columnsPica.put("loading", new TableInfo.Column("loading", "INTEGER", true, 0, null, 1));
        _columnsPica.put("hasNewLabel", new TableInfo.Column("hasNewLabel", "INTEGER", true, 0, null, 1));
        _columnsPica.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, 1));
        _columnsPica.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPica = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPica = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPica = new TableInfo("Pica", _columnsPica, _foreignKeysPica, _indicesPica);
        // Reads the table as it actually exists on disk. Any difference in columns, keys or
        // indices returns a failed result with expected and found text, and opening the database
        // then fails.
        final TableInfo _existingPica = TableInfo.read(_db, "Pica");
        if (!_infoPica.equals(_existingPica)) {
          return new RoomOpenHelper.ValidationResult(false, "Pica(app.model.FrameItem).\n"
                  + " Expected:\n" + _infoPica + "\n"
                  + " Found:\n" + _existingPica);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "56a6f6019512cfde59686c0fbf6fd9a6", "9ee2a0d7125a1169c442fd7cfd34dcea");
    // Wraps the delegate callback in a SQLite configuration under the database name and lets the
    // configured factory build the helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker observes only the Pica table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Pica");
  }

  @Override
  public void clearAllTables() {
    // This method must not run on the main thread; otherwise it throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Pica`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, because VACUUM cannot run inside
      // a transaction; the inTransaction check skips it when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PicaDao getPicaDao() {
    // This is a fast path with no lock. The synchronized block re-checks so that racing threads
    // create only one PicaDao_Impl.
    if (daoInstance != null) {
      return daoInstance;
    } else {
      synchronized(this) {
        if(daoInstance == null) {
          daoInstance = new PicaDao_Impl(this);
        }
        return daoInstance;
      }
    }
  }
}
