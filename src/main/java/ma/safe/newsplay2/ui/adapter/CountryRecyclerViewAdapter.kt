/*
 * Shows the countries to choose from and marks the one whose iso equals the country saved in the
 * shared preferences. A row click passes its view and Country to the listener. Rows arrive only
 * through setData, which appends to values, so the caller must call a notify method itself.
 */
package ma.safe.newsplay2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.model.Country

/** The countries to choose from; the saved one is marked. */
class CountryRecyclerViewAdapter(val serviceManager: ServiceManager) :
    RecyclerView.Adapter<CountryRecyclerViewAdapter.ViewHolder>() {
    /**
     * Read-only from outside; setData is the only way rows are added.
     */
    var values: ArrayList<Country> = arrayListOf()
        private set
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemNewsClick(view: View, obj: Country)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /** Appends without notifying, as the other adapters do. */
    fun setData(data: ArrayList<Country>) {
        values.addAll(data)
    }

    override fun getItemCount(): Int = values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = values[position]
        holder.name.text = country.name
        holder.iso.text = country.iso
        // INVISIBLE keeps the mark's space, so the rows line up. If the saved country is "MA",
        // only a row with iso "MA" shows the mark, and a country with a null iso is never marked.
        holder.selected.visibility =
            if (country.iso != null && country.iso == serviceManager.sharedPref.getCountries()) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener { onItemClickListener?.onItemNewsClick(it, country) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.country_name)
        val iso: TextView = itemView.findViewById(R.id.country_iso)
        val selected: TextView = itemView.findViewById(R.id.country_selected)
    }
}
