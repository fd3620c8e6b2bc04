/*
 * Launches MainActivity against the local server and checks the start screen and the bottom
 * navigation. It also checks the Notifications badge count, the double back press that leaves, and
 * the launch counter behind the rate dialog. Before each test Host.start prepares the providers,
 * the server and the URLs; after each one Host.closeDb drops the shared database.
 */
package ma.safe.newsplay2

import android.os.Looper
import androidx.navigation.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.ui.dashboard.DashboardFragment
import ma.safe.newsplay2.ui.home.HomeFragment
import ma.safe.newsplay2.ui.notifications.NotificationsFragment
import ma.safe.newsplay2.ui.settings.SettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start, the bottom navigation, the Notifications badge, leaving with back, the rate dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.start()
    }

    /**
     * Closes and forgets the process-wide database, so the next test opens a new one in its own
     * application directory.
     */
    @After
    fun dropDb() = Host.closeDb()

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun opensOnHomeAndEachDestinationOfTheBottomNavigation() {
        val activity = launch()
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        val controller = activity.findNavController(R.id.nav_host_fragment)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        assertEquals(R.id.navigation_home, controller.currentDestination!!.id)
        // single() also fails if an older fragment is still attached.
        assertTrue(host.childFragmentManager.fragments.single() is HomeFragment)
        for ((item, screen) in listOf(R.id.navigation_following to DashboardFragment::class.java,
                R.id.navigation_notifications to NotificationsFragment::class.java,
                R.id.navigation_me to SettingsFragment::class.java, R.id.navigation_home to HomeFragment::class.java)) {
            nav.selectedItemId = item
            // Navigation runs as posted work, and idling the looper runs it before the checks. The
            // list ends on home, so the way back is checked too.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(item, controller.currentDestination!!.id)
            assertTrue(screen.isInstance(host.childFragmentManager.fragments.single()))
        }
    }

    @Test
    fun badgeIsTheServersUnreadCountLessTodaysRead() {
        val activity = launch()
        val badge = activity.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!
        assertFalse(badge.isVisible)
        // the server holds five pushed items, none read here
        assertTrue(Host.idleUntil { badge.isVisible && badge.number == 5 })
        // the next start shows the saved count before the server answers
        val next = launch().findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!
        // Read without idling, so the number comes from the saved count and not from the server.
        assertEquals(5, next.number)

        // Two notifications are marked read locally. So badgeBottomNavBar(5) shows 5 − 2 = 3, and
        // badgeBottomNavBar(2) leaves 0, which hides the badge.
        for (id in listOf(1001L, 1002L)) activity.dao.markNotificationAsRead(News().also { it.id = id }, true)
        activity.badgeBottomNavBar(5)
        assertTrue(badge.isVisible)
        assertEquals(3, badge.number)
        activity.badgeBottomNavBar(2)
        assertFalse(badge.isVisible)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val activity = launch()
        activity.onBackPressed()
        assertEquals(app.getString(R.string.please_click_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        // 2.1 seconds is past the two-second window, so the next press counts as a first press
        // again and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        activity.onBackPressed()
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.onBackPressed()
        val exit = shadowOf(activity).nextStartedActivity
        assertTrue(exit.getBooleanExtra("EXIT", false))
        // An intent whose EXIT extra is true makes the new MainActivity finish during setup.
        assertTrue(Robolectric.buildActivity(MainActivity::class.java, exit).setup().get().isFinishing)
    }

    @Test
    fun rateDialogShowsOnTheLaunchTheCounterReaches() {
        val pref = SharedPref(app)
        // With rateNumber N, the counter starts at N − 1. The first launch only raises it to N,
        // and the second shows the dialog and resets the counter to 0.
        pref.rateNumber = Constant.rateNumber!! - 1
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(Constant.rateNumber, pref.rateNumber)
        launch()
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.AppCompatRatingBar_dialog_rating_app))
        assertEquals(0, pref.rateNumber)

        // Clears the last dialog, so the null check sees only what the next launch shows.
        // Never-ask wins even with the counter already at N.
        ShadowDialog.reset()
        pref.rateNumber = Constant.rateNumber!!
        pref.setNeverAskAgainForRate(true)
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
