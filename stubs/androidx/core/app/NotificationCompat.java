// Stand-in for androidx.core.app.NotificationCompat, not served here: the members that
// MediaNotificationManager calls, on android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public class NotificationCompat {

    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    public static class Style {
        protected Notification.Style style;
    }

    /**
     * Unlike androidx's standalone Builder, inherited framework setters here return
     * Notification.Builder.
     */
    public static class Builder extends Notification.Builder {

        public Builder(Context context, String channelId) {
            super(context, channelId);
        }

        public Builder setStyle(Style style) {
            setStyle(style.style);
            return this;
        }

    }

}
