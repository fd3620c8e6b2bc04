package ma.safe.newsplay2.Shared

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging

object FirebaseSubscription {
    /**
     * Subscribes this device to the push topic DEFAULT_PREFIX_TOPIC + topic; SharedPref keeps
     * whether the subscription took (isSubscibeNotif).
     */
    @JvmStatic
    fun Follow(topic: String, context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic(Constant.DEFAULT_PREFIX_TOPIC + topic)
            .addOnCompleteListener { task -> SharedPref(context).setSubscibeNotif(task.isSuccessful) }
    }
}
