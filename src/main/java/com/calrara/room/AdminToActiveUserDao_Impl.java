/*
 * Implements the per-user admin notification DAO against one RoomDatabase. The constructor
 * prepares an insert adapter, an update adapter keyed on notifId and two shared delete statements,
 * and the methods reuse them. Each write checks that it is not inside a suspending transaction,
 * runs in its own transaction, and commits only when the statement completes. Shared statements
 * are acquired before the write and released after it. Reads build one model per row, and the
 * count returns the single COUNT value. All ten columns are text, so no converters are required.
 */
package com.calrara.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrara.ui.getnotification.AdminToActiveUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdminToActiveUserDao_Impl implements AdminToActiveUserDao {
  private final RoomDatabase __db;

  // INSERT OR IGNORE adapter that fills ten placeholders from one model.
  private final EntityInsertionAdapter<AdminToActiveUserModel> __insertionAdapterOfAdminToActiveUserModel;

  // UPDATE adapter whose last placeholder locates the row by notifId.
  private final EntityDeletionOrUpdateAdapter<AdminToActiveUserModel> __updateAdapterOfAdminToActiveUserModel;

  // Shared delete-by-id statement; the id is rebound on each call before it runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSomeList;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdminNotification;

  // The database is stored for all later calls, and the four statements are built here once.
  public AdminToActiveUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdminToActiveUserModel = new EntityInsertionAdapter<AdminToActiveUserModel>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order follows this column list: notifId is 1 and deletsStatus is 10.
        return "INSERT OR IGNORE INTO `AdminToActiveUserModel` (`notifId`,`userId`,`notiType`,`notiTitle`,`redirectLink`,`notiSeen`,`notiRead`,`emailSent`,`dated`,`deletsStatus`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdminToActiveUserModel value) {
        // A null getter result is bound as SQL NULL, so bindString only ever receives non-null
        // values.
        if (value.getNotifId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotifId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNotiType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotiType());
        }
        if (value.getNotiTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiTitle());
        }
        if (value.getRedirectLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedirectLink());
        }
        if (value.getNotiSeen() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotiSeen());
        }
        if (value.getNotiRead() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotiRead());
        }
        if (value.getEmailSent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailSent());
        }
        if (value.getDated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDated());
        }
        if (value.getDeletsStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletsStatus());
        }
      }
    };
    this.__updateAdapterOfAdminToActiveUserModel = new EntityDeletionOrUpdateAdapter<AdminToActiveUserModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint failure undoes this statement and throws, unlike the IGNORE
        // used on insert.
        return "UPDATE OR ABORT `AdminToActiveUserModel` SET `notifId` = ?,`userId` = ?,`notiType` = ?,`notiTitle` = ?,`redirectLink` = ?,`notiSeen` = ?,`notiRead` = ?,`emailSent` = ?,`dated` = ?,`deletsStatus` = ? WHERE `notifId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdminToActiveUserModel value) {
        if (value.getNotifId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotifId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getNotiType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotiType());
        }
        if (value.getNotiTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNotiTitle());
        }
        if (value.getRedirectLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRedirectLink());
        }
        if (value.getNotiSeen() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNotiSeen());
        }
        if (value.getNotiRead() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotiRead());
        }
        if (value.getEmailSent() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmailSent());
        }
        if (value.getDated() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDated());
        }
        if (value.getDeletsStatus() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeletsStatus());
        }
        // Index 11 feeds the WHERE clause with the same notifId set at index 1, so the row is
        // found by the model's current id. For a model with notifId n1, the statement sets notifId
        // to n1 where notifId is n1, so the id itself never changes through update.
        if (value.getNotifId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNotifId());
        }
      }
    };
    // Same SQL as the interface query; the named argument becomes the single positional
    // placeholder.
    this.__preparedStmtOfDeleteSomeList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdminToActiveUserModel where notifId = ?";
        return _query;
      }
    };
    // Shared delete-all statement, kept apart from the delete-by-id one because each holds
    // different SQL.
    this.__preparedStmtOfDeleteAllAdminNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdminToActiveUserModel";
        return _query;
      }
    };
  }

  @Override
  public void addActiverUserNotif(AdminToActiveUserModel notif) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; if it throws, endTransaction in finally rolls it
    // back because setTransactionSuccessful was skipped.
    __db.beginTransaction();
    try {
      // With OR IGNORE, inserting a model whose notifId already exists leaves the stored row as it
      // was.
      __insertionAdapterOfAdminToActiveUserModel.insert(notif);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AdminToActiveUserModel notif) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update for this single model; zero matching rows is not an error.
      __updateAdapterOfAdminToActiveUserModel.handle(notif);
      // Without this mark, endTransaction would roll the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSomeList(String notifId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSomeList.acquire();
    // The query has one placeholder, so the id always goes at index 1.
    int _argIndex = 1;
    // A null id binds SQL NULL, which deletes nothing because the comparison is never true.
    if (notifId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notifId);
    }
    // Binding happens before the transaction starts; only execution and commit are inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement returns to the shared holder on success or
      // failure.
      __preparedStmtOfDeleteSomeList.release(_stmt);
    }
  }

  @Override
  public void deleteAllAdminNotification() {
    __db.assertNotSuspendingTransaction();
    // Delete-all takes no arguments, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdminNotification.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAdminNotification.release(_stmt);
    }
  }

  @Override
  public List<AdminToActiveUserModel> getAllExistingActiveUserNotifications() {
    final String _sql = "SELECT * FROM AdminToActiveUserModel ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, so the read runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name before any row is read; a renamed column throws
      // here.
      final int _cursorIndexOfNotifId = CursorUtil.getColumnIndexOrThrow(_cursor, "notifId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfNotiType = CursorUtil.getColumnIndexOrThrow(_cursor, "notiType");
      final int _cursorIndexOfNotiTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notiTitle");
      final int _cursorIndexOfRedirectLink = CursorUtil.getColumnIndexOrThrow(_cursor, "redirectLink");
      final int _cursorIndexOfNotiSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "notiSeen");
      final int _cursorIndexOfNotiRead = CursorUtil.getColumnIndexOrThrow(_cursor, "notiRead");
      final int _cursorIndexOfEmailSent = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSent");
      final int _cursorIndexOfDated = CursorUtil.getColumnIndexOrThrow(_cursor, "dated");
      final int _cursorIndexOfDeletsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "deletsStatus");
      // Pre-sized to the row count; an empty table returns an empty list.
      final List<AdminToActiveUserModel> _result = new ArrayList<AdminToActiveUserModel>(_cursor.getCount());
      // Builds one new model per row and fills it through its ten setters in column order.
      while(_cursor.moveToNext()) {
        final AdminToActiveUserModel _item;
        _item = new AdminToActiveUserModel();
        final String _tmpNotifId;
        _tmpNotifId = _cursor.getString(_cursorIndexOfNotifId);
        _item.setNotifId(_tmpNotifId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpNotiType;
        _tmpNotiType = _cursor.getString(_cursorIndexOfNotiType);
        _item.setNotiType(_tmpNotiType);
        final String _tmpNotiTitle;
        _tmpNotiTitle = _cursor.getString(_cursorIndexOfNotiTitle);
        _item.setNotiTitle(_tmpNotiTitle);
        final String _tmpRedirectLink;
        _tmpRedirectLink = _cursor.getString(_cursorIndexOfRedirectLink);
        _item.setRedirectLink(_tmpRedirectLink);
        final String _tmpNotiSeen;
        _tmpNotiSeen = _cursor.getString(_cursorIndexOfNotiSeen);
        _item.setNotiSeen(_tmpNotiSeen);
        final String _tmpNotiRead;
        _tmpNotiRead = _cursor.getString(_cursorIndexOfNotiRead);
        _item.setNotiRead(_tmpNotiRead);
        final String _tmpEmailSent;
        _tmpEmailSent = _cursor.getString(_cursorIndexOfEmailSent);
        _item.setEmailSent(_tmpEmailSent);
        final String _tmpDated;
        _tmpDated = _cursor.getString(_cursorIndexOfDated);
        _item.setDated(_tmpDated);
        final String _tmpDeletsStatus;
        _tmpDeletsStatus = _cursor.getString(_cursorIndexOfDeletsStatus);
        _item.setDeletsStatus(_tmpDeletsStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    final String _sql = "SELECT COUNT(*) FROM AdminToActiveUserModel";
    // No placeholders, so there are zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed because every column is bound and read as a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
