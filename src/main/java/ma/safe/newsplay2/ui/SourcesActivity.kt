package ma.safe.newsplay2.ui

import android.os.Bundle
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.ui.dashboard.DashboardFragment

/** The sources to follow (the Following tab's list) on a screen of its own, opened from a push. */
class SourcesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DashboardFragment()).commit()
    }
}
