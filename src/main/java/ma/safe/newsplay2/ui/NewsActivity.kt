/*
 * Shows one news item in full. The item arrives serialized in the launching intent, is fetched
 * again from the server by its id, and its body is rendered as HTML in a WebView, with a YouTube
 * player when a video id is found. onCreate binds the views, wires the clicks, starts ad loading
 * and puts the screen into a loading state. The success callback of requestData then fills the
 * header, video, body, counters, ads and suggested items, in that order. Likes, bookmarks and
 * follows are written to the local dao and shown at once, before any server call; comments load
 * separately and go in full to CommentActivity.
 */
package ma.safe.newsplay2.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.squareup.picasso.Picasso

import es.dmoral.toasty.Toasty


import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.AdsHelper
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.MyWebViewClient
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseCode
import ma.safe.newsplay2.connection.response.ResponseCommentList
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.connection.response.ResponseNewsDetails
import ma.safe.newsplay2.model.AdNewsDetail
import ma.safe.newsplay2.model.Comment
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.enums.Font
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Most view fields are lateinit and are bound in initUIElementNews. They are only bound on the
 * path where the intent's News deserializes; the 404 layout path never binds them.
 */
class NewsActivity : BaseActivity() {
    /**
     * Starts as the copy from the intent and is replaced by the server's copy in requestData. Its
     * ttlikes, ttunlikes and ttshares counters are edited locally so the labels change as soon as
     * the user taps.
     */
    private lateinit var inputNews: News

    /**
     * Set in initData from inputNews.sourceObject, with its enabled flag read from serviceManager.
     * followSource flips and saves this same object.
     */
    private lateinit var sourceNews: Source
    private lateinit var suggestedListRecyclerView: RecyclerView
    private lateinit var suggestedListAdapter: NewsRecyclerViewAdapter

    private lateinit var toolbar_back: ImageView
    private lateinit var toolbar_font: ImageView
    private lateinit var toolbar_action_btn: ImageView
    private lateinit var toolbar_more: ImageView
    private lateinit var toolbar_source_logo: ImageView
    private lateinit var toolbar_source_name: TextView
    private lateinit var toolbar_source_followers: TextView
    private lateinit var toolbar_source_follow_action: AppCompatImageButton

    private lateinit var font_root: LinearLayout
    private lateinit var font_small: ImageView
    private lateinit var font_medium: ImageView
    private lateinit var font_large: ImageView

    private lateinit var title: TextView
    private lateinit var source: TextView
    private lateinit var news_details_comments_block: LinearLayout
    private lateinit var suggested_content_ll: LinearLayout

    private lateinit var image: ImageView
    private lateinit var youtube_player_view: YouTubePlayerView

    private lateinit var readfull_layer: RelativeLayout
    private lateinit var report_name: AppCompatTextView

    private  lateinit var total_comments: TextView

    private lateinit var progressBar: ProgressBar
    private lateinit var recycler: RecyclerView

    private lateinit var web: WebView

    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var mAdapter: CommentRecyclerViewAdapter

    /**
     * Becomes true only in onAdLoaded, right after mInterstitialAd is assigned. onBackPressed
     * checks this flag first, so it never reads the lateinit before it is set.
     */
    var showInterstitialAd = false
    private lateinit var mInterstitialAd: InterstitialAd

    private lateinit var fl_adplaceholderBottom: LinearLayout
    private lateinit var fl_adplaceholderBottom2: LinearLayout
    private lateinit var fl_adplaceholderTop: LinearLayout
    private var fl_adplaceholderTopNativeAd: NativeAd? = null
    private var fl_adplaceholderTopAdView: AdView? = null
    private var fl_adplaceholderBottomNativeAd: NativeAd? = null
    private var fl_adplaceholderBottomAdView: AdView? = null
    private var fl_adplaceholderBottom2NativeAd: NativeAd? = null
    private var fl_adplaceholderBottom2AdView: AdView? = null

    private lateinit var likeAction: ImageView
    private lateinit var likeActionText: TextView
    private lateinit var dislikeAction: ImageView
    private lateinit var dislikeActionText: TextView
    private lateinit var FbShareAction: ImageView
    private lateinit var FbShareActionText: TextView
    private lateinit var TwtShareActionText: TextView
    private lateinit var TwtShareAction: ImageView
    private lateinit var ShareAction: ImageView
    private lateinit var ShareAction_text: TextView

    private lateinit var likeAction_ll: LinearLayout
    private lateinit var dislikeAction_ll: LinearLayout
    private lateinit var FbShareAction_ll: LinearLayout
    private lateinit var TwtShareAction_ll: LinearLayout
    private lateinit var ShareAction_ll: LinearLayout

    //Bottom Bar
    private lateinit var toolbar_container_bottom: LinearLayout
    private lateinit var edit_comment: TextView
    private lateinit var btn_comment: FrameLayout
    private lateinit var cnt_comment: TextView
    private lateinit var btn_like: ImageView
    private lateinit var btn_share: ImageView
    private lateinit var btn_save: ImageView

    /**
     * True when the "fromNotif" extra equals "ok", ignoring case. Back navigation then opens
     * MainActivity instead of using the back stack.
     */
    private var isFromNotif = false
    /**
     * True only when launched from a notification that also carries a positive comment id.
     * onResume clears it, and onResume follows onCreate, so only the branching in onCreate reads
     * it as true.
     */
    private var isCommentNotif = false
    private lateinit var ctx: Context
    private lateinit var newsNotice: TextView
    /**
     * Comment id parsed from the "nidComment" string extra, or 0 when the extra is absent. It is
     * passed to CommentActivity together with isCommentNotif.
     */
    private var nidComment: Long = 0

