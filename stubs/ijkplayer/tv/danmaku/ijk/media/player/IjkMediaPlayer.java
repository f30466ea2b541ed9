// Small replacement of library ijkplayer (tv.danmaku.ijk.media.player) for this app: the native
// ffmpeg player is replaced by android.media.MediaPlayer. Options are kept per category
// ("start-on-prepared" is honoured, the rest only stored), and the platform player's events are
// relayed to the IMediaPlayer listeners.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    private static int sLogLevel = IJK_LOG_DEFAULT;

    private final Map<Integer, Map<String, Object>> mOptions = new HashMap<>();
    private MediaPlayer mPlayer;
    private String mDataSource;
    private boolean mLogEnabled;
    private boolean mKeepInBackground;
    private int mVideoSarNum;
    private int mVideoSarDen;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public IjkMediaPlayer() {
        mPlayer = new MediaPlayer();
        relayEvents();
    }

    /**
     * Only stores the level, unlike ijkplayer, which sets the native library's log level.
     */
    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    public static int getLogLevel() {
        return sLogLevel;
    }

    /**
     * Options are only stored here, apart from start-on-prepared, unlike ijkplayer, which hands
     * each one to the native player.
     */
    public void setOption(int category, String name, long value) {
        options(category).put(name, value);
    }

    public void setOption(int category, String name, String value) {
        options(category).put(name, value);
    }

    /** The option as set, or null. */
    public Object getOption(int category, String name) {
        return options(category).get(name);
    }

    private Map<String, Object> options(int category) {
        Map<String, Object> map = mOptions.get(category);
        if (map == null) {
            map = new HashMap<>();
            mOptions.put(category, map);
        }
        return map;
    }

    private boolean startOnPrepared() {
        Object value = getOption(OPT_CATEGORY_PLAYER, "start-on-prepared");
        if (value == null) {
            return true;
        }
        return !"0".equals(String.valueOf(value));
    }

    private void relayEvents() {
        final IjkMediaPlayer self = this;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(self);
                }
                if (startOnPrepared() && mPlayer != null && !mPlayer.isPlaying()) {
                    mPlayer.start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(self);
                }
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(self, percent);
                }
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(self);
                }
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The platform player reports square pixels.
                mVideoSarNum = 1;
                mVideoSarDen = 1;
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(self, width, height, mVideoSarNum, mVideoSarDen);
                }
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(self, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(self, what, extra);
            }
        });
    }

    private MediaPlayer player() {
        if (mPlayer == null) {
            throw new IllegalStateException("player released");
        }
        return mPlayer;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player().setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        player().setSurface(surface);
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mDataSource = path;
        player().setDataSource(path);
    }

    /** The headers are kept as the "headers" format option, as ijkplayer does; the platform player gets the path. */
    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // The headers never reach a request here, since the platform player is given only the
        // path; ijkplayer's native player sends them.
        if (headers != null && !headers.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                sb.append(entry.getKey()).append(":");
                if (entry.getValue() != null) {
                    sb.append(" ").append(entry.getValue());
                }
                sb.append("\r\n");
            }
            setOption(OPT_CATEGORY_FORMAT, "headers", sb.toString());
        }
        setDataSource(path);
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player().prepareAsync();
    }

    @Override
    public void start() throws IllegalStateException {
        player().start();
    }

    @Override
    public void stop() throws IllegalStateException {
        player().stop();
    }

    @Override
    public void pause() throws IllegalStateException {
        player().pause();
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player().setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public int getVideoWidth() {
        return mPlayer == null ? 0 : mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer == null ? 0 : mPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        // 0 until the first size change and after reset, then always 1, unlike ijkplayer, which
        // reports the stream's own ratio.
        return mVideoSarNum;
    }

    @Override
    public int getVideoSarDen() {
        return mVideoSarDen;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        // Positions above Integer.MAX_VALUE ms are clamped to it, since the platform player takes
        // an int; ijkplayer passes the long on.
        player().seekTo((int) Math.min(msec, Integer.MAX_VALUE));
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer == null ? 0 : Math.max(0, mPlayer.getDuration());
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        resetListeners();
    }

    /** Drops all listeners. */
    public void resetListeners() {
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        if (mPlayer == null) {
            return; // a released player has nothing to reset
        }
        mPlayer.reset();
        mDataSource = null;
        mVideoSarNum = 0;
        mVideoSarDen = 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player().setVolume(leftVolume, rightVolume);
    }

    @Override
    public int getAudioSessionId() {
        return mPlayer == null ? 0 : mPlayer.getAudioSessionId();
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Fixed text whatever is playing, unlike ijkplayer, which fills this from the decoders
        // actually in use.
        MediaInfo info = new MediaInfo();
        info.mMediaPlayerName = "ijkplayer";
        info.mVideoDecoder = "android";
        info.mVideoDecoderImpl = "HW";
        info.mAudioDecoder = "android";
        info.mAudioDecoderImpl = "HW";
        return info;
    }

    @Override
    public void setLogEnabled(boolean enable) {
        mLogEnabled = enable;
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        player().setAudioStreamType(streamtype);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
        mKeepInBackground = keepInBackground;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player().setWakeMode(context, mode);
    }

    @Override
    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    @Override
    public boolean isLooping() {
        return mPlayer != null && mPlayer.isLooping();
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks;
        try {
            tracks = mPlayer == null ? null : mPlayer.getTrackInfo();
        } catch (RuntimeException e) {
            tracks = null;
        }
        if (tracks == null) {
            return new ITrackInfo[0];
        }
        ITrackInfo[] result = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) {
            result[i] = new TrackInfo(tracks[i]);
        }
        return result;
    }

    /** Index of the selected track of trackType (ITrackInfo.MEDIA_TRACK_TYPE_*), or -1. */
    public int getSelectedTrack(int trackType) {
        try {
            return mPlayer == null ? -1 : mPlayer.getSelectedTrack(trackType);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    /** A platform track seen through ITrackInfo; the track types share their numbers. */
    static class TrackInfo implements ITrackInfo {
        private final MediaPlayer.TrackInfo mTrack;

        TrackInfo(MediaPlayer.TrackInfo track) {
            mTrack = track;
        }

        @Override
        public int getTrackType() {
            return mTrack.getTrackType();
        }

        @Override
        public String getLanguage() {
            return mTrack.getLanguage();
        }

        @Override
        public String getInfoInline() {
            String type;
            switch (getTrackType()) {
                case MEDIA_TRACK_TYPE_VIDEO: type = "VIDEO"; break;
                case MEDIA_TRACK_TYPE_AUDIO: type = "AUDIO"; break;
                case MEDIA_TRACK_TYPE_TIMEDTEXT: type = "TIMEDTEXT"; break;
                case MEDIA_TRACK_TYPE_SUBTITLE: type = "SUBTITLE"; break;
                case MEDIA_TRACK_TYPE_METADATA: type = "METADATA"; break;
                default: type = "UNKNOWN"; break;
            }
            StringBuilder sb = new StringBuilder(type);
            MediaFormat format = mTrack.getFormat();
            String mime = format == null ? null : format.getString(MediaFormat.KEY_MIME);
            sb.append(", ").append(mime == null ? "N/A" : mime);
            if (format != null && format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)) {
                sb.append(", ").append(format.getInteger(MediaFormat.KEY_WIDTH)).append(" x ").append(format.getInteger(MediaFormat.KEY_HEIGHT));
            }
            if (format != null && format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                sb.append(", ").append(format.getInteger(MediaFormat.KEY_SAMPLE_RATE)).append(" Hz");
            }
            return sb.toString();
        }
    }
}
