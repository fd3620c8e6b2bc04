/*
 * Builds the SQLite schema for AppDatabase from one table description, opens it through Room's
 * RoomOpenHelper, and checks on each open that the tables on disk match that description. TABLES
 * feeds createSql for creation, expected for validation, and the loops that drop and clear tables,
 * so a column added there changes all of them together. Room calls createOpenHelper,
 * createInvalidationTracker and getRequiredTypeConverters while the database is built, and getDAO
 * then hands out a single DAO_Impl bound to this instance.
 */
package ma.safe.newsplay2.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the shape room-compiler generates for AppDatabase (no annotation processor runs).
 * The tables carry every column that DAO_Impl's SQL, adapters and cursor reads name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into room_master_table when the tables are created, and given to RoomOpenHelper as
  // both the current and the legacy hash. RoomOpenHelper compares it with the stored value on each
  // open, and a database created under a different value fails to open.
  private static final String IDENTITY_HASH = "4e1f0c2b9a7d4c86b3e5a1f27d90c6aa";

  /** Table, entity class, then each column as "name TYPE[ NOT NULL][ PK]"; the CREATE and the check both come from here. */
  private static final String[][] TABLES = {
    {"news", "NewsEntity", "id INTEGER NOT NULL PK", "title TEXT", "img TEXT", "id_cat INTEGER", "desc TEXT",
        "source TEXT", "isbreaking INTEGER", "isweather INTEGER", "isvideo INTEGER", "notification INTEGER",
        "notification_top INTEGER", "notificationtime TEXT", "sourceid TEXT", "newslink TEXT", "temps INTEGER",
        "vues INTEGER", "displays INTEGER", "ttlikes INTEGER", "ttcomments INTEGER", "ttunlikes INTEGER",
        "ttshares INTEGER", "iso TEXT", "liked INTEGER NOT NULL", "disliked INTEGER NOT NULL", "saved INTEGER NOT NULL",
        "idnsrc INTEGER", "nomnsrc TEXT", "logonsrc TEXT", "sourcename TEXT", "sordre INTEGER", "etat INTEGER",
        "followers INTEGER", "trusted INTEGER", "verytrusted INTEGER", "country TEXT", "is_read INTEGER",
        "displayed INTEGER NOT NULL", "lang TEXT"},
    {"notification", "NotificationEntity", "id INTEGER PK", "title TEXT", "content TEXT", "type TEXT", "obj_id INTEGER",
        "image TEXT", "link TEXT", "read INTEGER", "created_at INTEGER"},
    {"country", "CountryEntity", "id INTEGER PK", "iso TEXT", "name TEXT", "nicename TEXT", "iso3 TEXT", "numcode TEXT",
        "phonecode TEXT", "lang TEXT", "actif INTEGER", "is_one_notif INTEGER", "selected INTEGER"},
    {"source", "SourceEntity", "idnsrc INTEGER PK", "nomnsrc TEXT", "logonsrc TEXT", "sourcename TEXT", "sordre INTEGER",
        "etat INTEGER", "followers INTEGER", "trusted INTEGER", "verytrusted INTEGER", "country TEXT", "lang TEXT",
        "selected INTEGER", "enabled INTEGER NOT NULL"},
    {"location", "LocationEntity", "id INTEGER NOT NULL PK", "name TEXT", "state TEXT", "countrylongname TEXT",
        "countryshortname TEXT", "region TEXT"},
    {"news_comment", "NewsCommentEntity", "id INTEGER NOT NULL PK", "userid INTEGER", "name TEXT", "comment TEXT",
        "id_news INTEGER", "deviceid TEXT", "ttclikes INTEGER NOT NULL", "ttcunlikes INTEGER NOT NULL", "temps TEXT",
        "isauto INTEGER", "comment_parent INTEGER", "ttcomments INTEGER NOT NULL", "liked INTEGER NOT NULL",
        "disliked INTEGER NOT NULL"},
  };

  // Volatile so that the unlocked read in getDAO sees a fully built DAO_Impl set by another
  // thread.
  private volatile DAO _dAO;

  /** CREATE TABLE as Room writes it: `col` TYPE [NOT NULL], then PRIMARY KEY(`pk`). */
  static String createSql(String[] table) {
    StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(table[0]).append("` (");
    String pk = null;
    // Each entry is split on spaces: the first word is the name and the second the type, and the
    // flags are found by text. For "id INTEGER NOT NULL PK" this appends "`id` INTEGER NOT NULL, "
    // and records id as the key, so the news table ends in "PRIMARY KEY(`id`))".
    for (int i = 2; i < table.length; i++) {
      String[] c = table[i].split(" ");
      sql.append('`').append(c[0]).append("` ").append(c[1]);
      if (table[i].contains("NOT NULL")) sql.append(" NOT NULL");
      // Each entry of TABLES marks exactly one column this way, and it becomes the single-column
      // primary key.
      if (table[i].endsWith(" PK")) pk = c[0];
      sql.append(", ");
    }
    return sql.append("PRIMARY KEY(`").append(pk).append("`))").toString();
  }

  // Builds the TableInfo that TableInfo.read must equal for onValidateSchema to pass. Each column
  // keeps its declared type, is not-null only when its entry says NOT NULL, and has primary-key
  // position 1 if marked PK, else 0. No foreign keys or indices are expected, and createSql
  // creates none.
  static TableInfo expected(String[] table) {
    final HashMap<String, TableInfo.Column> columns = new HashMap<String, TableInfo.Column>(table.length);
    for (int i = 2; i < table.length; i++) {
      String[] c = table[i].split(" ");
      columns.put(c[0], new TableInfo.Column(c[0], c[1], table[i].contains("NOT NULL"),
          table[i].endsWith(" PK") ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
    }
    return new TableInfo(table[0], columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the tables in TABLES order, then the master table that keeps IDENTITY_HASH for
        // the check on later opens.
        for (String[] table : TABLES) {
          _db.execSQL(createSql(table));
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops each table in TABLES and then tells each registered callback that the data is
        // gone. The master table is left in place.
        for (String[] table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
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
        // Sets Room's database handle and starts the invalidation tracker on this connection
        // before any registered callback's onOpen runs.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Compares the tables in TABLES order and stops at the first mismatch. The message names
        // the table, its entity class under ma.safe.newsplay2.room.table, and both layouts; for
        // example, a news table on disk without lang fails here.
        for (String[] table : TABLES) {
          final TableInfo _info = expected(table);
          final TableInfo _existing = TableInfo.read(_db, table[0]);
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, table[0] + "(ma.safe.newsplay2.room.table." + table[1] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers hear only of changes to the tables named here, the same six as in TABLES, with no
    // shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news", "notification", "country", "source", "location", "news_comment");
  }

  @Override
  public void clearAllTables() {
    // RoomDatabase skips this check when main-thread queries are allowed, and getDb allows them.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All tables are emptied in one transaction, so a failed delete leaves every table as it
      // was.
      super.beginTransaction();
      for (String[] table : TABLES) {
        _db.execSQL("DELETE FROM `" + table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even after a failed delete: the WAL checkpoint and VACUUM shrink the file. VACUUM is
      // skipped while a transaction is still open, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DAO declares no type converters, so Room has none to check for it.
    _typeConvertersMap.put(DAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public DAO getDAO() {
    // Double-checked locking. The fast path skips the lock once the DAO exists, and the second
    // null check inside the lock makes concurrent first callers share one DAO_Impl.
    if (_dAO != null) {
      return _dAO;
    } else {
      synchronized (this) {
        if (_dAO == null) {
          _dAO = new DAO_Impl(this);
        }
        return _dAO;
      }
    }
  }
}
