/*
 * Creates service and activity PendingIntents with one fixed flag set.
 */
package com.telnolin.telnolin.utilities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** PendingIntents that Android 12 accepts: immutable, which every supported version (26+) has. */
public class PendingIntentCompat {

    /**
     * With FLAG_UPDATE_CURRENT, a repeat request for an equal intent and request code keeps the
     * existing PendingIntent but replaces its extras.
     */
    private static final int FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

    public static PendingIntent getServiceCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getService(context, requestCode, intent, FLAGS);
    }

    public static PendingIntent getActivityCompat(Context context, int requestCode, Intent intent) {
        return PendingIntent.getActivity(context, requestCode, intent, FLAGS);
    }

}
