/*
 * Declares the Room queries, inserts, updates and deletes over the news, newsComment, source,
 * location and notification tables, plus default methods built on them. Most default methods go
 * through a find-or-insert step: they look a row up by id and insert one built from the model when
 * none is found. Because of this, reading a flag such as liked or saved can write a row. Country
 * data is read from the source table and mapped to CountryEntity.
 */
package ma.safe.newsplay2.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import java.util.ArrayList
import java.util.Date

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.table.CountryEntity
import ma.safe.newsplay2.room.table.LocationEntity
import ma.safe.newsplay2.room.table.NewsCommentEntity
import ma.safe.newsplay2.room.table.NewsEntity
import ma.safe.newsplay2.room.table.NotificationEntity
import ma.safe.newsplay2.room.table.SourceEntity

@Dao
interface DAO {

    /**
     * Null when no row has this id; isNewsExist uses the null to decide whether to insert.
     */
    @Query("SELECT * FROM news where idnews = :id")
    fun findOne(id: Long): NewsEntity?

    @Query("SELECT * FROM newsComment where idnews = :id")
    fun findOneComment(id: Long): NewsCommentEntity?

    @Query("SELECT * FROM source")
    fun getAllCountry(): List<CountryEntity>

    /**
     * Keyed by idnsrc; isSourceExist and enableSource use it with Source.idnsrc.
     */
    @Query("SELECT * FROM source where idnsrc = :id")
    fun findOneSource(id: Long): SourceEntity?

    @Query("SELECT * FROM source where nomnsrc = :id")
    fun findOneByNomnsrc(id: String): SourceEntity?

    @Query("SELECT * FROM location where id = :id")
    fun findOneLocation(id: Long): LocationEntity?

    @Query("SELECT * FROM news order by createddate desc  limit :limit offset :offset")
    fun getAllNewsByPage(limit: Int,offset: Int): List<NewsEntity>

    /**
     * Newest first. Offset counts rows, so limit 20 with offset 40 gives rows 41 to 60, the third
     * page of 20.
     */
    @Query("SELECT * FROM notification order by createddate desc  limit :limit offset :offset")
    fun getNotificationByPage(limit: Int,offset: Int): List<NotificationEntity>

     /**
      * No conflict strategy is given, so Room's default ABORT applies and a duplicate key throws;
      * isNewsExist looks the row up before inserting.
      */
     @Insert
    fun insertNews(news: NewsEntity)

    @Insert
    fun insertNotification(notification: NotificationEntity)

    @Insert
    fun insertSource(source: SourceEntity)

    @Insert
    fun insert(news: NewsCommentEntity)

    @Insert
    fun insertCountry(country: CountryEntity)


    @Insert
    fun insertLocation(news: LocationEntity)

    @Update
    fun updateLocation(news: LocationEntity)

    @Update
    fun update(news: NewsCommentEntity)

    /**
     * The saved flag is stored in the thumbnail column, which is the column getSavedNews filters
     * on.
     */
    @Query("UPDATE news SET thumbnail=:saved  WHERE idnews=:id")
    fun setSaved(id: Long, saved :Boolean)

    @Query("UPDATE news SET notification=:saved WHERE idnews=:id")
    fun setNotification(id: Long, saved :Boolean)

    @Query("UPDATE news SET markNotificationAsRead=:saved WHERE idnews=:id")
    fun setMarkNotificationAsRead(id: Long, saved :Boolean)

    /**
     * The enabled flag is written to the source table's displayed column.
     */
    @Query("UPDATE source SET displayed=:enabled  WHERE idnsrc=:id")
    fun setSourceEnabled(id: Long, enabled: Boolean)

    @Query("UPDATE news SET displayed=:saved  WHERE idnews=:id")
    fun setAsDisplayed(id: Long, saved :Boolean)

    /**
     * Saved articles, ordered by sornews ascending and, within equal sornews, newest first.
     */
    @Query("SELECT * FROM news where thumbnail = 1 and article = 1 order by sornews asc,createddate desc ")
    fun getSavedNews(): List<NewsEntity>

    /**
     * History rows are the ones with localtion = 1, in the same order as getSavedNews.
     */
    @Query("SELECT * FROM news where localtion = 1 and article = 1 order by sornews asc,createddate desc ")
    fun getHistoryNews(): List<NewsEntity>

    @Query("DELETE FROM news ")
    fun deleteAllNews()

    @Query("DELETE FROM news where idnews = :id")
    fun deleteNews(id: Long)

