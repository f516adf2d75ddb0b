/*
 * Defines the concrete SQLite database behind six tables. It builds the open helper whose callback
 * creates, drops, validates and opens the schema, registers the same tables with an invalidation
 * tracker, empties them in one transaction, and hands out one lazily built DAO per accessor.
 * Opening starts in createOpenHelper and runs through the RoomOpenHelper delegate: a new file gets
 * createAllTables, and an existing file is checked by onValidateSchema, which compares each
 * expected TableInfo with what is read from disk. When a table is added or renamed, the table
 * lists in createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and
 * clearAllTables must all change together. The seven DAO fields are shared state, guarded by
 * double-checked locking on this instance.
 */
package com.calrara.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calrara.ui.locationonmaps.NearbyLocationDao;
import com.calrara.ui.locationonmaps.NearbyLocationDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database that binds the open helper, the invalidation tracker and the DAO accessors to
 * one instance, and each DAO implementation is constructed with that instance.
 */
@SuppressWarnings("unchecked")
public final class RoomDatabase_Impl extends RoomDatabase {
  /**
   * Cached DAO, built on the first call to ownListingDao(). It is volatile so that the unlocked
   * null check in the accessor sees an instance fully published by another thread. The six fields
   * below follow the same pattern for their own accessors.
   */
  private volatile OwnListingDao _ownListingDao;

  private volatile SearchModelDao _searchModelDao;

  private volatile NotifiedSearchesModelDao _notifiedSearchesModelDao;

  private volatile NotificationModelDao _notificationModelDao;

  private volatile AdminToActiveUserDao _adminToActiveUserDao;

  private volatile AdminPromotionalNotifsDao _adminPromotionalNotifsDao;

