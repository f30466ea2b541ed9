// Small replacement of the ijkplayer example widget helper for this app: which track of a type the
// player is playing.
package tv.danmaku.ijk.media.example.widget.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerCompat {

    /** Index (into getTrackInfo()) of the selected track of trackType, or -1. */
    public static int getSelectedTrack(IMediaPlayer mp, int trackType) {
        if (mp instanceof IjkMediaPlayer) {
            return ((IjkMediaPlayer) mp).getSelectedTrack(trackType);
        }
        return -1;
    }
}
