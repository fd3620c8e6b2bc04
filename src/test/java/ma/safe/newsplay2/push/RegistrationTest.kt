package ma.safe.newsplay2.push

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.Shared.PrefManager
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Device registration at the app's start. No FCM token can be had from Google here (Firebase
 * Installations needs a real project's API key and Google's servers), so the fetch fails; a token
 * the device kept from earlier goes the path from a token on.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val pref = SharedPref(ctx)

    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun dropDb() = Host.closeDb()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startSendsTheTokenSavesTheUserMigratesOnceAndSubscribes() {
        pref.setFcmRegId("token-1")
        Settings.Secure.putString(ctx.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        ctx.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
            .putInt("userId", 42).putString("fullName", "Amina Alaoui").commit()
        // offline as the system sees it (the server on this machine still answers): the kept token is sent
        shadowOf(ctx.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

        val activity = start()

        assertTrue(Host.idleUntil { pref.getMigrate() })
        val user = pref.user
        assertTrue(user.iduser.toInt() > 0)
        assertEquals("token-1", user.fcmuser) // the server's record of the device holds the token
        assertEquals("Amina Alaoui", user.name)
        assertFalse(pref.isNeedRegister || pref.isNeedNewUserId)
        // the topics are subscribed (subscribeTopicNotif, which logs the flag first); Firebase
        // queues the subscription until Google can be reached
        assertEquals(1, ShadowLog.getLogsForTag("##isSubscibeNotif").size)

        // a later registration does not migrate again: the old store's name is not copied back
        ctx.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit().putString("fullName", "Other").commit()
        activity.sendRegistrationToServer("token-2")
        assertTrue(Host.idleUntil { pref.user.fcmuser == "token-2" })
        assertEquals(user.iduser, pref.user.iduser)
        assertFalse(pref.user.name == "Other")
    }

    @Test
    fun registrationFlagsDecideWhetherATokenIsFetched() {
        // a registered device asks for no token
        pref.saveUser(User().apply { iduser = "5" })
        pref.setNeedRegister(false)
        pref.setNeedNewUserId(false)
        assertEquals(0, start().fcm_count)

        // an unregistered one, online, asks; here every fetch fails, and the retries stop
        pref.clearUser()
        pref.setNeedRegister(true)
        val activity = start()
        assertTrue(activity.fcm_count > 0)
        // each failed fetch is retried half a second later until the count passes 10, and the
        // device still needs registering at the next start
        assertTrue(Host.idleUntil { activity.fcm_count == 11 })
        Host.idleUntil(2) { false }
        assertEquals(11, activity.fcm_count)
        assertEquals(11, ShadowLog.getLogsForTag("#NOTIF").count { it.msg == "Fetching FCM registration token failed" })
        assertTrue(pref.isNeedRegister)
        assertEquals("-1", pref.user.iduser)
    }
}
