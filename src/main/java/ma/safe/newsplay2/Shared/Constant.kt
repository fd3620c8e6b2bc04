/*
 * App-wide settings read by the network and UI code, plus two helpers for news rows. BASE_URL and
 * WEATHER_URL are mutable and default from JVM system properties, so they can be pointed elsewhere
 * by a -D property or by assignment. format abbreviates a counter for display. buttonShare turns a
 * News into an Intent for Twitter, Facebook or the system share sheet, then starts it.
 */
package ma.safe.newsplay2.Shared

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Locale
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.News

object Constant {
    /** The app's REST server and the weather service: settings, on this machine by default. */
    @JvmField var BASE_URL: String = System.getProperty("newsplay.baseUrl", "http://localhost:8080/api/")
    @JvmField var WEATHER_URL: String = System.getProperty("newsplay.weatherUrl", "http://localhost:8080/weather/")
    @JvmField var KEY_APP_WEATHER: String = "newsplay"

    const val STATUS_SUCCESS = "success"
    @JvmField var rateNumber: Int? = 5
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    const val MIGREATION_VERSION = 900205
    const val ACCESS_LOCATION_REQUEST_CODE = 1001
    const val IS_MULTI_COUNTRIES = true
    const val DEFAULT_PREFIX_TOPIC = "newsplay"
    const val MAX_COMMENTS_TO_SHOW = 3

    /** A count as shown on a row: 950, 1.2K, 3.4M. */
    @JvmStatic
    fun format(count: Long): String = when {
        count < 1000 -> count.toString()
        // 1234 gives 1.234, which "%.1f" makes "1.2K"; 10000 gives "10.0K", which the replace cuts
        // to "10K".
        count < 1000000 -> String.format(Locale.US, "%.1fK", count / 1000.0).replace(".0K", "K")
        else -> String.format(Locale.US, "%.1fM", count / 1000000.0).replace(".0M", "M")
    }

    /**
     * Shares a news item's title and link: type "TW" through Twitter's share page, "FB" through
     * Facebook's, any other type with the system's share sheet.
     */
    @JvmStatic
    fun buttonShare(news: News, context: Context?, type: String) {
        // Without a context nothing can be started, so the share is silently dropped.
        if (context == null) return
        val link = news.newslink ?: ""
        val intent = when (type) {
            "TW" -> Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(news.title ?: "") + "&url=" + Uri.encode(link)))
            "FB" -> Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)))
            else -> Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, news.title)
                .putExtra(Intent.EXTRA_TEXT, (news.title ?: "") + "\n" + link), context.getString(R.string.share))
        }
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so application or service contexts need the flag.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app handles the Intent, for example no browser for the TW or FB links, so a short
            // toast is shown instead of a crash.
            Toast.makeText(context, R.string.we_cant_reach_your_browser, Toast.LENGTH_SHORT).show()
        }
    }
}
