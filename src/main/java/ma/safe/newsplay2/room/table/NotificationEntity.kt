package ma.safe.newsplay2.room.table

/**
 * A row of the notification table. DAO_Impl reads and writes the fields directly, hence @JvmField.
 */
class NotificationEntity{
    @JvmField var id:Long?=null
    @JvmField var title:String?=null
    @JvmField var content:String?=null
    @JvmField var type:String?=null
    @JvmField var obj_id:Long?=null
    @JvmField var image:String?=null
    @JvmField var link:String?=null
    @JvmField var read:Boolean?=null
    @JvmField var created_at:Long?=null
}
