package ma.safe.newsplay2.ui

import android.graphics.drawable.ColorDrawable
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf

/** The Notifications tab from the app's start: pushed news from the first known one on, marked read, the badge. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    @Before
    fun start() {
        Host.start()
    }

    @After
    fun closeDb() = Host.closeDb()

    @Test
    fun tabListsPushedNewsFromTheFirstKnownOneMarksThemReadAndTheBadgeFollows() {
        var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // opened before the feed shows a row: no pushed item is known here yet
        var tab = open(activity, R.id.navigation_notifications)
        var badge = activity.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!
        var list = tab.findViewById<RecyclerView>(R.id.list)
        // the server holds five pushed items, newest first: ids 11, 7, 3, 12, 2
        assertTrue(Host.idleUntil { list.adapter?.itemCount == 5 && badge.isVisible && badge.number == 5 })
        assertEquals(List(5) { activity.getColor(R.color.inbox_unread_bg_color) }, rowColors(list))
        row(list, 4).performClick()
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, read.component!!.className)
        assertEquals(2L, read.getLongExtra("idTopic", 0))
        Robolectric.buildActivity(NewsActivity::class.java, read).setup()

        // the next start asks from the first known item, 2, that item included
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tab = open(activity, R.id.navigation_notifications)
        badge = activity.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!
        list = tab.findViewById<RecyclerView>(R.id.list)
        assertTrue(Host.idleUntil { list.adapter?.itemCount == 5 })
        Host.idleUntil(1) { false }
        // the server's five less the one read today
        assertEquals(4, badge.number)
        assertEquals(List(4) { activity.getColor(R.color.inbox_unread_bg_color) } + activity.getColor(R.color.content_bg), rowColors(list))

        tab.findViewById<View>(R.id.notifications_settings_title).performClick()
        val dao = AppDatabase.getDb(activity).dao
        assertEquals(listOf(1, 1, 1, 1, 1), listOf(2L, 3L, 7L, 11L, 12L).map { dao.isNotificationMarkedAsRead(it) })
        assertFalse(badge.isVisible)
        assertTrue(Host.idleUntil { list.adapter?.itemCount == 5 })
        assertEquals(List(5) { activity.getColor(R.color.content_bg) }, rowColors(list))
    }

    private fun row(list: RecyclerView, i: Int): View {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.item)
    }

    private fun rowColors(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { (row(list, it).background as ColorDrawable).color }
}

/** Selects a tab of the bottom navigation as a user does; answers the view of the tab's fragment. */
fun open(activity: MainActivity, tab: Int): View {
    activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
    shadowOf(Looper.getMainLooper()).idle()
    return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()
}
