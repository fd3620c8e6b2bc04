/*
 * Lists sources with a follow toggle and a text filter. values holds every source loaded, and
 * shown is what the rows display; setData and the filter's publishResults both rebuild shown from
 * values and the last query. Each bind reads the follow state from ServiceManager. A tap flips the
 * state, stores it through the DAO, redraws the button and then tells the listener.
 */
package ma.safe.newsplay2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import java.util.Locale
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.Source

/**
 * The sources of the chosen countries, each with its follow toggle. The follow state is kept in
 * the local database; the search filter matches a source's name or domain.
 */
class SourceRecyclerViewAdapter(val serviceManager: ServiceManager) :
    RecyclerView.Adapter<SourceRecyclerViewAdapter.ViewHolder>(), Filterable {
    /** Every source loaded; the rows show those that match the current query. */
    var values: ArrayList<Source> = arrayListOf()
        private set
    /**
     * Starts as values itself, and matching returns values itself for a blank query, so with no
     * query appended sources show at once. With a query, shown is a separate filtered copy.
     */
    private var shown: List<Source> = values
    private var query = ""
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onToggleFollow(obj: Source)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /** Appends without notifying, as the other adapters do. */
    fun setData(data: ArrayList<Source>) {
        values.addAll(data)
        // Recomputed so that new sources are filtered by the query already set.
        shown = matching(query)
    }

    private fun matching(q: String): List<Source> {
        // A blank or whitespace-only query shows every source.
        if (q.isBlank()) return values
        // The query and both fields are lowercased in the same locale. So " NEWS " matches a
        // source named "Daily News", and a null name or domain never matches.
        val needle = q.trim().lowercase(Locale.getDefault())
        return values.filter {
            (it.sourcename ?: "").lowercase(Locale.getDefault()).contains(needle)
                    || (it.nomnsrc ?: "").lowercase(Locale.getDefault()).contains(needle)
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // performFiltering only passes the text on, with null turned into an empty query. The
            // matching runs in publishResults, on the UI thread, not on the filter's worker
            // thread.
            results.values = constraint?.toString() ?: ""
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always stores a String. The query is kept so
            // that later setData calls still filter.
            query = results.values as String
            shown = matching(query)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_source, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val source = shown[position]
        val ctx = serviceManager.context
        // A null or empty logo URL sets the placeholder directly, without a Picasso load.
        if (!source.logonsrc.isNullOrEmpty())
            Picasso.with(ctx).load(source.logonsrc).placeholder(R.drawable.bg_image_placeholder).into(holder.logo)
        else
            holder.logo.setImageResource(R.drawable.bg_image_placeholder)
        holder.name.text = source.sourcename
        holder.domain.text = source.nomnsrc
        // A null follower count shows as 0.
        holder.followers.text = Constant.format(source.followers ?: 0L) + " " + ctx.getString(R.string.followers)
        // The stored state replaces whatever enabled value the Source arrived with.
        source.enabled = serviceManager.isSourceEnabled(source)
        showFollow(holder.follow, source.enabled)
        // Only this row is redrawn, and the listener is told after the DAO write.
        holder.follow.setOnClickListener {
            source.enabled = !source.enabled
            serviceManager.dao.enableSource(source, source.enabled)
            showFollow(holder.follow, source.enabled)
            onItemClickListener?.onToggleFollow(source)
        }
    }

    private fun showFollow(view: TextView, followed: Boolean) {
        view.setText(if (followed) R.string.title_following else R.string.follow)
        view.setCompoundDrawablesWithIntrinsicBounds(
            if (followed) R.drawable.ic_mp_following_24_red else R.drawable.ic_mp_following_24_line, 0, 0, 0)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: ImageView = itemView.findViewById(R.id.source_logo)
        val name: TextView = itemView.findViewById(R.id.source_name)
        val domain: TextView = itemView.findViewById(R.id.source_domain)
        val followers: TextView = itemView.findViewById(R.id.source_followers)
        val follow: TextView = itemView.findViewById(R.id.source_follow)
    }
}
