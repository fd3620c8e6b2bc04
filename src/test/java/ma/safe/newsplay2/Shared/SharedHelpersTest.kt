/*
 * Checks single helpers from Shared one at a time under Robolectric, feeding each plain values or
 * shadowed system services and asserting on what it returns or writes to SharedPref. The tests
 * keep no state of their own; only the application and its preferences are shared.
 */
package ma.safe.newsplay2.Shared

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SharedHelpersTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun networkCheckNeedsAConnectedActiveNetwork() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // The default shadow network counts as connected.
        assertTrue(NetworkCheck.isConnect(context))
        // A network that is present and available but DISCONNECTED is still refused, so the helper
        // looks at the connection state, not only at whether a network exists.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkCheck.isConnect(context))
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(NetworkCheck.isConnect(context))
        // A null context yields false rather than an exception.
        assertFalse(NetworkCheck.isConnect(null))
    }

    @Test
    fun remoteConfigFallsBackToTheInAppDefaults() {
        // without fetched values the update check finds the app's own package, so it opens no other app
        assertEquals(context.packageName, FirebaseValues.getValue(context.getString(R.string.remote_config_key_package_name), context))
        // Unknown and null keys give the same empty result, not null.
        assertEquals("", FirebaseValues.getValue("no_such_key", context))
        assertEquals("", FirebaseValues.getValue(null, context))
    }

    @Test
    fun aUserSavedAsNoneReadsBackAsANewUser() {
        val pref = SharedPref(context)
        pref.saveUser(User().apply { iduser = "5" })
        // Saving null makes the next read build a new user with id -1, dropping the earlier id 5.
        pref.saveUser(null)
        assertEquals("-1", pref.user.iduser)
    }

    @Test
    fun videoIdsComeFromAnIframeOrAPlainLink() {
        // The boolean says whether the input is HTML holding an embed frame or a bare watch link;
        // both forms give the same id.
        assertEquals("abc123", Tools.extractVideoIdFromUrl("<p><iframe src=\"https://www.youtube.com/embed/abc123\"></iframe></p>", true))
        assertEquals("abc123", Tools.extractVideoIdFromUrl("https://www.youtube.com/watch?v=abc123", false))
    }

    @Test
    fun hostNamesGetTheirWwwAndALinkWithoutAHostHasNone() {
        assertEquals("www.example.com", Tools.getHostName("https://example.com/a"))
        // A host gains www; without a scheme no host is parsed and the helper returns null.
        assertEquals(null, Tools.getHostName("example.com/a"))
    }

    @Test
    fun publishTimeTextFollowsTheAge() {
        // TimeUtils.ago takes seconds since the epoch, hence the division by 1000.
        val now = System.currentTimeMillis() / 1000
        assertEquals("Just now", TimeUtils.ago(now - 30, context))
        assertEquals("Just now", TimeUtils.ago(now + 600, context))
        // Five minutes is 300 s back, shown in minutes; three hours, 10800 s back, is shown in
        // hours.
        assertEquals("5 min ago", TimeUtils.ago(now - 5 * 60, context))
        assertEquals("3 h ago", TimeUtils.ago(now - 3 * 3600, context))
        // Starting from midnight makes the day cases hold whatever hour the test runs at; this is
        // the start of yesterday.
        val day = Calendar.getInstance()
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.add(Calendar.DAY_OF_MONTH, -1)
        assertEquals("Yesterday", TimeUtils.ago(day.timeInMillis / 1000, context))
        // Three days back shows the short weekday name, and 33 days back the locale's date format.
        day.add(Calendar.DAY_OF_MONTH, -2)
        assertEquals(SimpleDateFormat("EEE", Locale.US).format(day.time), TimeUtils.ago(day.timeInMillis / 1000, context))
        day.add(Calendar.DAY_OF_MONTH, -30)
        assertEquals(DateFormat.getDateFormat(context).format(day.time), TimeUtils.ago(day.timeInMillis / 1000, context))
    }

    @Test
    fun gpsTrackerSavesTheLastLocationOnlyWithPermission() {
        val lm = context.getSystemService(LocationManager::class.java)
        val fix = Location(LocationManager.NETWORK_PROVIDER)
        fix.latitude = 33.5
        fix.longitude = -7.6
        fix.time = System.currentTimeMillis()
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix)
        // Even with an enabled provider holding a fix, no permission means no location at all.
        assertFalse(GPSTracker(context, true).isLocationPermitted)
        assertNull(GPSTracker(context, true).getLocation())
        assertFalse(GPSTracker(context).canGetLocation())

        // Coarse permission alone lets the network fix be read and saved to SharedPref as the
        // strings 33.5 and -7.6.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = GPSTracker(context)
        assertTrue(gps.canGetLocation())
        assertEquals(33.5, gps.getLatitude(), 0.0)
        assertEquals("33.5", SharedPref(context).latitude)
        assertEquals("-7.6", SharedPref(context).longitude)
    }
}
