/*
 * Gives each Robolectric test a fresh setup: reset RadioManager statics, 60-second media for every
 * station, a created RadioService that bindService hands out, and a subscription recording every
 * EventBus event in posted. Subclasses call idle to run work queued on the main looper.
 */
package com.telnolin.telnolin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;

import com.telnolin.telnolin.player.RadioManager;
import com.telnolin.telnolin.player.RadioService;
import com.telnolin.telnolin.settings.Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The host's part: a fresh process, RadioService for bindService, the stations for MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    protected final List<Object> posted = new ArrayList<>();
    protected RadioService service;

    @Before
    public void startHost() throws Exception {
        // Both fields are static, so they outlive a test; nulling them keeps one test's manager or
        // service out of the next.
        for (String name : new String[] {"instance", "service"}) {
            Field field = RadioManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        for (String station : Config.STATIONS) {
            // A 60000 ms duration, which getDuration reports, and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(station), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        service = Robolectric.setupService(RadioService.class);
        shadowOf(service.getApplication())
                .setComponentNameAndServiceForBindService(new ComponentName(service, RadioService.class), service.onBind(null));
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void record(Object event) {
        posted.add(event);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
