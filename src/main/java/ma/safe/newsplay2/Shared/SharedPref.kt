/*
 * Stores app settings and user state in one private SharedPreferences file, each value under its
 * own string key. User and AdNews are kept as Gson JSON strings and decoded again on every read.
 * getUser overlays the separately stored country selection onto the decoded user. Writes use
 * apply(), which updates the in-memory map at once and writes to disk in the background. Many
 * values have both a property and a getter/setter pair on the same key, and @JvmName renames
 * accessors whose JVM signatures would otherwise clash.
 */
package ma.safe.newsplay2.Shared

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.gson.Gson
import ma.safe.newsplay2.R
import ma.safe.newsplay2.model.AdNews
import ma.safe.newsplay2.model.User
import ma.safe.newsplay2.model.enums.Font

class SharedPref(private val context: Context) {

    /**
     * Every key in this class shares this one file, so key strings must not collide.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE)

    fun saveUser(user: User?) {
        val gson = Gson()
        // a null user is stored as none, as clearUser does
        val json = if (user != null) gson.toJson(user) else null
        sharedPreferences.edit().putString("USER_PREF_KEY", json).apply()
    }

    fun getUser(): User {
        val json = sharedPreferences.getString("USER_PREF_KEY", null)
        return if (json != null) {
            val gson = Gson()
            val user = gson.fromJson(json, User::class.java)
            // Country selection is always taken from its own key, overriding whatever the saved
            // JSON held.
            user.countries = getCountries()
            user
        } else {
            // With no stored JSON, a new default User is returned instead of null.
            User()
        }
    }
    /**
     * Each read decodes a new User, so changes to the returned object are lost unless passed to
     * saveUser.
     */
    val user: User @JvmName("userValue") get() = getUser()

    fun clearUser() {
        // Passing null to putString removes the key, so getUser then falls back to a default User.
        sharedPreferences.edit().putString("USER_PREF_KEY", null).apply()
    }

    fun getUserAnonyId(): Long? {
        // -1 marks an unset id; the primitive getLong result cannot be null despite the declared
        // type.
        return sharedPreferences.getLong("DEVICE_ID_PREF_KEY", -1)
    }

    fun setUserAnonyId(deviceID: Long?) {
        // A null argument throws NullPointerException through the !! operator.
        sharedPreferences.edit().putLong("DEVICE_ID_PREF_KEY", deviceID!!).apply()
    }

    fun getFcmRegId(): String? {
        return sharedPreferences.getString("FCM_PREF_KEY", null)
    }

    fun setFcmRegId(str: String?) {
        sharedPreferences.edit().putString("FCM_PREF_KEY", str).apply()
    }

    fun isFcmRegIdEmpty(): Boolean {
        // True both when no id was stored and when an empty string was stored.
        return TextUtils.isEmpty(getFcmRegId())
    }

    fun getLang(): String {
        // Empty string when no language has been saved.
        return sharedPreferences.getString("LANG_PREF_KEY", "").toString()
    }

    fun setLang(lang: String) {
        sharedPreferences.edit().putString("LANG_PREF_KEY", lang).apply()
    }
    var lang: String
        @JvmName("langValue") get() = getLang()
        @JvmName("langValue") set(lang) = setLang(lang)

    fun getLastCheckedMillis(): Long {
        return sharedPreferences.getLong("LASTCHECKEDMILLIS_PREF_KEY", 0)
    }

    fun setLastCheckedMillis(millis: Long) {
        sharedPreferences.edit().putLong("LASTCHECKEDMILLIS_PREF_KEY", millis).apply()
    }

    /**
     * Defaults to true, so a fresh install reports that registration is needed until
     * setNeedRegister(false) is called.
     */
    val isNeedRegister: Boolean get() {
        return sharedPreferences.getBoolean("NEED_REGISTER", true)
    }

    fun setNeedRegister(bool: Boolean) {
        sharedPreferences.edit().putBoolean("NEED_REGISTER", bool).apply()
    }

    val isNeedNewUserId: Boolean get() {
        return sharedPreferences.getBoolean("NEED_NEW_USER_ID", true)
    }

    fun setNeedNewUserId(bool: Boolean) {
        sharedPreferences.edit().putBoolean("NEED_NEW_USER_ID", bool).apply()
    }

