/*
 * Robolectric tests of the item reader. Each test takes a feed row from the local news server
 * through Reader and opens it in NewsActivity the way the feed does. It then checks the screen
 * against the server's own answers and against the Room DAO. Every test runs between Host.start
 * and Host.closeDb. The app sends its likes, shares and follows asynchronously, so server counts
 * are read before a tap and polled afterwards with Host.idleUntil. The page is read from the
 * shadow WebView's last loaded data or URL. Started activities are read through
 * nextStartedActivity, which also removes them from the shadow's queue.
 */
package ma.safe.newsplay2.ui

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import java.io.File
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.enums.Font
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsReadNewsDialog
import ma.safe.newsplay2.ui.menuSheet.SourceInfoDialog
import ma.safe.newsplay2.ui.Reader.api
import ma.safe.newsplay2.ui.Reader.feedRow
import ma.safe.newsplay2.ui.Reader.launch
import ma.safe.newsplay2.ui.Reader.open
import ma.safe.newsplay2.ui.Reader.opened
import ma.safe.newsplay2.ui.Reader.row
import ma.safe.newsplay2.ui.Reader.serverNews
import ma.safe.newsplay2.ui.Reader.started
import ma.safe.newsplay2.ui.Reader.text
import newsplay.server.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reading an item opened from the feed (the tap itself: HomeTest), its web view, and the Saved and History lists. */
@RunWith(RobolectricTestRunner::class)
class NewsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks AppDatabase.getDb again instead of keeping one DAO across tests
     * that close the database.
     */
    private val dao get() = AppDatabase.getDb(app).dao

    @Before
    fun start() { Host.start() }

    @After
    fun closeDb() = Host.closeDb()

    /**
     * The HTML NewsActivity last passed to loadDataWithBaseURL; the item's text and its font-size
     * CSS are asserted on it.
     */
    private fun page(a: NewsActivity) = shadowOf(a.findViewById<WebView>(R.id.web)).lastLoadDataWithBaseURL.data

    /**
     * The resource id the ImageView's drawable was created from, so a button's state can be
     * compared with drawable ids.
     */
    private fun icon(a: NewsActivity, id: Int) = shadowOf(a.findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun readsAnItemWithItsSourceSuggestionsCommentsAndShares() {
        // Stored before the item opens, so the page is built with the LARGE size; the page must
        // then carry the CSS size 16.5px.
        SharedPref(app).setFontSize(Font.LARGE.toString())
        val row = feedRow(1)
        val a = open(row)
        assertEquals(row.title, text(a, R.id.title))
        assertTrue(page(a).contains(row.desc) && page(a).contains("font-size: 16.5px"))
        // The expected count comes from a live call, so this follows whatever data the server
        // holds instead of a fixed number.
        assertEquals(api.getNewsListBySource(1, 1).execute().body()!!.news.size, a.findViewById<RecyclerView>(R.id.suggestedListRecyclerView).adapter!!.itemCount)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.news_details_comments_block).visibility)
        assertEquals(api.loadComments(1, 0, 0).execute().body()!!.comments[0].name, row(a.findViewById(R.id.commentsListRecyclerView), 0).findViewById<TextView>(R.id.nickname).text)

        // a source is followed until unfollowed
        assertEquals(R.drawable.ic_mp_following_24_red, icon(a, R.id.toolbar_source_follow_action))
        // The first tap unfollows: the source is disabled in the database and the icon turns to
        // the outline drawable. The second tap restores both.
        a.findViewById<View>(R.id.toolbar_source_follow_action).performClick()
        assertFalse(dao.isSourceEnabled(row.sourceObject))
        assertEquals(R.drawable.ic_mp_following_24_line, icon(a, R.id.toolbar_source_follow_action))
        a.findViewById<View>(R.id.toolbar_source_follow_action).performClick()
        assertTrue(dao.isSourceEnabled(row.sourceObject))

        // Shares are read from the server before the tap, so every expectation is relative. With 7
        // shares before, the label must read 8 and the server must reach 8.
        val shares = serverNews(1).ttshares
        a.findViewById<View>(R.id.ShareAction_ll).performClick()
        // The share button starts a chooser; the actual share intent is its EXTRA_INTENT, whose
        // text must end with the item's link.
        val chooser = shadowOf(a).nextStartedActivity
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(row.newslink))
        assertEquals("${shares + 1}", text(a, R.id.ShareAction_text))
        assertTrue(Host.idleUntil { serverNews(1).ttshares == shares + 1 })

        a.findViewById<View>(R.id.readfull_layer).performClick()
        // The read-full layer starts ActivityWebView, which is launched from that very intent to
        // check that it loads the item's link.
        val web = launch(ActivityWebView::class.java, shadowOf(a).nextStartedActivity)
        assertEquals(row.newslink, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Menu items are driven through the shadow's clickMenuItem. Copy must put the link on the
        // clipboard, and browser must start ACTION_VIEW with the link as its data.
        shadowOf(web).clickMenuItem(R.id.action_copy_link)
        assertEquals(row.newslink, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        shadowOf(web).clickMenuItem(R.id.action_browser)
        assertEquals(Intent.ACTION_VIEW to row.newslink, shadowOf(web).nextStartedActivity.let { it.action to it.dataString })
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }

    @Test
    fun aVideoItemPlaysInThePlayer() {
        // Item 5 is the video item. The player replaces the image, and the page must not carry the
        // iframe.
        val a = open(feedRow(5))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.youtube_player_view).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.image).visibility)
        assertFalse(page(a).contains("<iframe"))
    }

    @Test
    fun aVideoItemWhoseTextGivesNoVideoIdOpens() {
        // the server's data, its video item's text without the player's frame
        val data = JsonParser.parseString(File("stubs/server/newsplay/server/data.json").readText()).asJsonObject
        // Item 5's desc is replaced with plain text that has no iframe, so the app finds no video
        // id in it; the item must still open with its title and text.
        data.getAsJsonArray("news").map { it.asJsonObject }.first { it["id"].asLong == 5L }.addProperty("desc", "<p>A ride on the new line.</p>")
        // The edited data goes to a temporary file for a second server. Port 0 lets it take a free
        // port, and Constant.BASE_URL is pointed at that port before anything opens.
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        val server = NewsServer(file.path).start(0)
        Constant.BASE_URL = "http://localhost:${server.port()}/api/"
        // The finally block stops the second server even when an assertion fails.
        try {
            val a = open(feedRow(5))
            assertEquals(feedRow(5).title, text(a, R.id.title))
            assertTrue(page(a).contains("A ride on the new line."))
        } finally {
            server.stop()
        }
    }

    @Test
    fun anIdTheServerDoesNotKnowShowsThe404View() {
        // A real feed row with its id changed to 999, an id the server does not hold; retry from
        // that view must start MainActivity.
        val a = open(feedRow(1).apply { id = 999 })
        a.findViewById<View>(R.id.retry_btn).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnAnItemOpenedFromANotificationGoesHomeInItsPlace() {
        // The fromNotif extra marks the intent as coming from a push; get() gives the activity
        // once opened has waited out its loading view.
        val a = opened(started { NewsActivity.navigate(it, feedRow(1)) }.putExtra("fromNotif", "ok")).get() // as a push opens it
        // Back on such an item starts MainActivity and finishes this activity.
        a.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun backFromTheCommentsAReplyStillOpensAtItsComment() {
        val c = opened(started { NewsActivity.navigate(it, feedRow(1)) })
        val a = c.get()
        // The comments screen is started and its intent taken off the queue, so the later
        // nextStartedActivity sees only the reply's intent.
        a.findViewById<View>(R.id.btn_comment).performClick()
        shadowOf(a).nextStartedActivity
        c.pause().stop().restart().start().resume() // the user comes back from the comments screen
        Host.idleUntil(1) { false }
        val first = row(a.findViewById(R.id.commentsListRecyclerView), 0)
        first.findViewById<View>(R.id.reply_area).performClick()
        val comments = launch(CommentActivity::class.java, shadowOf(a).nextStartedActivity)
        // The reply hint must be the comment_re string filled with the nickname of the first
        // comment.
        assertEquals(a.getString(R.string.comment_re, first.findViewById<TextView>(R.id.nickname).text), comments.findViewById<EditText>(R.id.edtComment).hint)
    }

    @Test
    fun theItemsDrawersOutliveARotation() {
        // Both drawers of item 3 are opened, and the activity is recreated as on a rotation. The
        // restored fragments must still work: source info shows the source name, and save stores
        // the item.
        val c = opened(started { NewsActivity.navigate(it, feedRow(3)) })
        c.get().findViewById<View>(R.id.toolbar_more).performClick()
        c.get().findViewById<View>(R.id.toolbar_source_name).performClick()
        Host.idleUntil(1) { false }
        c.recreate()
        Host.idleUntil(1) { false }
        val drawers = c.get().supportFragmentManager.fragments
        assertEquals(feedRow(3).sourcename, drawers.filterIsInstance<SourceInfoDialog>().single().dialog!!.findViewById<TextView>(R.id.nickname).text)
        drawers.filterIsInstance<MoreOptionsReadNewsDialog>().single().dialog!!.findViewById<View>(R.id.action_save_to_favorite).performClick()
        assertTrue(dao.isNewsSaved(feedRow(3)))
    }

    @Test
    fun likeAndDislikeToggleTheCountsHereAndOnTheServer() {
        // Counts are read once before any tap, so each expectation is an offset. With 10 likes and
        // 2 dislikes: like gives 11/2, dislike then gives 10/3, and the other like button gives
        // 11/2 again.
        val before = serverNews(9)
        val a = open(feedRow(9))
        fun counts() = text(a, R.id.likeActionText) to text(a, R.id.dislikeActionText)
        // Polls the server until both counts match exactly, so a stray extra vote also fails the
        // test.
        fun server(likes: Long, dislikes: Long) {
            assertTrue(Host.idleUntil { serverNews(9).let { it.ttlikes == likes && it.ttunlikes == dislikes } })
            Host.idleUntil(1) { false } // the app's own callback of that call lands before the next tap, as a user's would
        }

        a.findViewById<View>(R.id.likeAction_ll).performClick()
        assertEquals("${before.ttlikes + 1}" to "${before.ttunlikes}", counts())
        server(before.ttlikes + 1, before.ttunlikes)
        // a second tap, on either button, takes the like back for a dislike
        a.findViewById<View>(R.id.dislikeAction_ll).performClick()
        // The switch also takes the like back locally: the database holds only the dislike.
        assertEquals("${before.ttlikes}" to "${before.ttunlikes + 1}", counts())
        assertTrue(dao.isDisliked(before) && !dao.isLiked(before))
        server(before.ttlikes, before.ttunlikes + 1)
        // btn_like is a second like control; tapped from the disliked state, it must swap the
        // dislike back for a like.
        a.findViewById<View>(R.id.btn_like).performClick()
        assertEquals("${before.ttlikes + 1}" to "${before.ttunlikes}", counts())
        server(before.ttlikes + 1, before.ttunlikes)
    }

    @Test
    fun aDislikeOnAnItemNotVotedOnIsADislike() {
        // With no earlier vote, a dislike only adds one dislike. Likes stay as they were, both
        // locally and on the server.
        val before = serverNews(10)
        val a = open(feedRow(10))
        a.findViewById<View>(R.id.dislikeAction_ll).performClick()
        assertEquals("${before.ttlikes}" to "${before.ttunlikes + 1}", text(a, R.id.likeActionText) to text(a, R.id.dislikeActionText))
        assertTrue(dao.isDisliked(before) && !dao.isLiked(before))
        assertTrue(Host.idleUntil { serverNews(10).let { it.ttlikes == before.ttlikes && it.ttunlikes == before.ttunlikes + 1 } })
    }

    @Test
    fun savedAndReadItemsAreListedAndOpened() {
        // Item 3 is saved and item 4 only opened, so Saved must list 3 alone and History must list
        // 4 then 3, most recent first.
        val saved = open(feedRow(3))
        saved.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(R.drawable.ic_bookmarked, icon(saved, R.id.btn_save))
        open(feedRow(4))

        // Starts a list activity from the intent that its navigate starts from a plain caller,
        // then idles so the list can load.
        fun list(type: Class<out BaseSavedActivity>, open: (android.app.Activity) -> Unit): BaseSavedActivity =
            launch(type, started(open)).also { Host.idleUntil(1) { false } }
        // Ids in adapter order, read from suggestedListAdapter's values cast to News.
        fun ids(l: BaseSavedActivity) = l.lsv_reading_history.adapter!!.let { ad -> (0 until ad.itemCount).map { (l.suggestedListAdapter.values[it] as News).id } }
        val savedList = list(SavedActivity::class.java) { SavedActivity.navigate(it) }
        assertEquals(listOf(3L), ids(savedList))
        assertEquals(listOf(4L, 3L), ids(list(HistoryActivity::class.java) { HistoryActivity.navigate(it) }))
        // Tapping the saved row must start NewsActivity with the item in EXTRA_OBJECT.
        row(savedList.lsv_reading_history, 0).performClick()
        val opened = shadowOf(savedList).nextStartedActivity
        assertEquals(3L, (opened.getSerializableExtra(NewsActivity.EXTRA_OBJECT) as News).id)

        // saving again takes the item off the list
        launch(NewsActivity::class.java, opened).findViewById<View>(R.id.btn_save).performClick()
        // After the second save tap the Saved list is empty, which shows as its visible empty
        // view.
        assertEquals(View.VISIBLE, list(SavedActivity::class.java) { SavedActivity.navigate(it) }.empty_view.visibility)
    }
}
