package com.dalretra.android.player;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Base player of the dalretra players, playing through android.media.MediaPlayer. State codes:
 * 0 idle or released, 1 stopped or completed, 2 preparing, 3 prepared, 4 paused, 5 buffering,
 * 6 playing. Subclasses that play by other means route their calls here only when they hand
 * playback to this engine; TAVPlayer hands its calls to the player made by initPlayer.
 */
public class TMPCPlayer {

    private static final String TAG = "TMPCPlayer";

    /**
     * Thrown when a player is opened with missing or malformed parameters.
     */
    public static class ParamaterFormatException extends Exception {
        public ParamaterFormatException(String message) {
            super(message);
        }
    }

    /**
     * Thrown when a playback call is made in a state that does not allow it.
     */
    public static class OperationException extends Exception {
        public OperationException(String message) {
            super(message);
        }
    }

    /**
     * Video size and duration of the opened media, filled once it is prepared.
     */
    public static class MediaInfo {
        public int width;
        public int height;
        public int duration;
    }

    public interface OnBufferingUpdateListener {
        void onBufferingBegin(TMPCPlayer player);

        void onBufferingComplete(TMPCPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(TMPCPlayer player);
    }

    public interface OnErrorListener {
        void onError(TMPCPlayer player, int what, int extra);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(TMPCPlayer player, int width, int height);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(TMPCPlayer player);
    }

    /**
     * Registered by the app but given no callback by this engine, which reports no positions.
     */
    public interface OnCurrentPositionListener {
    }

    /**
     * Registered by the app but given no callback by this engine, which cannot record.
     */
    public interface OnRecodeListener {
    }

    /** The player that TAVPlayer hands its calls to; made by initPlayer. */
    protected TMPCPlayer player;
    protected PlayerParamater param;
    protected SurfaceHolder holder;
    protected Surface surface;
    protected Bitmap bitmap;
    protected String cmmmName;
    protected String m_sPlayUrl;
    protected int rawWidth;
    protected int rawHeight;
    /** 1 once the engine has been released. */
    protected int hasBeenDes;
    protected boolean isRtsp;
    protected boolean isSeekable;
    protected boolean isInitiated;
    protected boolean isStarted;
    protected boolean screenOnWhilePlaying;
    protected int state;
    protected MediaInfo mediaState = new MediaInfo();

    protected OnBufferingUpdateListener mOnBufferingUpdateListener;
    protected OnCompletionListener mOnCompletionListener;
    protected OnErrorListener mOnErrorListener;
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    protected OnSeekCompleteListener mOnSeekCompleteListener;
    protected OnCurrentPositionListener mOnCurrentPositionListener;
    protected OnRecodeListener mOnRecodeListener;

    /**
     * The engine is created lazily by engine(). prepared is true only from onEnginePrepared until
     * stop, reset, release or an engine error.
     */
    private MediaPlayer engine;
    private boolean prepared;
    /**
     * This is a start position in ms, kept until the media is prepared and then applied once.
     */
    private int pendingSeek;
    private int bufferPercent;
    private boolean looping;
    private boolean displayOutside;

    public TMPCPlayer() {
    }

    /**
     * Resets the engine's state for a new media and makes the player calls can be handed to.
     */
    protected void initPlayer() {
        state = 0;
        isStarted = false;
        isInitiated = false;
        hasBeenDes = 0;
        mediaState = new MediaInfo();
        if (player == null) {
            player = new TMPCPlayer();
        }
    }

    /**
     * Live protocols cannot seek; rtsp also marks isRtsp.
     */
    protected boolean checeSeekable(String url) throws ParamaterFormatException {
        if (TextUtils.isEmpty(url)) {
            throw new ParamaterFormatException("url is empty");
        }
        String lower = url.toLowerCase();
        isRtsp = lower.startsWith("rtsp://");
        return !(isRtsp || lower.startsWith("rtmp://") || lower.startsWith("udp://") || lower.startsWith("mms://"));
    }

    protected void changeState(int newState) {
        state = newState;
    }

    /**
     * The MediaPlayer is built on first use with the looping, screen-on and display settings
     * stored before it existed, so setters called earlier still take effect.
     */
    private MediaPlayer engine() {
        if (engine == null) {
            engine = new MediaPlayer();
            engine.setAudioStreamType(AudioManager.STREAM_MUSIC);
            EngineListener listener = new EngineListener();
            engine.setOnPreparedListener(listener);
            engine.setOnCompletionListener(listener);
            engine.setOnErrorListener(listener);
            engine.setOnInfoListener(listener);
            engine.setOnVideoSizeChangedListener(listener);
            engine.setOnSeekCompleteListener(listener);
            engine.setOnBufferingUpdateListener(listener);
            engine.setLooping(looping);
            engine.setScreenOnWhilePlaying(screenOnWhilePlaying);
            if (holder != null && !displayOutside) {
                engine.setDisplay(holder);
            }
            hasBeenDes = 0;
        }
        return engine;
    }

