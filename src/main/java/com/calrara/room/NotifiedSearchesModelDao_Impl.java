/*
 * Reads and clears the saved searches kept in the SearchModel table of a Room database; this class
 * writes no rows itself. The constructor prepares one shared DELETE that deleteAll runs in its own
 * transaction, while getAllSearches runs a plain SELECT and copies each row field by field onto a
 * new SearchModel through its setters. Both methods use the database passed to the constructor, so
 * they see the same table.
 */
package com.calrara.room;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotifiedSearchesModelDao_Impl implements NotifiedSearchesModelDao {
  private final RoomDatabase __db;

  // A single DELETE statement, prepared once and borrowed through acquire and release on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotifiedSearchesModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchModel";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the prepared statement; release in the finally block returns it even if
    // the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Every row is removed; if it throws, the transaction is ended without being marked
      // successful and nothing is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<SearchModel> getAllSearches() {
    // No filter or order: every saved search comes back in whatever order SQLite yields, and an
    // empty table gives an empty list.
    final String _sql = "SELECT * FROM SearchModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfSizetype = CursorUtil.getColumnIndexOrThrow(_cursor, "sizetype");
      final int _cursorIndexOfMinsize = CursorUtil.getColumnIndexOrThrow(_cursor, "minsize");
      final int _cursorIndexOfMaxsize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxsize");
      final int _cursorIndexOfMinprice = CursorUtil.getColumnIndexOrThrow(_cursor, "minprice");
      final int _cursorIndexOfMaxprice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxprice");
      final int _cursorIndexOfBeds = CursorUtil.getColumnIndexOrThrow(_cursor, "beds");
      final int _cursorIndexOfBaths = CursorUtil.getColumnIndexOrThrow(_cursor, "baths");
      // The list is sized to the cursor's row count up front.
      final List<SearchModel> _result = new ArrayList<SearchModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchModel _item;
        _item = new SearchModel();
        final int _tmpId;
        // getInt reads a NULL as 0, so a row with no id comes back with id 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpSubtype;
        _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
        _item.setSubtype(_tmpSubtype);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpArea;
        _tmpArea = _cursor.getString(_cursorIndexOfArea);
        _item.setArea(_tmpArea);
        final String _tmpSizetype;
        _tmpSizetype = _cursor.getString(_cursorIndexOfSizetype);
        _item.setSizetype(_tmpSizetype);
        final int _tmpMinsize;
        // Sizes, prices, beds and baths are all read with getInt into Java ints, and a NULL in any
        // of them is read as 0.
        _tmpMinsize = _cursor.getInt(_cursorIndexOfMinsize);
        _item.setMinsize(_tmpMinsize);
        final int _tmpMaxsize;
        _tmpMaxsize = _cursor.getInt(_cursorIndexOfMaxsize);
        _item.setMaxsize(_tmpMaxsize);
        final int _tmpMinprice;
        _tmpMinprice = _cursor.getInt(_cursorIndexOfMinprice);
        _item.setMinprice(_tmpMinprice);
        final int _tmpMaxprice;
        _tmpMaxprice = _cursor.getInt(_cursorIndexOfMaxprice);
        _item.setMaxprice(_tmpMaxprice);
        final int _tmpBeds;
        _tmpBeds = _cursor.getInt(_cursorIndexOfBeds);
        _item.setBeds(_tmpBeds);
        final int _tmpBaths;
        _tmpBaths = _cursor.getInt(_cursorIndexOfBaths);
        _item.setBaths(_tmpBaths);
        // One new SearchModel is added per row, in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
