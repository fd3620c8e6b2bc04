/*
 * Feeds a RecyclerView from one mixed list that holds News items, AdMob banner AdViews and
 * NativeAds, plus one weather card. getItemViewType picks a row type from the element's class or
 * from News.ViewType, onCreateViewHolder inflates the matching holder, and onBindViewHolder casts
 * the element and hands it to one display method per type. Binding the weather row calls
 * findLocation, which may start getCurrentWeather; that response can chain getWeatherFiveDay, and
 * each success stores its result and calls notifyItemChanged(0), so the weather row must sit at
 * position 0. setOnItemClickListener must run before any news row is clicked.
 */
package ma.safe.newsplay2.ui.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.location.LocationServices
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.Calendar

import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.Shared.GPSTracker
import ma.safe.newsplay2.Shared.ServiceManager
import ma.safe.newsplay2.Shared.TimeUtils
import ma.safe.newsplay2.connection.weather.apiWeather
import ma.safe.newsplay2.connection.weather.weatherClient
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.weatherResponse
import ma.safe.newsplay2.model.weatherResponseCurrent

import retrofit2.Call
import retrofit2.Response

/**
 * serviceManager supplies the context, the shared preferences and the dao used by every display
 * method and by the weather requests.
 */
class NewsRecyclerViewAdapter(val serviceManager: ServiceManager) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds News objects and ad objects side by side. Callers can read it, but only this class
     * replaces it. getItemViewType casts every element that is not an AdView or NativeAd to News,
     * so any other type fails there.
     */
    var values: ArrayList<Any> = arrayListOf()
        private set
    /**
     * Read only inside the click lambdas, so a click on a news row throws
     * UninitializedPropertyAccessException if setOnItemClickListener was never called.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * Body of the last successful current-weather response. It stays null until one arrives, and a
     * successful response with an empty body also leaves it null.
     */
    private var weather: weatherResponseCurrent? = null
    /**
     * Set true only when a request succeeds. findLocation asks for current weather only while
     * loadedWeather is false, and getCurrentWeather chains the five-day request only while
     * loadedWeatherFiveDay is false.
     */
    private var loadedWeather = false
    private var loadedWeatherFiveDay = false
    private var _weatherResponse: weatherResponse? = null
    /**
     * Coordinates and unit of the last request. They start as the text "null", which differs from
     * both a GPS reading and an empty string, so the first findLocation always counts as a change.
     */
    private var oldlatitude = "null"
    private var oldlongitude = "null"
    private var oldunit = "null"

    companion object {
        const val GOLD_ADS = 1
        const val ITEMS_PER_AD = 8
        /**
         * Row type codes, compared against News.ViewType. VIEWTYPE_ADS is never read from a News;
         * getItemViewType picks it from the element's class.
         */
        const val VIEWTYPE_ADS = 314
        const val VIEWTYPE_LOADER = 333
        const val VIEWTYPE_NEWS = 1
        const val VIEWTYPE_SUGGESTION = 3
        const val VIEWTYPE_NOTIFICATAION = 4

        const val VIEWTYPE_WEATHER = 400
    }

    // drawing the view holder
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?
        Log.d("##viewType##", "" + viewType)
        // Any unknown type code falls back to the loading layout, so a holder is always returned.
        holder = when (viewType) {
            VIEWTYPE_ADS -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.ad_container,
                        parent,
                        false)

                AdsViewHolder(view)
            }
            VIEWTYPE_LOADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_item, parent, false)
                LoadingBarViewHolder(view)
            }
            VIEWTYPE_NEWS -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_home_local_updates_item, parent, false)
                ViewHolder(view)
            }
            VIEWTYPE_SUGGESTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.local_top_stories_item, parent, false)
                SuggestedViewHolder(view)
            }
            // Notification rows share the layout and holder of suggestion rows.
            // displaySuggestionNews tells them apart only by the background it sets.
            VIEWTYPE_NOTIFICATAION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.local_top_stories_item, parent, false)
                SuggestedViewHolder(view)
            }

            VIEWTYPE_WEATHER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_weather, parent, false)
                WeatherHolder(view)
            }



            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_item, parent, false)
                LoadingBarViewHolder(view)
            }

        }
        return holder
    }

    /**
     * Rebinds every visible row. The mutators here all use this full notify rather than ranged
     * notifications.
     */
    fun refresh() {
        notifyDataSetChanged()
    }


    /**
     * Swaps in a fresh list rather than clearing the old one, so a reference a caller took from
     * values earlier keeps the old items.
     */
    fun removeAll() {
        values = arrayListOf()
        refresh()
    }


    fun addItem(news: News) {

        values.add(news)
        notifyDataSetChanged()
    }

    /**
     * pos must be below the current size. pos equal to size, an append, is ignored, so a banner
     * can never become the last row. Items from pos onward shift down by one.
     */
    fun addBanner(ad: Any, pos: Int) {
        if (pos >= values.size) return
        values.add(pos, ad)
        notifyDataSetChanged()
    }

    /**
     * ArrayList.remove drops the first element equal to news and does nothing if it is absent, yet
     * the list is still fully refreshed.
     */
    fun removeItem(news: News) {
        values.remove(news)

        notifyDataSetChanged()

    }

    /**
     * Appends without notifying, so the caller has to call refresh afterwards for the rows to
     * appear.
     */
    fun setData(data: ArrayList<News>) {
        values.addAll(data)

        Log.d("##DATA##", "" + values.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            val size = values.size
            // -1 is RecyclerView.NO_POSITION. A position equal to size passes this check, and
            // values[position] then throws IndexOutOfBoundsException, which the catch below
            // absorbs.
            if (position == -1 || size < position) {
                return
            }
            Log.d("##DATA##", "" + position)
            val o = values[position]
            // The type is recomputed from the same element that created the holder, so each cast
            // below matches the holder class made in onCreateViewHolder.
            val viewType = getItemViewType(position)
            Log.d("##DATA##", "" + viewType)
            when (viewType) {
                VIEWTYPE_WEATHER -> {
                    displayWeather(holder as WeatherHolder)
                }
                VIEWTYPE_NEWS -> {
                    displayNews(o as News, holder as ViewHolder)
                }
                VIEWTYPE_SUGGESTION -> {
                    displaySuggestionNews(o as News, holder as SuggestedViewHolder)
                }
                VIEWTYPE_NOTIFICATAION -> {
                    displaySuggestionNews(o as News, holder as SuggestedViewHolder)
                }
                VIEWTYPE_LOADER -> {
                    displayLoader(o as News, holder as LoadingBarViewHolder)
                }
                // Both ad kinds share VIEWTYPE_ADS and AdsViewHolder. The element's class decides
                // whether it is attached as a banner or rendered as a native ad.
                VIEWTYPE_ADS -> {


                    if (o is AdView) {
                        displayAds(o, holder as AdsViewHolder?)
                    } else if (o is NativeAd) {
                        putUnifiedNativeAd(o, holder as AdsViewHolder?, position)
                    }

                }
                else -> {
                    displayEmptyItem()
                }
            }
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayEmptyItem() {}

    /**
     * Loader rows need no binding. onBindViewHolder's cast of the element to News still runs
     * before this call.
     */
    private fun displayLoader(news: News, viewHolder: LoadingBarViewHolder) {}

    private fun displayAds(adView: AdView, adsViewHolder: AdsViewHolder?) {
        val adplaceholder = adsViewHolder!!.fl_adplaceholder
        // The placeholder holds a single ad. An AdView still attached to another holder's
        // placeholder is taken out of it first, as addView would throw otherwise.
        if (adplaceholder.childCount > 0) adplaceholder.removeAllViews()
        (adView.parent as? ViewGroup)?.removeView(adView)

        adplaceholder.addView(adView)
    }


    /**
     * A new NativeAdView is inflated on every bind. It is filled first and only then swapped in,
     * replacing whatever the placeholder held, so a recycled ad row never shows two ads.
     */
    private fun putUnifiedNativeAd(
        ad: NativeAd,
        viewHolder: AdsViewHolder?,
        pos: Int
    ) {
        val inflater = serviceManager.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val adView =
            inflater.inflate(R.layout.admob_ad_item_news, null) as NativeAdView
        try {
            Log.i("##Native", "OK")
            populateUnifiedNativeAdView(ad, adView)

            viewHolder!!.fl_adplaceholder.removeAllViews()
            viewHolder.fl_adplaceholder.addView(adView)
        } catch (e: Exception) {
            // Rethrown so the failure reaches onBindViewHolder's catch.
            throw e
        }
    }


    /**
     * One placeholder layout serves both banner and native ads. Each bind empties it before adding
     * the new ad view.
     */
    class AdsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fl_adplaceholder: LinearLayout = itemView.findViewById(R.id.fl_adplaceholder)

        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * Registers each asset view on the NativeAdView before filling it. setNativeAd is called last,
     * after every asset view, the media view and the icon are assigned.
     */
    private fun populateUnifiedNativeAdView(
        ad: NativeAd,
        adView: NativeAdView
    ) {

        adView.headlineView = adView.findViewById(R.id.ad_title)
        adView.bodyView = adView.findViewById(R.id.ad_text)
        adView.callToActionView = adView.findViewById(R.id.ad_button)

        (adView.headlineView as TextView).text = ad.headline
        (adView.bodyView as TextView).text = ad.body
        (adView.callToActionView as TextView).text = ad.callToAction


        (adView.findViewById(R.id.ad_social_context) as TextView).text = ad.advertiser

        // The SDK fills this view from the ad's media content once setNativeAd runs.
        val mediaView: MediaView = adView.findViewById(R.id.ad_media)
        adView.mediaView = mediaView

        // When the ad has no icon the placeholder drawable is shown instead. Any error here is
        // swallowed so that a layout without publish_icon still reaches setNativeAd.
        try {
            adView.iconView = adView.findViewById(R.id.publish_icon)
            val icon = ad.icon
            if (icon == null) {
                if (adView.iconView != null) {
                    (adView.iconView as ImageView).setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))
                    adView.iconView!!.visibility = View.VISIBLE
                }
            } else if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
                adView.iconView!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }

        // let images placed into the media view keep their aspect ratio
        mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (child is ImageView) {
                    child.adjustViewBounds = true
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        adView.setNativeAd(ad)
    }


    /**
     * Fills a full news row and wires its actions. Every optional view is reached through ?.
     * because ViewHolder looks each one up as nullable.
     */
    private fun displayNews(
        news: News,
        viewHolder: ViewHolder
    ) {
        Log.d("##DATA##", news.title)
        Log.d("##LOGONSRC##", "" + news.logonsrc)
        // A non-empty logo URL is loaded by Picasso with the placeholder shown meanwhile.
        // Otherwise the placeholder drawable is set directly, so a recycled row never keeps
        // another source's logo.
        if (news.logonsrc != null && news.logonsrc !== "" && !news.logonsrc.isNullOrEmpty()) {
            Picasso.with(serviceManager.context).load(news.logonsrc)
                .placeholder(R.drawable.bg_image_placeholder).into(viewHolder.publish_icon)
        } else {
            viewHolder.publish_icon?.setImageDrawable(serviceManager.context.getDrawable(R.drawable.bg_image_placeholder))
        }
        viewHolder.publish_name?.text = news.sourcename
        viewHolder.publish_time?.text =
            TimeUtils.ago(news.temps.toLong(), serviceManager.context)
        viewHolder.publish_text?.text = news.title
        Log.i("##IMG##", "" + news.img)
        // The picture becomes visible only in Picasso's success callback. It is GONE when there is
        // no URL, when photos are turned off in preferences, or when loading fails.
        if (news.img != null && news.img != "") {
            if (serviceManager.sharedPref.isPhotoEnabled()) {
                Picasso.with(serviceManager.context).load(news.img)
                    .into(viewHolder.picture, object : Callback {
                        override fun onSuccess() {
                            viewHolder.picture?.visibility = View.VISIBLE
                        }

                        override fun onError() {
                            viewHolder.picture?.visibility = View.GONE
                        }
                    })
            } else {
                viewHolder.picture?.visibility = View.GONE
            }
        } else {
            viewHolder.picture?.visibility = View.GONE
        }
        Log.i(
            "##VIEWS",
            "" + serviceManager.context.getString(
                R.string.views,
                Constant.format(news.vues.toLong())
            )
        )
        // The view count shows only above zero, formatted through Constant.format into the views
        // string. With zero or fewer the label is hidden.
        if (news.vues.toLong() > 0) {
            viewHolder.ctn_views?.text = serviceManager.context.getString(
                R.string.views,
                Constant.format(news.vues.toLong())
            )
            viewHolder.ctn_views?.visibility = View.VISIBLE
        } else {
            viewHolder.ctn_views?.visibility = View.GONE
        }
        // A positive like total is shown as a number. With none, the like action label is shown
        // instead.
        if (viewHolder.cnt_like != null) {
            viewHolder.cnt_like?.text = if (news.ttlikes.toLong() > 0) news.ttlikes.toString()
            else serviceManager.context.getString(R.string.action_like)
        }
        // The red icon marks news the dao reports as liked. Both branches set a drawable, so
        // recycled rows are reset either way.
        if (serviceManager.dao.isLiked(news)) {
            viewHolder.img_like?.setImageDrawable(serviceManager.context.getDrawable(R.drawable.icon_like_24_red))
        } else {
            viewHolder.img_like?.setImageDrawable(serviceManager.context.getDrawable(R.drawable.icon_like_24))
        }
        viewHolder.cnt_comment?.text = if (news.ttcomments.toLong() > 0) news.ttcomments.toString()
        else serviceManager.context.getString(R.string.action_comment)

        // Each listener captures this row's news. Rebinding replaces the listener, so a recycled
        // holder reports its current item. Item, picture, title and play icon all route to
        // onItemNewsClick.
        viewHolder.item?.setOnClickListener { v ->
            onItemClickListener.onItemNewsClick(v, news)
        }
        viewHolder.item_picture?.setOnClickListener { v ->
            onItemClickListener.onItemNewsClick(v, news)
        }
        viewHolder.publish_text?.setOnClickListener { v ->
            onItemClickListener.onItemNewsClick(v, news)
        }
        viewHolder.ivPlay?.setOnClickListener { v ->
            onItemClickListener.onItemNewsClick(v, news)
        }
        viewHolder.btn_share?.setOnClickListener { v ->
            onItemClickListener.onShareClick(v, news)
        }
        viewHolder.btn_feedback?.setOnClickListener { v ->
            onItemClickListener.onReportClick(v, news)
        }
        viewHolder.btn_comment?.setOnClickListener { v ->
            onItemClickListener.showComments(
                v,
                news
            )
        }
        viewHolder.btn_like?.setOnClickListener { v ->
            onItemClickListener.onItemNewsLike(
                v,
                news
            )
        }
        viewHolder.publish_name?.setOnClickListener { v ->
            onItemClickListener.onSourceInfoClick(
                v,
                news
            )
        }
        // The follow button shows only for breaking news and the play icon only for video news.
        viewHolder.btn_follow?.visibility =
            if (news.isbreaking) View.VISIBLE else View.GONE
        Log.i("##isVideo##", "" + news.isvideo + news.title)
        viewHolder.ivPlay?.visibility =
            if (!news.isvideo) View.GONE else View.VISIBLE
    }

    /**
     * Fills the smaller suggestion or notification row. Unlike displayNews, the picture is made
     * visible as soon as the load starts, without waiting for a Picasso callback.
     */
    private fun displaySuggestionNews(
        news: News,
        viewHolder: SuggestedViewHolder
    ) {
        viewHolder.publish_name?.text = news.sourcename
        viewHolder.publish_text?.text = news.title
        if (news.img != null && news.img != "") {
            if (serviceManager.sharedPref.isPhotoEnabled()) {
                Picasso.with(serviceManager.context).load(news.img)
                    .into(viewHolder.picture)

                viewHolder.picture?.visibility = View.VISIBLE
            } else {
                viewHolder.picture?.visibility = View.GONE
            }
        } else {
            viewHolder.picture?.visibility = View.GONE
        }

        viewHolder.item?.setOnClickListener { v ->
            onItemClickListener.onItemNewsClick(v, news)
        }
        Log.i("##isVideo##", "" + news.isvideo + news.title)

        viewHolder.ivPlay?.visibility =
            if (!news.isvideo) View.GONE else View.VISIBLE
        // Unread notifications get the unread background, and a count
        // above 0 from the dao switches to the normal one. A null count throws at the !!, and
        // onBindViewHolder swallows it.
        if (news.ViewType == VIEWTYPE_NOTIFICATAION) {
            viewHolder.item?.setBackgroundColor(serviceManager.context.resources.getColor(R.color.inbox_unread_bg_color))
            if (serviceManager.dao.isNotificationMarkedAsRead(news.id.toLong())!! > 0) {
                viewHolder.item?.setBackgroundColor(serviceManager.context.resources.getColor(R.color.content_bg))
            }
        }
    }

    /**
     * Counts every element, ads and the weather row included.
     */
    override fun getItemCount(): Int {
        return values.size
    }

    /**
     * Every view is looked up as nullable, so a layout that lacks one of these ids still binds;
     * displayNews skips the missing ones.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var item: RelativeLayout? = itemView.findViewById(R.id.item)
        var publish_icon: ImageView? = itemView.findViewById(R.id.publish_icon)
        val publish_name: TextView? = itemView.findViewById(R.id.publish_name)
        val publish_time: TextView? = itemView.findViewById(R.id.publish_time)
        val btn_follow: TextView? = itemView.findViewById(R.id.btn_follow)
        val publish_text: TextView? = itemView.findViewById(R.id.publish_text)
        val picture: ImageView? = itemView.findViewById(R.id.picture)
        val item_picture: RelativeLayout? = itemView.findViewById(R.id.item_picture)
        val ivPlay: AppCompatImageView? = itemView.findViewById(R.id.ivPlay)
        val btn_like: LinearLayout? = itemView.findViewById(R.id.btn_like)
        val img_like: ImageView? = itemView.findViewById(R.id.img_like)
        var cnt_like: TextView? = itemView.findViewById(R.id.cnt_like)
        val btn_comment: LinearLayout? = itemView.findViewById(R.id.btn_comment)
        val img_comment: ImageView? = itemView.findViewById(R.id.img_comment)
        var cnt_comment: TextView? = itemView.findViewById(R.id.cnt_comment)
        val btn_share: ImageView? = itemView.findViewById(R.id.btn_share)
        val ctn_views: TextView? = itemView.findViewById(R.id.ctn_views)
        val btn_feedback: ImageView? = itemView.findViewById(R.id.btn_feedback)

        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * Looks up different ids than ViewHolder, namely channel_txt and news_title, for the name and
     * title of the suggestion layout.
     */
    inner class SuggestedViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var item: RelativeLayout? = itemView.findViewById(R.id.item)
        val publish_name: TextView? = itemView.findViewById(R.id.channel_txt)
        val publish_text: TextView? = itemView.findViewById(R.id.news_title)
        val picture = itemView.findViewById<ImageView>(R.id.news_image)
        val ivPlay: AppCompatImageView? = itemView.findViewById(R.id.ivPlay)

        override fun toString(): String {
            return super.toString()
        }
    }

    internal inner class LoadingBarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        override fun toString(): String {
            return super.toString()
        }
    }

    /**
     * Callbacks for news row actions. Each receives the clicked view and the News bound to that
     * row.
     */
    interface OnItemClickListener {
        fun onItemNewsClick(view: View, obj: News)
        fun onItemNewsLike(view: View, obj: News)
        fun showComments(view: View, obj: News)
        fun onShareClick(v: View?, news: News)
        fun onReportClick(view: View?, news: News)
        fun onSourceInfoClick(view: View?, news: News)
    }

    fun setOnItemClickListener(mItemClickListener: OnItemClickListener) {
        onItemClickListener = mItemClickListener
    }

    /**
     * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday; callers subtract one. For example, Monday is 2 and maps to days[1]. The names are
     * read once, when the adapter is built.
     */
    var days: Array<String> = arrayOf(
        serviceManager.context.getString(R.string.Sun),
        serviceManager.context.getString(R.string.Mon),
        serviceManager.context.getString(R.string.Tue),
        serviceManager.context.getString(R.string.Wed),
        serviceManager.context.getString(R.string.Thu),
        serviceManager.context.getString(R.string.Fri),
        serviceManager.context.getString(R.string.Sat)
    )

    /**
     * Every bind calls findLocation. When a response later calls notifyItemChanged(0), this runs
     * again, but no new request starts unless the coordinates or the unit changed, because the
     * loaded flags are then true.
     */
    private fun displayWeather(
        viewHolder: WeatherHolder) {
        findLocation()
        // Tapping the marker resets the stored coordinates and both flags, which forces
        // findLocation to request current weather again.
        viewHolder.weather_widget_image_view_maker.setOnClickListener {
            oldlatitude = "null"
            oldlongitude = "null"
            loadedWeather = false
            loadedWeatherFiveDay = false
            findLocation()
        }

        if (weather != null) {
            val sharedPref = serviceManager.sharedPref

            // The label defaults to °F; only a stored "metric" gives °C.
            var unit = "°F"
            if (sharedPref.units.equals("metric")) {
                unit = "°C"
            } else if (sharedPref.units.equals("imperial")) {
                unit = "°F"
            }
            val lap = serviceManager.dao.findOneLocation(1)
            val r = weather!!
            var cs = r.name
            if (lap != null) {
                cs = lap.name
            }


            // Uses the first weather entry. An empty list throws, and onBindViewHolder's catch
            // absorbs it.
            viewHolder.weather_widget_text_view_city.text = r.name
            viewHolder.weather_widget_text_view_main.text =
                r.weather[0].description
            Log.i("##iconLocal", "${r.weather[0].iconLocal}")
            viewHolder.weather_widget_image_view_icon.setImageResource(
                r.weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_temp.text =
                "${r.main.temp}$unit"
        }

        // Forecast entries 1 to 5 fill the five day slots, so the list needs at least six entries.
        // The calendar starts at today and moves one day before each slot. For example, if today
        // is a Friday, slot 1 is Saturday (DAY_OF_WEEK 7, days[6]) and slot 2 is Sunday (1,
        // days[0]), with Calendar handling the week wrap.
        if (_weatherResponse != null) {
            val f = Calendar.getInstance()
            val date = f.time
            f.add(Calendar.DAY_OF_YEAR, 1)
            var day = f[Calendar.DAY_OF_WEEK]
            val cs = _weatherResponse!!
            viewHolder.weather_widget_image_view_day_1.setImageResource(
                cs.list[1].weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_day_1.text = days[day - 1]
            viewHolder.weather_widget_text_view_max_day_1.text =
                "${cs.list[1].temp.max}°"
            viewHolder.weather_widget_text_view_min_day_1.text =
                "${cs.list[1].temp.min}°"
            f.add(Calendar.DAY_OF_YEAR, 1)
            day = f[Calendar.DAY_OF_WEEK]
            viewHolder.weather_widget_image_view_day_2.setImageResource(
                cs.list[2].weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_day_2.text = days[day - 1]
            viewHolder.weather_widget_text_view_max_day_2.text =
                "${cs.list[2].temp.max}°"
            viewHolder.weather_widget_text_view_min_day_2.text =
                "${cs.list[2].temp.min}°"
            f.add(Calendar.DAY_OF_YEAR, 1)
            day = f[Calendar.DAY_OF_WEEK]
            viewHolder.weather_widget_image_view_day_3.setImageResource(
                cs.list[3].weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_day_3.text = days[day - 1]
            viewHolder.weather_widget_text_view_max_day_3.text =
                "${cs.list[3].temp.max}°"
            viewHolder.weather_widget_text_view_min_day_3.text =
                "${cs.list[3].temp.min}°"
            f.add(Calendar.DAY_OF_YEAR, 1)
            day = f[Calendar.DAY_OF_WEEK]
            viewHolder.weather_widget_image_view_day_4.setImageResource(
                cs.list[4].weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_day_4.text = days[day - 1]
            viewHolder.weather_widget_text_view_max_day_4.text =
                "${cs.list[4].temp.max}°"
            viewHolder.weather_widget_text_view_min_day_4.text =
                "${cs.list[4].temp.min}°"
            f.add(Calendar.DAY_OF_YEAR, 1)
            day = f[Calendar.DAY_OF_WEEK]
            viewHolder.weather_widget_image_view_day_5.setImageResource(
                cs.list[5].weather[0].iconLocal
            )
            viewHolder.weather_widget_text_view_day_5.text = days[day - 1]
            viewHolder.weather_widget_text_view_max_day_5.text =
                "${cs.list[5].temp.max}°"
            viewHolder.weather_widget_text_view_min_day_5.text =
                "${cs.list[5].temp.min}°"
        }

        // The card is shown even before any weather data has arrived.
        viewHolder.card_view_weather.visibility = View.VISIBLE
    }

    /**
     * Fetches the forecast asynchronously through Retrofit; the service receives latitude before
     * longitude. Only an HTTP success whose body has cod equal to "200" is stored. Any other
     * result leaves loadedWeatherFiveDay false, so the next current-weather response tries again.
     */
    fun getWeatherFiveDay(longitude: String?, latitude: String?, units: String?) {
        val retrofit = weatherClient.getClient()
        val service = retrofit.create(
            apiWeather::class.java
        )
        val call =
            service.getFiveDayWeather(latitude, longitude, "json", Constant.KEY_APP_WEATHER, units, "ar")
        call.enqueue(object : retrofit2.Callback<weatherResponse> {
            override fun onResponse(
                call: Call<weatherResponse>,
                response: Response<weatherResponse>
            ) {
                if (response.isSuccessful) {
                    val body = response.body()
                    val ok =
                        body != null && body.cod != null && body.cod.equals("200")
                    if (ok) {
                        _weatherResponse = response.body()
                        // Rebinds only position 0, the row where the weather card is expected.
                        notifyItemChanged(0)
                        loadedWeatherFiveDay = true
                    }
                }
            }

            override fun onFailure(call: Call<weatherResponse>, t: Throwable) {
            }
        })
    }

    /**
     * Fetches current weather asynchronously. An HTTP success stores the body and sets the flag,
     * while a non-success HTTP status shows an error toast. In both cases the forecast request
     * follows if it has not loaded. A network failure shows the message and requests no forecast.
     */
    fun getCurrentWeather(
        longitude: String?,
        latitude: String?,
        units: String?
    ) {
        val retrofit = weatherClient.getClient()
        val service = retrofit.create(
            apiWeather::class.java
        )
        val call =
            service.getCurrentWeather(latitude, longitude, "json", Constant.KEY_APP_WEATHER, units, "ar")
        call.enqueue(object : retrofit2.Callback<weatherResponseCurrent> {
            override fun onResponse(
                call: Call<weatherResponseCurrent>,
                response: Response<weatherResponseCurrent>
            ) {
                if (response.isSuccessful) {
                    loadedWeather = true
                    weather = response.body()
                    notifyItemChanged(0)
                } else {
                    Toast.makeText(
                        serviceManager.context,
                        "error",
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
                if (!loadedWeatherFiveDay) getWeatherFiveDay(longitude, latitude, units)
            }

            override fun onFailure(call: Call<weatherResponseCurrent>, t: Throwable) {
                Toast.makeText(serviceManager.context, t.message, Toast.LENGTH_LONG)
                    .show()
            }
        })
    }

    /**
     * Resolves coordinates in order: a live GPS reading, which is also saved to preferences, then
     * the saved preference values. If neither exists, it prompts for GPS or permission settings
     * and leaves both strings empty, and those empty strings are still sent with the request.
     */
    fun findLocation() {
        val sharedPref = serviceManager.sharedPref
        val mLocationProviderClient = LocationServices.getFusedLocationProviderClient(
            serviceManager.context
        )
        var longitude = ""
        var latitude = ""
        val gps =
            GPSTracker(
                serviceManager.context
            )
        if (gps.canGetLocation()) {
            latitude = "" + gps.getLatitude()
            longitude = "" + gps.getLongitude()
            sharedPref.latitude = latitude
            sharedPref.longitude = longitude
        } else if (!sharedPref.latitude.equals("") && !sharedPref.longitude.equals("")) {
            longitude = sharedPref.longitude
            latitude = sharedPref.latitude
        } else {
            if (!gps.isGPSEnabled()) {
                gps.showSettingsAlertGPS()
            } else if (!gps.isLocationPermitted()) gps.showSettingsAlert()
            Toast.makeText(serviceManager.context, "no gps", Toast.LENGTH_SHORT).show()
        }
        var tempUnit = "metric"
        // An empty stored unit falls back to "metric" for the request.
        if (!sharedPref.units.equals("")) {
            tempUnit = sharedPref.units
        }
        Log.v(
            "LOCATION",
            "$oldlongitude!=$longitude||$oldlatitude!=$latitude"
        )
        // A change in longitude, latitude or unit clears both loaded flags and remembers the new
        // values. For example, switching the unit from metric to imperial triggers a fresh current
        // and five-day request even at the same place.
        if (oldlongitude != longitude || oldlatitude != latitude || tempUnit != oldunit) {
            loadedWeather = false
            loadedWeatherFiveDay = false
            oldlongitude = longitude
            oldlatitude = latitude
            oldunit = tempUnit
        }
        // With nothing changed and data already loaded, no request is sent.
        if (!loadedWeather) getCurrentWeather(longitude, latitude, tempUnit)
    }

    /**
     * Properties are typed non-null, so an id missing from item_weather fails as soon as the
     * holder is constructed instead of later at bind time.
     */
    private class WeatherHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val card_view_weather: LinearLayout
        val weather_widget_image_view_icon: ImageView
        // forecast
        val weather_widget_image_view_day_1: ImageView
        val weather_widget_image_view_day_2: ImageView
        val weather_widget_image_view_day_3: ImageView
        val weather_widget_image_view_day_4: ImageView
        val weather_widget_image_view_day_5: ImageView
        val weather_widget_image_view_maker: LinearLayout
        val weather_widget_text_view_city: TextView
        val weather_widget_text_view_temp: TextView
        val weather_widget_text_view_main: TextView
        // forecast
        //day 1
        val weather_widget_text_view_day_1: TextView
        //day 2
        val weather_widget_text_view_day_2: TextView
        //day 3
        val weather_widget_text_view_day_3: TextView
        //day 4
        val weather_widget_text_view_day_4: TextView
        //day 5
        val weather_widget_text_view_day_5: TextView
        //day 5
        val weather_widget_text_view_max_day_5: TextView
        val weather_widget_text_view_min_day_5: TextView
        //day 4
        val weather_widget_text_view_max_day_4: TextView
        val weather_widget_text_view_min_day_4: TextView
        //day 3
        val weather_widget_text_view_max_day_3: TextView
        val weather_widget_text_view_min_day_3: TextView
        //day 2
        val weather_widget_text_view_max_day_2: TextView
        val weather_widget_text_view_min_day_2: TextView
        //day 1
        val weather_widget_text_view_max_day_1: TextView
        val weather_widget_text_view_min_day_1: TextView

        init {
            card_view_weather = view.findViewById(R.id.card_view_weather)
            weather_widget_image_view_icon = view.findViewById(R.id.weather_widget_image_view_icon)
            weather_widget_image_view_day_1 = view.findViewById(R.id.weather_widget_image_view_day_1)
            weather_widget_image_view_day_2 = view.findViewById(R.id.weather_widget_image_view_day_2)
            weather_widget_image_view_day_3 = view.findViewById(R.id.weather_widget_image_view_day_3)
            weather_widget_image_view_day_4 = view.findViewById(R.id.weather_widget_image_view_day_4)
            weather_widget_image_view_day_5 = view.findViewById(R.id.weather_widget_image_view_day_5)
            weather_widget_image_view_maker = view.findViewById(R.id.weather_widget_image_view_maker)
            weather_widget_text_view_city = view.findViewById(R.id.weather_widget_text_view_city)
            weather_widget_text_view_temp = view.findViewById(R.id.weather_widget_text_view_temp)
            weather_widget_text_view_main = view.findViewById(R.id.weather_widget_text_view_main)
            // forecast
            //day 1
            weather_widget_text_view_day_1 = view.findViewById(R.id.weather_widget_text_view_day_1)
            //day 2
            weather_widget_text_view_day_2 = view.findViewById(R.id.weather_widget_text_view_day_2)
            //day 3
            weather_widget_text_view_day_3 = view.findViewById(R.id.weather_widget_text_view_day_3)
            //day 4
            weather_widget_text_view_day_4 = view.findViewById(R.id.weather_widget_text_view_day_4)
            //day 5
            weather_widget_text_view_day_5 = view.findViewById(R.id.weather_widget_text_view_day_5)
            //day 5
            weather_widget_text_view_max_day_5 = view.findViewById(R.id.weather_widget_text_view_max_day_5)
            weather_widget_text_view_min_day_5 = view.findViewById(R.id.weather_widget_text_view_min_day_5)
            //day 4
            weather_widget_text_view_max_day_4 = view.findViewById(R.id.weather_widget_text_view_max_day_4)
            weather_widget_text_view_min_day_4 = view.findViewById(R.id.weather_widget_text_view_min_day_4)
            //day 3
            weather_widget_text_view_max_day_3 = view.findViewById(R.id.weather_widget_text_view_max_day_3)
            weather_widget_text_view_min_day_3 = view.findViewById(R.id.weather_widget_text_view_min_day_3)
            //day 2
            weather_widget_text_view_max_day_2 = view.findViewById(R.id.weather_widget_text_view_max_day_2)
            weather_widget_text_view_min_day_2 = view.findViewById(R.id.weather_widget_text_view_min_day_2)
            //day 1
            weather_widget_text_view_max_day_1 = view.findViewById(R.id.weather_widget_text_view_max_day_1)
            weather_widget_text_view_min_day_1 = view.findViewById(R.id.weather_widget_text_view_min_day_1)
        }
    }


    /**
     * Ad objects are recognised by class. Every other element is cast to News and supplies its own
     * ViewType, which is the code onCreateViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int {
        return if (values[position] is AdView || values[position] is NativeAd) VIEWTYPE_ADS else (values[position] as News).ViewType
    }
}
