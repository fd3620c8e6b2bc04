/*
 * Gathers app-wide Android helpers for theming, system bars, device and version details, country
 * and language detection, link and video-id parsing, image download and store navigation. Most
 * helpers are stateless; those touching shared state write process-wide settings (the AppCompat
 * night mode and the default Locale) or read saved preferences through SharedPref. Several helpers
 * form chains. setLangue may fall back to getDeviceCountryCode, which uses getCDMACountryIso on
 * CDMA phones. extractVideoIdFromUrl runs extractUrlFromHtml, then
 * youTubeLinkWithoutProtocolAndDomain, then the videoIdRegex list. directLinkToInAppBrowser falls
 * back to directLinkToBrowser, and goToPlayStore falls back to toMarketPlay.
 */
package ma.safe.newsplay2.Shared

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.util.Patterns
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent

import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.Locale
import java.util.regex.Pattern

import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.enums.Lang

object Tools {
    @JvmStatic
    fun refreshTheme(ctx: Context) {
        // Saved values 0, 1 and 2 choose light, dark and time-based night mode; any other value
        // leaves the current default night mode unchanged.
        when (SharedPref(ctx).selectedTheme) {
            0 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_TIME)
        }
    }

    @JvmStatic
    fun refreshStyle(ctx: Context) {
        // Unlike refreshTheme, this reads a boolean preference, so it can only force light or
        // dark, never the time-based mode.
        if (SharedPref(ctx).getSETTINGS_DARKMODE()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)


        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun isdarkTheme(ctx: Context): Boolean {
        // Checks the night bits of the current resource configuration, which shows the mode in
        // effect, not the saved preference.
        return (ctx.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun setDark(ctx: Context): Boolean {
        // Performs the same check as isdarkTheme and changes nothing; it only reports whether
        // night mode is active.
        return (ctx.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun RTLMode(window: Window) {
        val config = Configuration()
        // A fresh Configuration is used only to work out the direction implied by the default
        // locale, for example right-to-left for an Arabic default.
        config.setLayoutDirection(Locale.getDefault())
        Log.i("RTL##", "1")
        Log.i("RTL##", config.layoutDirection.toString() + "")
        Log.i("RTL##", Locale.getDefault().language + "")

        // Applying it to the decor view flips the whole window's layout without recreating the
        // activity.
        window.decorView.layoutDirection = config.layoutDirection
    }

    fun needRequestPermission(): Boolean {
        // True from API 23 upward, the levels where dangerous permissions must be requested at run
        // time.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    fun setSmartSystemBar(act: Activity) {
        // Both branches use the same bar colour; only the light branch also asks for dark
        // status-bar icons so they stay readable on a light background.
        if (isdarkTheme(act)) {
            setSystemBarColor(act, R.color.colorBackground)
        } else {
            setSystemBarColor(act, R.color.colorBackground)
            setSystemBarLight(act)
        }
    }

    fun setSystemBarColor(act: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            // The status bar colour only takes effect when the window draws the bar background and
            // is not translucent, so these two flags are set first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(R.color.colorPrimaryDark)
        }
    }

    fun setSystemBarColor(act: Activity, @ColorRes color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = act.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = act.resources.getColor(color)
        }
    }

    fun setSystemBarLight(act: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val view = act.findViewById<View>(android.R.id.content)
            // ORs the flag into the existing bits so other system UI flags already set on the
            // content view are kept.
            view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }


    fun changeMenuIconColor(menu: Menu, color: Int) {
        val menuItemSize = menu.size()
        if (menuItemSize > 0) for (i in 0 until menuItemSize) {
            val drawableIcon = menu.getItem(i).icon
            if (drawableIcon != null) {
                // mutate gives this icon its own drawable state, so the tint does not spread to
                // other places that share the same drawable.
                drawableIcon.mutate()
                drawableIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun changeOverflowMenuIconColor(toolbar: Toolbar, color: Int) {
        try {
            val drawable = toolbar.overflowIcon
            // A toolbar without an overflow icon throws here, and the empty catch leaves it
            // untouched.
            drawable!!.mutate()
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        } catch (e: Exception) {
        }
    }

    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker name: with manufacturer "Acme", model "Acme X1" gives
            // "Acme X1" and model "X1" also gives "Acme X1".
            return if (model.startsWith(manufacturer)) {
                model
            } else {
                "$manufacturer $model"
            }
        }
    val androidVersion: String
        get() = Build.VERSION.RELEASE + ""

    fun getVersionCode(ctx: Context): Int {
        // Stays -1 when the package info cannot be loaded.
        var v = -1
        try {
            v = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            // cannot load version...
        }
        return v
    }

    fun getVersionName(ctx: Context): String {
        var version: String
        try {
            version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls back to a localized placeholder instead of throwing.
            version = ctx.getString(R.string.version_unknown)
        }
        return version
    }

    fun getVersionNamePlain(ctx: Context): String {
        var version: String
        try {
            version = ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            version = ctx.getString(R.string.version_unknown)
        }
        return version
    }

    @JvmStatic
    fun getDeviceInfo(context: Context): DeviceInfo {
        val device = DeviceInfo()
        device.device_name = Tools.deviceName
        device.os_version = Tools.androidVersion
        // Produces text such as "12 (1.4)" for version code 12 and version name "1.4".
        device.app_version =
                Tools.getVersionCode(context).toString() + " (" + Tools.getVersionNamePlain(
                        context
                ) + ")"
        device.device_id = getDeviceID(context)
        return device
    }

    @JvmStatic
    fun getDeviceID(context: Context): String? {
        val deviceId: String?
        deviceId = Build.SERIAL
        // A null, blank, "unknown" or "0" serial is treated as unusable and triggers the
        // ANDROID_ID lookup.
        if (deviceId == null || deviceId.trim { it <= ' ' }.isEmpty() || deviceId.equals(
                "unknown",
                ignoreCase = true
            ) || deviceId == "0"
        ) {
            // falls back to the serial when the android id can't be read
            var androidId: String? = deviceId
            // If reading ANDROID_ID throws, androidId keeps the unusable serial value, which is
            // then returned as is.
            try {
                androidId = Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
            } catch (e: Exception) {
            }
            return androidId
        }
        return deviceId
    }

    fun isEmailValid(email: String?): Boolean {
        // Uses the platform's built-in email pattern, and the whole string must match.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isPasswordValid(password: String?): Boolean {
        // Accepts only ASCII letters and digits, at least one of them, so "" and "abc_1" both
        // fail.
        return Pattern.compile("^[a-zA-Z0-9]+$")
            .matcher(password).matches()
    }

    fun getLayoutDirection(context: Context): Int {
        return context.resources.configuration.layoutDirection
    }

    fun isRTL(context: Context): Boolean {
        // Single-country builds always report right-to-left. Otherwise the layout direction decides.
        return if (!Constant.IS_MULTI_COUNTRIES) {
            true
        } else getLayoutDirection(context) == View.LAYOUT_DIRECTION_RTL
    }

    fun getUserCountry(cx: Context): String {
        // Reads the locale of the current resource configuration; the country can be an empty
        // string when the locale has none.
        return cx.resources.configuration.locale.country
    }

    /**
     * Returns the device country
     *
     * @param context the app context
     * @return An uppercase ISO 3166-1 alpha-2 country code if available, or "us" if not
     *
     *
     * This method returns the device country by querying the operator of the SIMCard (if avaliable) or
     * query the network of the cellphone. If the device dont't have a SIMCard and isn't registered on any
     * network, return the region based on device configuration. In last case, if the region can not be detected,
     * returns "us".
     */
    fun getDeviceCountryCode(context: Context): String? {
        var countryCode: String?
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        //querying the operator of SIM Card
        countryCode = tm.simCountryIso
        // Only a two-letter value counts as a country code; anything else falls through to the
        // next source.
        if (countryCode != null && countryCode.length == 2) return countryCode.uppercase(Locale.getDefault())
        // CDMA phones may not give a usable network country, so on those phones the code is read
        // from a system property instead.
        countryCode = if (tm.phoneType == TelephonyManager.PHONE_TYPE_CDMA) getCDMACountryIso() else tm.networkCountryIso

        //if operator dont exist, try queying the operator of network that cellphone is registered.
        if (countryCode != null && countryCode.length == 2) return countryCode.uppercase(Locale.getDefault())

        //if dont have SIMCard neither register on any network, returns the
        //OS configuration based region
        countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the configuration holds a locale list, and its first entry is used.
            context.resources.configuration.locales[0].country
        } else {
            context.resources.configuration.locale.country
        }
        return if (countryCode != null && countryCode.length == 2) countryCode.uppercase(Locale.getDefault()) else "us"
    }

    fun getCDMACountryIso(): String? {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any reflection
            // failure ends in the final return null.
            @SuppressLint("PrivateApi") val systemProperties = Class.forName("android.os.SystemProperties")
            val method = systemProperties.getMethod("get", String::class.java)
            val mcc = method.invoke(systemProperties, "ro.cdma.home.operator.numeric") as String
            try {
                // Only the first three digits are used; a value shorter than three characters or
                // not numeric throws and returns null.
                val mccInt = mcc.substring(0, 3).toInt()
                // A fixed table maps the parsed number to a country code; numbers not listed fall
                // out of the when and reach the final return null.
                when (mccInt) {
                    310, 311, 312, 316 -> return "US"
                    204 -> return "NL"
                    232 -> return "AT"
                    450 -> return "KR"
                    247 -> return "LV"
                    255 -> return "UA"
                    262 -> return "DE"
                    283 -> return "AM"
                    455 -> return "MO"
                    460 -> return "CN"
                    330 -> return "PR"
                    634 -> return "SD"
                    434 -> return "UZ"
                    414 -> return "MM"
                    619 -> return "SL"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: ClassNotFoundException) {
        } catch (e: NoSuchMethodException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        } catch (e: NullPointerException) {
        }
        return null
    }

    @JvmStatic
    @Throws(IOException::class)
    fun downloadBitmapFromUrl(strUrl: String?, vwidth: Int, vheight: Int): Bitmap? {
        try {
            // Allowing everything on the calling thread's policy lets the blocking network read
            // below run even on the main thread.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        } catch (e: Exception) {
        }
        var imgStream: InputStream? = null
        var myBitmap: Bitmap? = null
        try {
            val url = URL(strUrl)
            // The connection is wrapped for Firebase Performance monitoring before connecting, so
            // the request gets measured.
            val conn = FirebasePerfUrlConnection.instrument(
                url.openConnection()
            ) as HttpURLConnection
            conn.connect()
            imgStream = conn.inputStream
            myBitmap = BitmapFactory.decodeStream(imgStream)
            if (vwidth > 0 && vheight > 0) {
                // When both sizes are positive, the image is scaled and centre-cropped to exactly
                // vwidth by vheight; otherwise the full decoded bitmap is returned.
                myBitmap = ThumbnailUtils.extractThumbnail(myBitmap, vwidth, vheight)
            }
        } catch (e: Exception) {
            // keeps whatever bitmap was decoded before the failure
        } finally {
            try {
                // The stream is closed on every path, and a failure while closing is ignored.
                imgStream?.close()
            } catch (e: Exception) {
            }
        }
        return myBitmap
    }

    fun getHostName(url: String?): String? {
        var url = url
        try {
            val uri = URI(url)
            // Returns null when the input has no host part, for example a relative path.
            val host: String = uri.host ?: return null
            url = if (!host.startsWith("www.")) "www.$host" else host
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }
        return url
    }

    fun directLinkToBrowser(activity: Activity, url: String?) {
        // URLUtil rejects malformed links before any intent is built, and the user sees a toast
        // instead.
        if (URLUtil.isValidUrl(url)) {
            try {
                // Throws when no app can handle the link; the catch turns that into a toast.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    R.string.we_cant_reach_your_browser, Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(activity, R.string.we_cant_open_this_link, Toast.LENGTH_LONG).show()
        }
    }

    fun directLinkToInAppBrowser(activity: Activity, url: String?) {
        if (URLUtil.isValidUrl(url)) {
            try {
                val builder = CustomTabsIntent.Builder()
                // The custom tab toolbar is coloured with the platform's light background colour.
                builder.setToolbarColor(activity.resources.getColor(android.R.color.background_light))
                val customTabsIntent = builder.build()
                customTabsIntent.launchUrl(activity, Uri.parse(url))
            } catch (e: Exception) {
                // Any failure to open a custom tab falls back to the external browser, which shows
                // its own toast if that also fails.
                directLinkToBrowser(activity, url)
            }
        } else {
            Toast.makeText(activity, R.string.we_cant_open_this_link, Toast.LENGTH_LONG).show()
        }
    }

    const val youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/"
    /**
     * The patterns are tried in order and the first match wins. The last pattern is anchored to
     * the start, so it catches a bare id left after the domain is stripped.
     */
    val videoIdRegex = arrayOf(
        "\\?vi?=([^&]*)",
        "watch\\?.*v=([^&]*)",
        "(?:embed|vi?)/([^/?]*)",
        "^([A-Za-z0-9\\-]*)"
    )

    fun extractVideoIdFromUrl(url: String?, isHtml: Boolean?): String? {
        try {
            Log.i("##VideoIdFromUrl##", url.toString())
            // With isHtml true, the input is treated as embed markup, and the iframe src address
            // replaces it before parsing.
            val url = if (isHtml == true) extractUrlFromHtml(url) else url
            Log.i("##VideoIdFromUrl##", url.toString())
            val ytUrl = youTubeLinkWithoutProtocolAndDomain(url)
            for (regex in videoIdRegex) {
                val compiledPattern = Pattern.compile(regex)
                // A null url, from a null input or from failed HTML extraction, throws here and is
                // turned into null by the catch.
                val matcher = compiledPattern.matcher(ytUrl!!)
                if (matcher.find()) {
                    return matcher.group(1)
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    private fun youTubeLinkWithoutProtocolAndDomain(url: String?): String? {
        var url = url
        val compiledPattern = Pattern.compile(youTubeUrlRegEx)
        val matcher = compiledPattern.matcher(url!!)
        if (matcher.find()) {
            // Removes the matched prefix text, which leaves only the path and query for the id
            // patterns.
            url = url.replace(matcher.group(), "")
        }
        return url
    }

    private fun extractUrlFromHtml(html: String?): String? {
        return try {
            Log.d("##HTML##", html!!)
            val src = Pattern.compile("src=\"([^\"]+)\"")
            var iframe = ""
            // Splitting on "<iframe" gives at most five pieces; index 1 is the text after the
            // first iframe tag, whose first src value is returned.
            val arr = html.split(Regex("<iframe"), 5).toTypedArray()
            if (arr.size > 0) {
                iframe = arr[1]
            }
            val matcher = src.matcher(iframe)
            if (matcher.find()) {
                matcher.group(1)
            } else null
        } catch (e: Exception) {
            // Null input or markup with no iframe throws or fails to match, and both cases give
            // null.
            null
        }
    }

    fun rateAction(activity: Activity, pack: String) {
        var pack = pack
        // An empty package name means the app's own package.
        if (pack.isEmpty()) {
            pack = activity.packageName
        }
        // Tries the store app's market scheme first and opens the web store page only when no
        // activity handles it.
        val uri = Uri.parse("market://details?id=$pack")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            activity.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$pack")
                )
            )
        }
    }

    fun doesPackageExist(context: Activity, targetPackage: String?): Boolean? {
        val pm = context.packageManager
        try {
            // GET_META_DATA only affects what is loaded; a successful lookup is enough to report
            // true.
            pm.getPackageInfo(targetPackage!!, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        return true
    }

    fun goToPlayStore(context: Context) {
        try {
            val manager = ReviewManagerFactory.create(context)
            // The review request completes asynchronously, so the fallback below runs inside the
            // listener, not right after this call.
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We can get the ReviewInfo object
                    val reviewInfo = task.result
                    // Launching the review flow needs an Activity, so the context passed in must
                    // be one; otherwise the cast throws inside the listener.
                    val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                    flow.addOnCompleteListener { task -> }
                } else {
                    Log.d("#REVIEW#", "goToPlayStore In APP")
                    toMarketPlay(context)
                }
            }
        } catch (e: Exception) {
            // Catches failures that happen while creating or requesting the review, before any
            // listener runs.
            toMarketPlay(context)
        }
    }

    fun toMarketPlay(context: Context) {
        // Always targets this app's own package, unlike rateAction, which can take another
        // package.
        val appPackageName = context.packageName

        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Converts dp to pixels with the system display metrics, so 16 at density 2.0 gives 32f.
     */
    val Number.toPx: Float
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics
        )

    fun closeApplication(ctx: Activity) {
        // closing all activities
        val intent = Intent(ctx, MainActivity::class.java)
        // CLEAR_TOP removes activities above an existing MainActivity; the EXIT extra is left for
        // that activity to read when it receives the intent.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("EXIT", true)
        ctx.startActivity(intent)
    }
    public fun getCountryImage(code: String): String {
        // Appends the code and ".png" to a fixed base address without any encoding, so the code
        // must already be URL-safe.
        return "https://cdn.flags.example/images/flag/" + code + ".png"
    }
    fun setLangue(context: Context){

        // The country comes from the saved setting and otherwise from the device detection chain,
        // which never returns null.
        var code = SharedPref(context).countries
        if (code==null || code.isEmpty()){
            code= getDeviceCountryCode(context)!!
        }

        // A saved language wins; otherwise Lang maps the country code to a language, and an empty
        // code gives an empty language.
        var language = if(SharedPref(context).getLang().isNotEmpty())SharedPref(context).getLang()
            else if (code.isEmpty()) "" else Lang.valueOf(true,code.toString()).lang
        val config = Configuration()
        if (language.equals("",true) || language==null) {
            // An empty language keeps the current default locale's language.
            language = Locale.getDefault().language
        }
        Log.i("##COUNTRY LANG##",language!!)
        Log.i("##COUNTRY LANG BEFORE##",Locale.getDefault().language)
        Log.i("##COUNTRY##",code.toString())
        Log.i("##COUNTRY BEFORE##",Locale.getDefault().country)
        val locale = Locale(language)

        // Setting the default locale affects every later locale-dependent call in the process, not
        // only this context's resources.
        Locale.setDefault(locale)
        config.locale = locale
        Log.i("##COUNTRY LANG AFTER##",Locale.getDefault().language)
        Log.i("##COUNTRY AFTER##",Locale.getDefault().country)

        // The layout direction follows the new locale, so a right-to-left language also flips
        // layouts.
        config.setLayoutDirection(config.locale)
        // Only this context's resources are updated; views already created keep their old strings
        // until they are recreated.
        context.resources.updateConfiguration(config,context.resources.displayMetrics)


    }


}
