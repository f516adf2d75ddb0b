/*
 * Implements SearchModelDao with Room's runtime classes: the constructor prepares an insert
 * adapter that binds a SearchModel's thirteen columns and one shared DELETE statement, and each
 * DAO method runs its statement inside its own transaction on the database it was given.
 */
package com.calrara.room;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calrara.ui.listingsearches.property.advance.SearchModel;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchModelDao_Impl implements SearchModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchModel> __insertionAdapterOfSearchModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchModelDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchModel = new EntityInsertionAdapter<SearchModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, so the key column gets a value from SQLite
        // instead of 0; OR IGNORE drops a row whose key already exists without raising an error.
        return "INSERT OR IGNORE INTO `SearchModel` (`id`,`category`,`type`,`subtype`,`city`,`area`,`sizetype`,`minsize`,`maxsize`,`minprice`,`maxprice`,`beds`,`baths`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchModel value) {
        stmt.bindLong(1, value.getId());
        // Null strings go through bindNull, because bindString does not accept null.
        if (value.getCategory() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategory());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getSubtype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubtype());
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getArea() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArea());
        }
        if (value.getSizetype() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSizetype());
        }
        // These six values are bound with bindLong and have no null branch, so each one is stored
        // as an integer, 0 included.
        stmt.bindLong(8, value.getMinsize());
        stmt.bindLong(9, value.getMaxsize());
        stmt.bindLong(10, value.getMinprice());
        stmt.bindLong(11, value.getMaxprice());
        stmt.bindLong(12, value.getBeds());
        stmt.bindLong(13, value.getBaths());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SearchModel";
        return _query;
      }
    };
  }

  @Override
  public void addSearch(final SearchModel search) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchModel.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so the shared statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // The list is empty because none of these columns use a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
