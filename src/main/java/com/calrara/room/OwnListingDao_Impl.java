/*
 * Keeps agent listings in the AgentOwnListingModel table of a Room database and turns rows back
 * into AgentOwnListingModel objects. There are four write paths: insert one listing, set a
 * thumbnail by listingId, delete by listingId, and delete every row. Each write runs in its own
 * transaction on __db, and the three fixed write statements are compiled once and then lent out
 * through acquire and release. Each read takes a pooled query, copies every column of a row into a
 * new model by its setters, and closes the cursor and returns the query in finally. The images and
 * floorPlans lists are stored as single strings, encoded on insert and decoded on read by two
 * converter fields that every call on this instance shares.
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

import com.calrara.ui.agent.AgentOwnListingModel;
import com.calrara.ui.agent.FloorPlanListConverter;
import com.calrara.ui.agent.ImagesListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OwnListingDao over one RoomDatabase. Besides the converters, its only state is the
 * statement objects built in the constructor, so calls share nothing but those statements and the
 * database they run on.
 */
public final class OwnListingDao_Impl implements OwnListingDao {
  /**
   * One converter instance lives with this DAO and serves every insert and every read. The string
   * it produces for images on insert is the same string toOptionValuesList must turn back into a
   * list on read.
   */
  private final ImagesListConverter imagesListConverter = new ImagesListConverter();

  /**
   * Plays the same role for floorPlans. It encodes that list into bind slot 50 on insert and
   * decodes the floorPlans column in each read method.
   */
  private final FloorPlanListConverter floorPlanListConverter = new FloorPlanListConverter();

  /**
   * Every statement, transaction and cursor in this class runs against this one database; the
   * class opens no other connection.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the binding logic for a whole listing. addListing is its only user
   * here, and each insert call acquires and releases its own statement through it.
   */
  private final EntityInsertionAdapter<AgentOwnListingModel> __insertionAdapterOfAgentOwnListingModel;

