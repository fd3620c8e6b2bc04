package ma.safe.newsplay2.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.room.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Notifications tab from the app's start: pushed news after the last known id, marked read, the badge. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Before
    fun start() {
        Host.start()
    }

    @After
    fun closeDb() = resetDb()

    @Test
    fun tabListsPushedNewsMarksThemReadAndTheBadgeFollows() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val badge = nav.getBadge(R.id.navigation_notifications)!!
        // the server holds five pushed items (ids 2, 3, 7, 11, 12) and none is known here yet
        assertTrue(Host.idleUntil { badge.isVisible && badge.number == 5 })

        val tab = open(activity, R.id.navigation_notifications)
        val list = tab.findViewById<RecyclerView>(R.id.list)
        assertTrue(Host.idleUntil { list.adapter?.itemCount == 5 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item)
        assertEquals(activity.getColor(R.color.inbox_unread_bg_color), (row.background as ColorDrawable).color)
        row.performClick()
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, read.component!!.className)
        assertEquals(11L, read.getLongExtra("idTopic", 0))

        tab.findViewById<View>(R.id.notifications_settings_title).performClick()
        val dao = AppDatabase.getDb(activity).dao
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(2L, 3L, 7L, 11L, 12L).map { dao.isNotificationMarkedAsRead(it) })
        assertFalse(badge.isVisible)
        // the list asks again after the newest known id: nothing is left to show
        assertEquals(12, dao.lastNotificationId)
        assertTrue(Host.idleUntil { tab.findViewById<View>(R.id.empty_tip).visibility == View.VISIBLE })
        assertEquals(0, list.adapter!!.itemCount)
    }
}

/** Selects a tab of the bottom navigation as a user does; answers the view of the tab's fragment. */
fun open(activity: MainActivity, tab: Int): View {
    activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
    Host.idleUntil(1) { false }
    return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()
}

/** Each test gets a fresh application directory, so the process-wide database is dropped after it. */
fun resetDb() {
    AppDatabase.getDb(RuntimeEnvironment.getApplication()).close()
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}
