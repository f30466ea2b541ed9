/*
 * Wraps a native media player behind the TMPCPlayer interface and runs it in one of two modes.
 * Async mode keeps one shared instance from createPlayer_2, which configures the native player,
 * loads the url and attaches the surface. Its first start prepares the player, and the prepared
 * callback seeks to any pending position and then starts playback. Sync mode keeps at most two
 * players in a static task list. Only the head plays: its native player is prepared on a
 * background thread and started through a handler, and releasing the head starts the waiting task.
 * A private status field records each step, and getState maps it to the numeric states callers
 * see.
 */
package com.dalretra.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.LTMediaPlayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Implements the platform MediaPlayer info callback through onInfo below; events from the native
 * player arrive through the IMediaPlayer listener fields instead.
 */
public class LTTmbPlayer extends TMPCPlayer implements MediaPlayer.OnInfoListener {

	/**
	 * Class.toString adds a "class " prefix, so log lines are tagged with that prefix followed by
	 * the full class name.
	 */
	private static final String TAG = LTTmbPlayer.class.toString();

    /**
     * Shared async-mode instance: createPlayer_2 creates or reuses it, and async release sets it
     * back to null.
     */
    private static LTTmbPlayer TmbPlayerObj = null;
    /**
     * Sync-mode task list, created lazily by initTaskList. Index 0 is the only player allowed to
     * play, and index 1 waits until the head is released.
     */
    private volatile static List<LTTmbPlayer> TmbPlayerObjs;

    /**
     * Async mode creates this in the constructor. Sync mode leaves it null until the background
     * thread in start(int) assigns a prepared one, which is why several methods check it first.
     */
    private volatile LTMediaPlayer mMediaPlayer;
    private SurfaceHolder mHolder;
    /**
     * Set when the platform video rendering start info arrives; until then onSeekComplete forwards
     * nothing.
     */
    private boolean mIsRendered = false;
    private int state;

    /**
     * state
     */
    private static final int TMB_STATUS_UNKNOWN = -1;
    /**
     * Inside statuses, set mostly through changeInsideStatus; getState maps each one to an
     * externally reported state.
     */
    private static final int TMB_STATUS_IDLE = 0;
    private static final int TMB_STATUS_INITED = 1;
    private static final int TMB_STATUS_PREPARING = 2;
    private static final int TMB_STATUS_PREPARED = 3;
    private static final int TMB_STATUS_SEEKING = 4;
    private static final int TMB_STATUS_STARTED = 5;
    private static final int TMB_STATUS_PAUSED = 6;
    private static final int TMB_STATUS_COMPLETED = 7;
    private static final int TMB_STATUS_STOPPED = 8;
    private static final int TMB_STATUS_ERROR = 9;
    private static final int TMB_STATUS_RELEASE = 10;
    /**
     * Volatile, so the write made by the sync background thread through changeInsideStatus is
     * visible to threads that read the status later.
     */
    private volatile int mCurrentStatus = TMB_STATUS_UNKNOWN;

    private static final boolean DBG = true;
    /**
     * Set true by the prepared callbacks. start uses it to choose between starting playback and
     * preparing, and both stop and reset clear it.
     */
    private boolean mIsPrepared = false;
    /**
     * Fixed by the constructor: true for the instance built by createPlayer_2, false for players
     * built by createSyncPlayer.
     */
    private boolean mIsAsynMode;

    // just for sync mode
    private Handler mTemPlayerHandler = new TemPlayerHandler();

    /**
     * Handler message codes: MSG_SYNC_CREATED starts the head once its native player exists, and
     * MSG_DELAY_RELEASE retries releasing the head.
     */
    private static final int MSG_SYNC_CREATED = 0;
    private static final int MSG_DELAY_RELEASE = 1;

    /**
     * Start position saved by start(int) before preparing; the prepared callback seeks to it when
     * it is positive and then sets it back to 0.
     */
    private int mSeekPos = 0;
    /**
     * -2 means the duration has not been read yet. getDuration caches any value of -1 or more and
     * does not query again until reset() clears it for the next media.
     */
    private int mDuration = -2; // media duration

    /**
     * Reloads left for onError, which decrements it on every error; video rendering start restores
     * it to 3. Starting from 3, the first three errors reload the url and the fourth reaches the
     * caller's error listener.
     */
    private int mRetryCount = 3;
    private String mPackageName = null;

    /**
     * Source url: onError reloads it on each retry, and the sync background thread prepares its
     * native player from it.
     */
    private String mUrl = null;
    private Context mContext;