  /**
   * Compiled from the UPDATE text below the first time it is acquired and reused after that.
   * update releases it in finally so the next caller gets the cached statement rather than a newly
   * compiled one.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Used only by deleteSomeList. Its single bind slot takes the listingId to match.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSomeList;

  /**
   * Takes no parameters. ClearDb acquires it, runs it once and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearDb;

  /**
   * Only stores the database and defines the statement objects; nothing is compiled or run here.
   * Each createQuery is called later, when its statement is first acquired, so building this DAO
   * does not touch the database file.
   */
  public OwnListingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the insert SQL with bind. The placeholder positions in bind must
    // follow the column list in createQuery one for one.
    this.__insertionAdapterOfAgentOwnListingModel = new EntityInsertionAdapter<AgentOwnListingModel>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that breaks a primary key or unique constraint is skipped without
        // an error, so inserting a duplicate leaves the stored row as it was. nullif(?, 0) stores
        // NULL when draftid is 0 and the number itself otherwise, so 0 becomes NULL and 12 stays
        // 12. If draftid is the table's INTEGER PRIMARY KEY, that NULL makes SQLite choose a fresh
        // rowid. There are 50 placeholders, one per listed column.
        return "INSERT OR IGNORE INTO `AgentOwnListingModel` (`draftid`,`id`,`userId`,`listingId`,`cleanUrlSlug`,`listingTitle`,`listingType`,`propertyType`,`propertySubType`,`bedrooms`,`washrooms`,`address`,`addressShow`,`area`,`city`,`phone`,`phone2`,`propertySize`,`sizeUnit`,`price`,`propertyDesc`,`parkingSpace`,`builtYear`,`totalFloors`,`securityAmount`,`maintenanceCharges`,`utilities`,`features`,`createdAt`,`status`,`viewCounter`,`thumbnail`,`expiryTime`,`adminView`,`rankType`,`highlighterUsed`,`refreshUsed`,`dealType`,`rentalStatus`,`rentalVacantOn`,`country`,`rejectedReason`,`videoLink`,`rentalIncome`,`ranktypeExpiry`,`highlighterExpiry`,`addressLongitude`,`addressLatitude`,`images`,`floorPlans`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AgentOwnListingModel value) {
        // draftid has no null branch and goes to bindLong as a number. The nullif in the SQL is
        // what turns the default 0 into NULL.
        stmt.bindLong(1, value.getDraftid());
        // id fills slot 2. Slots 3 through 48 repeat this same null-or-string pattern, one getter
        // per column in list order.
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // listingId is the value that update and deleteSomeList match on. A listing stored with
        // NULL here can't be reached by either of them, because `= NULL` never matches in SQL.
        if (value.getListingId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getListingId());
        }
        if (value.getCleanUrlSlug() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCleanUrlSlug());
        }
        if (value.getListingTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getListingTitle());
        }
        if (value.getListingType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getListingType());
        }
        if (value.getPropertyType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPropertyType());
        }
        if (value.getPropertySubType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPropertySubType());
        }
        if (value.getBedrooms() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBedrooms());
        }
        if (value.getWashrooms() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWashrooms());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress());
        }
        if (value.getAddressShow() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getAddressShow());
        }
        if (value.getArea() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getArea());
        }
        if (value.getCity() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCity());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPhone());
        }
        if (value.getPhone2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPhone2());
        }
        if (value.getPropertySize() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getPropertySize());
        }
        if (value.getSizeUnit() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSizeUnit());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPrice());
        }
        if (value.getPropertyDesc() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPropertyDesc());
        }
        if (value.getParkingSpace() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getParkingSpace());
        }
        if (value.getBuiltYear() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBuiltYear());
        }
        if (value.getTotalFloors() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getTotalFloors());
        }
        if (value.getSecurityAmount() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getSecurityAmount());
        }
        if (value.getMaintenanceCharges() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMaintenanceCharges());
        }
        if (value.getUtilities() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUtilities());
        }
        if (value.getFeatures() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getFeatures());
        }
        // createdAt is bound as plain text like every other field. No date parsing or formatting
        // happens on the way into the table.
        if (value.getCreatedAt() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getCreatedAt());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getStatus());
        }
        // viewCounter is kept as a string, so reading it back gives text, and any numeric use is
        // up to the caller.
        if (value.getViewCounter() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getViewCounter());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getThumbnail());
        }
        if (value.getExpiryTime() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getExpiryTime());
        }
        if (value.getAdminView() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getAdminView());
        }
        if (value.getRankType() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getRankType());
        }
        if (value.getHighlighterUsed() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getHighlighterUsed());
        }
        if (value.getRefreshUsed() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getRefreshUsed());
        }
        if (value.getDealType() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getDealType());
        }
        if (value.getRentalStatus() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRentalStatus());
        }
        if (value.getRentalVacantOn() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getRentalVacantOn());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCountry());
        }
        if (value.getRejectedReason() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRejectedReason());
        }
        if (value.getVideoLink() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getVideoLink());
        }
        if (value.getRentalIncome() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getRentalIncome());
        }
        if (value.getRanktypeExpiry() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getRanktypeExpiry());
        }
        if (value.getHighlighterExpiry() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getHighlighterExpiry());
        }
        // Coordinates are stored as whatever strings the model holds; nothing here checks or
        // converts them into numbers.
        if (value.getAddressLongitude() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getAddressLongitude());
        }
        if (value.getAddressLatitude() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getAddressLatitude());
        }
        // The images list becomes one string through the converter. If the converter returns null,
        // slot 49 is bound as NULL. The read methods hand that stored string, or null, back to
        // toOptionValuesList.
        final String _tmp = imagesListConverter.fromOptionValuesList(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, _tmp);
        }
        // floorPlans takes slot 50, the last placeholder, which closes the 50 columns listed in
        // the insert SQL.
        final String _tmp_1 = floorPlanListConverter.fromOptionValuesList(value.getFloorPlans());
        if (_tmp_1 == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, _tmp_1);
        }
      }
    };
    // Sets the thumbnail of every row whose listingId equals the second argument. Slot 1 is the
    // new thumbnail and slot 2 is the listingId.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AgentOwnListingModel SET thumbnail= ? WHERE listingId = ?";
        return _query;
      }
    };
    // Removes each row whose listingId equals the single argument. Rows sharing that listingId are
    // all removed, not just the first.
    this.__preparedStmtOfDeleteSomeList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AgentOwnListingModel Where listingId = ? ";
        return _query;
      }
    };
    // No WHERE clause, so it removes all rows while the table and its columns stay in place.
    this.__preparedStmtOfClearDb = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AgentOwnListingModel";
        return _query;
      }
    };
  }

  /**
   * Inserts one listing inside a transaction. The order is: check the calling context, begin,
   * insert, mark success, then end in finally. If insert throws, the mark is skipped and
   * endTransaction rolls the insert back.
   */
  @Override
  public void addListing(final AgentOwnListingModel allData) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    // The same check opens each method here, before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds allData with the bind method above and runs the INSERT OR IGNORE. A
      // conflicting row is silently dropped, and because addListing returns nothing, the caller
      // cannot tell the difference.
      __insertionAdapterOfAgentOwnListingModel.insert(allData);
      __db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful ran first; otherwise every change made since
      // beginTransaction is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows had their thumbnail set. If two rows share listingId "L1", update("x",
   * "L1") returns 2. If no row matches, or id is null, it returns 0.
   */
  @Override
  public int update(final String thumb, final String id) {
    __db.assertNotSuspendingTransaction();
    // Lends out the shared compiled statement. Its old bindings are replaced below before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // A null thumb binds NULL, which clears the thumbnail column of the matching rows rather than
    // leaving it unchanged.
    if (thumb == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, thumb);
    }
    _argIndex = 2;
    // A null id binds NULL, and `listingId = NULL` is never true, so no row changes and the result
    // is 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The transaction starts only after binding, because binding touches the statement object and
    // not the database.
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of rows the UPDATE changed; that count becomes the
      // method's return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returned to the shared statement after the transaction ends, on success and on exception
      // alike, so the next update can reuse it.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  /**
   * Deletes every row whose listingId equals listingid, duplicates included. The deleted-row count
   * is discarded, so the caller can't tell whether anything matched. A null argument binds NULL
   * and deletes nothing.
   */
  @Override
  public void deleteSomeList(final String listingid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSomeList.acquire();
    int _argIndex = 1;
    if (listingid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, listingid);
    }
    // The delete runs in its own transaction and is rolled back if executeUpdateDelete throws
    // before the success mark.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, the same as in update, so a failed delete does not keep this
      // statement checked out.
      __preparedStmtOfDeleteSomeList.release(_stmt);
    }
  }

  /**
   * Empties the table in one statement inside a transaction. Nothing is bound, so the statement
   * can run straight after acquire.
   */
  @Override
  public void ClearDb() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearDb.acquire();
    __db.beginTransaction();
    try {
      // Removes all rows. The number removed is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearDb.release(_stmt);
    }
  }

  /**
   * Returns one listing, or null when the table is empty. LIMIT 1 has no ORDER BY, so SQLite
   * decides which row comes back when there are several.
   */
  @Override
  public AgentOwnListingModel getSingleListing() {
    final String _sql = "SELECT * FROM AgentOwnListingModel LIMIT 1";
    // Takes a pooled query object with zero argument slots. It must be given back with release,
    // which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no copying and no cancellation signal, so the cursor reads straight from
    // the database until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name in the SELECT * result, so the table's physical column order
      // does not matter. getColumnIndexOrThrow throws IllegalArgumentException when a name is
      // missing, so a table lacking any of these 50 columns fails the call before any row is
      // mapped.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Declared final and assigned on exactly one branch below, so the method returns either a
      // fully filled model or null.
      final AgentOwnListingModel _result;
      // moveToFirst is false for an empty cursor. That leads to the null return, which callers
      // must check before use.
      if(_cursor.moveToFirst()) {
        _result = new AgentOwnListingModel();
        // draftid is the only column read as a number; every other column is read with getString,
        // which yields null for a NULL value.
        _result.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _result.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _result.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        _result.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _result.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _result.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _result.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _result.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _result.setArea(_cursor.getString(_cursorIndexOfArea));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _result.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _result.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _result.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _result.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _result.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _result.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _result.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _result.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _result.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _result.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _result.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _result.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        _result.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _result.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _result.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _result.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _result.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _result.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _result.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _result.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _result.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _result.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _result.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _result.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        // Reads the stored images string, which is null if slot 49 was bound as NULL on insert.
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // Decoding is left entirely to the converter, including what it returns for a null input.
        _result.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        // floorPlans is decoded by its own converter, in the same way as images.
        _result.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both steps run even when mapping
      // throws, so neither the cursor nor the pooled query is left held.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row in the order the cursor yields them, with no ORDER BY. An empty table gives
   * an empty list, never null.
   */
  @Override
  public List<AgentOwnListingModel> getAllListings() {
    final String _sql = "SELECT * FROM AgentOwnListingModel";
    // The query has no parameters, so the pooled object is taken with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The 50 column positions are looked up once before the loop and reused for every row,
      // instead of being searched for by name on each row.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Sized to the cursor's row count so the list does not grow while rows are added.
      final List<AgentOwnListingModel> _result = new ArrayList<AgentOwnListingModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final AgentOwnListingModel _item;
        // Each row gets its own new model, so no two list items share a model object.
        _item = new AgentOwnListingModel();
        _item.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _item.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _item.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        _item.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _item.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _item.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _item.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _item.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _item.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _item.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _item.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _item.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _item.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _item.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _item.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _item.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _item.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _item.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _item.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        _item.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _item.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _item.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _item.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _item.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _item.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _item.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _item.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _item.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _item.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _item.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _item.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // The decoded images list is set on this row's model before the floorPlans list is
        // decoded.
        _item.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        _item.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
        // Items are added in cursor order, so list position i holds the (i+1)th row the query
        // returned.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs after the list is built, or after a failure part-way through. On a failure, any
      // partly built list is discarded and the exception propagates.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose listingType and status both match their patterns under SQL LIKE. By default
   * in SQLite, LIKE ignores case for ASCII letters, so "rent" matches "Rent" and "RENT", and a
   * caller may pass % or _ as wildcards: "%rent%" matches "For Rent". A null argument binds NULL,
   * which makes LIKE false for every row, so the list comes back empty.
   */
  @Override
  public List<AgentOwnListingModel> getListingByCategories(final String type, final String status) {
    // Both conditions are joined with AND, so a row must match the type pattern and the status
    // pattern together.
    final String _sql = "SELECT * FROM AgentOwnListingModel  Where  listingType Like ? And status Like ?";
    // Two argument slots, filled in the order the ? marks appear: listingType first, then status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // type fills slot 1. A null type leaves no row able to match.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // The slot index is set explicitly before the second bind, so status always goes to slot 2,
    // whatever happened on the first branch.
    _argIndex = 2;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    // The bound query runs here. Bindings made above stay on the pooled object until release
    // clears them in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 50 name lookups as in getAllListings. A missing column throws before any row is
      // read.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Presized to the number of rows that passed both LIKE filters.
      final List<AgentOwnListingModel> _result = new ArrayList<AgentOwnListingModel>(_cursor.getCount());
      // Only rows that matched both patterns reach this loop; each one becomes one list item.
      while(_cursor.moveToNext()) {
        final AgentOwnListingModel _item;
        _item = new AgentOwnListingModel();
        _item.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _item.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _item.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        // The stored listingType is copied as it is, so an item may hold "Rent" even when the
        // caller passed "rent".
        _item.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _item.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _item.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _item.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _item.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _item.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _item.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _item.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _item.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _item.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _item.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _item.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _item.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _item.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _item.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _item.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        _item.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _item.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _item.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _item.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _item.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _item.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _item.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _item.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _item.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _item.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _item.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _item.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        _item.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
        // Each mapped row is appended, so the list keeps the cursor's order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returning the pooled query also drops the two string bindings it held.
      _statement.release();
    }
  }

  /**
   * Filters on listingType alone, using the same LIKE rules as getListingByCategories: ASCII case
   * is ignored by default, % and _ act as wildcards, and a null type returns an empty list.
   */
  @Override
  public List<AgentOwnListingModel> getListingByCategoriesByType(final String type) {
    final String _sql = "SELECT * FROM AgentOwnListingModel  Where  listingType Like ? ";
    // One argument slot, for the listingType pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null type binds NULL; `listingType LIKE NULL` is never true, so the result is empty.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor holds only rows whose listingType matches the pattern.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Name lookups happen once per call, and each throws if its column is missing from the
      // result.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Presized to the count of matching rows.
      final List<AgentOwnListingModel> _result = new ArrayList<AgentOwnListingModel>(_cursor.getCount());
      // Each matching row is mapped into its own new model.
      while(_cursor.moveToNext()) {
        final AgentOwnListingModel _item;
        _item = new AgentOwnListingModel();
        _item.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _item.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _item.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        // The stored listingType, which may differ in case from the pattern, is what the item
        // carries.
        _item.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _item.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _item.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _item.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _item.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _item.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _item.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _item.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _item.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _item.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _item.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _item.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _item.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _item.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _item.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _item.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        _item.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _item.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _item.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _item.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _item.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _item.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _item.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _item.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _item.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _item.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _item.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _item.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        _item.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
        // Added in cursor order; no sorting happens in this method.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query, with its single binding, goes back after the cursor is closed.
      _statement.release();
    }
  }

  /**
   * Returns rows whose rankType matches the pattern under LIKE. For example, "top" would also
   * match "TOP", and "%top%" would match any rankType containing those letters in any ASCII case.
   * A null rankType yields an empty list.
   */
  @Override
  public List<AgentOwnListingModel> getListingByRank(final String rankType) {
    final String _sql = "SELECT * FROM AgentOwnListingModel  Where  rankType Like ? ";
    // One slot, holding the rankType pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null rankType binds NULL, so no row matches.
    if (rankType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rankType);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the filtered query; the cursor covers only matching rows.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name here as in the other reads, so each mapping line
      // below depends on these names matching the table.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Presized to the matching row count.
      final List<AgentOwnListingModel> _result = new ArrayList<AgentOwnListingModel>(_cursor.getCount());
      // Walks the matching rows once, from first to last.
      while(_cursor.moveToNext()) {
        final AgentOwnListingModel _item;
        _item = new AgentOwnListingModel();
        _item.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _item.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _item.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        _item.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _item.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _item.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _item.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _item.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _item.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _item.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _item.setArea(_cursor.getString(_cursorIndexOfArea));
        _item.setCity(_cursor.getString(_cursorIndexOfCity));
        _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _item.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _item.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _item.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _item.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _item.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _item.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _item.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _item.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _item.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _item.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _item.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _item.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _item.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _item.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _item.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        // rankType is read back as the stored string rather than as the pattern that selected the
        // row.
        _item.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _item.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _item.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _item.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _item.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _item.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _item.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _item.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _item.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _item.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _item.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _item.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _item.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _item.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        _item.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
        // Appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after close, on every path out of the method.
      _statement.release();
    }
  }

  /**
   * Returns the first row of an unfiltered query, or null when the table is empty. The result has
   * the same shape as getSingleListing, but with no LIMIT the cursor spans the whole table even
   * though only its first row is read.
   */
  @Override
  public AgentOwnListingModel AgentListingData() {
    final String _sql = "select * from AgentOwnListingModel";
    // Zero argument slots, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Opens a cursor over every row. Only the first row is read below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 50 columns are looked up even though at most one row will be mapped; a missing column
      // still throws here.
      final int _cursorIndexOfDraftid = CursorUtil.getColumnIndexOrThrow(_cursor, "draftid");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfListingId = CursorUtil.getColumnIndexOrThrow(_cursor, "listingId");
      final int _cursorIndexOfCleanUrlSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanUrlSlug");
      final int _cursorIndexOfListingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "listingTitle");
      final int _cursorIndexOfListingType = CursorUtil.getColumnIndexOrThrow(_cursor, "listingType");
      final int _cursorIndexOfPropertyType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyType");
      final int _cursorIndexOfPropertySubType = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySubType");
      final int _cursorIndexOfBedrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "bedrooms");
      final int _cursorIndexOfWashrooms = CursorUtil.getColumnIndexOrThrow(_cursor, "washrooms");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfAddressShow = CursorUtil.getColumnIndexOrThrow(_cursor, "addressShow");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfPhone2 = CursorUtil.getColumnIndexOrThrow(_cursor, "phone2");
      final int _cursorIndexOfPropertySize = CursorUtil.getColumnIndexOrThrow(_cursor, "propertySize");
      final int _cursorIndexOfSizeUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeUnit");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPropertyDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "propertyDesc");
      final int _cursorIndexOfParkingSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingSpace");
      final int _cursorIndexOfBuiltYear = CursorUtil.getColumnIndexOrThrow(_cursor, "builtYear");
      final int _cursorIndexOfTotalFloors = CursorUtil.getColumnIndexOrThrow(_cursor, "totalFloors");
      final int _cursorIndexOfSecurityAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "securityAmount");
      final int _cursorIndexOfMaintenanceCharges = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceCharges");
      final int _cursorIndexOfUtilities = CursorUtil.getColumnIndexOrThrow(_cursor, "utilities");
      final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfViewCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCounter");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiryTime");
      final int _cursorIndexOfAdminView = CursorUtil.getColumnIndexOrThrow(_cursor, "adminView");
      final int _cursorIndexOfRankType = CursorUtil.getColumnIndexOrThrow(_cursor, "rankType");
      final int _cursorIndexOfHighlighterUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterUsed");
      final int _cursorIndexOfRefreshUsed = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshUsed");
      final int _cursorIndexOfDealType = CursorUtil.getColumnIndexOrThrow(_cursor, "dealType");
      final int _cursorIndexOfRentalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalStatus");
      final int _cursorIndexOfRentalVacantOn = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalVacantOn");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfRejectedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "rejectedReason");
      final int _cursorIndexOfVideoLink = CursorUtil.getColumnIndexOrThrow(_cursor, "videoLink");
      final int _cursorIndexOfRentalIncome = CursorUtil.getColumnIndexOrThrow(_cursor, "rentalIncome");
      final int _cursorIndexOfRanktypeExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "ranktypeExpiry");
      final int _cursorIndexOfHighlighterExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "highlighterExpiry");
      final int _cursorIndexOfAddressLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLongitude");
      final int _cursorIndexOfAddressLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLatitude");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfFloorPlans = CursorUtil.getColumnIndexOrThrow(_cursor, "floorPlans");
      // Assigned once below, either to a filled model or to null.
      final AgentOwnListingModel _result;
      // moveToFirst decides the result: an empty table gives null, and otherwise the first row the
      // cursor yields is mapped and the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new AgentOwnListingModel();
        // draftid is read as an int, while every other column is read as a string.
        _result.setDraftid(_cursor.getInt(_cursorIndexOfDraftid));
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setListingId(_cursor.getString(_cursorIndexOfListingId));
        _result.setCleanUrlSlug(_cursor.getString(_cursorIndexOfCleanUrlSlug));
        _result.setListingTitle(_cursor.getString(_cursorIndexOfListingTitle));
        _result.setListingType(_cursor.getString(_cursorIndexOfListingType));
        _result.setPropertyType(_cursor.getString(_cursorIndexOfPropertyType));
        _result.setPropertySubType(_cursor.getString(_cursorIndexOfPropertySubType));
        _result.setBedrooms(_cursor.getString(_cursorIndexOfBedrooms));
        _result.setWashrooms(_cursor.getString(_cursorIndexOfWashrooms));
        _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
        _result.setAddressShow(_cursor.getString(_cursorIndexOfAddressShow));
        _result.setArea(_cursor.getString(_cursorIndexOfArea));
        _result.setCity(_cursor.getString(_cursorIndexOfCity));
        _result.setPhone(_cursor.getString(_cursorIndexOfPhone));
        _result.setPhone2(_cursor.getString(_cursorIndexOfPhone2));
        _result.setPropertySize(_cursor.getString(_cursorIndexOfPropertySize));
        _result.setSizeUnit(_cursor.getString(_cursorIndexOfSizeUnit));
        _result.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.setPropertyDesc(_cursor.getString(_cursorIndexOfPropertyDesc));
        _result.setParkingSpace(_cursor.getString(_cursorIndexOfParkingSpace));
        _result.setBuiltYear(_cursor.getString(_cursorIndexOfBuiltYear));
        _result.setTotalFloors(_cursor.getString(_cursorIndexOfTotalFloors));
        _result.setSecurityAmount(_cursor.getString(_cursorIndexOfSecurityAmount));
        _result.setMaintenanceCharges(_cursor.getString(_cursorIndexOfMaintenanceCharges));
        _result.setUtilities(_cursor.getString(_cursorIndexOfUtilities));
        _result.setFeatures(_cursor.getString(_cursorIndexOfFeatures));
        _result.setCreatedAt(_cursor.getString(_cursorIndexOfCreatedAt));
        _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
        _result.setViewCounter(_cursor.getString(_cursorIndexOfViewCounter));
        _result.setThumbnail(_cursor.getString(_cursorIndexOfThumbnail));
        _result.setExpiryTime(_cursor.getString(_cursorIndexOfExpiryTime));
        _result.setAdminView(_cursor.getString(_cursorIndexOfAdminView));
        _result.setRankType(_cursor.getString(_cursorIndexOfRankType));
        _result.setHighlighterUsed(_cursor.getString(_cursorIndexOfHighlighterUsed));
        _result.setRefreshUsed(_cursor.getString(_cursorIndexOfRefreshUsed));
        _result.setDealType(_cursor.getString(_cursorIndexOfDealType));
        _result.setRentalStatus(_cursor.getString(_cursorIndexOfRentalStatus));
        _result.setRentalVacantOn(_cursor.getString(_cursorIndexOfRentalVacantOn));
        _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
        _result.setRejectedReason(_cursor.getString(_cursorIndexOfRejectedReason));
        _result.setVideoLink(_cursor.getString(_cursorIndexOfVideoLink));
        _result.setRentalIncome(_cursor.getString(_cursorIndexOfRentalIncome));
        _result.setRanktypeExpiry(_cursor.getString(_cursorIndexOfRanktypeExpiry));
        _result.setHighlighterExpiry(_cursor.getString(_cursorIndexOfHighlighterExpiry));
        _result.setAddressLongitude(_cursor.getString(_cursorIndexOfAddressLongitude));
        _result.setAddressLatitude(_cursor.getString(_cursorIndexOfAddressLatitude));
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfImages);
        // Decodes images for the single returned model using the shared converter.
        _result.setImages(imagesListConverter.toOptionValuesList(_tmp));
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFloorPlans);
        // Decodes floorPlans the same way, which completes the model before it is returned.
        _result.setFloorPlans(floorPlanListConverter.toOptionValuesList(_tmp_1));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor here also ends access to the unread rows beyond the first.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports the type converters the database must supply to this DAO. It returns an empty list
   * because both converters used here are created directly as fields of this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
