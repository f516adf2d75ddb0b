/*
 * Stores, lists and deletes notification rows in the NotificationModel table of a Room database.
 * The constructor prepares one insert adapter and two shared delete statements on the same
 * database, and each write method wraps its statement in a transaction that it begins and ends
 * itself. The listing list and the search of each row are kept as text through the two converter
 * fields: they turn the objects into strings on insert and the strings back into objects on read,
 * so both directions depend on the same converter pair.
 */
package com.calrara.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrara.ui.getnotification.ListingModelListConverter;
import com.calrara.ui.getnotification.NotificationModel;
import com.calrara.ui.getnotification.SearchModelConverter;
import com.calrara.ui.listingsearches.property.advance.ListingModel;
import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationModelDao_Impl implements NotificationModelDao {
  private final RoomDatabase __db;

  // Binds a NotificationModel to the insert query below and runs it through the database passed to
  // the constructor.
  private final EntityInsertionAdapter<NotificationModel> __insertionAdapterOfNotificationModel;

  private final ListingModelListConverter __listingModelListConverter = new ListingModelListConverter();

  private final SearchModelConverter __searchModelConverter = new SearchModelConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NotificationModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationModel = new EntityInsertionAdapter<NotificationModel>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists instead of failing or replacing it;
        // nullif(?, 0) sends an id of 0 as NULL, so a new NotificationModel with id 0 lets the
        // table assign the key, while one with id 7 is ignored if row 7 is still stored.
        return "INSERT OR IGNORE INTO `NotificationModel` (`id`,`title`,`agentsListingModels`,`date`,`searchModel`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationModel value) {
        // Parameter indexes 1 to 5 follow the column order of the INSERT query; a null title, date
        // or converted text is bound as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final String _tmp;
        // The listing list is stored as the converter's string; a null result is bound as NULL.
        _tmp = __listingModelListConverter.fromOptionValuesList(value.getAgentsListingModels());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        final String _tmp_1;
        _tmp_1 = __searchModelConverter.fromOptionValuesList(value.getSearchModel());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationModel where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NotificationModel";
        return _query;
      }
    };
  }

  @Override
  public void addNotification(final NotificationModel notif) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      __insertionAdapterOfNotificationModel.insert(notif);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    // The one prepared DELETE is borrowed here and returned in the finally block, so later calls
    // can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // An id that matches no row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No parameters to bind: every row of the table is removed in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<NotificationModel> getAllNotifications() {
    // With no WHERE or ORDER BY, every row is returned, in whatever order SQLite yields; an empty
    // table gives an empty list.
    final String _sql = "SELECT * FROM NotificationModel ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is looked up by name once before the loop; a missing column throws at once.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAgentsListingModels = CursorUtil.getColumnIndexOrThrow(_cursor, "agentsListingModels");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfSearchModel = CursorUtil.getColumnIndexOrThrow(_cursor, "searchModel");
      final List<NotificationModel> _result = new ArrayList<NotificationModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationModel _item;
        _item = new NotificationModel();
        final int _tmpId;
        // getInt reads a NULL id as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final List<ListingModel> _tmpAgentsListingModels;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAgentsListingModels);
        // The stored text is turned back into the listing list by the same converter used on
        // insert.
        _tmpAgentsListingModels = __listingModelListConverter.toOptionValuesList(_tmp);
        _item.setAgentsListingModels(_tmpAgentsListingModels);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final SearchModel _tmpSearchModel;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfSearchModel);
        // The search is rebuilt from its stored text the same way.
        _tmpSearchModel = __searchModelConverter.toOptionValuesList(_tmp_1);
        _item.setSearchModel(_tmpSearchModel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even if a converter throws while reading a
      // row.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
