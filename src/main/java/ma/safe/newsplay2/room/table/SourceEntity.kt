/*
 * Stores a news source, built either from a Source or from the source fields carried on a News.
 * Both entity() overloads fill the same eleven fields, idnsrc through lang. Only the Source
 * overload also copies selected and enabled.
 */
package ma.safe.newsplay2.room.table

import java.io.Serializable

import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.Source

class SourceEntity : Serializable  {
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
     * Starts true, and selected starts null. An entity built by the News overload keeps both of
     * these defaults.
     */
    var enabled:Boolean = true

    /**
     * Nullable, so it can be true, false or unset. It stays unset when the entity comes from a
     * News.
     */
    var selected:Boolean?=null

    companion object {
        fun entity(source:Source):SourceEntity{
            var en = SourceEntity()
            en.idnsrc=source.idnsrc
            en.nomnsrc=source.nomnsrc
            en.logonsrc=source.logonsrc
            en.sourcename=source.sourcename
            en.sordre=source.sordre
            en.etat=source.etat
            en.followers=source.followers
            en.trusted=source.trusted
            en.verytrusted=source.verytrusted
            en.country=source.country
            en.lang=source.lang
            en.selected=source.selected
            en.enabled=source.enabled
            return en
        }
        /**
         * Copies only the eleven source fields of the News and ignores its news-item fields such
         * as id and title.
         */
        fun entity(source:News):SourceEntity{
            var en = SourceEntity()
            en.idnsrc=source.idnsrc
            en.nomnsrc=source.nomnsrc
            en.logonsrc=source.logonsrc
            en.sourcename=source.sourcename
            en.sordre=source.sordre
            en.etat=source.etat
            en.followers=source.followers
            en.trusted=source.trusted
            en.verytrusted=source.verytrusted
            en.country=source.country
            en.lang=source.lang
            return en
        }
    }
}
