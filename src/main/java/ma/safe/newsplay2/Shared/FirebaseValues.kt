package ma.safe.newsplay2.Shared

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import ma.safe.newsplay2.R

object FirebaseValues {
    private var fetchStarted = false
    private var defaults: Map<String, String>? = null

    /**
     * The remote-config value of key. Until a fetched value is active, or where Firebase is not
     * set up, it is the in-app default of res/xml/remote_config_defaults.xml ("" for a key that has
     * none). The first call starts a fetch, which later calls see once it is activated.
     */
    @JvmStatic
    fun getValue(key: String?, context: Context?): String {
        if (key == null || context == null) return ""
        try {
            val config = FirebaseRemoteConfig.getInstance()
            if (!fetchStarted) {
                fetchStarted = true
                config.fetchAndActivate()
            }
            val value = config.getValue(key)
            if (value.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) return value.asString()
        } catch (e: IllegalStateException) {
            // no FirebaseApp in this process: the defaults answer
        }
        val map = defaults ?: DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults)
        defaults = map
        return map[key] ?: ""
    }
}