    fun isSubscibeNotif(): Boolean {
        return sharedPreferences.getBoolean("SUBSCRIBE_NOTIF", false)
    }

    fun setSubscibeNotif(bool: Boolean) {
        sharedPreferences.edit().putBoolean("SUBSCRIBE_NOTIF", bool).apply()
    }

    /**
     * The key is chosen by the caller and shares the file with all other keys, so a matching name
     * would overwrite that preference.
     */
    fun setNeverAskAgain(key: String?, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getNeverAskAgain(key: String?): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    var latitude: String get() {
        // The !! cannot fail on a missing key because "" is supplied as the default.
        return sharedPreferences.getString("LATITUDE_PREF_KEY", "")!!
    }

    set(latitude) {
        sharedPreferences.edit().putString("LATITUDE_PREF_KEY", latitude).apply()
    }

    var longitude: String get() {
        return sharedPreferences.getString("LONGITUDE_PREF_KEY", "")!!
    }

    set(longitude) {
        sharedPreferences.edit().putString("LONGITUDE_PREF_KEY", longitude).apply()
    }

    val units: String get() {
        // Falls back to "metric" when no unit has been chosen.
        return sharedPreferences.getString("UNITS_PREF_KEY", "metric")!!
    }

    fun setUnits(units: String) {
        sharedPreferences.edit().putString("UNITS_PREF_KEY", units).apply()
    }

    val pushNotification: Boolean get() {
        return sharedPreferences.getBoolean("SETTINGS_PUSH_NOTIF", true)
    }

    fun setPushNotification(bool: Boolean) {
        sharedPreferences.edit().putBoolean("SETTINGS_PUSH_NOTIF", bool).apply()
    }

    fun getVibration(): Boolean {
        return sharedPreferences.getBoolean("SETTINGS_VIBRATION", true)
    }

    fun setVibration(bool: Boolean) {
        sharedPreferences.edit().putBoolean("SETTINGS_VIBRATION", bool).apply()
    }

    fun getImageCache(): Boolean {
        return sharedPreferences.getBoolean("SETTINGS_IMG_CACHE", true)
    }

    fun setImageCache(bool: Boolean) {
        sharedPreferences.edit().putBoolean("SETTINGS_IMG_CACHE", bool).apply()
    }

    val selectedTheme: Int get() {
        return sharedPreferences.getInt("SETTINGS_THEME", 0)
    }

    fun setSelectedTheme(selectedTheme: Int) {
        sharedPreferences.edit().putInt("SETTINGS_THEME", selectedTheme).apply()
    }

    fun getSETTINGS_DARKMODE(): Boolean {
        return sharedPreferences.getBoolean("SETTINGS_DARKMODE", false)
    }

    fun setSETTINGS_DARKMODE(bool: Boolean) {
        sharedPreferences.edit().putBoolean("SETTINGS_DARKMODE", bool).apply()
    }

    fun getSelectedLocale(): String? {
        return sharedPreferences.getString("SETTINGS_LANG", "")
    }

    fun setSelectedLocale(selectedLocale: String?) {
        sharedPreferences.edit().putString("SETTINGS_LANG", selectedLocale).apply()
    }

    fun isPhotoEnabled(): Boolean {
        return sharedPreferences.getBoolean("SETTINGS_DISPLAY_IMG", true)
    }
    /**
     * Wraps isPhotoEnabled(); the JvmName keeps the property getter from clashing with that
     * function on the JVM.
     */
    val isPhotoEnabled: Boolean @JvmName("photoEnabledValue") get() = isPhotoEnabled()

    val fontSize: String get() {
        // With no saved size, the default is the string form of Font.MEDUIM.
        return sharedPreferences.getString(
            "SETTINGS_FONT_SIZE",
            Font.MEDUIM.toString()
        ).toString()
    }

    fun setFontSize(fontSize: String) {
        sharedPreferences.edit().putString("SETTINGS_FONT_SIZE", fontSize).apply()
    }

    var isLogged: Boolean
        get() = sharedPreferences.getBoolean("SETTINGS_LOGGED", false)

        set(bool) {
        sharedPreferences.edit().putBoolean("SETTINGS_LOGGED", bool).apply()
    }

    /**
     * Reads the same SETTINGS_LOGGED key as the property, under a separate JVM name.
     */
    @JvmName("isLoggedValue") fun isLogged(): Boolean = isLogged

    fun getMigrate(): Boolean {
        return sharedPreferences.getBoolean("MIGRATE", false)
    }

    fun setMigrate(bool: Boolean) {
        sharedPreferences.edit().putBoolean("MIGRATE", bool).apply()
    }

    /**
     * Because apply() updates memory before returning, the read-back returns the value just
     * written; a null argument throws through !!.
     */
    fun setLogged(s: Boolean?): Boolean {
        sharedPreferences.edit().putBoolean("SETTINGS_LOGGED", s!!).apply()
        return isLogged
    }

    fun saveSchemaAds(schema: String?) {
        sharedPreferences.edit().putString("SCHEMAADS_PREF_KEY", schema).apply()
    }

    val neverAskAgainForRate: Boolean get() {
        return getNeverAskAgain("NEVERASKAGAINFORRATE_PREF_KEY")
    }

    fun setNeverAskAgainForRate(b: Boolean) {
        setNeverAskAgain("NEVERASKAGAINFORRATE_PREF_KEY", b)
    }

    var rateNumber: Int
        get() = sharedPreferences.getInt("RATENUMBER_PREF_KEY", 0)
        set(rateNumber) {
            sharedPreferences.edit().putInt("RATENUMBER_PREF_KEY", rateNumber).apply()
        }
    @JvmName("rateNumberValue") fun getRateNumber() = rateNumber
    @JvmName("rateNumberValue") fun setRateNumber(rateNumber: Int) { this.rateNumber = rateNumber }

    fun getSchemaAds(): AdNews {
        // The Firebase fallback is evaluated on every call, even when a stored schema exists,
        // because Kotlin evaluates arguments before the call.
        val json = sharedPreferences.getString(
            "SCHEMAADS_PREF_KEY",
            FirebaseValues.getValue(context.getString(R.string.remote_config_schemaAds), context)
        )
        // If neither the stored value nor the remote default has content, a default AdNews is
        // returned.
        if (!json.isNullOrEmpty()) {
            val gson = Gson()
            return gson.fromJson(json, AdNews::class.java)
        }
        return AdNews()
    }
    val schemaAds: AdNews @JvmName("schemaAdsValue") get() = getSchemaAds()

    fun getCountries(): String {
        // Empty string when no countries are selected; getUser also copies this value into the
        // user.
        return sharedPreferences.getString("SELECTED_COUNTRIES_PREF_KEY", "").toString()
    }

    fun setCountries(str: String) {
        sharedPreferences.edit().putString("SELECTED_COUNTRIES_PREF_KEY", str).apply()
    }
    var countries: String
        @JvmName("countriesValue") get() = getCountries()
        @JvmName("countriesValue") set(str) = setCountries(str)

    fun getSETTINGS_AUTO_UPDATE(): String {
        // Defaults to "FLEXIBLE" when never set.
        return sharedPreferences.getString("SETTINGS_AUTO_UPDATE", "FLEXIBLE")!!
    }

    fun setSETTINGS_AUTO_UPDATE(str: String) {
        sharedPreferences.edit().putString("SETTINGS_AUTO_UPDATE", str).apply()
    }

    var SETTINGS_WEATHER:Boolean
        get()  = sharedPreferences.getBoolean("SETTINGS_WEATHER", false)
        set(str) = sharedPreferences.edit().putBoolean("SETTINGS_WEATHER", str).apply()
    /**
     * These functions read and write the same key as the property; the JvmName keeps them from
     * clashing with its generated accessors.
     */
    @JvmName("settingsWeatherValue") fun getSETTINGS_WEATHER() = SETTINGS_WEATHER
    @JvmName("settingsWeatherValue") fun setSETTINGS_WEATHER(str: Boolean) { SETTINGS_WEATHER = str }

    var SETTINGS_SPORT:Boolean
        get()  = sharedPreferences.getBoolean("SETTINGS_SPORT", false)
        set(str) = sharedPreferences.edit().putBoolean("SETTINGS_SPORT", str).apply()

    /**
     * Reads return 0 when unset, so the getter never yields null, while a null assignment throws
     * through !!.
     */
    var badgeNotification: Int?
        get() = sharedPreferences.getInt("BADGE_NOTIFICATION_PREF_KEY", 0)

    set(value) {
        sharedPreferences.edit().putInt("BADGE_NOTIFICATION_PREF_KEY", value!!).apply()
    }


}
