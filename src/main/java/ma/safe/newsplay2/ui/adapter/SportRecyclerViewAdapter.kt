/*
 * Shows today's matches with loader and ad rows in one list. values is a single ArrayList<Any>,
 * and getItemViewType maps Competition to VIEWTYPE_COMPETITION and AdView or NativeAd to
 * VIEWTYPE_ADS. Any other item is treated as a News, and its ViewType is used. onCreateViewHolder
 * gives every type except these two the loading layout. setData appends without notifying, while
 * addItem, removeItem and addBanner redraw the whole list.
 */
package ma.safe.newsplay2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.Competition
import ma.safe.newsplay2.model.News

/**
 * Today's matches: one row per competition with its matches, the loader row (a News of view type
 * 333) while a page loads, and ad rows (AdView or NativeAd) placed among them.
 */
class SportRecyclerViewAdapter(val serviceManager: ServiceManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val values: ArrayList<Any> = arrayListOf()
    private var onItemClickListener: OnItemClickListener? = null

    companion object {
        const val VIEWTYPE_COMPETITION = 1
        /**
         * Must differ from the loader News's ViewType and from VIEWTYPE_COMPETITION, because the
         * type alone picks the layout.
         */
        const val VIEWTYPE_ADS = 314
    }

    interface OnItemClickListener {
        fun onItemNewsClick(view: View, obj: Competition)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the adapter without a
     * notify.
     */
    fun getValues(): ArrayList<Any> = values

    /** Appends without notifying, as the other adapters do. */
    fun setData(data: ArrayList<Any>) {
        values.addAll(data)
    }

    fun addItem(item: News) {
        values.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(item: News) {
        // Removes the first element equal to item, if there is one.
        values.remove(item)
        notifyDataSetChanged()
    }

    /** Puts an ad at pos; a position at or past the end is ignored, as in the news feed. */
    fun addBanner(ad: Any, pos: Int) {
        // With ten items, a pos of 10 or more is dropped. A pos of 3 puts the ad at index 3 and
        // moves the old item 3 to index 4.
        if (pos >= values.size) return
        values.add(pos, ad)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = values.size

    override fun getItemViewType(position: Int): Int = when (val o = values[position]) {
        is Competition -> VIEWTYPE_COMPETITION
        is AdView, is NativeAd -> VIEWTYPE_ADS
        else -> (o as News).ViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEWTYPE_COMPETITION -> CompetitionViewHolder(inflater.inflate(R.layout.item_competition, parent, false))
            VIEWTYPE_ADS -> AdsViewHolder(inflater.inflate(R.layout.ad_container, parent, false))
            else -> object : RecyclerView.ViewHolder(inflater.inflate(R.layout.loading_item, parent, false)) {}
        }
    }

    /**
     * News rows are not bound, because the loading layout shows no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val o = values[position]) {
            is Competition -> displayCompetition(o, holder as CompetitionViewHolder)
            is AdView -> displayAd(o, holder as AdsViewHolder)
            is NativeAd -> {
                // A fresh NativeAdView is inflated on each bind. Its asset views are assigned and
                // filled before setNativeAd registers the ad with the view that holds them.
                val adView = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.admob_ad_item_news, null) as NativeAdView
                adView.headlineView = adView.findViewById(R.id.ad_title)
                adView.bodyView = adView.findViewById(R.id.ad_text)
                adView.callToActionView = adView.findViewById(R.id.ad_button)
                (adView.headlineView as TextView).text = o.headline
                (adView.bodyView as TextView).text = o.body
                (adView.callToActionView as TextView).text = o.callToAction
                adView.setNativeAd(o)
                displayAd(adView, holder as AdsViewHolder)
            }
        }
    }

    private fun displayAd(adView: View, holder: AdsViewHolder) {
        // A recycled holder may still hold an older ad, and an AdView may still sit in another
        // holder's placeholder. A view can have only one parent, so it is detached before addView.
        holder.fl_adplaceholder.removeAllViews()
        (adView.parent as ViewGroup?)?.removeView(adView)
        holder.fl_adplaceholder.addView(adView)
    }

    private fun displayCompetition(competition: Competition, holder: CompetitionViewHolder) {
        holder.name.text = competition.name
        // Clears the match rows left over from the competition this recycled holder showed before.
        holder.matches.removeAllViews()
        val inflater = LayoutInflater.from(holder.itemView.context)
        for (match in competition.matches) {
            // Inflated against holder.matches for its layout params, but attached only by addView.
            val row = inflater.inflate(R.layout.item_match, holder.matches, false)
            row.findViewById<TextView>(R.id.match_home).text = match.home
            row.findViewById<TextView>(R.id.match_away).text = match.away
            // the score once the match has one, else its kick-off time
            row.findViewById<TextView>(R.id.match_score).text = if (match.score.isNullOrEmpty()) match.time else match.score
            holder.matches.addView(row)
        }
        // The click passes the whole competition, not a single match.
        holder.itemView.setOnClickListener { onItemClickListener?.onItemNewsClick(it, competition) }
    }

    class AdsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fl_adplaceholder: LinearLayout = itemView.findViewById(R.id.fl_adplaceholder)
    }

    class CompetitionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.competition_name)
        val matches: LinearLayout = itemView.findViewById(R.id.competition_matches)
    }
}
