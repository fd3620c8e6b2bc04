/*
 * Shows the app's settings screen: a preference list loaded from XML and stored in the private
 * "MAIN_PREF" shared preferences, plus a login/profile header found inside the view that the
 * preference base class inflates. onCreatePreferences builds the database, SharedPref, API and
 * ServiceManager helpers that later callbacks use. onCreateView binds the header and its click
 * actions. onPreferenceTreeClick routes taps by preference key to activities, dialogs or the
 * location permission check. onResume re-reads the login flag and stored user on every return, so
 * the header, avatar and weather switch match current state.
 */
package ma.safe.newsplay2.ui.settings

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.GPSTracker
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.Shared.Tools
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.room.DAO
import ma.safe.newsplay2.ui.AboutActivity
import ma.safe.newsplay2.ui.ActivityWebView
import ma.safe.newsplay2.ui.CountryActivity
import ma.safe.newsplay2.ui.HelpActivity
import ma.safe.newsplay2.ui.HistoryActivity
import ma.safe.newsplay2.ui.LoginActivity
import ma.safe.newsplay2.ui.SavedActivity
import ma.safe.newsplay2.ui.menuSheet.ContactInfoDialog

class SettingsFragment : PreferenceFragmentCompat() {

    private lateinit var root_view: View

    //BIND VIEWS
    private lateinit var login_cl: ConstraintLayout
    private lateinit var logged_ll: LinearLayout
    private lateinit var btLoginCta: Button
    private lateinit var tvLoginExistingUserCta: TextView
    private lateinit var tvlogout: TextView

    //USER INFO
    private lateinit var profile_img: CircleImageView
    private lateinit var nickname: TextView
    /**
     * Stays null until read from SharedPref; onResume reloads it on every resume, so a login made
     * in another activity shows up here.
     */
    private var user: User? = null

    private lateinit var dao: DAO
    private lateinit var sharedPerf: SharedPref
    private lateinit var api: API
    private lateinit var ctx: Context
    private lateinit var serviceManager: ServiceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base onCreate has already called onCreatePreferences by this point, so these two
        // lines take effect after the preferences were loaded.
        preferenceManager.sharedPreferencesName = "MAIN_PREF"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The storage name and mode must be set before setPreferencesFromResource, so that the XML
        // preferences read and write "MAIN_PREF".
        preferenceManager.sharedPreferencesName = "MAIN_PREF"
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        setPreferencesFromResource(R.xml.root_preferences, rootKey)

