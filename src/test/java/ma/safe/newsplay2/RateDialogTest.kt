/*
 * Drives the rating dialog that MainActivity shows, under Robolectric. launchAtRateTurn primes the
 * saved launch count, builds the activity and returns the newest dialog. rate and click then tap a
 * star or press a button on it as a user would. Each test reads the result from started
 * activities, toasts, the server or the saved flags.
 */
package ma.safe.newsplay2

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** BaseActivity.rateDialog as MainActivity shows it once Constant.rateNumber launches are counted. */
@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val prf get() = SharedPref(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        Host.start()
    }

    @After
    fun dropDb() = Host.closeDb()

    private fun launchAtRateTurn(): Pair<MainActivity, Dialog> {
        // Matching Constant.rateNumber is what makes this launch show the dialog; the !! fails at
        // once if the constant is null.
        prf.rateNumber = Constant.rateNumber!!
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // getLatestDialog is the newest dialog shown, which must be the rating dialog.
        return a to ShadowDialog.getLatestDialog()
    }

    /** A tap on the given star, as the user gives the rating. */
    private fun Dialog.rate(stars: Int) {
        val bar = findViewById<RatingBar>(R.id.AppCompatRatingBar_dialog_rating_app)
        // Aims just inside the wanted star: on a 500 px bar of 5 stars, 4 gives x = 500 × 3.8 / 5
        // = 380, within the fourth star's span of 300 to 400.
        val x = bar.width * (stars - 0.2f) / bar.numStars
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.height / 2f, 0))
        assertEquals(stars.toFloat(), bar.rating)
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun ratingAboveThreeGoesToTheStore() {
        val (a, d) = launchAtRateTurn()
        assertTrue(d.isShowing)
        d.rate(4)
        // the store's review service is not on this machine: the review flow falls back to the store link
        assertTrue(Host.idleUntil { shadowOf(a).peekNextStartedActivity() != null })
        assertEquals("market://details?id=${a.packageName}", shadowOf(a).nextStartedActivity.dataString)
        assertFalse(d.isShowing)
    }

    @Test
    fun ratingOfThreeOrLessSendsTheFeedbackToTheServer() {
        val (a, d) = launchAtRateTurn()
        d.rate(3)
        // A rating of 3 swaps the rating panel for the feedback panel and keeps the dialog open.
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.linear_layout_feedback).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.linear_layout_rate).visibility)
        d.findViewById<EditText>(R.id.edit_text_feed_back).setText("More local sport, please")
        d.click(R.id.buttun_send_feedback)
        assertFalse(d.isShowing)
        assertEquals(a.getString(R.string.thanks_for_sharing_your_feedback_with_us), ShadowToast.getTextOfLatestToast())
        // Sending happens in the background, so this waits until the server holds a suggestion
        // with exactly this text.
        assertTrue(Host.idleUntil {
            Host.server!!.suggestions().any { it.asJsonObject["text"].asString == "More local sport, please" }
        })
    }

    @Test
    fun laterAsksAgainNeverDoesNot() {
        val (_, first) = launchAtRateTurn()
        first.click(R.id.button_later)
        assertFalse(first.isShowing)
        assertFalse(prf.neverAskAgainForRate)

        // Later must leave the prompt on: the next launch at the rate turn shows a new dialog.
        val (_, second) = launchAtRateTurn()
        assertNotSame(first, second)
        second.click(R.id.button_never)
        assertFalse(second.isShowing)
        assertTrue(prf.neverAskAgainForRate)
    }
}
