/*
 * Shows a paged list of today's matches fetched from the API and mixes ads into it. onCreate
 * builds the database, preferences, API and service objects that the later steps use, and
 * onCreateView builds the list and starts both the first request and the ad requests. A request
 * waits 500 ms and then calls the API. On success it hands the data to the adapter and advances
 * page_no; on failure it shows an empty or network-error view whose buttons lead to refresh. Ads
 * are kept in adsDataset in request order and placed into the adapter's list at slots computed
 * from page_ads, default_count and the ad schema, so refresh resets those counters together with
 * page_no.
 */
package ma.safe.newsplay2.ui.news

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdOptions

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseMatch
import ma.safe.newsplay2.model.Competition
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.SearchBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.adapter.SportRecyclerViewAdapter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SportFragment : Fragment() {
    /**
     * Set once the first ad has been placed at index 1; refresh clears it.
     */
    private var positionGold: Boolean = false
    private var adsDataset: ArrayList<Any> = ArrayList()
    private var goldAd: Any? = null
    /**
     * Number of the next ad slot. The slot index is page_ads times AdsPerItems plus default_count,
     * and it advances only when an ad is placed at such a slot.
     */
    private var page_ads: Int = 1
    /**
     * Next page to show. While it is 1, swipeProgress uses the full-screen progress bar rather
     * than the load-more row.
     */
    private var page_no: Int = 1
    /**
     * Page of the last failed request, written by onFailRequest.
     */
    private var failed_page: Int = 0
    /**
     * Set to 0 by init and logged before each request.
     */
    var type: Int
    private var count_total: Int = 0
    /**
     * Count of ads already inserted into the adapter's list. It is added to each computed slot so
     * that positions skip over earlier ads.
     */
    private var default_count: Int = 0
    private lateinit var ctx: Context
    private lateinit var dao: DAO
    private lateinit var sharedPerf: SharedPref
    private lateinit var api: API
    private lateinit var callbackNews: Call<ResponseMatch>
    private lateinit var serviceManager: ServiceManager

    private lateinit var mAdapter: SportRecyclerViewAdapter

    // view
    private lateinit var root_view: View
    private lateinit var progressBar: ProgressBar
    private lateinit var recycler_view: RecyclerView
    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var retry_btn: RelativeLayout
    private lateinit var tvRetry: TextView
    private lateinit var swipe_refresh: SwipeRefreshLayout
    private lateinit var chn_empty_group: RelativeLayout
    private lateinit var network_error_group: LinearLayout
    /**
     * True from requestAction until the API call answers, so a second request is refused with a
     * toast.
     */
    private var isLoading = false

    /**
     * Placeholder row shown at the end of the list while pages after the first load; swipeProgress
     * adds and removes this same instance.
     */
    private val loadmore_loading = News(333)

    /**
     * Runs before onCreateView, so the services built here exist when initLayout creates the
     * adapter and sends the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).getDAO()
        sharedPerf = SharedPref(ctx)
        api = RestAdapter.createAPI()
        serviceManager = ServiceManager(dao, ctx, sharedPerf, api)
    }

    init {
        type = 0
    }

    // inflates the layout, sets up the list and error views and starts the first request
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        root_view = inflater.inflate(R.layout.fragment_sport, container, false)

        initLayout()
        initViewsError()

        return root_view
    }

    private fun initLayout() {

        progressBar = root_view.findViewById(R.id.progressBar)
        mLayoutManager = LinearLayoutManager(context)
        recycler_view = root_view.findViewById(R.id.list)
        network_error_group = root_view.findViewById(R.id.network_error_group)
        chn_empty_group = root_view.findViewById(R.id.chn_empty_group)
        // layout
        recycler_view.layoutManager = mLayoutManager

        // specify an adapter
        mAdapter = SportRecyclerViewAdapter(serviceManager)
        recycler_view.adapter = mAdapter

        // The click handler is empty, so tapping a competition does nothing.
        mAdapter.setOnItemClickListener(object : SportRecyclerViewAdapter.OnItemClickListener {
            override fun onItemNewsClick(view: View, obj: Competition) {
            }
        })
        // The response arrives later, so page_no is still 1 when newAds runs here and two ads are
        // requested.
        requestAction(page_no)
        newAds()
    }

    /**
     * On page 1 the create-and-load pair runs twice, otherwise once. loadBannerAds only starts a
     * banner queued by the banner path, because the native path adds nothing to adsDataset until
     * its ad arrives.
     */
    private fun newAds() {
        if (page_no == 1) {
            createBannerAds()
            loadBannerAds()
        }
        createBannerAds()
        loadBannerAds()
    }

    /**
     * Only one request runs at a time: the flag is set here and cleared in the API callbacks. The
     * 500 ms delay keeps the progress indicator visible, and the Handler posts on the calling
     * thread's looper.
     */
    private fun requestAction(page_no: Int) {
        if (!isLoading) {
            isLoading = !isLoading
            swipeProgress(true)
            // create handler to display refresh animation a bit longer
            val handler = Handler()
            handler.postDelayed({ requestHomeData(page_no) }, 500)
        } else {
            Toast.makeText(context, getString(R.string.loading), Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestHomeData(page: Int) {
        val searchBody = SearchBody(
                page,
                10,
                type,
                serviceManager.sourceIds ?: "",
                serviceManager.countyIds ?: ""
        )
        Log.i("##TYPE##", "" + type)
        callbackNews = api.todayMatchs
        callbackNews.enqueue(object : Callback<ResponseMatch?> {
            override fun onResponse(call: Call<ResponseMatch?>, response: Response<ResponseMatch?>) {
                // clear the loading flag
                isLoading = false
                val resp = response.body()

                // A null body, an empty data list or a non-success status is treated the same as a
                // network failure.
                if (resp != null && resp.data?.isNotEmpty() == true && resp.status == Constant.STATUS_SUCCESS) {
                    swipeProgress(false)
                    displayNewsData(resp.data)
                } else {
                    onFailRequest(page)
                }
            }

            override fun onFailure(call: Call<ResponseMatch?>, t: Throwable) {
                isLoading = false
                // A cancelled call leaves the views as they are; only isLoading is cleared.
                if (!call.isCanceled) {
                    onFailRequest(page)
                }
            }
        })
    }

    /**
     * Inserts one ad into the adapter's list. With AdsPerItems 5, the first slot is 1*5+0 = 5.
     * After that ad, default_count is 1 and page_ads is 2, so the next slot is 2*5+1 = 11. A slot
     * past the end of the list drops the ad. The first ad goes to index 1 instead if the item at
     * the schema's positionGold is News, and that placement does not advance page_ads.
     */
    private fun addBannerAds(ad: Any) {
        var position = (page_ads * (sharedPerf.schemaAds.AdsPerItems))
        Log.i("##Ads:default_count", default_count.toString())
        Log.i("##Ads:AdsPerItems", sharedPerf.schemaAds.AdsPerItems.toString())
        Log.i("##Ads:getValues", mAdapter.getValues().size.toString())
        Log.i("##Ads:adsDataset", adsDataset.size.toString())
        position += default_count
        if (position >= mAdapter.getValues().size) {
            return
        }
        if (mAdapter.getValues().size == 0) {
            Handler().postDelayed({ addBannerAds(ad) }, 500)
        } else if (position < mAdapter.getValues().size) {
            if (!positionGold) {
                if (mAdapter.getValues().get(sharedPerf.schemaAds.positionGold) is News) {
                    mAdapter.addBanner(ad, 1)
                    positionGold = true
                    default_count++
                    return
                }
            }
            // An ad is placed only over a News item; otherwise nothing changes and this ad is not
            // shown.
            if (mAdapter.getValues().get(position) is News) {
                mAdapter.addBanner(ad, position)
                default_count++
                page_ads++
            }
        } else {
            Handler().postDelayed({ addBannerAds(ad) }, 500)
        }
    }

    /**
     * A failure while connected shows the empty view, and a failure while offline shows the
     * network-error view. Both views offer retry, which hides them again.
     */
    private fun onFailRequest(page: Int) {
        failed_page = page
        swipeProgress(false)

        if (NetworkCheck.isConnect(activity)) {
            chn_empty_group.visibility = View.VISIBLE
        } else {
            network_error_group.visibility = View.VISIBLE
        }
    }

    /**
     * Page 1 uses the centre progress bar. Later pages add or remove the loadmore_loading row in
     * the list.
     */
    private fun swipeProgress(show: Boolean) {
        if (page_no == 1) progressBar.visibility = if (show) View.VISIBLE else View.GONE
        else DisplayItemLoader(show)
    }

    private fun DisplayItemLoader(show: Boolean) {
        if (show) mAdapter.addItem(loadmore_loading) else mAdapter.removeItem(loadmore_loading)
    }

    /**
     * Page 1 first sets an empty list before setting the items. After the items are shown, page_no
     * moves on, which also switches swipeProgress to the load-more row.
     */
    private fun displayNewsData(items: ArrayList<Competition>) {
        if (page_no == 1) {
            mAdapter.setData(ArrayList<Any>())
        }
        Log.d("###DATA###", items.size.toString())
        mAdapter.setData((items as ArrayList<Any>)!!)
        activity?.runOnUiThread(Runnable {
            mAdapter.notifyDataSetChanged()
        })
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
    }

    /**
     * Requests a native ad, or a banner ad when native ads are off or fail to load, and adds the
     * ad to the list of items.
     */
    private fun createBannerAds() {

        // A native ad is inserted as soon as it arrives. If it fails, a banner view is queued in
        // adsDataset instead and loaded.
        if (sharedPerf.getSchemaAds().typeBannerGold == 1) {
            // The native ad unit id comes from remote config. A loaded native ad is stored and
            // placed at once. If it fails, a banner AdView is queued and loaded, so each call
            // yields at most one ad.
            val builder = AdLoader.Builder(context, FirebaseValues.getValue(context?.getString(R.string.remote_config_key_nativae_advanced_list_row), context))
            builder.forNativeAd { ad ->
                Log.i("##NATIVEAD##", "true")
                adsDataset.add(ad)
                addBannerAds(ad)
            }.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    requestBanner()
                    loadBannerAds()
                }
            }).withNativeAdOptions(NativeAdOptions.Builder().build()).build().loadAd(AdRequest.Builder().build())
        } else {

            // This branch only queues the banner; the caller's following loadBannerAds starts it.
            requestBanner()
        }
    }

    /**
     * Creates an unloaded AdView with the banner unit id from remote config and appends it, so it
     * becomes the last item, which loadBannerAds picks.
     */
    private fun requestBanner() {
        val adUnitId = FirebaseValues.getValue(context?.getString(R.string.remote_config_key_banner_list_row), context)
        val adView = AdView(context)
        adView.setAdSize(AdsHelper.getAdSize(context, 1))
        adView.adUnitId = adUnitId

        adsDataset.add(adView)
    }

    /**
     * Loads the most recently added banner ad.
     */
    private fun loadBannerAds() {
        if (adsDataset.size <= 0) {
            return
        }
        loadBannerAd(adsDataset.size - 1)
    }

    /**
     * Loads the banner ad at the given index and inserts it into the list once loaded.
     */
    private fun loadBannerAd(index: Int) {
        if (index >= adsDataset.size) {
            return
        }
        val item = adsDataset.get(index)
        if (item !is AdView || item.adListener != null) {
            // The item at the given index isn't a banner ad, or is loaded already.
            return
        }
        Log.i("##BANNER##", "" + index)
        val adView: AdView = item

        // Setting the listener before loadAd is what marks this view as started for the check
        // above, so the same view is never loaded twice.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.i("##ADS##", "loaded")
                addBannerAds(adView)
            }

            // A failed banner is only logged; it stays in adsDataset and is never placed.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.e("MainActivity",
                        "The previous banner ad failed to load with error: "
                                + String.format("domain: %s, code: %d, message: %s",
                                loadAdError.domain, loadAdError.code, loadAdError.message)
                                + ". Attempting to"
                                + " load the next banner ad in the items list.")
            }
        }

        // Load the banner ad.
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Clears the list and resets every paging and ad-slot counter to its start, so new ads count
     * from the top; adsDataset itself is kept. If a request is still loading, requestAction only
     * shows a toast and no page is fetched, while new ads are still requested.
     */
    fun refresh() {
        mAdapter.getValues().clear()
        mAdapter.notifyDataSetChanged()
        page_no = 1
        default_count = 0
        page_ads = 1
        positionGold = false
        requestAction(1)
        newAds()
    }

    /**
     * Hides both error views before reloading from page 1.
     */
    fun retry() {
        Log.i("##retry##", "YES")
        chn_empty_group.visibility = View.GONE
        network_error_group.visibility = View.GONE
        refresh()
    }

    /**
     * Both the retry button and its text call retry.
     */
    fun initViewsError() {
        // view network error
        retry_btn = root_view.findViewById(R.id.retry_btn)
        tvRetry = root_view.findViewById(R.id.tvRetry)
        retry_btn.setOnClickListener { v -> retry() }
        tvRetry.setOnClickListener { view -> retry() }
    }

    private fun showFailedView(show: Boolean, message: String, icon: Int) {}
}
