/*
 * Base activity that other screens extend, holding shared services, the rating and out-of-date
 * dialogs, in-app updates, FCM registration and the location-permission result. onCreate builds
 * the DAO, SharedPref, API and a ServiceManager that wraps all three, and every later method reads
 * these fields. Push registration starts in obtainFirebaseToken: the FCM token is stored, sent
 * through sendRegistrationToServer, and a returned user is saved, which can trigger a one-time
 * Migrate run and a topic subscription. The rating dialog can hand feedback to sendFeedBack, and
 * checkUpdate falls back to dialogOutDate when the wanted update type is not allowed.
 */
package ma.safe.newsplay2

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar

import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging

import java.io.IOException

import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.DeviceInfo
import ma.safe.newsplay2.Shared.FirebaseSubscription
import ma.safe.newsplay2.Shared.FirebaseValues
import ma.safe.newsplay2.Shared.GPSTracker
import ma.safe.newsplay2.Shared.NetworkCheck
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.migrations.Migrate
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO

import retrofit2.Call
import retrofit2.Response

open class BaseActivity : AppCompatActivity() {
    /**
     * Passed to startUpdateFlowForResult in checkUpdate so the result of the update flow carries
     * this request code.
     */
    private val REQUEST_CODE_UPDATE = 999
    private val TAG : String = "BaseActivity"
    /**
     * These lateinit fields are set only in onCreate, so reading them before it has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceManager: ServiceManager
    lateinit var dao: DAO
    lateinit var sharedPerf: SharedPref
    lateinit var api: API

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tools.setLangue(this)
        Tools.refreshStyle(this)
        Tools.setSystemBarColor(this, R.color.white)

        // ServiceManager is given these same dao, sharedPerf and api instances, so all three must
        // exist before it is built.
        dao = AppDatabase.getDb(this).dao
        sharedPerf = SharedPref(this)
        api = RestAdapter.createAPI()
        serviceManager = ServiceManager(dao, this, sharedPerf, api)
    }

    /**
     * Shows a full-screen, transparent dialog with its content at the bottom. When close is true,
     * the never, later, cancel and back actions also finish the activity, while the close icon
     * only dismisses the dialog.
     */
    fun rateDialog(close: Boolean) {
        val dialog = Dialog(this, R.style.Theme_Dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window
        val wlp = window!!.attributes
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wlp.gravity = Gravity.BOTTOM
        window.attributes = wlp
        dialog.setContentView(R.layout.dialog_rating_app)

        val ratingBarApp = dialog.findViewById<AppCompatRatingBar>(R.id.AppCompatRatingBar_dialog_rating_app)
        val relativeLayoutCloseRateDialog = dialog.findViewById<RelativeLayout>(R.id.relativeLayout_close_rate_gialog)
        val linearLayoutFeedBack = dialog.findViewById<LinearLayout>(R.id.linear_layout_feedback)
        val linearLayoutRate = dialog.findViewById<LinearLayout>(R.id.linear_layout_rate)
        val buttonSendFeedBack = dialog.findViewById<Button>(R.id.buttun_send_feedback)
        val buttonLater = dialog.findViewById<Button>(R.id.button_later)
        val buttontNever = dialog.findViewById<Button>(R.id.button_never)
        val buttonCancel = dialog.findViewById<Button>(R.id.button_cancel)

        // This is the only button that stores the never-ask flag; the other exits just dismiss.
        buttontNever.setOnClickListener {
            sharedPerf.setNeverAskAgainForRate(true)
            if(close) {
                finish()
            }
            dialog.dismiss()
        }
        relativeLayoutCloseRateDialog.setOnClickListener {
            dialog.dismiss()
        }
        buttonLater.setOnClickListener {
            dialog.dismiss()
            if(close) {
                finish()
            }
        }
        buttonCancel.setOnClickListener {
            dialog.dismiss()
            if(close) {
                finish()
            }
        }

        val editTextFeedBack = dialog.findViewById<EditText>(R.id.edit_text_feed_back)
        // The request is enqueued and the thank-you toast appears at once, whatever the server
        // later replies.
        buttonSendFeedBack.setOnClickListener {
            sendFeedBack(editTextFeedBack.text.toString())
            dialog.dismiss()
            Toast.makeText(serviceManager.context, R.string.thanks_for_sharing_your_feedback_with_us, Toast.LENGTH_LONG).show()
        }

        // High ratings go to the store, low ratings open the feedback form
        ratingBarApp.setOnRatingBarChangeListener { _, rating: Float, fromUser: Boolean ->
            if (fromUser) {
                if (rating > 3) {
                    Tools.goToPlayStore(this)
                    dialog.dismiss()
                } else {
                    linearLayoutFeedBack.visibility = LinearLayout.VISIBLE
                    linearLayoutRate.visibility = LinearLayout.GONE
                }
            }
        }

        // Returning true consumes every key, so back dismisses the dialog (and may finish the
        // activity) and other keys are swallowed.
        dialog.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss()
                if(close) {
                    finish()
                }
            }
            true
        }
        dialog.show()
    }

    fun sendFeedBack(text: String) {
        // Uses the saved user's id and a freshly created API; toInt throws NumberFormatException
        // if the stored id is not numeric. The reply is not passed back to the caller.
        val call = RestAdapter.createAPI().userSuggestion(sharedPerf.user.iduser.toInt(), text)
        call?.enqueue(object : retrofit2.Callback<ResponseUser> {
            override fun onResponse(call: Call<ResponseUser>, response: Response<ResponseUser>) {

                val resp = response.body()
                if (resp != null && resp.code == 200) {
                    val user = resp.user
                }
            }

            override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
                if (!call.isCanceled) {

                }
            }
        })
    }

    /**
     * Non-cancelable dialog whose target package comes from remote config and is compared with
     * this app's own package.
     */
    fun dialogOutDate() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.title_info)
        dialog.setMessage(R.string.msg_app_out_date)
        dialog.setCancelable(false)
        var activity = ""
        val appPackageName = packageName // getPackageName() from Context or Activity object
        val newPackageName = FirebaseValues.getValue(getString(R.string.remote_config_key_package_name), this)

        // When remote config names another installed package, that app is launched and this
        // activity finishes without the dialog.
        if (appPackageName != newPackageName) {
            if (Tools.doesPackageExist(this, newPackageName)!!) {
                val launchIntent = packageManager.getLaunchIntentForPackage(newPackageName)
                startActivity(launchIntent)
                finish()
                return
            }
        }
        // Reached with a different package only when that package is not installed, since the
        // installed case has already returned; that package is then opened through
        // Tools.rateAction.
        dialog.setPositiveButton(R.string.UPDATE) { dialog, i ->
            dialog.dismiss()
            if (appPackageName != newPackageName) {
                Tools.rateAction(this, newPackageName)
            } else
            Tools.rateAction(this, activity)
            finish()
        }
        // Close only dismisses the dialog; the activity stays open.
        dialog.setNegativeButton(R.string.CLOSE) { dialog, i -> dialog.dismiss() }
        dialog.show()
    }


    /** Asks the store for a newer version: the update flow of the SETTINGS_AUTO_UPDATE type (a flexible one installed once downloaded), else dialogOutDate. */
    fun checkUpdate(appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)) {
        // Only the exact value "IMMEDIATE" selects an immediate update; any other value gives
        // FLEXIBLE.
        val type = if (sharedPerf.getSETTINGS_AUTO_UPDATE() == "IMMEDIATE") AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (info.isUpdateTypeAllowed(type)) {
                    // a flexible update is installed once it has downloaded
                    if (type == AppUpdateType.FLEXIBLE) appUpdateManager.registerListener { state ->
                        if (state.installStatus() == InstallStatus.DOWNLOADED) appUpdateManager.completeUpdate()
                    }
                    appUpdateManager.startUpdateFlowForResult(info, type, this, REQUEST_CODE_UPDATE)
                } else dialogOutDate()
            }
        }
    }

    /**
     * Called after a token is fetched and after the server returns a user. It logs the stored
     * flag, then calls FirebaseSubscription.Follow when the flag read back is false.
     */
    fun subscribeTopicNotif() {
        Log.i("##isSubscibeNotif", sharedPerf.isSubscibeNotif().toString())
        sharedPerf.setSubscibeNotif(false)
        if (!sharedPerf.isSubscibeNotif()){
            FirebaseSubscription.Follow("", this)
        }
    }

    /**
     * Counts token requests across retries; error paths set it to 10 so that at most one more
     * failed attempt can follow.
     */
    var fcm_count = 0
    fun obtainFirebaseToken() {
        try {
            if(false)
                throw IOException()
            // Since && binds tighter than ||, the request is made when connected and any of these
            // holds: registration needed, saved user id is -1, or a new user id is needed while
            // 900205 < MIGREATION_VERSION.
            if (NetworkCheck.isConnect(this) && (sharedPerf.isNeedRegister || sharedPerf.user.iduser.toInt() == -1 || sharedPerf.isNeedNewUserId && 900205 < Constant.MIGREATION_VERSION)) {
                fcm_count++
                FirebaseMessaging.getInstance().token
                    .addOnCompleteListener { task: Task<String?> ->
                        try {
                            if (!task.isSuccessful) {
                                Log.w("#NOTIF", "Fetching FCM registration token failed", task.exception)
                                // With the counter starting at 0, the first call makes it 1 and
                                // each retry adds 1, so failures stop after the attempt that makes
                                // it 11, 11 requests in all.
                                if (fcm_count > 10)
                                    return@addOnCompleteListener
                                // Retry shortly, up to the attempt limit
                                Handler().postDelayed({
                                    obtainFirebaseToken()
                                }, 500)
                                return@addOnCompleteListener
                            }
                            // Get new FCM registration token
                            val token = task.result
                            // The token is stored even when empty; only a non-empty token is sent
                            // to the server.
                            sharedPerf.setFcmRegId(token)
                            if (!TextUtils.isEmpty(token)) {
                                sendRegistrationToServer(token!!)
                            }
                            subscribeTopicNotif()
                            Log.d("#NOTIF", token!!)
                        } catch (e: Exception) {
                            // Any exception in the callback, including a null token reaching
                            // token!!, stops further retries and clears the need-register flag.
                            fcm_count = 10
                            sharedPerf.setNeedRegister(false)
                            e.printStackTrace()
                        }
                    }
            } else if (sharedPerf.user.iduser.toInt() == -1 && !TextUtils.isEmpty(sharedPerf.getFcmRegId())) {
                sendRegistrationToServer(sharedPerf.getFcmRegId()!!)
            }
        } catch (e: IOException) {
            fcm_count = 10
            sharedPerf.setNeedRegister(false)
            e.printStackTrace()
        }catch (e: Exception) {
            sharedPerf.setNeedRegister(false)
                e.printStackTrace()
        }

    }

    /**
     * Registers this device from its device info, the FCM token and the user's country; a 200
     * reply with a user saves it and clears both registration flags.
     */
    fun sendRegistrationToServer(token: String) {
        Log.d("FCM_TOKEN", "$token")

        val deviceInfo: DeviceInfo = Tools.getDeviceInfo(this)
        deviceInfo.regid = token

            val call = RestAdapter.createAPI().newUser(UserBody(deviceInfo.device_id, deviceInfo.device_name, deviceInfo.os_version,
                deviceInfo.app_version, deviceInfo.regid, "", Tools.getUserCountry(this)))
            call?.enqueue(object : retrofit2.Callback<ResponseUser> {
                override fun onResponse(call: Call<ResponseUser>, response: Response<ResponseUser>) {
                    val resp = response.body()
                    if (resp != null && resp.code == 200) {
                        val user = resp.user
                        if (user != null) {
                            sharedPerf.saveUser(user)
                            sharedPerf.setNeedRegister(false)
                            sharedPerf.setNeedNewUserId(false)
                            // Migration needs MIGREATION_VERSION >= 900205 (the token check uses a
                            // strict <) and runs only while the getMigrate flag in sharedPref is
                            // false.
                            if (900205 <= Constant.MIGREATION_VERSION) {
                                if (!serviceManager.sharedPref.getMigrate()){
                                    Log.i("#Migrations", "Started")
                                    val migrate = Migrate(serviceManager)
                                    migrate.migarte()
                                }
                            }
                            subscribeTopicNotif()
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
                    if (!call.isCanceled) {

                    }
                }
            })

        }

    /**
     * Acts only on the location request code, building a new GPSTracker for each check. Denial
     * turns the weather setting off and shows the settings alert, a grant turns it on and requests
     * a location, and super runs last in every case.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i("##requestCode", requestCode.toString())
        Log.i("##requestCode", Constant.ACCESS_LOCATION_REQUEST_CODE.toString())
        Log.i("##requestCode", GPSTracker(this, true).isLocationPermitted.toString())
        if (requestCode == Constant.ACCESS_LOCATION_REQUEST_CODE && !GPSTracker(this, true).isLocationPermitted){
            sharedPerf.setSETTINGS_WEATHER(false)
            GPSTracker(this, true).showSettingsAlert()
        }
        if (requestCode == Constant.ACCESS_LOCATION_REQUEST_CODE
            && GPSTracker(this, true).isLocationPermitted) {
            sharedPerf.setSETTINGS_WEATHER(true)
            GPSTracker(this, true).getLocation()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
