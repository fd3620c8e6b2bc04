/*
 * Robolectric tests of the Me tab. A test reaches SettingsFragment through me(), works it by
 * clicking preferences, and checks where the result lands: SharedPref, AppCompat's night mode, a
 * permission request, a started activity or a shown dialog. The controller is created lazily, so a
 * second me() call in the same test only reselects the tab on the same activity. tearDown resets
 * night mode to NO after every test, because AppCompat's default night mode is held statically for
 * the whole process.
 */
package ma.safe.newsplay2.ui

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.ui.menuSheet.ContactInfoDialog
import ma.safe.newsplay2.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The Me tab: SettingsFragment over root_preferences, as the user reaches it from the app's start. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each read builds a SharedPref over the application instead of keeping one
     * instance.
     */
    private val prf get() = SharedPref(RuntimeEnvironment.getApplication())
    /**
     * Set by the first me() call of a test; main is read through it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()

    @Before
    fun setUp() {
        Host.start()
    }

    private fun tab(id: Int) {
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = id
        // The condition never holds, so the call only lets the tab's fragment transaction and
        // pending work run.
        Host.idleUntil(1) { false }
    }

    /**
     * single() fails if the navigation host holds anything other than one child fragment.
     */
    private fun tabFragment() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.single()

    private fun me(): SettingsFragment {
        // Builds MainActivity only once per test, so later me() calls work on the same activity
        // and its started-activity queue.
        if (!this::controller.isInitialized) controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        tab(R.id.navigation_me)
        return tabFragment() as SettingsFragment
    }

    private fun SettingsFragment.tap(key: String) {
        // For switch preferences, performClick flips the value the way a user's tap does.
        findPreference<Preference>(key)!!.performClick()
        Host.idleUntil(1) { false }
    }

    private fun shown(id: Int) = main.findViewById<View>(id).visibility == View.VISIBLE
    /**
     * Takes the next started intent off the queue, so successive calls see successive intents.
     */
    private fun next() = shadowOf(main).nextStartedActivity

    @Test
    fun loginBlockFollowsTheLoginStateAndLogoutClearsIt() {
        me()
        assertTrue(shown(R.id.login_cl))
        assertFalse(shown(R.id.logged_ll) || shown(R.id.tvlogout))
        main.findViewById<View>(R.id.btLoginCta).performClick()
        assertEquals(LoginActivity::class.java.name, next().component!!.className)

        // LoginActivity saves the user and the logged state; the Me tab shows them on its return
        prf.saveUser(User().apply { iduser = "1"; displayedname = "Sara" })
        prf.isLogged = true
        // Pausing and resuming makes the tab read the login state again, as it would on return
        // from LoginActivity.
        controller.pause().resume()
        assertTrue(shown(R.id.logged_ll) && shown(R.id.tvlogout))
        assertFalse(shown(R.id.login_cl))
        assertEquals("Sara", main.findViewById<TextView>(R.id.nickname).text.toString())

        // Logout must clear the logged flag and restart MainActivity.
        main.findViewById<View>(R.id.tvlogout).performClick()
        assertFalse(prf.isLogged)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun settingsAreKeptWhereTheAppReadsThemAndSportAddsTwoTabs() {
        val f = me()
        // A single tap on each of the three switches must leave all three off.
        f.tap("SETTINGS_PUSH_NOTIF")
        f.tap("SETTINGS_VIBRATION")
        f.tap("SETTINGS_IMG_CACHE")
        // The list value is set directly, without opening the choice dialog.
        f.findPreference<ListPreference>("SETTINGS_FONT_SIZE")!!.value = "LARGE"
        assertFalse(prf.pushNotification || prf.getVibration() || prf.getImageCache())
        assertEquals("LARGE", prf.fontSize)
        // Sport adds two tabs after the five fixed ones, so position 6 must be the today_match
        // tab.
        f.tap("SETTINGS_SPORT")
        tab(R.id.navigation_home)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        assertEquals(main.getString(R.string.today_match), tabs.getTabAt(6)!!.text)

        // dark mode is applied at once: AppCompat recreates the open activities in night mode (not
        // run here: earlier tests' activities are still registered with AppCompat in this JVM)
        me().findPreference<Preference>("SETTINGS_DARKMODE")!!.performClick()
        assertTrue(prf.getSETTINGS_DARKMODE())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @After
    fun tearDown() {
        // Night mode is process-wide, so it is put back after each test before Host.closeDb.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        Host.closeDb()
    }

    @Test
    fun weatherSwitchAsksForLocationAndGoesOffWhenRefused() {
        val f = me()
        // Switching weather on must store the setting and ask for fine location under
        // ACCESS_LOCATION_REQUEST_CODE.
        f.tap("SETTINGS_WEATHER")
        assertTrue(prf.SETTINGS_WEATHER)
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(Constant.ACCESS_LOCATION_REQUEST_CODE, asked.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)

        // Every requested permission is answered as denied; the setting must then go back off and
        // a dialog must show.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        assertFalse(prf.SETTINGS_WEATHER)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun entriesOpenTheirScreens() {
        val f = me()
        // Each preference key is paired with the screen it must start; the key is the assertion
        // message, so a failure names the entry.
        for ((key, screen) in listOf("SETTINGS_SAVED" to SavedActivity::class.java, "SETTINGS_HISTORY" to HistoryActivity::class.java,
                "SETTINGS_LANG" to CountryActivity::class.java, "SETTINGS_HELP_CENTER" to HelpActivity::class.java,
                "SETTINGS_PRIVACY_POLICY" to ActivityWebView::class.java, "SETTINGS_ABOUT" to AboutActivity::class.java)) {
            f.tap(key)
            val intent = next()
            assertEquals(key, screen.name, intent.component!!.className)
            // Building each started screen from its intent checks that the screen starts with what
            // the entry sends.
            Robolectric.buildActivity(screen, intent).setup()
        }
        // Feedback is opened through its own navigate, not through a preference, and built the
        // same way.
        FeedbackActivity.navigate(main)
        Robolectric.buildActivity(FeedbackActivity::class.java, next()).setup()

        f.tap("SETTINGS_CONTACT_US")
        // The contact dialog is looked up under the tag "test1" in the fragment's child fragment
        // manager.
        assertTrue((f.childFragmentManager.findFragmentByTag("test1") as ContactInfoDialog).dialog!!.isShowing)
        f.tap("SETTINGS_SUPPORT_US")
        // Support-us must show a dialog that holds the rating bar.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.AppCompatRatingBar_dialog_rating_app))
    }
}
