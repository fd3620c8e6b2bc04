package ma.safe.newsplay2.room

import ma.safe.newsplay2.Host
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** The local lists and flags, through AppDatabase.getDb and the DAO against a real SQLite file. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val dao get() = AppDatabase.getDb(RuntimeEnvironment.getApplication()).dao

    private fun news(id: Long) = News().apply { this.id = id; title = "t$id"; idnsrc = 7L; nomnsrc = "src" }

    /** Each test gets a fresh application directory, so the process-wide database is closed and dropped. */
    @After
    fun closeDb() = reopen()

    private fun reopen() = Host.closeDb()

    @Test
    fun savedNewsShowsInAndLeavesTheSavedList() {
        val n = news(5)
        assertFalse(dao.isNewsSaved(n))
        dao.saveNews(n, true)
        dao.saveNews(news(6), false)
        reopen() // the row outlives the connection: the file opens again with the same schema
        assertTrue(dao.isNewsSaved(n))
        assertEquals(listOf(5L), dao.getSavedNewsAsNews().map { it.id })
        assertEquals("t5", dao.getSavedNewsAsNews()[0].title)
        dao.saveNews(n, false)
        assertTrue(dao.getSavedNewsAsNews().isEmpty())
    }

    @Test
    fun displayedNewsMakeTheHistoryList() {
        dao.newsDisplayed(news(1), true)
        dao.isNewsExist(news(2))
        dao.newsDisplayed(news(3), true)
        assertEquals(listOf(3L, 1L), dao.getHistoryNewsAsNews().map { it.id })
        assertTrue(dao.isDisplayed(news(1)))
    }

    @Test
    fun sourceFollowedAndUnfollowed() {
        val source = Source().apply { idnsrc = 42L; nomnsrc = "src42" }
        assertTrue(dao.isSourceEnabled(source))
        dao.enableSource(source, false)
        assertFalse(dao.isSourceEnabled(source))
        assertFalse(dao.isSourceEnabledByNomnsrc("src42"))
        dao.enableSource(source, true)
        assertTrue(dao.isSourceEnabled(source))
    }

    @Test
    fun notificationsMarkedReadAreCountedForToday() {
        val today = Constant.dateFormat.format(Date())
        assertEquals(0, dao.notificationCountMarkedAsRead(today))
        dao.markNotificationAsRead(news(1), true)
        dao.setMarkAllNotificationsAsRead(arrayListOf(news(2), news(3)))
        // read on an earlier day: its time is kept, so today's count leaves it out
        dao.markNotificationAsRead(news(4).apply { notificationtime = "2020-01-01" }, true)
        assertEquals(3, dao.notificationCountMarkedAsRead(today))
        assertEquals(1, dao.isNotificationMarkedAsRead(2))
        assertEquals(0, dao.isNotificationMarkedAsRead(9))
    }
}
