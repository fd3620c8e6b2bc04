/*
 * Lists news sources fetched from the API for the user's stored country ids, lets the user filter
 * that list from a toolbar SearchView, and shows a toast when a source's follow flag is reported.
 * onCreate builds the DAO, SharedPref, API and ServiceManager that the view setup needs, and
 * initLayout starts the first load. Every load goes through requestAction, which is guarded by
 * isLoading and runs the Retrofit call after a 500 ms delay on handler. A success fills the
 * adapter and advances page_no; a failure shows an empty or offline panel. onDestroy drops pending
 * posts and cancels any call in flight.
 */
package ma.safe.newsplay2.ui.dashboard

import android.app.SearchManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import es.dmoral.toasty.Toasty

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseSource
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.adapter.SourceRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DashboardFragment : Fragment() {

    private lateinit var ctx: Context
    private lateinit var dao: DAO
    private lateinit var api: API
    private lateinit var sharedPerf: SharedPref
    private lateinit var root_view: View
    private lateinit var recycler_view: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAdapter: SourceRecyclerViewAdapter
    private lateinit var network_error_group: LinearLayout
    private lateinit var chn_empty_group: RelativeLayout
    private lateinit var progressBar: ProgressBar
    private lateinit var callbackNews: Call<ResponseSource>
    private lateinit var serviceManager: ServiceManager
    private lateinit var searchView: SearchView
    private lateinit var retry_btn: RelativeLayout
    private lateinit var tvRetry: TextView

    /**
     * Counts successful responses: displaySources increments it and refresh resets it to 1. It is
     * not sent to the API; it only decides whether displaySources clears the list first and
     * whether onFailRequest shows the error panels.
     */
    private var page_no = 1
    /**
     * Set when a request is scheduled and cleared in both Retrofit callbacks, so repeated scroll
     * events cannot stack requests.
     */
    private var isLoading = false
    /**
     * Used only to delay requestHomeData; onDestroy removes every pending post from it.
     */
    private val handler = Handler()


    /**
     * ServiceManager takes the DAO, context, prefs and API, so those must exist before it is
     * built. setHasOptionsMenu makes the fragment receive onCreateOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPerf = SharedPref(ctx)
        api = RestAdapter.createAPI()
        serviceManager = ServiceManager(dao,ctx, sharedPerf, api)
        setHasOptionsMenu(true)

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initLayout and initViewsError both look up views in root_view, so it must be assigned
        // before they run.
        root_view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        initLayout()
        initViewsError()
        return root_view
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        // callbackNews is only assigned once requestHomeData runs after the delay, so without this
        // check an early destroy would throw UninitializedPropertyAccessException.
        if (::callbackNews.isInitialized) callbackNews.cancel()
    }
    private fun initLayout() {
        mLayoutManager = LinearLayoutManager(context)
        recycler_view = root_view.findViewById(R.id.sourcesListRecyclerView)
        network_error_group = root_view.findViewById(R.id.network_error_group)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)
        progressBar = root_view.findViewById(R.id.progressBar)
        recycler_view.layoutManager = mLayoutManager
        mAdapter = SourceRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : SourceRecyclerViewAdapter.OnItemClickListener {
            override fun onToggleFollow(obj: Source) {
                toggleFollow(obj)
            }
        })
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Fires only when the first visible position equals exactly itemCount - 5; with 30
                // items it loads when position 25 reaches the top. Further scroll events at that
                // spot hit the isLoading guard and show the loading toast.
                if (mLayoutManager.findFirstVisibleItemPosition() == mLayoutManager.itemCount - 5) {
                    requestAction(page_no)
                }
            }
        })
        // bar title
        val toolbar = root_view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)!!.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity?)!!.supportActionBar?.title = getString(R.string.personalize_your_feeds)
        //load data
        requestAction(page_no)
    }

    // handle menu search
    private inner class OnQueryListener : SearchView.OnQueryTextListener,
        androidx.appcompat.widget.SearchView.OnQueryTextListener {
        /**
         * Returning false leaves SearchView its default submit handling; the adapter filter runs
         * on submit as well as on every text change.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            mAdapter.filter.filter(query)
            return false
        }

        override fun onQueryTextChange(query: String): Boolean {
            mAdapter.filter.filter(query)
            return false
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.source_menu, menu)

        // Get the SearchView and set the searchable configuration
        val searchManager =
            (activity as AppCompatActivity?)!!.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenuItem = menu.findItem(R.id.action_search)
        // The listener implements both the platform and appcompat query listener interfaces, so it
        // fits the platform SearchView cast here.
        searchView = searchMenuItem.actionView as SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo((activity as AppCompatActivity?)!!.componentName))
        searchView.maxWidth = Int.MAX_VALUE

        // listening to search query text change
        searchView.setOnQueryTextListener(OnQueryListener())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed here because its action view expands on its own.
        return if (item.itemId == R.id.action_search) {
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * On API 23 and above, adds the light status bar flag so status icons draw dark, and paints
     * the status bar white to match.
     */
    private fun whiteNotificationBar(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            (activity as AppCompatActivity?)!!.window.statusBarColor = Color.WHITE
        }
    }

    // handle following
    private fun toggleFollow(source: Source) {
        // Only reports the state already held in source.enabled; this method neither changes the
        // flag nor stores anything.
        val isSelect = source.enabled
        if (isSelect) {
            Log.i("###toggleFollow", "You are following "+source.sourcename)
            Toasty.normal(ctx, source.sourcename+" "+getString(R.string.now_your_are_following), Toast.LENGTH_SHORT).show()
        } else {
            Log.i("###toggleFollow", "You just unfollowed "+source.sourcename)
            Toasty.normal(ctx, source.sourcename+" "+getString(R.string.now_your_are_unfollowing), Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestAction(page_no: Int) {
        // While a request is pending, a further call just shows a loading toast instead of
        // queueing another request.
        if (!isLoading) {
            isLoading = true
            progressBar.visibility = View.VISIBLE
            // The page number is captured in the posted lambda, so the value at scheduling time is
            // what the callbacks later pass to onFailRequest.
            handler.postDelayed({ requestHomeData(page_no) }, 500)
        } else {
            Toast.makeText(context, getString(R.string.loading), Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestHomeData(page_no: Int) {
        // A null country list is sent as an empty string.
        val countryIds = serviceManager.getCountyIds() ?: ""
        serviceManager.getSourceIds()
        Log.i("##countryIds##",countryIds)
        // Kept in a field so onDestroy can cancel it.
        callbackNews = api.loadSources(
            serviceManager.sharedPref.user.iduser.toInt(),
            countryIds
        )
        callbackNews.enqueue(object : Callback<ResponseSource> {
            override fun onResponse(
                call: Call<ResponseSource>,
                response: Response<ResponseSource>
            ) {
                val resp = response.body()
                // Cleared before branching, so both the success and failure paths leave the
                // fragment free to load again.
                isLoading = false
                if (resp != null && resp.status==Constant.STATUS_SUCCESS) {
                    displaySources(resp.sources)
                } else {
                    onFailRequest(page_no)
                }
            }
            override fun onFailure(call: Call<ResponseSource>, t: Throwable) {
                isLoading = false
                // A call cancelled by onDestroy also arrives here; skipping it keeps the views of
                // a destroyed fragment untouched.
                if (!call.isCanceled) onFailRequest(page_no)
            }
        })
    }

    private fun displaySources(sources:ArrayList<Source>?) {

        // For the first page the adapter is emptied before the new sources are set.
        if (page_no == 1) {
            mAdapter.setData(ArrayList())
        }
        Log.d("###DATA###",sources!!.size.toString())
        mAdapter.setData(sources)
        activity?.runOnUiThread{mAdapter.notifyDataSetChanged()}

        // Advances only after a successful response, so a failed load leaves page_no where it was.
        page_no++
        progressBar.visibility = View.GONE
    }

    private fun onFailRequest(page_no: Int) {
        progressBar.visibility = View.GONE
        // Failures after the first page only hide the spinner. On the first page, a live
        // connection shows the empty panel and no connection shows the network error panel.
        if (page_no > 1) {
        } else {
            if (NetworkCheck.isConnect(activity)) {
                chn_empty_group.visibility = View.VISIBLE
            } else {
                network_error_group.visibility = View.VISIBLE
            }
        }
    }

    fun refresh() {
        // Clearing the adapter's values and resetting page_no makes the next response be handled
        // as a fresh first page.
        mAdapter.values.clear()
        page_no = 1
        requestAction(page_no)
    }

    fun retry() {
        Log.i("##retry##","YES")
        // Both panels are hidden before reloading, so a repeated failure shows only the panel that
        // matches it.
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        refresh()
    }

    // on view error click
    fun initViewsError(){
        // Both the retry area and its label run the same retry path.
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        retry_btn.setOnClickListener { retry() }
        tvRetry.setOnClickListener { retry() }
    }
}
