/*
 * Robolectric test of SourcesActivity. It waits until the first source row is bound, then toggles
 * that row's follow button twice and checks each state against the Room DAO. It then narrows and
 * restores the list through the adapter's Filter. Host.start runs inside the test, and
 * Host.closeDb runs after it.
 */
package ma.safe.newsplay2.ui

import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.R
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.adapter.SourceRecyclerViewAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourcesActivityTest {
    @After
    fun closeDb() = Host.closeDb()

    @Test
    fun followToggleIsKeptLocallyAndSearchNarrowsTheList() {
        Host.start()
        val activity = Robolectric.buildActivity(SourcesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.sourcesListRecyclerView)
        // Waits until position 0 has a bound view holder, meaning the sources have loaded.
        assertTrue(Host.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        val adapter = list.adapter as SourceRecyclerViewAdapter
        val source = adapter.values[0]
        val dao = AppDatabase.getDb(activity).dao
        val row = list.findViewHolderForAdapterPosition(0) as SourceRecyclerViewAdapter.ViewHolder

        assertTrue(dao.isSourceEnabled(source))
        // The first tap unfollows: the source is disabled locally and the button shows the follow
        // string. The second tap follows again.
        row.follow.performClick()
        assertFalse(dao.isSourceEnabled(source))
        assertEquals(activity.getString(R.string.follow), row.follow.text.toString())
        row.follow.performClick()
        assertTrue(dao.isSourceEnabled(source))

        val total = adapter.itemCount
        // Filtering runs asynchronously, so the count is polled. Filtering by a source's own name
        // must keep at least one row and fewer than all; with 12 sources, 1 to 11 rows pass. The
        // empty string must restore all 12.
        adapter.filter.filter(source.sourcename)
        assertTrue(Host.idleUntil { adapter.itemCount in 1 until total })
        adapter.filter.filter("")
        assertTrue(Host.idleUntil { adapter.itemCount == total })
    }
}
