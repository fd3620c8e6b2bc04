/*
 * Covers choosing a country from Settings. Tapping the SETTINGS_LANG preference opens
 * CountryActivity, which lists the server's active countries. A choice saves the country code and
 * its language, finishes, and starts MainActivity again in that language. That new main screen's
 * notification badge counts only the chosen country's pushed news. The second test calls
 * Tools.setLangue again after each preference change and reads the locale it applied to the app's
 * resources.
 */
package ma.safe.newsplay2.ui

import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Countries, from Settings: the server's list, the choice saved with its language, the main screen asking for it. */
@RunWith(RobolectricTestRunner::class)
class CountryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.start()
    }

    @After
    fun closeDb() = Host.closeDb()

    @Test
    fun countryChosenInSettingsSetsTheLanguageAndTheMainScreensCountry() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Me tab hosts the settings screen.
        open(main, R.id.navigation_me)
        // The settings fragment is the primary navigation fragment inside the nav host's child
        // fragment manager.
        val settings = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as PreferenceFragmentCompat
        settings.findPreference<androidx.preference.Preference>("SETTINGS_LANG")!!.performClick()
        val country = Robolectric.buildActivity(CountryActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val list = country.findViewById<RecyclerView>(R.id.lsv_countries)
        assertTrue(Host.idleUntil { list.adapter?.itemCount == 3 }) // Algeria is not active
        // A layout pass is forced so the rows exist as children; 1080 by 1920 leaves room for all
        // three.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val egypt = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.country_name).text == "Egypt" }
        egypt.performClick()

        // Choosing Egypt saves its code EG together with its language ar.
        assertEquals("EG", SharedPref(app).countries)
        assertEquals("ar", SharedPref(app).lang)
        assertTrue(country.isFinishing)
        val next = shadowOf(country).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // MainActivity is rebuilt from the intent CountryActivity started, so it applies the newly
        // saved language.
        val again = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("ar", again.resources.configuration.locales[0].language)
        // the badge asks for Egypt's pushed news only: one item
        val badge = again.findViewById<BottomNavigationView>(R.id.nav_view).getBadge(R.id.navigation_notifications)!!
        assertTrue(Host.idleUntil { badge.isVisible && badge.number == 1 })
    }

    /** Tools.setLangue: the saved language first, else the one of the saved country, else of the device's country. */
    @Test
    @Config(qualifiers = "en-rEG")
    fun languageIsTheSavedOneElseTheCountrysElseTheDevicesCountrys() {
        val pref = SharedPref(app)
        // Each call runs setLangue again and reads the language it set, so every preference change
        // below is seen at once.
        val language = { Tools.setLangue(app); app.resources.configuration.locales[0].language }
        assertEquals("ar", language()) // no country chosen: the device's, Egypt
        pref.countries = "PK"
        // A saved country outranks the device's: PK gives ur.
        assertEquals("ur", language())
        pref.countries = "FR" // not a country of Lang
        // The fallback is en, not the device's Egypt.
        assertEquals("en", language())
        pref.lang = "hi"
        // A saved language outranks any country.
        assertEquals("hi", language())
    }
}