    @Update
    fun updateNews(news: NewsEntity)

    @Query("DELETE FROM newsComment ")
    fun deleteAllNewsComment()

    @Query("DELETE FROM newsComment where idnews = :id")
    fun deleteNewsComment(id: Long)

    @Query("DELETE FROM notification ")
    fun deleteAllNotification()

    @Query("DELETE FROM notification where idnotification = :id")
    fun deleteNotification(id: Long)

    @Update
    fun upadeSource(source: SourceEntity)

    /**
     * There is no WHERE clause, so every source row gets the same selected value.
     */
    @Query("UPDATE source SET selected=:selected ")
    fun updateCountry(selected :Boolean)

    @Query("UPDATE source SET selected=:selected WHERE idnsrc=:id ")
    fun updateCountryById(selected :Boolean, id :Long)

    /**
     * A null code gives code = NULL in SQL, which matches no row, so nothing is updated.
     */
    @Query("UPDATE source SET selected=:selected WHERE code=:code ")
    fun updateCountryByCode(selected :Boolean, code :String?)

    /**
     * COUNT
     */
    @Query("SELECT count(*) FROM news")
    fun getNewsCount(): Int?

    /**
     * LAST NOTIFICATION
     */
    @get:Query("SELECT id_notification  FROM notification order by createddate desc limit 1")
    val lastNotificationId: Int?

    @Query("SELECT count(*) FROM source")
    fun getCountriesCount():Int?

    @Query("SELECT count(*) FROM source where selected = 1")
    fun getSelectedCountriesCount():Int?

    /**
     * COUNT (Unread)
     */
    @Query("SELECT count(*) FROM notification WHERE markNotificationAsRead = 0 AND success = 1 ")
    fun getNotificationUnreadCount():Int?

    @Query("SELECT count(*) FROM news WHERE source like '%thenextweb%' AND read = 0  ")
    fun getCountryUnreadCount():Int?

    @Query("SELECT idnsrc FROM source where selected =1 ")
    fun getSelectedCountry(): List<Int>

    /**
     * Returns the column value as an Int, or null when no notification has this id.
     */
    @Query("SELECT markNotificationAsRead FROM notification WHERE idnotification=:id")
    fun isNotificationMarkedAsRead(id: Long):Int?


    @Query("SELECT count(*) FROM notification WHERE  markNotificationAsRead = 1  AND success = 1  AND date(createddate) BETWEEN date(:date) AND date('now')  ")
    fun notificationCountMarkedAsRead(date :String?):Int?

    @Query("SELECT * FROM notification WHERE countryId =:id ")
    fun getNotification(id: Long):NotificationEntity

    /**
     * Counts only rows with success = 1 for the given countryId.
     */
    @Query("SELECT count(*) FROM notification WHERE countryId =:id AND success = 1 ")
    fun getNotificationCount(id: Long):Int?

    @Query("SELECT count(*) FROM notification  WHERE date(createddate) BETWEEN date(:date) AND date('now')  ")
    fun notificationCount(date :String?):Int?

    /*
    * country table*/
    @Query("SELECT * FROM source where idnsrc = :id")
    fun getCountry(id: Long):CountryEntity

    /**
     * The query has no ORDER BY, so which selected row comes back is not fixed. Null when no
     * country is selected.
     */
    @Query("SELECT * FROM source where selected = 1 limit 1 ")
    fun getFirstSelectedCountry():CountryEntity?


    fun isNewsExist(news: News): NewsEntity {
        // Returns the stored row when there is one; otherwise it builds an entity from the model
        // and inserts it.
        var newsEntity = findOne(news.id)
        if(newsEntity == null) {
            newsEntity = NewsEntity.entity(news)
            insertNews(newsEntity)
        }
        // For a newly inserted row, this is the entity built here and not one read back from the
        // database.
        return newsEntity
    }

    fun isCommentExist(comment: Comment): NewsCommentEntity {
        // Same find-or-insert as isNewsExist, keyed by the comment id in newsComment.
        var commentEntity = findOneComment(comment.id)
        if(commentEntity == null) {
            commentEntity = NewsCommentEntity.entity(comment)
            insert(commentEntity)
        }
        return commentEntity
    }

    fun isSourceExist(news: Source): SourceEntity {
        // Same find-or-insert, keyed by idnsrc in the source table.
        var sourceEntity = findOneSource(news.idnsrc)
        if(sourceEntity == null) {
            sourceEntity = SourceEntity.entity(news)
            insertSource(sourceEntity)
        }
        return sourceEntity
    }

