/*
 * Shows an About screen with a fixed version label and a custom toolbar whose back arrow returns
 * to the previous screen. onCreate inflates the layout, binds the views, then sets up the toolbar.
 * The onUsage and onPrivacy handlers each build a News holding only a link and pass it to
 * ActivityWebView.navigate. The companion object builds the Intent that launches this screen.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.model.News

class AboutActivity : BaseActivity() {
    // Renamed getter so it does not clash with Activity.getActionBar()
    @get:JvmName("getActionBar_2")
    var actionBar: ActionBar? = null
    lateinit var toolbar: Toolbar
    lateinit var pa_toolbar_header_txt: TextView
    lateinit var version: TextView

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.about_layout)
        Tools.setSystemBarLight(this)
        // initUI must run before initToolbar, because initToolbar reads the lateinit toolbar and
        // header fields that initUI assigns.
        initUI()
        initToolbar()
    }

    fun initUI() {
        toolbar = findViewById(R.id.toolbar)
        pa_toolbar_header_txt = findViewById(R.id.pa_toolbar_header_txt)
        version = findViewById(R.id.version)
        version.text = "9.00205"
    }

    fun initToolbar() {
        toolbar.setNavigationIcon(R.drawable.icon_back_24)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // This is read only after setSupportActionBar, because supportActionBar is null until a
        // toolbar is installed; the safe calls below tolerate null.
        actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeButtonEnabled(true)
        // A null title hides the default label, so only the custom header TextView shows text.
        actionBar?.setTitle(null)
        pa_toolbar_header_txt.text = getString(R.string.about)
        Tools.changeOverflowMenuIconColor(toolbar, resources.getColor(R.color.white))
    }

    fun onUsage(view: View) {
        val news = News()
        news.newslink = "https://www.app.example/privacy.php"
        ActivityWebView.navigate(this, news,false)

    }

    fun onPrivacy(view: View) {
        val news = News()
        news.newslink = "https://www.app.example/privacy.php"
        ActivityWebView.navigate(this, news,false)
    }

    fun onCcpa(view: View) {

    }

    companion object {

        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        /**
         * The Intent carries no extras.
         */
        fun navigateBase(context: Context): Intent {
            val i = Intent(context, AboutActivity::class.java)
            return i
        }
    }

}
