/*
 * Copies a signed-in user's profile from the PrefManager store into the user object kept by
 * serviceManager.sharedPref, then records that the migration has run. The stored user is read
 * once, its fields are overwritten from the preferences, and the whole object is saved back.
 * Values are logged before and after the copy. The migrate flag is set whether or not any profile
 * was copied.
 */
package ma.safe.newsplay2.migrations

import android.util.Log

import com.google.gson.Gson

import ma.safe.newsplay2.Shared.PrefManager
import ma.safe.newsplay2.Shared.ServiceManager

class Migrate {
    private lateinit var serviceManager: ServiceManager


    constructor()
    constructor(serviceManager: ServiceManager){
        this.serviceManager = serviceManager
    }



    fun migarte() {

        // The context comes from serviceManager, so this needs the instance built with the
        // one-argument constructor.
        val ctx = serviceManager.getContext()
        val preferences = PrefManager(ctx)

        // The object read here is changed field by field below and passed whole to saveUser, so
        // fields not copied keep their stored values.
        val user = serviceManager.sharedPref.user

        Log.i("#USER INFO ", preferences.userId.toString())
        Log.i("#USER INFO NEW ", serviceManager.sharedPref.user.iduser.toString())
        Log.i("#USER INFO isConnected", preferences.isConnected.toString())
        Log.i("#USER INFO phone", preferences.phone.toString())
        Log.i("#USER INFO photoProfil", preferences.photoProfil.toString())
        Log.i("#USER INFO fullName", preferences.fullName.toString())
        Log.i("#USER INFO displayedN", preferences.displayedName.toString())
        Log.i("#USER INFO email", preferences.email.toString())

        // A userId of zero or less means no profile is copied and the stored user is left as it
        // was.
        if(preferences.userId > 0){

            serviceManager.sharedPref.setLogged(preferences.isConnected)

            user.phone = preferences.phone
            user.photoprofil = preferences.photoProfil
            user.name = preferences.fullName
            user.displayedname = preferences.displayedName
            user.email = preferences.email

            serviceManager.sharedPref.saveUser(user)


            val gson = Gson()
            Log.i("USER AFTER", gson.toJson(serviceManager.sharedPref.user))

        }

        // The flag is set in both branches, so a run with no stored userId still counts as
        // migrated.
        serviceManager.sharedPref.setMigrate(true)

    }
}
