/*
 * Static feedback screen that inflates feedback_activity and lightens the system bar. navigate
 * starts it directly from an Activity, while navigateBase only builds the Intent for a caller to
 * launch.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class FeedbackActivity : BaseActivity() {

    companion object {
        fun navigate(activity: Activity) {
            val i = Intent(activity, FeedbackActivity::class.java)
            activity.startActivity(i)
        }
        fun navigateBase(context: Context): Intent{
            val i = Intent(context, FeedbackActivity::class.java)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.feedback_activity)
        Tools.setSystemBarLight(this)

    }
}
