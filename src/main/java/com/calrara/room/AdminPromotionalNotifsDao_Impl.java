/*
 * Implements the promotional notification DAO against one RoomDatabase. The constructor builds a
 * reusable insert adapter and a shared delete statement. Each write method checks that it is not
 * inside a suspending transaction, runs in its own transaction, and commits only after the
 * statement succeeds. Reads map each cursor row, column by column, into a new model. Every column
 * is bound and read as text, so no type converters are needed.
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

import com.calrara.ui.getnotification.AdminPromotionalNotificationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdminPromotionalNotifsDao_Impl implements AdminPromotionalNotifsDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR IGNORE statement and the binder that fills its thirteen placeholders from
  // one model.
  private final EntityInsertionAdapter<AdminPromotionalNotificationModel> __insertionAdapterOfAdminPromotionalNotificationModel;

  // Reused delete-all statement; each acquire must be paired with a release so the next caller can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPromotionalNotification;

  // Builds both statements once per DAO; the database passed in is kept for every later call.
  public AdminPromotionalNotifsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdminPromotionalNotificationModel = new EntityInsertionAdapter<AdminPromotionalNotificationModel>(__db) {
      @Override
      public String createQuery() {
        // The order of the column list fixes the placeholder indexes the bind method below uses:
        // id is 1 and multiStatus is 13.
        return "INSERT OR IGNORE INTO `AdminPromotionalNotificationModel` (`id`,`targetEvent`,`targetUsers`,`notiIdM`,`notiTypeM`,`notiTitleM`,`redirectLinkM`,`notiImg`,`notiDescription`,`startDate`,`endDate`,`dated`,`multiStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          AdminPromotionalNotificationModel value) {
        // Each getter is checked so a null field is stored as SQL NULL rather than passed to
        // bindString; for example, a model with no image binds NULL at index 8.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTargetEvent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTargetEvent());
        }
        if (value.getTargetUsers() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTargetUsers());
        }
        if (value.getNotiIdM() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiIdM());
        }
        if (value.getNotiTypeM() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotiTypeM());
        }
        if (value.getNotiTitleM() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotiTitleM());
        }
        if (value.getRedirectLinkM() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRedirectLinkM());
        }
        if (value.getNotiImg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getNotiImg());
        }
        if (value.getNotiDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getNotiDescription());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEndDate());
        }
        if (value.getDated() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDated());
        }
        if (value.getMultiStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMultiStatus());
        }
      }
    };
    // Shared, so repeated delete-all calls reuse one prepared statement rather than preparing the
    // SQL on each call.
    this.__preparedStmtOfDeleteAllPromotionalNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdminPromotionalNotificationModel";
        return _query;
      }
    };
  }

  @Override
  public void addPromotionalNotifs(AdminPromotionalNotificationModel notif) {
    // Room check that fails when this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      __insertionAdapterOfAdminPromotionalNotificationModel.insert(notif);
      // Marks the work for commit; without this call, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllPromotionalNotification() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back in finally after it ends, so it
    // is released whether the delete succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPromotionalNotification.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPromotionalNotification.release(_stmt);
    }
  }

  @Override
  public List<AdminPromotionalNotificationModel> getAllExistingPromotionalNotifications() {
    final String _sql = "SELECT * FROM AdminPromotionalNotificationModel ";
    // The query has no placeholders, so it is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing null means the query runs without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, by name, before the loop; a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTargetEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "targetEvent");
      final int _cursorIndexOfTargetUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "targetUsers");
      final int _cursorIndexOfNotiIdM = CursorUtil.getColumnIndexOrThrow(_cursor, "notiIdM");
      final int _cursorIndexOfNotiTypeM = CursorUtil.getColumnIndexOrThrow(_cursor, "notiTypeM");
      final int _cursorIndexOfNotiTitleM = CursorUtil.getColumnIndexOrThrow(_cursor, "notiTitleM");
      final int _cursorIndexOfRedirectLinkM = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectLinkM");
      final int _cursorIndexOfNotiImg = CursorUtil.getColumnIndexOrThrow(_cursor, "notiImg");
      final int _cursorIndexOfNotiDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "notiDescription");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfDated = CursorUtil.getColumnIndexOrThrow(_cursor, "dated");
      final int _cursorIndexOfMultiStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "multiStatus");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<AdminPromotionalNotificationModel> _result = new ArrayList<AdminPromotionalNotificationModel>(_cursor.getCount());
      // Each row creates a fresh model, so the list entries share no state.
      while(_cursor.moveToNext()) {
        final AdminPromotionalNotificationModel _item;
        _item = new AdminPromotionalNotificationModel();
        final String _tmpId;
        // Each column is copied into the matching setter; all thirteen are read as strings.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTargetEvent;
        _tmpTargetEvent = _cursor.getString(_cursorIndexOfTargetEvent);
        _item.setTargetEvent(_tmpTargetEvent);
        final String _tmpTargetUsers;
        _tmpTargetUsers = _cursor.getString(_cursorIndexOfTargetUsers);
        _item.setTargetUsers(_tmpTargetUsers);
        final String _tmpNotiIdM;
        _tmpNotiIdM = _cursor.getString(_cursorIndexOfNotiIdM);
        _item.setNotiIdM(_tmpNotiIdM);
        final String _tmpNotiTypeM;
        _tmpNotiTypeM = _cursor.getString(_cursorIndexOfNotiTypeM);
        _item.setNotiTypeM(_tmpNotiTypeM);
        final String _tmpNotiTitleM;
        _tmpNotiTitleM = _cursor.getString(_cursorIndexOfNotiTitleM);
        _item.setNotiTitleM(_tmpNotiTitleM);
        final String _tmpRedirectLinkM;
        _tmpRedirectLinkM = _cursor.getString(_cursorIndexOfRedirectLinkM);
        _item.setRedirectLinkM(_tmpRedirectLinkM);
        final String _tmpNotiImg;
        _tmpNotiImg = _cursor.getString(_cursorIndexOfNotiImg);
        _item.setNotiImg(_tmpNotiImg);
        final String _tmpNotiDescription;
        _tmpNotiDescription = _cursor.getString(_cursorIndexOfNotiDescription);
        _item.setNotiDescription(_tmpNotiDescription);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.setEndDate(_tmpEndDate);
        final String _tmpDated;
        _tmpDated = _cursor.getString(_cursorIndexOfDated);
        _item.setDated(_tmpDated);
        final String _tmpMultiStatus;
        _tmpMultiStatus = _cursor.getString(_cursorIndexOfMultiStatus);
        _item.setMultiStatus(_tmpMultiStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, closing the cursor and releasing the query object for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column is a plain string that needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
