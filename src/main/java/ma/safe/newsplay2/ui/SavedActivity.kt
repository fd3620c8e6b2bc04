/*
 * Saved-articles list built on BaseSavedActivity. loadSavedNews reads dao.getSavedNewsAsNews and
 * hands a non-empty result to the shared adapter, otherwise it shows the empty panel. The spinner
 * is hidden on both paths.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.News

class SavedActivity : BaseSavedActivity() {

    companion object {
        fun navigate(activity: Activity) {
            val i = Intent(activity, SavedActivity::class.java)
            activity.startActivity(i)
        }

        fun navigateBase(context: Context): Intent{
            val i = Intent(context, SavedActivity::class.java)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Repeats the base setup on the same layout, which inflates fresh views, rebinds the
        // fields to them and creates a new adapter, and then loads data into that adapter.
        setContentView(R.layout.reading_saved)
        initUI()
        initToolbar()
        initDefaultView()
        loadSavedNews()
    }

    private fun loadSavedNews() {
        val news: ArrayList<News>? = dao.getSavedNewsAsNews()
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
