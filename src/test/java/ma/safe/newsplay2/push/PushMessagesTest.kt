/*
 * Hands FCM data messages to the messaging service the manifest registers, then checks the
 * notifications posted, what the database stores and which screen a tap opens. service() resolves
 * that class through its intent action. message() packs key and value pairs into the Bundle a
 * RemoteMessage is made from. tap() recovers the Intent behind a notification's content
 * PendingIntent so an activity can be built from it. Notifications are looked up by id, with 100
 * and 102 for news and 0 for a reply without a usable id.
 */
package ma.safe.newsplay2.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Base64
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.MyFirebaseMessagingService2
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.CommentActivity
import ma.safe.newsplay2.ui.NewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Messages handed to the manifest's FCM service as FCM hands them (a RemoteMessage from the message's bundle). */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private val manager = ctx.getSystemService(NotificationManager::class.java)
    private val dao get() = AppDatabase.getDb(ctx).dao

    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun dropDb() = Host.closeDb()

    /** The service the manifest registers for FCM's messaging events. */
    @Suppress("UNCHECKED_CAST")
    private fun service(): FirebaseMessagingService {
        // Resolved from the manifest by action and own package, so the test follows whichever
        // class the manifest names.
        val registered = ctx.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(ctx.packageName), 0)
        // Created through Robolectric so its onCreate runs before a message arrives.
        return Robolectric.buildService(Class.forName(registered.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
    }

    private fun message(vararg data: Pair<String, String>) = RemoteMessage(Bundle().apply {
        putString("from", "/topics/newsplay")
        data.forEach { putString(it.first, it.second) }
    })

    private fun receive(vararg data: Pair<String, String>) = service().onMessageReceived(message(*data))

    /** A news message of the server's news 1 (source 1), with the app's country. */
    private fun news(message: String, vararg more: Pair<String, String>) = arrayOf("title" to "NewsPlay", "message" to message,
        "id" to "1", "idnsrc" to "1", "nomnsrc" to "atlasdaily.example", "sourcename" to "Atlas Daily", "ISO" to "MA", *more)

    /** Opens what a tap on the notification opens. */
    private fun tap(n: Notification): Intent = shadowOf(n.contentIntent).savedIntent

    @Test
    fun breakingNewsIsStoredAndPostedWithItsSoundAndPictureAndOpensTheNews() {
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
        val images = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Any path returns the decoded bytes with status 200, so the notification's picture is
        // fetched without the network.
        images.createContext("/") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { o -> o.write(png) } }
        images.start()
        try {
            receive(*news("Breaking: the budget is passed", "picture" to "http://localhost:${images.address.port}/budget.png"))
        } finally {
            images.stop(0)
        }

        val n = shadowOf(manager).allNotifications.single()
        assertEquals(ctx.getString(R.string.breaking_news), n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("newsplay_news", n.channelId)
        // The channel's sound points at the bundled raw resource by package and resource id.
        assertEquals(ContentResolver.SCHEME_ANDROID_RESOURCE + "://ma.safe.newsplay2/" + R.raw.breaking_notif_light,
            manager.getNotificationChannel(n.channelId).sound.toString())
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE))
        // Posting also marks news 1 as notified in the local database.
        assertTrue(dao.findOne(1)!!.notification!!)

        val reader = Robolectric.buildActivity(NewsActivity::class.java, tap(n)).setup().get()
        assertTrue(Host.idleUntil { reader.findViewById<TextView>(R.id.title)?.text == "Parliament passes the new budget" })

        // once read, the same news is not posted again
        manager.cancelAll()
        // cancelAll cleared the first notification, so anything found now comes from this repeat.
        receive(*news("Breaking: the budget is passed"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun aReplyOpensItsNewsWhoseCommentsOpenAtTheReply() {
        receive("TYPE" to "REPLY_COMMENT", "title" to "Karim replied", "message" to "Let us see how it is spent.", "id" to "1", "commentId" to "2")

        val n = shadowOf(manager).getNotification(1)
        assertEquals("Karim replied", n.extras.getString(Notification.EXTRA_TITLE))
        val reader = Robolectric.buildActivity(NewsActivity::class.java, tap(n)).setup().get()
        assertTrue(Host.idleUntil { reader.findViewById<TextView>(R.id.title)?.text == "Parliament passes the new budget" })
        reader.findViewById<View>(R.id.btn_comment).performClick()
        // The comment screen gets the reply's commentId 2 as key.NIDCOMMENT so it can open at that
        // comment.
        assertEquals(2L, shadowOf(reader).nextStartedActivity.getLongExtra("key.NIDCOMMENT", 0))
    }

    @Test
    fun newsIsPostedPerCategoryOnlyForAFollowedSourceOfTheAppsCountry() {
        receive(*news("Budget passed"))
        assertEquals("NewsPlay", shadowOf(manager).getNotification(100).extras.getString(Notification.EXTRA_TITLE))
        receive(*news("Weather: storms tonight"))
        // The weather message is posted as 102 under the weather_status title, apart from plain
        // news at 100.
        assertEquals(ctx.getString(R.string.weather_status), shadowOf(manager).getNotification(102).extras.getString(Notification.EXTRA_TITLE))

        manager.cancelAll()
        // Neither a message for another country nor one from a source disabled in the database is
        // posted.
        receive(*news("Budget passed", "ISO" to "FR"))
        dao.enableSource(Source().apply { idnsrc = 1 }, false)
        receive(*news("Budget passed"))
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun messagesWithoutAUsableTopicIdArePostedAndOpenTheMainScreen() {
        // Asserts that a tap on the notification with this id starts MainActivity.
        fun opensMain(id: Int) = assertEquals(MainActivity::class.java.name, tap(shadowOf(manager).getNotification(id)).component!!.className)
        val reply = arrayOf("TYPE" to "REPLY_COMMENT", "title" to "Karim replied", "message" to "Agreed", "commentId" to "2")
        // A reply with no id or a non-numeric one is posted as 0 and opens the main screen.
        receive(*reply)
        opensMain(0)
        receive(*reply, "id" to "x1")
        opensMain(0)
        receive(*news("Budget passed").filter { it.first != "id" }.toTypedArray())
        opensMain(100)
        // 3000000000 exceeds Int.MAX_VALUE, 2147483647, so like x1 it is no usable int news id.
        for (id in listOf("x1", "3000000000")) {
            manager.cancelAll()
            receive(*news("Budget passed", "id" to id))
            opensMain(100)
        }
        // an empty source id still posts the news, which opens
        manager.cancelAll()
        receive(*news("Budget passed", "idnsrc" to ""))
        assertEquals(NewsActivity::class.java.name, tap(shadowOf(manager).getNotification(100)).component!!.className)

        // the second FCM service (not the manifest's) falls back alike for a non-numeric id or one above int range
        SharedPref(ctx).setCountries("MA")
        val other = Robolectric.buildService(MyFirebaseMessagingService2::class.java).create().get()
        for (id in listOf("x1", "3000000000")) {
            manager.cancelAll()
            other.onMessageReceived(message(*reply, "id" to id))
            opensMain(0)
            // Appending 1 gives x11 and 30000000001, still non-numeric or above int range.
            other.onMessageReceived(message(*news("Budget passed", "id" to "${id}1")))
            opensMain(100)
        }
    }

    @Test
    fun withPushOffNothingIsPostedOrStored() {
        SharedPref(ctx).setPushNotification(false)
        receive(*news("Budget passed"))
        receive("TYPE" to "REPLY_COMMENT", "title" to "Karim replied", "message" to "Agreed", "id" to "1", "commentId" to "2")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // Comparing with == true lets a missing row and an unset or false flag both pass.
        assertFalse(dao.findOne(1)?.notification == true)
    }

    @Test
    fun aNewTokenIsKeptOnlyOnceTheServerHasIt() {
        val pref = SharedPref(ctx)
        pref.saveUser(User().apply { iduser = "999" }) // unknown to the server
        service().onNewToken("token-8")
        // Lets pending work run to the limit of 2 before checking that no token was saved.
        Host.idleUntil(2) { false }
        assertNull(pref.user.fcmuser)

        pref.saveUser(User().apply { iduser = "1" })
        service().onNewToken("token-9")
        // The token is saved only after the server accepts it for user 1, so the test waits for
        // it.
        assertTrue(Host.idleUntil { pref.user.fcmuser == "token-9" })
    }
}
