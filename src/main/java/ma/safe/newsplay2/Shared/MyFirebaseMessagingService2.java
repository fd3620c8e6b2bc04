/*
 * Turns Firebase Cloud Messaging pushes into system notifications. onMessageReceived passes every
 * message to sendNotification, which lifts StrictMode limits on the thread and routes by the data
 * field "TYPE": "REPLY_COMMENT" goes to ReplyCommentTreatement, and anything else goes to
 * NewsTreatement only when the data field "ISO" is among the countries stored in SharedPref. Both
 * handlers take title and body from the notification payload when there is one, else from the data
 * fields "title" and "message". Both turn the data field "id" into a topic id, falling back to
 * "0", and build a PendingIntent that opens NewsActivity for that topic or MainActivity when there
 * is none. Both post only when the SharedPref push setting is on. NewsTreatement also skips ids
 * Room records as read, logs an analytics event, picks sound, color, title and notification id for
 * breaking or weather messages, and downloads the source logo and the picture.
 */
package ma.safe.newsplay2.Shared;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

import ma.safe.newsplay2.MainActivity;
import ma.safe.newsplay2.R;
import ma.safe.newsplay2.model.News;
import ma.safe.newsplay2.room.AppDatabase;
import ma.safe.newsplay2.room.DAO;
import ma.safe.newsplay2.ui.NewsActivity;

public class MyFirebaseMessagingService2 extends FirebaseMessagingService {


    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Value of the data field TYPE, compared ignoring case, that sends a message to
     * ReplyCommentTreatement rather than NewsTreatement.
     */
    private static final String NOTIFICATION_REPLY_COMMENT = "REPLY_COMMENT";
    /**
     * Assigned from FirebaseAnalytics.getInstance inside each handler before use; only
     * NewsTreatement logs events through it.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Notification ids for NewsTreatement. Each message reuses its category's id, so a newer
     * ordinary, breaking or weather notification replaces the one already shown in that category.
     * ReplyCommentTreatement posts under the topic id instead.
     */
    private static final int DEFAULT_NOTIF_ID = 100;
    private static final int BN_NOTIF_ID = 101;
    private static final int WEATHER_NOTIF_ID = 102;
    /**
     * 1 * 60 * 1000 = 60,000 ms, i.e. one minute.
     */
    private static final long LAST_NOTIF_DURATION = 1 * 60 * 1000;
    public static int LOAD_IMAGE_NOTIF_RETRY = 3;
    /**
     * Default shared preferences and their editor, both assigned in ReplyCommentTreatement, which
     * reads the "lasttimenotif" string from them.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    private int retry_count = 0;

    @Override

    public void onNewToken(String token) {
        // Called when Firebase issues a new registration token; the token is logged and handed to
        // sendRegistrationToServer.
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);

    }


    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {


        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "To: " + remoteMessage.getTo());

        if (remoteMessage.getData().size() > 0) {
            scheduleJob();

        }

        remoteMessage.getNotification();

        // Logs whether the sender path equals the default topic path "/topics/" plus the prefix;
        // routing below does not depend on this result.
        Log.d(TAG, "getFrom condition: " + remoteMessage.getFrom().equalsIgnoreCase("/topics/" + Constant.DEFAULT_PREFIX_TOPIC));

        sendNotification(remoteMessage);

    }


    private void scheduleJob() {
        Log.d(TAG, "Refreshed token:scheduleJob ");
    }


    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }


    private void sendRegistrationToServer(String token) {

    }


    /**
     * Build  a notification.
     *
     * @param msg FCM Data Object , our message
     */