    /**
     * A bad url throws before the engine is touched. isInitiated is set only after the engine
     * accepts the source.
     */
    public void setDataSource(String url) throws IllegalStateException, IOException, IllegalArgumentException {
        try {
            isSeekable = checeSeekable(url);
        } catch (ParamaterFormatException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        m_sPlayUrl = url;
        engine().setDataSource(url);
        isInitiated = true;
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        // The surface is kept for subclasses. The engine gets the holder only while the display is
        // not outside.
        surface = surfaceHolder == null ? null : surfaceHolder.getSurface();
        if (engine != null && !displayOutside) {
            engine.setDisplay(surfaceHolder);
        }
    }

    /**
     * This is a synchronous prepare. Failure is reported as error 6 with state 0 instead of an
     * exception.
     */
    public void prepare() {
        if (!isInitiated) {
            Log.e(TAG, "prepare without a data source");
            return;
        }
        // State 2 is set before preparing, so a start() meanwhile does not prepare a second time.
        changeState(2);
        try {
            engine().prepare();
            onEnginePrepared(engine);
        } catch (IOException | IllegalStateException e) {
            changeState(0);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, 6, 0);
            }
        }
    }

    public void prepareAsync() {
        if (!isInitiated) {
            Log.e(TAG, "prepareAsync without a data source");
            return;
        }
        changeState(2);
        engine().prepareAsync();
    }

    /**
     * Before the media is prepared this prepares it, and playback starts once it is.
     */
    public void start() throws OperationException {
        if (!isInitiated) {
            throw new OperationException("start without a data source");
        }
        // This is set before the prepared check, so onEnginePrepared starts playback once the
        // media is ready.
        isStarted = true;
        if (!prepared) {
            // State 2 means a prepare is already running.
            if (state != 2) {
                prepareAsync();
            }
            return;
        }
        try {
            engine().start();
        } catch (IllegalStateException e) {
            throw new OperationException("start in state " + state);
        }
        changeState(6);
    }

    public void start(int msec) throws OperationException {
        // For example, start(5000) before preparing stores 5000 and seeks there once prepared.
        // msec <= 0 keeps the current position.
        if (msec > 0) {
            if (prepared) {
                seekTo(msec, 0);
            } else {
                pendingSeek = msec;
            }
        }
        start();
    }

    public void pause() throws OperationException {
        // Pausing needs prepared media and moves to state 4.
        if (!prepared) {
            throw new OperationException("pause in state " + state);
        }
        try {
            engine.pause();
        } catch (IllegalStateException e) {
            throw new OperationException("pause in state " + state);
        }
        changeState(4);
    }

    public void seekTo(int msec, int mode) throws OperationException {
        if (!prepared) {
            throw new OperationException("seek in state " + state);
        }
        try {
            engine.seekTo(msec);
        } catch (IllegalStateException e) {
            throw new OperationException("seek in state " + state);
        }
    }

    public void stop() throws OperationException {
        if (engine == null) {
            throw new OperationException("stop without a player");
        }
        try {
            engine.stop();
        } catch (IllegalStateException e) {
            throw new OperationException("stop in state " + state);
        }
        // Once stopped, the media must be prepared again; start() does that because prepared is
        // now false.
        isStarted = false;
        prepared = false;
        changeState(1);
    }

    /**
     * Back to idle: the next play needs a data source again.
     */
    public void reset() {
        // reset keeps the MediaPlayer for reuse, while release drops it.
        if (engine != null) {
            engine.reset();
        }
        isStarted = false;
        isInitiated = false;
        prepared = false;
        pendingSeek = 0;
        bufferPercent = 0;
        mediaState = new MediaInfo();
        changeState(0);
    }

    public void release() {
        if (engine != null) {
            engine.release();
            // Nulling the engine makes the next setDataSource build a fresh MediaPlayer, which
            // sets hasBeenDes back to 0.
            engine = null;
        }
        isStarted = false;
        isInitiated = false;
        prepared = false;
        hasBeenDes = 1;
        changeState(0);
    }

    public void StartRecord(String path, int timeLength) {
        Log.w(TAG, "StartRecord is not supported!");
    }

    public void StopRecord() {
        Log.w(TAG, "StopRecord is not supported!");
    }

    /**
     * The buffer, link, codec and seek-mode settings of a native engine have no MediaPlayer
     * counterpart: the quiet ones are ignored, the others logged.
     */
    public void set_BufferTime(int milsec) {
    }

    public void set_LinkType(int type) {
    }

    public void set_moniter(int dur) {
        Log.w(TAG, "set_moniter is not supported!");
    }

    public void set_BufferMode(int mode) {
        Log.w(TAG, "set_BufferMode is not supported!");
    }

    public void disableHardwareCodec(int disable) {
        Log.w(TAG, "disableHardwareCodec is not supported");
    }

    public void EnableAccelerateVideoRender(int enable) {
    }

    public void setSeekMode(int mode) {
    }

    public void DisableHttpRangeField(boolean disable) {
        Log.w(TAG, "DisableHttpRangeField is not supported!");
    }

