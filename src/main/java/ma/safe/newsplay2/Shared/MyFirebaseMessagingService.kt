/*
 * Receives Firebase Cloud Messaging callbacks, turns them into local Android notifications, and
 * reports refreshed registration tokens to the backend. A new token goes from onNewToken to
 * sendRegistrationToServer, which sends it to the server with the stored user id through
 * RestAdapter. Each incoming message goes from onMessageReceived to sendNotification, which picks
 * ReplyCommentTreatement or NewsTreatement by the TYPE data field. Both handlers take the title
 * and text from the notification block or else from the data map, and build a PendingIntent that
 * opens NewsActivity for a usable numeric id and MainActivity otherwise. They post only when
 * SharedPref allows push notifications, and NewsTreatement also checks the Room dao before
 * posting.
 */
package ma.safe.newsplay2.Shared

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.connection.RestAdapter
import ma.safe.newsplay2.connection.response.ResponseUser
import ma.safe.newsplay2.model.News
import ma.safe.newsplay2.model.body.UserBody
import ma.safe.newsplay2.room.AppDatabase
import ma.safe.newsplay2.ui.NewsActivity
import ma.safe.newsplay2.ui.SourcesActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The service keeps no state between messages beyond these fields; each handler rebuilds
 * SharedPref, the dao and the builders per call.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    var serviceManager: ServiceManager?      = null
    var sharedPref:SharedPref?               = null
    private var retry_count: Int             = 0
    /**
     * Assigned lazily inside each handler just before use, so it stays null until the first
     * message arrives.
     */
    var mFirebaseAnalytics                   : FirebaseAnalytics? = null


    /**
     * Called with every new or rotated FCM token; the token is only logged here and forwarded.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token)
    }

    /**
     * The token is set on both the device info and the user, but the request sends only the user
     * id and device.regid, which both carry this token.
     */
    private fun sendRegistrationToServer(token: String) {
        Log.d("FCM_TOKEN", token+"");
        val ctx : Context           = this@MyFirebaseMessagingService
        val device                  = Tools.getDeviceInfo(ctx)
        device.regid                = token
        val shared                  = SharedPref(ctx)
        val user                    = shared.user
        user.fcmuser                = token
        // update user online subscription
        val mApiService = RestAdapter.createAPI()
        val callbackCall: Call<ResponseUser> = mApiService.updateUser(
            UserBody(user.iduser,
                    device.regid)
        );
        // The user is saved locally only after the server answers with code 200, so a failed or
        // rejected update leaves the previously stored user, and its old fcmuser, in SharedPref.
        callbackCall.enqueue(object : Callback<ResponseUser> {
            override fun onResponse(call: Call<ResponseUser>, response: Response<ResponseUser>) {
                val responUserObject: ResponseUser? = response.body()
                if (responUserObject != null && responUserObject.code == 200) {
                    SharedPref(ctx).saveUser(user)
                    // Topic subscriptions are refreshed only after a successful update, so they
                    // follow the newly registered token.
                    FirebaseSubscription.Follow("", ctx)
                } else {
                    onFailRequest()
                }
            }
            override fun onFailure(call: Call<ResponseUser>, t: Throwable) {
                // A call cancelled on purpose is not handled as a failure; only network or
                // conversion errors reach onFailRequest.
                if (!call.isCanceled) onFailRequest()
            }
        })
    }
    fun onFailRequest() {

    }


    /**
     * Every message reaches sendNotification, whether it has a data payload, a notification block
     * or both, and whatever topic sent it.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Handle data payload of FCM messages.
        Log.d(TAG, "From: " + remoteMessage.from)
        Log.d(TAG, "To: " + remoteMessage.to)
        // Check if message contains a data payload.
        if (remoteMessage.data.size > 0) {
            // Runs only when the data map is non-empty; a notification-only message skips it.
            scheduleJob()
        }
        val fromDefaultTopic=remoteMessage.from.equals("/topics/" + Constant.DEFAULT_PREFIX_TOPIC, ignoreCase = true);
        Log.d(TAG, "getFrom condition: $fromDefaultTopic")
            sendNotification(remoteMessage);
    }

    /**
     * Dispatches a received message to the reply-comment handler or to the news handler,
     * depending on its TYPE data field.
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        Log.d(TAG, "#sendNotification");
        val notificationData= remoteMessage.data;
        // The TYPE lookup returns null when the key is absent, and that case goes to the news
        // handler like any value other than REPLY_COMMENT.
        val type            = notificationData["TYPE"]

        // Relaxes the StrictMode policy of the current thread so that the blocking image downloads
        // and database calls in the handlers are not flagged by StrictMode.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build());

        if (type!=null){
            // The comparison ignores case, so "reply_comment" and "Reply_Comment" are also routed
            // to the reply handler.
            if (type.equals("REPLY_COMMENT",true)) {
                ReplyCommentTreatement(remoteMessage);
            }
            else NewsTreatement(remoteMessage,null);
        }
        else{
            NewsTreatement(remoteMessage,null);
        }

    }

    /**
     * Builds a reply-comment notification that opens the commented news item. It does not consult
     * the dao, so a reply is shown even when its news id was already read.
     */
    fun ReplyCommentTreatement(remoteMessage: RemoteMessage){
        val notification    = remoteMessage.notification
        val notificationData= remoteMessage.data;
        Log.d(TAG, "ReplyCommentTreatement "+ notificationData);
        Log.d(TAG, "ReplyCommentTreatement " +remoteMessage.to);
        var title: String?  = ""
        var message: String?= ""


        // Without a notification block, as with data-only messages, the title and text come from
        // the "title" and "message" data keys.
        if (notification == null) {
            title     = notificationData!!["title"]
            message   = notificationData["message"]
        }
        else{
            title     = notification.title
            message   = notification.body
        }

        var id:String?      = "0" ;
        var commentId:String? = "0" ;
        // An empty "id" resets both ids to "0". An absent key yields null, which is not "", so id
        // becomes null and takes the fallback path further down.
        try{ if (notificationData["id"]!=""){id = notificationData!!["id"];
            commentId   = notificationData["commentId"]}
        else{ id = "0";  commentId = "0"  }
        }catch (ex:Exception){
            commentId   = "0";
        }

        mFirebaseAnalytics        =  FirebaseAnalytics.getInstance(applicationContext)

        var pendingIntent:PendingIntent?     = null

        // Id "0" opens MainActivity with request code 0 and the fromNotif extra, and no news item
        // is attached.
        if (id=="0") {
            val intent          = Intent(this, MainActivity::class.java);
            intent.putExtra("fromNotif","ok");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // FLAG_ONE_SHOT lets this PendingIntent fire only once; after the first tap it cannot
            // be sent again.
            pendingIntent       = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        }
        else{
            try{
                val intent          = Intent(this, NewsActivity::class.java);
                intent.putExtra("idTopic",id);
                intent.putExtra("nidComment",commentId);
                // Only the id is set on the attached News, so NewsActivity receives a stub that it
                // must fill in from that id.
                intent.putExtra(NewsActivity.EXTRA_OBJECT, News().also { it.id = id!!.toLong() })
                intent.putExtra("fromNotif","ok")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                // The request code is the numeric id, e.g. "42" gives 42, so each target keeps its
                // own PendingIntent. A missing or non-numeric id makes the parse throw, and the catch
                // falls back to MainActivity with request code 0, as for id "0".
                pendingIntent   = PendingIntent.getActivity(this, Integer.parseInt(id!!), intent, PendingIntent.FLAG_ONE_SHOT)

            }
            catch (e:Exception){
                Log.i("MyFirebaseMessaging",e.message.toString());
                id = "0"
                val intent          = Intent(this, MainActivity::class.java);
                intent.putExtra("fromNotif","ok")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                pendingIntent       = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
            }
        }

        val channelId   = getString(R.string.default_notification_channel_id)
        val color       = resources.getColor(R.color.breaking_color_notif)
        val soundUri    = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        var mBuilder:NotificationCompat.Builder
        // On KitKat and older the builder gets no color, lights, vibration or visibility; the
        // priority and content intent are set inline.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

            mBuilder =
                NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.icon_notif)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
        } else {
            mBuilder =
                NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.icon_notif)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setTicker(message)
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setAutoCancel(true)
                    .setColor(color)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(longArrayOf(300, 300, 300, 300, 300))

            // On Android 8 and later the channel's IMPORTANCE_HIGH decides how intrusive the
            // notification is, and this builder priority applies only to older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
            else mBuilder.setPriority(Notification.PRIORITY_HIGH)
            mBuilder.setContentIntent(pendingIntent)
        }

        val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            // Creating a channel with an existing id does not fail, so calling this for every
            // reply is allowed.
            mNotificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    "Notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        val pref = SharedPref(this)
        // When push notifications are turned off, the notification is built but never posted, and
        // the method returns silently.
        if (pref.pushNotification!!)
            // The topic id doubles as the notification id, so a second reply for the same id
            // replaces the first notification.
            mNotificationManager.notify(Integer.parseInt(id!!), mBuilder.build())


    }

    /**
     * Builds a news notification. It runs eligibility checks against the dao and SharedPref before
     * posting and records the news as a saved notification when it is shown.
     */
    fun NewsTreatement(remoteMessage: RemoteMessage,bitmap: Bitmap?){
        val notification    = remoteMessage.notification
        val notificationData= remoteMessage.data;
        var title: String?  = ""
        var message: String?= ""
        var image: String?  = ""
        var logo: String?   = ""


        val ctx     = this@MyFirebaseMessagingService
        val dao     = AppDatabase.getDb(ctx).dao
        var logoSrc :String?= ""
        var idSource:String?= ""
        var nSource:String? = ""
        var idTopic:String? = ""
        var isIso:String?    = ""

        Log.d("#notificationData",notificationData.toString())
        // As in the reply handler, the notification block wins over the "title" and "message" data
        // keys when both are present.
        if (notification == null) {
            title     = notificationData!!["title"]
            message   = notificationData["message"]
        }
        else{
            title     = notification.title
            message   = notification.body
        }

        // Libelle et autre
        try{image     = notificationData!!["picture"]}catch (ex:Exception){}
        try{logo      = notificationData!!["largeIcon"]}catch (ex:Exception){ex.printStackTrace(); logo=""}
        // The "sourcename", "nomnsrc" and "idnsrc" keys fill nSource, logoSrc and idSource, which
        // later become the News source fields.
        try{
            nSource   = notificationData!!["sourcename"]
            try{logoSrc = notificationData!!["nomnsrc"]
                idSource   = notificationData!!["idnsrc"] }catch (ex:Exception){idSource=""}
        }catch (ex:Exception){ nSource="" }

        // A missing, empty or non-numeric id is handled as "0": the tap opens MainActivity.
        try{
            if (notificationData["id"]?.toLongOrNull() != null)
                idTopic     = notificationData!!["id"]
            else{idTopic = "0"};
        }
        catch (ex:Exception){idTopic = "0" }

        try{
            // A missing "ISO" key gives null, which differs from "", so isIso becomes null and
            // later turns into the string "null" in the country check.
            if (notificationData["ISO"]!="")
                isIso     = notificationData!!["ISO"]
            else{isIso = ""};
        }
        catch (ex:Exception){isIso = "" }

        val channelId   = getString(R.string.default_notification_channel_id)
        val channelName = getString(R.string.default_notification_channel_name)
        // The same five-step pattern, 300 ms each, is used by the builder and by the Android 8
        // channel.
        val vibrate     = LongArray(5)
        vibrate[0]      = 300
        vibrate[1]      = 300
        vibrate[2]      = 300
        vibrate[3]      = 300
        vibrate[4]      = 300
        val news  = News()

        // The news title is taken from the message text, not from the notification title.
        news.title     = message
        news.img       = image
        news.id        = idTopic?.toLong()
        // A missing or non-numeric source id becomes 0, e.g. "12a" gives 0 while "12" gives 12.
        news.idnsrc    = idSource?.toLongOrNull() ?: 0
        news.nomnsrc   = logoSrc
        news.sourcename= nSource
        news.logonsrc  = logo


        // verifier que la notification n'ai pas déjà marquer comme lu
        val isRead  = dao.getNotificationCount(idTopic!!.toLong());
        // Nothing at all happens, not even analytics, unless the dao reports a count of exactly 0
        // for this id; a null count is treated the same as a non-zero one.
        if (isRead!=null && isRead==0)
        {
            // The received event is logged before the push, source and read checks below, so it is
            // recorded even when the notification is later suppressed.
            mFirebaseAnalytics    =  FirebaseAnalytics.getInstance(applicationContext)
            val bundle      =  Bundle()
            bundle.putString("NOTIFICATION_RECEIVED_FROM",remoteMessage.from)
            bundle.putString("TOPIC_ID",idTopic)
            bundle.putString("STATUS","RECEIVED")
            mFirebaseAnalytics!!.logEvent("select_content",bundle)

            var pendingIntent : PendingIntent?;
            if (idTopic.toString()=="0") {
                val intent = Intent(ctx, MainActivity::class.java);
                intent.putExtra("fromNotif","ok")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // Here idTopic is "0", so the request code is 0 and every topic-less news message
                // shares one PendingIntent, which FLAG_UPDATE_CURRENT refreshes with the latest
                // extras.
                pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(idTopic.toString()), intent, PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                try {
                    val intent = Intent(this, NewsActivity::class.java);
                    intent.putExtra("idTopic", idTopic)
                    intent.putExtra(NewsActivity.EXTRA_OBJECT, news)
                    intent.putExtra("fromNotif","ok")
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Each numeric topic gets its own request code, e.g. id 42 gives request code
                    // 42, so taps on different news items do not overwrite one another.
                    pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(idTopic.toString()), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                } catch (e: Exception) {
                    Log.i("MyFirebaseMessaging", e.message!!);
                    // an id above int range opens MainActivity, as a message without a topic does
                    idTopic = "0"
                    val intent = Intent(ctx, MainActivity::class.java);
                    intent.putExtra("fromNotif","ok")
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    pendingIntent = PendingIntent.getActivity(ctx, Integer.parseInt(idTopic.toString()), intent, PendingIntent.FLAG_UPDATE_CURRENT)
                }
            }


            var soundUri            = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            var color               = resources!!.getColor(R.color.normal_color_notif)
            // Each category has a fixed notification id: 100 for normal, 101 for breaking and 102
            // for weather. A new message in a category therefore replaces the one already shown in
            // that category instead of stacking.
            var notifid             = DEFAULT_NOTIF_ID;
            Log.i("nmessage", message!!);
            // breaking news and weather messages get their own sound, color, title and notification id
            if (message!!.contains(getString(R.string.breaking))) {
                try {
                    soundUri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://" + getString(R.string.android_scheme) + "/" + R.raw.breaking_notif_light
                    )
                    color   = resources!!.getColor(R.color.breaking_color_notif)
                    title   = getString(R.string.breaking_news)
                    notifid = BN_NOTIF_ID

                } catch (e: Exception) {
                    Log.i("MyFirebaseMessaging", e.message!!);
                }

            } else if (message!!.contains(getString(R.string.weather))) {
                try {
                    soundUri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE
                                + "://" + getString(R.string.android_scheme) + "/" + R.raw.breaking_notif
                    )
                    color   = resources!!.getColor(R.color.weather_color_notif)
                    title   = getString(R.string.weather_status)
                    notifid = WEATHER_NOTIF_ID
                } catch (e: Exception) {
                    Log.i("MyFirebaseMessaging", e.message!!);
                }
            }

            val intent          = Intent(ctx, SourcesActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification","ok")
            val showSourcesPendingIntent    = PendingIntent.getActivity(ctx,Integer.parseInt(idTopic.toString()),intent,PendingIntent.FLAG_UPDATE_CURRENT)


            // If the logo download throws, the app's iconx drawable is used. If the download
            // returns null without throwing, the large icon simply stays unset.
            var icon: Bitmap? = null
            try {
                icon = Tools.downloadBitmapFromUrl(logo, 0, 0)
            } catch (e: Exception) {
                try {
                    icon = BitmapFactory.decodeResource(this.resources, R.drawable.iconx)
                } catch (e2: Exception) {
                }

            }

            try { BitmapFactory.decodeResource(resources, R.drawable.iconx)} catch (ex :Exception){};
            var mBuilder:NotificationCompat.Builder;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

                mBuilder =
                    NotificationCompat.Builder(ctx, channelId).setSmallIcon(R.drawable.icon_notif_16px)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(soundUri)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setContentIntent(pendingIntent)

            } else {
                // Only this branch, for versions after KitKat, gets the large icon, color,
                // category, lights, vibration and an expanded style.
                mBuilder = NotificationCompat.Builder(ctx, channelId)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setTicker(message)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setColor(color)
                    .setLargeIcon(icon)
                    .setSmallIcon(R.drawable.icon_notif_16px)
                    .setSound(soundUri)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(vibrate)
                    .setContentIntent(pendingIntent)

                val pref = SharedPref(this)

                // With photos enabled, a downloadable "picture" becomes a big-picture notification
                // with the message as summary. An empty URL, a null bitmap or an exception falls
                // back to big text, as does disabling photos.
                if (pref.isPhotoEnabled!!) {
                    var bigImage = false
                    try {
                        if (image!!.isNotEmpty()) {
                            val bitmap = Tools.downloadBitmapFromUrl(image, 0, 0)
                            if (bitmap != null) {
                                mBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message))
                                bigImage = true
                            }
                        }
                    } catch (e:Exception) { }
                    if (!bigImage) mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
                } else { mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message)) }

            }

            val mNotificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The Android 8 channel carries the sound, lights and vibration, since on those
            // versions the builder's own settings for these are not used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = ""
                channel.enableLights(true)
                channel.lightColor = Color.RED
                channel.enableVibration(true)
                channel.vibrationPattern = vibrate
                channel.setSound(soundUri, audioAttributes)

                mNotificationManager.createNotificationChannel(channel)
            }

            // The notification is built before the eligibility checks, so the image download above
            // happens even for messages that are not posted.
            val notifi    = mBuilder.build()
            val pref      = SharedPref(this)
            val autorise  = pref.pushNotification
            val src       = news.getSourceObject();
            val srcenable = dao.isSourceEnabled(src)
            // Check if the source is eligible

            Log.i("##NOTIF#SOURCE#",srcenable.toString());
            Log.i("##NOTIF#SOURCE#",dao.isNotificationMarkedAsRead(news.id!!).toString());
            Log.i("##NOTIF#SOURCE#",autorise.toString());
            Log.i("##NOTIF#SOURCE#",isIso.toString());


            // A message is posted only when push notifications are allowed and the dao reports its
            // source enabled, and then only if it is not marked as read and passes the ISO check.
            if (autorise!! && srcenable ) {

                // check if the is not already read
                val isMarked = dao.isNotificationMarkedAsRead(news.id!!)
                // The ISO check passes when the value is a substring of "MA", for example "MA"
                // itself. A missing key arrives as "null", which fails it.
                if(isMarked!=null && isMarked==0 && "MA".contains(isIso.toString())){
                    try {
                        Log.i("##NOTIF#SOURCE#","ELIGIBLE")
                        // The notification is recorded before posting, so if saving throws,
                        // nothing is shown. The early returns also skip the log line below.
                        dao.saveNotification(news,true)
                        mNotificationManager.notify(notifid, notifi)
                        return
                    } catch (e: Exception) {
                        return
                    }
                }

            }
            // Reached for every rejected message, whichever check failed, not only for ones
            // already marked as read.
            Log.i("##NOTIF#SOURCE#","ALREADY Marked as read")


        }
    }




    /**
     * Only writes a log line; it is called for each message that carries a data payload.
     */
    private fun scheduleJob() {
        Log.d(TAG, "Refreshed token:scheduleJob ")
    }

    private fun handleNow() {
        Log.d(TAG, "Short lived task is done.")
    }

    companion object {

        private val TAG                         = "MyFirebaseMsgService"
        private val NOTIFICATION_REPLY_COMMENT = "REPLY_COMMENT"

        /**
         * Fixed notification ids, one per news category; the reply handler uses the parsed topic
         * id instead.
         */
        private val DEFAULT_NOTIF_ID = 100
        private val BN_NOTIF_ID = 101
        private val WEATHER_NOTIF_ID = 102
        /**
         * 1000 * 60 milliseconds, i.e. one minute.
         */
        private val LAST_NOTIF_DURATION:Long = 1000 * 60
        var LOAD_IMAGE_NOTIF_RETRY = 3
    }



}
