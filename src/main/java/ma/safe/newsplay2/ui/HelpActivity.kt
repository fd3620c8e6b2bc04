/*
 * Static help-center screen that inflates activity_help_center and lightens the system bar, with
 * no other logic. The companion navigate starts it directly from an Activity, while navigateBase
 * returns the Intent without starting it.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Tools

class HelpActivity : BaseActivity(){
    companion object {
        fun navigate(activity: Activity) {
            val i = Intent(activity, HelpActivity::class.java)
            activity.startActivity(i)
        }
        fun navigateBase(context: Context): Intent{
            val i = Intent(context, HelpActivity::class.java)
            return i
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        Tools.setSystemBarLight(this);

    }
}
