package ma.safe.newsplay2.Shared

import android.content.Context
import android.net.ConnectivityManager

object NetworkCheck {
    /** True when the device has a connected network; false without a context. */
    @JvmStatic
    fun isConnect(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }
}