    public void SetInstantMode(boolean open, int preload) {
        Log.w(TAG, "SetInstantMode is not supported!");
    }

    public void SetShouldBufferTime(int milsec) {
    }

    /**
     * With the display outside, the app draws the picture itself and the engine gets no surface.
     */
    public void SetDisplayOutside(boolean outside) {
        displayOutside = outside;
        if (engine != null) {
            // With no engine yet, engine() reads displayOutside when it creates one.
            engine.setDisplay(outside ? null : holder);
        }
    }

    public void SetPsdNum(int num) {
        Log.w(TAG, "SetPsdNum not supported!");
    }

    /**
     * A single-program source has no program table.
     */
    public String getProgramsTag() {
        return null;
    }

    public int getProgramNum() {
        // This is 1 once a data source is set; program 0 is the only one.
        return isInitiated ? 1 : 0;
    }

    public int getCurProgramNum() {
        return 0;
    }

    public void setCurProgramNum(int num) {
        if (num != 0) {
            Log.w(TAG, "program " + num + " does not exist");
        }
    }

    public int getNetworkTraffic() {
        return 0;
    }

    public int getNetworkSpeed() {
        return 0;
    }

    public void ClearVideoSurface() {
        if (engine != null) {
            engine.setDisplay(null);
        }
    }

    public boolean isSeekable() {
        // A non-live url is not enough: a duration of 0 or less, as for unknown length, is also
        // not seekable.
        return isSeekable && getDuration() > 0;
    }

    public short[] getPsdInfo() {
        return null;
    }

    public MediaInfo getMediaInfo() {
        return mediaState;
    }

    public int getTPlayerState() {
        return state;
    }

    public int State() {
        return state;
    }

    public boolean isPausable() {
        return getDuration() > 0;
    }

    public int getCurrentPosition() {
        // This gives 0 before preparing rather than querying the engine in a state that does not
        // allow it.
        return prepared ? engine.getCurrentPosition() : 0;
    }

    /**
     * Milliseconds buffered ahead of the play position.
     */
    public int getAlreadyBufferTime() {
        // For example, duration 60000, 50% buffered and position 20000 give 30000 - 20000 = 10000
        // ms. A position past the buffered part gives 0.
        int buffered = getDuration() * bufferPercent / 100 - getCurrentPosition();
        return Math.max(buffered, 0);
    }

    public int getDuration() {
        return prepared ? engine.getDuration() : 0;
    }

    public int getVideoHeight() {
        return engine != null ? engine.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return engine != null ? engine.getVideoWidth() : 0;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isPlaying() {
        // This requires state 6, so while buffering (state 5) the player reports not playing.
        return engine != null && state == 6 && engine.isPlaying();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (engine != null) {
            engine.setLooping(looping);
        }
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        if (engine != null) {
            engine.setScreenOnWhilePlaying(screenOn);
        }
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnCurrentPositionListener(OnCurrentPositionListener listener) {
        mOnCurrentPositionListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnRecodeListener(OnRecodeListener listener) {
        mOnRecodeListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /**
     * Raw frames are not available from this engine.
     */
    public int getRawPicture888(int[] pixels) {
        return -1;
    }

    private void onEnginePrepared(MediaPlayer mp) {
        // This is reached from both prepare() and onPrepared. Media info is taken from the engine
        // at this point.
        prepared = true;
        changeState(3);
        mediaState.width = mp.getVideoWidth();
        mediaState.height = mp.getVideoHeight();
        mediaState.duration = mp.getDuration();
        if (isStarted) {
            try {
                // The pending seek goes to the engine before start(), which now sees prepared and
                // moves to state 6.
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = 0;
                }
                start();
            } catch (OperationException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * The engine's callbacks, kept off the public surface so subclasses' own MediaPlayer
     * callbacks don't override them.
     */
    private final class EngineListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            onEnginePrepared(mp);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // isStarted is cleared so that a later prepare does not start playback by itself.
            isStarted = false;
            changeState(1);
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(TMPCPlayer.this);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            isStarted = false;
            prepared = false;
            changeState(0);
            if (mOnErrorListener != null) {
                // Server death is reported as 27 and any other engine error as 8; extra passes
                // through.
                mOnErrorListener.onError(TMPCPlayer.this, what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? 27 : 8, extra);
            }
            // Returning true marks the error handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Buffering is reported only once prepared (state 3 and up). It ends only from state
            // 5, going to 6 if started and otherwise to 4.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state >= 3) {
                changeState(5);
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingBegin(TMPCPlayer.this);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == 5) {
                changeState(isStarted ? 6 : 4);
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingComplete(TMPCPlayer.this);
                }
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // A 0 size means unknown and is ignored, keeping the last real size.
            if (width == 0 || height == 0) {
                return;
            }
            rawWidth = width;
            rawHeight = height;
            mediaState.width = width;
            mediaState.height = height;
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(TMPCPlayer.this, width, height);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(TMPCPlayer.this);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent = percent;
        }
    }
}
