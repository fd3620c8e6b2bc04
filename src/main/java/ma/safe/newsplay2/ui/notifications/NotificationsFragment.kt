/*
 * Shows notification news from the server in a RecyclerView with pull-to-refresh. onCreate builds
 * the DAO, shared preferences, API client and the ServiceManager that wraps them. onCreateView
 * inflates the layout, wires the adapter and click listeners, and starts the first request.
 * requestAction blocks overlapping loads with isLoading, then calls requestHomeData after 500 ms;
 * its Retrofit callback fills the adapter, shows the empty tip, or shows an error group picked by
 * connectivity. retry and refresh hide those views, clear the adapter, reset the paging counters
 * and load again, and onDestroy drops pending posts and cancels the call in flight.
 */
package ma.safe.newsplay2.ui.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.ArrayList

import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsFragment : Fragment() {

    /**
     * Within this class, type is read only by the two log calls in requestHomeData.
     */
    var type = 0
    private var count_total = 0
    private var default_count = 0
    private var failed_page = 0
    private var page_ads = 1
    /**
     * One shared placeholder row with the loader view type; the same instance is added and later
     * removed, so removeItem can find it.
     */
    private val loadmore_loading = News(NewsRecyclerViewAdapter.VIEWTYPE_LOADER)
    /**
     * Set in requestAction before the delayed post and cleared in both callback branches; while it
     * is true, further requestAction calls only show a toast.
     */
    private var isLoading = false
    private var positionGold = false
    lateinit var api: API
        private set
    lateinit var serviceManager: ServiceManager
        private set
    /**
     * Kept so onDestroy can cancel it; a cancelled call reaches onFailure, which then skips the
     * error views.
     */
    private var callbackNews: Call<ResponseNews>? = null
    /**
     * Starts at 1, goes up after each successful display and is reset by refresh; swipeProgress
     * reads it to choose the swipe spinner or the loader row.
     */
    private var page_no = 1
    private lateinit var root_view: View
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var recycler_view: RecyclerView
    private lateinit var swipe_refresh: SwipeRefreshLayout
    private lateinit var mAdapter: NewsRecyclerViewAdapter
    private lateinit var ctx: Context
    private lateinit var dao:DAO
    private lateinit var notifications_settings_title:TextView
    private lateinit var network_error_group:LinearLayout
    private lateinit var chn_empty_group:RelativeLayout
    private lateinit var empty_tip:LinearLayout
    private lateinit var retry_btn: RelativeLayout
    private lateinit var tvRetry: TextView

    private var adsDataset = ArrayList<Any>()
    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment; its pending
     * posts are cleared in onDestroy.
     */
    private val handler = Handler()
    private var goldAd: Any? = null
    private lateinit var sharedPerf: SharedPref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx= requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPerf= SharedPref(requireContext())
        api = RestAdapter.createAPI()
        // Built here because initLayout, run from onCreateView, passes serviceManager to the
        // adapter; dao and sharedPerf must exist first.
        serviceManager = ServiceManager(dao, ctx, sharedPerf, api)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root_view= inflater.inflate(R.layout.fragment_notifications, container, false)
        // initLayout must come first: initViewsError sets a listener on empty_tip, and that
        // lateinit is only assigned in initLayout.
        initLayout()
        initViewsError()
        return root_view
    }
    private fun initLayout() {
        swipe_refresh = root_view.findViewById(R.id.swipeRefreshLayout)
        // Pull-to-refresh goes through retry, so the error and empty views are hidden as well.
        swipe_refresh.setOnRefreshListener { retry() }

        mLayoutManager = LinearLayoutManager(context)
        recycler_view = root_view.findViewById(R.id.list)
        notifications_settings_title = root_view.findViewById(R.id.notifications_settings_title)

        network_error_group = root_view.findViewById(R.id.network_error_group)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)
        empty_tip = root_view.findViewById(R.id.empty_tip)
        recycler_view.layoutManager = mLayoutManager

        //set data and list adapter
        mAdapter = NewsRecyclerViewAdapter(serviceManager!!)
        recycler_view.adapter = mAdapter
        // Only the item click acts; it opens the news screen through navigate.
        mAdapter.setOnItemClickListener(object : NewsRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: News) {
            navigate(obj)
        }
            override fun onShareClick(view: View?, news: News) {
            }
            override fun onReportClick(view: View?, news: News) {
            }
            override fun onSourceInfoClick(view: View?, news: News) {
            }
            override fun onItemNewsLike(view: View, obj: News) {
            }
            override fun showComments(view: View, obj: News) {
            }
        })

        recycler_view!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastItemPos = mLayoutManager!!.findFirstVisibleItemPosition()
                val lastCompletePos = mLayoutManager!!.itemCount
            }
        })

        // on click mark all notifications as read
        notifications_settings_title.setOnClickListener {
            setAllAsRead()
        }
        // The first load runs with page_no 1, so its progress shows on the swipe spinner.
        requestAction(page_no)
    }

    /**
     * Opens NewsActivity with the news id, the whole News object and a "fromNotif" extra, using
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private fun navigate(news: News) {
        val i = Intent(getContext(), NewsActivity::class.java)
        i.putExtra("idTopic", news.id)
        i.putExtra(NewsActivity.EXTRA_OBJECT, news)
        i.putExtra("fromNotif", "ok")
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(i)
    }

    private fun requestAction(page_no: Int) {
        if (!isLoading) {
            isLoading = true
            swipeProgress(true)
            // Two taps within the 500 ms delay: the first sets isLoading, the second only shows
            // the loading toast.
            handler.postDelayed({ requestHomeData(page_no) }, 500)
        } else {
            Toast.makeText(getContext(), getString(R.string.loading), Toast.LENGTH_SHORT).show()
        }
    }
    private fun requestHomeData(page_no: Int) {
        // Null county or source ids are sent as empty strings.
        val countyIds = serviceManager!!.countyIds ?: ""
        var sourceIds = serviceManager!!.getSourceIds()?: ""
        // The last notification id stored in the DAO, or 0 when there is none, goes as the first
        // argument of the request.
        val first_idNoti: Long = serviceManager!!.dao.lastNotificationId?.toLong() ?:0L
        Log.i("##TYPE##", type.toString())
        Log.i("##requestHomeData##", type.toString())

        callbackNews = api.getNewsListNotification(first_idNoti, sourceIds, countyIds)
        callbackNews!!.enqueue(object : Callback<ResponseNews> {
            override fun onResponse(call: Call<ResponseNews>, response: Response<ResponseNews>) {
                // Cleared before any other step so that a later refresh can start a new load.
                isLoading = false
                val resp = response.body()
                // A null body, such as on an HTTP error, or any other status is handled by
                // onFailRequest.
                if (resp != null && resp.status.equals(Constant.STATUS_SUCCESS)) {
                    swipeProgress(false)
                    // A null or empty list shows empty_tip, which retries on click; page_no stays
                    // the same.
                    if (resp.news.isNullOrEmpty()) {
                        empty_tip!!.visibility= View.VISIBLE
                    } else {
                        displayNewsData(resp.news!!)
                    }
                } else {
                    onFailRequest(page_no)
                }
            }

            override fun onFailure(call: Call<ResponseNews>, t: Throwable) {
                isLoading = false
                if (!call.isCanceled) onFailRequest(page_no)
            }
        })
    }

    /**
     * An active connection shows chn_empty_group, and no connection shows network_error_group;
     * both lead back to retry.
     */
    private fun onFailRequest(page_no: Int) {
        failed_page = page_no
        swipeProgress(false)
        if (NetworkCheck.isConnect(activity)) {
            chn_empty_group.setVisibility(View.VISIBLE)
        } else {
            network_error_group.setVisibility(View.VISIBLE)
        }
    }

    private fun swipeProgress(show: Boolean) {
        // Reads the field, not the requested page: page 1 sets the swipe spinner on the view's
        // queue, and later pages add or remove the loader row.
        if (page_no == 1) {
            swipe_refresh!!.post { swipe_refresh!!.isRefreshing = show }
            return
        } else {
            DisplayItemLoader(show)
        }
    }

    private fun DisplayItemLoader(show: Boolean) {
        if (show) {
            mAdapter!!.addItem(loadmore_loading)
        } else {
            mAdapter!!.removeItem(loadmore_loading)
        }
    }

    private fun displayNewsData(items: ArrayList<News>) {
        Log.d("###DATA###", items.size.toString())
        mAdapter!!.setData(items)

        val activity = activity
        // Runs only while the fragment is attached to an activity.
        if (activity != null) activity.runOnUiThread{ mAdapter!!.notifyDataSetChanged() }

        // After the first success page_no goes from 1 to 2, so later progress uses the loader row
        // until refresh resets it.
        page_no++
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending post, so no delayed requestHomeData starts after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        callbackNews?.cancel()
    }

    fun refresh() {
        // The adapter is cleared even when requestAction then finds a load running and only shows
        // the toast.
        mAdapter!!.removeAll()
        page_no = 1
        default_count = 0
        page_ads = 1
        positionGold = false
        requestAction(page_no)
    }

    fun sourceFollowing(view: View) {
    }

    fun reportPost() {
        TODO("Not yet implemented")
    }

    fun saveNews() {
        TODO("Not yet implemented")
    }

    /**
     * Hides all three status views before reloading, so a stale error does not stay over the new
     * data.
     */
    fun retry() {
        Log.i("##retry##", "YES")
        chn_empty_group.setVisibility(View.GONE)
        network_error_group.setVisibility(View.GONE)
        empty_tip.visibility= View.GONE
        refresh()
    }

    fun initViewsError(){
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry= root_view.findViewById(R.id.tvRetry)
        retry_btn.setOnClickListener{v -> retry() }
        tvRetry.setOnClickListener{v -> retry() }
        // The retry button, its label and the empty tip all trigger the same reload.
        empty_tip.setOnClickListener{v -> retry() }
    }

    private fun showFailedView(show: Boolean, message: String, icon: Int) {
    }


    fun setAllAsRead() {
        // The cast throws ClassCastException if the adapter's values are not an ArrayList; rows
        // are marked read before refresh reloads the list.
        dao.setMarkAllNotificationsAsRead(mAdapter.values as ArrayList<News>)
        refresh()
        val act= requireActivity() as MainActivity
        // The !! throws NullPointerException when no badge count is stored; the count and the DAO
        // are then handed to MainActivity for the bottom bar badge.
        val numberNotifications:Int= sharedPerf.badgeNotification!!
        act.badgeBottomNavBar(numberNotifications, dao)
    }


}