    private void sendNotification(RemoteMessage msg) {

        msg.getNotification();//notif object
        Map<String, String> nmessage = msg.getData();//data object
        // TYPE picks the handler, and ISO is the country code checked against the user's
        // subscribed countries.
        String type = nmessage.get("TYPE");//notification type
        String iso = nmessage.get("ISO");
        Log.i("##NOTIFICATION TYPE##", "" + type);
        Log.i("##NOTIFICATION TYPE##", "" + iso);
        Log.i("#npicture#", "" + nmessage.get("picture"));


        // permitAll lifts StrictMode checks on this thread. That is what lets NewsTreatement
        // download the logo and picture bitmaps synchronously without a policy violation, so this
        // must run before either handler.
        StrictMode.ThreadPolicy policy =
                new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        // A null TYPE falls to the news branch, and because the comparison ignores case
        // "reply_comment" matches as well.
        if (type != null && type.equalsIgnoreCase(NOTIFICATION_REPLY_COMMENT)) {
            ReplyCommentTreatement(msg);
        } else {
            //first check if the user is  subscribed for this country
            SharedPref sharedPref = new SharedPref(this);
            // A message whose ISO is not among the stored countries produces no notification at
            // all.
            if (sharedPref.getCountries().contains(iso)) {
                NewsTreatement(msg, iso, null);
            }
        }//else
    }//fct


    //treat reply comment notification
    public void ReplyCommentTreatement(RemoteMessage msg) {
        // Posts a notification for a reply to a comment. A tap opens NewsActivity on the topic
        // with the comment id, or MainActivity when no usable topic id exists. Unlike
        // NewsTreatement, this path has no read check and logs no analytics event.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        //current and last notification time
        Long cur = (new Date()).getTime();

        // The stored "lasttimenotif" string defaults to "0" when unset and must parse as a long,
        // or NumberFormatException leaves the method; cur and last are only logged here.
        Long last = Long.parseLong(preferences.getString("lasttimenotif", "0"));
        Log.i(TAG, "ReplyCommentTreatement " + cur.toString());
        Log.i(TAG, "ReplyCommentTreatement " + last.toString());

        RemoteMessage.Notification notification = msg.getNotification();
        Map<String, String> nmessage = msg.getData();


        String commentId = "0";
        String idline = "0";
        Log.d(TAG, "ReplyCommentTreatement " + msg.getData().toString());
        Log.d(TAG, "ReplyCommentTreatement " + msg.getTo());

        String nbody;
        String title;

        // A data-only message has no notification payload, so title and body come from the data
        // map.
        if (notification == null) {
            title = nmessage.get("title");
            nbody = nmessage.get("message");
        } else {
            title = notification.getTitle();
            nbody = notification.getBody();
        }


        try {
            // A missing id makes get return null and equals throw, and a non-numeric one fails
            // the parse, which the catch maps to "0" like an empty id. commentId stays null if
            // only it is absent.
            if (!nmessage.get("id").equals("")) {
                idline = String.valueOf(Long.parseLong(nmessage.get("id")));
                commentId = nmessage.get("commentId");
            } else {
                idline = "0";
                commentId = "0";
            }
        } catch (Exception e) {
            idline = "0";
            commentId = "0";

        }


        // Only the id carries information in this News handed to NewsActivity; the title "..." and
        // the empty strings and zero fill the rest.
        News news = new News();
        news.title = "...";
        news.img = "";
        // idline is "0" or a decimal number here, since this parse sits outside any try.
        news.id = Long.valueOf(idline);
        news.idnsrc = 0L;
        news.nomnsrc = "";
        news.sourcename = "";
        news.logonsrc = "";

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());


        int requestCode;
        PendingIntent pendingIntent;

