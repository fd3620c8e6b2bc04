/*
 * Stores a news item and converts it to and from the News model field by field. entity() copies a
 * News into a new row, and toNews() copies a row back into a new News. Both move the same
 * thirty-five fields, id through displayed, so those fields are unchanged after a round trip. The
 * entity also holds a flat copy of its source's details, which SourceEntity can read back out of a
 * News.
 */
package ma.safe.newsplay2.room.table

import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.ui.adapter.NewsRecyclerViewAdapter

class NewsEntity{
    /**
     * Stays -1 only on an entity made with the plain constructor. entity() always replaces it with
     * the News id.
     */
    var id:Long = -1
    var title:String?=null
    var img:String?=null
    var id_cat:Boolean?=null
    var desc:String?=null
    var source:String?=null
    var isbreaking:Boolean?=null
    var isweather:Boolean?=null
    var isvideo:Boolean?=null
    var notification:Boolean?=null
    var notification_top:Boolean?=null
    var notificationtime:String?=null
    var sourceid:String?=null
    var newslink:String?=null
    var temps:Long?=null
    var vues:Long?=null
    var displays:Long?=null
    var ttlikes:Long?=null
    var ttcomments:Long?=null
    var ttunlikes :Long?=null
    var ttshares:Long?=null
    var iso:String?=null
    /**
     * idnsrc through lang are the eleven source fields that SourceEntity.entity(News) reads from a
     * News, so both classes must name them alike.
     */
    var idnsrc:Long?=null
    var nomnsrc:String?=null
    var logonsrc:String?=null
    var sourcename :String?=null
    var sordre:Long?=null
    var etat:Boolean?=null
    var followers :Long?= null
    var trusted:Boolean?= null
    var verytrusted:Boolean?= null
    var country :String?= null
    var lang:String?= null
    /**
     * Nullable, so it can be true, false or unknown. displayed below instead always holds true or
     * false.
     */
    var isRead:Boolean?= null

    /**
     * These four start false. Of them, only displayed is carried by entity() and toNews().
     */
    var displayed:Boolean = false
    /**
     * Neither converter sets isLiked, isDisliked or isSaved, so an entity made by entity() starts
     * with all three false. toNews() does not pass them on.
     */
    var isLiked:Boolean = false
    var isDisliked:Boolean = false
    var isSaved:Boolean = false

    /**
     * Returns a new News on each call, so changing that News leaves this entity unchanged.
     * Nullable fields come back as null when they were stored as null.
     */
    fun toNews() :News{
        var news=News()
        news.id=this.id
        news.title=this.title
        news.img=this.img
        news.id_cat=id_cat
        news.desc=this.desc
        news.source=this.source
        news.isbreaking=this.isbreaking
        news.isweather=this.isweather
        news.isvideo=this.isvideo
        news.notification=this.notification
        news.notification_top=this.notification_top
        news.notificationtime=this.notificationtime
        news.sourceid=this.sourceid
        news.newslink=this.newslink
        news.temps=this.temps
        news.vues=this.vues
        news.displays=this.displays
        news.ttlikes=this.ttlikes
        news.ttcomments=this.ttcomments
        news.ttunlikes=this.ttunlikes
        news.ttshares=this.ttshares
        news.iso=this.iso
        news.idnsrc=this.idnsrc
        news.nomnsrc=this.nomnsrc
        news.logonsrc=this.logonsrc
        news.sourcename=this.sourcename
        news.sordre=this.sordre
        news.etat=this.etat
        news.followers=this.followers
        news.trusted=this.trusted
        news.verytrusted=this.verytrusted
        news.country=this.country
        news.lang=this.lang
        news.isRead=this.isRead
        news.displayed=this.displayed
        // Every News rebuilt from a stored row gets the suggestion view type, whatever it had
        // when saved, because entity() does not store ViewType.
        news.ViewType=NewsRecyclerViewAdapter.VIEWTYPE_SUGGESTION
        return news
    }



    companion object {
        /**
         * Reads the News without changing it and returns a new entity each time. Passing the
         * result to toNews() gives back the same thirty-five fields.
         */
        fun entity(n:News):NewsEntity{
            var en = NewsEntity()
            en.id=n.id
            en.title=n.title
            en.img=n.img
            en.id_cat=n.id_cat
            en.desc=n.desc
            en.source=n.source
            en.isbreaking=n.isbreaking
            en.isweather=n.isweather
            en.isvideo=n.isvideo
            en.notification=n.notification
            en.notification_top=n.notification_top
            en.notificationtime=n.notificationtime
            en.sourceid=n.sourceid
            en.newslink=n.newslink
            en.temps=n.temps
            en.vues=n.vues
            en.displays=n.displays
            en.ttlikes=n.ttlikes
            en.ttcomments=n.ttcomments
            en.ttunlikes=n.ttunlikes
            en.ttshares=n.ttshares
            en.iso=n.iso
            en.idnsrc=n.idnsrc
            en.nomnsrc=n.nomnsrc
            en.logonsrc=n.logonsrc
            en.sourcename=n.sourcename
            en.sordre=n.sordre
            en.etat=n.etat
            en.followers=n.followers
            en.trusted=n.trusted
            en.verytrusted=n.verytrusted
            en.country=n.country
            en.lang=n.lang
            en.isRead=n.isRead
            // displayed is the last field copied. Any field added to both classes needs a line
            // here and in toNews() to survive the round trip.
            en.displayed=n.displayed
            return en
        }

    }
}
