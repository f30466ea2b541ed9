/*
 * Creates an IjkMediaPlayer preset with debug native logging, HTTP range detection off, a
 * skip_loop_filter value of 48 and frame dropping on. start-on-prepared is off, so playback does
 * not begin on its own once the player is prepared; the caller must call start().
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerFactory {
    public static String mUserAgent;

    public static IjkMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = null;
        ijkMediaPlayer = new IjkMediaPlayer();
        // native_setLogLevel is static, so it sets the log level for every native player, not just
        // this instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        return ijkMediaPlayer;
    }
}
