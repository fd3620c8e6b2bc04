package ma.safe.newsplay2.Shared

import java.text.SimpleDateFormat
import java.util.Locale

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
        count < 1000000 -> String.format(Locale.US, "%.1fK", count / 1000.0).replace(".0K", "K")
        else -> String.format(Locale.US, "%.1fM", count / 1000000.0).replace(".0M", "M")
    }
}
