package ma.safe.newsplay2.room.table

/**
 * A row of the country table.
 */
class CountryEntity{
    var id:Long?=null
    var iso:String?=null
    var name:String?=null
    var nicename:String?=null
    var iso3:String?=null
    var numcode:String?=null
    var phonecode:String?=null
    var lang:String?=null
    var actif:Boolean?=null
    // named for DAO_Impl, which calls getIs_one_notif/setIs_one_notif
    @get:JvmName("getIs_one_notif") @set:JvmName("setIs_one_notif")
    var is_one_notif:Boolean?=null
    var selected:Boolean?=null
}
