/*
 * Receives Firebase Cloud Messaging pushes and turns some of them into system notifications that
 * open AppointmentBookingStatusActivity. onMessageReceived reads the title and a JSON body from
 * the data payload, parses the body into a NotificationObject with Gson, and passes the title,
 * appointment id and type to sendNotification. sendNotification shows something only for type 6:
 * on Android O and later it posts a channel-based notification, and on earlier versions a plain
 * one. The NotificationManager and the single NotificationChannel are cached in fields, so each is
 * created at most once per service instance.
 */
package com.galredor.doctors_world.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galredor.doctors_world.R;
import com.galredor.doctors_world.model.response.NotificationObject;
import com.galredor.doctors_world.view.activity.AppointmentBookingStatusActivity;

import java.lang.reflect.Type;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager mNotifManager;
    private NotificationChannel mChannel;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("newToken", "" + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // The whole data map is logged as text. The notification part is logged too, but it is
        // never used for display.
        String datum = remoteMessage.getData().toString();

        Log.e("Datum", "" + datum);
        Log.e("Notification", "" + remoteMessage.getNotification());

        Map<String, String> params = remoteMessage.getData();
        String title = "";
        NotificationObject object = null;

        // With no data payload, title stays empty and object stays null, so the type is null and
        // sendNotification posts nothing.
        if (params != null && params.size() != 0) {
            title = params.get("title");
            String body = params.get("body");
            // If the body key is missing, fromJson returns null. Malformed JSON makes Gson throw,
            // which ends this handler before any notification is posted.
            Type typeBodyObject = new TypeToken<NotificationObject>() {}.getType();
            object = new Gson().fromJson(body, typeBodyObject);
        }
        Integer appoint_id = null;
        Integer notification_type = null;

        if (object != null) {
            appoint_id = object.getAppointmentId();
            notification_type = object.getNotificationType();
        }

        sendNotification(title, appoint_id, notification_type);
    }

    //This method is only generating push notification
    private void sendNotification(String title, Integer appoint_id, Integer notification_type) {
        if (mNotifManager == null) {
            mNotifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Only type 6 posts a notification. For any other value, or null, the method returns after
        // fetching the manager. The null check must come first, because comparing a null Integer
        // with 6 unboxes it and throws.
        if (notification_type != null && notification_type == 6) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(this, AppointmentBookingStatusActivity.class);
                intent.putExtra("AppointmentId", appoint_id);
                intent.putExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE, 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The channel is created once per instance with id "0". Its visible name is the
                // title of the first type-6 message, and later titles never rename it.
                String channelId = "0";
                if (mChannel == null) {
                    mChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.enableVibration(true);
                    mNotifManager.createNotificationChannel(mChannel);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);

                // setFlags replaces the CLEAR_TOP added above with CLEAR_TOP plus SINGLE_TOP, so a
                // status screen already on top is reused instead of recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // Every notification shares one PendingIntent slot; FLAG_UPDATE_CURRENT gives it
                // the extras of the latest message.
                int notifyID = 1251;
                int flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyID, intent, flag);

                builder.setContentTitle(title)
                        .setSmallIcon(R.drawable.app_icon) // required
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                Notification notification = builder.build();
                // Posting under the fixed id 0 replaces the previous notification, so this branch
                // shows at most one at a time.
                mNotifManager.notify(0, notification);
            } else {
                Intent intent = new Intent(this, AppointmentBookingStatusActivity.class);
                intent.putExtra("AppointmentId", appoint_id);
                intent.putExtra(AppointmentBookingStatusActivity.KEY_BOOKING_TYPE, 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                int notifyID = 1251;
                // This uses the same request code and flags as the O branch, so FLAG_ONE_SHOT lets
                // the tap fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // The one-argument Builder sets no channel, which this branch does not need
                // because it runs only below O.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimary))
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentIntent(pendingIntent);

                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // This branch posts under 1251 rather than 0, and again replaces any earlier
                // notification it posted.
                notificationManager.notify(notifyID, notificationBuilder.build());
            }
        }


    }

    private int getNotificationIcon() {
        boolean whiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        if (whiteIcon)
            return R.drawable.app_icon;
        else
            return R.drawable.app_icon;
    }
}
