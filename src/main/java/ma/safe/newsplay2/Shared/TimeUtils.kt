package ma.safe.newsplay2.Shared

import android.content.Context
import android.text.format.DateFormat
import java.util.Calendar
import java.util.Date
import ma.safe.newsplay2.R

object TimeUtils {
    private const val MINUTE = 60_000L
    private const val HOUR = 60 * MINUTE
    private const val DAY = 24 * HOUR
    private val DAY_NAMES = intArrayOf(R.string.Sun, R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu, R.string.Fri, R.string.Sat)

    /**
     * The publish time a row shows, from epoch seconds: "just now" under a minute (or ahead of the
     * clock), minutes under an hour, hours under a day; then by calendar day: yesterday, the day's
     * name within the week, else the date.
     */
    @JvmStatic
    fun ago(time: Long, context: Context): String {
        val millis = time * 1000
        val now = System.currentTimeMillis()
        val diff = now - millis
        if (diff < MINUTE) return context.getString(R.string.time_just_now)
        if (diff < HOUR) return context.getString(R.string.time_minutes_ago, diff / MINUTE)
        if (diff < DAY) return context.getString(R.string.time_hours_ago, diff / HOUR)
        val days = (startOfDay(now) - startOfDay(millis) + DAY / 2) / DAY
        if (days <= 1) return context.getString(R.string.time_yesterday)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        if (days < 7) return context.getString(DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1])
        return DateFormat.getDateFormat(context).format(Date(millis))
    }

    private fun startOfDay(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }
}
