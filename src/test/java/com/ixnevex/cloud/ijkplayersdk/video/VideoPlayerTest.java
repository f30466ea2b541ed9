/*
 * Exercises VideoPlayer and several lower-level player classes under Robolectric, where
 * ShadowMediaPlayer plays only URLs registered in setUp, with lengths of 60, 3 and 90 seconds.
 * setUp binds a DLNA service into the application and places a VideoPlayer with one media line in
 * a blank activity. Recorder writes each listener callback into events as a name. Tests call
 * player methods, then advance the main looper's clock with idle so that preparation, seek and
 * completion callbacks fire. Assertions then read events, view visibility and player fields.
 * onWifi makes Wi-Fi the active network; tests that skip it run on the default mobile data.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;

import com.dalretra.android.player.LTTmbPlayer;
import com.dalretra.android.player.TMPCPlayer;
import com.dalretra.android.player.TmbPlayer;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.Ad;
import com.ixnevex.cloud.ijkplayersdk.PlayerAdActivity;
import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.renvimex.dlna.service.DLNAPlayService;
import com.renvimex.dlna.manager.IDLNAManager;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.types.UDN;
import org.robolectric.shadows.ShadowToast;
import com.pelrelia.sb.sbplayer.sbdanghong.DangHongEventHandle;
import com.pelrelia.sb.sbplayer.sbdanghong.impl.DangHongPlayer;
import com.pelrelia.sb.sbplayer.utils.PlayerTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
    /**
     * Registered as a 60-second clip and used as the address of the single line added in setUp.
     */
    static final String VIDEO = "http://127.0.0.1/vod/news.mp4";
    /**
     * Registered as a 3-second clip, matching the ad countdown of 3 set in the preroll test.
     */
    static final String AD_VIDEO = "http://127.0.0.1/ad/preroll.mp4";
    /**
     * Registered as a 90-second clip, so a duration check tells it apart from the 60-second VIDEO.
     */
    static final String NEXT_VIDEO = "http://127.0.0.1/vod/weather.mp4";

    private Activity activity;
    private DLNAPlayService dlna;
    private VideoPlayer player;
    /**
     * Callback names in the order received. Assertion messages print this list, so a failure shows
     * what did happen.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // MediaInfo takes a duration in ms and a preparation delay of 0, so preparing completes on
        // the next looper idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AD_VIDEO), new ShadowMediaPlayer.MediaInfo(3_000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(NEXT_VIDEO), new ShadowMediaPlayer.MediaInfo(90_000, 0));
        // the DLNA service the player binds to (Robolectric hands its binder to bindService)
        dlna = Robolectric.buildService(DLNAPlayService.class).create().get();
        // The same service object later serves the casting test, so a device registered on dlna is
        // visible to the player's bound service.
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
        // One VideoObj holding one line, so playVideobj(0) plays VIDEO.
        player.addMediaObjs(obj);
    }

    private void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network as the active one; without it the player waits for the user
        // before preparing.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void idle(long ms) {
        // idleFor moves the looper clock forward by ms and runs every message due, so a completion
        // scheduled at the clip's end fires without real waiting.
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

        // seek takes seconds: 30 becomes a position of 30_000 ms in the check below.
        player.seek(30);
        idle(500);
        assertEquals(30_000L, (long) player.mediaPlayer.getCurrentPositionX());

        player.start();
        // Resuming at 30 s and advancing 31 s passes the 60 s end, so the completion callback must
        // have fired.
        idle(31_000);
        assertTrue(events.toString(), events.contains("complete"));
    }

    @Test
    public void next_plays_the_next_video() {
        onWifi();
        VideoM item = new VideoM();
        item.address = NEXT_VIDEO;
        item.Quality = "高清";
        VideoObj obj = new VideoObj();
        obj.list = new ArrayList<>();
        obj.list.add(item);
        // Added after the object from setUp, so index 0 is the news clip and index 1 is the
        // weather clip.
        player.addMediaObjs(obj);
        player.playVideobj(0);
        idle(500);

        // Moves from index 0 to index 1; getDuration reports seconds, so 90 means the 90_000 ms
        // clip.
        player.playnext();
        idle(500);
        assertTrue(player.isPlaying());
        // the 90 s weather video, not the 60 s news video again
        assertEquals(90, player.getDuration());
    }

    @Test
    public void quality_button_closes_the_list_it_opened() {
        onWifi();
        player.playVideobj(0);
        idle(500);
        // The player's views come from the ijkplayer module's resources, hence the fully qualified
        // R.
        View quality = player.findViewById(com.ixnevex.cloud.ijkplayer.R.id.videoQualityTitle);
        View lines = player.findViewById(com.ixnevex.cloud.ijkplayer.R.id.streamLine);
        // The first click opens the line list, and a second click on the same button must close
        // it; 1 s idles let any show or hide step finish.
        quality.performClick();
        idle(1_000);
        assertEquals(View.VISIBLE, lines.getVisibility());

        quality.performClick();
        idle(1_000);
        assertEquals(View.GONE, lines.getVisibility());
    }

    @Test
    public void plays_the_preroll_ad_before_the_video() {
        onWifi();
        final List<String> ads = new ArrayList<>();
        player.setAdPlayListener(new com.ixnevex.cloud.ijkplayers.listener.AdPlayListener() {
            @Override
            public void adComplete(boolean last, ADType adType) {
                ads.add(adType + ":" + last);
            }
        });
        Ad ad = new Ad();
        ad.isVideo = true;
        ad.url = AD_VIDEO;
        ad.countDown = 3;
        // Queued before playVideobj, so the ad plays first and the main video's prepare callback
        // is held back.
        player.addAdstartItem(ad);
        player.playVideobj(0);
        idle(500);
        assertTrue(player.isAdstartplay);
        assertFalse(events.toString(), events.contains("prepared"));

        // 4 s covers the 3 s ad. The only queued ad reports START_AD with last true, the queue
        // empties, and then the main video prepares and plays.
        idle(4_000);
        assertEquals("[START_AD:true]", ads.toString());
        assertTrue(events.toString(), events.contains("prepared"));
        assertEquals(0, player.adstartList.size());
        assertTrue(player.isPlaying());
    }

    @Test
    public void on_mobile_data_waits_for_the_user_to_go_on() {
        // Robolectric's default network is mobile data
        player.playVideobj(0);
        // With no Wi-Fi set, the player must not prepare; it shows the go-on prompt instead.
        idle(500);
        assertFalse(events.toString(), events.contains("prepared"));
        View goOn = player.findViewById(com.ixnevex.cloud.ijkplayer.R.id.playGoOn_Button);
        // Visibility is read on the button's parent, the container that is shown and hidden as a
        // whole.
        assertEquals(View.VISIBLE, ((View) goOn.getParent()).getVisibility());

        // Tapping go-on both starts preparation and hides the prompt.
        goOn.performClick();
        idle(500);
        assertTrue(events.toString(), events.contains("prepared"));
        assertEquals(View.GONE, ((View) goOn.getParent()).getVisibility());
    }

    @Test
    public void danghong_player_without_a_licence_reports_an_error() throws Exception {
        // the ArcVideo licence check refuses (no licence service), so preparing fails
        DangHongPlayer dangHong = (DangHongPlayer) PlayerTools.createPlayer(activity, PlayerTools.PlayerType.DangHong, false);
        // The handle passes the DangHong player's error and completion events to player, which
        // reaches Recorder and the error view.
        DangHongEventHandle handle = new DangHongEventHandle(player);
        dangHong.setOnErrorListener(handle);
        dangHong.setOnCompletionListener(handle);
        dangHong.setDataSource(VIDEO);
        dangHong.prepareAsync();
        idle(500);
        assertTrue(events.toString(), events.contains("error"));
        assertFalse(events.toString(), events.contains("prepared"));
        // its one line failed, so the player shows its error view
        assertEquals(View.VISIBLE, player.errorView.getVisibility());
    }

    @Test
    public void casts_the_playing_video_to_a_renderer() {
        onWifi();
        player.playVideobj(0);
        idle(500);
        // A renderer built in memory with an AVTransport service, added to the registry of the
        // bound service's UPnP stack.
        Device tv = new Device(new DeviceIdentity(new UDN("tv-1")), new UDADeviceType("MediaRenderer", 1),
                new DeviceDetails("Living room TV"), new Service(new UDAServiceType("AVTransport", 1)));
        dlna.getUpnpService().getRegistry().addDevice(tv);

        // the TV button hands the play URL to the renderer picker
        player.findViewById(com.ixnevex.cloud.ijkplayer.R.id.image_tv_screen).performClick();
        // Robolectric records started activities instead of launching them, so the picker intent
        // can be read back.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("package.dlna.screen", picker.getAction());
        assertEquals(VIDEO, picker.getStringExtra("playUrl"));

        // what the picker does with the chosen renderer; the renderer can't be reached here, so the
        // player tells the user casting failed and keeps playing itself
        IDLNAManager manager = (IDLNAManager) dlna.onBind(null);
        // The device list should start with the TV registered above.
        manager.setSelectDevice(manager.getDeviceList().get(0));
        manager.getDLNAPlayerController().setPlayUrl(picker.getStringExtra("playUrl"));
        idle(100);
        // The exact toast text is compared, and playback on the device must go on.
        assertEquals("投屏失败", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isPlaying());
    }

    @Test
    public void a_sync_mode_tmb_player_plays_its_video_to_the_end() throws Exception {
        // A sync player on the holder of a SurfaceView that is never attached to a window.
        LTTmbPlayer sync = LTTmbPlayer.createSyncPlayer(activity, VIDEO, new SurfaceView(activity).getHolder());
        sync.setOnCompletionListener(new TMPCPlayer.OnCompletionListener() {
            public void onCompletion(TMPCPlayer p) { events.add("complete"); }
        });
        sync.start(0);
        // Each round advances both the looper clock and real time, for at most 200 rounds, so work
        // on the main looper or on other threads can progress.
        for (int i = 0; i < 200 && !sync.isPlaying(); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(sync.isPlaying());
        // 61 s passes the end of the 60 s clip, which must give exactly one completion.
        idle(61_000);
        assertEquals("[complete]", events.toString());
        sync.release();
    }

    @Test
    public void a_released_sync_tmb_player_that_could_not_play_lets_the_next_one_play() throws Exception {
        // the url can't be played, so the first player never gets a media player
        String missing = "http://127.0.0.1/vod/missing.mp4";
        // No media info is registered for this URL.
        LTTmbPlayer broken = LTTmbPlayer.createSyncPlayer(activity, missing, new SurfaceView(activity).getHolder());
        broken.start(0);
        broken.release();
        // Both the LT and Tmb sync players go through the same sequence: start and release a
        // player on the missing URL, then start a new one on VIDEO.
        LTTmbPlayer next = LTTmbPlayer.createSyncPlayer(activity, VIDEO, new SurfaceView(activity).getHolder());
        next.start(0);
        TmbPlayer tmbBroken = TmbPlayer.createSyncPlayer(activity, missing, new SurfaceView(activity).getHolder());
        tmbBroken.start(0);
        tmbBroken.release();
        TmbPlayer tmbNext = TmbPlayer.createSyncPlayer(activity, VIDEO, new SurfaceView(activity).getHolder());
        tmbNext.start(0);
        // Waits until both new players report playing, for at most 200 rounds, before asserting
        // each separately.
        for (int i = 0; i < 200 && !(next.isPlaying() && tmbNext.isPlaying()); i++) {
            idle(10);
            Thread.sleep(10);
        }
        assertTrue(next.isPlaying());
        assertTrue(tmbNext.isPlaying());
        next.release();
        tmbNext.release();
    }

    @Test
    public void a_second_tmb_player_made_with_another_url_plays_that_url() throws Exception {
        // Durations are in ms here, so 60_000 and 90_000 show which URL each player actually
        // opened.
        TMPCPlayer first = TmbPlayer.createPlayer("com.example.news", VIDEO, (byte) 0, null, 0, null,
                new SurfaceView(activity).getHolder());
        first.start();
        idle(500);
        assertEquals(60_000, first.getDuration());
        TMPCPlayer second = TmbPlayer.createPlayer("com.example.news", NEXT_VIDEO, (byte) 0, null, 0, null,
                new SurfaceView(activity).getHolder());
        second.start();
        idle(500);
        assertEquals(90_000, second.getDuration());
        second.release();

        TMPCPlayer lt = LTTmbPlayer.createPlayer("com.example.news", VIDEO, (byte) 0, null, 0, null,
                new SurfaceView(activity).getHolder());
        lt.start();
        idle(500);
        assertEquals(60_000, lt.getDuration());
        // The second LT player is made while the first is still unreleased, and it must still
        // report the 90-second clip.
        lt = LTTmbPlayer.createPlayer("com.example.news", NEXT_VIDEO, (byte) 0, null, 0, null,
                new SurfaceView(activity).getHolder());
        lt.start();
        idle(500);
        assertEquals(90_000, lt.getDuration());
        lt.release();
    }

    @Test
    public void an_async_tmb_player_stops_playing_when_its_video_ends() throws Exception {
        // createPlayer_2 on the 3-second ad clip, so playback ends within the 4 s idle below.
        TmbPlayer tmb = TmbPlayer.createPlayer_2("com.example.news", AD_VIDEO, (byte) 0, null, 0, null,
                new SurfaceView(activity).getHolder());
        tmb.start();
        idle(500);
        assertTrue(tmb.isPlaying());
        // After 4 s the 3 s clip has ended, so the player must no longer report playing.
        idle(4_000);
        assertFalse(tmb.isPlaying());
        assertEquals(1, tmb.getState());
        tmb.release();
    }

    @Test
    public void the_ad_player_screen_pauses_resumes_and_releases_its_stream() {
        onWifi();
        // The ad screen's player is expected to open this stream; registering it with 60 s lets it
        // prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://stream.media.example/466_1441173247_web.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<PlayerAdActivity> screen = Robolectric.buildActivity(PlayerAdActivity.class).setup();
        VideoPlayer adScreenPlayer = screen.get().findViewById(com.ixnevex.cloud.ijkplayer.R.id.videoPlayer);
        idle(500);
        assertTrue(adScreenPlayer.isPlaying());

        // The controller drives the activity lifecycle, and the player must follow pause and
        // resume.
        screen.pause();
        idle(100);
        assertFalse(adScreenPlayer.isPlaying());
        screen.resume();
        idle(100);
        assertTrue(adScreenPlayer.isPlaying());

        // Once the screen is destroyed, the player must have dropped its media player reference.
        screen.pause().stop().destroy();
        assertNull(adScreenPlayer.mediaPlayer);
    }

    /**
     * Buffering, cache and full-screen callbacks are left out, so events only lists state changes,
     * errors and seeks.
     */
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