    // Async mode: some listener
    IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Marks the player prepared, applies any pending start position, tells the buffering
        // listener that buffering is complete, then calls start().
        public void onPrepared(IMediaPlayer mp) {
            Log.i(TAG, "Onprepared");
            mIsPrepared = true;
            mCurrentStatus = TMB_STATUS_PREPARED;
            if (mSeekPos > 0) {
                seekTo(mSeekPos, 0);
                mSeekPos = 0;
            }
            if (mOnBufferingUpdateListener != null)
                mOnBufferingUpdateListener.onBufferingComplete(LTTmbPlayer.this);
            // mIsPrepared is now true, so start() takes the branch that starts playback instead of
            // preparing again.
            start();
        }
    };

    IMediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        // Only logs; the new size is not passed on to mOnVideoSizeChangedListener.
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                int sar_num, int sar_den) {
            Log.i(TAG, "VideoSizeChanged");
        }
    };

    IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Every info event is logged at error level, and true is returned for every code; the
            // switch only adds a label for the four codes it names.
            Log.e(TAG, String.format("Info: what: %d, extra: %d", what, extra));
            switch (what) {
                case 701: // buffering start
                    Log.e(TAG, "Buffering start");
                    break;
                case 702: // buffering end
                    Log.e(TAG, "Buffering end");
                    break;
                case 3: // video rendering start
                    Log.e(TAG, "Start video rendering");
                    break;
                case 10002: // audio rendering start
                    Log.e(TAG, "Start audio Rendering");
                    break;
            }
            return true;
        }
    };

    /**
     * Sets the status to completed, so isPlaying returns false, then forwards the event to the
     * caller's completion listener.
     */
    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Log.i(TAG, "Completion");
            LTTmbPlayer.this.mCurrentStatus = TMB_STATUS_COMPLETED;
            if (mOnCompletionListener != null)
                mOnCompletionListener.onCompletion(LTTmbPlayer.this);
        }
    };

    /**
     * Creates the asynchronous mode player.
     * @param buffer_mode not supported yet
     * @param extra_params not supported yet
     * @param buffer_time not supported yet
     * @throws com.dalretra.android.player.TMPCPlayer.ParamaterFormatException
     */
    public static TMPCPlayer createPlayer(String package_name, String url, byte buffer_mode, String extra_params,
            int buffer_time, String sho, SurfaceHolder holder) throws ParamaterFormatException {
        // buffer_mode, extra_params, buffer_time and sho are passed on, but createPlayer_2 does
        // not read them.
        return createPlayer_2(package_name, url, buffer_mode, extra_params, buffer_time, sho, holder);
    }

    /**
     * Returns the single async player, creating it on first use. Later calls reset the existing
     * instance and load the url given. Missing arguments are logged but do not stop
     * creation. Returns null if setting the data source throws.
     */
    public static LTTmbPlayer createPlayer_2(String package_name, String url, byte buffer_mode, String extra_params,
            int buffer_time, String sho, SurfaceHolder holder) {
        Log.i(TAG, "createPlayer");
        // Only logs the problem. When both arguments are missing, the holder is checked first, so
        // the message names only the holder.
        if (TextUtils.isEmpty(package_name) || holder == null) {
            String error = "Error: TmbPlayer need your ";
            error += holder == null ? "surface holder" : "package name";
            Log.e(TAG, error);
        }

        // On reuse, the package name and url given here replace the stored ones.
        if (TmbPlayerObj == null) {
            // On the first call the async constructor builds the native player, sets its options
            // and registers the listeners.
            TmbPlayerObj = new LTTmbPlayer(true);
        } else {
            // On reuse, reset returns the native player to idle and clears both the prepared flag
            // and the cached duration.
            TmbPlayerObj.reset();
        }
        TmbPlayerObj.mPackageName = package_name;
        TmbPlayerObj.mUrl = url;

        try {
            // A null url skips loading, so the status stays idle.
            if (TmbPlayerObj.mUrl != null)
                TmbPlayerObj.setDataSource(TmbPlayerObj.mUrl);
        } catch (Exception e) {
            // TmbPlayerObj stays set when this returns null, so the next call resets and reuses
            // that same instance.
            Log.e(TAG, "Set data source occurs exception");
            return null;
        }
        // The holder is stored and attached on every call, which replaces the surface the reused
        // instance had before.
        TmbPlayerObj.mHolder = holder;
        TmbPlayerObj.setDisplay(holder);
        return TmbPlayerObj;
    }

    /**
     * Creates a sync mode player; at most two of them are kept in the task list.
     */
    public static LTTmbPlayer createSyncPlayer(Context context, String url,
            SurfaceHolder holder) {
        // Invalid arguments are only logged; the player is still built and queued.
        if (context == null || holder == null || url == null)
            Log.e(TAG, "parameters is invalid");
        initTaskList();
        LTTmbPlayer player = new LTTmbPlayer(context, url, holder);
        // With 0 or 1 tasks the new player is appended, and it becomes the head if the list was
        // empty. With 2 tasks it replaces the waiting entry at index 1, so the head is never
        // displaced. A larger list is only logged, and the player is returned without being
        // queued.
        int taskSize = getTaskListSize();
        switch (taskSize) {
            case 0:
            case 1:
                TmbPlayerObjs.add(player);
                break;
            case 2:
                // Overwrites index 1, which drops the player that was waiting there from the list.
                synchronized (TmbPlayerObjs) {
                    TmbPlayerObjs.set(1, player);
                }
                break;
            default:
                String error = "TmbPlayer instance size exceeded two, current size: ";
                error += taskSize;
                Log.e(TAG, error);
                break;
        }
        return player;
    }

    /**
     * Sync-mode constructor: it only stores its arguments and creates no native player; one is
     * made when this player starts as head of the task list.
     */
    private LTTmbPlayer(Context context, String url, SurfaceHolder holder) {
        mContext = context;
        mUrl = url;
        mHolder = holder;
        mIsAsynMode = false;
        changeInsideStatus(TMB_STATUS_IDLE);
    }

    @Override
    @Deprecated
    public final int getTPlayerState() {
        return getState();
    }

    // Maps the inside status to the player state.
    public final int getState() {
        // Returns -1 when the status is unknown or error. Example mappings: paused gives 4,
        // seeking 5, prepared and started 6, stopped and completed 1, preparing 2, and idle,
        // inited and released 0.
        int temp_state = -1;
        switch (mCurrentStatus) {
            case TMB_STATUS_IDLE:
            case TMB_STATUS_INITED:
            case TMB_STATUS_RELEASE:
                temp_state = 0;
                break;
            case TMB_STATUS_PREPARING:
                temp_state = 2;
                break;
            case TMB_STATUS_PREPARED:
            case TMB_STATUS_STARTED:
                temp_state = 6;
                break;
            case TMB_STATUS_SEEKING:
                temp_state = 5;
                break;
            case TMB_STATUS_PAUSED:
                temp_state = 4;
                break;
            case TMB_STATUS_STOPPED:
            case TMB_STATUS_COMPLETED:
                temp_state = 1;
                break;
            default:
                Log.e(TAG, "Error: current status is unknowned");
        }
        return temp_state;
    }

    @Override
    public int State() {
        return getState();
    }

    /**
     * True only when a native player exists and the status is prepared, started or paused. A sync
     * player whose background preparation has not finished therefore reports false.
     */
    public boolean isInPlaybackState() {
        boolean isPlaybackState = false;
        if (mMediaPlayer == null) return isPlaybackState;

        switch (mCurrentStatus) {
            case TMB_STATUS_STARTED:
            case TMB_STATUS_PAUSED:
            case TMB_STATUS_PREPARED:
                isPlaybackState = true;
                break;
            default:
                Log.e(TAG, "Error, Player status is invalid: " + mCurrentStatus);
        }
        return isPlaybackState;
    }

    /**
     * Returns at once when the argument is false. createPlayer_2 is the only caller and passes
     * true.
     */
    private LTTmbPlayer(boolean asyn_mode) {
        if (!asyn_mode) return;

        mIsAsynMode = true;

        mMediaPlayer = new LTMediaPlayer();
        LTMediaPlayer.native_setLogLevel(8);
        // option categories: 4 player, 1 format, 2 codec
        mMediaPlayer.setOption(4,
                "mediacodec", 1L);
        mMediaPlayer.setOption(4,
                "mediacodec-auto-rotate", 0L);
        mMediaPlayer.setOption(4,
                "mediacodec-handle-resolution-change", 0L);
        mMediaPlayer.setOption(4,
                "opensles", 0L);
        mMediaPlayer.setOption(4,
                "overlay-format", 909203026L); // SDL_FCC_RV16
        mMediaPlayer.setOption(4,
                "framedrop", 1L);
        // With start-on-prepared off, the player stays prepared after preparing; mPreparedListener
        // calls start instead.
        mMediaPlayer.setOption(4,
                "start-on-prepared", 0L);

        mMediaPlayer.setOption(1,
                "http-detect-range-support", 0L);

        mMediaPlayer.setOption(2,
                "skip_loop_filter", 48L);

        // Registers the callbacks, including the prepared listener, which only async players
        // receive.
        changeInsideStatus(TMB_STATUS_IDLE);
        registerListeners();
    }

    /**
     * Sync players skip the prepared listener, because createPreparedPlayer has already prepared
     * their native player. They get the video size, info, completion and error listeners here once
     * that player exists.
     */
    private void registerListeners() {
        if (mMediaPlayer == null) {
            Log.e(TAG, "Can't register listener by system player is null");
            return;
        }
        if (mIsAsynMode) {
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
        }
        mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                // onError never reads its player argument, so null is passed.
                return LTTmbPlayer.this.onError(null, what, extra);
            }
        });
    }

    public final void setDisplay(SurfaceHolder surfaceHolder) {
        setVideoDisplay(surfaceHolder);
    }

    private void setVideoDisplay(SurfaceHolder holder) {
        // Returns without effect when no native player exists yet, as with a sync player that has
        // not started.
        if (isMediaPlayerInvalid())
            return;
        mMediaPlayer.setDisplay(holder);
    }

    /**
     * Only an IllegalStateException is caught and logged, and the status is then left unchanged.
     * IOException and IllegalArgumentException reach the caller, and createPlayer_2 turns them
     * into a null result.
     */
    public void setDataSource(String data_source) throws
    		IllegalStateException, IOException, IllegalArgumentException {
        Log.i(TAG, "setDataSource path= " + data_source);
        try {
            mMediaPlayer.setDataSource(data_source);
            changeInsideStatus(TMB_STATUS_INITED);
        } catch (IllegalStateException e) {
            handleException(e);
        }
    }

    private boolean isMediaPlayerInvalid() {
        if (mMediaPlayer == null)
            return true;
        else
            return false;
    }

    /**
     * Acts only in async mode. Before preparing it calls prepareAsync; the prepared listener then
     * calls start again, which takes the playback branch.
     */
    public void start() {
        Log.i(TAG, "start called!");
        if (mIsAsynMode) {
            if (mIsPrepared) {
                startVideoPlayback();
            } else {
                changeState(2);
                prepareAsync();
            }
        }
    }

    /**
     * A negative time starts the native player at once without checking preparation. On an async
     * player that is not yet prepared, the time is stored and the native prepareAsync is called
     * directly, so the status is not set to preparing here. Example: start(5000) before preparing
     * stores 5000, and the prepared callback seeks to 5000 ms before playing.
     */
    public void start(int startTime) {
        Log.i(TAG, "start " + startTime);
        if (mIsAsynMode) {
            if (startTime < 0) {
                mMediaPlayer.start();
                changeInsideStatus(TMB_STATUS_STARTED);
                return;
            }
            if (mIsPrepared) {
                if (startTime > 0) {
                    seekTo(startTime, 0);
                }
                startVideoPlayback();
            } else {
                mSeekPos = startTime;
                mMediaPlayer.prepareAsync();
            }
            isStarted = true;
        } else { // sync mode
            if (startTime < 0) {
                syncPlay();
                return;
            }
            // Only the head of the task list may play. A waiting task returns here and is started
            // later, when the head is released.
            if (this != TmbPlayerObjs.get(0)) {
                Log.d(TAG, "Try to start non-first task, delay to the first task finished");
                return;
            }

            // A head that already holds a native player from an earlier start gets its listeners
            // registered again and plays at once.
            if (mMediaPlayer != null) {
                registerListeners();
                changeInsideStatus(TMB_STATUS_PREPARED);
                syncPlay();
                changeInsideStatus(TMB_STATUS_STARTED);
            } else {
                // The head stays preparing while the background thread gives it a media player
                // prepared on its url (null if the url cannot be played) and marks it prepared. It
                // then posts MSG_SYNC_CREATED to the head's handler, which registers listeners and
                // calls syncPlay on the handler's thread.
                changeInsideStatus(TMB_STATUS_PREPARING);
                new Thread() {
                    @Override
                    public void run() {
                        // The thread looks up the head again instead of using this, so it prepares
                        // whichever player is head when it runs.
                        if (TmbPlayerObjs != null && TmbPlayerObjs.size() > 0) {
                            LTTmbPlayer player = TmbPlayerObjs.get(0);
                            // Blocks this background thread, not the caller, until preparing
                            // succeeds or fails; a failure leaves null.
                            player.mMediaPlayer = createPreparedPlayer(player.mUrl, player.mHolder);
                            player.changeInsideStatus(TMB_STATUS_PREPARED);
                            Log.i(TAG, "System Player is available now");
                            Message msg = player.mTemPlayerHandler
                                    .obtainMessage(MSG_SYNC_CREATED);
                            // Posts to the handler's thread, which Android fixed to the looper of
                            // the thread that constructed this player.
                            player.mTemPlayerHandler.sendMessageDelayed(msg, 1);
                        } else {
                            Log.e(TAG, "Error: can't create System player by TmbPlayer list is invalid");
                        }
                    }
                }.start();
            }
        }
    }

    /**
     * Builds a media player for url shown on holder and waits until it is prepared, so it can be
     * started at once. Returns null when preparing fails. Must not run on the thread that
     * delivers the player's callbacks.
     */
    private static LTMediaPlayer createPreparedPlayer(String url, SurfaceHolder holder) {
        // The latch is released by whichever of the prepared or error callbacks fires first. The
        // one-element array carries the result out of the anonymous listener.
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] prepared = {false};
        LTMediaPlayer mediaPlayer = new LTMediaPlayer();
        // Keeps the player from starting itself, so it stays prepared until syncPlay starts it.
        mediaPlayer.setOption(4, "start-on-prepared", 0L);
        mediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            public void onPrepared(IMediaPlayer mp) {
                prepared[0] = true;
                done.countDown();
            }
        });
        mediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                done.countDown();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(holder);
            mediaPlayer.prepareAsync();
            // The await has no timeout, so this thread waits until one of the two callbacks fires.
            done.await();
        } catch (Exception e) {
            Log.e(TAG, "Error: can't prepare System player, url: " + url);
        }
        // An exception from setDataSource or from the await leaves prepared false, so the player
        // is released and null is returned.
        if (prepared[0])
            return mediaPlayer;
        mediaPlayer.release();
        return null;
    }

    /**
     * Sets the status to started before calling the native start. With no native player it returns
     * and leaves the status as it was.
     */
    private void syncPlay() {
        if (isMediaPlayerInvalid()) return;
        changeInsideStatus(TMB_STATUS_STARTED);
        mMediaPlayer.start();
    }

    /**
     * changeState does nothing here, so the effect is the native pause plus the paused status.
     * After it, isPlaying returns false and isPaused returns true.
     */
    public void pause() {
        Log.i(TAG, "pause called!");
        changeState(4);
        mMediaPlayer.pause();
        changeInsideStatus(TMB_STATUS_PAUSED);
    }

    /**
     * Called by both start overloads, only on async players that are already prepared.
     */
    private void startVideoPlayback() {
        changeState(6);
        mMediaPlayer.start();
        changeInsideStatus(TMB_STATUS_STARTED);
    }

    /**
     * seek_flag is ignored and the status is not changed. No code in this class sets the seeking
     * status, so getState never reports 5.
     */
    public void seekTo(int seekPos, int seek_flag) {
        Log.i(TAG, "seekTo msec= " + seekPos);
        mMediaPlayer.seekTo(seekPos);
    }

    /**
     * In async mode it clears mIsPrepared, so the next start prepares again. Sync players only log
     * here; they end through release.
     */
    public final void stop() {
        if (mIsAsynMode) {
            changeState(1);
            mMediaPlayer.stop();
            changeInsideStatus(TMB_STATUS_STOPPED);
            mIsPrepared = false;
        } else {
            Log.e(TAG, "Stop do nothing");
        }
    }

    /**
     * Returns early for a sync player that has no native player yet.
     */
    public final void reset() {
        if (isMediaPlayerInvalid())
            return;
        mMediaPlayer.reset();
        changeInsideStatus(TMB_STATUS_IDLE);
        mIsPrepared = false;
        mDuration = -2;
    }

    public void StartRecord(String path, int format) {
    	Log.w(TAG, "StartRecord is not supported!");
    }

    public void StopRecord() {
    	Log.w(TAG, "StopRecord is not supported!");
    }

    /**
     * Async: frees the native player and clears the shared instance, so the next createPlayer
     * builds a fresh one. Sync: frees the player, if any, and removes it from the task list. While
     * the media player is still being prepared, the release is retried through the handler 20 ms
     * later until preparing has ended.
     */
    public final void release() {
        if (mIsAsynMode) {
            if (isMediaPlayerInvalid())
                return;
            // Nulling the player makes a second release return early at the check above.
            mMediaPlayer.release();
            mMediaPlayer = null;
            changeState(0);
            changeInsideStatus(TMB_STATUS_RELEASE);
            TmbPlayerObj = null;
            Log.i(TAG, "-------------- TmbPlayer is closed -----------------------");
        } else {
            // Only list sizes 1 and 2 are handled; any other size, including an empty list, is
            // just logged.
            int taskSize = TmbPlayerObjs.size();
            switch (taskSize) {
                case 1:
                    if (this != TmbPlayerObjs.get(0)) {
                        Log.e(TAG, "Error: task size is 1 and curent task isn't equal it");
                        break;
                    }
                    // Releases now, unless the head is still preparing and has no native player
                    // yet. In that case MSG_DELAY_RELEASE re-runs release on the current head 20
                    // ms later, and it keeps re-posting until the background thread has stored its
                    // result.
                    if (mMediaPlayer != null || mCurrentStatus != TMB_STATUS_PREPARING) {
                        if (mMediaPlayer != null) mMediaPlayer.release();
                        mMediaPlayer = null;
                        TmbPlayerObjs.remove(0);
                        Log.i(TAG, "-------------- TmbPlayer is closed -----------------------");
                    } else {
                        Message msg = mTemPlayerHandler.obtainMessage(MSG_DELAY_RELEASE);
                        mTemPlayerHandler.sendMessageDelayed(msg, 20);
                    }
                    break;
                case 2:
                    if (this == TmbPlayerObjs.get(0)) {
                        if (mMediaPlayer != null || mCurrentStatus != TMB_STATUS_PREPARING) {
                            if (mMediaPlayer != null) mMediaPlayer.release();
                            mMediaPlayer = null;
                            TmbPlayerObjs.remove(0);
                            // Removing the head shifts the waiting task to index 0. start(0) then
                            // makes it play, preparing its own native player on a new thread.
                            LTTmbPlayer player = TmbPlayerObjs.get(0);
                            try {
                                player.start(0);
                            } catch (Exception e) {
                                Log.e(TAG, "Error: try to start task2 fail");
                            }
                        } else {
                            Message msg = mTemPlayerHandler
                                    .obtainMessage(MSG_DELAY_RELEASE);
                            mTemPlayerHandler.sendMessageDelayed(msg, 20);
                        }
                    } else {
                        // The task at index 1 has never been head, so it has no native player;
                        // releasing it only drops it from the list.
                        if (this == TmbPlayerObjs.get(1))
                            TmbPlayerObjs.remove(1);
                        else
                            Log.e(TAG, "Error: Release a unknown TmbPlayer object");
                    }
                    break;
                default:
                    Log.e(TAG, "taskSize is invalid when release: " + taskSize);
                    break;
            }
        }
    }

    public final boolean isPlaying() {
        return TMB_STATUS_STARTED == mCurrentStatus;
    }

    public final boolean isPaused() {
        return TMB_STATUS_PAUSED == mCurrentStatus;
    }

    /**
     * Pausable and seekable both mean a known positive duration. A duration of 0 or -1, or one
     * that could not be read (-2), makes both false.
     */
    public final boolean isPausable() {
        return getDuration() > 0;
    }

    public void set_moniter(int moniter) {
    	Log.w(TAG, "set_moniter is not supported!");
    }

    public void SetShouldBufferTime(int Time) {
    }

    public void set_BufferMode(int mode) {
    	Log.w(TAG, "set_BufferMode is not supported!");
    }

    public void disableHardwareCodec(int i) {
    	Log.w(TAG, "disableHardwareCodec is not supported");
    }

    public void DisableHttpRangeField(boolean isDisable) {
    	Log.w(TAG, "DisableHttpRangeField is not supported!");
    }

    public void SetInstantMode(boolean isinstant, int bitrate) {
    	Log.w(TAG, "SetInstantMode is not supported!");
    }

    public void EnableAccelerateVideoRender(int jByteSize) {
    }

    public int getCurProgramNum() {
    	Log.w(TAG, "getCurProgramNum is not supported!");
        return 0;
    }

    public void setCurProgramNum(int val) {
    	Log.w(TAG, "setCurProgramNum is not supported!");
    }

    public boolean isSeekable() {
        return getDuration() > 0;
    }

    /**
     * The native position is cast to int.
     */
    public int getCurrentPosition() {
        return (int) mMediaPlayer.getCurrentPosition();
    }

    /**
     * The native player is only queried in the prepared, started, paused, completed or stopped
     * status. Any other status logs and returns -2 without caching, so a later call tries again.
     * Example: a call while preparing returns -2, and the first call after preparing reads the
     * duration and keeps it.
     */
    public int getDuration() {
        if (mDuration >= -1) return mDuration;
        switch (mCurrentStatus) {
            case TMB_STATUS_PREPARED:
                mDuration = (int) mMediaPlayer.getDuration();
                break;
            case TMB_STATUS_STARTED:
            case TMB_STATUS_PAUSED:
            case TMB_STATUS_COMPLETED:
            case TMB_STATUS_STOPPED:
                mDuration = (int) mMediaPlayer.getDuration();
                break;
            default:
                Log.e(TAG, "Error: Can't get duration in "
                        + mCurrentStatus + "status");
                break;
        }
        return mDuration;
    }

    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    public boolean isLooping() {
        return mMediaPlayer.isLooping();
    }

    /**
     * Empty and final, so every changeState call in this class, including those in start, pause,
     * stop and the info callbacks, has no effect. Reported state comes from getState's mapping of
     * mCurrentStatus.
     */
    @Override
    final protected void changeState(int new_state) {

    }

    public String getProgramsTag() {
        return null;
    }

    public int getProgramNum() {
        return 0;
    }

    /**
     * Only logs; preparation happens through prepareAsync or start.
     */
    public void prepare() {
        Log.i(TAG, "prepare called!");
    }

    /**
     * Needs a native player. The status is set to preparing after the native call returns.
     */
    public void prepareAsync() {
        Log.i(TAG, "prepareAsync called!");
        mMediaPlayer.prepareAsync();
        changeInsideStatus(TMB_STATUS_PREPARING);
    }

    public void SetPsdNum(int psdNum) {
    	Log.w(TAG, "SetPsdNum not supported!");
    }

    public short[] getPsdInfo() {
        return null;
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    @Override
    public void set_BufferTime(int BufferTime) {
    }

    @Override
    public void set_LinkType(int LinkType1) {
    }

    @Override
    public void setOnCurrentPositionListener(OnCurrentPositionListener listener) {
        mOnCurrentPositionListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnRecodeListener(OnRecodeListener listener) {
        mOnRecodeListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(
            OnVideoSizeChangedListener listener) {
        // A null listener is logged and ignored, so the previously set listener stays in place.
        if (listener == null) {
            Log.e(TAG, "Error: video_size_change_listener is null");
            return;
        }
        Log.e(TAG, "set Listner");
        mOnVideoSizeChangedListener = listener;
    }

    public int getRawPicture888(int[] dest) {
    	Log.w(TAG, "getRawPicture888 is not supported!");
        return -1;
    }

    public MediaInfo getMediaInfo() {
        return null;
    }

    public int getAlreadyBufferTime() {
        return 0;
    }

    public int getNetworkSpeed() {
        return 0;
    }

    public int getNetworkTraffic() {
        return 0;
    }

    /**
     * Handles platform MediaPlayer info codes and always returns false; info from the native
     * player goes to mInfoListener instead.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onInfo: what = " + what + " extra = " + extra);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.e(TAG, "MEDIA_INFO_UNKNOWN");
                break;

            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;

            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
                Log.i(TAG, "w=" + mMediaPlayer.getVideoWidth() + " h="
                        + mMediaPlayer.getVideoHeight());
                if (mOnBufferingUpdateListener != null
                        && state >= 3) {
                    mOnBufferingUpdateListener.onBufferingBegin(LTTmbPlayer.this);
                    changeState(5);
                }
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
                changeState(6);
                break;

            case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.e(TAG, "Unsupported subtile");
                break;

            case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.e(TAG, "Subtile timed out");
                break;

            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;

            case 703:
                Log.e(TAG, "703: what=" + what + " extra=" + extra);
                break;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Rendering start restores the retry budget to 3, so a later failure gets three
                // fresh reloads. It also enables seek-complete forwarding through mIsRendered.
                mRetryCount = 3;
                mIsRendered = true;
                if (mOnBufferingUpdateListener != null)
                    mOnBufferingUpdateListener
                            .onBufferingComplete(LTTmbPlayer.this);
                break;
        }
        return false;
    }

    public void onSeekComplete(MediaPlayer mp) {
        Log.i(TAG, "onSeekComplete!");
        if (!mIsRendered) return;
        if (mOnSeekCompleteListener != null)
            mOnSeekCompleteListener.onSeekComplete(LTTmbPlayer.this);
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i(TAG, "onVideoSizeChanged width=" + width + " height=" + height);
        // Sizes with a zero width or height are dropped before they reach the caller's listener.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height("
                    + height + ")");
            return;
        }
        if (mOnVideoSizeChangedListener != null)
            mOnVideoSizeChangedListener.onVideoSizeChanged(LTTmbPlayer.this, width,
                    height);
    }

    /**
     * Platform counterpart of mPreparedListener. It also caches the duration and sizes the surface
     * to the video, then seeks and starts the same way. mHolder must be set before this runs.
     */
    public void onPrepared(MediaPlayer mp) {
        changeInsideStatus(TMB_STATUS_PREPARED);
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        Object[] tmpobj = {Integer.valueOf(videoWidth),
                Integer.valueOf(videoHeight),
                Integer.valueOf(mp.getDuration())};
        // A null locale applies no localization to the formatted numbers.
        Log.i(TAG, String.format(null,
                "Video width: %d, height: %d, duration: %d", tmpobj));
        mDuration = mp.getDuration();
        mHolder.setFixedSize(videoWidth, videoHeight);
        mIsPrepared = true;
        if (mSeekPos > 0) {
            seekTo(mSeekPos, 0);
            mSeekPos = 0;
        }
        if (mOnBufferingUpdateListener != null)
            mOnBufferingUpdateListener.onBufferingComplete(LTTmbPlayer.this);
        start();
    }

    /**
     * Unlike mCompletionListener, this leaves the inside status unchanged.
     */
    public void onCompletion(MediaPlayer mp) {
        Log.i(TAG, "onCompletion called!");
        isStarted = false;
        changeState(1);
        if (mOnCompletionListener != null)
            mOnCompletionListener.onCompletion(LTTmbPlayer.this);
    }

    /**
     * Every error first sets the error status, then the retry counter decides. While retries
     * remain, the player is reset, the url is reloaded and playback is started; after that, the
     * caller's listener is told code 6. Before this, MEDIA_ERROR_UNKNOWN reports 8 only once
     * retries are already spent, and SERVER_DIED reports 27 every time.
     */
    public boolean onError(MediaPlayer player, int errorID, int extra) {
        String error = "Error: TmbPlayer is error, errorID: ";
        error += errorID + " ,more info:" + extra;
        Log.e(TAG, error);

        changeInsideStatus(TMB_STATUS_ERROR);
        switch (errorID) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e(TAG, "MEDIA_ERROR_UNKNOWN");
                if (mRetryCount < 0 && mOnErrorListener != null) {
                    mOnErrorListener
                            .onError(LTTmbPlayer.this, 8, extra);
                }
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e(TAG, "MEDIA_ERROR_SERVER_DIED");
                if (mOnErrorListener != null)
                    mOnErrorListener.onError(LTTmbPlayer.this,
                            27, extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SYSTEM:
                Log.e(TAG, "System Error");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                Log.e(TAG, "unsupported Error");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                Log.e(TAG, "MALFORMED Error");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                Log.e(TAG, "IO Error");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                Log.e(TAG, "Timeout Error");
                break;
            default:
                Log.e(TAG, "Default error id");
        }

        // retry by reloading the source while retries are left
        if (--mRetryCount >= 0) {
            reset();
            try {
                // A failure here calls onError again with -1024, which uses up another retry.
                // Repeated failures therefore end with the listener being told code 6.
                setDataSource(mUrl);
                // reset cleared mIsPrepared, so an async player prepares again here; a sync player
                // ignores this call.
                start();
            } catch (Exception e) {
                Log.e(TAG, "Error: TmbPlayer set data source occurs exception, url: " + mUrl);
                e.printStackTrace();
                onError(null, -1024, -1);
            }
            return true;
        } else if (MediaPlayer.MEDIA_ERROR_IO == extra
                || MediaPlayer.MEDIA_ERROR_IO == errorID){
            // This branch and the final one both report code 6; the IO case only adds this log
            // line.
            Log.e(TAG, "Error: Stream IO is invalid");
            if (mOnErrorListener != null)
                mOnErrorListener.onError(LTTmbPlayer.this,
                        6, extra);
            return true;
        } else {
            if (mOnErrorListener != null)
                mOnErrorListener.onError(LTTmbPlayer.this, 6,
                        extra);
            return true;
        }
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void SetDisplayOutside(boolean outside) {
    }


    // Change inside status.
    private void changeInsideStatus(int status) {
        // Most status changes go through here; mPreparedListener and mCompletionListener assign
        // the field directly.
        mCurrentStatus = status;
    }

    /*
     * Keep the screen on while playing
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
        if (isMediaPlayerInvalid())
            return;
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    /**
     * Logs the exception together with the current status; it is not rethrown.
     */
    private void handleException(
            Exception e) {
        String error = "Error: tmbPlayer occurs exception: " + e.toString();
        error += " while inside status: " + mCurrentStatus;
        Log.e(TAG, error);
        e.printStackTrace();
    }

    /**
     * Creates the list lazily with no locking; createSyncPlayer calls this before every use.
     */
    private static void initTaskList() {
        if (TmbPlayerObjs == null) {
            TmbPlayerObjs = new ArrayList<LTTmbPlayer>();
        }
    }

    /**
     * Treats a list that has not been created yet as empty.
     */
    private static int getTaskListSize() {
        return TmbPlayerObjs != null ? TmbPlayerObjs.size() : 0;
    }

    @Override
    public void setSeekMode(int mode) {}
    @Override
    public void ClearVideoSurface() {}

    /**
     * Static, so it reaches players only through the task list: both messages act on the current
     * head, not on the instance that posted them.
     */
    static final class TemPlayerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC_CREATED:
                    Log.d(TAG, "Sync TmbPlayer is created");
                    // Registers listeners, keeps the screen on and starts the head. If preparing
                    // failed, its native player is null, and these calls only log or return.
                    LTTmbPlayer tPlayer = TmbPlayerObjs.get(0);
                    tPlayer.registerListeners();
                    tPlayer.setScreenOnWhilePlaying(true);
                    tPlayer.syncPlay();
                    break;
                case MSG_DELAY_RELEASE:
                    // The head is read under the list lock and released after it. Release may post
                    // this message again while the head is still preparing.
                    synchronized (TmbPlayerObjs) {
                        tPlayer = TmbPlayerObjs.get(0);
                    }
                    tPlayer.release();
                    break;
            }
        }
    }

}
