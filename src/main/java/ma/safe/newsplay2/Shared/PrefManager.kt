/*
 * Read-only getters over the private preferences file; each property reads the file on every
 * access, and an absent key gives 0, false or null.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import android.content.SharedPreferences

/**
 * The older preference store, read once by Migrate to carry a logged-in user over to SharedPref.
 */
class PrefManager(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    val userId: Int
        get() = preferences.getInt("userId", 0)

    val isConnected: Boolean
        get() = preferences.getBoolean("isConnected", false)

    val phone: String?
        get() = preferences.getString("phone", null)

    val photoProfil: String?
        get() = preferences.getString("photoProfil", null)

    val fullName: String?
        get() = preferences.getString("fullName", null)

    val displayedName: String?
        get() = preferences.getString("displayedName", null)

    val email: String?
        get() = preferences.getString("email", null)

    companion object {
        // The file name: a different name opens an empty file, so every getter returns its
        // default.
        const val PREF_NAME = "newsplay_pref"
    }
}
