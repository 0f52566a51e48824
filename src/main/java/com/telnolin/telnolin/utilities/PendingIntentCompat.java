package com.telnolin.telnolin.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** PendingIntents that Android 12 accepts: immutable from Android 6.0 (M) on. */
public class PendingIntentCompat {

    private static final int FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            : PendingIntent.FLAG_UPDATE_CURRENT;

    public static PendingIntent getServiceCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getService(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent getActivityCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

}
