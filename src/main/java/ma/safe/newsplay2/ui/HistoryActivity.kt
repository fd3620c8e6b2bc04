/*
 * Reading-history list built on BaseSavedActivity. It fills the shared adapter from
 * dao.getHistoryNewsAsNews and shows the empty panel when that returns null or an empty list.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.News

class HistoryActivity : BaseSavedActivity() {

    companion object {
        fun navigate(activity: Activity) {
            val i = Intent(activity, HistoryActivity::class.java)
            activity.startActivity(i)
        }

        fun navigateBase(context: Context): Intent{
            val i = Intent(context, HistoryActivity::class.java)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after the base onCreate has bound reading_saved, so initUI, initToolbar and
        // initDefaultView are called again to rebind every view field to the reading_history
        // layout before the header text is replaced.
        setContentView(R.layout.reading_history)
        initUI()
        initToolbar()
        initDefaultView()
        pa_toolbar_header_txt.setText(getString(R.string.reading_history_title))
        loadHistoryNews()
    }

    private fun loadHistoryNews() {
        val news: ArrayList<News>? = dao.getHistoryNewsAsNews()
        if (news == null || news.isEmpty()) {
            empty_view.visibility = View.VISIBLE
            loading.visibility = View.GONE
        } else {
            suggestedListAdapter.setData(news)

            // hide loading bar
            loading.visibility = View.GONE
        }
    }
}
