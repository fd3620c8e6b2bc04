package ma.safe.newsplay2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Date
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.response.ResponseNews
import ma.safe.newsplay2.room.DAO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity() {
    private lateinit var badge: BadgeDrawable
    private lateinit var navView: BottomNavigationView
    var doubleBackToExitPressedOnce = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = intent.extras
        if (bundle != null) {
            val exit = bundle.getBoolean("EXIT", false)
            // Only an EXIT extra set to true closes this activity; no extras or no key keeps it
            // open.
            if (exit) finish()
        }
        setContentView(R.layout.activity_main)
        navView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_home, R.id.navigation_following, R.id.navigation_notifications, R.id.navigation_me
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
        navView.setupWithNavController(navController)
        badge = navView.getOrCreateBadge(R.id.navigation_notifications)
        // Starts from the count saved by the last successful request, before the network answers.
        badgeBottomNavBar(sharedPerf.badgeNotification!!)
        requestAction()
        Tools.setSystemBarColor(this, R.color.primary)
        /**show dialog rate after user open the app (rateNumber) times**/
        if (sharedPerf.getRateNumber() == Constant.rateNumber && !sharedPerf.neverAskAgainForRate) {
            rateDialog(false)
            sharedPerf.setRateNumber(0)
        } else if (sharedPerf.getRateNumber() < Constant.rateNumber!!) {
            sharedPerf.setRateNumber(sharedPerf.getRateNumber() + 1)
        }
        checkUpdate()
        obtainFirebaseToken()
    }

    fun badgeBottomNavBar(unRead: Int) {
        Log.i("badgeBottomNavBar", unRead.toString())
        Log.i("badgeBottomNavBar", Constant.dateFormat.format(Date()))
        Log.i("badgeBottomNavBar", dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date())).toString())
        // The badge shows unread count minus notifications marked as read for today's date, so 5
        // unread with 2 read gives 3; zero or less hides it.
        if ((unRead - dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date()))!!) > 0) {
            badge.isVisible = true
            badge.number = unRead - dao.notificationCountMarkedAsRead(Constant.dateFormat.format(Date()))!!
        } else {
            badge.isVisible = false
            badge.number = 0
        }
    }

    fun badgeBottomNavBar(unRead: Int, newDao: DAO) {
        // Swaps in the given DAO before the badge is recomputed with it.
        dao = newDao
        badgeBottomNavBar(unRead)
    }

    private fun requestAction() {
        // Waits 500 ms before asking the server for the unread count.
        Handler().postDelayed({ requestHomeData() }, 500)
    }

    private fun requestHomeData() {
        val call = api.getCountNewsListNotification(
            (serviceManager.dao.lastNotificationId ?: 0).toLong(),
            serviceManager.sourceIds, serviceManager.countyIds
        )
        call?.enqueue(object : Callback<ResponseNews?> {
            override fun onResponse(call: Call<ResponseNews?>, response: Response<ResponseNews?>) {
                Log.i("##BADGE##", "TEST")
                val res = response.body()
                if (res != null && res.status == Constant.STATUS_SUCCESS) {
                    Log.i("##BADGE##", res.count.toString())
                    sharedPerf.badgeNotification = res.count
                    badgeBottomNavBar(res.count)
                } else {
                    onFailRequest()
                }
            }

            override fun onFailure(call: Call<ResponseNews?>, t: Throwable) {
                // A cancelled call is not handled as a failure.
                if (!call.isCanceled) {
                    onFailRequest()
                }
            }
        })
    }

    private fun onFailRequest() {}
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onBackPressed() {
        // A second press within 2000 ms closes the app; otherwise the press only arms the flag and
        // shows a hint.
        if (doubleBackToExitPressedOnce) {
            Tools.closeApplication(this)
            return
        }
        doubleBackToExitPressedOnce = true
        Toast.makeText(this, getString(R.string.please_click_back_again_to_exit), Toast.LENGTH_SHORT).show()
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    companion object {
        fun navigateBase(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }
    }
}