    /**
     * Holds the details call for the item; its onFailure callback does nothing when the call was
     * cancelled.
     */
    private var callbackNews: Call<ResponseNewsDetails>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_news)
        ctx = this

        // Reading the extra doubles as the validity check. A missing or wrong-typed extra makes
        // the cast throw, and the screen switches to the 404 layout with only the retry button
        // wired.
        val loaded = try {
            inputNews = intent.getSerializableExtra(EXTRA_OBJECT) as News
            true
        } catch (e: Exception) {
            setContentView(R.layout.news_empty_404)
            initUIEmptyNews()
            false
        }

        if (loaded) {
            // A missing extra gives a null String?, and Kotlin's nullable equals returns false
            // against "ok", so the screen is then treated as not opened from a notification.
            isFromNotif = intent.getStringExtra("fromNotif").equals("ok", ignoreCase = true)

            val nidc = intent.getStringExtra("nidComment")
            // No extra means no target comment, and the value stays 0; a positive value is what
            // marks a comment notification below.
            nidComment = if (nidc == null) 0 else nidc.toLong()


            // Opening from a notification marks that notification as read in the local dao for
            // this item.
            if (isFromNotif) dao.markNotificationAsRead(inputNews, true)
            if (isFromNotif && nidComment > 0) isCommentNotif = true

            // The order matters. Views must be bound before initActions attaches listeners, and
            // before initDefaultView touches the progress bar and the hidden blocks.
            initUIElementNews()
            initActions()
            initAds()
            initDefaultView()


            // For a comment notification the intent copy is not drawn; the header fills only when
            // requestData succeeds and calls initData itself. Otherwise the header is drawn at
            // once from the intent copy and drawn again on success.
            if (!isCommentNotif) {
                initData()
                requestData()
            } else requestData()
            // Comments are requested alongside the details and are keyed by the id from the
            // intent.
            loadComments()
        }
        Tools.setSystemBarLight(this)
    }

    /**
     * The retry button starts MainActivity and then finishes this activity, so the empty screen
     * does not stay on the back stack.
     */
    private fun initUIEmptyNews() {
        findViewById<RelativeLayout>(R.id.retry_btn).setOnClickListener{
            goToTabsActivity()
            finish()
        }
    }

    /**
     * Called from onCreate and again from requestData after inputNews is replaced, so the source
     * object and header match the latest copy.
     */
    fun initData() {
        sourceNews = inputNews.sourceObject
        sourceNews.enabled = serviceManager.isSourceEnabled(inputNews.sourceObject)
        initDataNews()
    }

    /**
     * Fetches the comments for inputNews.id and keeps the full list in comments, while the inline
     * list shows at most Constant.MAX_COMMENTS_TO_SHOW of them. A null body, a code other than
     * 200, or an empty list goes to onFailRequest and leaves the block hidden. It runs from
     * onCreate, and from onResume whenever comments already holds items.
     */
    private fun loadComments() {
        val callbackNews = api.loadComments(this.inputNews.id, 0, 0)
        callbackNews?.enqueue(object : retrofit2.Callback<ResponseCommentList> {

            override fun onResponse(call: Call<ResponseCommentList>, response: Response<ResponseCommentList>) {
                val resp = response.body()

                if (resp == null || resp.code != 200) {
                    onFailRequest()
                    return
                }

                if (resp.comments == null || resp.comments.isEmpty()) {
                    onFailRequest()
                    return
                }

                comments = resp.comments
                mAdapter.values.clear()

                if (comments.size > 0) {
                    // cut_point is the smaller of the cap and the list size. With 3 comments and a
                    // larger cap it is 3; with more comments than the cap it equals the cap.
                    var cut_point = if (comments.size > Constant.MAX_COMMENTS_TO_SHOW) Constant.MAX_COMMENTS_TO_SHOW else comments.lastIndex + 1

                    if (comments.size < cut_point) {
                        mAdapter.setData(comments)
                    } else {
                        // addAll copies the first cut_point items into a new list, so the adapter
                        // does not hold a view into comments. The label then switches to the
                        // view-all text.
                        mAdapter.setData(arrayListOf<Comment>().apply {
                            addAll(comments.subList(0, cut_point))
                        })
                        total_comments.text = getString(R.string.view_all_num_comments)
                    }

                    // initDefaultView hides this block, and it is shown only here, once at least
                    // one comment exists.
                    news_details_comments_block.visibility = View.VISIBLE

                    runOnUiThread ( Runnable {  mAdapter.notifyDataSetChanged() } )
                }
            }

            // On a network failure the comments block stays as it was.
            override fun onFailure(call: Call<ResponseCommentList>, t: Throwable) {

            }
        })
    }



    // Request ads
    private fun admobInterstitial() {
        // The interstitial unit id is read from remote config under the dynamic capping key. On
        // load the ad is kept and the flag is set; the empty FullScreenContentCallback adds no
        // behaviour.
        val adUnitId = FirebaseValues.getValue(getString(R.string.remote_config_key_dynamic_capping), this)

        Log.i("##dynamic_capping##", adUnitId)

        val adRequest = AdRequest.Builder().build()
        try {
            InterstitialAd.load(this,adUnitId,adRequest,object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    showInterstitialAd = true
                    mInterstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {}
                }
                }
            )
        } catch (e: Exception) {
            // Only exceptions thrown while starting the load land here. A failed load reports
            // through onAdFailedToLoad, which is not overridden, so the flag stays false in that
            // case too.
            showInterstitialAd = false
        }
    }

    // Initialize AD
    private fun initAds() {
        // Fills three slots from sharedPerf.schemaAds: top, middle (fl_adplaceholderBottom) and
        // bottom (fl_adplaceholderBottom2). All three use the same native key, and middle and
        // bottom share the bottom banner key. showAds makes the slots visible once the details
        // have loaded.
        admobInterstitial()

        fl_adplaceholderTop = findViewById(R.id.fl_adplaceholderTop)
        fl_adplaceholderBottom = findViewById(R.id.fl_adplaceholderBottom)
        fl_adplaceholderBottom2 = findViewById(R.id.fl_adplaceholderBottom2)

        newAd(sharedPerf.schemaAds.DetailAdsTop,getString(R.string.remote_config_key_nativae_advanced_list_row),fl_adplaceholderTop,getString(R.string.remote_config_key_banne_top_news))

        newAd(sharedPerf.schemaAds.DetailAdsMiddle, getString(R.string.remote_config_key_nativae_advanced_list_row),fl_adplaceholderBottom,getString(R.string.remote_config_key_banner_bottom_news))

        newAd(sharedPerf.schemaAds.DetailAdsBottom,getString(R.string.remote_config_key_nativae_advanced_list_row),fl_adplaceholderBottom2,getString(R.string.remote_config_key_banner_bottom_news))
    }

    /**
     * Nothing is requested when adConfig.show is false. Type 1 asks for a native ad, and if that
     * fails a LARGE_BANNER under unitId goes into the same slot. Any other type is a banner
     * straight away.
     */
    private fun newAd(adConfig: AdNewsDetail,unitIdN:String,placeholder:LinearLayout,unitId: String) {
        if (adConfig.show) {
            if (adConfig.type == 1) //type native
            {
                // unitIdN is a remote config key, not an ad unit id; FirebaseValues resolves it to
                // the unit id used by the loader.
                val value = FirebaseValues.getValue(unitIdN, this)
                val builder = AdLoader.Builder(this, value)
                builder.forNativeAd { unifiedNativeAd ->
                        Log.i("##NATIVEAD##","true")
                        putUnifiedNativeAd(unifiedNativeAd, adConfig, placeholder)
                    }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.e("##NATIVEAD##", loadAdError.message)


                        createBannerAd(unitId, AdSize.LARGE_BANNER, placeholder)
                    }
                })
                val videoOptions = NativeAdOptions.Builder().build()
                builder.withNativeAdOptions(videoOptions).build().loadAd(AdRequest.Builder().build())
            } else {//Banner ADS
                // The banner size is the AdsHelper default unless size is 1 (LARGE_BANNER) or 2
                // (MEDIUM_RECTANGLE). For example, size 3 keeps the default.
                var adSize = AdsHelper.getAdSize(this, 1)
                if (adConfig.size == 1) adSize = AdSize.LARGE_BANNER
                else if (adConfig.size == 2) adSize = AdSize.MEDIUM_RECTANGLE

                createBannerAd(unitId, adSize, placeholder)
            }
        }
    }

    /**
     * Inflates through serviceManager.context rather than this activity. size 1 picks the
     * banner-style layout and any other value the default one. The slot is emptied before the ad
     * view goes in, so one ad shows per slot.
     */
    private fun putUnifiedNativeAd(ad: NativeAd, adConfig: AdNewsDetail,fl_adplaceholder: LinearLayout) { //For `BY DEFAULT`
        val inflater = serviceManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        var layout = R.layout.admob_ad_item_news //For `BY DEFAULT`
        if (adConfig.size == 1) layout = R.layout.admob_ad_item_news_banner
        val adView: NativeAdView = inflater.inflate(layout, null) as NativeAdView
        try {
            Log.i("##Native", "OK")
            populateUnifiedNativeAdView(ad, adView, adConfig.size)

            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        } catch (e: Exception) {
            throw e
        }

    }

    /**
     * Headline, body and call-to-action views are registered on the NativeAdView before they are
     * filled. setNativeAd is called last, after every asset view has been assigned.
     */
    private fun populateUnifiedNativeAdView(ad: NativeAd, adView: NativeAdView, size: Int) {
        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_text)
        adView.callToActionView = adView.findViewById(R.id.ad_button)

        (adView.headlineView as TextView).text = ad.headline
        (adView.bodyView as TextView).text = ad.body
        (adView.callToActionView as TextView).text = ad.callToAction

        val advertiserView = adView.findViewById<TextView>(R.id.ad_social_context)
        advertiserView.text = ad.advertiser

        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView

        // A missing icon shows the placeholder drawable. Errors while binding the icon are
        // ignored, so the rest of the ad still shows.
        try {
            adView.iconView = adView.findViewById(R.id.publish_icon)
            val icon = ad.icon
            if (icon == null) {
                (adView.iconView as ImageView).setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))
                adView.iconView!!.visibility = View.VISIBLE
            } else if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                adView.iconView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            //Do nothing
        }

        // The icon is kept only for size 3. Every other size hides it, whatever the branch above
        // did.
        if (size != 3) adView.iconView!!.visibility = View.GONE

        // Images the SDK adds to the media view get adjustViewBounds, so they scale while keeping
        // their aspect ratio.
        mediaView.setOnHierarchyChangeListener(object: ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View, child: View) {}
            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ImageView) { child.adjustViewBounds = true; }
            }
        })

        adView.setNativeAd(ad)
    }

    /**
     * Resolves the unit id from the given remote config key, starts the load, and places the view
     * in the slot at once; the banner fills in when the load finishes.
     */
    private fun createBannerAd(key: String,adSize: AdSize, linearLayout: LinearLayout) {
        val value = FirebaseValues.getValue(key, this)
        val adView = AdView(this)
        adView.setAdSize(adSize)
        adView.adUnitId = value
        loadBannerAd(adView)
        //Place the ad view in your activity
        displayAdView(adView, linearLayout)

    }

    private fun loadBannerAd(adView: AdView) {
        // The empty AdListener changes nothing, so load errors leave the slot as it is.
        adView.adListener = object : AdListener() {}
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun displayAdView( adView: AdView,linearLayout: LinearLayout) {
        // Clearing first keeps one ad per slot, for example when a failed native ad falls back to
        // a banner in the same slot.
        if (linearLayout.childCount > 0) linearLayout.removeAllViews()
        linearLayout.addView(adView)
    }

    /**
     * Called only after the details load successfully, so all three slots appear with the article
     * body.
     */
    private fun showAds() {
        fl_adplaceholderTop.visibility = View.VISIBLE
        fl_adplaceholderBottom.visibility = View.VISIBLE
        fl_adplaceholderBottom2.visibility = View.VISIBLE
    }



    /**
     * From a notification, back opens MainActivity and finishes this activity. Otherwise the
     * normal back action is tried, and MainActivity is started as a fallback if that throws.
     */
    override fun onBackPressed() {
        if (isFromNotif) {
            goToTabsActivity()
            finish()
        } else {
            try {
                super.onBackPressed()
            } catch (e: Exception) {
                goToTabsActivity()

                e.printStackTrace()
            }

        }
        // Runs after either path, so a loaded interstitial appears as this screen closes.
        if (showInterstitialAd) mInterstitialAd.show(this)
    }

    private fun goToTabsActivity() {
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * Binds every view the screen uses and hides the font, action and source controls. It also
     * sets up both lists with their click handlers; nothing here depends on loaded data.
     */
    private fun initUIElementNews() {
        toolbar_back = findViewById(R.id.toolbar_back)
        toolbar_back.setOnClickListener {
            onBackPressed()
        }

        toolbar_font = findViewById(R.id.toolbar_font)
        toolbar_font.visibility = View.GONE //disabled the font action

        toolbar_action_btn = findViewById(R.id.toolbar_action_btn)
        toolbar_action_btn.visibility = View.GONE

        toolbar_more = findViewById(R.id.toolbar_more)

        toolbar_source_name = findViewById(R.id.toolbar_source_name)

        toolbar_source_logo = findViewById(R.id.toolbar_source_logo)

        toolbar_source_followers = findViewById(R.id.toolbar_source_followers)

        toolbar_source_follow_action = findViewById(R.id.toolbar_source_follow_action)
        toolbar_source_follow_action.setOnClickListener { followSource() }

        font_root = findViewById(R.id.font_root)

        font_small = findViewById(R.id.font_small)

        font_medium = findViewById(R.id.font_medium)

        font_large = findViewById(R.id.font_large)

        title = findViewById(R.id.title)

        source = findViewById(R.id.source)
        source.visibility = View.GONE //disabled source

        image = findViewById(R.id.image)
        youtube_player_view = findViewById(R.id.youtube_player_view)

        // Registering the player as a lifecycle observer lets it follow this activity's pause and
        // destroy events.
        lifecycle.addObserver(youtube_player_view)

        web = findViewById(R.id.web)

        readfull_layer = findViewById(R.id.readfull_layer)
        readfull_layer.setOnClickListener { readFullStory() }

        report_name = findViewById(R.id.report_name)

        likeAction = findViewById(R.id.likeAction)

        likeActionText = findViewById(R.id.likeActionText)

        dislikeAction = findViewById(R.id.dislikeAction)

        dislikeActionText = findViewById(R.id.dislikeActionText)

        FbShareAction = findViewById(R.id.FbShareAction)

        FbShareActionText = findViewById(R.id.FbShareActionText)

        TwtShareActionText = findViewById(R.id.TwtShareActionText)

        TwtShareAction = findViewById(R.id.TwtShareAction)

        ShareAction = findViewById(R.id.ShareAction)

        ShareAction_text = findViewById(R.id.ShareAction_text)

        likeAction_ll = findViewById(R.id.likeAction_ll)

        dislikeAction_ll = findViewById(R.id.dislikeAction_ll)

        FbShareAction_ll = findViewById(R.id.FbShareAction_ll)

        TwtShareAction_ll = findViewById(R.id.TwtShareAction_ll)

        ShareAction_ll = findViewById(R.id.ShareAction_ll)

        news_details_comments_block = findViewById(R.id.news_details_comments_block)

        recycler = findViewById(R.id.commentsListRecyclerView)

        total_comments = findViewById(R.id.total_comments)

        suggested_content_ll = findViewById(R.id.suggested_content_ll)

        suggestedListRecyclerView = findViewById(R.id.suggestedListRecyclerView)

        // Bottom Bar
        toolbar_container_bottom = findViewById(R.id.toolbar_container_bottom)

        edit_comment = findViewById(R.id.edit_comment)

        btn_comment = findViewById(R.id.btn_comment)

        cnt_comment = findViewById(R.id.cnt_comment)

        btn_like = findViewById(R.id.btn_like)

        btn_save = findViewById(R.id.btn_save)
        btn_share = findViewById(R.id.btn_share)

        progressBar = findViewById(R.id.loading)



        // mLayoutManager is assigned here and again for the suggested list below, so afterwards it
        // refers to the suggested list's manager. Each RecyclerView keeps its own manager.
        recycler.apply {
            mLayoutManager = LinearLayoutManager(this@NewsActivity)
            recycler.layoutManager = mLayoutManager
            // A reply tap opens CommentActivity at that comment, and a vote up or down goes to the
            // Comment overload of setAsLiked.
            mAdapter = CommentRecyclerViewAdapter(serviceManager, true)
            mAdapter.setOnItemClickListener(object:CommentRecyclerViewAdapter.OnItemClickListener{
                override fun onItemCommentReplyClick(view: View, obj: Comment) {
                    newReply(obj)
                }

                override fun onItemCommentVoteUp(view: View, obj: Comment) {
                    setAsLiked(obj)
                }

                override fun onItemCommentVoteDown(view: View, obj: Comment) {
                    setAsLiked(obj, false)
                }

                override fun onItemCommentClick(view: View, obj: Comment) {

                }
            })
            adapter = mAdapter
        }


        suggestedListRecyclerView.apply {
            mLayoutManager = LinearLayoutManager(this@NewsActivity)
            suggestedListRecyclerView.layoutManager = mLayoutManager

            suggestedListAdapter = NewsRecyclerViewAdapter(serviceManager)
            suggestedListAdapter.setOnItemClickListener(object:NewsRecyclerViewAdapter.OnItemClickListener{
                override fun onItemNewsLike(view: View, obj: News) {

                }

                // Tapping a suggested item opens another NewsActivity on top of this one.
                override fun onItemNewsClick(view: View, obj: News) {
                    navigate(obj)
                }

                override fun showComments(view: View, obj: News) {

                }

                override fun onSourceInfoClick(view: View?, obj: News) {
                    TODO("Not yet implemented")
                }

                override fun onShareClick(view: View?, obj: News) {

                }

                override fun onReportClick(view: View?, obj: News) {

                }
            })
            adapter = suggestedListAdapter
        }

    }

    /**
     * Passes the whole comments list and the tapped comment's index in it. The inline list holds
     * the same objects as comments, so indexOf finds the comment.
     */
    private fun newReply(comment:Comment) {
        CommentActivity.navigate(this, inputNews, false, comments,false,0,comments.indexOf(comment))
    }



    private fun navigate(news:News) {
        Companion.navigate(this, news)
    }

    /**
     * Opens the item in ActivityWebView and passes on whether this screen came from a
     * notification.
     */
    private fun readFullStory() {
        ActivityWebView.navigate(this, inputNews,isFromNotif)
    }

    /**
     * Reads the stored follow state from serviceManager rather than sourceNews.enabled, flips it,
     * saves it through the dao and swaps the icon; the red icon means following. toggleFollow then
     * picks its toast from the new flag.
     */
    private fun followSource() {
        val localDb = serviceManager.dao
        if (serviceManager.isSourceEnabled(sourceNews)){
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_line)
            sourceNews.enabled = false
            localDb.enableSource(sourceNews, false)
        }else{
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_red)
            sourceNews.enabled = true
            localDb.enableSource(sourceNews, true)
        }
        toggleFollow(sourceNews)
    }
    // Follow Source Action
    private fun toggleFollow(source: Source) {
        // The message is the source name followed by a localized phrase for following or
        // unfollowing.
        if (source.enabled){
            Log.i("###toggleFollow", "You are following ${ source.sourcename }")
            Toasty.normal(ctx, source.sourcename+" "+ getString(R.string.now_your_are_following), Toast.LENGTH_SHORT).show()
        }else{
            Log.i("###toggleFollow", "You just unfollowed ${source.sourcename }")
            Toasty.normal(ctx, source.sourcename+" "+ getString(R.string.now_your_are_unfollowing), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * edit_comment opens the comments screen in edit mode, while the comment button and the total
     * label open it for reading. The bar's like and the reaction block's like share one handler,
     * and so do both share buttons.
     */
    private fun initActions() {
        edit_comment.setOnClickListener { showCommentsPopup(true) }
        btn_comment.setOnClickListener { showCommentsPopup(false) }
        total_comments.setOnClickListener { showCommentsPopup(false) }

        likeAction_ll.setOnClickListener { OnClicklikeAction() }
        dislikeAction_ll.setOnClickListener { OnClickdislikeAction() }
        FbShareAction_ll.setOnClickListener {  OnClickFbShareAction() }
        TwtShareAction_ll.setOnClickListener { OnClickTwtShareAction() }
        ShareAction_ll.setOnClickListener { OnClickShareAction() }

        btn_like.setOnClickListener { OnClicklikeAction() }

        btn_share.setOnClickListener { OnClickShareAction() }

        btn_save.setOnClickListener { OnClickSaveAction() }

        toolbar_more.setOnClickListener { OnClickToolBarMoreAction() }
    }

    /**
     * The dialog can change the saved state, so its refresh callback redraws the bookmark icon. It
     * is added with the tag "test1", the same tag the source dialog uses.
     */
    private fun OnClickToolBarMoreAction() {
        var dialog = MoreOptionsReadNewsDialog(inputNews,serviceManager)
        dialog.setOnItemClickListener(object: MoreOptionsReadNewsDialog.OnItemClickListener{
            override fun refresh() {
                refreshSaveAction()
            }
        })
        this.supportFragmentManager.beginTransaction().add(dialog, "test1").commit()      }

    /**
     * Toggles the bookmark in the dao. The toast is shown before the write, and the icon is then
     * redrawn from the dao rather than from a local flag.
     */
    private fun OnClickSaveAction() {
        var localDao = serviceManager.dao
        if (localDao.isNewsSaved(inputNews)) {
            Toast.makeText(serviceManager.context, R.string.the_post_removed_from_bookmarks_with_succes, Toast.LENGTH_SHORT).show()
            localDao.saveNews(inputNews, false)
        } else {
            Toast.makeText(serviceManager.context, R.string.the_post_added_to_your_bookmarks_with_succes, Toast.LENGTH_SHORT).show()
            localDao.saveNews(inputNews, true)
        }
        refreshSaveAction()
    }

    /**
     * The icon always follows what the dao reports, so it stays correct however the saved state
     * was changed.
     */
    private fun refreshSaveAction() {
        var localDao = serviceManager.dao
        if (!localDao.isNewsSaved(inputNews)) {
            btn_save.setImageResource(R.drawable.ic_bookmark)
        } else {
            btn_save.setImageResource(R.drawable.ic_bookmarked)
        }
    }

    private fun OnClickShareAction(){
        // Each share path calls SaveShareCount first, so the counter goes up before the share
        // screen opens, whatever the user then does.
        SaveShareCount(inputNews)
        ShareActionFunction(inputNews,this,"null")
    }

    /**
     * Increments ttshares locally and redraws the labels before the server call, so the number
     * changes at once. The server result only picks the toast, and the local count is kept either
     * way. The local count uses inputNews, while the request uses news.id.
     */
    private fun SaveShareCount(news:News){
        inputNews.ttshares = inputNews.ttshares+1
        refreshNews_detail_reaction_block()

        api.shareTopic(news.id,sharedPerf.user.iduser).enqueue(object : Callback<ResponseCode> {
            override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                if(response.isSuccessful) Toast.makeText(serviceManager.context,R.string.thank_your_for_sharing_this_content,Toast.LENGTH_SHORT).show()

            }

            override fun onFailure(call: Call<ResponseCode>, t: Throwable) {
                t.printStackTrace()
                Toast.makeText(serviceManager.context,R.string.try_again,Toast.LENGTH_SHORT).show()
            }

        })
    }

    private fun OnClickTwtShareAction() {
        SaveShareCount(inputNews)
        TwitterShareFunction(inputNews,this,"TW")
    }

    private fun OnClickFbShareAction() {
        SaveShareCount(inputNews)
        FacebookShareFunction(inputNews,this,"FB")
    }

    private fun OnClickdislikeAction() {
        setAsLiked(inputNews, false)
    }

    private fun OnClicklikeAction() {
        setAsLiked(inputNews)
    }

    /** A like toggles; a dislike (like false) takes back a like and sets the dislike. */
    private fun setAsLiked(obj: Comment, like: Boolean = true) {
        // wlike and dlike keep the state from before the change and are sent with likeCount.
        // Example: liked and not disliked, tap like gives likeCount 0, likes drop by 1, the
        // dislike is set and unlikes rise by 1. Example: not liked and disliked, tap like gives
        // likeCount 1, likes rise by 1, the dislike is cleared and unlikes drop by 1 when above 0.
        val commentEntity = serviceManager.dao.isCommentExist(obj)
        val likeCount:Int
        // pos indexes mAdapter.values directly, so obj has to be in the adapter's list.
        val pos = mAdapter.values.indexOf(obj)

        val wlike = commentEntity.isLiked
        val dlike = commentEntity.isDisliked

        if (commentEntity.isLiked || !like) {
            likeCount = 0

            commentEntity.isLiked = false

            // Both counters are kept from going below 0.
            if (wlike && mAdapter.values[pos].ttclikes > 0)
                mAdapter.values[pos].ttclikes += -1

            if (!commentEntity.isDisliked) {
                commentEntity.isDisliked = true
                mAdapter.values[pos].ttcunlikes += 1
            }
        } else {
            likeCount = 1

            commentEntity.isLiked = true
            mAdapter.values[pos].ttclikes += 1


            if (commentEntity.isDisliked) {
                commentEntity.isDisliked = false

                if (mAdapter.values[pos].ttcunlikes > 0)
                    mAdapter.values[pos].ttcunlikes += -1
            }
        }
        // The entity is saved locally before the request and saved again on any server response,
        // so the local state stands even when the call fails.
        serviceManager.dao.update(commentEntity)
        mAdapter.notifyDataSetChanged()

        // likeCount is 1 only when this tap left the comment liked.
        val callbackNews = api.likeComment(obj.id, sharedPerf.user.iduser, likeCount, wlike, dlike)
        if (callbackNews != null) {
            callbackNews.enqueue(object : Callback<ResponseCode> {

                override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                    serviceManager.dao.update(commentEntity)
                }

                override fun onFailure(call: Call<ResponseCode>, t: Throwable) {

                }
            })
        }
    }

    /** A like toggles; a dislike (like false) takes back a like and sets the dislike. */
    private fun setAsLiked(obj: News, like: Boolean = true) {
        // Follows the same rules as the Comment overload, applied to the inputNews counters and to
        // the icons in both the reaction block and the bottom bar. Example: not liked and not
        // disliked, tap dislike gives likeCount 0, ttlikes unchanged because wlike is false, the
        // dislike set and ttunlikes up by 1.
        val newsEntity = serviceManager.dao.isNewsExist(obj)
        val likeCount:Int

        val wlike = newsEntity.isLiked
        val dlike = newsEntity.isDisliked

        if (newsEntity.isLiked || !like) {
            likeCount = 0
            newsEntity.isLiked = false
            // Only a like that existed before the tap is taken back, so a plain dislike does not
            // lower ttlikes.
            if (wlike) inputNews.ttlikes+=-1
            likeAction.setImageResource(R.drawable.ic_like_out_60dp)

            if (!newsEntity.isDisliked) {
                newsEntity.isDisliked = true
                inputNews.ttunlikes+=1
                dislikeAction.setImageResource(R.drawable.ic_dislike_60dp)
                btn_like.setImageResource(R.drawable.icon_like_24)
            }
        } else {
            likeCount = 1
            likeAction.setImageResource(R.drawable.ic_like_60dp)
            btn_like.setImageResource(R.drawable.icon_like_24_red)

            newsEntity.isLiked = true
            inputNews.ttlikes+=1

            if (newsEntity.isDisliked) {
                newsEntity.isDisliked = false
                inputNews.ttunlikes+=-1
                dislikeAction.setImageResource(R.drawable.ic_like_out_60dp)
            }
        }

        // The labels are redrawn before the dao write and the request, so they follow the tap at
        // once.
        refreshNews_detail_reaction_block()


        serviceManager.dao.updateNews(newsEntity)


        val callbackNews = api.likeTopic(obj.id, sharedPerf.user.iduser, likeCount, wlike, dlike)
        if (callbackNews != null) {
            callbackNews.enqueue(object : Callback<ResponseCode> {

                override fun onResponse(call: Call<ResponseCode>, response: Response<ResponseCode>) {
                    serviceManager.dao.updateNews(newsEntity)
                }

                override fun onFailure(call: Call<ResponseCode>, t: Throwable) {

                }
            })
        }
    }

    /**
     * A count of 0 shows the action's label instead of a number. For example, ttlikes 0 shows the
     * i_like text, while 12 shows "12".
     */
    private fun refreshNews_detail_reaction_block() {
        val like = if (inputNews.ttlikes > 0) inputNews.ttlikes.toString() else getString(R.string.i_like)
        likeActionText.setText(like)

        val dislike = if (inputNews.ttunlikes > 0) inputNews.ttunlikes.toString() else getString(R.string.i_dislike)
        dislikeActionText.setText(dislike)

        val shares = if (inputNews.ttshares > 0) inputNews.ttshares.toString() else getString(R.string.share)
        ShareAction_text.setText(shares)
    }

    /**
     * Unlike newReply, this passes -1 as the index, along with the notification flag and comment
     * id.
     */
    private fun showCommentsPopup(editMode: Boolean) {
        CommentActivity.navigate(this, inputNews,editMode,comments,isCommentNotif,nidComment,-1)
    }

    /**
     * Holds the full list from the last successful loadComments. The inline list shows at most the
     * cap, while CommentActivity receives this whole list.
     */
    private var comments: ArrayList<Comment> = ArrayList() //This is the main list of comments

    /**
     * Sets the loading state: every block that depends on the fetched details is hidden and the
     * spinner is shown. showItems and loadComments reveal their parts later.
     */
    private fun initDefaultView() {
        font_root.visibility = View.GONE
        news_details_comments_block.visibility = View.GONE
        suggested_content_ll.visibility = View.GONE
        readfull_layer.visibility = View.GONE
        web.visibility = View.GONE

        progressBar.visibility = View.VISIBLE

        initWebView()
    }

    /**
     * JavaScript is enabled for the rendered body; TEXT_AUTOSIZING is applied only from KitKat on.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        web.webViewClient = MyWebViewClient()
        web.settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) web.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
    }


    /**
     * Opens the source info dialog for the given source, under the same "test1" tag as the
     * more-options dialog.
     */
    private fun onClickSourceInfo(sourceObj: Source) {
         val dialog   = SourceInfoDialog(sourceObj,serviceManager)
        supportFragmentManager.beginTransaction().add(dialog, "test1").commit()
    }

    /**
     * Fills the header from inputNews and runs both before and after the details arrive. The logo
     * and picture load only for non-empty URLs, and the picture only when photos are enabled in
     * sharedPref. The follow icon comes from serviceManager's stored state.
     */
    private fun initDataNews() {
        title.text = inputNews.title
        source.text = inputNews.sourcename
        toolbar_source_name.text = inputNews.sourcename
        toolbar_source_name.setOnClickListener { onClickSourceInfo(inputNews.sourceObject) }

        if (inputNews.logonsrc != null && inputNews.logonsrc != "") {
            Picasso.with(serviceManager.context).load(inputNews.logonsrc).into(toolbar_source_logo)
        }

        toolbar_source_followers.visibility = View.GONE

        if (serviceManager.isSourceEnabled(sourceNews)){
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_red)
        }else{
            toolbar_source_follow_action.setImageResource(R.drawable.ic_mp_following_24_line)
        }

        if (inputNews.img != null && inputNews.img != "") {
            if (serviceManager.sharedPref.isPhotoEnabled) {
                val target = object : com.squareup.picasso.Callback{
                    override fun onSuccess() {
                        image.visibility = View.VISIBLE
                        // The picture becomes visible only once it has loaded. Its minimum height
                        // is Tools' toPx of 192.
                        image.minimumHeight = with(Tools) { 192.toPx }.toInt()
                    }

                    override fun onError() {
                        image.visibility = View.GONE
                    }

                }
                Picasso.with(serviceManager.context).load(inputNews.img).into(image, target)
            }
        } else image.visibility = View.GONE

        // A count of 0 leaves the layout's own label; refreshNews_detail_reaction_block replaces
        // these texts after a successful load.
        if (inputNews.ttlikes > 0) {
            likeActionText.text = inputNews.ttlikes.toString()
        }
        if (inputNews.ttunlikes > 0) {
            dislikeActionText.text = inputNews.ttunlikes.toString()
        }
    }

    /**
     * Chooses between the player and the picture. The item counts as a video when its flag is set
     * or when an id can be taken from desc. For a video, the iframe tags are removed from desc so
     * the body rendered later by loadText does not show an embedded frame as well as the player.
     */
    fun checkVideos() {
        Log.i("##isVideo##",inputNews.isvideo.toString())
        Log.i("##isVideo##",inputNews.desc)
        val videoID = Tools.extractVideoIdFromUrl(inputNews.desc,true)
        // An item can show the player with no id at all when only the flag is set; onReady then
        // loads nothing.
        if(inputNews.isvideo || !(videoID.isNullOrEmpty())) {//if it video
            youtube_player_view.visibility = View.VISIBLE
            image.visibility = View.GONE
            Log.i("##isVideo##",videoID.toString())
            youtube_player_view.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // an item flagged as video whose text gives no id has nothing to load
                    if (videoID != null) youTubePlayer.loadVideo(videoID, 0f)
                }
            })

            // The pattern removes each opening <iframe ...> tag up to its first > and each closing
            // </iframe>, and keeps any text between them. Example: <iframe src="x"></iframe>
            // becomes empty text.
            val desc = inputNews.desc.replace("""\<(iframe|/iframe).*?\>""".toRegex(), "")
            inputNews.desc = desc
        } else  {
            youtube_player_view.visibility = View.GONE
            image.visibility = View.VISIBLE
        }
    }

    private fun requestData() {

        // Creates its own API instance from RestAdapter instead of using the api that the other
        // calls use.
        val api = RestAdapter.createAPI()
        callbackNews = api.loadNews(inputNews.id)
        callbackNews!!.enqueue(object : retrofit2.Callback<ResponseNewsDetails> {

            override fun onResponse(call: Call<ResponseNewsDetails>, response: Response<ResponseNewsDetails>) {
                var resp = response.body()
                if (resp != null && resp.status == Constant.STATUS_SUCCESS) {
                    // The server copy replaces the intent copy before anything reads it.
                    // checkVideos has to run before showItems, because it rewrites desc, which
                    // loadText renders.
                    inputNews = resp.news
                    initData()
                    checkVideos()
                    dao.newsDisplayed(inputNews, true)
                    showItems()
                    postRequest()
                    showAds()
                    refreshNews_detail_reaction_block()
                    requestHomeData()

                    if(isCommentNotif){  }else{  }//Aucune action
                } else if (response.code() == 404) {
                    setContentView(R.layout.news_empty_404)
                    initUIEmptyNews()
                } else {
                    onFailRequest()
                }
            }

            override fun onFailure(call: Call<ResponseNewsDetails>, t: Throwable) {
                // A cancelled call is not reported as a failure.
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }
        })
    }

    /**
     * The follower count appears only when positive and is formatted by Constant.format. The
     * comment badge is hidden at 0 and otherwise shows the raw count.
     */
    private fun postRequest(){
        if (inputNews.followers > 0) {
            toolbar_source_followers.text = "${ Constant.format(inputNews.followers) } ${ getString(R.string.followers)}"
            toolbar_source_followers.visibility = View.VISIBLE
        }else{
            toolbar_source_followers.visibility = View.GONE
        }

        if(inputNews.ttcomments > 0){
            cnt_comment.text = inputNews.ttcomments.toString()
        }else{
            cnt_comment.visibility = View.GONE
        }
    }

    /**
     * Loads further items by this item's idnsrc and id into the suggested list. A network failure
     * goes to onFailRequest.
     */
    private fun requestHomeData() {
        val callCountryIds = serviceManager.countyIds
        val callSourceIds = serviceManager.sourceIds

        val callbackHomeData = api.getNewsListBySource(inputNews.idnsrc, inputNews.id)
        callbackHomeData.enqueue(object : retrofit2.Callback<ResponseNews> {

            override fun onResponse(call: Call<ResponseNews>, response: Response<ResponseNews>) {
                val resp = response.body()
                // A null body, a non-success status or a null list hides the suggested section
                // rather than showing it empty.
                if (resp == null || resp.status != Constant.STATUS_SUCCESS || resp.news == null) {
                    suggested_content_ll.visibility = View.GONE
                    return
                }

                suggested_content_ll.visibility = View.VISIBLE

                if (resp.news != null){ displayNewsData(resp.news )}
            }

            override fun onFailure(call: Call<ResponseNews>, t: Throwable) {
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }
        })
    }

    /**
     * Replaces the adapter's data with the fetched items and notifies it on the UI thread.
     */
    private fun displayNewsData(items: ArrayList<News>) {
        Log.d("###DATA###", items.size.toString())
        suggestedListAdapter.setData(items)
        runOnUiThread ( Runnable { this.suggestedListAdapter.notifyDataSetChanged() } )
    }

    /**
     * Renders the body first, then swaps the spinner for the content and the read-full layer.
     */
    private fun showItems() {
        loadText()

        progressBar.visibility = View.GONE
        readfull_layer.visibility = View.VISIBLE
        web.visibility = View.VISIBLE
    }

    private fun loadText() {
        // Resource colors are #AARRGGBB, CSS expects #RRGGBBAA
        var bgColor = "#" + resources.getString(R.color.contentBodyColor).subSequence(3,9) + resources.getString(R.color.contentBodyColor).replace("#","").subSequence(0, 2)
        // Example: "#80FF0000" gives subSequence(3,9) = "FF0000" plus the leading "80", which is
        // "#FF000080".
        Log.i("#bgColor",bgColor)
        var textColor = "#" + resources.getString(R.color.contentTextColor).subSequence(3,9) + resources.getString(R.color.contentTextColor).replace("#","").subSequence(0, 2)
        Log.i("#textColor",textColor)


        // Font.valueOf needs the stored fontSize to be the name of a Font constant; that
        // constant's fontSize becomes the CSS pixel size.
        val font = Font.valueOf(sharedPerf.fontSize)
        val contentTextSize = font.fontSize
        var htmlText = inputNews.desc
        if (inputNews.isvideo) {
            htmlText = htmlText.replace("""\<(iframe|/iframe).*?\>""".toRegex(), "")
        }
        // The placeholders are replaced in order from %s0 to %s4, and the article text goes in
        // last, so any marker-like text inside it is left as it is. The direction comes from
        // Tools.isRTL, and the colors from the conversion above.
        val htmlFinalPlaceholder = """|<html dir="%s0" lang="ar">
    |    <style>
    |    @font-face {font-family: MyFont;src: url('file:///android_asset/fonts/sky.ttf')}
    |    a {color: #003c8e; text-decoration: none;}
    |    img {width :100% !important ;height :auto !important ;}
    |    iframe {width :100% !important ;height :320px !important ;}
    |    body{
    |    background-color:%s1 !important;
    |    color: %s2 !important;
    |    font-size: %s3px !important ;
    |    font-family:MyFont !important;
    |    }</style>
    |    <body>
    |    <div style="font-family:MyFont,"Simplified Arabic",arial,"Times New Roman",sans-serif;color:#fff !important;background:#000;line-height:150%;">%s4</div>
    |    </body></html>
    """.trimMargin().replace("%s0", if (Tools.isRTL(this)) "rtl" else "ltr").replace("%s1", bgColor).replace("%s2", textColor).replace("%s3", contentTextSize.toString()).replace("%s4", htmlText)
        Log.i("##HTML##",htmlFinalPlaceholder)
        try {
            web.loadDataWithBaseURL("", htmlFinalPlaceholder, "text/html", "UTF-8", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The shared failure path for the details, comments and suggestions requests. It clears the
     * spinner so the screen does not stay in the loading state.
     */
    private fun onFailRequest() {
        progressBar.visibility = View.GONE
        NetworkCheck.isConnect(this)
    }


    /**
     * On the resume that follows onCreate, comments is still empty, so that resume sends no second
     * request.
     */
    override fun onResume() {
        super.onResume()
        // back on this screen (comments, sharing, ...): the comments are loaded again, so the
        // comments screen and a reply get them as they now are
        if (comments.isNotEmpty()) loadComments()
        // Clearing the flag here means later comment screens open without the notification's
        // comment context.
        isCommentNotif = false
    }

    companion object {

        /**
         * The key for the Serializable News that onCreate casts back; navigateBase stores the item
         * under it.
         */
        var EXTRA_OBJECT = "key.EXTRA_OBJECT"

        // navigate to this activity
        fun navigateBase(context: Activity?, news: News): Intent {
            val i = Intent(context, NewsActivity::class.java)
            i.putExtra(EXTRA_OBJECT, news)
            return i
        }

        fun navigate(activity: Activity?, news: News) {
            val i = navigateBase(activity, news)
            activity?.startActivity(i)
        }
    }

    /**
     * Touches that no child view handles reach this method and close the keyboard. With no focused
     * view, currentFocus!! throws and the catch drops the error. It returns true, so every such
     * event is marked as handled.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
        }

        return true
    }
}
