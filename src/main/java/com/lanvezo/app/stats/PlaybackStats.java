package com.lanvezo.app.stats;

import android.os.SystemClock;

import com.lanvezo.app.login.BestvSdkLogic;

import java.util.HashMap;

/**
 * One playback session at a time: what is played, how long it is, how long it was actually
 * watched (pauses excluded) and the last position. When the session ends it is sent to the
 * player SDK server as a "play" event.
 */
public class PlaybackStats {
    private static String contentId = "";
    private static String source = "";
    private static long durationSec;
    private static long maxDurationSec;
    /**
     * Times in elapsedRealtime milliseconds, so wall-clock changes don't skew them. 0 means unset.
     */
    private static long lastUpdate;
    private static long startedAt;
    private static long pausedAt;
    private static long pausedTotal;
    private static boolean active;

    /** Starts a session without content details (they may follow). */
    public static synchronized void begin() {
        contentId = "";
        source = "";
        durationSec = 0;
        maxDurationSec = 0;
        lastUpdate = 0;
        // begin clears the content details; start alone keeps them.
        start();
    }

    public static synchronized void start() {
        startedAt = SystemClock.elapsedRealtime();
        // Pause accounting is reset, so a start during a pause discards that pause.
        pausedAt = 0;
        pausedTotal = 0;
        active = true;
    }

    public static synchronized void setContentId(String id) {
        contentId = id == null ? "" : id;
    }

    public static synchronized void setSource(String url) {
        source = url == null ? "" : url;
    }

    public static synchronized void setDuration(long seconds) {
        durationSec = seconds;
    }

    /** Upper bound of the watched time reported, for streams without a length. */
    public static synchronized void setMaxDuration(long seconds) {
        maxDurationSec = seconds;
    }

    /** Marks the session as still playing now. */
    public static synchronized void update() {
        lastUpdate = SystemClock.elapsedRealtime();
    }

    public static synchronized void pause() {
        // A repeated pause keeps the first pause time.
        if (active && pausedAt == 0) pausedAt = SystemClock.elapsedRealtime();
    }

    public static synchronized void resume() {
        if (active && pausedAt != 0) {
            // A pause from 20,000 to 25,000 ms adds 5,000 ms to pausedTotal.
            pausedTotal += SystemClock.elapsedRealtime() - pausedAt;
            pausedAt = 0;
        }
    }

    /** Seconds watched in the running session, pauses excluded. */
    public static synchronized long watchedSeconds() {
        if (!active) return 0;
        // While paused, the clock is frozen at pausedAt.
        long now = pausedAt != 0 ? pausedAt : SystemClock.elapsedRealtime();
        // Integer division truncates: started 10,000 ms, now 75,500 ms, paused 5,000 ms gives 60
        // s. With a max of 30 the result is 30.
        long sec = Math.max(0, now - startedAt - pausedTotal) / 1000;
        return maxDurationSec > 0 ? Math.min(sec, maxDurationSec) : sec;
    }

    /** Ends the session and reports it. */
    public static void end() {
        HashMap<String, String> params;
        synchronized (PlaybackStats.class) {
            // A second end is a no-op, so each session reports at most once.
            if (!active) return;
            params = new HashMap<>();
            params.put("content_id", contentId);
            params.put("source", source);
            params.put("duration", String.valueOf(durationSec));
            params.put("watched", String.valueOf(watchedSeconds()));
            // Seconds from start to the last update, pauses included; 0 when update never ran.
            params.put("last_update", String.valueOf(lastUpdate == 0 ? 0 : (lastUpdate - startedAt) / 1000));
            active = false;
        }
        // Reported outside the lock so a slow report doesn't block the other methods.
        BestvSdkLogic.getInstance().reportEvent("play", params);
    }

    /** Same as {@link #end()}. */
    public static void stop() {
        end();
    }
}
