/*
 * Stores a news comment and converts it to and from the Comment model by copying fields one at a
 * time. entity() builds a new row from a Comment, and toComment() builds a new Comment from a row.
 * Both copy the same twelve fields, so those twelve are unchanged after a round trip in either
 * direction.
 */
package ma.safe.newsplay2.room.table

import ma.safe.newsplay2.model.Comment

class NewsCommentEntity{

    /**
     * Stays -1 only when the entity is made with the plain constructor. entity() always overwrites
     * it with the Comment's id.
     */
    var id:Long = -1
    var userid:Long?=null
    var name:String?=null
    var comment:String?=null
    var id_news:Long?=null
    var deviceid:String?=null
    /**
     * The three counters are non-null and start at 0, unlike the other fields, which start null.
     */
    var ttclikes:Long=0
    var ttcunlikes:Long=0
    var temps:String?=null
    var isauto:Boolean?=null
    var comment_parent:Long?=null
    var ttcomments:Long=0
    /**
     * isLiked and isDisliked are copied by neither toComment() nor entity(), so an entity built from
     * a Comment starts with both false.
     */
    var isLiked:Boolean = false
    var isDisliked:Boolean = false

    /**
     * Returns a new Comment on every call. Setting fields on the result does not change this
     * entity.
     */
    fun toComment() :Comment{
        var c=Comment()
        c.id=    this.id
        c.userid=    this.userid
        c.name=    this.name
        c.comment=    this.comment
        c.id_news=    this.id_news
        c.deviceid=    this.deviceid
        c.ttclikes=    this.ttclikes
        c.ttcunlikes=    this.ttcunlikes
        c.temps=    this.temps
        c.isauto=    this.isauto
        c.comment_parent=    this.comment_parent
        c.ttcomments=    this.ttcomments
        return c
    }



    companion object {
        /**
         * Reads the Comment without changing it and returns a new entity each time. Fields the
         * Comment leaves null stay null here.
         */
        fun entity(n: Comment):NewsCommentEntity{
            var en = NewsCommentEntity()
            en.id=n.id
            en.userid=n.userid
            en.name=n.name
            en.comment=n.comment
            en.id_news=n.id_news
            en.deviceid=n.deviceid
            en.ttclikes=n.ttclikes
            en.ttcunlikes=n.ttcunlikes
            en.temps=n.temps
            en.isauto=n.isauto
            en.comment_parent=n.comment_parent
            en.ttcomments=n.ttcomments
            return en
        }

    }

}
