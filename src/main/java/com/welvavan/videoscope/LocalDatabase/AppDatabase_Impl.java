/*
 * Supplies the concrete Room database behind AppDatabase: createOpenHelper builds a RoomOpenHelper
 * that creates, validates and opens a schema holding the CameraEntity table,
 * createInvalidationTracker names that table for change tracking, and cameraDao hands out one
 * shared CameraDao_Impl. Room calls the first two while building the database; callers use
 * cameraDao.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO assigned under the lock is seen by threads that take the unlocked fast
   * path.
   */
  private volatile CameraDao _cameraDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2; the identity hash passed at the end is the same value written into
    // room_master_table, letting the helper compare the stored schema with this one when opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list mirrors CameraEntity's fields; AUTOINCREMENT gives an insert with a NULL
        // id a fresh key that SQLite never reuses.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CameraEntity` (`cameraId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cameraName` TEXT, `cameraSSID` TEXT, `cameraPassword` TEXT, `cameraUrl` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8cf00dd1ef311cb3eb4a8ad5e8416797\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CameraEntity`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before the registered callbacks run, so
        // those callbacks already see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of CameraEntity (cameraId an INTEGER, not null, first key
        // column; the rest nullable TEXT outside the key; no foreign keys or indices) and throws
        // with both shapes when the table on disk differs.
        final HashMap<String, TableInfo.Column> _columnsCameraEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsCameraEntity.put("cameraId", new TableInfo.Column("cameraId", "INTEGER", true, 1));
        _columnsCameraEntity.put("cameraName", new TableInfo.Column("cameraName", "TEXT", false, 0));
        _columnsCameraEntity.put("cameraSSID", new TableInfo.Column("cameraSSID", "TEXT", false, 0));
        _columnsCameraEntity.put("cameraPassword", new TableInfo.Column("cameraPassword", "TEXT", false, 0));
        _columnsCameraEntity.put("cameraUrl", new TableInfo.Column("cameraUrl", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCameraEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCameraEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCameraEntity = new TableInfo("CameraEntity", _columnsCameraEntity, _foreignKeysCameraEntity, _indicesCameraEntity);
        final TableInfo _existingCameraEntity = TableInfo.read(_db, "CameraEntity");
        if (! _infoCameraEntity.equals(_existingCameraEntity)) {
          throw new IllegalStateException("Migration didn't properly handle CameraEntity(com.welvavan.videoscope.LocalDatabase.CameraEntity).\n"
                  + " Expected:\n" + _infoCameraEntity + "\n"
                  + " Found:\n" + _existingCameraEntity);
        }
      }
    }, "8cf00dd1ef311cb3eb4a8ad5e8416797");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CameraEntity");
  }

  @Override
  public CameraDao cameraDao() {
    // Double-checked locking: the first caller creates the DAO under the lock, and later callers
    // return it without locking.
    if (_cameraDao != null) {
      return _cameraDao;
    } else {
      synchronized(this) {
        if(_cameraDao == null) {
          _cameraDao = new CameraDao_Impl(this);
        }
        return _cameraDao;
      }
    }
  }
}
