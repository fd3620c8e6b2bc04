/*
 * Bundles a DAO, a Context, a SharedPref and an optional API in one object. The country and source
 * id strings are read from SharedPref on each access, and source-enabled checks go to the DAO.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import ma.safe.newsplay2.connection.API
import ma.safe.newsplay2.model.Source
import ma.safe.newsplay2.room.DAO

class ServiceManager(var dao: DAO,var context: Context,var sharedPref: SharedPref,var api: API?=null) {
    @JvmName("contextValue") fun getContext() = context
    @JvmName("daoValue") fun getDao() = dao
    /**
     * Computed on every read, so it follows the latest stored countries instead of a value fixed
     * at construction.
     */
    val countyIds: String @JvmName("countyIdsValue") get() = getCountyIds()
    val sourceIds: String @JvmName("sourceIdsValue") get() = getSourceIds()
    fun getCountyIds(): String{
        return sharedPref.getCountries()
    }
    fun getSourceIds(): String{
        return sharedPref.getUser().sourcex
    }

    fun isSourceEnabled(source: Source): Boolean {
        return dao.isSourceEnabled(source)
    }

}
