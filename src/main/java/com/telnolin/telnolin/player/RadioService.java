/*
 * Keeps at most one MediaPlayer, for the station at an index into Config.STATIONS, driven both by
 * bound callers and by intent actions through onStartCommand. Every status change goes through
 * setStatus, which stores it and posts it as a String on the default EventBus. Playing from PAUSED
 * resumes the current player; any other state builds a new one, prepares it asynchronously and
 * starts it from the prepared callback.
 */
package com.telnolin.telnolin.player;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.IBinder;

import com.telnolin.telnolin.settings.Config;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays the stations of Config and posts each status change on EventBus.
 */
public class RadioService extends Service {

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    private MediaNotificationManager notificationManager;
    private MediaSession mediaSession;
    private MediaPlayer player;
    private String status = PlaybackStatus.IDLE;
    private int station;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = new MediaNotificationManager(this);
        mediaSession = new MediaSession(this, "RadioService");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // String.valueOf turns a null action into "null", which matches no case, so such an intent
        // is ignored instead of throwing in the switch.
        switch (String.valueOf(intent.getAction())) {
            case "com.telnolin.telnolin.player.ACTION_PLAY": play(); break;
            case "com.telnolin.telnolin.player.ACTION_PAUSE": pause(); break;
            case "com.telnolin.telnolin.player.ACTION_STOP": stop(); break;
            case "com.telnolin.telnolin.player.ACTION_PREV": step(-1); break;
            case "com.telnolin.telnolin.player.ACTION_NEXT": step(1); break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        stop();
        mediaSession.release();
        super.onDestroy();
    }

    public MediaSession getMediaSession() {
        return mediaSession;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Anything but PLAYING, including null, plays.
     */
    public void playOrPause(String playbackStatus) {
        if (PlaybackStatus.PLAYING.equals(playbackStatus)) {
            pause();
        } else {
            play();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getDuration() {
        return player == null ? 0 : player.getDuration();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public void setProgress(int seekBarPos) {
        player.seekTo(seekBarPos);
    }

    public void getProgress() {
        // Posts a boxed Long, so subscribers that take String never receive it.
        EventBus.getDefault().post(getCurrentPosition());
    }

    private void setStatus(String status) {
        this.status = status;
        EventBus.getDefault().post(status);
    }

    private void play() {
        if (PlaybackStatus.PAUSED.equals(status)) {
            resume();
        } else {
            playStation();
        }
    }

    private void playStation() {
        release();
        // Being started as well as bound keeps the service alive after unbind until stop calls
        // stopSelf.
        startService(new Intent(this, RadioService.class));
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> resume());
        // Returning true marks the error handled, so MediaPlayer does not also call a completion
        // listener.
        player.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        try {
            player.setDataSource(Config.STATIONS[station]);
            // Posted only after setDataSource succeeds, so a failing source posts ERROR alone.
            setStatus(PlaybackStatus.LOADING);
            player.prepareAsync();
        } catch (IOException e) {
            fail();
        }
    }

    private void resume() {
        player.start();
        setStatus(PlaybackStatus.PLAYING);
        notificationManager.startNotify(PlaybackStatus.PLAYING);
    }

    private void pause() {
        player.pause();
        setStatus(PlaybackStatus.PAUSED);
        notificationManager.startNotify(PlaybackStatus.PAUSED);
    }

    private void stop() {
        release();
        setStatus(PlaybackStatus.STOPPED);
        notificationManager.cancelNotify();
        stopSelf();
    }

    private void step(int by) {
        // Adding the length first keeps the index non-negative: with 3 stations, -1 from 0 gives
        // (0 - 1 + 3) % 3 = 2, and +1 from 2 gives 6 % 3 = 0.
        station = (station + by + Config.STATIONS.length) % Config.STATIONS.length;
        Config.PLAYER_SUBTITLE = Config.STATIONS[station];
        notificationManager.updateNotify();
        playStation();
    }

    private void fail() {
        release();
        setStatus(PlaybackStatus.ERROR);
    }

    private void release() {
        // With no player this does nothing, so a second stop only posts STOPPED again.
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
