/*
 * Builds the foreground media notification for RadioService and posts it. Its buttons send
 * ACTION_PAUSE or ACTION_PLAY, ACTION_PREV, ACTION_NEXT and ACTION_STOP intents back to that
 * service, and tapping the notification opens MainActivity. startNotify has to run first: it
 * creates the channel on Android O and later, builds the notification, keeps the builder and moves
 * the service to the foreground. updateNotify reuses that builder to refresh the title and
 * subtitle from Config, and cancelNotify takes the service out of the foreground.
 */
package com.telnolin.telnolin.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telnolin.telnolin.MainActivity;
import com.telnolin.telnolin.R;
import com.telnolin.telnolin.settings.Config;
import com.telnolin.telnolin.utilities.PendingIntentCompat;

public class MediaNotificationManager {

    /**
     * Holds the builder from the last startNotify so updateNotify can repost with new text. It
     * stays null until startNotify runs.
     */
    NotificationCompat.Builder builder;
    private RadioService service;
    private Resources resources;
    private NotificationManagerCompat notificationManager;
    private final String PRIMARY_CHANNEL = "PRIMARY_CHANNEL_ID";
    private final String PRIMARY_CHANNEL_NAME = "PRIMARY";
    /**
     * startForeground, notify and cancel all use this one ID, so each post replaces the single
     * existing notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 556;

    public MediaNotificationManager(RadioService service) {
        this.service = service;
        this.resources = service.getResources();
        this.notificationManager = NotificationManagerCompat.from(service);
    }

    public void startNotify(String playbackStatus) {

        Bitmap icon = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_foreground);

        // The button defaults to pause and only switches to play when the status equals PAUSED.
        // Any other status, such as LOADING or STOPPED, therefore shows pause.
        int icon_play_pause = R.drawable.ic_pause_white;

        Intent playbackServiceIntent = new Intent(service, RadioService.class);
        playbackServiceIntent.setAction("com.telnolin.telnolin.player.ACTION_PAUSE");
        // Each button gets its own request code: 1 pause, 2 play, 3 stop, 4 prev, 5 next.
        PendingIntent playbackPauseIntent = PendingIntentCompat.getServiceCompat(service, 1, playbackServiceIntent);

        // playbackStatus must be non-null, because equals is called on it.
        if (playbackStatus.equals(PlaybackStatus.PAUSED)) {
            icon_play_pause = R.drawable.ic_play_white;
            playbackServiceIntent.setAction("com.telnolin.telnolin.player.ACTION_PLAY");
            playbackPauseIntent = PendingIntentCompat.getServiceCompat(service, 2, playbackServiceIntent);
        }

        Intent stopServiceIntent = new Intent(service, RadioService.class);
        stopServiceIntent.setAction("com.telnolin.telnolin.player.ACTION_STOP");
        PendingIntent stopIntent = PendingIntentCompat.getServiceCompat(service, 3, stopServiceIntent);

        Intent prevServiceIntent = new Intent(service, RadioService.class);
        prevServiceIntent.setAction("com.telnolin.telnolin.player.ACTION_PREV");
        PendingIntent prevIntent = PendingIntentCompat.getServiceCompat(service, 4, prevServiceIntent);

        Intent nextServiceIntent = new Intent(service, RadioService.class);
        nextServiceIntent.setAction("com.telnolin.telnolin.player.ACTION_NEXT");
        PendingIntent nextIntent = PendingIntentCompat.getServiceCompat(service, 5, nextServiceIntent);

        Intent intentMainLanding = new Intent(service, MainActivity.class);
        intentMainLanding.setAction(Intent.ACTION_MAIN);
        intentMainLanding.addCategory(Intent.CATEGORY_LAUNCHER);
        PendingIntent contentIntent = PendingIntentCompat.getActivityCompat(service, 0, intentMainLanding);

        // Removes whatever is currently posted under NOTIFICATION_ID before the notification is
        // rebuilt.
        notificationManager.cancel(NOTIFICATION_ID);

        // Notification channels exist only from API 26. Creating a channel again with the same ID
        // does not add a second one, so this is safe to repeat on every call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationManager mNotificationManager =
                    (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel primaryChannel = new NotificationChannel(
                    PRIMARY_CHANNEL,
                    PRIMARY_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            primaryChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            mNotificationManager.createNotificationChannel(primaryChannel);

        }

        builder = new NotificationCompat.Builder(service, PRIMARY_CHANNEL);

        builder.setAutoCancel(false);
        builder.setContentTitle(Config.PLAYER_TITLE);
        builder.setContentText(Config.PLAYER_SUBTITLE);
        builder.setLargeIcon(icon);
        builder.setContentIntent(contentIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setSmallIcon(android.R.drawable.stat_sys_headset);

        // Prev and next are added only when PLAYER_PREV_NEXT is set. The action order is then
        // prev, play/pause, next, stop; otherwise it is play/pause, stop.
        if (Config.PLAYER_PREV_NEXT) {
            builder.addAction(R.drawable.exo_icon_previous, "prev", prevIntent);
        }
        builder.addAction(icon_play_pause, "pause", playbackPauseIntent);

        if (Config.PLAYER_PREV_NEXT) {
            builder.addAction(R.drawable.exo_icon_next, "next", nextIntent);
        }
        builder.addAction(R.drawable.ic_close_white, "stop", stopIntent);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());

        // These indices point into the action order above. With prev/next, 0, 1 and 2 are prev,
        // play/pause and next. Without them, 0 and 1 are play/pause and stop.
        int[] compact = Config.PLAYER_PREV_NEXT ? new int[]{0, 1, 2} : new int[]{0, 1};
        // On Android 11 (R) and later, no media session token is attached. Earlier versions attach
        // the service's session token and also enable the cancel button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Apply the media style template.
            builder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                    .setShowActionsInCompactView(compact)
                    .setCancelButtonIntent(stopIntent)
            );
        }
        else {
            builder.setStyle(
                    new androidx.media.app.NotificationCompat.MediaStyle()
                            .setMediaSession(service.getMediaSession().getSessionToken())
                            .setShowActionsInCompactView(compact)
                            .setShowCancelButton(true)
                            .setCancelButtonIntent(stopIntent));
        }

        // Posts the notification and makes RadioService a foreground service under the same ID.
        service.startForeground(NOTIFICATION_ID, builder.build());

    }

    public void updateNotify() {

        // Does nothing if startNotify has not built a notification yet.
        if (builder!=null) {
            builder.setContentTitle(Config.PLAYER_TITLE);
            builder.setContentText(Config.PLAYER_SUBTITLE);
            // Only the title and text change. The actions and play/pause icon stay as the last
            // startNotify built them.
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

    }

    public void cancelNotify() {

        // Passing true also removes the notification.
        service.stopForeground(true);

    }

}
