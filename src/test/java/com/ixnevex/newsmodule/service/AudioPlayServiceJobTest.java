/*
 * Runs the live and on-demand audio services under Robolectric, with ShadowMediaPlayer given each
 * stream's length so the players can prepare without a network. Each service is built once and
 * then driven by successive start commands whose intents carry an int "Action" extra. Between
 * commands the main looper is idled so that preparing, seeking and the timed updates can run.
 * Results are read from the service's player field, its binder's isPlay flag and the broadcasts
 * the application has recorded. The last test times a live channel on the separate live player
 * class through the playback stats counter.
 */
package com.ixnevex.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ixnevex.model.news.ArticleItem;
import com.lanvezo.app.media.BestvLiveAudioPlayer;
import com.lanvezo.app.media.BestvLiveAudioPlayerListener;
import com.lanvezo.app.stats.PlaybackStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Live radio and on-demand audio play in the background services, driven by the "Action" of
 * each start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayServiceJobTest {
    /**
     * Loopback addresses; only their registration with ShadowMediaPlayer matters, since the shadow
     * player fetches nothing.
     */
    static final String RADIO = "http://127.0.0.1/radio/news-fm.mp3";
    static final String EPISODE = "http://127.0.0.1/audio/episode1.mp3";

    /**
     * Minimal item passed as the "data" extra, with only its id and title set.
     */
    static ArticleItem audio(long id, String title) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setTitle(title);
        return item;
    }

    /**
     * Start-command intent whose only extra is the int "Action" that the services read.
     */
    static Intent action(int action) {
        return new Intent().putExtra("Action", action);
    }

    /**
     * Moves the main looper's clock on by ms and runs whatever falls due in that span; this is how
     * preparation, seeks and ticks get to run.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lists the actions of every broadcast the application has sent so far, in order; the list
     * grows over the whole test.
     */
    static List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) actions.add(i.getAction());
        return actions;
    }

    @Test
    public void liveRadioPlaysPausesByTheNotificationToggleAndStops() {
        // One hour long with no preparation delay, so the stream prepares at once and never ends
        // within the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RADIO), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The second startCommand argument is the start id; each later command uses the next one.
        ServiceController<AudioLivePlayService> controller = Robolectric.buildService(AudioLivePlayService.class,
                action(1).putExtra("url", RADIO).putExtra("data", audio(11, "News FM"))).create().startCommand(0, 1);
        AudioLivePlayService service = controller.get();
        // One second is enough for the player to prepare and for at least one time-update
        // broadcast to go out.
        idle(1000);
        assertTrue(service.musicPlayer.isPlaying());
        assertTrue(((AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent())).isPlay());
        assertTrue(broadcasts().contains("Audio_UpdateTime"));

        // the notification's play/pause button
        controller.withIntent(action(65283)).startCommand(0, 2);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("toggle_audio"));
        // 100 ms lets the broadcast reach its receiver on the main looper before the state is
        // checked.
        idle(100);
        assertFalse(service.musicPlayer.isPlaying());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("toggle_audio"));
        idle(100);
        assertTrue(service.musicPlayer.isPlaying());

        // After this stop command the player field is null, and the binder reports that nothing is
        // playing.
        controller.withIntent(action(4)).startCommand(0, 3);
        assertNull(service.musicPlayer);
        assertFalse(((AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent())).isPlay());
    }

    /** Episode 1 (20 s) started at its 5 s seek point. */
    static ServiceController<AudioVodPlayService> startEpisodeAtSeekPoint() {
        // 20 s long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(EPISODE), new ShadowMediaPlayer.MediaInfo(20_000, 0));
        // The "seek" extra is a long in milliseconds: 5 000 ms into the episode.
        return Robolectric.buildService(AudioVodPlayService.class,
                action(7).putExtra("url", EPISODE).putExtra("data", audio(21, "Episode 1")).putExtra("seek", 5_000L))
                .create().startCommand(0, 1);
    }

    @Test
    public void onDemandAudioStartsAtTheSeekPointAndReportsItsEndUnlessLooping() {
        ServiceController<AudioVodPlayService> controller = startEpisodeAtSeekPoint();
        AudioVodPlayService service = controller.get();
        idle(1000);
        assertTrue(service.musicPlayer.isPlaying());
        // At least 5 000 rather than exactly 5 000, because up to a second of playing may have
        // passed since the seek.
        assertTrue(service.musicPlayer.getcurrentPlayPosition() >= 5_000);

        // single loop: the end is not reported and the time keeps ticking
        controller.withIntent(action(8).putExtra("PlayMode", 65281)).startCommand(0, 2);
        // From about 6 s, 20 s runs well past the end of the 20 s episode, so under single loop
        // the end is passed without an AudioComplete broadcast.
        idle(20_000);
        assertFalse(broadcasts().contains("AudioComplete"));

        // order play: the end is reported and playing stops
        controller.withIntent(action(8).putExtra("PlayMode", 65282)).startCommand(0, 3);
        // The test expects the mode set just before to hold across this stop and the fresh start
        // below, which has no seek.
        controller.withIntent(action(4)).startCommand(0, 4);
        controller.withIntent(action(7).putExtra("url", EPISODE).putExtra("data", audio(22, "Episode 2"))).startCommand(0, 5);
        // 21 s goes past the 20 s length from position zero, so the end is due.
        idle(21_000);
        // The list is cumulative, but the single-loop check above showed that no AudioComplete had
        // been sent before this point.
        assertTrue(broadcasts().contains("AudioComplete"));
        assertFalse(((AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent())).isPlay());
    }

    @Test
    public void onDemandAudioStoppedJustAfterItStartsAtASeekPointStopsCleanly() {
        ServiceController<AudioVodPlayService> controller = startEpisodeAtSeekPoint();
        AudioVodPlayService service = controller.get();
        // Only 10 ms: playing has begun, but far less time has passed than the full second the
        // other test waits.
        idle(10);
        assertTrue(service.musicPlayer.isPlaying());

        // the user stops it before the seek to the resume point is made
        controller.withIntent(action(4)).startCommand(0, 2);
        // This second of idling runs whatever was posted before the stop; the player must still be
        // null afterwards.
        idle(1000);
        assertNull(service.musicPlayer);
        assertFalse(((AbsAudioPlayService.AudioPlayBinder) service.onBind(new Intent())).isPlay());
    }

    @Test
    public void aLiveChannelStartedOnTheBestvPlayerIsTimedFromItsStart() {
        BestvLiveAudioPlayer player = new BestvLiveAudioPlayer(RuntimeEnvironment.getApplication(),
                new BestvLiveAudioPlayerListener() {
                    public void onPrepared() {}
                    public void onCompletion() {}
                    public void onError(int error, int msg) {}
                });
        // Five seconds of main-looper time must count as five watched seconds in the shared stats.
        player.StartPlay("news-fm");
        idle(5_000);
        assertEquals(5, PlaybackStats.watchedSeconds());
    }
}
