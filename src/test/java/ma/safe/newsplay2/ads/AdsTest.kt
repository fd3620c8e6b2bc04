/*
 * Checks which ad slots the feed, the sport screen and the news screen request under Robolectric
 * on a 360 dp wide screen, and that no ad displaces content. Banner requests are seen through the
 * failure lines MainActivity logs. Feed rows are checked to stay News only. The news screen's
 * slots are read as child views after a schema is saved in SharedPref. Host is started before each
 * test and its database closed after it.
 */
package ma.safe.newsplay2.ads

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.google.android.material.tabs.TabLayout
import com.google.android.gms.ads.AdView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.ui.Reader
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.news.SportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The feed's and the news screen's ad slots, through the ads stand-in, which never fills. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AdsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun dropDb() = Host.closeDb()

    @Test
    fun theFeedAsksForItsBannersAndWithoutAnAdListsOnlyTheNews() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home fragment must be the navigation host's only child; single() fails otherwise.
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single()
        home.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.select() // For you
        // FragmentPagerAdapter tags its pages android:switcher:<container id>:<position>; the
        // lambda looks again on each call because the page and its list appear only after loading.
        val list = { home.childFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:0")?.view?.findViewById<RecyclerView>(R.id.list) }
        // Ten rows means the first page of news is in.
        assertTrue(Host.idleUntil { list()?.adapter?.itemCount == 10 })
        assertTrue(Host.idleUntil { ShadowLog.getLogsForTag("MainActivity").any { it.msg.contains("banner ad failed to load") } })
        // The predicate never holds, so this just lets pending work run to the limit of 2, giving
        // late ad callbacks time to add rows before they are checked.
        Host.idleUntil(2) { false }
        val rows = (list()!!.adapter as NewsRecyclerViewAdapter).values
        assertEquals(10, rows.size)
        assertTrue(rows.all { it is News })
    }

    /**
     * Counts the log lines MainActivity writes when a banner fails to load.
     */
    private fun bannerFailures() = ShadowLog.getLogsForTag("MainActivity").count { it.msg.contains("banner ad failed to load") }

    @Test
    fun withNativeAdsFirstTheFeedFallsBackToBannersAndListsOnlyTheNews() {
        // typeBannerGold 1 makes the feed try native ads first.
        SharedPref(app).saveSchemaAds("""{"typeBannerGold":1}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single()
        val list = { home.childFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:0")?.view?.findViewById<RecyclerView>(R.id.list) }
        assertTrue(Host.idleUntil { list()?.adapter?.itemCount == 10 })
        // no native ad is filled: each slot asks for a banner in its place
        assertTrue(Host.idleUntil { bannerFailures() > 0 })
        assertTrue((list()!!.adapter as NewsRecyclerViewAdapter).values.all { it is News })
    }

    @Test
    fun todaysMatchesAskForTheirBanners() {
        // A bare AppCompatActivity hosts the sport fragment alone, so only its own slots are
        // counted.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sport = SportFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, sport).commitNow()
        assertTrue(Host.idleUntil { sport.view?.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount == 2 })
        // the first page has two slots
        assertTrue(Host.idleUntil { bannerFailures() == 2 })
    }

    /**
     * Saves the schema, opens the first feed row in the news screen and returns the first child of
     * the top, bottom and second bottom placeholders in that order, null for an empty one.
     */
    private fun slots(schema: String): List<View?> {
        SharedPref(app).saveSchemaAds(schema)
        val a = Reader.open(Reader.feedRow(1))
        assertEquals("Parliament passes the new budget", Reader.text(a, R.id.title))
        // no interstitial was filled: leaving shows none and the screen closes as usual
        a.onBackPressed()
        assertTrue(a.isFinishing)
        // The slots are read after the back press; finishing leaves the layout in place.
        return listOf(R.id.fl_adplaceholderTop, R.id.fl_adplaceholderBottom, R.id.fl_adplaceholderBottom2)
            .map { a.findViewById<LinearLayout>(it).getChildAt(0) }
    }

    @Test
    fun theNewsScreensSlotsHoldBannersOfTheSchemasSizesAndTheNewsStaysWhole() {
        // All three entries ask for banners (type 0), each with its own size code.
        val sizes = slots("""{"DetailAdsTop":{"type":0,"size":0},"DetailAdsMiddle":{"type":0,"size":1},"DetailAdsBottom":{"type":0,"size":2}}""")
            .map { (it as AdView).adSize.let { size -> size.width to size.height } }
        // size 0: an anchored banner as wide as the screen (AdsHelper), 1 large, 2 medium rectangle
        assertEquals(listOf(360 to 50, 320 to 100, 300 to 250), sizes)
    }

    @Test
    fun aNativeSlotWithoutAnAdFallsBackToALargeBannerAndAHiddenSlotStaysEmpty() {
        val slots = slots("""{"DetailAdsTop":{"type":1},"DetailAdsMiddle":{"show":false}}""")
        // slots[1], the placeholder the Middle entry controls, has no child when show is false.
        assertEquals(AdSize.LARGE_BANNER.width to AdSize.LARGE_BANNER.height, (slots[0] as AdView).adSize.let { it.width to it.height })
        assertNull(slots[1])
    }
}
