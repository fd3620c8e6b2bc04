/*
 * Tests CommentActivity against the server that Reader's api reaches, always opening it the way a
 * user does, from the comment button on the first feed row's item screen. serverComments reads the
 * same comment page straight from the server, and the tests compare it with what the list shows.
 * send types text, taps send, then waits until the request's overlay is hidden. logIn must run
 * before a send that should reach the server. Otherwise the activity starts LoginActivity instead
 * of posting. Votes, reports and rotation are driven by clicking inside the first row, with
 * Host.idleUntil used so that server round trips finish.
 */
package ma.safe.newsplay2.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.ui.adapter.CommentRecyclerViewAdapter
import ma.safe.newsplay2.ui.Reader.api
import ma.safe.newsplay2.ui.Reader.feedRow
import ma.safe.newsplay2.ui.Reader.launch
import ma.safe.newsplay2.ui.Reader.open
import ma.safe.newsplay2.ui.Reader.row
import ma.safe.newsplay2.ui.Reader.serverNews
import ma.safe.newsplay2.ui.Reader.started
import ma.safe.newsplay2.ui.menuSheet.MoreOptionsCommentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The comments of an item, opened from its screen: list, add, reply, votes, report. */
@RunWith(RobolectricTestRunner::class)
class CommentActivityTest {
    @Before
    fun start() { Host.start() }

    @After
    fun closeDb() = Host.closeDb()

    /** Logged in as LoginActivity leaves it: the flag set, then the user the server answered saved. */
    private fun logIn() = SharedPref(RuntimeEnvironment.getApplication()).run {
        setLogged(true)
        // The server records this user as the comment's author; the first test expects the name
        // Karim on the new comment.
        saveUser(User().apply { iduser = "2"; name = "Karim" })
    }

    private fun comments(): CommentActivity = commentsScreen().get()

    /**
     * The activity is built from the intent that the tap really started, so it receives the same
     * extras the item screen passes.
     */
    private fun commentsScreen() = open(feedRow(1)).let { news ->
        news.findViewById<View>(R.id.btn_comment).performClick()
        // Returns the controller rather than the activity, so the rotation test can call recreate
        // on it.
        Robolectric.buildActivity(CommentActivity::class.java, shadowOf(news).nextStartedActivity).setup().also { Host.idleUntil(1) { false } }
    }

    private fun list(c: CommentActivity) = c.findViewById<RecyclerView>(R.id.recycler)

    /**
     * A synchronous call with the same arguments each time; it is the server-side reference that
     * the list is compared against.
     */
    private fun serverComments() = api.loadComments(1, 0, 0).execute().body()!!.comments

    private fun send(c: CommentActivity, text: String) {
        // the user taps the field and types; Robolectric's activity is told where the focus went
        c.findViewById<EditText>(R.id.edtComment).apply { requestFocus(); shadowOf(c).setCurrentFocus(this); setText(text) }
        c.findViewById<View>(R.id.btnSend).performClick()
        // The send counts as done once the view with id shadow is GONE again; the extra idle lets
        // the list refresh after it.
        Host.idleUntil { c.findViewById<View>(R.id.shadow).visibility == View.GONE }
        Host.idleUntil(1) { false }
    }

    /**
     * Reads toasts that use a custom TextView view rather than plain toast text.
     */
    private fun toast() = (ShadowToast.getLatestToast().view as TextView).text.toString()

    @Test
    @Config(qualifiers = "h1200dp") // both threads on screen
    fun aLoggedInUserCommentsAndRepliesUnderThatComment() {
        logIn()
        val c = comments()
        val before = serverComments()
        assertEquals(before.size, list(c).adapter!!.itemCount)

        send(c, "Good news for the schools")
        // A new comment is put first, both on the server and at position 0 in the list.
        assertEquals(before.size + 1, list(c).adapter!!.itemCount)
        val mine = serverComments()[0]
        assertEquals("Good news for the schools" to "Karim", mine.comment to mine.name)
        assertEquals("Good news for the schools", row(list(c), 0).findViewById<TextView>(R.id.content).text)

        // Tapping reply on row 0 makes the next send a reply to that comment, so the server nests
        // it under comment 0 instead of adding a top-level one.
        row(list(c), 0).findViewById<View>(R.id.reply_area).performClick()
        send(c, "Agreed")
        assertEquals(listOf("Agreed"), serverComments()[0].replies.map { it.comment })
        // Reads the nested replies list of a row; row 1 now holds the comment that was first
        // before, so its replies must equal before[0]'s.
        fun replies(position: Int) = (row(list(c), position).findViewById<RecyclerView>(R.id.recycler).adapter as CommentRecyclerViewAdapter).values.map { it.comment }
        assertEquals(listOf("Agreed"), replies(0))
        assertEquals(before[0].replies.map { it.comment }, replies(1))
    }

