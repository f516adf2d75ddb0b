/*
 * Carries out NearbyLocationDao on a RoomDatabase. Inserts bind the entity fields to an INSERT OR
 * IGNORE statement and serialize the child list to JSON with MyCustomTypeConverter. The insert
 * runs inside its own transaction. Lookups bind both keys, read at most one row and rebuild the
 * entity through its constructor plus setId. The cursor and the pooled query are always released
 * in finally blocks.
 */
package com.calrara.ui.locationonmaps;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NearbyLocationDao_Impl implements NearbyLocationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FullLocationsModel> __insertionAdapterOfFullLocationsModel;

  private final MyCustomTypeConverter __myCustomTypeConverter = new MyCustomTypeConverter();

  public NearbyLocationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFullLocationsModel = new EntityInsertionAdapter<FullLocationsModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `FullLocationsModelTb` (`id`,`propertyKey`,`element_type`,`childLocationModels`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullLocationsModel value) {
        stmt.bindLong(1, value.getId());
        if (value.getPropertyKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPropertyKey());
        }
        if (value.getElement_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getElement_type());
        }
        final String _tmp;
        // The whole child list becomes one JSON string in the fourth column.
        _tmp = __myCustomTypeConverter.someObjectListToString(value.childLocationModels);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
      }
    };
  }

  @Override
  public void storeNearbyPlaces(FullLocationsModel fullLocationsModels) {
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. An exception skips it, and
    // endTransaction in finally then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFullLocationsModel.insert(fullLocationsModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FullLocationsModel getLocations(String propertyKey, String elementType) {
    final String _sql = "Select * from FullLocationsModelTb where propertyKey = ? AND element_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds SQL NULL, and "= NULL" is never true in SQLite, so a null propertyKey or
    // elementType always yields no row.
    if (propertyKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, propertyKey);
    }
    _argIndex = 2;
    if (elementType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, elementType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPropertyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyKey");
      final int _cursorIndexOfElementType = CursorUtil.getColumnIndexOrThrow(_cursor, "element_type");
      final int _cursorIndexOfChildLocationModels = CursorUtil.getColumnIndexOrThrow(_cursor, "childLocationModels");
      final FullLocationsModel _result;
      // No matching row gives null, so callers must check for null before using the result.
      if(_cursor.moveToFirst()) {
        final String _tmpPropertyKey;
        _tmpPropertyKey = _cursor.getString(_cursorIndexOfPropertyKey);
        final String _tmpElement_type;
        _tmpElement_type = _cursor.getString(_cursorIndexOfElementType);
        final List<FullLocationsModel.ChildLocationModel> _tmpChildLocationModels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfChildLocationModels);
        _tmpChildLocationModels = __myCustomTypeConverter.stringToSomeObjectList(_tmp);
        _result = new FullLocationsModel(_tmpPropertyKey,_tmpElement_type,_tmpChildLocationModels);
        // id is set after construction because the constructor takes no id.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release hands the acquired query object back to Room's pool, so it must not be used after
      // this.
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
