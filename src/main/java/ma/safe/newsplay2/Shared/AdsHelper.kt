package ma.safe.newsplay2.Shared

import android.content.Context
import com.google.android.gms.ads.AdSize

object AdsHelper {
    /** Type 1 is an anchored banner as wide as the screen; any other type the standard banner. */
    @JvmStatic
    fun getAdSize(context: Context?, type: Int): AdSize {
        if (type != 1 || context == null) return AdSize.BANNER
        val metrics = context.resources.displayMetrics
        val adWidth = (metrics.widthPixels / metrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }
}
