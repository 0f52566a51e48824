/*
 * Process-wide singleton that binds to RadioService and forwards player calls to it. The service
 * reference is static and is set only in onServiceConnected. Because of that, the connection must
 * have completed before playOrPause, isPlaying, stop, getDuration or the progress methods are
 * called, since they use the reference without a null check.
 */
package com.telnolin.telnolin.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

public class RadioManager {

    private static RadioService service;
    private static RadioManager instance = null;
    private Context context;
    private boolean serviceBound;

    private RadioManager(Context context) {
        this.context = context;
        this.serviceBound = false;
    }

    /**
     * The context from the first call is kept for good, and contexts passed on later calls are
     * ignored.
     */
    public static RadioManager with(Context context) {

        if (instance == null) {
            instance = new RadioManager(context);
        }
        return instance;
    }

    public static RadioService getService() {
        return service;
    }

    public void playOrPause(String playbackStatus) {

        service.playOrPause(playbackStatus);

    }

    public boolean isPlaying() {

        return service.isPlaying();

    }

    public void bind() {

        Intent intent = new Intent(context, RadioService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Binding completes asynchronously, so service is non-null here only from an earlier
        // connection. In that case the current status is posted to EventBus right away.
        if (service != null) {
            EventBus.getDefault().post(service.getStatus());
        }

    }

    public void stop() {

        service.stopSelf();

    }

    public long getDuration() {

        return service.getDuration();

    }

    public long getCurrentPosition() {

        return service.getCurrentPosition();

    }

    public void getProgress() {

        service.getProgress();

    }

    public void setProgress(int seekBarPos) {

        service.setProgress(seekBarPos);

    }

    public void unbind() {

        context.unbindService(serviceConnection);

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder s) {
            RadioService.LocalBinder binder = (RadioService.LocalBinder) s;
            // Stores the bound service in the static field, which every call on the manager then
            // uses.
            service = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared here; the static service reference keeps its last value.
            serviceBound = false;
        }

    };

}
