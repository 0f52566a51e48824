// Stand-in for androidx.media.app.NotificationCompat, not served here: the members of MediaStyle
// that MediaNotificationManager calls, on android.app.Notification.MediaStyle.
package androidx.media.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.media.session.MediaSession;

public class NotificationCompat {

    public static class MediaStyle extends androidx.core.app.NotificationCompat.Style {

        private final Notification.MediaStyle media = new Notification.MediaStyle();

        public MediaStyle() {
            style = media;
        }

        public MediaStyle setShowActionsInCompactView(int... actions) {
            media.setShowActionsInCompactView(actions);
            return this;
        }

        /**
         * Takes the framework MediaSession.Token; androidx's MediaStyle takes a
         * MediaSessionCompat.Token.
         */
        public MediaStyle setMediaSession(MediaSession.Token token) {
            media.setMediaSession(token);
            return this;
        }

        // Only Android 4 drew a cancel button; the framework's MediaStyle has none.
        public MediaStyle setCancelButtonIntent(PendingIntent intent) {
            return this;
        }

        public MediaStyle setShowCancelButton(boolean show) {
            return this;
        }

    }

}
