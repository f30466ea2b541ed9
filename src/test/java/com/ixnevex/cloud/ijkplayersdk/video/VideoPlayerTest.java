package com.ixnevex.cloud.ijkplayersdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.Ad;
import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.renvimex.dlna.service.DLNAPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerTest {
    static final String VIDEO = "http://127.0.0.1/vod/news.mp4";
    static final String AD_VIDEO = "http://127.0.0.1/ad/preroll.mp4";

    private Activity activity;
    private VideoPlayer player;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AD_VIDEO), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        // the DLNA service the player binds to (Robolectric hands its binder to bindService)
        DLNAPlayService dlna = Robolectric.buildService(DLNAPlayService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DLNAPlayService.class), dlna.onBind(null));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayer(activity);
        activity.setContentView(player);
        player.setOnPlayerListener(new Recorder());
        VideoM item = new VideoM();
        item.address = VIDEO;
        item.Quality = "高清";
        List<MediaVideoItem> lines = new ArrayList<>();
        lines.add(item);
        VideoObj obj = new VideoObj();
        obj.list = lines;
        player.addMediaObjs(obj);
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsPausesSeeksAndCompletesAVideo() {
        onWifi();
        player.playVideobj(0);
        idle(500);
        assertTrue(events.toString(), events.contains("prepared"));
        assertTrue(player.isPlaying());

        player.pause();
        idle(100);
        assertFalse(player.isPlaying());
        assertEquals(VideoPlayer.STATE_PAUSED, player.mCurrentState);

        player.seek(30);
        idle(500);
        assertEquals(30_000L, (long) player.mediaPlayer.getCurrentPositionX());

        player.start();
        idle(31_000);
        assertTrue(events.toString(), events.contains("complete"));
    }

    private class Recorder implements VideoPlayerListener {
        public void oncomplete(int id) { events.add("complete"); }
        public void onpause(int id) { events.add("pause"); }
        public void onstop(int id) { events.add("stop"); }
        public void onVideoComletionAd() { events.add("adComplete"); }
        public void onSeek(int id, long currentMs, long totalMs) { events.add("seek"); }
        public void onPrepared(int id) { events.add("prepared"); }
        public void onstartBuffer(int id) { }
        public void onEndBuffer(int id) { }
        public void onPlayingBufferCache(int id, int percent) { }
        public void onError(int id, int what, int extra) { events.add("error"); }
        public void onSeekComplete(int id) { events.add("seekComplete"); }
        public void ontoggleFullScreen(int id, boolean isFull) { }
        public void onResume(int id) { events.add("resume"); }
    }
}
