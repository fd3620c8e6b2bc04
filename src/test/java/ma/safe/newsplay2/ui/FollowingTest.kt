/*
 * Tests the Following tab of MainActivity for the country MA, which setUp saves before the
 * activity exists. The tab lists that country's open sources, each marked as followed. Tapping a
 * toggle flips its label, shows a toast and writes the choice to the local DAO.
 */
package ma.safe.newsplay2.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.SharedPref
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.AppDatabase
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
import org.robolectric.shadows.ShadowToast

/** The Following tab: the chosen country's sources, follow toggles kept locally. */
@RunWith(RobolectricTestRunner::class)
class FollowingTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        Host.start()
        // Saved before the activity is built, so the tab loads Morocco's sources from the start.
        SharedPref(app).countries = "MA"
    }

    @After
    fun closeDb() = Host.closeDb()

    @Test
    fun tabListsTheCountrysSourcesAndKeepsTheirFollowTogglesLocally() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = open(activity, R.id.navigation_following).findViewById<RecyclerView>(R.id.sourcesListRecyclerView)
        // Morocco's open sources; the closed one and Egypt's are not served
        assertEquals(listOf("Atlas Daily", "Casa Post"), rows(list).map { it.text(R.id.source_name) })
        assertEquals(listOf("Following", "Following"), rows(list).map { it.text(R.id.source_follow) })

        // The second row is Casa Post, whose id is 2; the DAO check below reads it by that id.
        rows(list)[1].findViewById<View>(R.id.source_follow).performClick()
        assertEquals("Follow", rows(list)[1].text(R.id.source_follow))
        assertEquals("Casa Post no longer followed", (ShadowToast.getLatestToast().view as TextView).text)
        assertFalse(AppDatabase.getDb(app).dao.isSourceEnabled(Source().apply { idnsrc = 2L }))
    }

    /**
     * Waits until the adapter has at least one item, forces a layout pass so rows exist as
     * children, and returns them in display order.
     */
    private fun rows(list: RecyclerView): List<View> {
        assertTrue(Host.idleUntil { (list.adapter?.itemCount ?: 0) > 0 })
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Reads a TextView's text in a row as a String.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
