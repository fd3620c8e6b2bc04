/*
 * Shows a paged news feed for one `type` in a RecyclerView, with pull-to-refresh, a load-more row,
 * an optional weather header and ads placed between the rows. refresh resets the paging and ad
 * counters, then requestAction posts requestHomeData half a second later. A good response goes to
 * displayNewsData, which sets the page and advances page_no; any other result goes to
 * onFailRequest. Scrolling near the end calls requestAction for the next page, guarded by
 * isLoading, and calls newAds each time. Ads are created into adsDataset, loaded, and put into the
 * list by addBannerAds at slots worked out from page_ads, default_count and the remote ad schema.
 */
package ma.safe.newsplay2.ui.news

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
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

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.RecyclerViewNoBugLinearLayoutManager
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.CommentActivity
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsFragment : Fragment() {
    private lateinit var ctx: Context
    private lateinit var dao: DAO
    private lateinit var sharedPerf: SharedPref
    private lateinit var api: API
    private lateinit var serviceManager: ServiceManager

    /**
     * Sent as the feed type in every SearchBody; nothing in this class assigns it, so it must be
     * set before the first request.
     */
    var type = 0

    private lateinit var root_view: View
    private lateinit var swipe_refresh: SwipeRefreshLayout
    private lateinit var recycler_view: RecyclerView
    private lateinit var chn_empty_group: RelativeLayout

    private lateinit var mLayoutManager: RecyclerViewNoBugLinearLayoutManager

    private lateinit var mAdapter: NewsRecyclerViewAdapter

    /**
     * Kept so refresh and onDestroy can cancel a page request in flight; a cancelled call skips
     * onFailRequest.
     */
    private var callbackNews: Call<ResponseNews>? = null

    /**
     * Next page to request, starting at 1. It is raised only after a page is shown, and it also
     * decides whether progress uses the swipe spinner (page 1) or the loader row.
     */
    private var page_no = 1

    /**
     * Set when a request is scheduled and cleared in both callbacks, so repeated scroll events
     * cannot queue a second page while one is pending.
     */
    private var isLoading = false

    /**
     * One shared loader row, so removeItem takes out the same instance that addItem put in.
     */
    private val loadmore_loading = News(NewsRecyclerViewAdapter.VIEWTYPE_LOADER)

    private lateinit var retry_btn: RelativeLayout

    private var failed_page = 0

    private lateinit var network_error_group: LinearLayout

    private lateinit var tvRetry: TextView

    /**
     * Must be set before onCreate, which clears it when the weather setting is off. When true,
     * page 1 gets a weather row at index 0 and the first ad goes to index 2 instead of 1.
     */
    var hasWeather = false

    /**
     * Runs the delayed page request and the ad placement retries; refresh and onDestroy clear all
     * of its pending posts.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPerf = SharedPref(requireContext())
        api = RestAdapter.createAPI()
        serviceManager = ServiceManager(dao, ctx, sharedPerf, api)

        // Only turns the flag off, never on, so the user's weather setting overrides a caller's
        // true.
        if (hasWeather) {
            if (!sharedPerf.getSETTINGS_WEATHER())
                hasWeather = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root_view = inflater.inflate(R.layout.fragment_news, container, false)
        initLayout()
        initViewsError()
        return root_view
    }

    /**
     * Runs after onCreateView, so the views and the adapter exist; each time the view is created
     * or restored, the feed is reloaded from page 1.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        Log.i("##onViewStateRestored", "ddd")
        Log.i("##onViewStateRestored", type.toString())
        refresh()
    }

    private fun initLayout() {
        swipe_refresh = root_view.findViewById(R.id.swipeRefreshLayout)
        // Pull-to-refresh goes through retry so the empty and network error panels are hidden
        // first.
        swipe_refresh.setOnRefreshListener { retry() }

        mLayoutManager = RecyclerViewNoBugLinearLayoutManager(context)

        recycler_view = root_view.findViewById(R.id.list)

        network_error_group = root_view.findViewById(R.id.network_error_group)

        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)

        recycler_view.layoutManager = mLayoutManager

        // serviceManager is built in onCreate, which the fragment lifecycle runs before
        // onCreateView.
        mAdapter = NewsRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter

        mAdapter.setOnItemClickListener(object :
            NewsRecyclerViewAdapter.OnItemClickListener {
            override fun onSourceInfoClick(view: View?, news: News) {
                onClickSourceInfo(news.sourceObject)
            }

            override fun onShareClick(view: View?, news: News) {
                // The share count request is only enqueued, so it runs alongside the share action
                // below.
                SaveShareCount(news)
                Constant.buttonShare(news, context, "null")
            }

            override fun showComments(view: View, obj: News) {
                showCommentsPopup(obj)
            }

            override fun onItemNewsLike(view: View, obj: News) {
                setAsLiked(obj)
            }

            override fun onItemNewsClick(view: View, obj: News) {
                navigate(obj)
            }

            override fun onReportClick(view: View?, news: News) {
                onClickMoreOptions(news)
            }
        })

        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisiblePos: Int = mLayoutManager.findFirstVisibleItemPosition()

                // Fires only when the first visible row is exactly five before the end, e.g. with
                // 20 rows and row 15 first visible. Scroll events at that position repeat it:
                // requestAction ignores repeats while isLoading, but newAds runs each time.
                if (firstVisiblePos == mLayoutManager.getItemCount() - 5) {
                    requestAction(page_no)
                    newAds()
                }
            }
        })
    }

    private fun onClickMoreOptions(news: News) {
        val moreOptionsDialog = MoreOptionsReadNewsDialog(news,serviceManager)
        moreOptionsDialog.setOnItemClickListener(object : MoreOptionsReadNewsDialog.OnItemClickListener {
            override fun refresh() {}
        })
        // Both dialogs are added to the child fragment manager under the same tag.
        childFragmentManager.beginTransaction().add(moreOptionsDialog, "test1").commit()
    }
    private fun onClickSourceInfo(source: Source){
        val sourceInfoDialog = SourceInfoDialog(source,serviceManager)
        childFragmentManager.beginTransaction().add(sourceInfoDialog, "test1").commit()
    }
    private fun SaveShareCount(news: News){
        val id =news.id
        // Only the server's count is updated: success shows a thank-you toast, failure a retry
        // toast, and the list stays unchanged.
        api.shareTopic(id, sharedPerf.user.iduser).enqueue(object : Callback<ResponseCode?> {
            override fun onResponse(
                call: Call<ResponseCode?>,
                response: Response<ResponseCode?>
            ) {
                if (response.isSuccessful){
                    Toast.makeText(context, R.string.thank_your_for_sharing_this_content, Toast.LENGTH_SHORT).show()
                }
            }
            override fun onFailure(call: Call<ResponseCode?>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(context, R.string.try_again, Toast.LENGTH_SHORT).show()
            }
        })
    }
    private fun showCommentsPopup(news: News) {
        CommentActivity.navigate(activity, news, false, ArrayList(), false, 0, -1)
    }

    /**
     * Toggles the like locally first. The stored record ne and the adapter row are updated and
     * redrawn before the server hears of it, and the server then gets the new value together with
     * the old liked and disliked flags.
     */
    private fun setAsLiked(obj: News) {
        val ne = serviceManager.dao.isNewsExist(obj)
        val index = mAdapter.values.indexOf(obj)
        val oldValueLiked = ne.isLiked
        val oldValueDisliked = ne.isDisliked
        val newVlueLiked: Int

        if (oldValueLiked) {
            ne.isLiked = false
            val news = mAdapter.values[index] as News
            // The like count is changed on the adapter row, not on ne, e.g. 12 likes shows as 11
            // after an unlike.
            news.ttlikes += -1
            newVlueLiked = 0
        } else {
            ne.isLiked = true
            val news = mAdapter.values[index] as News
            news.ttlikes += 1
            newVlueLiked = 1
            // Liking clears a dislike, but unliking leaves the dislike flag as it was.
            if (ne.isDisliked)
                ne.isDisliked = false
        }
        serviceManager.dao.updateNews(ne)
        mAdapter.notifyItemChanged(index)
        val idNews = obj.id
        val call = api.likeTopic(
            idNews, sharedPerf.user.iduser,
            newVlueLiked,
            oldValueLiked,
            oldValueDisliked
        )
        call?.enqueue(object : Callback<ResponseCode?> {
            override fun onResponse(
                call: Call<ResponseCode?>,
                response: Response<ResponseCode?>
            ) {
                // Runs on any response, success or not, and saves the same local state again; a
                // network failure leaves the local change in place.
                serviceManager.dao.updateNews(ne)
                mAdapter.notifyItemChanged(index)
            }

            override fun onFailure(call: Call<ResponseCode?>, t: Throwable) {}
        })
    }

    private var adsDataset = arrayListOf<Any>()
    /**
     * On page 1 two ads are created and loaded, on later triggers one. For example, a refresh
     * creates two, and each later near-end scroll event adds one more.
     */
    private fun newAds() {
        if (page_no == 1) {
            createBannerAds()
            loadBannerAds()
        }
        createBannerAds()
        loadBannerAds()
    }

    private fun navigate(news: News) {
        NewsActivity.navigate(ctx as Activity?, news)
    }

    private fun requestAction(page_no: Int) {
        if (!isLoading) {
            isLoading = true
            swipeProgress(true)
            // The 500 ms delay goes through handler, so refresh and onDestroy can drop the request
            // before it reaches the API.
            handler.postDelayed({ requestHomeData(page_no) }, 500)
        }
    }

    private fun requestHomeData(page_no: Int) {
        // Null county or source id lists are sent as empty strings, and the page size is fixed at
        // 10.
        val countys = serviceManager.countyIds?:""
        val sources = serviceManager.sourceIds?:""
        val searchBody = SearchBody(page_no, 10, type,sources,countys)
        Log.i("##TYPE##",type.toString())
        callbackNews = api.getListNewsAdv(searchBody)
        callbackNews!!.enqueue(object : Callback<ResponseNews?> {
            override fun onResponse(call: Call<ResponseNews?>, response: Response<ResponseNews?>) {
                isLoading = false
                val resp = response.body()
                // An empty or non-success page counts as a failure, so the end of the feed goes
                // through onFailRequest, which on pages above 1 only removes the loader row.
                if (resp != null && resp.news != null && !resp.news.isEmpty() && resp.status == Constant.STATUS_SUCCESS) {
                    // page_no is still the requested page here, since displayNewsData raises it
                    // afterwards, so this hides the same spinner or loader row that requestAction
                    // showed.
                    swipeProgress(false)
                    displayNewsData(resp.news)
                } else {
                    onFailRequest(page_no)
                }
            }

            override fun onFailure(call: Call<ResponseNews?>, t: Throwable) {
                isLoading = false
                if (!call.isCanceled) onFailRequest(page_no)
            }
        })
    }

    /**
     * Whether the first ad has already taken the fixed early slot; refresh resets it.
     */
    private var positionGold = false

    /**
     * Number of ads already inserted into the adapter. It is added to each slot index because
     * every inserted ad shifts the later rows by one.
     */
    private var default_count = 0
    private var count_total = 0

    /**
     * Which multiple of AdsPerItems the next regular ad aims for; it advances only when an ad is
     * placed at that slot.
     */
    private var page_ads: Int = 1
    private var goldAd: Any? = null
    private fun addBannerAds(ad: Any) {
        Log.i("##Ads:default_count", default_count.toString())
        Log.i("##Ads:AdsPerItems", sharedPerf.schemaAds.AdsPerItems.toString())
        Log.i("##Ads:getValues", mAdapter.values.size.toString())
        Log.i("##Ads:adsDataset", adsDataset.size.toString())

        // Example with AdsPerItems 5: the first ad takes the early slot (default_count becomes 1).
        // The next ad gets i = 1*5+1 = 6, then page_ads 2 and default_count 2 give i = 12.
        val i = page_ads * sharedPerf.schemaAds.AdsPerItems + default_count
        // When the slot is past the loaded rows, this ad is dropped rather than kept for a later
        // page. Before the first rows arrive it is tried again below.
        if (mAdapter.values.isNotEmpty() && i>=mAdapter.values.size) return
        if (mAdapter.values.isNotEmpty()
            && i < mAdapter.values.size
        ) {
            if (!positionGold) {
                // The first ad checks the row at schemaAds.positionGold but is inserted at index
                // 1, or at 2 when a weather row holds index 0.
                if (mAdapter.values[sharedPerf.schemaAds.positionGold] is News){
                    if (hasWeather)
                        mAdapter.addBanner(ad, 2)
                    else
                        mAdapter.addBanner(ad, 1)
                    positionGold = true
                    default_count++
                    return
                }
            }
            // If the slot holds a row that is not news, such as the weather row, the loader or
            // another ad, the ad is not placed and the counters stay unchanged.
            if (mAdapter.values[i] is News){
                mAdapter.addBanner(ad, i)
                default_count++
                page_ads++
            }
        } else {
            // Reached only while the adapter is empty, e.g. for ads that load before page 1
            // arrives. It retries every 500 ms until rows exist or the handler is cleared.
            handler.postDelayed({ addBannerAds(ad) }, 500)
        }
    }

    private fun onFailRequest(page_no: Int) {
        failed_page = page_no
        swipeProgress(false)
        Log.i("##failed_page", page_no.toString())
        // Only a failed first page shows a panel: the empty panel when connected and the network
        // panel when not. Later pages just lose the loader row.
        if (page_no < 2) {
            Log.i("##failed_page2", page_no.toString())
            if (NetworkCheck.isConnect(activity)) {
                chn_empty_group.visibility = View.VISIBLE
            } else {
                network_error_group!!.visibility = View.VISIBLE
            }
        }
    }

    private fun swipeProgress(show: Boolean) {
        if (page_no == 1) {
            // Page 1 uses the pull-to-refresh spinner, posted to the view's message queue; later
            // pages show or hide the loader row in the adapter.
            swipe_refresh!!.post { swipe_refresh!!.isRefreshing = show }
        } else {
            DisplayItemLoader(show)
        }
    }

    private fun DisplayItemLoader(show: Boolean) {
        if (show) {
            mAdapter.addItem(loadmore_loading)
        } else {
            mAdapter.removeItem(loadmore_loading)
        }
    }

    private fun displayNewsData(items: ArrayList<News>) {
        if (page_no == 1) {
            // On page 1 an empty list is passed to setData before the page's rows.
            mAdapter.setData(ArrayList<News>())
        }
        Log.d("###DATA###", items.size.toString())
        // The weather row is a blank News with only ViewType set, put at index 0 of the first
        // page's items.
        if (hasWeather && page_no == 1 && items.size>0) {
            val tmp = News()
            tmp.ViewType = NewsRecyclerViewAdapter.VIEWTYPE_WEATHER
            items.add(0, tmp)
        }
        mAdapter.setData(items)
        if (activity != null) activity!!.runOnUiThread { mAdapter.notifyDataSetChanged() }
        // Raised only after success, so a failed page is requested again with the same number on
        // the next trigger.
        page_no++
    }

    override fun onResume() {
        Log.i("##TYPE#onResume", type.toString())
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending page request and ad retries, and cancels the call, whose onFailure
        // then skips onFailRequest.
        handler.removeCallbacksAndMessages(null)
        callbackNews?.cancel()
    }

    /** Creates a banner ad, then adds it to the items list.  */
    private fun createBannerAds() {
        // typeBannerGold 1 selects a native ad, with a fallback to a banner if it fails. Any other
        // value creates a banner AdView, which newAds then loads.
        if (sharedPerf.schemaAds.typeBannerGold==1) {
            val value = FirebaseValues.getValue(context?.getString(R.string.remote_config_key_nativae_advanced_list_row),
                context
            )
            AdLoader.Builder(context, value)
                .forNativeAd { nativeAd: NativeAd ->
                    Log.i("##NATIVEAD##", "true")
                    // A native ad needs no separate load call; it is placed as soon as this
                    // callback runs.
                    adsDataset.add(nativeAd)
                    addBannerAds(nativeAd)
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Fallback: a banner is created and loaded in place of the native ad that
                        // failed.
                        requestBanner()
                        loadBannerAds()
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
                .loadAd(AdRequest.Builder().build())
        }else{
            requestBanner()
        }
    }

    private fun requestBanner() {
        val value = FirebaseValues.getValue(context?.getString(R.string.remote_config_key_banner_list_row),
            context
        )
        val adView = AdView(context)
        adView.setAdSize(AdsHelper.getAdSize(context,1))
        adView.adUnitId = value
        // The AdView is stored unloaded. loadBannerAds must run next to start it, and only a
        // loaded banner reaches addBannerAds.
        adsDataset.add(adView)
    }

    /**
     * Loads the most recently added ad in the ads list.
     */
    private fun loadBannerAds() {
        if (adsDataset.size <= 0) {
            return
        }
        // Only the newest entry is tried, which right after requestBanner is the AdView just
        // created.
        loadBannerAd(adsDataset.size - 1)
    }

    /**
     * Load a banner ad. When the ad is loaded, it is added to the items list; a failure is logged.
     *
     * @param index the index of the ad in the ads list to load.
     */
    private fun loadBannerAd(index: Int) {
        if (index >= adsDataset.size) {
            return
        }
        val item = adsDataset[index]
        // Only AdView entries need an explicit load, once. Native ads are placed in their own
        // callback.
        if (item !is AdView || item.adListener != null) {
            return
        }
        Log.i("##BANNER##", index.toString())
        // Set a listener that is called when the ad is loaded or fails to load.
        val adView: AdView = item
        // The listener also serves as the loaded-once marker checked above.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.i("##ADS##", "loaded")
                // Placement happens only after a successful load, so a banner that fails to load
                // never enters the list.
                addBannerAds(adView)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e(
                    "MainActivity", "The previous banner ad failed to load with error: "
                            + String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.domain,
                                loadAdError.code,
                                loadAdError.message
                            )
                            + ". Attempting to "
                            + "load the next banner ad in the items list."
                )
            }
        }

        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    fun refresh() {
        // A pending page request is dropped, then the adapter and every paging and ad-placement
        // counter are reset before requestAction. swipeProgress reads page_no to pick the
        // spinner, and the first request must be page 1.
        handler.removeCallbacksAndMessages(null)
        callbackNews?.cancel()
        isLoading = false
        mAdapter.removeAll()
        page_no = 1
        default_count = 0
        page_ads = 1
        positionGold = false
        requestAction(page_no)
        newAds()
    }

    /**
     * Used by pull-to-refresh and by both retry controls.
     */
    fun retry() {
        Log.i("##retry##", "YES")
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        refresh()
    }


    fun initViewsError() {
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        retry_btn.setOnClickListener { retry() }
        tvRetry.setOnClickListener { retry() }
    }

    private fun showFailedView(show: Boolean, message: String, icon: Int) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // With weather on and both location permissions granted, the adapter is told of an
        // insertion at position 0, so RecyclerView binds the row there again.
        if (hasWeather && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            mAdapter.notifyItemInserted(0)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