        // Launch main activity within Firebase
        Intent intent;
        //no topic update /default link
        if (idline.equals("0")) {
            // idline is "0" after an empty, missing or unparsable id, and then the tap opens
            // MainActivity under request code 0.
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("fromNotif", "ok");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this PendingIntent be sent once only, so a second tap on a stale
            // copy does nothing.
            pendingIntent = PendingIntent.getActivity(this,
                    0,
                    intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }
        //topic update
        else {
            try {
                intent = new Intent(this, NewsActivity.class);
                intent.putExtra("idTopic", idline);
                intent.putExtra("nidComment", commentId);
                intent.putExtra("fromNotif", "ok");
                intent.putExtra("key.EXTRA_OBJECT", news);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Using the topic id as request code gives each topic its own PendingIntent. With
                // a shared code, the extras of the first intent would be reused. An id above int
                // range, e.g. "3000000000", passes Long.valueOf above but fails here, so the tap
                // falls back to MainActivity, and the reply is posted as one without a topic.
                requestCode = Integer.parseInt(idline);
                pendingIntent = PendingIntent.getActivity(this,
                        requestCode,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT);
            } catch (Exception e) {
                Log.i("MyFirebaseMessaging", e.getMessage());
                idline = "0";

                intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromNotif", "ok");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                pendingIntent = PendingIntent.getActivity(this,
                        0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT);
            }
        }

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notifColor;
        String channelId;

        // Reply notifications use the default channel id with the breaking-news color.
        channelId = getString(R.string.default_notification_channel_id);
        notifColor = getResources().getColor(R.color.breaking_color_notif);

        int icon_notif_id = R.drawable.icon_notif;


        NotificationCompat.Builder notificationBuilder;

