/*
 * Shows the link of one news item in a WebView with a toolbar and an options menu. navigate or
 * navigateBase packs the News object and a notification flag into an Intent, and onCreate reads
 * them back before it builds the views, sets up the toolbar and loads the page. A WebViewClient
 * updates the toolbar title, subtitle and progress bar as pages load, and MyChromeClient moves
 * fullscreen video into the window's decor view while it hides the app bar. Back actions step
 * through the WebView history first, then go to onBackChecker, which picks the exit route from the
 * notification flag.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News

class ActivityWebView : BaseActivity() {

    private lateinit var lyt_parent: View
    private lateinit var webView: WebView

    private lateinit var url : String
    private lateinit var news: News
    /**
     * When true, leaving the screen starts MainActivity rather than returning to the previous
     * activity.
     */
    private var from_notif: Boolean = false

    private lateinit var progressBar: ProgressBar
    private lateinit var toolbar: Toolbar
    /**
     * Set in initToolbar; the WebView callbacks reach it through safe calls, so a null action bar
     * only skips title updates.
     */
    private var actionBar: ActionBar? = null
    private lateinit var appbar_layout : AppBarLayout

    /**
     * Assigned only in onCreateOptionsMenu, so refreshMenu must not run before the menu is
     * created.
     */
    private lateinit var menu_back : MenuItem
    private lateinit var menu_forward : MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        lyt_parent = findViewById(R.id.lyt_parent)

        // The cast fails if the extra is missing or is not a News, so this activity must be
        // started with an Intent from navigateBase.
        news = intent.getSerializableExtra(EXTRA_OBJC) as News
        from_notif = intent.getBooleanExtra(EXTRA_FROM_NOTIF, false)
        url = news.newslink

        Log.i(TAG,url)

        // The order matters: loadWebFromUrl uses webView and progressBar from initComponent, and
        // its callbacks use actionBar from initToolbar.
        initComponent()
        initToolbar()
        loadWebFromUrl()
        Tools.setSystemBarLight(this)
    }

    private fun initComponent() {

        appbar_layout = findViewById(R.id.appbar_layout)
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        progressBar.progressDrawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)
        progressBar.setBackgroundColor(resources.getColor(R.color.white))
    }


    private fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.selector_webview_close)
        toolbar.navigationIcon?.setColorFilter(resources.getColor(R.color.icon_color), PorterDuff.Mode.SRC_ATOP)
        setSupportActionBar(toolbar)
        // The navigation icon skips the WebView history and exits at once through onBackChecker.
        toolbar.setNavigationOnClickListener { onBackChecker() }
        actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.title = null
        Tools.changeOverflowMenuIconColor(toolbar, resources.getColor(R.color.icon_color))
    }

    private fun loadWebFromUrl() {
        webView.getSettings().javaScriptEnabled = true
        webView.getSettings().builtInZoomControls = true
        webView.getSettings().displayZoomControls = false
        webView.getSettings().defaultTextEncodingName = "utf-8"
        // A transparent background lets the layout show through until the page paints.
        webView.setBackgroundColor(Color.TRANSPARENT)

        // While a page loads, the toolbar shows the news title with a loading subtitle; when it
        // finishes, the page's own title and host name replace them.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                actionBar?.title = news.title
                actionBar?.setSubtitle(R.string.loading)
                progressBar.visibility = View.VISIBLE

            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                actionBar?.title = view.title
                // If the host name cannot be found, the subtitle is left empty.
                try {
                    actionBar?.subtitle = Tools.getHostName(url)
                } catch (e: Exception) {
                    actionBar?.subtitle =""
                }

                // INVISIBLE keeps the bar's layout space, so the page does not shift when loading
                // ends.
                progressBar.visibility = View.INVISIBLE
            }
        }

        Log.i(TAG,url)
        Log.i(TAG,"#loadUrl#")
        // The refresh menu item runs this whole method again, so it resets the settings and
        // clients and reloads the news link, not the page now shown.
        webView.loadUrl(url)

        // handles title updates and fullscreen video
        webView.setWebChromeClient(MyChromeClient())
    }

    private inner class MyChromeClient : WebChromeClient() {
        private var mCustomView: View? = null
        private var mCustomViewCallback: CustomViewCallback? = null
        protected lateinit var mFullscreenContainer: FrameLayout
        private var mOriginalOrientation = 0
        private var mOriginalSystemUiVisibility = 0

        /**
         * A placeholder poster is returned only while a fullscreen view is attached; at other
         * times the result is null.
         */
        override fun getDefaultVideoPoster(): Bitmap? {
            return if (mCustomView == null) null else BitmapFactory.decodeResource(
                applicationContext.resources, R.drawable.bg_image_placeholder
            )
        }

        override  fun onProgressChanged(view: WebView, progress: Int) {
            super.onProgressChanged(view, progress)
            // At full progress the title is set again, since the page title may only be known once
            // loading is done.
            if (progress >= 100) {
                actionBar?.title = view.title
            }
        }

        /**
         * Undoes onShowCustomView: removes the video view, restores the saved UI visibility and
         * orientation, tells the WebView the view is gone, and shows the app bar again.
         */
        override fun onHideCustomView() {
            (window.decorView as FrameLayout).removeView(mCustomView)
            mCustomView = null
            window.decorView.systemUiVisibility = mOriginalSystemUiVisibility
            requestedOrientation = mOriginalOrientation
            if (mCustomViewCallback != null) {
                mCustomViewCallback!!.onCustomViewHidden()
            }
            mCustomViewCallback = null
            appbar_layout.visibility =View.VISIBLE
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // If a second show request comes while a view is already shown, the current view is
            // hidden and the new one is not shown.
            if (mCustomView != null) {
                onHideCustomView()
                return
            }
            mCustomView = view
            mCustomView!!.setBackgroundColor(Color.BLACK)
            // The current values are saved before they change, so onHideCustomView can restore
            // them.
            mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
            mOriginalOrientation = requestedOrientation
            mCustomViewCallback = callback
            (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            window.decorView.systemUiVisibility = 3846
            appbar_layout.visibility = View.GONE
        }

    }


    /**
     * After each branch, the call always falls through to the superclass, and its result is
     * returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Log.i("##itemId",item.itemId.toString())
        if (item.itemId == R.id.home) {
            onBackChecker()
        } else if (item.itemId == R.id.action_refresh) {
            loadWebFromUrl()
        } else if (item.itemId == R.id.action_browser) {
            Tools.directLinkToBrowser(this, url)
        } else if (item.itemId == R.id.action_copy_link) {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the WebView's current address, which can differ from the news link that
            // action_browser opens.
            val clip = ClipData.newPlainText("clipboard", webView.url)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, R.string.url_copied, Toast.LENGTH_SHORT).show()
        } else if (item.itemId == R.id.action_back) {
            // At the start of the history this leaves the screen through onBackChecker.
            onBackPressed()
        } else if (item.itemId == R.id.action_forward) {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        } else {
            Log.i("##MENU", item.itemId.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_activity_web_view, menu)
        Tools.changeMenuIconColor(menu, resources.getColor(R.color.icon_color))

        menu_back = menu.findItem(R.id.action_back)
        menu_forward = menu.findItem(R.id.action_forward)

        // Back and forward are enabled according to the WebView history at the moment the menu is
        // created.
        refreshMenu()
        return true
    }

    private fun refreshMenu() {
        menu_back.isEnabled = webView.canGoBack()
        menu_forward.isEnabled = webView.canGoForward()
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            onBackChecker()
        }
    }

    private fun onBackChecker() {
        Log.i("##onBackChecker","##")
        // Opened from a notification, the back stack may not hold MainActivity, so it is started
        // with CLEAR_TOP and this activity finishes.
        if (from_notif) {
            val i = Intent(applicationContext, MainActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The WebView resumes and pauses together with the activity.
     */
    override fun onResume() {
        webView.onResume()
        super.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    companion object {
        const val TAG = "ActivityWebView"
        private const val EXTRA_OBJC = "key.EXTRA_OBJC"
        private const val EXTRA_FROM_NOTIF = "key.EXTRA_FROM_NOTIF"

        /**
         * If the activity cannot be started, the news link opens in the in-app browser instead.
         */
        fun navigate(activity: Activity, news: News, from_notif: Boolean) {
            try {
                activity.startActivity(navigateBase(activity, news, from_notif))
            } catch (e: Exception) {
                Log.e(TAG, e.message!!)
                Tools.directLinkToInAppBrowser(activity, news.newslink)
            }
        }

        /**
         * Builds the launch Intent; onCreate reads both extras back under the same keys.
         */
        fun navigateBase(context: Context?, news: News?, from_notif: Boolean): Intent {
            val intent = Intent(context, ActivityWebView::class.java)
            intent.putExtra(EXTRA_OBJC, news)
            intent.putExtra(EXTRA_FROM_NOTIF, from_notif)
            return intent
        }
    }
}
