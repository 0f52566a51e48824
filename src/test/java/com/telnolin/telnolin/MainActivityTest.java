/*
 * Checks that two clicks on MainActivity's button play and then pause the bound RadioService, that
 * the label follows, and that LOADING, PLAYING, PAUSED is posted in that order.
 */
package com.telnolin.telnolin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.telnolin.telnolin.player.PlaybackStatus;
import com.telnolin.telnolin.player.RadioManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends Host {

    @Test
    public void theButtonPlaysAndPausesTheStation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = activity.findViewById(R.id.playPause);
        idle();

        button.performClick();
        // Runs the prepared callback, which starts playback and posts PLAYING.
        idle();
        assertTrue(RadioManager.with(activity).isPlaying());
        assertEquals(activity.getString(R.string.pause), button.getText().toString());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        // No idle follows: pause posts PAUSED on the main thread, where it is delivered at once.
        button.performClick();
        assertFalse(RadioManager.with(activity).isPlaying());
        assertEquals(activity.getString(R.string.play), button.getText().toString());
        assertEquals(asList(PlaybackStatus.LOADING, PlaybackStatus.PLAYING, PlaybackStatus.PAUSED), posted);
    }

}