        // On API 19 and below the builder leaves out visibility, color, lights and vibration. Both
        // branches set high priority and attach the same pendingIntent.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(icon_notif_id)
                    .setContentTitle(title)
                    .setContentText(nbody)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(icon_notif_id).setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(nbody)
                    .setTicker(nbody)
                    .setAutoCancel(true)
                    .setSound(notificationSound)
                    .setAutoCancel(true)
                    .setColor(notifColor)
                    .setLights(Color.RED, 3000, 3000)
                    .setVibrate(new long[]{300, 300, 300, 300, 300});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            } else {
                notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            }

            notificationBuilder.setContentIntent(pendingIntent);


        }


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // From Android O a notification needs a channel. This one gets the name "Notifications"
        // and high importance. Creating a channel whose id already exists keeps the importance and
        // sound it was first given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Notifications";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel =
                    new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        // Nothing is posted unless the SharedPref push setting reads as true.
        Boolean isEnabled = Boolean.valueOf(new SharedPref(this).getPushNotification());

        if (isEnabled)//si l'utilisateur n'a pas désactivé la notification depuis sa config
        {
            // The notification id is the topic id, so a later reply on the same topic replaces the
            // earlier one. Every reply without a usable id shares id 0.
            notificationManager.notify(Integer.parseInt(idline), notificationBuilder.build());

        }
    }


    /**
     * Builds and posts a news notification for a message that passed the country check. Room
     * decides first whether the id was already read, and only an unread id goes on to analytics,
     * intent, style and posting.
     */
    public void NewsTreatement(RemoteMessage msg, String countryiso, Bitmap img) {

        Boolean updateweather = false;
        Boolean updatebn = false;


        RemoteMessage.Notification notification = msg.getNotification();//notif object
        Map<String, String> nmessage = msg.getData();//data object


        String nbody;
        String title;
        if (notification == null) {
            title = nmessage.get("title");
            nbody = nmessage.get("message");
        } else {
            title = notification.getTitle();
            nbody = notification.getBody();
        }
        String picture = "";
        String sourceLogo = "";
        String sourceName = "";
        String sourceIdnsrc = "";
        String logourl = "";
        String idline = "";


        // Map.get returns null for an absent key rather than throwing. An absent field therefore
        // leaves these variables null, not "", and the null surfaces later: picture at isEmpty in
        // the photo step, and sourceIdnsrc at isEmpty below, both inside a try.
        try {
            picture = nmessage.get("picture");
        } catch (Exception e) {
        }
        try {
            logourl = nmessage.get("largeIcon");

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sourceLogo = nmessage.get("sourcename");
            sourceName = nmessage.get("nomnsrc");
            sourceIdnsrc = nmessage.get("idnsrc");
        } catch (Exception e) {
        }
        try {
            // a missing or non-numeric id throws, and is handled as "0"
            if (!nmessage.get("id").equals(""))
                idline = String.valueOf(Long.parseLong(nmessage.get("id")));
            else idline = "0";

        } catch (Exception e) {
            idline = "0";
        }


        // Same channel id as ReplyCommentTreatement, but the channel name comes from resources.
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        String channelDescription = "";

        // Stays DEFAULT_NOTIF_ID unless the body is recognized as breaking or weather news below.
        Integer notifID = DEFAULT_NOTIF_ID;
        long[] vibrate = new long[]{300, 300, 300, 300, 300};
        Bitmap notification_Img = null;
        Intent intent;


        //check if news is already read

        // Instantiate Room database input datas
        AppDatabase appDatabase = AppDatabase.getDb(this);
        DAO databaseAccessObject = appDatabase.getDAO();

        News news = new News();
        news.title = nbody;
        news.img = picture;
        news.id = Long.parseLong(idline);
        try {
            // Example: with no "idnsrc" field, sourceIdnsrc is null, isEmpty throws, and the catch
            // sets 0. A value such as "abc" fails the parse and also gives 0.
            news.idnsrc = !sourceIdnsrc.isEmpty() ? Long.parseLong(sourceIdnsrc) : 0L;
        } catch (Exception e) {
            news.idnsrc = 0L;
        }
        news.nomnsrc = sourceName;
        news.sourcename = sourceLogo;
        news.logonsrc = logourl;

        // A non-zero count means this id is marked as read, and the whole notification is skipped.
        // Every message without a usable id shares id 0 for this check.
        Integer result = databaseAccessObject.isNotificationMarkedAsRead(news.id.longValue());
        if (result.intValue() == 0) {
            //track notification received event
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getApplicationContext());
            // One "select_content" event with the sender, topic id and status RECEIVED is logged
            // for each unread notification.
            Bundle bundle = new Bundle();
            bundle.putString("NOTIFICATION_RECEIVED_FROM", msg.getFrom());
            bundle.putString("TOPIC_ID", idline);
            bundle.putString("STATUS", "RECEIVED");
            mFirebaseAnalytics.logEvent("select_content", bundle);

            PendingIntent pendingIntent;
            // Launch main activity within Firebase
            //no topic update /default link
            if (idline.equals("0")) {
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromNotif", "ok");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 here, the same one MainActivity gets on the fallback path below.
                pendingIntent = PendingIntent.getActivity(this,
                        Integer.parseInt(idline),
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            //topic update
            else {
                try {
                    intent = new Intent(this, NewsActivity.class);
                    intent.putExtra("idTopic", idline);
                    intent.putExtra("fromNotif", "ok");
                    intent.putExtra("key.EXTRA_OBJECT", news);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_UPDATE_CURRENT keeps a matching PendingIntent (same activity and
                    // request code) but replaces its extras. So a second message for the same
                    // topic carries the newer News object.
                    pendingIntent = PendingIntent.getActivity(this,
                            Integer.parseInt(idline),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                } catch (Exception e) {
                    Log.i("MyFirebaseMessaging", e.getMessage());
                    // an id above int range opens MainActivity, as a message without a topic does
                    idline = "0";
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra("fromNotif", "ok");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    pendingIntent = PendingIntent.getActivity(this,
                            Integer.parseInt(idline),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }


            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            int notifColor = getResources().getColor(R.color.normal_color_notif);
            String titleNotification = title;
            Log.i("nmessage", nbody);

            //check if the message is a breaking news
            if (nbody.contains(getString(R.string.breaking))) {
                try {
                    notificationSound = Uri.parse("android.resource://" + getString(R.string.android_scheme) + "/" + R.raw.mood);//app ringtone
                    notifColor = getResources().getColor(R.color.breaking_color_notif);
                    titleNotification = getString(R.string.breaking);
                    notifID = BN_NOTIF_ID;
                } catch (Exception e) {
                    Log.i("MyFirebaseMessaging", e.getMessage());

                }


            } else if (nbody.contains(getString(R.string.weather))) {

                try {
                    notificationSound = Uri.parse("android.resource://" + getString(R.string.android_scheme) + "/" + R.raw.weather_notif);//app ringtone

                    notifColor = getResources().getColor(R.color.weather_color_notif);
                    titleNotification = getString(R.string.weather_status);
                    notifID = WEATHER_NOTIF_ID;
                } catch (Exception e) {
                    Log.i("MyFirebaseMessaging", e.getMessage());

                }

            }

            //Intent
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification", "ok");
            // Launch main activity
            PendingIntent notificationIntent = PendingIntent.getActivity(this, Integer.parseInt(idline),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            try {
                // The large icon is the source logo from "largeIcon". If the download throws, the
                // bundled iconx drawable is used instead. If it returns null without throwing, the
                // large icon stays unset.
                notification_Img = Tools.downloadBitmapFromUrl(logourl, 0, 0);

            } catch (Exception e) {
                try {
                    notification_Img = BitmapFactory.decodeResource(this.getResources(), R.drawable.iconx);
                } catch (Exception e1) {
                }
            }

            Bitmap bitmap_icon = null;
            try {
                bitmap_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.iconx);
            } catch (Exception e2) {
            }

            int icon_notif_id = R.drawable.icon_notif_16px;


            // Priority, sound, lights and vibration set here decide the alert before Android O.
            // From O on, the channel created below decides it.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentTitle(titleNotification)
                    .setContentText(nbody)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setTicker(nbody)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setColor(notifColor)
                    .setAutoCancel(true)
                    .setLargeIcon(notification_Img) // set the large icon
                    .setSmallIcon(icon_notif_id)

                    .setSound(notificationSound)
                    .setLights(Color.RED, 3000, 3000)//make the light blinking and red
                    .setVibrate(vibrate)//triiiiiiiiiiiiiiiiiing
                    .setContentIntent(pendingIntent);

            //if user activate photos in SharedPref
            if (new SharedPref(this).isPhotoEnabled()) {
                // With photos on, a non-empty picture URL is downloaded and shown as
                // BigPictureStyle with the body as summary. A null picture throws at isEmpty and
                // is caught. That case, an empty URL or a null download all end in BigTextStyle.
                Boolean notificationImageLoaded = false;
                try {
                    if (!picture.isEmpty()) {
                        notification_Img = Tools.downloadBitmapFromUrl(picture, 0, 0);
                        if (notification_Img != null) {
                            notificationImageLoaded = true;
                            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(notification_Img)
                                    .setSummaryText(nbody));
                        }
                    }
                } catch (Exception e) {
                }

                if (!notificationImageLoaded) {
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(nbody));
                }
            } else {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()

                        .bigText(nbody));
            }

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel takes the chosen sound and the vibration pattern. It shares its id
                // with ReplyCommentTreatement's channel, and once that channel exists, later calls
                // here do not change its sound or vibration.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build();
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel =
                        new NotificationChannel(channelId, channelName, importance);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(vibrate);
                notificationChannel.setSound(notificationSound, audioAttributes);
                notificationManager.createNotificationChannel(notificationChannel);

            }

            Notification builtNotification = notificationBuilder.build();


            Boolean isEnabled = Boolean.valueOf(new SharedPref(this).getPushNotification());

            if (isEnabled) {
                try {
                    // Posting errors are swallowed. notifID makes this replace the last
                    // notification shown in the same category.
                    notificationManager.notify(notifID.intValue(), notificationBuilder.build());
                } catch (Exception e) {
                }
            }
        }


    }//fct


}
