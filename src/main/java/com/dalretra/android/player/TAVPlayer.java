/*
 * Puts one playback interface over two engines. When mPlayWithTMPCPlayer is set, nearly every
 * public operation goes to the inherited player object. Otherwise the class drives an Android
 * MediaPlayer held in mMediaPlayer. In MediaPlayer mode this class is the listener for all
 * MediaPlayer callbacks, and it turns them into the inherited state value (through changeState)
 * and calls on the inherited listener fields. setPlayerID decides which branch every later call
 * takes, and createPlayer must run before any MediaPlayer-mode call because it is the only method
 * here that assigns mMediaPlayer. start prepares asynchronously, and onPrepared, onSeekComplete
 * and onVideoSizeChanged finish starting playback.
 */
package com.dalretra.android.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

public class TAVPlayer extends TMPCPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    private static final String TAG = "TAVPlayer";

    /**
     * Created in createPlayer and set to null by release; every MediaPlayer-mode branch calls it
     * directly.
     */
    MediaPlayer mMediaPlayer;

    /**
     * Picks the engine: true forwards calls to the inherited player, false uses mMediaPlayer; it
     * starts false until setPlayerID changes it.
     */
    boolean mPlayWithTMPCPlayer = false;

    /**
     * True from onPrepared until stop; start and start(int) use it to choose between acting at
     * once and preparing first.
     */
    private boolean mIsPrepared = false;
    /**
     * Pending start offset in milliseconds, kept while asynchronous preparation runs; a value
     * above 0 makes onPrepared seek instead of play, and makes onSeekComplete start playback and
     * reset it to 0.
     */
    private int mSeekPos = 0;

    /**
     * Only id 0 selects the delegated player; any other value, for example 1 or -1, selects the
     * MediaPlayer path.
     */
    public void setPlayerID(int id) {
        if (id == 0) {
            mPlayWithTMPCPlayer = true;
        } else {
            mPlayWithTMPCPlayer = false;
        }
    }

    /**
     * Builds a MediaPlayer whatever engine is selected, sets it to the music audio stream,
     * attaches this object as its listener, then runs the inherited initialisation.
     */
    public void createPlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Listeners must be attached before any prepare call, because MediaPlayer-mode playback
        // only begins from onPrepared.
        registerListeners();
        super.initPlayer();
    }

    private void registerListeners() {
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.setOnSeekCompleteListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnInfoListener(this);
    }

    /**
     * isStarted is set before either branch. When prepared, playback begins at once; otherwise
     * state becomes 2 and asynchronous preparation runs, and onPrepared starts playback because
     * mSeekPos is 0 unless start(int) stored an offset.
     */
    public void start() throws OperationException {
        Log.i(TAG, "start called!");

        isStarted = true;
        if (mPlayWithTMPCPlayer) {
            player.start();
        } else {
            if (mIsPrepared) {
                startVideoPlayback();
            } else {
                changeState(2);
                prepareAsync();
            }
        }
    }

    /**
     * When prepared this only seeks, and mSeekPos stays 0, so onSeekComplete does not start
     * playback. When not prepared, start(5000) stores 5000, onPrepared seeks there, and
     * onSeekComplete then starts playback. start(0) on an unprepared player plays from onPrepared
     * directly. Unlike start(), state is not changed here.
     */
    public void start(int seekPos) throws OperationException {
        Log.i(TAG, "start " + seekPos);

        if (mPlayWithTMPCPlayer) {
            player.start(seekPos);
        } else {
            if (mIsPrepared) {
                mMediaPlayer.seekTo(seekPos);
            } else {
                mSeekPos = seekPos;
                mMediaPlayer.prepareAsync();
            }
            isStarted = true;
        }
    }

    /**
     * In delegated mode this reads the delegate's own isStarted flag, not this object's.
     */
    public boolean isStated() {
        if (mPlayWithTMPCPlayer) {
            return player.isStarted;
        } else {
            return isStarted;
        }
    }

    public void pause() throws OperationException {
        Log.i(TAG, "pause called!");

        if (mPlayWithTMPCPlayer) {
            player.pause();
        } else {
            // State 4 is recorded before the MediaPlayer pause call.
            changeState(4);
            mMediaPlayer.pause();
        }
    }

    /**
     * mode reaches only the delegated player; MediaPlayer mode ignores it and reports the end of
     * the seek through onSeekComplete.
     */
    public void seekTo(int msec, int mode) throws OperationException {
        Log.i(TAG, "seekTo msec=" + msec);

        if (mPlayWithTMPCPlayer) {
            player.seekTo(msec, mode);
        } else {
            mMediaPlayer.seekTo(msec);
        }
    }

    public void stop() throws OperationException {
        Log.i(TAG, "stop called!");

        if (mPlayWithTMPCPlayer) {
            player.stop();
        } else {
            // Clearing mIsPrepared makes the next start prepare again, since a stopped MediaPlayer
            // must be prepared before it can play.
            changeState(1);
            mMediaPlayer.stop();
            mIsPrepared = false;
        }
    }

    public void StartRecord(String path, int como) {
        if (mPlayWithTMPCPlayer) {
            player.StartRecord(path, como);
        } else {
            Log.w(TAG, "StartRecord is not supported!");
        }
    }

    public void StopRecord() {
        if (mPlayWithTMPCPlayer) {
            player.StopRecord();
        } else {
            Log.w(TAG, "StopRecord is not supported!");
        }
    }

    public void release() {
        Log.i(TAG, "release called!");
        
        if (mPlayWithTMPCPlayer) {
            player.release();
        } else {
            // State 0 is recorded first; afterwards mMediaPlayer is null until createPlayer
            // assigns a new one.
            changeState(0);
            Log.i(TAG, "mMediaPlayer release start!");
            mMediaPlayer.release();
            Log.i(TAG, "mMediaPlayer release end!");
            mMediaPlayer = null;
        }
    }

    public void setDataSource(String path) throws IllegalStateException, IOException,
            IllegalArgumentException {

        Log.i(TAG, "setDataSource path="+path);
        if (mPlayWithTMPCPlayer) {
            player.setDataSource(path);
        } else {
            // IOException, IllegalStateException and IllegalArgumentException from
            // MediaPlayer.setDataSource reach the caller unchanged.
            mMediaPlayer.setDataSource(path);
        }
    }

    public void setDisplay(SurfaceHolder sh) {
        if (mPlayWithTMPCPlayer) {
            player.setDisplay(sh);
        } else {
            mMediaPlayer.setDisplay(sh);
        }
    }

    /**
     * Shared by start, onPrepared and onSeekComplete. It records state 6, which also lets
     * getDuration return the real duration, and sends onBufferingComplete to match the
     * onBufferingBegin that onVideoSizeChanged may have sent.
     */
    private void startVideoPlayback() {
        Log.i(TAG, "startVideoPlayback called!");
        changeState(6);
        mMediaPlayer.start();
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingComplete(this);
        }
    }

    /**
     * This and the following tuning setters act only on the delegated player; in MediaPlayer mode
     * some do nothing and others log a warning.
     */
    public void set_BufferTime(int time) {
        if (mPlayWithTMPCPlayer) {
            player.set_BufferTime(time);
        }
    }

    public void set_LinkType(int type) {
        if (mPlayWithTMPCPlayer) {
            player.set_LinkType(type);
        }
    }

    public void set_moniter(int state) {
        if (mPlayWithTMPCPlayer) {
            player.set_moniter(state);
        } else {
            Log.w(TAG, "set_moniter is not supported!");
        }
    }

    public void set_BufferMode(int bufferMode) {
        if (mPlayWithTMPCPlayer) {
            player.set_BufferMode(bufferMode);
        } else {
            Log.w(TAG, "set_BufferMode is not supported!");
        }
    }

    public void disableHardwareCodec(int disable) {
        if (mPlayWithTMPCPlayer) {
            player.disableHardwareCodec(disable);
        } else {
            Log.w(TAG, "disableHardwareCodec is not supported");
        }
    }

    public void EnableAccelerateVideoRender(int enable) {
        if (mPlayWithTMPCPlayer) {
            player.EnableAccelerateVideoRender(enable);
        }
    }
    public void setSeekMode(int mode) {
        if (mPlayWithTMPCPlayer) {
            player.setSeekMode(mode);
        }
    }

    public void DisableHttpRangeField(boolean status) {
        if (mPlayWithTMPCPlayer) {
            player.DisableHttpRangeField(status);
        } else {
            Log.w(TAG, "DisableHttpRangeField is not supported!");
        }
    }

    public void SetInstantMode(boolean open, int preload) {
        if (mPlayWithTMPCPlayer) {
            player.SetInstantMode(open, preload);
        } else {
            Log.w(TAG, "SetInstantMode is not supported!");
        }
    }

    public void SetShouldBufferTime(int time) {
        if (mPlayWithTMPCPlayer) {
            player.SetShouldBufferTime(time);
        }
    }

    /**
     * Program queries give null or 0 in MediaPlayer mode.
     */
    public String getProgramsTag() {
        if (mPlayWithTMPCPlayer) {
            return player.getProgramsTag();
        } else {
            return null;
        }
    }

    public int getProgramNum() {
        if (mPlayWithTMPCPlayer) {
            return player.getProgramNum();
        } else {
            return 0;
        }
    }

    public int getCurProgramNum() {
        if (mPlayWithTMPCPlayer) {
            return player.getCurProgramNum();
        } else {
            Log.w(TAG, "getCurProgramNum is not supported!");
            return 0;
        }
    }

    public void setCurProgramNum(int programNum) {
        if (mPlayWithTMPCPlayer) {
            player.setCurProgramNum(programNum);
        } else {
            Log.w(TAG, "setCurProgramNum is not supported!");
        }
    }

    /**
     * Traffic, speed and buffered-time figures read 0 in MediaPlayer mode.
     */
    public int getNetworkTraffic() {
        if (mPlayWithTMPCPlayer) {
            return player.getNetworkTraffic();
        } else {
            return 0;
        }
    }

    public int getNetworkSpeed() {
        if (mPlayWithTMPCPlayer) {
            return player.getNetworkSpeed();
        } else {
            return 0;
        }
    }

    public void ClearVideoSurface() {
        if (mPlayWithTMPCPlayer) {
            player.ClearVideoSurface();
        }
    }

    /**
     * MediaPlayer mode treats a positive duration as seekable, so the result is false until state
     * reaches 3, since getDuration returns 0 before that. Content without a known duration, for
     * which MediaPlayer reports -1, also gives false.
     */
    public boolean isSeekable() {
        if (mPlayWithTMPCPlayer) {
            return player.isSeekable();
        } else {
            return (getDuration() > 0);
        }
    }

    public short[] getPsdInfo() {
        if (mPlayWithTMPCPlayer) {
            return player.getPsdInfo();
        } else {
            // placeholder data: each entry holds its own index
            short[] psdInfo = new short[10];
            // Starting at 1 leaves element 0 at its default 0, so the array reads 0 through 9.
            for (int i = 1; i < psdInfo.length; i++) {
                psdInfo[i] = (short) i;
            }
            return psdInfo;
        }
    }

    public MediaInfo getMediaInfo() {
        if (mPlayWithTMPCPlayer) {
            return player.getMediaInfo();
        } else {
            // In MediaPlayer mode this returns the inherited mediaState field.
            return mediaState;
        }
    }

    public int getTPlayerState() {
        if (mPlayWithTMPCPlayer) {
            return player.getTPlayerState();
        } else {
            // In MediaPlayer mode this is the inherited state value last set through changeState.
            return state;
        }
    }

    public boolean isPausable() {
        if (mPlayWithTMPCPlayer) {
            return player.isPausable();
        } else {
            // Same positive-duration rule as isSeekable.
            return (getDuration() > 0);
        }
    }

    public int getCurrentPosition() {
        if (mPlayWithTMPCPlayer) {
            return player.getCurrentPosition();
        } else {
            return mMediaPlayer.getCurrentPosition();
        }
    }

    public int getAlreadyBufferTime() {
        if (mPlayWithTMPCPlayer) {
            return player.getAlreadyBufferTime();
        } else {
            return 0;
        }
    }

    public int getDuration() {
        if (mPlayWithTMPCPlayer) {
            return player.getDuration();
        } else {
            // The MediaPlayer duration is only read once state is 3 or more, which
            // onVideoSizeChanged or startVideoPlayback set. Before that, for example in state 2
            // while preparing or in state 1 after stop, 0 is returned.
            if(state >= 3)
                return mMediaPlayer.getDuration();
            else
                return 0;
        }
    }

    public int getVideoHeight() {
        if (mPlayWithTMPCPlayer) {
            return player.getVideoHeight();
        } else {
            return mMediaPlayer.getVideoHeight();
        }
    }

    public int getVideoWidth() {
        if (mPlayWithTMPCPlayer) {
            return player.getVideoWidth();
        } else {
            return mMediaPlayer.getVideoWidth();
        }
    }

    public boolean isLooping() {
        if (mPlayWithTMPCPlayer) {
            return player.isLooping();
        } else {
            return mMediaPlayer.isLooping();
        }
    }

    public boolean isPlaying() {
        if (mPlayWithTMPCPlayer) {
            return player.isPlaying();
        } else {
            return mMediaPlayer.isPlaying();
        }
    }

    public int State() {
        if (mPlayWithTMPCPlayer) {
            return player.State();
        } else {
            // Same result as getTPlayerState.
            return state;
        }
    }

    /**
     * Synchronous variant. IllegalStateException and IOException are printed and not rethrown, and
     * mIsPrepared is changed only by onPrepared.
     */
    public void prepare() {
        Log.i(TAG, "prepare called!");

        if (mPlayWithTMPCPlayer) {
            player.prepare();
        } else {
            try {
                mMediaPlayer.prepare();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used by start(); in MediaPlayer mode the result arrives later in onPrepared, which starts
     * playback on its own.
     */
    public void prepareAsync() {
        Log.i(TAG, "prepareAsync called!");

        if (mPlayWithTMPCPlayer) {
            player.prepareAsync();
        } else {
            mMediaPlayer.prepareAsync();
        }
    }

    public void SetDisplayOutside(boolean enable) {
        if (mPlayWithTMPCPlayer) {
            player.SetDisplayOutside(enable);
        } else {
            Log.w(TAG, "SetDisplayOutside not supported!");
        }
    }

    public void SetPsdNum(int value) {
        if (mPlayWithTMPCPlayer) {
            player.SetPsdNum(value);
        } else {
            Log.w(TAG, "SetPsdNum not supported!");
        }
    }

    public void setLooping(boolean bLooping) {
        if (mPlayWithTMPCPlayer) {
            player.setLooping(bLooping);
        } else {
            mMediaPlayer.setLooping(bLooping);
        }
    }

    public void setScreenOnWhilePlaying(boolean concrete) {
        if (mPlayWithTMPCPlayer) {
            player.setScreenOnWhilePlaying(concrete);
        } else {
            mMediaPlayer.setScreenOnWhilePlaying(concrete);
        }
    }

    /**
     * In MediaPlayer mode listeners go into inherited fields that the callbacks below read; in
     * delegated mode they go to the delegate, and these fields are left unchanged.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnBufferingUpdateListener(listener);
        } else {
            mOnBufferingUpdateListener = listener;
        }
    }

    public void setOnCurrentPositionListener(OnCurrentPositionListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnCurrentPositionListener(listener);
        } else {
            mOnCurrentPositionListener = listener;
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnCompletionListener(listener);
        } else {
            mOnCompletionListener = listener;
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnErrorListener(listener);
        } else {
            mOnErrorListener = listener;
        }
    }

    public void setOnRecodeListener(OnRecodeListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnRecodeListener(listener);
        } else {
            mOnRecodeListener = listener;
        }
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        if (mPlayWithTMPCPlayer) {
            player.setOnVideoSizeChangedListener(listener);
        } else {
            mOnVideoSizeChangedListener = listener;
        }
    }

    /**
     * -1 means the call is not supported in MediaPlayer mode.
     */
    public int getRawPicture888(int[] videoData) {
        if (mPlayWithTMPCPlayer) {
            return player.getRawPicture888(videoData);
        } else {
            Log.w(TAG, "getRawPicture888 is not supported!");
            return -1;
        }
    }

    /**
     * Buffering percentages are ignored; begin and complete notices come instead from onInfo,
     * onVideoSizeChanged and startVideoPlayback.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean retVal = false;
        Log.i(TAG, "onInfo: what=" + what + " extra=" + extra);
        // Only MEDIA_INFO_UNKNOWN is forwarded, as error code 23 with the delegated player object
        // as the source. Buffering start and end drive the state, and the other cases are only
        // logged. The method always returns false, so each event is reported as unhandled.
        switch (what) {
        case MediaPlayer.MEDIA_INFO_UNKNOWN:
            Log.e(TAG, "MEDIA_INFO_UNKNOWN");
            if (mOnErrorListener != null)
                mOnErrorListener.onError(player, 23, extra);
            break;
        case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
            Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
            break;
        case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
            Log.i(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
            break;
        case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
            Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
            break;
        case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
            Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
            Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
            Log.i(TAG, "w="+mMediaPlayer.getVideoWidth()+" h="+mMediaPlayer.getVideoHeight());
            // Before state 3 the begin notice is left to onVideoSizeChanged; state 5 is recorded
            // only when a listener is present.
            if (mOnBufferingUpdateListener != null && state >= 3) {
                mOnBufferingUpdateListener.onBufferingBegin(this);
                changeState(5);
            }
            break;
        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
            Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
            if (mOnBufferingUpdateListener != null && state >= 3) {
                mOnBufferingUpdateListener.onBufferingComplete(this);
            }
            // State 6 is set even with no listener or before state 3, unlike the buffering-start
            // case.
            changeState(6);
            break;
        }
        return retVal;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // The seek listener is told about every seek. Only a seek that onPrepared made for a
        // pending mSeekPos then starts playback, and clearing mSeekPos stops later seeks from
        // restarting it.
        Log.i(TAG, "onSeekComplete!");

        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }

        if (mSeekPos > 0) {
            startVideoPlayback();
            mSeekPos = 0;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i(TAG, "onVideoSizeChanged width=" + width + " height=" + height);

        // MediaPlayer reports 0 sizes when there is no video or the size is not yet known. These
        // are logged and dropped, with no state change or listener call.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }

        // The first valid size before state 3 moves the state to 3, which lets getDuration work,
        // and tells the listener buffering has begun; startVideoPlayback later sends the matching
        // complete notice.
        if (state < 3) {
            changeState(3);
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingBegin(this);
            }
        }
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Marks the player prepared, then either seeks to the pending mSeekPos, with playback
     * following in onSeekComplete, or starts playback at once. Playback therefore follows every
     * asynchronous preparation with no pending offset, including one asked for through
     * prepareAsync alone.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.i(TAG, "onPrepared called!");
        mIsPrepared = true;

        if (state < 3) {
            Log.i(TAG, "onPrepared w="+mMediaPlayer.getVideoWidth()+" h="+mMediaPlayer.getVideoHeight());
        }
        if (mSeekPos > 0) {
            try {
                seekTo(mSeekPos, 0);
            } catch (OperationException e) {
                e.printStackTrace();
            }
        } else {
            startVideoPlayback();
        }
    }

    /**
     * Clears isStarted and records state 1 as stop does, but mIsPrepared stays true, so a later
     * start calls startVideoPlayback directly without preparing.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion called!");
        isStarted = false;
        changeState(1);
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /**
     * MEDIA_ERROR_UNKNOWN reaches the listener as code 8 and MEDIA_ERROR_SERVER_DIED as 27. True
     * is returned only when a listener was told; on false, MediaPlayer goes on to call
     * onCompletion, which clears isStarted and sets state 1.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean retVal = false;
        Log.e(TAG, "onError: what=" + what + " extra=" + extra);
        switch (what) {
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            Log.e(TAG, "MEDIA_ERROR_UNKNOWN");
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, 8, extra);
                retVal = true;
            }
            break;
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            Log.e(TAG, "MEDIA_ERROR_SERVER_DIED");
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, 27, extra);
                retVal = true;
            }
            break;
        }
        return retVal;
    }
}
