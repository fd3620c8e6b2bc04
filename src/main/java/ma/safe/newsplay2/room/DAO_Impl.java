/*
 * Implements the DAO interface over one RoomDatabase for the news, notification, country, source,
 * location and news_comment tables. The constructor builds every insert adapter, update adapter
 * and reusable statement once. Writes bind entity fields to positional placeholders. Reads bind
 * their arguments to a pooled RoomSQLiteQuery, walk the Cursor and copy each column into a new
 * entity. Every write runs inside its own transaction, so an exception leaves the tables
 * unchanged. Methods taking News, Source or Comment models hand their work to DAO.DefaultImpls
 * inside one transaction and pass this instance, so calls made back into this class share that
 * transaction.
 */
package ma.safe.newsplay2.room;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import ma.safe.newsplay2.model.Comment;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.model.Source;
import ma.safe.newsplay2.room.table.CountryEntity;
import ma.safe.newsplay2.room.table.LocationEntity;
import ma.safe.newsplay2.room.table.NewsCommentEntity;
import ma.safe.newsplay2.room.table.NewsEntity;
import ma.safe.newsplay2.room.table.NotificationEntity;
import ma.safe.newsplay2.room.table.SourceEntity;

/**
 * Holds one database handle and a fixed set of prebuilt statements, all created in the constructor
 * and reused by every call, so an instance works only with the RoomDatabase passed in. The insert
 * adapters for news, notification, location and news_comment replace a conflicting row, while
 * those for country and source keep the existing row. The four update adapters abort their
 * statement on a constraint conflict. Booleans go to SQLite as 1 or 0, and nullable Boolean fields
 * can also be stored as NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DAO_Impl implements DAO {
  // Every adapter, shared statement and query in this class is tied to this database. The
  // transactions begun on it are what make each write all-or-nothing.
  private final RoomDatabase __db;

  // Upsert for news. On a key conflict the stored row is replaced as a whole, so every column,
  // including saved and displayed, takes its value from the entity passed in.
  private final EntityInsertionAdapter<NewsEntity> __insertionAdapterOfNewsEntity;

  // Upsert for notification rows. It is filled from the entity's public fields rather than from
  // getters.
  private final EntityInsertionAdapter<NotificationEntity> __insertionAdapterOfNotificationEntity;

  // Insert-only for country. A row whose key already exists is left as it is, so inserting the
  // same country again cannot change its selected flag.
  private final EntityInsertionAdapter<CountryEntity> __insertionAdapterOfCountryEntity;

  // Insert-only for source, with the same keep-existing rule as country. Because of that rule,
  // stored source values change only through upadeSource or setSourceEnabled.
  private final EntityInsertionAdapter<SourceEntity> __insertionAdapterOfSourceEntity;

  // Upsert for location rows. Their primitive id is always bound.
  private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

  // Upsert for news_comment rows. The like counters and the liked and disliked flags are
  // primitives and are never bound as NULL.
  private final EntityInsertionAdapter<NewsCommentEntity> __insertionAdapterOfNewsCommentEntity;

  // Full-row update for news, matched on id. It never creates a row that is not already stored.
  private final EntityDeletionOrUpdateAdapter<NewsEntity> __updateAdapterOfNewsEntity;

  // Full-row update for source, matched on idnsrc, which may be null.
  private final EntityDeletionOrUpdateAdapter<SourceEntity> __updateAdapterOfSourceEntity;

  // Full-row update for location, matched on its primitive id.
  private final EntityDeletionOrUpdateAdapter<LocationEntity> __updateAdapterOfLocationEntity;

  // Full-row update for news_comment, matched on its primitive id.
  private final EntityDeletionOrUpdateAdapter<NewsCommentEntity> __updateAdapterOfNewsCommentEntity;

  // Reusable single-statement SQL. Each method acquires the compiled statement, binds its
  // arguments, runs it inside a transaction, then releases it so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNews;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNews;

  // For saved the flag is placeholder 1 and the id is placeholder 2, the reverse of the Java
  // parameter order.
  private final SharedSQLiteStatement __preparedStmtOfSetSaved;

  private final SharedSQLiteStatement __preparedStmtOfSetAsDisplayed;

  private final SharedSQLiteStatement __preparedStmtOfSetNotification;

  // Writes is_read on news rows, not the read column of the notification table.
  private final SharedSQLiteStatement __preparedStmtOfSetMarkNotificationAsRead;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotification;

  // The three country statements set selected for one id, for every row with a given iso, and for
  // all rows respectively.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCountryById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCountryByCode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCountry;

  // Writes the enabled flag of one source, matched on idnsrc.
  private final SharedSQLiteStatement __preparedStmtOfSetSourceEnabled;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNewsComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNewsComment;

  // Builds each adapter and shared statement as an anonymous subclass that supplies its SQL text
  // and, for entity adapters, a bind method. Statements are compiled when first acquired, so
  // constructing this object does no database work.
  public DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The news adapter pairs an INSERT OR REPLACE with a bind method that fills all 38
    // placeholders from a NewsEntity.
    this.__insertionAdapterOfNewsEntity = new EntityInsertionAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the placeholders are positional: bind index k fills the k-th column
        // named here. Adding or moving a column means renumbering every later bind call, in this
        // adapter and in the matching update adapter.
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`img`,`id_cat`,`desc`,`source`,`isbreaking`,`isweather`,`isvideo`,`notification`,`notification_top`,`notificationtime`,`sourceid`,`newslink`,`temps`,`vues`,`displays`,`ttlikes`,`ttcomments`,`ttunlikes`,`ttshares`,`iso`,`liked`,`disliked`,`saved`,`idnsrc`,`nomnsrc`,`logonsrc`,`sourcename`,`sordre`,`etat`,`followers`,`trusted`,`verytrusted`,`country`,`is_read`,`displayed`,`lang`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bind fills every placeholder for one entity. The adapter calls it on each insert, on a
      // statement it reuses between calls, so every position must be set on every call.
      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        // id comes from a primitive and is always bound. Position 1 matches the first column, id.
        stmt.bindLong(1, value.getId());
        // An unset String is bound as NULL and any other value as text. The same two-branch
        // pattern repeats for every nullable String below.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        // Nullable Boolean is stored tri-state: true becomes 1, false becomes 0 and null stays
        // NULL, so a later read can tell unset from false. For example, getId_cat() returning
        // Boolean.FALSE binds 0 at position 4.
        final Integer _tmp;
        if (value.getId_cat() == null) {
          _tmp = null;
        } else {
          _tmp = value.getId_cat() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        // isbreaking uses the same tri-state conversion at position 7. isweather, isvideo,
        // notification and notification_top follow the same way at positions 8 to 11.
        final Integer _tmp_1;
        if (value.getIsbreaking() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIsbreaking() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsweather() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsweather() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getIsvideo() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsvideo() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getNotification() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getNotification() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getNotification_top() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getNotification_top() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        // notificationtime is stored as text. notificationCount and notificationCountMarkedAsRead
        // later compare this column with >=.
        if (value.getNotificationtime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotificationtime());
        }
        if (value.getSourceid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSourceid());
        }
        if (value.getNewslink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNewslink());
        }
        // temps and the counters through ttshares are nullable Longs, bound as integers or NULL at
        // positions 15 to 21.
        if (value.getTemps() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTemps());
        }
        if (value.getVues() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getVues());
        }
        if (value.getDisplays() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDisplays());
        }
        if (value.getTtlikes() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTtlikes());
        }
        if (value.getTtcomments() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTtcomments());
        }
        if (value.getTtunlikes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTtunlikes());
        }
        if (value.getTtshares() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTtshares());
        }
        if (value.getIso() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIso());
        }
        // liked, disliked and saved come from primitive booleans, so they are always written as 0
        // or 1 and never NULL. As a result, a replace resets saved to 0 whenever the entity's flag
        // is false.
        final int _tmp_6;
        _tmp_6 = value.isLiked() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isDisliked() ? 1 : 0;
        stmt.bindLong(24, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSaved() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        // idnsrc through sordre use the same column names as the source table. Their values are
        // copied from the news entity itself, not looked up in source.
        if (value.getIdnsrc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getIdnsrc());
        }
        if (value.getNomnsrc() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNomnsrc());
        }
        if (value.getLogonsrc() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLogonsrc());
        }
        if (value.getSourcename() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSourcename());
        }
        if (value.getSordre() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getSordre());
        }
        // etat, trusted and verytrusted are tri-state at positions 31, 33 and 34. followers sits
        // between them as a nullable Long.
        final Integer _tmp_9;
        if (value.getEtat() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getEtat() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_9);
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getFollowers());
        }
        final Integer _tmp_10;
        if (value.getTrusted() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getTrusted() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getVerytrusted() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getVerytrusted() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_11);
        }
        if (value.getCountry() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCountry());
        }
        // is_read is tri-state like the other nullable flags. setMarkNotificationAsRead and the
        // notification counts work on this column.
        final Integer _tmp_12;
        if (value.isRead() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.isRead() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_12);
        }
        // displayed is primitive, so it is always 0 or 1. getHistoryNews selects on displayed=1.
        final int _tmp_13;
        _tmp_13 = value.getDisplayed() ? 1 : 0;
        stmt.bindLong(37, _tmp_13);
        // lang fills the 38th and last placeholder of the insert.
        if (value.getLang() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getLang());
        }
      }
    };
    // Upserts notification rows. Unlike the news adapter, it reads the entity's public fields
    // directly.
    this.__insertionAdapterOfNotificationEntity = new EntityInsertionAdapter<NotificationEntity>(__db) {
      @Override
      public String createQuery() {
        // Nine columns, bound in this order at positions 1 to 9.
        return "INSERT OR REPLACE INTO `notification` (`id`,`title`,`content`,`type`,`obj_id`,`image`,`link`,`read`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationEntity value) {
        // id is a nullable Long on this entity, so an unset id reaches the table as NULL rather
        // than 0.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.obj_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.obj_id);
        }
        if (value.image == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.image);
        }
        if (value.link == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.link);
        }
        // read keeps the tri-state encoding. Because of that, the read = 0 test in
        // getNotificationUnreadCount does not count rows whose read is NULL.
        final Integer _tmp;
        if (value.read == null) {
          _tmp = null;
        } else {
          _tmp = value.read ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // created_at is the sort key for getNotificationByPage.
        if (value.created_at == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.created_at);
        }
      }
    };
    // Inserts countries but ignores a row that collides with an existing key. For example,
    // inserting an already stored country with selected=true leaves its stored selected value as
    // it was.
    this.__insertionAdapterOfCountryEntity = new EntityInsertionAdapter<CountryEntity>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns, bound at positions 1 to 11.
        return "INSERT OR IGNORE INTO `country` (`id`,`iso`,`name`,`nicename`,`iso3`,`numcode`,`phonecode`,`lang`,`actif`,`is_one_notif`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryEntity value) {
        // id is a nullable Long here and is bound as NULL when unset.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getIso() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIso());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getNicename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNicename());
        }
        if (value.getIso3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getIso3());
        }
        // numcode and phonecode are Strings on this entity and are stored as text.
        if (value.getNumcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumcode());
        }
        if (value.getPhonecode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPhonecode());
        }
        if (value.getLang() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLang());
        }
        // actif, is_one_notif and selected use the tri-state 1/0/NULL encoding at positions 9 to
        // 11.
        final Integer _tmp;
        if (value.getActif() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActif() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIs_one_notif() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIs_one_notif() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getSelected() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getSelected() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
      }
    };
    // Inserts sources with the same ignore-on-conflict rule, so calling insertSource again for a
    // known idnsrc does not refresh its other columns.
    this.__insertionAdapterOfSourceEntity = new EntityInsertionAdapter<SourceEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns; enabled is the last one.
        return "INSERT OR IGNORE INTO `source` (`idnsrc`,`nomnsrc`,`logonsrc`,`sourcename`,`sordre`,`etat`,`followers`,`trusted`,`verytrusted`,`country`,`lang`,`selected`,`enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SourceEntity value) {
        // idnsrc may be null and is then bound as NULL.
        if (value.getIdnsrc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdnsrc());
        }
        if (value.getNomnsrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNomnsrc());
        }
        if (value.getLogonsrc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogonsrc());
        }
        if (value.getSourcename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourcename());
        }
        if (value.getSordre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSordre());
        }
        // etat, trusted, verytrusted and selected are tri-state. followers, country and lang are
        // plain nullable values.
        final Integer _tmp;
        if (value.getEtat() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEtat() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFollowers());
        }
        final Integer _tmp_1;
        if (value.getTrusted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getTrusted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getVerytrusted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVerytrusted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getLang() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLang());
        }
        final Integer _tmp_3;
        if (value.getSelected() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getSelected() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        // enabled comes from a primitive boolean, so it is always written as 0 or 1.
        final int _tmp_4;
        _tmp_4 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
      }
    };
    // Upserts location rows, replacing the whole stored row on an id conflict.
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        // Six columns, bound at positions 1 to 6.
        return "INSERT OR REPLACE INTO `location` (`id`,`name`,`state`,`countrylongname`,`countryshortname`,`region`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        // Primitive id, always bound.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getCountrylongname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountrylongname());
        }
        if (value.getCountryshortname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountryshortname());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegion());
        }
      }
    };
    // Upserts news_comment rows. A replace overwrites the stored liked and disliked flags with the
    // entity's values, whatever they were before.
    this.__insertionAdapterOfNewsCommentEntity = new EntityInsertionAdapter<NewsCommentEntity>(__db) {
      @Override
      public String createQuery() {
        // Fourteen columns, bound at positions 1 to 14.
        return "INSERT OR REPLACE INTO `news_comment` (`id`,`userid`,`name`,`comment`,`id_news`,`deviceid`,`ttclikes`,`ttcunlikes`,`temps`,`isauto`,`comment_parent`,`ttcomments`,`liked`,`disliked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsCommentEntity value) {
        stmt.bindLong(1, value.getId());
        // userid and id_news are nullable Longs, bound as integers or NULL.
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getId_news() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId_news());
        }
        if (value.getDeviceid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceid());
        }
        // ttclikes and ttcunlikes are primitives, bound directly at positions 7 and 8 without a
        // null check.
        stmt.bindLong(7, value.getTtclikes());
        stmt.bindLong(8, value.getTtcunlikes());
        // temps is a String on the comment entity and is stored as text, unlike the Long temps on
        // news.
        if (value.getTemps() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemps());
        }
        // isauto is tri-state: true gives 1, false gives 0, null gives NULL.
        final Integer _tmp;
        if (value.getIsauto() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsauto() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getComment_parent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getComment_parent());
        }
        // ttcomments, liked and disliked are primitives, so positions 12 to 14 are always set.
        stmt.bindLong(12, value.getTtcomments());
        final int _tmp_1;
        _tmp_1 = value.isLiked() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDisliked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
      }
    };
    // Updates an existing news row matched by id. When no row has that id, nothing changes and no
    // error is raised. OR ABORT undoes this statement's change and throws on a constraint
    // violation.
    this.__updateAdapterOfNewsEntity = new EntityDeletionOrUpdateAdapter<NewsEntity>(__db) {
      @Override
      public String createQuery() {
        // SET includes id itself, but the same value is bound to both the SET and the WHERE id, so
        // the key does not move.
        return "UPDATE OR ABORT `news` SET `id` = ?,`title` = ?,`img` = ?,`id_cat` = ?,`desc` = ?,`source` = ?,`isbreaking` = ?,`isweather` = ?,`isvideo` = ?,`notification` = ?,`notification_top` = ?,`notificationtime` = ?,`sourceid` = ?,`newslink` = ?,`temps` = ?,`vues` = ?,`displays` = ?,`ttlikes` = ?,`ttcomments` = ?,`ttunlikes` = ?,`ttshares` = ?,`iso` = ?,`liked` = ?,`disliked` = ?,`saved` = ?,`idnsrc` = ?,`nomnsrc` = ?,`logonsrc` = ?,`sourcename` = ?,`sordre` = ?,`etat` = ?,`followers` = ?,`trusted` = ?,`verytrusted` = ?,`country` = ?,`is_read` = ?,`displayed` = ?,`lang` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsEntity value) {
        // Positions 1 to 38 are bound exactly as in the insert adapter; only the WHERE key is
        // added after them.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        final Integer _tmp;
        if (value.getId_cat() == null) {
          _tmp = null;
        } else {
          _tmp = value.getId_cat() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        final Integer _tmp_1;
        if (value.getIsbreaking() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIsbreaking() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsweather() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsweather() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getIsvideo() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getIsvideo() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.getNotification() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getNotification() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getNotification_top() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getNotification_top() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_5);
        }
        if (value.getNotificationtime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNotificationtime());
        }
        if (value.getSourceid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSourceid());
        }
        if (value.getNewslink() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getNewslink());
        }
        if (value.getTemps() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getTemps());
        }
        if (value.getVues() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getVues());
        }
        if (value.getDisplays() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDisplays());
        }
        if (value.getTtlikes() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTtlikes());
        }
        if (value.getTtcomments() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTtcomments());
        }
        if (value.getTtunlikes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getTtunlikes());
        }
        if (value.getTtshares() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTtshares());
        }
        if (value.getIso() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getIso());
        }
        final int _tmp_6;
        _tmp_6 = value.isLiked() ? 1 : 0;
        stmt.bindLong(23, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isDisliked() ? 1 : 0;
        stmt.bindLong(24, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isSaved() ? 1 : 0;
        stmt.bindLong(25, _tmp_8);
        if (value.getIdnsrc() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getIdnsrc());
        }
        if (value.getNomnsrc() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNomnsrc());
        }
        if (value.getLogonsrc() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getLogonsrc());
        }
        if (value.getSourcename() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSourcename());
        }
        if (value.getSordre() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getSordre());
        }
        final Integer _tmp_9;
        if (value.getEtat() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getEtat() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_9);
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.getFollowers());
        }
        final Integer _tmp_10;
        if (value.getTrusted() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getTrusted() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getVerytrusted() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getVerytrusted() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_11);
        }
        if (value.getCountry() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getCountry());
        }
        final Integer _tmp_12;
        if (value.isRead() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.isRead() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_12);
        }
        final int _tmp_13;
        _tmp_13 = value.getDisplayed() ? 1 : 0;
        stmt.bindLong(37, _tmp_13);
        if (value.getLang() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getLang());
        }
        // Position 39 is the WHERE id and must stay the last bind to match the SQL.
        stmt.bindLong(39, value.getId());
      }
    };
    // Updates a source row matched by idnsrc, writing all thirteen columns from the entity.
    this.__updateAdapterOfSourceEntity = new EntityDeletionOrUpdateAdapter<SourceEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `source` SET `idnsrc` = ?,`nomnsrc` = ?,`logonsrc` = ?,`sourcename` = ?,`sordre` = ?,`etat` = ?,`followers` = ?,`trusted` = ?,`verytrusted` = ?,`country` = ?,`lang` = ?,`selected` = ?,`enabled` = ? WHERE `idnsrc` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SourceEntity value) {
        if (value.getIdnsrc() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getIdnsrc());
        }
        if (value.getNomnsrc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNomnsrc());
        }
        if (value.getLogonsrc() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogonsrc());
        }
        if (value.getSourcename() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSourcename());
        }
        if (value.getSordre() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSordre());
        }
        final Integer _tmp;
        if (value.getEtat() == null) {
          _tmp = null;
        } else {
          _tmp = value.getEtat() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getFollowers() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getFollowers());
        }
        final Integer _tmp_1;
        if (value.getTrusted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getTrusted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getVerytrusted() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getVerytrusted() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getCountry() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCountry());
        }
        if (value.getLang() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLang());
        }
        final Integer _tmp_3;
        if (value.getSelected() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getSelected() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        // enabled is always written as 0 or 1, so an update cannot leave it NULL.
        final int _tmp_4;
        _tmp_4 = value.getEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        // The WHERE key repeats idnsrc. A null idnsrc binds NULL, and idnsrc = NULL is never true
        // in SQL, so such an update changes no rows.
        if (value.getIdnsrc() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getIdnsrc());
        }
      }
    };
    // Updates a location row matched by its primitive id, rewriting all six columns.
    this.__updateAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `location` SET `id` = ?,`name` = ?,`state` = ?,`countrylongname` = ?,`countryshortname` = ?,`region` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocationEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getCountrylongname() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCountrylongname());
        }
        if (value.getCountryshortname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCountryshortname());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRegion());
        }
        // The seventh placeholder is the WHERE id.
        stmt.bindLong(7, value.getId());
      }
    };
    // Updates a news_comment row matched by id, rewriting all fourteen columns, including the like
    // counters.
    this.__updateAdapterOfNewsCommentEntity = new EntityDeletionOrUpdateAdapter<NewsCommentEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `news_comment` SET `id` = ?,`userid` = ?,`name` = ?,`comment` = ?,`id_news` = ?,`deviceid` = ?,`ttclikes` = ?,`ttcunlikes` = ?,`temps` = ?,`isauto` = ?,`comment_parent` = ?,`ttcomments` = ?,`liked` = ?,`disliked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsCommentEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getUserid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getId_news() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId_news());
        }
        if (value.getDeviceid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDeviceid());
        }
        stmt.bindLong(7, value.getTtclikes());
        stmt.bindLong(8, value.getTtcunlikes());
        if (value.getTemps() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTemps());
        }
        final Integer _tmp;
        if (value.getIsauto() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsauto() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp);
        }
        if (value.getComment_parent() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getComment_parent());
        }
        stmt.bindLong(12, value.getTtcomments());
        final int _tmp_1;
        _tmp_1 = value.isLiked() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isDisliked() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        // The fifteenth placeholder is the WHERE id.
        stmt.bindLong(15, value.getId());
      }
    };
    // Deletes one news row by id. Deleting an id that is not stored is a no-op.
    this.__preparedStmtOfDeleteNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news WHERE id = ?";
        return _query;
      }
    };
    // No WHERE clause: empties the news table.
    this.__preparedStmtOfDeleteAllNews = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news";
        return _query;
      }
    };
    this.__preparedStmtOfSetSaved = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news set saved=? WHERE id = ?";
        return _query;
      }
    };
    // Same flag-then-id layout as saved, for the displayed column.
    this.__preparedStmtOfSetAsDisplayed = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news set displayed=? WHERE id = ?";
        return _query;
      }
    };
    // Flag-then-id layout for the notification column of news.
    this.__preparedStmtOfSetNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news set notification=? WHERE id = ?";
        return _query;
      }
    };
    // Flag-then-id layout for is_read on the news table.
    this.__preparedStmtOfSetMarkNotificationAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news set is_read=? WHERE id = ?";
        return _query;
      }
    };
    // Deletes one row of the notification table by id.
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE id = ?";
        return _query;
      }
    };
    // Empties the notification table. News rows flagged as notifications are not affected.
    this.__preparedStmtOfDeleteAllNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
    // Sets selected on the country with the given id.
    this.__preparedStmtOfUpdateCountryById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE country SET selected = ? WHERE id = ?";
        return _query;
      }
    };
    // Sets selected on every country whose iso equals the bound code. If several rows share an
    // iso, they all change.
    this.__preparedStmtOfUpdateCountryByCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE country SET selected = ? WHERE iso = ?";
        return _query;
      }
    };
    // No WHERE clause: sets selected on every country row at once.
    this.__preparedStmtOfUpdateCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE country SET selected = ?";
        return _query;
      }
    };
    // Flag-then-idnsrc layout for the enabled column of source.
    this.__preparedStmtOfSetSourceEnabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE source set enabled=? WHERE idnsrc = ?";
        return _query;
      }
    };
    // Deletes one news_comment row by id.
    this.__preparedStmtOfDeleteNewsComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_comment WHERE id = ?";
        return _query;
      }
    };
    // Empties the news_comment table.
    this.__preparedStmtOfDeleteAllNewsComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM news_comment";
        return _query;
      }
    };
  }

  // Inserts or replaces one news row. The adapter binds and runs the insert inside a transaction,
  // and setTransactionSuccessful is reached only if insert returns. An exception therefore makes
  // endTransaction roll the change back.
  @Override
  public void insertNews(final NewsEntity news) {
    // Room throws here if this blocking call is made from inside a suspending, coroutine-based
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its cached statement, binds the entity's fields, executes the insert
      // and releases the statement itself.
      DAO_Impl.this.__insertionAdapterOfNewsEntity.insert(news);
      // Without this mark, endTransaction would roll the insert back even when it succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful. Inside an outer
      // transaction, the real commit waits for that outer one to finish.
      __db.endTransaction();
    }
  }

  // Inserts or replaces one notification. An existing row with the same key is replaced in full,
  // including its read flag.
  @Override
  public void insertNotification(final NotificationEntity notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__insertionAdapterOfNotificationEntity.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a country unless its key already exists. In that case the call still succeeds and the
  // stored row is left untouched.
  @Override
  public void insertCountry(final CountryEntity country) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__insertionAdapterOfCountryEntity.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts a source unless its key already exists, with the same ignore rule as countries.
  @Override
  public void insertSource(final SourceEntity source) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__insertionAdapterOfSourceEntity.insert(source);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one location row from the given LocationEntity, keyed on its id.
  @Override
  public void insertLocation(final LocationEntity country) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__insertionAdapterOfLocationEntity.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts or replaces one news_comment row, keyed on its id.
  @Override
  public void insert(final NewsCommentEntity comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__insertionAdapterOfNewsCommentEntity.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites an existing news row by id. An entity whose id is not stored changes nothing;
  // insertNews is the path that creates missing rows.
  @Override
  public void updateNews(final NewsEntity news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE and returns the number of changed rows, which this method does not
      // use.
      DAO_Impl.this.__updateAdapterOfNewsEntity.handle(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the source row with the entity's idnsrc. insertSource cannot do this
  // because it ignores existing keys.
  @Override
  public void upadeSource(final SourceEntity sourceEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__updateAdapterOfSourceEntity.handle(sourceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the location row with the entity's id, all six columns at once.
  @Override
  public void updateLocation(final LocationEntity country) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__updateAdapterOfLocationEntity.handle(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the news_comment row with the entity's id, including its counters and like flags.
  @Override
  public void update(final NewsCommentEntity comment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      DAO_Impl.this.__updateAdapterOfNewsCommentEntity.handle(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the isDisliked logic from DAO.DefaultImpls for a News inside one transaction. That logic
  // receives this instance, so queries and writes it issues through it join this transaction. The
  // result is captured and the transaction marked successful; finally then ends the transaction
  // before the value is returned.
  @Override
  public boolean isDisliked(final News n) {
    __db.beginTransaction();
    try {
      // Any exception from the delegated logic skips setTransactionSuccessful, so whatever it
      // wrote is rolled back.
      boolean _result = DAO.DefaultImpls.isDisliked(DAO_Impl.this, n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional wrapper, around isLiked for a News.
  @Override
  public boolean isLiked(final News n) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isLiked(DAO_Impl.this, n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isNewsExist and returns the NewsEntity that DAO.DefaultImpls produces for n, computed
  // within the transaction.
  @Override
  public NewsEntity isNewsExist(final News n) {
    __db.beginTransaction();
    try {
      NewsEntity _result = DAO.DefaultImpls.isNewsExist(DAO_Impl.this, n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isNewsSaved for the given News; the boolean is returned only after the transaction ends.
  @Override
  public boolean isNewsSaved(final News n) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isNewsSaved(DAO_Impl.this, n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps saveNews, passing the save flag through unchanged, so whatever rows it touches commit as
  // one unit.
  @Override
  public boolean saveNews(final News n, final boolean save) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.saveNews(DAO_Impl.this, n, save);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isDisplayed for the given News.
  @Override
  public boolean isDisplayed(final News n) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isDisplayed(DAO_Impl.this, n);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps newsDisplayed, passing the displayed flag through; its changes commit together or not at
  // all.
  @Override
  public boolean newsDisplayed(final News n, final boolean displayed) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.newsDisplayed(DAO_Impl.this, n, displayed);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps saveNotification, passing the save flag through within one transaction.
  @Override
  public boolean saveNotification(final News n, final boolean save) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.saveNotification(DAO_Impl.this, n, save);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps setMarkAllNotificationsAsRead. However many News items the list holds, their changes
  // share this single transaction, so they commit together or not at all.
  @Override
  public void setMarkAllNotificationsAsRead(final ArrayList<News> newsData) {
    __db.beginTransaction();
    try {
      DAO.DefaultImpls.setMarkAllNotificationsAsRead(DAO_Impl.this, newsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps markNotificationAsRead, passing the read flag through and returning its boolean result.
  @Override
  public boolean markNotificationAsRead(final News n, final boolean read) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.markNotificationAsRead(DAO_Impl.this, n, read);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps getSavedNewsAsNews and returns the ArrayList of News it builds. The work runs inside one
  // transaction.
  @Override
  public ArrayList<News> getSavedNewsAsNews() {
    __db.beginTransaction();
    try {
      ArrayList<News> _result = DAO.DefaultImpls.getSavedNewsAsNews(DAO_Impl.this);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps getHistoryNewsAsNews in the same way as the saved-news wrapper.
  @Override
  public ArrayList<News> getHistoryNewsAsNews() {
    __db.beginTransaction();
    try {
      ArrayList<News> _result = DAO.DefaultImpls.getHistoryNewsAsNews(DAO_Impl.this);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isSourceExist and returns the SourceEntity that DAO.DefaultImpls gives for the Source.
  @Override
  public SourceEntity isSourceExist(final Source s) {
    __db.beginTransaction();
    try {
      SourceEntity _result = DAO.DefaultImpls.isSourceExist(DAO_Impl.this, s);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isSourceEnabled for a Source model.
  @Override
  public boolean isSourceEnabled(final Source s) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isSourceEnabled(DAO_Impl.this, s);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isSourceEnabledByNomnsrc, which takes the nomnsrc string instead of a model.
  @Override
  public boolean isSourceEnabledByNomnsrc(final String nomnsrc) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isSourceEnabledByNomnsrc(DAO_Impl.this, nomnsrc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps enableSource, passing the enabled flag through within one transaction.
  @Override
  public boolean enableSource(final Source s, final boolean enabled) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.enableSource(DAO_Impl.this, s, enabled);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps findOrCreateOneLocation. Whatever steps that logic takes share this transaction and
  // commit together.
  @Override
  public LocationEntity findOrCreateOneLocation(final LocationEntity location) {
    __db.beginTransaction();
    try {
      LocationEntity _result = DAO.DefaultImpls.findOrCreateOneLocation(DAO_Impl.this, location);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps isCommentExist for a Comment model.
  @Override
  public NewsCommentEntity isCommentExist(final Comment c) {
    __db.beginTransaction();
    try {
      NewsCommentEntity _result = DAO.DefaultImpls.isCommentExist(DAO_Impl.this, c);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Comment overload of isDisliked, wrapped in its own transaction.
  @Override
  public boolean isDisliked(final Comment c) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isDisliked(DAO_Impl.this, c);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Comment overload of isLiked, wrapped in its own transaction.
  @Override
  public boolean isLiked(final Comment c) {
    __db.beginTransaction();
    try {
      boolean _result = DAO.DefaultImpls.isLiked(DAO_Impl.this, c);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the news row with this id through the shared statement. acquire hands back the cached
  // compiled statement when it is free, and release returns it for reuse.
  @Override
  public void deleteNews(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNews.acquire();
    int _argIndex = 1;
    // Binding only sets the parameter and touches no data, so it can happen before the transaction
    // opens.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, 0 or more, which this method
      // ignores.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, even on failure, so the cached statement is not left marked
      // as in use.
      __preparedStmtOfDeleteNews.release(_stmt);
    }
  }

  // Deletes every news row in one statement and one transaction.
  @Override
  public void deleteAllNews() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNews.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNews.release(_stmt);
    }
  }

  // Writes the saved flag of one news row. For setSaved(42, true) the statement becomes UPDATE
  // news set saved=1 WHERE id = 42. An unknown id updates nothing.
  @Override
  public void setSaved(final long id, final boolean saved) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSaved.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Converted to 1 or 0, the same encoding the adapters use for saved, so getSavedNews's saved=1
    // test matches.
    _tmp = saved ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    // Index 2 is the id, because the SQL puts the flag placeholder first.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSaved.release(_stmt);
    }
  }

  // Writes the displayed flag, which decides whether getHistoryNews returns the row. For example,
  // setAsDisplayed(7, false) makes row 7 drop out of that list.
  @Override
  public void setAsDisplayed(final long id, final boolean displayed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAsDisplayed.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = displayed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAsDisplayed.release(_stmt);
    }
  }

  // Writes the notification flag, which notificationCount and notificationCountMarkedAsRead filter
  // on.
  @Override
  public void setNotification(final long id, final boolean b) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNotification.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNotification.release(_stmt);
    }
  }

  // Writes is_read on a news row. notificationCountMarkedAsRead and isNotificationMarkedAsRead
  // test this column for 1.
  @Override
  public void setMarkNotificationAsRead(final long id, final boolean b) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetMarkNotificationAsRead.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = b ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetMarkNotificationAsRead.release(_stmt);
    }
  }

  // Deletes one notification row by id; an absent id removes nothing.
  @Override
  public void deleteNotification(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotification.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotification.release(_stmt);
    }
  }

  // Empties the notification table in one statement.
  @Override
  public void deleteAllNotification() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotification.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotification.release(_stmt);
    }
  }

  // Sets selected on one country by id. The parameters come in the order (selected, id), the same
  // order as the SQL placeholders.
  @Override
  public void updateCountryById(final boolean selected, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCountryById.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = selected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCountryById.release(_stmt);
    }
  }

  // Sets selected on the countries whose iso equals code.
  @Override
  public void updateCountryByCode(final boolean selected, final String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCountryByCode.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = selected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null code binds NULL, and iso = NULL is never true, so the call then updates no rows and
    // raises no error.
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCountryByCode.release(_stmt);
    }
  }

  // Sets selected on every country at once. For example, updateCountry(false) followed by
  // updateCountryById(true, 5) leaves country 5 as the only selected row, provided it exists.
  @Override
  public void updateCountry(final boolean selected) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCountry.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = selected ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCountry.release(_stmt);
    }
  }

  // Sets enabled for the source with this idnsrc. Passing false stores 0, which findOneSource and
  // findOneByNomnsrc read back as false.
  @Override
  public void setSourceEnabled(final long idnsrc, final boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetSourceEnabled.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, idnsrc);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetSourceEnabled.release(_stmt);
    }
  }

  // Deletes one news_comment row by id.
  @Override
  public void deleteNewsComment(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNewsComment.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNewsComment.release(_stmt);
    }
  }

  // Empties the news_comment table in one statement.
  @Override
  public void deleteAllNewsComment() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNewsComment.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNewsComment.release(_stmt);
    }
  }

  // Returns one page of news, highest id first. With limit 20 and offset 40, the query skips the
  // first 40 rows in descending id order and returns the next 20, the third page. A short or empty
  // list means the end was reached, and SQLite treats a negative LIMIT as no limit.
  @Override
  public List<NewsEntity> getAllNewsByPage(final int limit, final int offset) {
    final String _sql = "SELECT * FROM news ORDER BY id DESC LIMIT ? OFFSET ?";
    // Borrows a pooled query object sized for two arguments. release in finally returns it to the
    // pool, after which it must not be used.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // Same guard as the writes. Reads like this one are not wrapped in a transaction.
    __db.assertNotSuspendingTransaction();
    // false returns the cursor as is rather than copied into memory, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, so the column order of SELECT *
      // does not matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIdCat = CursorUtil.getColumnIndexOrThrow(_cursor, "id_cat");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsbreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "isbreaking");
      final int _cursorIndexOfIsweather = CursorUtil.getColumnIndexOrThrow(_cursor, "isweather");
      final int _cursorIndexOfIsvideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isvideo");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfNotificationTop = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_top");
      final int _cursorIndexOfNotificationtime = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationtime");
      final int _cursorIndexOfSourceid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceid");
      final int _cursorIndexOfNewslink = CursorUtil.getColumnIndexOrThrow(_cursor, "newslink");
      final int _cursorIndexOfTemps = CursorUtil.getColumnIndexOrThrow(_cursor, "temps");
      final int _cursorIndexOfVues = CursorUtil.getColumnIndexOrThrow(_cursor, "vues");
      final int _cursorIndexOfDisplays = CursorUtil.getColumnIndexOrThrow(_cursor, "displays");
      final int _cursorIndexOfTtlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttlikes");
      final int _cursorIndexOfTtcomments = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcomments");
      final int _cursorIndexOfTtunlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttunlikes");
      final int _cursorIndexOfTtshares = CursorUtil.getColumnIndexOrThrow(_cursor, "ttshares");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfIsDisliked = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // Pre-sizes the list to the cursor's row count, which here is at most limit.
      final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty result skips the loop and returns an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final NewsEntity _item;
        _item = new NewsEntity();
        final long _tmpId;
        // id is read as a primitive long; a NULL there would come back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        // getString returns null for a NULL column, so unset text fields come back as null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final Boolean _tmpId_cat;
        final Integer _tmp;
        // Tri-state read: NULL becomes null, 0 becomes false and any other integer becomes true.
        // For example, a stored 2 reads as true.
        if (_cursor.isNull(_cursorIndexOfIdCat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIdCat);
        }
        _tmpId_cat = _tmp == null ? null : _tmp != 0;
        _item.setId_cat(_tmpId_cat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final Boolean _tmpIsbreaking;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsbreaking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsbreaking);
        }
        _tmpIsbreaking = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsbreaking(_tmpIsbreaking);
        final Boolean _tmpIsweather;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsweather)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsweather);
        }
        _tmpIsweather = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsweather(_tmpIsweather);
        final Boolean _tmpIsvideo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsvideo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsvideo);
        }
        _tmpIsvideo = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsvideo(_tmpIsvideo);
        final Boolean _tmpNotification;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        }
        _tmpNotification = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setNotification(_tmpNotification);
        final Boolean _tmpNotification_top;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNotificationTop)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationTop);
        }
        _tmpNotification_top = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setNotification_top(_tmpNotification_top);
        final String _tmpNotificationtime;
        _tmpNotificationtime = _cursor.getString(_cursorIndexOfNotificationtime);
        _item.setNotificationtime(_tmpNotificationtime);
        final String _tmpSourceid;
        _tmpSourceid = _cursor.getString(_cursorIndexOfSourceid);
        _item.setSourceid(_tmpSourceid);
        final String _tmpNewslink;
        _tmpNewslink = _cursor.getString(_cursorIndexOfNewslink);
        _item.setNewslink(_tmpNewslink);
        final Long _tmpTemps;
        // Nullable Long columns are checked with isNull first, because getLong would turn NULL
        // into 0.
        if (_cursor.isNull(_cursorIndexOfTemps)) {
          _tmpTemps = null;
        } else {
          _tmpTemps = _cursor.getLong(_cursorIndexOfTemps);
        }
        _item.setTemps(_tmpTemps);
        final Long _tmpVues;
        if (_cursor.isNull(_cursorIndexOfVues)) {
          _tmpVues = null;
        } else {
          _tmpVues = _cursor.getLong(_cursorIndexOfVues);
        }
        _item.setVues(_tmpVues);
        final Long _tmpDisplays;
        if (_cursor.isNull(_cursorIndexOfDisplays)) {
          _tmpDisplays = null;
        } else {
          _tmpDisplays = _cursor.getLong(_cursorIndexOfDisplays);
        }
        _item.setDisplays(_tmpDisplays);
        final Long _tmpTtlikes;
        if (_cursor.isNull(_cursorIndexOfTtlikes)) {
          _tmpTtlikes = null;
        } else {
          _tmpTtlikes = _cursor.getLong(_cursorIndexOfTtlikes);
        }
        _item.setTtlikes(_tmpTtlikes);
        final Long _tmpTtcomments;
        if (_cursor.isNull(_cursorIndexOfTtcomments)) {
          _tmpTtcomments = null;
        } else {
          _tmpTtcomments = _cursor.getLong(_cursorIndexOfTtcomments);
        }
        _item.setTtcomments(_tmpTtcomments);
        final Long _tmpTtunlikes;
        if (_cursor.isNull(_cursorIndexOfTtunlikes)) {
          _tmpTtunlikes = null;
        } else {
          _tmpTtunlikes = _cursor.getLong(_cursorIndexOfTtunlikes);
        }
        _item.setTtunlikes(_tmpTtunlikes);
        final Long _tmpTtshares;
        if (_cursor.isNull(_cursorIndexOfTtshares)) {
          _tmpTtshares = null;
        } else {
          _tmpTtshares = _cursor.getLong(_cursorIndexOfTtshares);
        }
        _item.setTtshares(_tmpTtshares);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final boolean _tmpIsLiked;
        final int _tmp_6;
        // liked, disliked and saved are read without a null check, so a NULL would read as 0 and
        // thus as false.
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp_6 != 0;
        _item.setLiked(_tmpIsLiked);
        final boolean _tmpIsDisliked;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisliked);
        _tmpIsDisliked = _tmp_7 != 0;
        _item.setDisliked(_tmpIsDisliked);
        final boolean _tmpIsSaved;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_8 != 0;
        _item.setSaved(_tmpIsSaved);
        final Long _tmpIdnsrc;
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _item.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _item.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _item.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _item.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _item.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp_9 == null ? null : _tmp_9 != 0;
        _item.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _item.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_10 == null ? null : _tmp_10 != 0;
        _item.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_11 == null ? null : _tmp_11 != 0;
        _item.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final Boolean _tmpIs_read;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmpIs_read = _tmp_12 == null ? null : _tmp_12 != 0;
        // The is_read value goes through setRead.
        _item.setRead(_tmpIs_read);
        final boolean _tmpDisplayed;
        final int _tmp_13;
        // displayed is read as a primitive like liked, so NULL would give false.
        _tmp_13 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_13 != 0;
        _item.setDisplayed(_tmpDisplayed);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        // Each row becomes a new NewsEntity. Changing it does not touch the database until it is
        // passed to insertNews or updateNews.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and query are released in finally, so an exception while mapping still frees
      // them.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of news rows with a non-null id. COUNT always yields one row, so an empty
  // table gives 0 rather than null.
  @Override
  public Integer getNewsCount() {
    final String _sql = "SELECT COUNT(id) FROM news";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // moveToFirst fails only if no row came back, in which case the method returns null.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the news row with this id, mapping every column the same way getAllNewsByPage does, or
  // returns null when no row matches.
  @Override
  public NewsEntity findOne(final long id) {
    final String _sql = "SELECT * FROM news WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIdCat = CursorUtil.getColumnIndexOrThrow(_cursor, "id_cat");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsbreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "isbreaking");
      final int _cursorIndexOfIsweather = CursorUtil.getColumnIndexOrThrow(_cursor, "isweather");
      final int _cursorIndexOfIsvideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isvideo");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfNotificationTop = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_top");
      final int _cursorIndexOfNotificationtime = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationtime");
      final int _cursorIndexOfSourceid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceid");
      final int _cursorIndexOfNewslink = CursorUtil.getColumnIndexOrThrow(_cursor, "newslink");
      final int _cursorIndexOfTemps = CursorUtil.getColumnIndexOrThrow(_cursor, "temps");
      final int _cursorIndexOfVues = CursorUtil.getColumnIndexOrThrow(_cursor, "vues");
      final int _cursorIndexOfDisplays = CursorUtil.getColumnIndexOrThrow(_cursor, "displays");
      final int _cursorIndexOfTtlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttlikes");
      final int _cursorIndexOfTtcomments = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcomments");
      final int _cursorIndexOfTtunlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttunlikes");
      final int _cursorIndexOfTtshares = CursorUtil.getColumnIndexOrThrow(_cursor, "ttshares");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfIsDisliked = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final NewsEntity _result;
      // Only the first row is read; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new NewsEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _result.setImg(_tmpImg);
        final Boolean _tmpId_cat;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIdCat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIdCat);
        }
        // A NULL id_cat stays null here rather than becoming false, which keeps the tri-state
        // written by the adapters.
        _tmpId_cat = _tmp == null ? null : _tmp != 0;
        _result.setId_cat(_tmpId_cat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _result.setDesc(_tmpDesc);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _result.setSource(_tmpSource);
        final Boolean _tmpIsbreaking;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsbreaking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsbreaking);
        }
        _tmpIsbreaking = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIsbreaking(_tmpIsbreaking);
        final Boolean _tmpIsweather;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsweather)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsweather);
        }
        _tmpIsweather = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setIsweather(_tmpIsweather);
        final Boolean _tmpIsvideo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsvideo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsvideo);
        }
        _tmpIsvideo = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setIsvideo(_tmpIsvideo);
        final Boolean _tmpNotification;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        }
        _tmpNotification = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setNotification(_tmpNotification);
        final Boolean _tmpNotification_top;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNotificationTop)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationTop);
        }
        _tmpNotification_top = _tmp_5 == null ? null : _tmp_5 != 0;
        _result.setNotification_top(_tmpNotification_top);
        final String _tmpNotificationtime;
        _tmpNotificationtime = _cursor.getString(_cursorIndexOfNotificationtime);
        _result.setNotificationtime(_tmpNotificationtime);
        final String _tmpSourceid;
        _tmpSourceid = _cursor.getString(_cursorIndexOfSourceid);
        _result.setSourceid(_tmpSourceid);
        final String _tmpNewslink;
        _tmpNewslink = _cursor.getString(_cursorIndexOfNewslink);
        _result.setNewslink(_tmpNewslink);
        final Long _tmpTemps;
        if (_cursor.isNull(_cursorIndexOfTemps)) {
          _tmpTemps = null;
        } else {
          _tmpTemps = _cursor.getLong(_cursorIndexOfTemps);
        }
        _result.setTemps(_tmpTemps);
        final Long _tmpVues;
        if (_cursor.isNull(_cursorIndexOfVues)) {
          _tmpVues = null;
        } else {
          _tmpVues = _cursor.getLong(_cursorIndexOfVues);
        }
        _result.setVues(_tmpVues);
        final Long _tmpDisplays;
        if (_cursor.isNull(_cursorIndexOfDisplays)) {
          _tmpDisplays = null;
        } else {
          _tmpDisplays = _cursor.getLong(_cursorIndexOfDisplays);
        }
        _result.setDisplays(_tmpDisplays);
        final Long _tmpTtlikes;
        if (_cursor.isNull(_cursorIndexOfTtlikes)) {
          _tmpTtlikes = null;
        } else {
          _tmpTtlikes = _cursor.getLong(_cursorIndexOfTtlikes);
        }
        _result.setTtlikes(_tmpTtlikes);
        final Long _tmpTtcomments;
        if (_cursor.isNull(_cursorIndexOfTtcomments)) {
          _tmpTtcomments = null;
        } else {
          _tmpTtcomments = _cursor.getLong(_cursorIndexOfTtcomments);
        }
        _result.setTtcomments(_tmpTtcomments);
        final Long _tmpTtunlikes;
        if (_cursor.isNull(_cursorIndexOfTtunlikes)) {
          _tmpTtunlikes = null;
        } else {
          _tmpTtunlikes = _cursor.getLong(_cursorIndexOfTtunlikes);
        }
        _result.setTtunlikes(_tmpTtunlikes);
        final Long _tmpTtshares;
        if (_cursor.isNull(_cursorIndexOfTtshares)) {
          _tmpTtshares = null;
        } else {
          _tmpTtshares = _cursor.getLong(_cursorIndexOfTtshares);
        }
        _result.setTtshares(_tmpTtshares);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _result.setIso(_tmpIso);
        final boolean _tmpIsLiked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp_6 != 0;
        // A NULL liked column arrives as false, because the primitive read has no null branch.
        _result.setLiked(_tmpIsLiked);
        final boolean _tmpIsDisliked;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisliked);
        _tmpIsDisliked = _tmp_7 != 0;
        _result.setDisliked(_tmpIsDisliked);
        final boolean _tmpIsSaved;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_8 != 0;
        _result.setSaved(_tmpIsSaved);
        final Long _tmpIdnsrc;
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _result.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _result.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _result.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _result.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _result.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp_9 == null ? null : _tmp_9 != 0;
        _result.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _result.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_10 == null ? null : _tmp_10 != 0;
        _result.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_11 == null ? null : _tmp_11 != 0;
        _result.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final Boolean _tmpIs_read;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmpIs_read = _tmp_12 == null ? null : _tmp_12 != 0;
        _result.setRead(_tmpIs_read);
        final boolean _tmpDisplayed;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_13 != 0;
        _result.setDisplayed(_tmpDisplayed);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        // The last column, lang, is copied as text or null like the other strings.
        _result.setLang(_tmpLang);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts news rows flagged notification or notification_top whose notificationtime is at or
  // after time. The argument is bound as text, so the comparison follows SQLite's rules for text
  // values.
  @Override
  public Integer notificationCount(final String time) {
    // The parentheses matter: without them AND would bind tighter than OR, and the time filter
    // would apply only to notification_top.
    final String _sql = "SELECT COUNT(id) FROM news where (notification=1 OR notification_top=1) and notificationtime>=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null time binds NULL, and a comparison with NULL is never true, so the count is then 0.
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter as notificationCount plus is_read=1, so for the same time it never
  // exceeds notificationCount. The difference counts rows whose is_read is 0 or NULL.
  @Override
  public Integer notificationCountMarkedAsRead(final String time) {
    final String _sql = "SELECT COUNT(id) FROM news where (notification=1 OR notification_top=1) and notificationtime>=? AND is_read=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (time == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, time);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns 1 when the news row with this id has notification=1 and is_read=1, and 0 otherwise; it
  // is more only if ids repeat. notification_top alone does not qualify here, unlike in the two
  // counts above.
  @Override
  public Integer isNotificationMarkedAsRead(final long id) {
    final String _sql = "SELECT COUNT(id) FROM news where notification=1 and is_read=1 and id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the id of a news row with notification=1. ORDER BY id without DESC sorts ascending, so
  // this is the smallest such id, e.g. 3 among ids 3, 8 and 12. The result is null when no row is
  // flagged.
  @Override
  public Integer getLastNotificationId() {
    final String _sql = "SELECT id FROM news where notification=1 ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all news with saved=1, highest id first, or an empty list when nothing is saved.
  @Override
  public List<NewsEntity> getSavedNews() {
    // saved=1 matches the value that setSaved and the adapters write for true.
    final String _sql = "SELECT * FROM news WHERE saved=1 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same column lookup and row mapping as getAllNewsByPage; the news mappings in this
      // class must change together when news columns change.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIdCat = CursorUtil.getColumnIndexOrThrow(_cursor, "id_cat");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsbreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "isbreaking");
      final int _cursorIndexOfIsweather = CursorUtil.getColumnIndexOrThrow(_cursor, "isweather");
      final int _cursorIndexOfIsvideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isvideo");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfNotificationTop = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_top");
      final int _cursorIndexOfNotificationtime = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationtime");
      final int _cursorIndexOfSourceid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceid");
      final int _cursorIndexOfNewslink = CursorUtil.getColumnIndexOrThrow(_cursor, "newslink");
      final int _cursorIndexOfTemps = CursorUtil.getColumnIndexOrThrow(_cursor, "temps");
      final int _cursorIndexOfVues = CursorUtil.getColumnIndexOrThrow(_cursor, "vues");
      final int _cursorIndexOfDisplays = CursorUtil.getColumnIndexOrThrow(_cursor, "displays");
      final int _cursorIndexOfTtlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttlikes");
      final int _cursorIndexOfTtcomments = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcomments");
      final int _cursorIndexOfTtunlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttunlikes");
      final int _cursorIndexOfTtshares = CursorUtil.getColumnIndexOrThrow(_cursor, "ttshares");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfIsDisliked = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsEntity _item;
        _item = new NewsEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final Boolean _tmpId_cat;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIdCat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIdCat);
        }
        _tmpId_cat = _tmp == null ? null : _tmp != 0;
        _item.setId_cat(_tmpId_cat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final Boolean _tmpIsbreaking;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsbreaking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsbreaking);
        }
        _tmpIsbreaking = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsbreaking(_tmpIsbreaking);
        final Boolean _tmpIsweather;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsweather)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsweather);
        }
        _tmpIsweather = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsweather(_tmpIsweather);
        final Boolean _tmpIsvideo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsvideo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsvideo);
        }
        _tmpIsvideo = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsvideo(_tmpIsvideo);
        final Boolean _tmpNotification;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        }
        _tmpNotification = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setNotification(_tmpNotification);
        final Boolean _tmpNotification_top;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNotificationTop)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationTop);
        }
        _tmpNotification_top = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setNotification_top(_tmpNotification_top);
        final String _tmpNotificationtime;
        _tmpNotificationtime = _cursor.getString(_cursorIndexOfNotificationtime);
        _item.setNotificationtime(_tmpNotificationtime);
        final String _tmpSourceid;
        _tmpSourceid = _cursor.getString(_cursorIndexOfSourceid);
        _item.setSourceid(_tmpSourceid);
        final String _tmpNewslink;
        _tmpNewslink = _cursor.getString(_cursorIndexOfNewslink);
        _item.setNewslink(_tmpNewslink);
        final Long _tmpTemps;
        if (_cursor.isNull(_cursorIndexOfTemps)) {
          _tmpTemps = null;
        } else {
          _tmpTemps = _cursor.getLong(_cursorIndexOfTemps);
        }
        _item.setTemps(_tmpTemps);
        final Long _tmpVues;
        if (_cursor.isNull(_cursorIndexOfVues)) {
          _tmpVues = null;
        } else {
          _tmpVues = _cursor.getLong(_cursorIndexOfVues);
        }
        _item.setVues(_tmpVues);
        final Long _tmpDisplays;
        if (_cursor.isNull(_cursorIndexOfDisplays)) {
          _tmpDisplays = null;
        } else {
          _tmpDisplays = _cursor.getLong(_cursorIndexOfDisplays);
        }
        _item.setDisplays(_tmpDisplays);
        final Long _tmpTtlikes;
        if (_cursor.isNull(_cursorIndexOfTtlikes)) {
          _tmpTtlikes = null;
        } else {
          _tmpTtlikes = _cursor.getLong(_cursorIndexOfTtlikes);
        }
        _item.setTtlikes(_tmpTtlikes);
        final Long _tmpTtcomments;
        if (_cursor.isNull(_cursorIndexOfTtcomments)) {
          _tmpTtcomments = null;
        } else {
          _tmpTtcomments = _cursor.getLong(_cursorIndexOfTtcomments);
        }
        _item.setTtcomments(_tmpTtcomments);
        final Long _tmpTtunlikes;
        if (_cursor.isNull(_cursorIndexOfTtunlikes)) {
          _tmpTtunlikes = null;
        } else {
          _tmpTtunlikes = _cursor.getLong(_cursorIndexOfTtunlikes);
        }
        _item.setTtunlikes(_tmpTtunlikes);
        final Long _tmpTtshares;
        if (_cursor.isNull(_cursorIndexOfTtshares)) {
          _tmpTtshares = null;
        } else {
          _tmpTtshares = _cursor.getLong(_cursorIndexOfTtshares);
        }
        _item.setTtshares(_tmpTtshares);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final boolean _tmpIsLiked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp_6 != 0;
        _item.setLiked(_tmpIsLiked);
        final boolean _tmpIsDisliked;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisliked);
        _tmpIsDisliked = _tmp_7 != 0;
        _item.setDisliked(_tmpIsDisliked);
        final boolean _tmpIsSaved;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_8 != 0;
        // saved is always true in this result because of the WHERE clause, but it is still read
        // from the row.
        _item.setSaved(_tmpIsSaved);
        final Long _tmpIdnsrc;
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _item.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _item.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _item.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _item.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _item.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp_9 == null ? null : _tmp_9 != 0;
        _item.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _item.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_10 == null ? null : _tmp_10 != 0;
        _item.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_11 == null ? null : _tmp_11 != 0;
        _item.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final Boolean _tmpIs_read;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmpIs_read = _tmp_12 == null ? null : _tmp_12 != 0;
        _item.setRead(_tmpIs_read);
        final boolean _tmpDisplayed;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_13 != 0;
        _item.setDisplayed(_tmpDisplayed);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns all news with displayed=1, highest id first.
  @Override
  public List<NewsEntity> getHistoryNews() {
    // displayed=1 is what setAsDisplayed(id, true) and a true primitive flag in the adapters
    // write.
    final String _sql = "SELECT * FROM news WHERE displayed=1 order by id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfIdCat = CursorUtil.getColumnIndexOrThrow(_cursor, "id_cat");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfIsbreaking = CursorUtil.getColumnIndexOrThrow(_cursor, "isbreaking");
      final int _cursorIndexOfIsweather = CursorUtil.getColumnIndexOrThrow(_cursor, "isweather");
      final int _cursorIndexOfIsvideo = CursorUtil.getColumnIndexOrThrow(_cursor, "isvideo");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfNotificationTop = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_top");
      final int _cursorIndexOfNotificationtime = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationtime");
      final int _cursorIndexOfSourceid = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceid");
      final int _cursorIndexOfNewslink = CursorUtil.getColumnIndexOrThrow(_cursor, "newslink");
      final int _cursorIndexOfTemps = CursorUtil.getColumnIndexOrThrow(_cursor, "temps");
      final int _cursorIndexOfVues = CursorUtil.getColumnIndexOrThrow(_cursor, "vues");
      final int _cursorIndexOfDisplays = CursorUtil.getColumnIndexOrThrow(_cursor, "displays");
      final int _cursorIndexOfTtlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttlikes");
      final int _cursorIndexOfTtcomments = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcomments");
      final int _cursorIndexOfTtunlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttunlikes");
      final int _cursorIndexOfTtshares = CursorUtil.getColumnIndexOrThrow(_cursor, "ttshares");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfIsDisliked = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked");
      final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "saved");
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfDisplayed = CursorUtil.getColumnIndexOrThrow(_cursor, "displayed");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      // An empty history gives an empty list, never null.
      final List<NewsEntity> _result = new ArrayList<NewsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NewsEntity _item;
        _item = new NewsEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final Boolean _tmpId_cat;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIdCat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIdCat);
        }
        _tmpId_cat = _tmp == null ? null : _tmp != 0;
        _item.setId_cat(_tmpId_cat);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpSource;
        _tmpSource = _cursor.getString(_cursorIndexOfSource);
        _item.setSource(_tmpSource);
        final Boolean _tmpIsbreaking;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsbreaking)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsbreaking);
        }
        _tmpIsbreaking = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIsbreaking(_tmpIsbreaking);
        final Boolean _tmpIsweather;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsweather)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsweather);
        }
        _tmpIsweather = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setIsweather(_tmpIsweather);
        final Boolean _tmpIsvideo;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsvideo)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsvideo);
        }
        _tmpIsvideo = _tmp_3 == null ? null : _tmp_3 != 0;
        _item.setIsvideo(_tmpIsvideo);
        final Boolean _tmpNotification;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfNotification)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        }
        _tmpNotification = _tmp_4 == null ? null : _tmp_4 != 0;
        _item.setNotification(_tmpNotification);
        final Boolean _tmpNotification_top;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfNotificationTop)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfNotificationTop);
        }
        _tmpNotification_top = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setNotification_top(_tmpNotification_top);
        final String _tmpNotificationtime;
        _tmpNotificationtime = _cursor.getString(_cursorIndexOfNotificationtime);
        _item.setNotificationtime(_tmpNotificationtime);
        final String _tmpSourceid;
        _tmpSourceid = _cursor.getString(_cursorIndexOfSourceid);
        _item.setSourceid(_tmpSourceid);
        final String _tmpNewslink;
        _tmpNewslink = _cursor.getString(_cursorIndexOfNewslink);
        _item.setNewslink(_tmpNewslink);
        final Long _tmpTemps;
        if (_cursor.isNull(_cursorIndexOfTemps)) {
          _tmpTemps = null;
        } else {
          _tmpTemps = _cursor.getLong(_cursorIndexOfTemps);
        }
        _item.setTemps(_tmpTemps);
        final Long _tmpVues;
        if (_cursor.isNull(_cursorIndexOfVues)) {
          _tmpVues = null;
        } else {
          _tmpVues = _cursor.getLong(_cursorIndexOfVues);
        }
        _item.setVues(_tmpVues);
        final Long _tmpDisplays;
        if (_cursor.isNull(_cursorIndexOfDisplays)) {
          _tmpDisplays = null;
        } else {
          _tmpDisplays = _cursor.getLong(_cursorIndexOfDisplays);
        }
        _item.setDisplays(_tmpDisplays);
        final Long _tmpTtlikes;
        if (_cursor.isNull(_cursorIndexOfTtlikes)) {
          _tmpTtlikes = null;
        } else {
          _tmpTtlikes = _cursor.getLong(_cursorIndexOfTtlikes);
        }
        _item.setTtlikes(_tmpTtlikes);
        final Long _tmpTtcomments;
        if (_cursor.isNull(_cursorIndexOfTtcomments)) {
          _tmpTtcomments = null;
        } else {
          _tmpTtcomments = _cursor.getLong(_cursorIndexOfTtcomments);
        }
        _item.setTtcomments(_tmpTtcomments);
        final Long _tmpTtunlikes;
        if (_cursor.isNull(_cursorIndexOfTtunlikes)) {
          _tmpTtunlikes = null;
        } else {
          _tmpTtunlikes = _cursor.getLong(_cursorIndexOfTtunlikes);
        }
        _item.setTtunlikes(_tmpTtunlikes);
        final Long _tmpTtshares;
        if (_cursor.isNull(_cursorIndexOfTtshares)) {
          _tmpTtshares = null;
        } else {
          _tmpTtshares = _cursor.getLong(_cursorIndexOfTtshares);
        }
        _item.setTtshares(_tmpTtshares);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final boolean _tmpIsLiked;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp_6 != 0;
        _item.setLiked(_tmpIsLiked);
        final boolean _tmpIsDisliked;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsDisliked);
        _tmpIsDisliked = _tmp_7 != 0;
        _item.setDisliked(_tmpIsDisliked);
        final boolean _tmpIsSaved;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsSaved);
        _tmpIsSaved = _tmp_8 != 0;
        _item.setSaved(_tmpIsSaved);
        final Long _tmpIdnsrc;
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _item.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _item.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _item.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _item.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _item.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp_9 == null ? null : _tmp_9 != 0;
        _item.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _item.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_10 == null ? null : _tmp_10 != 0;
        _item.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_11 == null ? null : _tmp_11 != 0;
        _item.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _item.setCountry(_tmpCountry);
        final Boolean _tmpIs_read;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfIsRead);
        }
        _tmpIs_read = _tmp_12 == null ? null : _tmp_12 != 0;
        _item.setRead(_tmpIs_read);
        final boolean _tmpDisplayed;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfDisplayed);
        _tmpDisplayed = _tmp_13 != 0;
        // displayed is always true here because of the WHERE clause.
        _item.setDisplayed(_tmpDisplayed);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one page of notifications, newest created_at first. Rows with a NULL created_at sort
  // last, because SQLite orders NULL below any other value.
  @Override
  public List<NotificationEntity> getNotificationByPage(final int limit, final int offset) {
    final String _sql = "SELECT * FROM notification ORDER BY created_at DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // limit and offset bind as in getAllNewsByPage; for example, limit 10 and offset 10 gives the
    // second page of ten.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "obj_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final List<NotificationEntity> _result = new ArrayList<NotificationEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationEntity _item;
        _item = new NotificationEntity();
        // id is nullable on this entity, so NULL stays null instead of becoming 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getLong(_cursorIndexOfId);
        }
        // Public fields are assigned directly, mirroring how the insert adapter reads them.
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfObjId)) {
          _item.obj_id = null;
        } else {
          _item.obj_id = _cursor.getLong(_cursorIndexOfObjId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        final Boolean _tmpRead;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRead);
        }
        // read uses the tri-state mapping, so NULL stays null.
        _tmpRead = _tmp == null ? null : _tmp != 0;
        _item.read = _tmpRead;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one notification by id, or returns null if none matches; LIMIT 1 stops after the first
  // row.
  @Override
  public NotificationEntity getNotification(final long id) {
    final String _sql = "SELECT * FROM notification WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfObjId = CursorUtil.getColumnIndexOrThrow(_cursor, "obj_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final NotificationEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new NotificationEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getLong(_cursorIndexOfId);
        }
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfObjId)) {
          _result.obj_id = null;
        } else {
          _result.obj_id = _cursor.getLong(_cursorIndexOfObjId);
        }
        _result.image = _cursor.getString(_cursorIndexOfImage);
        _result.link = _cursor.getString(_cursorIndexOfLink);
        final Boolean _tmpRead;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfRead);
        }
        _tmpRead = _tmp == null ? null : _tmp != 0;
        _result.read = _tmpRead;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts notifications whose read column equals 0. Rows with read NULL are not counted, since
  // NULL = 0 is not true.
  @Override
  public Integer getNotificationUnreadCount() {
    final String _sql = "SELECT COUNT(id) FROM notification WHERE read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many notification rows have this id. LIMIT 1 limits the single COUNT row, not the
  // rows counted, so the value is the full count, 0 when the id is absent.
  @Override
  public Integer getNotificationCount(final long id) {
    final String _sql = "SELECT COUNT(id) FROM notification WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every country sorted by name in descending order, so a name starting with Z comes
  // before one starting with A.
  @Override
  public List<CountryEntity> getAllCountry() {
    final String _sql = "SELECT * FROM country ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNicename = CursorUtil.getColumnIndexOrThrow(_cursor, "nicename");
      final int _cursorIndexOfIso3 = CursorUtil.getColumnIndexOrThrow(_cursor, "iso3");
      final int _cursorIndexOfNumcode = CursorUtil.getColumnIndexOrThrow(_cursor, "numcode");
      final int _cursorIndexOfPhonecode = CursorUtil.getColumnIndexOrThrow(_cursor, "phonecode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfActif = CursorUtil.getColumnIndexOrThrow(_cursor, "actif");
      final int _cursorIndexOfIsOneNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "is_one_notif");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final List<CountryEntity> _result = new ArrayList<CountryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryEntity _item;
        _item = new CountryEntity();
        // id is nullable, so NULL stays null.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _item.setIso(_tmpIso);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpNicename;
        _tmpNicename = _cursor.getString(_cursorIndexOfNicename);
        _item.setNicename(_tmpNicename);
        final String _tmpIso3;
        _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
        _item.setIso3(_tmpIso3);
        // numcode and phonecode are read back as strings, as they were stored.
        final String _tmpNumcode;
        _tmpNumcode = _cursor.getString(_cursorIndexOfNumcode);
        _item.setNumcode(_tmpNumcode);
        final String _tmpPhonecode;
        _tmpPhonecode = _cursor.getString(_cursorIndexOfPhonecode);
        _item.setPhonecode(_tmpPhonecode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        // actif, is_one_notif and selected are tri-state; NULL stays null.
        final Boolean _tmpActif;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfActif)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfActif);
        }
        _tmpActif = _tmp == null ? null : _tmp != 0;
        _item.setActif(_tmpActif);
        final Boolean _tmpIs_one_notif;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsOneNotif)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsOneNotif);
        }
        _tmpIs_one_notif = _tmp_1 == null ? null : _tmp_1 != 0;
        _item.setIs_one_notif(_tmpIs_one_notif);
        final Boolean _tmpSelected;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_2 == null ? null : _tmp_2 != 0;
        _item.setSelected(_tmpSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one country by id, or returns null; LIMIT 1 keeps at most one row.
  @Override
  public CountryEntity getCountry(final long id) {
    final String _sql = "SELECT * FROM country WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNicename = CursorUtil.getColumnIndexOrThrow(_cursor, "nicename");
      final int _cursorIndexOfIso3 = CursorUtil.getColumnIndexOrThrow(_cursor, "iso3");
      final int _cursorIndexOfNumcode = CursorUtil.getColumnIndexOrThrow(_cursor, "numcode");
      final int _cursorIndexOfPhonecode = CursorUtil.getColumnIndexOrThrow(_cursor, "phonecode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfActif = CursorUtil.getColumnIndexOrThrow(_cursor, "actif");
      final int _cursorIndexOfIsOneNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "is_one_notif");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final CountryEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new CountryEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _result.setIso(_tmpIso);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNicename;
        _tmpNicename = _cursor.getString(_cursorIndexOfNicename);
        _result.setNicename(_tmpNicename);
        final String _tmpIso3;
        _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
        _result.setIso3(_tmpIso3);
        final String _tmpNumcode;
        _tmpNumcode = _cursor.getString(_cursorIndexOfNumcode);
        _result.setNumcode(_tmpNumcode);
        final String _tmpPhonecode;
        _tmpPhonecode = _cursor.getString(_cursorIndexOfPhonecode);
        _result.setPhonecode(_tmpPhonecode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _result.setLang(_tmpLang);
        final Boolean _tmpActif;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfActif)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfActif);
        }
        _tmpActif = _tmp == null ? null : _tmp != 0;
        _result.setActif(_tmpActif);
        final Boolean _tmpIs_one_notif;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsOneNotif)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsOneNotif);
        }
        _tmpIs_one_notif = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIs_one_notif(_tmpIs_one_notif);
        final Boolean _tmpSelected;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one country with selected = 1, or null if none is selected. With no ORDER BY, SQL does
  // not define which selected row comes first when several qualify.
  @Override
  public CountryEntity getFirstSelectedCountry() {
    final String _sql = "SELECT * FROM country WHERE selected = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIso = CursorUtil.getColumnIndexOrThrow(_cursor, "iso");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfNicename = CursorUtil.getColumnIndexOrThrow(_cursor, "nicename");
      final int _cursorIndexOfIso3 = CursorUtil.getColumnIndexOrThrow(_cursor, "iso3");
      final int _cursorIndexOfNumcode = CursorUtil.getColumnIndexOrThrow(_cursor, "numcode");
      final int _cursorIndexOfPhonecode = CursorUtil.getColumnIndexOrThrow(_cursor, "phonecode");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfActif = CursorUtil.getColumnIndexOrThrow(_cursor, "actif");
      final int _cursorIndexOfIsOneNotif = CursorUtil.getColumnIndexOrThrow(_cursor, "is_one_notif");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final CountryEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new CountryEntity();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpIso;
        _tmpIso = _cursor.getString(_cursorIndexOfIso);
        _result.setIso(_tmpIso);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpNicename;
        _tmpNicename = _cursor.getString(_cursorIndexOfNicename);
        _result.setNicename(_tmpNicename);
        final String _tmpIso3;
        _tmpIso3 = _cursor.getString(_cursorIndexOfIso3);
        _result.setIso3(_tmpIso3);
        final String _tmpNumcode;
        _tmpNumcode = _cursor.getString(_cursorIndexOfNumcode);
        _result.setNumcode(_tmpNumcode);
        final String _tmpPhonecode;
        _tmpPhonecode = _cursor.getString(_cursorIndexOfPhonecode);
        _result.setPhonecode(_tmpPhonecode);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _result.setLang(_tmpLang);
        final Boolean _tmpActif;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfActif)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfActif);
        }
        _tmpActif = _tmp == null ? null : _tmp != 0;
        _result.setActif(_tmpActif);
        final Boolean _tmpIs_one_notif;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsOneNotif)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsOneNotif);
        }
        _tmpIs_one_notif = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setIs_one_notif(_tmpIs_one_notif);
        final Boolean _tmpSelected;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setSelected(_tmpSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts countries whose selected column is 0. Countries whose selected is NULL fall in neither
  // this count nor getSelectedCountriesCount.
  @Override
  public Integer getCountryUnreadCount() {
    final String _sql = "SELECT COUNT(id) FROM country WHERE selected = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts countries with selected = 1. For example, 3 selected out of 10 gives 3, while
  // getCountriesCount gives 10.
  @Override
  public Integer getSelectedCountriesCount() {
    final String _sql = "SELECT COUNT(id) FROM country WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts all country rows with a non-null id, selected or not.
  @Override
  public Integer getCountriesCount() {
    final String _sql = "SELECT COUNT(id) FROM country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ids of all selected countries as Integers, in no defined order, or an empty list
  // when none is selected.
  @Override
  public List<Integer> getSelectedCountry() {
    final String _sql = "SELECT id FROM country WHERE selected = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // A NULL id is added as a null element rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the source with this idnsrc, or returns null when none matches.
  @Override
  public SourceEntity findOneSource(final long id) {
    final String _sql = "SELECT * FROM source WHERE idnsrc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final SourceEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new SourceEntity();
        final Long _tmpIdnsrc;
        // idnsrc is nullable on SourceEntity, so NULL stays null.
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _result.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _result.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _result.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _result.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _result.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp == null ? null : _tmp != 0;
        _result.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _result.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _result.setLang(_tmpLang);
        final Boolean _tmpSelected;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setSelected(_tmpSelected);
        // enabled is read as a primitive, so NULL would become false.
        final boolean _tmpEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_4 != 0;
        _result.setEnabled(_tmpEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads a source whose nomnsrc equals the argument, or returns null. A null argument binds NULL
  // and so matches nothing.
  @Override
  public SourceEntity findOneByNomnsrc(final String nomnsrc) {
    final String _sql = "SELECT * FROM source WHERE nomnsrc = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (nomnsrc == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nomnsrc);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "idnsrc");
      final int _cursorIndexOfNomnsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "nomnsrc");
      final int _cursorIndexOfLogonsrc = CursorUtil.getColumnIndexOrThrow(_cursor, "logonsrc");
      final int _cursorIndexOfSourcename = CursorUtil.getColumnIndexOrThrow(_cursor, "sourcename");
      final int _cursorIndexOfSordre = CursorUtil.getColumnIndexOrThrow(_cursor, "sordre");
      final int _cursorIndexOfEtat = CursorUtil.getColumnIndexOrThrow(_cursor, "etat");
      final int _cursorIndexOfFollowers = CursorUtil.getColumnIndexOrThrow(_cursor, "followers");
      final int _cursorIndexOfTrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "trusted");
      final int _cursorIndexOfVerytrusted = CursorUtil.getColumnIndexOrThrow(_cursor, "verytrusted");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final SourceEntity _result;
      // If several sources share a nomnsrc, only the first row returned is mapped.
      if(_cursor.moveToFirst()) {
        _result = new SourceEntity();
        final Long _tmpIdnsrc;
        if (_cursor.isNull(_cursorIndexOfIdnsrc)) {
          _tmpIdnsrc = null;
        } else {
          _tmpIdnsrc = _cursor.getLong(_cursorIndexOfIdnsrc);
        }
        _result.setIdnsrc(_tmpIdnsrc);
        final String _tmpNomnsrc;
        _tmpNomnsrc = _cursor.getString(_cursorIndexOfNomnsrc);
        _result.setNomnsrc(_tmpNomnsrc);
        final String _tmpLogonsrc;
        _tmpLogonsrc = _cursor.getString(_cursorIndexOfLogonsrc);
        _result.setLogonsrc(_tmpLogonsrc);
        final String _tmpSourcename;
        _tmpSourcename = _cursor.getString(_cursorIndexOfSourcename);
        _result.setSourcename(_tmpSourcename);
        final Long _tmpSordre;
        if (_cursor.isNull(_cursorIndexOfSordre)) {
          _tmpSordre = null;
        } else {
          _tmpSordre = _cursor.getLong(_cursorIndexOfSordre);
        }
        _result.setSordre(_tmpSordre);
        final Boolean _tmpEtat;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfEtat)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfEtat);
        }
        _tmpEtat = _tmp == null ? null : _tmp != 0;
        _result.setEtat(_tmpEtat);
        final Long _tmpFollowers;
        if (_cursor.isNull(_cursorIndexOfFollowers)) {
          _tmpFollowers = null;
        } else {
          _tmpFollowers = _cursor.getLong(_cursorIndexOfFollowers);
        }
        _result.setFollowers(_tmpFollowers);
        final Boolean _tmpTrusted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTrusted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTrusted);
        }
        _tmpTrusted = _tmp_1 == null ? null : _tmp_1 != 0;
        _result.setTrusted(_tmpTrusted);
        final Boolean _tmpVerytrusted;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerytrusted)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerytrusted);
        }
        _tmpVerytrusted = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setVerytrusted(_tmpVerytrusted);
        final String _tmpCountry;
        _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        _result.setCountry(_tmpCountry);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _result.setLang(_tmpLang);
        final Boolean _tmpSelected;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSelected)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
        }
        _tmpSelected = _tmp_3 == null ? null : _tmp_3 != 0;
        _result.setSelected(_tmpSelected);
        final boolean _tmpEnabled;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnabled);
        _tmpEnabled = _tmp_4 != 0;
        _result.setEnabled(_tmpEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the location with this id, or returns null when none matches.
  @Override
  public LocationEntity findOneLocation(final long id) {
    final String _sql = "SELECT * FROM location WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCountrylongname = CursorUtil.getColumnIndexOrThrow(_cursor, "countrylongname");
      final int _cursorIndexOfCountryshortname = CursorUtil.getColumnIndexOrThrow(_cursor, "countryshortname");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final LocationEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LocationEntity();
        // The primitive id would read 0 from a NULL column.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
        final String _tmpCountrylongname;
        _tmpCountrylongname = _cursor.getString(_cursorIndexOfCountrylongname);
        _result.setCountrylongname(_tmpCountrylongname);
        final String _tmpCountryshortname;
        _tmpCountryshortname = _cursor.getString(_cursorIndexOfCountryshortname);
        _result.setCountryshortname(_tmpCountryshortname);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _result.setRegion(_tmpRegion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the news_comment row with this id, or returns null when none matches.
  @Override
  public NewsCommentEntity findOneComment(final long id) {
    final String _sql = "SELECT * FROM news_comment WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfIdNews = CursorUtil.getColumnIndexOrThrow(_cursor, "id_news");
      final int _cursorIndexOfDeviceid = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceid");
      final int _cursorIndexOfTtclikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttclikes");
      final int _cursorIndexOfTtcunlikes = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcunlikes");
      final int _cursorIndexOfTemps = CursorUtil.getColumnIndexOrThrow(_cursor, "temps");
      final int _cursorIndexOfIsauto = CursorUtil.getColumnIndexOrThrow(_cursor, "isauto");
      final int _cursorIndexOfCommentParent = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_parent");
      final int _cursorIndexOfTtcomments = CursorUtil.getColumnIndexOrThrow(_cursor, "ttcomments");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfIsDisliked = CursorUtil.getColumnIndexOrThrow(_cursor, "disliked");
      final NewsCommentEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new NewsCommentEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        // userid and id_news are nullable Longs, so NULL stays null.
        final Long _tmpUserid;
        if (_cursor.isNull(_cursorIndexOfUserid)) {
          _tmpUserid = null;
        } else {
          _tmpUserid = _cursor.getLong(_cursorIndexOfUserid);
        }
        _result.setUserid(_tmpUserid);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _result.setComment(_tmpComment);
        final Long _tmpId_news;
        if (_cursor.isNull(_cursorIndexOfIdNews)) {
          _tmpId_news = null;
        } else {
          _tmpId_news = _cursor.getLong(_cursorIndexOfIdNews);
        }
        _result.setId_news(_tmpId_news);
        final String _tmpDeviceid;
        _tmpDeviceid = _cursor.getString(_cursorIndexOfDeviceid);
        _result.setDeviceid(_tmpDeviceid);
        // Counters are primitives, so NULL would read as 0.
        final long _tmpTtclikes;
        _tmpTtclikes = _cursor.getLong(_cursorIndexOfTtclikes);
        _result.setTtclikes(_tmpTtclikes);
        final long _tmpTtcunlikes;
        _tmpTtcunlikes = _cursor.getLong(_cursorIndexOfTtcunlikes);
        _result.setTtcunlikes(_tmpTtcunlikes);
        // temps comes back as a String, as it was stored.
        final String _tmpTemps;
        _tmpTemps = _cursor.getString(_cursorIndexOfTemps);
        _result.setTemps(_tmpTemps);
        final Boolean _tmpIsauto;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsauto)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsauto);
        }
        _tmpIsauto = _tmp == null ? null : _tmp != 0;
        _result.setIsauto(_tmpIsauto);
        // comment_parent is a nullable Long, so NULL stays null.
        final Long _tmpComment_parent;
        if (_cursor.isNull(_cursorIndexOfCommentParent)) {
          _tmpComment_parent = null;
        } else {
          _tmpComment_parent = _cursor.getLong(_cursorIndexOfCommentParent);
        }
        _result.setComment_parent(_tmpComment_parent);
        final long _tmpTtcomments;
        _tmpTtcomments = _cursor.getLong(_cursorIndexOfTtcomments);
        _result.setTtcomments(_tmpTtcomments);
        // liked and disliked are read as primitives, so NULL would become false.
        final boolean _tmpIsLiked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp_1 != 0;
        _result.setLiked(_tmpIsLiked);
        final boolean _tmpIsDisliked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsDisliked);
        _tmpIsDisliked = _tmp_2 != 0;
        _result.setDisliked(_tmpIsDisliked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
