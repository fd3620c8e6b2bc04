/*
 * Builds the home screen as a set of swipeable news pages with a tab strip above them.
 * onCreateView inflates the layout, fills the ViewPager through setupViewPager, and then binds the
 * TabLayout to it. Each page is a fresh fragment set up with a numeric type. Sport pages are added
 * only when the stored sport setting is on, so the pager holds five or seven pages. Any exception
 * during this wiring is printed, and the inflated view is still returned.
 */
package ma.safe.newsplay2.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import de.hdodenhof.circleimageview.CircleImageView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.ui.news.NewsFragment
import ma.safe.newsplay2.ui.news.SportFragment

class HomeFragment : Fragment() {

    private lateinit var usericon: CircleImageView
    private lateinit var tabLayout: TabLayout

    private lateinit var viewPager: ViewPager

    private val tabLayoutOnPageChangeListener = object :
        TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tabItem: TabLayout.Tab?) {

        }

        override fun onTabReselected(tabItem: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tabItem: TabLayout.Tab?) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        // If a lookup or setup call below throws, the exception is printed and the view is still
        // returned, possibly without its pager or tabs bound.
        try {

            // view pager + adapter
            viewPager = view!!.findViewById(R.id.container)
            viewPager.offscreenPageLimit = 0
            // The adapter must be in place before setupWithViewPager runs, because the tabs are
            // built from the adapter that is present at that moment.
            setupViewPager(viewPager)

            tabLayout = view.findViewById(R.id.tabs)
            // Creates one tab per adapter page and labels it with getPageTitle, so tab order
            // matches the order of the addFrag calls.
            tabLayout.setupWithViewPager(viewPager)
            tabLayout.addOnTabSelectedListener(tabLayoutOnPageChangeListener)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return view
    }


    private fun setupViewPager(viewPager: ViewPager) {
        // childFragmentManager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        val adapter = ViewPagerAdapter(childFragmentManager)

        val news = NewsFragment()
        news.type = 0
        // Only the first page has hasWeather enabled; the other pages keep their default.
        news.hasWeather = true
        adapter.addFrag(news, getString(R.string.for_you))

        val hot = NewsFragment()
        hot.type = 1
        adapter.addFrag(hot, getString(R.string.hot))

        val breaking = NewsFragment()
        breaking.type = 2
        adapter.addFrag(breaking, getString(R.string.breaking_news))


        val weather = NewsFragment()
        weather.type = 3
        adapter.addFrag(weather, getString(R.string.weather))

        val videos = NewsFragment()
        videos.type = 4
        adapter.addFrag(videos, getString(R.string.videos))

        // The setting is read once, when the pager is built, so changing it only takes effect
        // after this view is created again.
        val showSportTab = SharedPref(requireContext()).SETTINGS_SPORT

        if (showSportTab) {
            val fragment = NewsFragment()
            fragment.type = 5
            adapter.addFrag(fragment, getString(R.string.sport))

            val sportFragment = SportFragment()
            // Only this page is a SportFragment; all the others are NewsFragment instances.
            sportFragment.type = 6
            adapter.addFrag(sportFragment, getString(R.string.today_match))

        }

        viewPager.adapter = adapter
        viewPager.offscreenPageLimit = 0
    }


    /**
     * Keeps pages and titles in two parallel lists that addFrag grows together, so index i gives
     * both a page and its title. A null manager throws at construction because of the !!.
     */
    class ViewPagerAdapter(manager: FragmentManager?) : FragmentPagerAdapter(manager!!) {
        private val mFragmentList = ArrayList<Fragment>()
        private val mFragmentTitleList = ArrayList<String>()

        /**
         * A position outside 0 until getCount() throws IndexOutOfBoundsException.
         */
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun addFrag(fragment: Fragment, title: String) {
            mFragmentList.add(fragment)
            mFragmentTitleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mFragmentTitleList[position]
        }
    }
}
