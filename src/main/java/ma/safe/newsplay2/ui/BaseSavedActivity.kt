/*
 * Base screen that lists News items in a RecyclerView, with a back-arrow toolbar, a loading
 * spinner and an empty-state panel. onCreate inflates the layout, then initUI binds the views and
 * builds the adapter, initToolbar sets up the action bar, and initDefaultView shows the spinner.
 * This order matters because the toolbar and visibility steps read lateinit fields that only
 * initUI assigns. Subclasses fill the adapter and decide when to hide the spinner or reveal the
 * empty view. Tapping an item opens it through NewsActivity.
 */
package ma.safe.newsplay2.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter

open class BaseSavedActivity : BaseActivity() {
    lateinit var toolbar: Toolbar
    lateinit var pa_toolbar_header_txt: TextView
    lateinit var lsv_reading_history: RecyclerView
    lateinit var suggestedListAdapter: NewsRecyclerViewAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var sourceNews: Source
    lateinit var loading: ProgressBar
    lateinit var empty_view: LinearLayout

    // Renamed getter so it does not clash with Activity.getActionBar()
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.reading_saved)
        initUI()
        initToolbar()
        initDefaultView()

        Tools.setSystemBarLight(this)
    }


    /**
     * Starting state for each screen: the spinner is shown and the empty panel hidden until a
     * subclass has loaded its data.
     */
    fun initDefaultView() {
        empty_view.visibility = View.GONE
        loading.visibility = View.VISIBLE
    }

    /**
     * Must run after setContentView, because each findViewById searches the layout currently set,
     * and the lateinit fields stay unset until this runs.
     */
    fun initUI() {
        toolbar = findViewById(R.id.toolbar)
        pa_toolbar_header_txt = findViewById(R.id.pa_toolbar_header_txt)
        lsv_reading_history = findViewById(R.id.lsv_reading_history)
        empty_view = findViewById(R.id.empty_view)
        loading = findViewById(R.id.loading)

        mLayoutManager = LinearLayoutManager(this)
        lsv_reading_history.layoutManager = mLayoutManager

        // * Setup suggestion layout
        suggestedListAdapter = NewsRecyclerViewAdapter(serviceManager)
        suggestedListAdapter.setOnItemClickListener(object : NewsRecyclerViewAdapter.OnItemClickListener {

            override fun onItemNewsClick(view: View, obj: News) {
                navigate(obj)
            }

            override fun onItemNewsLike(view: View, obj: News) {
            }

            override fun onShareClick(view: View?, news: News) {
            }

            override fun onReportClick(view: View?, news: News) {
            }

            override fun showComments(view: View, obj: News) {
            }

            override fun onSourceInfoClick(view: View?, news: News) {
                TODO("Not yet implemented")
            }
        })
        lsv_reading_history.adapter = suggestedListAdapter
    }


    fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back_24)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        // The visible title comes from pa_toolbar_header_txt instead, and subclasses may overwrite
        // that text after this call.
        actionBar?.setTitle(null)
        pa_toolbar_header_txt.setText(getString(R.string.saved))
        Tools.changeOverflowMenuIconColor(toolbar, resources.getColor(R.color.white));
    }

    fun navigate(news: News) {
        NewsActivity.navigate(this, news)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