    fun isSourceEnabled(news: Source): Boolean {
        // An unknown source is inserted as a side effect before its flag is read.
        val sourceEntity = isSourceExist(news)
        return sourceEntity.enabled
    }

    /**
     * A source with this name that is stored and enabled.
     */
    fun isSourceEnabledByNomnsrc(news: String): Boolean {
        // Unlike isSourceEnabled, this never inserts; an unknown name gives false.
        val sourceEntity = findOneByNomnsrc(news)
        return sourceEntity != null && sourceEntity.enabled
    }

    fun enableSource(news: Source,enabled :Boolean): Boolean {
        val sourceEntity = isSourceExist(news)
        // The in-memory copy and the stored column are both set to the new value, so the return
        // equals enabled.
        sourceEntity.enabled = enabled

        setSourceEnabled(news.idnsrc,enabled)

        return sourceEntity.enabled
    }

    fun isDisliked(news :News): Boolean {
        // Reading this flag inserts the news row the first time an item is asked about.
        val newsEntity = isNewsExist(news)
        return newsEntity.isDisliked
    }

    fun isDisliked(news :Comment): Boolean {
        val commentEntity = isCommentExist(news)
        return commentEntity.isDisliked
    }

    fun isLiked(news :News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.isLiked
    }

    fun isLiked(news :Comment): Boolean {
        val commentEntity = isCommentExist(news)
        return commentEntity.isLiked
    }

    fun isNewsSaved(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.isSaved
    }

    fun isDisplayed(news: News): Boolean {
        val newsEntity = isNewsExist(news)
        return newsEntity.displayed
    }

    fun getSavedNewsAsNews(): ArrayList<News> {
        // An empty result skips the loop and gives an empty list, never null.
        var res = getSavedNews()
        val newsList = ArrayList<News>()

        if(!res.isNullOrEmpty()) {
            for(entity in res){
                newsList.add(entity.toNews())
            }
        }

        return newsList
    }

    fun getHistoryNewsAsNews(): ArrayList<News> {
        var res = getHistoryNews()
        val newsList = ArrayList<News>()

        if(!res.isNullOrEmpty()) {
            for(entity in res){
                newsList.add(entity.toNews())
            }
        }

        return newsList
    }

    fun saveNews(news: News,saved :Boolean):Boolean {
        // The lookup and setSaved both use news.id, so the update hits the row that the lookup
        // found or inserted.
        val newsEntity = isNewsExist(news)
        newsEntity.isSaved = saved
        setSaved(news.id,saved)
        return newsEntity.isSaved
    }

    fun saveNotification(news: News,saved :Boolean):Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.notification = saved
        setNotification(news.id,saved)
        // The field was set from a non-null Boolean just above, so the !! cannot throw here.
        return newsEntity.notification!!
    }

    fun newsDisplayed(news: News,saved :Boolean):Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.displayed = saved
        setAsDisplayed(news.id,saved)
        return newsEntity.displayed
    }

    fun setMarkAllNotificationsAsRead(newsl: ArrayList<News>){
        // Each item is found or inserted, then written back as a whole row with its read and
        // notification flags set.
        for(news in newsl){
            val newsEntity = isNewsExist(news)
            newsEntity.isRead = true
            newsEntity.notification = true
            newsEntity.notification_top = true
            // The time is stamped only when it is null or empty, so the first marking time is kept
            // on later calls.
            if(newsEntity.notificationtime.isNullOrEmpty()){
                newsEntity.notificationtime = Constant.dateFormat.format(Date())
            }
            updateNews(newsEntity)
        }
    }

    fun markNotificationAsRead(news: News,saved :Boolean):Boolean {
        val newsEntity = isNewsExist(news)
        newsEntity.isRead = true
        newsEntity.notification = true
        newsEntity.notification_top = true

        if(newsEntity.notificationtime.isNullOrEmpty()){
            newsEntity.notificationtime = Constant.dateFormat.format(Date())
        }

        updateNews(newsEntity)
        // isRead is set to true above, so this always returns true.
        return newsEntity.isRead!!
    }

    fun findOrCreateOneLocation(location :LocationEntity): LocationEntity {
        // Insert when no row has this id, update otherwise; the argument itself is returned, not a
        // row read back.
        val fLocation = findOneLocation(location.id)

        if(fLocation == null){
            insertLocation(location)
        }else{
            updateLocation(location)
        }

        return location
    }


}