        // The helpers are built here because onCreateView and onResume run later and read these
        // lateinit fields; using them any earlier would throw.
        ctx = requireContext()
        dao = AppDatabase.getDb(ctx).dao
        sharedPerf = SharedPref(ctx)
        api = RestAdapter.createAPI()
        serviceManager = ServiceManager(dao, ctx, sharedPerf, api)
        user = sharedPerf.user
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The header views are looked up inside the view returned by the base class. initUI and
        // initActions depend on root_view being set first.
        root_view = super.onCreateView(inflater, container, savedInstanceState)!!
        initUI()
        initActions()
        return root_view
    }

    fun initUI() {
        login_cl = root_view.findViewById(R.id.login_cl)
        btLoginCta = root_view.findViewById(R.id.btLoginCta)
        tvLoginExistingUserCta = root_view.findViewById(R.id.tvLoginExistingUserCta)
        nickname = root_view.findViewById(R.id.nickname)
        profile_img = root_view.findViewById(R.id.profile_img)
        logged_ll = root_view.findViewById(R.id.logged_ll)
        tvlogout = root_view.findViewById(R.id.tvlogout)


        // Sets the first visibility from the login flag; onResume repeats the same toggle, and
        // both must stay in step.
        if (sharedPerf.isLogged) {
            login_cl.visibility = View.GONE
            logged_ll.visibility = View.VISIBLE
            tvlogout.visibility = View.VISIBLE
        } else {
            login_cl.visibility = View.VISIBLE
            logged_ll.visibility = View.GONE
            tvlogout.visibility = View.GONE
        }

    }

    fun initActions() {
        btLoginCta.setOnClickListener { LoginActivity.navigate(requireActivity()) }
        tvLoginExistingUserCta.setOnClickListener { LoginActivity.navigate(requireActivity()) }
        tvlogout.setOnClickListener {
            logout()
        }
    }

    /**
     * Only the login flag is cleared. The stored user object is left as it is, and onResume no
     * longer shows it because it checks the flag first.
     */
    fun logout() {
        sharedPerf.isLogged = false
        run {
            MainActivity.navigate(requireActivity())
        }


    }

    /**
     * Returning true marks the tap as handled. The weather, dark mode and support keys, and any
     * unknown key, fall through to false. The !! throws if a null preference is passed in.
     */
    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        val key = preference!!.key
        Log.i("##SettingsFragment", key)
        when (key) {
            "SETTINGS_SAVED" -> {
                SavedActivity.navigate(requireActivity())
                return true
            }
            "SETTINGS_HISTORY" -> {
                HistoryActivity.navigate(requireActivity())
                return true
            }
            "SETTINGS_WEATHER" -> {
                // Only runs the permission check; the switch value itself is not changed here.
                requestPermissions()
            }
            "SETTINGS_DARKMODE" -> {
                Tools.refreshStyle(ctx)
            }
            "SETTINGS_LANG" -> {
                CountryActivity.navigate(requireActivity())
                return true
            }
            "SETTINGS_HELP_CENTER" -> {
                HelpActivity.navigate(requireActivity())
                return true
            }
            "SETTINGS_CONTACT_US" -> {
                onContactUs()
                return true
            }
            "SETTINGS_PRIVACY_POLICY" -> {
                onPrivacy()
                return true
            }
            "SETTINGS_ABOUT" -> {
                AboutActivity.navigate(requireActivity())
                return true
            }
            "SETTINGS_SUPPORT_US" -> {
                (requireActivity() as MainActivity).rateDialog(false)
            }

        }
        return false
    }


    //****************************************************
    //  PERMISSIONS
    //****************************************************

    private fun requestPermissions() {
        // Asks only when location permission is missing and the stored weather setting is on. The
        // alert comes from a second GPSTracker instance built with the same arguments.
        val gps = GPSTracker(requireContext(), true)
        if (!gps.isLocationPermitted) {

            if (sharedPerf.SETTINGS_WEATHER)
                GPSTracker(requireContext(), true).requestPermissionsAlert()

        }
    }

    //****************************************************
    //  INTENTS/ACTIONS
    //****************************************************

    private fun onContactUs() {
        val dialog = ContactInfoDialog()
        // The dialog is added under the child fragment manager with the tag "test1", so it is tied
        // to this fragment's lifecycle.
        childFragmentManager!!.beginTransaction().add(dialog,
                "test1"
        ).commit()
    }

    private fun onPrivacy() {
        // A bare News object is used only to carry the privacy page link into the web view screen.
        val news = News()
        news.newslink = "https://www.newsplay.example/privacy.php"
        ActivityWebView.navigate(requireActivity(), news, false)
    }

    //****************************************************
    //  LIFECYCLE
    //****************************************************


    override fun onResume() {
        Log.i("##onResume", "OK")
        super.onResume()
        // The check runs again on every resume, so returning from LoginActivity or another screen
        // updates the header without rebuilding the fragment.
        val isLogged = sharedPerf.isLogged
        if (isLogged) {
            // Login UI -> Invisible
            login_cl.visibility = View.GONE
            logged_ll.visibility = View.VISIBLE
            tvlogout.visibility = View.VISIBLE
            // Get user
            user = sharedPerf.user

            // The avatar URL is loaded only when photoprofil is non-null and non-empty; the
            // isNullOrEmpty check alone covers both cases. Otherwise the default user drawable is
            // shown.
            if (user?.photoprofil != null && user?.photoprofil !== "" && !user?.photoprofil.isNullOrEmpty()) {

                val picture = user?.photoprofil
                Picasso.with(serviceManager.context).load(picture).into(profile_img)

            } else {
                profile_img.setImageDrawable(context?.resources?.getDrawable(R.drawable.ic_user))

            }
            Log.i("#USER", Gson().toJson(user))
            // If displayedname is null, the TextView is given null and shows no text.
            nickname.text = user?.displayedname
        } else {
            login_cl.visibility = View.VISIBLE
            logged_ll.visibility = View.GONE
            tvlogout.visibility = View.GONE
        }
        // Copies the stored weather flag onto the switch each time the screen resumes. If the XML
        // has no preference with this key, findPreference returns null and the step is skipped.
        val locationSwitch: SwitchPreference? = preferenceScreen.findPreference("SETTINGS_WEATHER")
        if (locationSwitch != null) {
            locationSwitch.isChecked = sharedPerf.SETTINGS_WEATHER
        }
    }

}
