/*
 * Tests RadioService through its intent actions and through RadioManager, on the Host setup. play
 * binds, asks to play from IDLE and drains the looper so the prepared player is running; send
 * calls onStartCommand directly; shown flattens the first active notification into title, text and
 * title=action for each button.
 */
package com.telnolin.telnolin.player;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.telnolin.telnolin.Host;
import com.telnolin.telnolin.settings.Config;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

public class PlayerTest extends Host {

    private RadioManager play() {
        RadioManager radio = RadioManager.with(service.getApplication());
        radio.bind();
        idle();
        radio.playOrPause(PlaybackStatus.IDLE);
        idle();
        return radio;
    }

    private void send(String action) {
        service.onStartCommand(new Intent("com.telnolin.telnolin.player.ACTION_" + action), 0, 1);
    }

    private StatusBarNotification[] notifications() {
        return service.getSystemService(NotificationManager.class).getActiveNotifications();
    }

    private String shown() {
        Notification notification = notifications()[0].getNotification();
        String shown = shadowOf(notification).getContentTitle() + " " + shadowOf(notification).getContentText();
        for (Notification.Action action : notification.actions) {
            shown += " " + action.title + "=" + shadowOf(action.actionIntent).getSavedIntent().getAction();
        }
        return shown.replace("com.telnolin.telnolin.player.", "");
    }

    @Test
    public void answersTheNotificationsControls() {
        RadioManager radio = play();
        // Built from PLAYER_SUBTITLE rather than a literal, since steps change that static and it
        // outlives a test.
        String shown = Config.PLAYER_TITLE + " " + Config.PLAYER_SUBTITLE
                + " prev=ACTION_PREV pause=ACTION_PAUSE next=ACTION_NEXT stop=ACTION_STOP";
        assertEquals(shown, shown());
        send("PAUSE");
        assertFalse(radio.isPlaying());
        assertEquals(shown.replace("=ACTION_PAUSE", "=ACTION_PLAY"), shown());
        send("PLAY");
        assertTrue(radio.isPlaying());

        // Each entry is an action and the expected station index: from 0, NEXT gives 1, PREV 0,
        // PREV wraps to 2 and NEXT wraps back to 0.
        for (String step : new String[] {"NEXT 1", "PREV 0", "PREV 2", "NEXT 0"}) {
            send(step.split(" ")[0]);
            // Checked before idle, since the notification changes at once while playback resumes
            // only in the prepared callback.
            assertTrue(shown().contains(Config.STATIONS[Integer.parseInt(step.split(" ")[1])]));
            idle();
            assertTrue(radio.isPlaying());
        }

        send("STOP");
        assertEquals(PlaybackStatus.STOPPED, service.getStatus());
        assertEquals(0, notifications().length);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void radioManagerSeeksPostsAndStops() {
        RadioManager radio = play();
        radio.setProgress(5000);
        idle();
        assertEquals(5000, radio.getCurrentPosition());
        assertEquals(60000, radio.getDuration());
        radio.getProgress();
        // getProgress posts a boxed Long, so only 5000L equals it.
        assertEquals(5000L, posted.get(posted.size() - 1));
        radio.bind();
        assertEquals(PlaybackStatus.PLAYING, posted.get(posted.size() - 1));
        radio.stop();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Called by hand after stopSelf; stop runs again with no player, and the session is
        // released.
        service.onDestroy();
        assertFalse(radio.isPlaying());
        assertEquals(PlaybackStatus.STOPPED, service.getStatus());
    }

    @Test
    public void aFailingStationPostsError() {
        // setDataSource throws for station 1, so NEXT from station 0 goes to fail before LOADING
        // or any notification.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Config.STATIONS[1]), new IOException());
        send("NEXT");
        assertEquals(0, notifications().length);
        assertEquals(asList(PlaybackStatus.ERROR), posted);
    }

}
