package com.ixnevex.cloud.ijkplayersdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.MediaItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicPlayerTest {
    static final String AUDIO = "http://127.0.0.1/radio/news.mp3";

    @Test
    public void playsPausesAndFinishesAnAudioItem() {
        // The shadow MediaPlayer has no real media: this registers the URL as a 20 000 ms clip
        // with no preparation delay, which is where getDuration's value comes from.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        final List<String> events = new ArrayList<>();
        MusicPlayer player = new MusicPlayer(RuntimeEnvironment.getApplication());
        player.setOnPlayerListener(new PlayerListener() {
            public void oncomplete(int id) { events.add("complete"); }
            public void onpause(int id) { events.add("pause"); }
            public void onstop(int id) { events.add("stop"); }
            public void onSeek(int id, long currentMs, long totalMs) { }
            public void onPrepared(int id) { events.add("prepared"); }
            public void onstartBuffer(int id) { }
            public void onEndBuffer(int id) { }
            public void onPlayingBufferCache(int id, int percent) { }
            public void onError(int id, int what, int extra) { events.add("error"); }
            public void onSeekComplete(int id) { }
        });
        player.addMediaObjs(new MediaItemInfo("标清", AUDIO));

        player.play();
        // Preparation and playback events are run on the main looper, so its clock is advanced
        // before each check.
        idle(500);
        assertTrue(events.toString(), events.contains("prepared"));
        assertTrue(player.isPlaying());
        assertEquals(20_000L, player.getDuration());

        player.pause();
        idle(100);
        assertFalse(player.isPlaying());

        player.start();
        // Playback resumes from about 500 ms, so 21 s of looper time runs past the 20 s end and
        // completion fires.
        idle(21_000);
        assertTrue(events.toString(), events.contains("complete"));
    }

    /**
     * Advances the main looper's virtual clock, running what the shadow media player scheduled in
     * that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
