package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ma.safe.newsplay2.Host
import ma.safe.newsplay2.R
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.SearchBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The reading screens as the app opens them: a feed row's item through NewsActivity.navigate, as NewsFragment does. */
object Reader {
    val api get() = RestAdapter.createAPI()

    fun feedRow(id: Long): News = api.getListNewsAdv(SearchBody(1, 50, 0, "", "")).execute().body()!!.news.first { it.id == id }

    fun serverNews(id: Long): News = api.loadNews(id).execute().body()!!.news

    /** What an activity started last, from a plain caller when none is given. */
    fun started(start: (Activity) -> Unit): Intent {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        return shadowOf(caller).nextStartedActivity
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    fun open(news: News): NewsActivity = opened(started { NewsActivity.navigate(it, news) }).get()

    /** The item's screen from the given intent, once loaded, with its controller (to leave it and come back, or rotate it). */
    fun opened(intent: Intent): ActivityController<NewsActivity> {
        val c = Robolectric.buildActivity(NewsActivity::class.java, intent).setup()
        Host.idleUntil { c.get().findViewById<View>(R.id.loading)?.visibility != View.VISIBLE }
        Host.idleUntil(1) { false }
        return c
    }

    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView
}