  private volatile NearbyLocationDao _nearbyLocationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries the schema version number. The two strings passed after the delegate
    // are the identity values that RoomOpenHelper compares with the row stored in
    // room_master_table. The first one must equal the value written in createAllTables, or opening
    // an existing file fails the identity check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(16) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only draftid is an integer key, and SQLite assigns it on insert. Every other column is
        // nullable TEXT, including price, bedrooms and the coordinates, so SQL ordering on them is
        // textual: '10' sorts before '9'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AgentOwnListingModel` (`draftid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `userId` TEXT, `listingId` TEXT, `cleanUrlSlug` TEXT, `listingTitle` TEXT, `listingType` TEXT, `propertyType` TEXT, `propertySubType` TEXT, `bedrooms` TEXT, `washrooms` TEXT, `address` TEXT, `addressShow` TEXT, `area` TEXT, `city` TEXT, `phone` TEXT, `phone2` TEXT, `propertySize` TEXT, `sizeUnit` TEXT, `price` TEXT, `propertyDesc` TEXT, `parkingSpace` TEXT, `builtYear` TEXT, `totalFloors` TEXT, `securityAmount` TEXT, `maintenanceCharges` TEXT, `utilities` TEXT, `features` TEXT, `createdAt` TEXT, `status` TEXT, `viewCounter` TEXT, `thumbnail` TEXT, `expiryTime` TEXT, `adminView` TEXT, `rankType` TEXT, `highlighterUsed` TEXT, `refreshUsed` TEXT, `dealType` TEXT, `rentalStatus` TEXT, `rentalVacantOn` TEXT, `country` TEXT, `rejectedReason` TEXT, `videoLink` TEXT, `rentalIncome` TEXT, `ranktypeExpiry` TEXT, `highlighterExpiry` TEXT, `addressLongitude` TEXT, `addressLatitude` TEXT, `images` TEXT, `floorPlans` TEXT)");
        // The size, price, bed and bath bounds are INTEGER NOT NULL, so an insert that binds null
        // to any of them violates the constraint. The text filters may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category` TEXT, `type` TEXT, `subtype` TEXT, `city` TEXT, `area` TEXT, `sizetype` TEXT, `minsize` INTEGER NOT NULL, `maxsize` INTEGER NOT NULL, `minprice` INTEGER NOT NULL, `maxprice` INTEGER NOT NULL, `beds` INTEGER NOT NULL, `baths` INTEGER NOT NULL)");
        // agentsListingModels and searchModel are single TEXT columns, so any structured value
        // stored there has to be flattened into one string per row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `agentsListingModels` TEXT, `date` TEXT, `searchModel` TEXT)");
        // The primary key is caller-supplied TEXT with no autoincrement, so two rows with the same
        // notifId collide on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdminToActiveUserModel` (`notifId` TEXT NOT NULL, `userId` TEXT, `notiType` TEXT, `notiTitle` TEXT, `redirectLink` TEXT, `notiSeen` TEXT, `notiRead` TEXT, `emailSent` TEXT, `dated` TEXT, `deletsStatus` TEXT, PRIMARY KEY(`notifId`))");
        // Like the table above, the id is a caller-supplied TEXT key that must be non-null and
        // unique.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AdminPromotionalNotificationModel` (`id` TEXT NOT NULL, `targetEvent` TEXT, `targetUsers` TEXT, `notiIdM` TEXT, `notiTypeM` TEXT, `notiTitleM` TEXT, `redirectLinkM` TEXT, `notiImg` TEXT, `notiDescription` TEXT, `startDate` TEXT, `endDate` TEXT, `dated` TEXT, `multiStatus` TEXT, PRIMARY KEY(`id`))");
        // The table name FullLocationsModelTb differs from the entity class named in the
        // validation message below, and SQL must always use the table name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FullLocationsModelTb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `propertyKey` TEXT, `element_type` TEXT, `childLocationModels` TEXT)");
        // Bookkeeping table that holds the schema identity. It is never listed in the drop, clear
        // or tracker lists, so it survives those operations.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id is the primary key, so INSERT OR REPLACE overwrites a single row rather
        // than adding one on each create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9effe341639b4b4f80db2988544ccd32')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `AgentOwnListingModel`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchModel`");
        _db.execSQL("DROP TABLE IF EXISTS `NotificationModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AdminToActiveUserModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AdminPromotionalNotificationModel`");
        _db.execSQL("DROP TABLE IF EXISTS `FullLocationsModelTb`");
        // mCallbacks is null when no callbacks were registered. The size is read once before the
        // loop, and the loop visits each callback in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // The open connection is stored before the tracker is set up and before any callback runs,
        // so that code reaching the database through this object gets the live connection.
        mDatabase = _db;
        // Prepares change tracking on this connection before user callbacks run, so the tracker is
        // already attached when they start.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers that DBUtil marks as FTS sync triggers before a migration alters
        // tables. This schema declares no FTS tables, so there is normally nothing to remove.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the table's 50 columns. The capacity is only a sizing hint and has
        // no effect on the comparison.
        final HashMap<String, TableInfo.Column> _columnsAgentOwnListingModel = new HashMap<String, TableInfo.Column>(50);
        // notNull is true and the key position is 1, matching INTEGER PRIMARY KEY AUTOINCREMENT
        // NOT NULL in the CREATE statement. Changing one side without the other fails validation.
        _columnsAgentOwnListingModel.put("draftid", new TableInfo.Column("draftid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("listingId", new TableInfo.Column("listingId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("cleanUrlSlug", new TableInfo.Column("cleanUrlSlug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("listingTitle", new TableInfo.Column("listingTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("listingType", new TableInfo.Column("listingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("propertyType", new TableInfo.Column("propertyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("propertySubType", new TableInfo.Column("propertySubType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("bedrooms", new TableInfo.Column("bedrooms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("washrooms", new TableInfo.Column("washrooms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("addressShow", new TableInfo.Column("addressShow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("phone2", new TableInfo.Column("phone2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("propertySize", new TableInfo.Column("propertySize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("sizeUnit", new TableInfo.Column("sizeUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("propertyDesc", new TableInfo.Column("propertyDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("parkingSpace", new TableInfo.Column("parkingSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("builtYear", new TableInfo.Column("builtYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("totalFloors", new TableInfo.Column("totalFloors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("securityAmount", new TableInfo.Column("securityAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("maintenanceCharges", new TableInfo.Column("maintenanceCharges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("utilities", new TableInfo.Column("utilities", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("createdAt", new TableInfo.Column("createdAt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("viewCounter", new TableInfo.Column("viewCounter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("expiryTime", new TableInfo.Column("expiryTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("adminView", new TableInfo.Column("adminView", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("rankType", new TableInfo.Column("rankType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("highlighterUsed", new TableInfo.Column("highlighterUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("refreshUsed", new TableInfo.Column("refreshUsed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("dealType", new TableInfo.Column("dealType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("rentalStatus", new TableInfo.Column("rentalStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("rentalVacantOn", new TableInfo.Column("rentalVacantOn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("rejectedReason", new TableInfo.Column("rejectedReason", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("videoLink", new TableInfo.Column("videoLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("rentalIncome", new TableInfo.Column("rentalIncome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("ranktypeExpiry", new TableInfo.Column("ranktypeExpiry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("highlighterExpiry", new TableInfo.Column("highlighterExpiry", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("addressLongitude", new TableInfo.Column("addressLongitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("addressLatitude", new TableInfo.Column("addressLatitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAgentOwnListingModel.put("floorPlans", new TableInfo.Column("floorPlans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that this table has neither foreign keys nor indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAgentOwnListingModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAgentOwnListingModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAgentOwnListingModel = new TableInfo("AgentOwnListingModel", _columnsAgentOwnListingModel, _foreignKeysAgentOwnListingModel, _indicesAgentOwnListingModel);
        // Reads the actual column layout from the open file. A table missing from the file reads
        // back with no columns and so fails the comparison.
        final TableInfo _existingAgentOwnListingModel = TableInfo.read(_db, "AgentOwnListingModel");
        if (! _infoAgentOwnListingModel.equals(_existingAgentOwnListingModel)) {
          // A false result makes RoomOpenHelper raise an exception carrying this text. The text
          // names the table and entity, then lists expected and found layouts so the differing
          // column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "AgentOwnListingModel(com.calrara.ui.agent.AgentOwnListingModel).\n"
                  + " Expected:\n" + _infoAgentOwnListingModel + "\n"
                  + " Found:\n" + _existingAgentOwnListingModel);
        }
        // The 13 SearchModel columns are checked next. The six integer bounds carry notNull true
        // to mirror their NOT NULL in the DDL, so a file where one of them allows null is
        // rejected.
        final HashMap<String, TableInfo.Column> _columnsSearchModel = new HashMap<String, TableInfo.Column>(13);
        _columnsSearchModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("sizetype", new TableInfo.Column("sizetype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("minsize", new TableInfo.Column("minsize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("maxsize", new TableInfo.Column("maxsize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("minprice", new TableInfo.Column("minprice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("maxprice", new TableInfo.Column("maxprice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("beds", new TableInfo.Column("beds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchModel.put("baths", new TableInfo.Column("baths", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchModel = new TableInfo("SearchModel", _columnsSearchModel, _foreignKeysSearchModel, _indicesSearchModel);
        final TableInfo _existingSearchModel = TableInfo.read(_db, "SearchModel");
        if (! _infoSearchModel.equals(_existingSearchModel)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchModel(com.calrara.ui.listingsearches.property.advance.SearchModel).\n"
                  + " Expected:\n" + _infoSearchModel + "\n"
                  + " Found:\n" + _existingSearchModel);
        }
        // NotificationModel has five columns, and only the autoincrement id is non-null.
        final HashMap<String, TableInfo.Column> _columnsNotificationModel = new HashMap<String, TableInfo.Column>(5);
        _columnsNotificationModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("agentsListingModels", new TableInfo.Column("agentsListingModels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationModel.put("searchModel", new TableInfo.Column("searchModel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationModel = new TableInfo("NotificationModel", _columnsNotificationModel, _foreignKeysNotificationModel, _indicesNotificationModel);
        final TableInfo _existingNotificationModel = TableInfo.read(_db, "NotificationModel");
        if (! _infoNotificationModel.equals(_existingNotificationModel)) {
          return new RoomOpenHelper.ValidationResult(false, "NotificationModel(com.calrara.ui.getnotification.NotificationModel).\n"
                  + " Expected:\n" + _infoNotificationModel + "\n"
                  + " Found:\n" + _existingNotificationModel);
        }
        // The key here is TEXT with position 1 and notNull true, unlike the integer keys of the
        // tables before it.
        final HashMap<String, TableInfo.Column> _columnsAdminToActiveUserModel = new HashMap<String, TableInfo.Column>(10);
        _columnsAdminToActiveUserModel.put("notifId", new TableInfo.Column("notifId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("notiType", new TableInfo.Column("notiType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("notiTitle", new TableInfo.Column("notiTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("redirectLink", new TableInfo.Column("redirectLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("notiSeen", new TableInfo.Column("notiSeen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("notiRead", new TableInfo.Column("notiRead", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("emailSent", new TableInfo.Column("emailSent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("dated", new TableInfo.Column("dated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminToActiveUserModel.put("deletsStatus", new TableInfo.Column("deletsStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdminToActiveUserModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdminToActiveUserModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdminToActiveUserModel = new TableInfo("AdminToActiveUserModel", _columnsAdminToActiveUserModel, _foreignKeysAdminToActiveUserModel, _indicesAdminToActiveUserModel);
        final TableInfo _existingAdminToActiveUserModel = TableInfo.read(_db, "AdminToActiveUserModel");
        if (! _infoAdminToActiveUserModel.equals(_existingAdminToActiveUserModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AdminToActiveUserModel(com.calrara.ui.getnotification.AdminToActiveUserModel).\n"
                  + " Expected:\n" + _infoAdminToActiveUserModel + "\n"
                  + " Found:\n" + _existingAdminToActiveUserModel);
        }
        // Checked the same way as the table above, with id as a non-null TEXT key and the other
        // twelve columns nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAdminPromotionalNotificationModel = new HashMap<String, TableInfo.Column>(13);
        _columnsAdminPromotionalNotificationModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("targetEvent", new TableInfo.Column("targetEvent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("targetUsers", new TableInfo.Column("targetUsers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("notiIdM", new TableInfo.Column("notiIdM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("notiTypeM", new TableInfo.Column("notiTypeM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("notiTitleM", new TableInfo.Column("notiTitleM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("redirectLinkM", new TableInfo.Column("redirectLinkM", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("notiImg", new TableInfo.Column("notiImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("notiDescription", new TableInfo.Column("notiDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("dated", new TableInfo.Column("dated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdminPromotionalNotificationModel.put("multiStatus", new TableInfo.Column("multiStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdminPromotionalNotificationModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdminPromotionalNotificationModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdminPromotionalNotificationModel = new TableInfo("AdminPromotionalNotificationModel", _columnsAdminPromotionalNotificationModel, _foreignKeysAdminPromotionalNotificationModel, _indicesAdminPromotionalNotificationModel);
        final TableInfo _existingAdminPromotionalNotificationModel = TableInfo.read(_db, "AdminPromotionalNotificationModel");
        if (! _infoAdminPromotionalNotificationModel.equals(_existingAdminPromotionalNotificationModel)) {
          return new RoomOpenHelper.ValidationResult(false, "AdminPromotionalNotificationModel(com.calrara.ui.getnotification.AdminPromotionalNotificationModel).\n"
                  + " Expected:\n" + _infoAdminPromotionalNotificationModel + "\n"
                  + " Found:\n" + _existingAdminPromotionalNotificationModel);
        }
        // The expected layout is read under the table name FullLocationsModelTb, and the entity
        // class named in the message differs from that name.
        final HashMap<String, TableInfo.Column> _columnsFullLocationsModelTb = new HashMap<String, TableInfo.Column>(4);
        _columnsFullLocationsModelTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullLocationsModelTb.put("propertyKey", new TableInfo.Column("propertyKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullLocationsModelTb.put("element_type", new TableInfo.Column("element_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullLocationsModelTb.put("childLocationModels", new TableInfo.Column("childLocationModels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFullLocationsModelTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFullLocationsModelTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFullLocationsModelTb = new TableInfo("FullLocationsModelTb", _columnsFullLocationsModelTb, _foreignKeysFullLocationsModelTb, _indicesFullLocationsModelTb);
        final TableInfo _existingFullLocationsModelTb = TableInfo.read(_db, "FullLocationsModelTb");
        if (! _infoFullLocationsModelTb.equals(_existingFullLocationsModelTb)) {
          return new RoomOpenHelper.ValidationResult(false, "FullLocationsModelTb(com.calrara.ui.locationonmaps.FullLocationsModel).\n"
                  + " Expected:\n" + _infoFullLocationsModelTb + "\n"
                  + " Found:\n" + _existingFullLocationsModelTb);
        }
        // Reached only when all six tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "9effe341639b4b4f80db2988544ccd32", "8334cf7e66c584ac69b9cfa7332a1b96");
    // The helper is configured from the caller's context and database name. A null name gives an
    // in-memory database under SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the underlying SQLite helper implementation is
    // chosen by the caller. The returned helper opens the file lazily and drives the callback
    // above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AgentOwnListingModel","SearchModel","NotificationModel","AdminToActiveUserModel","AdminPromotionalNotificationModel","FullLocationsModelTb");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls every delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `AgentOwnListingModel`");
      _db.execSQL("DELETE FROM `SearchModel`");
      _db.execSQL("DELETE FROM `NotificationModel`");
      _db.execSQL("DELETE FROM `AdminToActiveUserModel`");
      _db.execSQL("DELETE FROM `AdminPromotionalNotificationModel`");
      _db.execSQL("DELETE FROM `FullLocationsModelTb`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file. The returned cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. The space is therefore compacted only when
      // this call was not nested in an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(OwnListingDao.class, OwnListingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchModelDao.class, SearchModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotifiedSearchesModelDao.class, NotifiedSearchesModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NotificationModelDao.class, NotificationModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdminToActiveUserDao.class, AdminToActiveUserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AdminPromotionalNotifsDao.class, AdminPromotionalNotifsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NearbyLocationDao.class, NearbyLocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public OwnListingDao ownListingDao() {
    if (_ownListingDao != null) {
      return _ownListingDao;
    } else {
      synchronized(this) {
        if(_ownListingDao == null) {
          _ownListingDao = new OwnListingDao_Impl(this);
        }
        return _ownListingDao;
      }
    }
  }

  @Override
  public SearchModelDao searchModelDao() {
    if (_searchModelDao != null) {
      return _searchModelDao;
    } else {
      synchronized(this) {
        if(_searchModelDao == null) {
          _searchModelDao = new SearchModelDao_Impl(this);
        }
        return _searchModelDao;
      }
    }
  }

  @Override
  public NotifiedSearchesModelDao notifiedSearchesModelDao() {
    if (_notifiedSearchesModelDao != null) {
      return _notifiedSearchesModelDao;
    } else {
      synchronized(this) {
        if(_notifiedSearchesModelDao == null) {
          _notifiedSearchesModelDao = new NotifiedSearchesModelDao_Impl(this);
        }
        return _notifiedSearchesModelDao;
      }
    }
  }

  @Override
  public NotificationModelDao notificationModelDao() {
    if (_notificationModelDao != null) {
      return _notificationModelDao;
    } else {
      synchronized(this) {
        if(_notificationModelDao == null) {
          _notificationModelDao = new NotificationModelDao_Impl(this);
        }
        return _notificationModelDao;
      }
    }
  }

  @Override
  public AdminToActiveUserDao adminToActiveUserDao() {
    if (_adminToActiveUserDao != null) {
      return _adminToActiveUserDao;
    } else {
      synchronized(this) {
        if(_adminToActiveUserDao == null) {
          _adminToActiveUserDao = new AdminToActiveUserDao_Impl(this);
        }
        return _adminToActiveUserDao;
      }
    }
  }

  @Override
  public AdminPromotionalNotifsDao promotionalNotifsDao() {
    if (_adminPromotionalNotifsDao != null) {
      return _adminPromotionalNotifsDao;
    } else {
      synchronized(this) {
        if(_adminPromotionalNotifsDao == null) {
          _adminPromotionalNotifsDao = new AdminPromotionalNotifsDao_Impl(this);
        }
        return _adminPromotionalNotifsDao;
      }
    }
  }

  @Override
  public NearbyLocationDao nearbyLocationDao() {
    if (_nearbyLocationDao != null) {
      return _nearbyLocationDao;
    } else {
      synchronized(this) {
        if(_nearbyLocationDao == null) {
          _nearbyLocationDao = new NearbyLocationDao_Impl(this);
        }
        return _nearbyLocationDao;
      }
    }
  }
}
