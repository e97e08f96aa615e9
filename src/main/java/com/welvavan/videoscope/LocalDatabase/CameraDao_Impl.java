/*
 * Implements CameraDao against the Room database passed in: the constructor builds one insertion
 * adapter and two reusable statements, and each method binds its arguments, runs in a transaction
 * or over a cursor, and releases what it acquired in a finally block. Writes commit only when
 * setTransactionSuccessful is reached, so an exception rolls the change back. getAll maps each
 * cursor row onto a new CameraEntity.
 */
package com.welvavan.videoscope.LocalDatabase;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CameraDao_Impl implements CameraDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCameraEntity;

  /**
   * Built once per DAO; SharedSQLiteStatement hands out one cached statement, which is why each
   * use pairs acquire with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCameraDetails;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCamera;

  public CameraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCameraEntity = new EntityInsertionAdapter<CameraEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next key; a nonzero id is
        // inserted as given, and OR ABORT fails the insert if that id already exists.
        return "INSERT OR ABORT INTO `CameraEntity`(`cameraId`,`cameraName`,`cameraSSID`,`cameraPassword`,`cameraUrl`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CameraEntity value) {
        stmt.bindLong(1, value.getCameraId());
        // Each string that is null goes through bindNull, so the column stores NULL.
        if (value.getCameraName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCameraName());
        }
        if (value.getCameraSSID() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCameraSSID());
        }
        if (value.getCameraPassword() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCameraPassword());
        }
        if (value.getCameraUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCameraUrl());
        }
      }
    };
    this.__preparedStmtOfUpdateCameraDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE cameraentity SET cameraName= ?, cameraSSID= ?, cameraPassword= ?, cameraUrl= ? WHERE cameraId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCamera = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cameraentity WHERE cameraId= ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCamera(CameraEntity cameraEntity) {
    // One transaction per insert; if the insert throws, endTransaction runs without the success
    // mark and nothing is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCameraEntity.insert(cameraEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCameraDetails(String camName, String camUrl, String camWiFi, String camPassword,
      int cameraID) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCameraDetails.acquire();
    __db.beginTransaction();
    try {
      // Binds in SQL order (name, SSID from camWiFi, password, URL, id), not in parameter order.
      // An id with no row updates zero rows without any error.
      int _argIndex = 1;
      if (camName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, camName);
      }
      _argIndex = 2;
      if (camWiFi == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, camWiFi);
      }
      _argIndex = 3;
      if (camPassword == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, camPassword);
      }
      _argIndex = 4;
      if (camUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, camUrl);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, cameraID);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction inside finally, so the cached statement returns to the pool
      // even when execution throws.
      __preparedStmtOfUpdateCameraDetails.release(_stmt);
    }
  }

  @Override
  public void deleteCamera(int cameraId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCamera.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Deleting an id that is not present removes zero rows and reports nothing.
      _stmt.bindLong(_argIndex, cameraId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCamera.release(_stmt);
    }
  }

  @Override
  public List<CameraEntity> getAll() {
    final String _sql = "SELECT * FROM CameraEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if a column is absent.
      final int _cursorIndexOfCameraId = _cursor.getColumnIndexOrThrow("cameraId");
      final int _cursorIndexOfCameraName = _cursor.getColumnIndexOrThrow("cameraName");
      final int _cursorIndexOfCameraSSID = _cursor.getColumnIndexOrThrow("cameraSSID");
      final int _cursorIndexOfCameraPassword = _cursor.getColumnIndexOrThrow("cameraPassword");
      final int _cursorIndexOfCameraUrl = _cursor.getColumnIndexOrThrow("cameraUrl");
      // Presized to the row count; an empty table yields an empty list, never null.
      final List<CameraEntity> _result = new ArrayList<CameraEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CameraEntity _item;
        _item = new CameraEntity();
        final int _tmpCameraId;
        _tmpCameraId = _cursor.getInt(_cursorIndexOfCameraId);
        _item.setCameraId(_tmpCameraId);
        final String _tmpCameraName;
        _tmpCameraName = _cursor.getString(_cursorIndexOfCameraName);
        _item.setCameraName(_tmpCameraName);
        final String _tmpCameraSSID;
        _tmpCameraSSID = _cursor.getString(_cursorIndexOfCameraSSID);
        _item.setCameraSSID(_tmpCameraSSID);
        final String _tmpCameraPassword;
        _tmpCameraPassword = _cursor.getString(_cursorIndexOfCameraPassword);
        _item.setCameraPassword(_tmpCameraPassword);
        final String _tmpCameraUrl;
        _tmpCameraUrl = _cursor.getString(_cursorIndexOfCameraUrl);
        _item.setCameraUrl(_tmpCameraUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and the query object on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
