// Small replacement of library ijkplayer (tv.danmaku.ijk.media.player.misc) for this app: one
// stream (track) of the playing media.
package tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;
    int MEDIA_TRACK_TYPE_METADATA = 5;

    int getTrackType();

    String getLanguage();

    /** One line describing the track: "type, codec, ..." */
    String getInfoInline();
}
