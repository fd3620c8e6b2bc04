package ma.safe.newsplay2.Shared

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        assertTrue(NetworkCheck.isConnect(context))
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkCheck.isConnect(context))
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(NetworkCheck.isConnect(context))
        assertFalse(NetworkCheck.isConnect(null))
    }

    @Test
    fun remoteConfigFallsBackToTheInAppDefaults() {
        // without fetched values the update check finds the app's own package, so it opens no other app
        assertEquals(context.packageName, FirebaseValues.getValue("package_name", context))
        assertEquals("", FirebaseValues.getValue("no_such_key", context))
        assertEquals("", FirebaseValues.getValue(null, context))
    }
}
