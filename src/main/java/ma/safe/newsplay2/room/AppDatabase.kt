package ma.safe.newsplay2.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ma.safe.newsplay2.room.table.CountryEntity
import ma.safe.newsplay2.room.table.LocationEntity
import ma.safe.newsplay2.room.table.NewsCommentEntity
import ma.safe.newsplay2.room.table.NewsEntity
import ma.safe.newsplay2.room.table.NotificationEntity
import ma.safe.newsplay2.room.table.SourceEntity

/**
 * The app's local database. AppDatabase_Impl is written by hand (no Room annotation processor runs)
 * and hands out the hand-written DAO_Impl.
 */
@Database(
    entities = [NewsEntity::class, NotificationEntity::class, CountryEntity::class,
        SourceEntity::class, LocationEntity::class, NewsCommentEntity::class],
    version = 1, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getDAO(): DAO

    val dao: DAO
        get() = getDAO()

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * One database per process. Activities read it on the main thread (the badge, Saved,
         * History), so main-thread queries are allowed.
         */
        @JvmStatic
        fun getDb(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "newsplay.db")
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
