package ma.safe.newsplay2.Shared

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager for lists whose data changes while a layout is under way (paging, ads
 * inserted): RecyclerView's "Inconsistency detected" IndexOutOfBoundsException is logged instead
 * of crashing, and the next layout draws the list again.
 */
class RecyclerViewNoBugLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Log.e("RecyclerViewNoBug", "layout skipped", e)
        }
    }
}
