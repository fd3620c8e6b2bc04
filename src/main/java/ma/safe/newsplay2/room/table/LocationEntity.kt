package ma.safe.newsplay2.room.table

/**
 * A row of the location table (the weather card's place).
 */
class LocationEntity{
    var id:Long = 0
    var name:String?=null
    var state:String?=null
    var countrylongname:String?=null
    var countryshortname:String?=null
    var region:String?=null
}
