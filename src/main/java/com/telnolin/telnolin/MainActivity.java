/*
 * Shows one button that asks RadioManager to play or pause and relabels itself from each String
 * status posted on the default EventBus. Registering and binding in onStart, undone in reverse
 * order in onStop, means status events reach it only while it is visible.
 */
package com.telnolin.telnolin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.telnolin.telnolin.player.PlaybackStatus;
import com.telnolin.telnolin.player.RadioManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The start screen: one button that plays or pauses the radio and follows the posted status. */
public class MainActivity extends Activity {

    private Button playPause;
    /**
     * The last status received, null before the first one arrives; the click passes this value on
     * rather than querying the service.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        playPause = findViewById(R.id.playPause);
        playPause.setOnClickListener(v -> RadioManager.with(getApplicationContext()).playOrPause(status));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        RadioManager.with(getApplicationContext()).bind();
    }

    @Override
    protected void onStop() {
        RadioManager.with(getApplicationContext()).unbind();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatus(String status) {
        this.status = status;
        playPause.setText(PlaybackStatus.PLAYING.equals(status) ? R.string.pause : R.string.play);
    }

}
