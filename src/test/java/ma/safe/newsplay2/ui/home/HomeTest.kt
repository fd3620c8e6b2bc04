/*
 * Robolectric tests of the Home screen at a fixed 360 by 640 dp xhdpi configuration. A test builds
 * MainActivity through home(), then selects a tab of HomeFragment's TabLayout. It waits with
 * Host.idleUntil until that tab's page fragment has a view and its list matches what the local
 * NewsServer answers through RestAdapter. Settings such as countries, sport and weather are
 * written to SharedPref before home() is called, so the fragments read them when they are created.
 * Rows are reached by scrolling the RecyclerView and idling the main looper. Taps go through
 * performClick followed by an idle, so started activities, dialogs and toasts can be read
 * afterwards.
 */
package ma.safe.newsplay2.ui.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog
import ma.safe.newsplay2.ui.news.SportFragment
import newsplay.server.NewsServer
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The Home tabs, the news feed of each type and its rows, the weather card, today's matches. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pref = SharedPref(app)
    private lateinit var server: NewsServer
    /**
     * Set by every home() call; started activities are read from its shadow.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        server = Host.start()
    }

    @After
    fun dropDb() = Host.closeDb()

    private fun home(): HomeFragment {
        // Builds a new MainActivity on each call; single() requires the navigation host to hold
        // exactly one child, the HomeFragment.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.single() as HomeFragment
    }

    /** Selects a tab as a user does and gives its page once it has a view. */
    private fun tab(home: HomeFragment, position: Int): Fragment {
        home.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        lateinit var page: Fragment
        assertTrue(Host.idleUntil {
            // FragmentPagerAdapter tags its pages "android:switcher:<container id>:<position>", so
            // the page is found by position. The loop runs until the page exists and has a view.
            home.childFragmentManager.findFragmentByTag("android:switcher:${R.id.container}:$position")
                ?.also { page = it }?.view != null
        })
        return page
    }

    private fun list(page: Fragment) = page.requireView().findViewById<RecyclerView>(R.id.list)
    private fun rows(page: Fragment): List<Any> = (list(page).adapter as NewsRecyclerViewAdapter).values
    private fun ids(page: Fragment) = rows(page).map { (it as News).id }
    /**
     * Page size 10 matches the feed's paging, so page 1 is what the first screen should list and
     * page 2 what scrolling should append.
     */
    private fun serverIds(type: Int, page: Int, countries: String = "") = RestAdapter.createAPI()
        .getListNewsAdv(SearchBody(page, 10, type, "", countries)).execute().body()!!.news.map { it.id }
    private fun serverNews(id: Long) = RestAdapter.createAPI().loadNews(id).execute().body()!!.news
    private fun row(page: Fragment, position: Int): View {
        // Scrolling first makes the list bind a view holder for a position that may lie off
        // screen.
        list(page).scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list(page).findViewHolderForAdapterPosition(position)!!.itemView
    }
    private fun visible(page: Fragment, id: Int) = page.requireView().findViewById<View>(id).visibility == View.VISIBLE
    private fun click(view: View, id: Int) {
        // performClick returns true only when a click listener handled it, so an unwired button
        // fails here.
        assertTrue(view.findViewById<View>(id).performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Pulls the list down as a user does. */
    private fun refresh(page: Fragment) {
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun tabsListTheServersNewsOfTheirTypeAndFollowTheSportSetting() {
        var home = home()
        // Reads every tab's text in order, so both the count and the order of tabs are checked.
        val titles = { h: HomeFragment -> h.requireView().findViewById<TabLayout>(R.id.tabs).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } } }
        assertEquals(listOf("For you", "Hot", "Breaking news", "Weather", "Videos"), titles(home))
        // Positions 0 to 4 double as the news types, and each page must equal the server's first
        // page of its type.
        for (type in 0..4) {
            val page = tab(home, type)
            assertTrue(Host.idleUntil { ids(page) == serverIds(type, 1) })
        }
        activity.finish()
        // The first activity is finished before sport is switched on, so the next home() builds
        // its tabs with seven entries.
        pref.SETTINGS_SPORT = true
        home = home()
        assertEquals(listOf("For you", "Hot", "Breaking news", "Weather", "Videos", "Sport", "Today's matches"), titles(home))
        val sport = tab(home, 5)
        assertTrue(Host.idleUntil { ids(sport).isNotEmpty() && ids(sport) == serverIds(5, 1) })
    }

    @Test
    fun feedPagesTenAtATimeOnScrollAndRefreshStartsAgain() {
        val page = tab(home(), 0)
        val first = serverIds(0, 1)
        assertTrue(Host.idleUntil { ids(page) == first })
        // the row shows the item: title, source, counts, views, time
        val news = rows(page)[0] as News
        val view = row(page, 0)
        assertEquals(news.title, view.findViewById<TextView>(R.id.publish_text).text)
        assertEquals(news.sourcename, view.findViewById<TextView>(R.id.publish_name).text)
        assertEquals(news.ttlikes.toString(), view.findViewById<TextView>(R.id.cnt_like).text)
        assertEquals("${news.vues} views", view.findViewById<TextView>(R.id.ctn_views).text)
        assertTrue(view.findViewById<TextView>(R.id.publish_time).text.isNotEmpty())

        // the next page is asked for when the first visible row is five from the end
        (list(page).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(4, 0)
        // The condition never holds, so the call only lets time pass; the ids must still be page 1
        // alone.
        Host.idleUntil(2) { false }
        assertEquals(first, ids(page))
        (list(page).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(5, 0)
        val second = serverIds(0, 2)
        // the ads stand-in never fills a slot, so the list holds the server's items and nothing else
        assertTrue(Host.idleUntil { ids(page) == first + second })

        refresh(page)
        // The refresh empties the list at once, before the first page is requested again.
        assertTrue(rows(page).isEmpty())
        assertTrue(Host.idleUntil { ids(page) == first })
        // One more wait shows that no second page gets appended after the refill.
        Host.idleUntil(1) { false }
        assertEquals(first, ids(page))
    }

    @Test
    fun refreshWhileTheNextPageIsPendingListsTheFirstPage() {
        val page = tab(home(), 0)
        val first = serverIds(0, 1)
        assertTrue(Host.idleUntil { ids(page) == first })
        (list(page).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(5, 0)
        // the next page's loader row is shown; its request has not been sent yet
        assertTrue(Host.idleUntil { rows(page).any { (it as News).ViewType == NewsRecyclerViewAdapter.VIEWTYPE_LOADER } })
        // Refreshing while the loader row waits must leave exactly page 1, with nothing from the
        // pending page added after it.
        refresh(page)
        assertTrue(Host.idleUntil { ids(page) == first })
        Host.idleUntil(1) { false }
        assertEquals(first, ids(page))
    }

    /** Opening an item keeps its source locally; the feed still asks for every source. */
    @Test
    fun readingAnItemLeavesTheOtherSourcesInTheFeed() {
        val page = tab(home(), 0)
        // The set of source ids across the listed rows; it must hold more than one source before
        // anything is opened.
        val sources = { rows(page).map { (it as News).idnsrc }.toSet() }
        assertTrue(Host.idleUntil { rows(page).isNotEmpty() })
        val all = sources()
        assertTrue(all.size > 1)
        // Opens the first row from source 1; the reader must then store source 1 in the database.
        click(row(page, rows(page).indexOfFirst { (it as News).idnsrc == 1L }), R.id.publish_text)
        val reader = Robolectric.buildActivity(NewsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertTrue(Host.idleUntil { AppDatabase.getDb(app).dao.findOneSource(1) != null })
        reader.finish()
        refresh(page)
        assertTrue(Host.idleUntil { rows(page).isNotEmpty() })
        // After a refresh the feed must list the same set of sources, so storing one source
        // locally does not narrow the feed.
        assertEquals(all, sources())
    }

    @Test
    fun emptyViewOfflineViewAndRetry() {
        // With this countries value the first page comes back empty, which must show the empty
        // group and not the error group.
        pref.countries = "ZZ"
        val page = tab(home(), 0)
        assertTrue(Host.idleUntil { visible(page, R.id.chn_empty_group) })
        assertFalse(visible(page, R.id.network_error_group))

        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val online = cm.activeNetworkInfo
        // The network is reported disconnected and the server is stopped, so retry from the empty
        // view must show the network error group instead.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        // The port is kept so the new server reuses it and the app's base URL still reaches it.
        val port = server.port()
        server.stop()
        pref.countries = ""
        click(page.requireView(), R.id.tvRetry)
        assertTrue(Host.idleUntil { visible(page, R.id.network_error_group) })
        assertFalse(visible(page, R.id.chn_empty_group))

        shadowOf(cm).setActiveNetworkInfo(online)
        // Connectivity and a server on the same port are restored; retry from the error view must
        // list page 1 with both groups hidden.
        Host.server = NewsServer().start(port)
        click(page.requireView(), R.id.retry_btn)
        assertTrue(Host.idleUntil { ids(page) == serverIds(0, 1) })
        assertFalse(visible(page, R.id.network_error_group) || visible(page, R.id.chn_empty_group))
    }

    @Test
    fun pullToRefreshAfterAnEmptyFirstPageHidesTheEmptyView() {
        // An empty first page is shown first; a pull after countries is cleared must fill the list
        // and hide the empty view.
        pref.countries = "ZZ"
        val page = tab(home(), 0)
        assertTrue(Host.idleUntil { visible(page, R.id.chn_empty_group) })
        pref.countries = ""
        refresh(page)
        assertTrue(Host.idleUntil { ids(page) == serverIds(0, 1) })
        assertFalse(visible(page, R.id.chn_empty_group))
    }

    @Test
    fun rowOpensLikesSharesAndHasSourceAndMoreOptionsDialogs() {
        val page = tab(home(), 0)
        assertTrue(Host.idleUntil { rows(page).isNotEmpty() })
        val news = rows(page)[0] as News
        val dao = AppDatabase.getDb(app).dao

        // A title tap must start NewsActivity with this row's item in EXTRA_OBJECT.
        click(row(page, 0), R.id.publish_text)
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(NewsActivity::class.java.name, open.component!!.className)
        assertEquals(news.id, (open.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News).id)

        val likes = serverNews(news.id).ttlikes
        // The like must show at once in the row's count and in the database, and reach the server
        // later.
        click(row(page, 0), R.id.btn_like)
        assertEquals((likes + 1).toString(), row(page, 0).findViewById<TextView>(R.id.cnt_like).text)
        assertTrue(dao.isLiked(news))
        assertTrue(Host.idleUntil { serverNews(news.id).ttlikes == likes + 1 })

        val shares = serverNews(news.id).ttshares
        // Sharing from the row shows a thanks toast; the server count is read once, after the
        // toast appears.
        click(row(page, 0), R.id.btn_share)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.thank_your_for_sharing_this_content) })
        assertEquals(shares + 1, serverNews(news.id).ttshares)

        val dialog = { dialogs: Class<out DialogFragment>, button: Int ->
            click(row(page, 0), button)
            page.childFragmentManager.fragments.single { dialogs.isInstance(it) } as DialogFragment
        }
        val info = dialog(SourceInfoDialog::class.java, R.id.publish_name)
        assertEquals(news.sourcename, info.requireView().findViewById<TextView>(R.id.nickname).text)
        click(info.requireView(), R.id.cancel)

        // Each action reopens the more-options dialog from the row before it is tapped.
        click(dialog(MoreOptionsReadNewsDialog::class.java, R.id.btn_feedback).requireView(), R.id.action_save_to_favorite)
        assertTrue(dao.isNewsSaved(news))
        click(dialog(MoreOptionsReadNewsDialog::class.java, R.id.btn_feedback).requireView(), R.id.action_report_topic)
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.we_received_your_report) })
        // Reporting keeps the source followed; only unfollow disables it.
        assertTrue(dao.isSourceEnabled(news.sourceObject))
        click(dialog(MoreOptionsReadNewsDialog::class.java, R.id.btn_feedback).requireView(), R.id.action_unfollow)
        assertFalse(dao.isSourceEnabled(news.sourceObject))
    }

    @Test
    fun forYouStartsWithTheWeatherOfTheDevicesLocationInTheChosenUnits() {
        // Weather is on, units are imperial, location permissions are granted and a GPS fix is
        // simulated before the home screen is built.
        pref.SETTINGS_WEATHER = true
        pref.setUnits("imperial")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.05; longitude = 31.23; time = System.currentTimeMillis()
        })
        val page = tab(home(), 0)
        // Texts are read from the weather card at position 0, and read as the string "null" until
        // that row is bound.
        val text = { id: Int -> list(page).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(id)?.text.toString() }
        // Cairo, 24 °C now; in five days 15 to 25 °C
        assertTrue(Host.idleUntil { text(R.id.weather_widget_text_view_max_day_5) == "77.0°" })
        assertEquals("Cairo", text(R.id.weather_widget_text_view_city))
        // Imperial units convert Celsius as C × 9 / 5 + 32: 24 °C gives 75.2°F, 25 gives 77.0 and
        // 15 gives 59.0.
        assertEquals("75.2°F", text(R.id.weather_widget_text_view_temp))
        assertEquals("59.0°", text(R.id.weather_widget_text_view_min_day_5))
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Day 1 of the forecast is tomorrow, shown as the short US weekday name.
        assertEquals(tomorrow.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, java.util.Locale.US), text(R.id.weather_widget_text_view_day_1))
        // Row 0 is the weather card, a row whose id is null, so the ids are null followed by page
        // 1.
        assertEquals(listOf(null) + serverIds(0, 1), ids(page))
    }

    @Test
    fun todaysMatchesListCompetitionsWithTheirMatches() {
        pref.SETTINGS_SPORT = true
        // Position 6 exists only with sport on; it is the today's-matches page.
        val page = tab(home(), 6) as SportFragment
        // Two competitions must be listed, and a competition that has no match today must not
        // appear.
        assertTrue(Host.idleUntil { (list(page).adapter?.itemCount ?: 0) == 2 })
        shadowOf(Looper.getMainLooper()).idle()
        val shown = allTexts(list(page))
        assertTrue(shown.containsAll(listOf("Botola Pro", "Raja", "1 - 0", "Wydad", "FAR Rabat", "20:00", "Egyptian Premier League", "2 - 2")))
        assertFalse(shown.contains("Cup without games today"))
    }

    /**
     * Collects the text of every TextView below the view, depth first, so competitions and their
     * matches are checked together.
     */
    private fun allTexts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
