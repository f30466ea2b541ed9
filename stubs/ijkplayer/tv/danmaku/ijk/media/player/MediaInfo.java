// Small replacement of library ijkplayer (tv.danmaku.ijk.media.player) for this app: what the
// player reports about itself and its decoders.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
}