    @Test
    fun aTooShortCommentIsRefusedAndALoggedOutUserSentToLogin() {
        val c = comments()
        send(c, "Good news")
        // Logged out, a send opens LoginActivity instead of posting.
        assertEquals(LoginActivity::class.java.name, shadowOf(c).nextStartedActivity.component!!.className)
        logIn()
        val count = serverComments().size
        // Two characters are refused before any request, so the server's count stays the same; the
        // toast may carry a prefix, hence endsWith.
        send(c, "ok")
        assertTrue(toast().endsWith(c.getString(R.string.your_comment_is_very_shot)))
        assertEquals(count, serverComments().size)
    }

    @Test
    fun votesToggleTheCountsHereAndOnTheServer() {
        val c = comments()
        val first = serverComments()[0]
        // Waits until the server's first comment holds exactly these up and down counts.
        fun server(up: Long, down: Long) = assertTrue(Host.idleUntil { serverComments()[0].let { it.ttclikes == up && it.ttcunlikes == down } })
        fun shown() = row(list(c), 0).let { it.findViewById<TextView>(R.id.cnt_like).text.toString() to it.findViewById<TextView>(R.id.cnt_dislike).text.toString() }
        // A zero count is shown as the string resource, not as 0; with ttcunlikes 0 the dislike
        // label reads comment_downvote_text.
        fun label(n: Long, id: Int) = if (n > 0) "$n" else c.getString(id)

        row(list(c), 0).findViewById<View>(R.id.btn_like).performClick()
        Host.idleUntil(1) { false }
        assertEquals("${first.ttclikes + 1}" to label(first.ttcunlikes, R.string.comment_downvote_text), shown())
        server(first.ttclikes + 1, first.ttcunlikes)
        row(list(c), 0).findViewById<View>(R.id.btn_dislike).performClick()
        Host.idleUntil(1) { false }
        // Disliking after a like moves the vote: likes fall back to the original count while
        // dislikes rise by one, and the pressed icon is shown.
        assertEquals(label(first.ttclikes, R.string.comment_upvote_text) to "${first.ttcunlikes + 1}", shown())
        assertEquals(R.drawable.ic_comment_downvote_pressed, shadowOf(row(list(c), 0).findViewById<android.widget.ImageView>(R.id.img_dislike).drawable).createdFromResId)
        server(first.ttclikes, first.ttcunlikes + 1)
    }

    @Test
    fun aDislikeOnACommentNotYetVotedOnSetsADislike() {
        val c = comments()
        val first = serverComments()[0]
        row(list(c), 0).findViewById<View>(R.id.btn_dislike).performClick()
        Host.idleUntil(1) { false }
        // Same zero rule as label: the likes column shows the upvote text when the count is 0.
        val likes = if (first.ttclikes > 0) "${first.ttclikes}" else c.getString(R.string.comment_upvote_text)
        assertEquals(likes to "${first.ttcunlikes + 1}", row(list(c), 0).let { it.findViewById<TextView>(R.id.cnt_like).text.toString() to it.findViewById<TextView>(R.id.cnt_dislike).text.toString() })
        assertTrue(Host.idleUntil { serverComments()[0].let { it.ttclikes == first.ttclikes && it.ttcunlikes == first.ttcunlikes + 1 } })
    }

    @Test
    fun theOptionsDialogReportsTheComment() {
        val c = comments()
        row(list(c), 0).findViewById<View>(R.id.btn_report).performClick()
        Host.idleUntil(1) { false }
        // The options sheet is found by its fragment tag, report.
        val dialog = c.supportFragmentManager.findFragmentByTag("report") as MoreOptionsCommentDialog
        dialog.dialog!!.findViewById<View>(R.id.action_report_comment).performClick()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == c.getString(R.string.we_received_your_report) })
    }

    @Test
    fun theOptionsDialogOutlivesARotation() {
        val c = commentsScreen()
        row(list(c.get()), 0).findViewById<View>(R.id.btn_report).performClick()
        Host.idleUntil(1) { false }
        // recreate replaces the activity instance; c.get() afterwards returns the new one, whose
        // fragment manager has restored the report sheet.
        c.recreate()
        Host.idleUntil(1) { false }
        val dialog = c.get().supportFragmentManager.findFragmentByTag("report") as MoreOptionsCommentDialog
        dialog.dialog!!.findViewById<View>(R.id.action_report_comment).performClick()
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == c.get().getString(R.string.we_received_your_report) })
    }

    @Test
    fun aCommentNotificationWhoseItemHasNoCommentsShowsTheEmptyView() {
        // as opened from a comment's notification: no list given, the comments loaded from the notified one on
        val c = launch(CommentActivity::class.java, started { CommentActivity.navigate(it, serverNews(3), false, ArrayList(), true, 7, -1) })
        Host.idleUntil(1) { false }
        assertEquals(View.VISIBLE, c.findViewById<View>(R.id.empty_view).visibility)
    }
}
