/*
 * Adapts the platform MediaPlayer to the TMPCPlayer interface, and most overridden calls first
 * check mIsPlayingByMedia, going to the superclass when it is false and to the MediaPlayer field
 * otherwise. In async mode one shared static instance is built or reset by createPlayer_2; it
 * prepares asynchronously, and onPrepared starts playback. In sync mode a static list holds at
 * most two instances, and start with a non-negative offset only proceeds for the one at index 0.
 * Releasing that task removes it and starts the next one. Besides the inherited state number, a
 * private status field tracks the MediaPlayer lifecycle, and getState maps it to the numbers
 * callers read.
 */
package com.dalretra.android.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TmbPlayer extends TMPCPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, 
MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener{
	
	private static final String TAG = "TmbPlayer";
	// single instance for async playing
	private static TmbPlayer TmbPlayerObj;
	// task list for sync playing when release
	private static volatile List<TmbPlayer> TmbPlayerObjs;
	/**
	 * Only the sync-mode constructor sets it; the creation thread in start(int) passes it to
	 * MediaPlayer.create.
	 */
	private Context mContext;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this object; sync-mode listener setup and delayed release run on that thread.
	 */
	private Handler mTemPlayerHandler = new TemPlayerHandler();
	/**
	 * True only for instances built by the one-argument constructor with true; it picks the async
	 * branches in start, stop, release and registerListeners.
	 */
	private boolean mIsAsynMode;
	// logical status of player
	private static final int TMB_STATUS_UNKNOWN = -1;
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
	 * Volatile because the sync creation thread assigns it on a background thread while other
	 * threads read it.
	 */
	private volatile MediaPlayer mMediaPlayer;
	/**
	 * Set by onPrepared and cleared by stop and reset; start uses it to choose between playing now
	 * and preparing first.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Set once the first video frame is reported; until then onSeekComplete forwards nothing, so
	 * the seek done in onPrepared on first play raises no callback.
	 */
	private boolean mIsRendered = false;
	private volatile int mInsideStatus = TMB_STATUS_UNKNOWN;
	/**
	 * Offset in milliseconds held by start(int) until onPrepared seeks to it; 0 means no seek.
	 */
	private int mSeekPos = 0;
	/**
	 * -2 marks the duration as not yet read; onPrepared and getDuration fill it, and later calls
	 * return the cached value.
	 */
	private int mDuration = -2;
	/**
	 * Retries left in onError; each error decrements it and the first rendered frame restores it
	 * to 3.
	 */
	private int mRetryCount = 3;
	/**
	 * True routes overrides to MediaPlayer, false to the superclass; initTMPCPlayer is the only
	 * place that clears it.
	 */
	private boolean mIsPlayingByMedia = true;
	private String mPackageName = null;
	private String mUrl = null;
	
	// message for sync task list
	private static final int MSG_SYNC_CREATED = 0;
	/**
	 * Retries release of a task whose MediaPlayer is still being created.
	 */
	private static final int MSG_DELAY_RELEASE = 1;
	//this is used for sync playing
	static final class TemPlayerHandler extends Handler{

		/**
		 * Acts on the task at index 0 of the static list, since the messages carry no task of
		 * their own.
		 */
		@Override
		public void handleMessage(Message msg) {
			TmbPlayer tmbPlayer;
			switch(msg.what){
			case MSG_SYNC_CREATED:
				Log.d(TAG, "Sync TmbPlayer is created");
				//TmbPlayer is created, get the object and start it to play
				tmbPlayer = TmbPlayerObjs.get(0);
				// Runs on the handler's thread after the creation thread has filled mMediaPlayer,
				// so the listeners land on a real player.
				tmbPlayer.registerListeners();
				tmbPlayer.setScreenOnWhilePlaying(true);
				tmbPlayer.syncPlay();
				break;
				
			case MSG_DELAY_RELEASE:
				// Reads index 0 under the same lock createSyncPlayer uses when replacing index 1;
				// release may post this message again if the task is still preparing.
				synchronized (TmbPlayerObjs) {
					tmbPlayer = TmbPlayerObjs.get(0);
				}
				tmbPlayer.release();
				break;
			}
		}
	};
	
	/**
	 * Delegates to createPlayer_2 and returns its result under the TMPCPlayer type.
	 */
	public static TMPCPlayer createPlayer(String packageName, String url, byte tvid,
			String ip, int port, String programNum, SurfaceHolder holder) throws ParamaterFormatException {
		
		return createPlayer_2(packageName, url, tvid, ip, port, programNum, holder);
	}
	
	/**
	 * Validates holder and package name, then reuses the shared async instance: the first call
	 * builds it, later calls reset the existing MediaPlayer to idle so setDataSource is legal
	 * again. Returns null instead of throwing when setDataSource fails, leaving the shared
	 * instance reset with no source.
	 */
	public static TmbPlayer createPlayer_2(String packageName, String url, byte tvid,
			String ip, int port, String programNum, SurfaceHolder holder) throws ParamaterFormatException {
		
		Log.i(TAG, "Jni_version : 16.06.14.7");
		
		if(holder == null) {
			String error = "Error: TmbPlayer need your surface holder";
			Log.e(TAG, error);
			throw new TMPCPlayer.ParamaterFormatException(error);
		}
		
		if(TextUtils.isEmpty(packageName)) {
			String error = "Error: TmbPlayer need your package name";
			Log.e(TAG, error);
			throw new TMPCPlayer.ParamaterFormatException(error);
		}
		
		// Keep the mediaPlayer is single
		if (null == TmbPlayerObj) {
			TmbPlayerObj = new TmbPlayer(true);
		} else {
			// reset returns early when the MediaPlayer is null; release clears TmbPlayerObj as
			// well, so after release the create branch runs instead.
			TmbPlayerObj.reset();
		}
		TmbPlayerObj.mPackageName = packageName;
		TmbPlayerObj.mUrl = url;
		try{
			TmbPlayerObj.setDataSource(TmbPlayerObj.mUrl);
		}catch (Exception e){
			Log.e(TAG, "Set data source occurs exception");
			return null;
		}
		// Stored for the superclass and for onPrepared, which resizes it to the video; setDisplay
		// then hands it to MediaPlayer.
		TmbPlayerObj.holder = holder;
		TmbPlayerObj.setDisplay(holder);
		return TmbPlayerObj;
	}
	
	/**
	 * Builds a sync-mode task with no MediaPlayer yet; start(int) creates one later. With 0 or 1
	 * tasks the new one is appended, with 2 it replaces the waiting task at index 1, and a larger
	 * size throws. Example: tasks [A, B], creating C gives [A, C] and B leaves the list.
	 */
	public static TmbPlayer createSyncPlayer(Context context, String url, SurfaceHolder surfaceHolder) 
			throws ParamaterFormatException, Exception {
		if(context == null || surfaceHolder == null || url == null) {
			throw new TMPCPlayer.ParamaterFormatException("Parameters are invalid");
		}
		
		// Creates the static list on first use; later calls reuse it.
		initTaskList();
		
		TmbPlayer mTmbPlayer = new TmbPlayer(context, url, surfaceHolder);
		
		final int taskSize = getTaskListSize();
		switch (taskSize) {
		case 0:
		case 1:
			TmbPlayerObjs.add(mTmbPlayer);
			break;
			
		case 2:
			synchronized (TmbPlayerObjs) {
				TmbPlayerObjs.set(1, mTmbPlayer);
			}
			break;
			
		default:
			String error = "TmbPlayer instance size exceeded two, current size: " + taskSize;
			Log.e(TAG, error);
			throw new Exception(error);
		}
		
		return mTmbPlayer;
	}
	
	/**
	 * Leaves mMediaPlayer null so start(int) knows it still has to create the player.
	 */
	private TmbPlayer(Context context, String url,
			SurfaceHolder surfaceHolder) {
		super();
		
		mContext = context;
		mUrl = url;
		holder = surfaceHolder;
		mIsAsynMode = false;
		
		changeInsideStatus(TMB_STATUS_IDLE);
	}

	/**
	 * With false nothing is built and the status stays unknown; createPlayer_2 calls this with
	 * true.
	 */
	private TmbPlayer(boolean asyn) {
		super();
		
		if(asyn) {
			mIsAsynMode = true;
			mMediaPlayer = new MediaPlayer();
			changeInsideStatus(TMB_STATUS_IDLE);
			registerListeners();
		}
	}
	
	@Deprecated
	@Override
	public final int getTPlayerState() {
		return getState();
	}
	
	/**
	 * Maps the private status to caller numbers: idle, initialized and released give 0, completed
	 * and stopped 1, preparing and prepared 2, paused 4, seeking 5, started 6. Error and unknown
	 * fall to the default and return -1. Example: after onPrepared starts playback the status is
	 * STARTED, so this returns 6.
	 */
	public final int getState() {
		if(!mIsPlayingByMedia) {
			return super.getTPlayerState();
		}
		
		int state = TMB_STATUS_UNKNOWN;
		switch (mInsideStatus) {
		case TMB_STATUS_IDLE:
		case TMB_STATUS_INITED:
		case TMB_STATUS_RELEASE:
			state = 0;
			break;
			
		case TMB_STATUS_PREPARING:
		case TMB_STATUS_PREPARED:
			state = 2;
			break;
			
		case TMB_STATUS_SEEKING:
			state = 5;
			break;
			
		case TMB_STATUS_STARTED:
			state = 6;
			break;
			
		case TMB_STATUS_PAUSED:
			state = 4;
			break;
			
		case TMB_STATUS_COMPLETED:
		case TMB_STATUS_STOPPED:
			state = 1;
			break;
			
		default:
			Log.e(TAG, "Error: current status is unknowned");
			break;
		}
		
		return state;
	}
	
	/**
	 * Wires this object as the MediaPlayer's listeners; does nothing while the MediaPlayer is
	 * null, which in sync mode holds until the creation thread finishes.
	 */
	private void registerListeners() {
		if(mMediaPlayer == null) {
			Log.e(TAG, "Can't register listener by system player is null");
			return;
		}
		
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		mMediaPlayer.setOnSeekCompleteListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnInfoListener(this);
		
		// Sync mode gets its player from MediaPlayer.create, which prepares before returning, so
		// onPrepared is wired only in async mode.
		if(mIsAsynMode) {
			mMediaPlayer.setOnPreparedListener(this);
		}
	}
	/**
	 * Sets the superclass display first, then the MediaPlayer one, which is skipped while no
	 * MediaPlayer exists.
	 */
	@Override
	public final void setDisplay(SurfaceHolder surfaceHolder) {
		super.setDisplay(surfaceHolder);
		setVideoDisplay(surfaceHolder);
	}
	
	private void setVideoDisplay(SurfaceHolder surfaceHolder) {
		if(isMediaPlayerInvalid()) {
			return;
		}
		
		mMediaPlayer.setDisplay(surfaceHolder);
	}
	
	/**
	 * An IllegalStateException from MediaPlayer is logged and swallowed with the status left as it
	 * was; IOException and IllegalArgumentException reach the caller.
	 */
	@Override
	public void setDataSource(String url) throws IllegalStateException,
			IOException, IllegalArgumentException {
		
		Log.i(TAG, "setDataSource path= " + url);
		
		if(!mIsPlayingByMedia) {
			super.setDataSource(url);
		} else {
			try {
				mMediaPlayer.setDataSource(url);
				// Reached only when MediaPlayer accepted the source, so INITED means a source is
				// set.
				changeInsideStatus(TMB_STATUS_INITED);
			} catch (IllegalStateException e) {
				handleException((Exception)e);
			}
		}
	}
	
	private boolean isMediaPlayerInvalid() {
		return mMediaPlayer == null;
	}
	
	/**
	 * In async mode a prepared player plays at once; otherwise it prepares asynchronously and
	 * onPrepared calls start again, which then takes the first branch. In sync mode with media
	 * playback this call does nothing.
	 */
	@Override
	public void start() throws OperationException {
		Log.i(TAG, "start called!");
		
		if (!mIsPlayingByMedia) {
			super.start();
		} else if (mIsAsynMode) {
			if (mIsPrepared) {
				startVideoPlayback();
			} else {
				changeState(2);
				prepareAsync();
			}
		}
	}
	
	/**
	 * A negative offset starts the MediaPlayer right away with no seek or prepare. In async mode a
	 * prepared player seeks if the offset is positive and starts; an unprepared one saves the
	 * offset in mSeekPos for onPrepared. In sync mode only the task at index 0 goes on, starting
	 * an existing player or creating one on a new thread.
	 */
	@Override
	public void start(int mselapse) throws OperationException {
		Log.i(TAG, "start " + mselapse);
		
		if(!mIsPlayingByMedia) {
			super.start(mselapse);
		} else if(mIsAsynMode) {
			if((mselapse < 0)) {
				mMediaPlayer.start();
				changeInsideStatus(TMB_STATUS_STARTED);
				return;
			}
			
			if(mIsPrepared) {
				if (mselapse > 0) {
					seekTo(mselapse, 0);
				}
				startVideoPlayback();
			} else {
				mSeekPos = mselapse;
				// Calls MediaPlayer directly rather than the prepareAsync override, so the status
				// keeps its previous value until onPrepared sets PREPARED.
				mMediaPlayer.prepareAsync();
			}
			
			// Sets the inherited started flag; onCompletion clears it.
			isStarted = true;
		} else {
			if(mselapse < 0) {
				mMediaPlayer.start();
				changeInsideStatus(TMB_STATUS_STARTED);
				return;
			}
			
			// Identity check: a queued second task returns here and is started later when release
			// of the first calls start(0) on it.
			if(this != (TmbPlayer)TmbPlayerObjs.get(0)){
				Log.d(TAG, "Try to start non-first task, delay to the first task finished");
				return;
			}
			
			// A MediaPlayer is present when this task was created before, so it is started again
			// without a new create.
			if (mMediaPlayer != null) {
				registerListeners();
				changeInsideStatus(TMB_STATUS_PREPARED);
				syncPlay();
				changeInsideStatus(TMB_STATUS_STARTED);
			} else {
				// MediaPlayer.create prepares before it returns, so it runs on a new thread.
				// Listener registration and start are posted back to the handler's thread through
				// MSG_SYNC_CREATED. The thread acts on whatever task is at index 0 when it runs.
				// The task stays preparing until the thread is done, null MediaPlayer or not.
				changeInsideStatus(TMB_STATUS_PREPARING);
				new Thread(){

					@Override
					public void run() {
						TmbPlayer tmbPlayer;
						// With a null or empty list no player is made and no message is posted.
						if(TmbPlayerObjs != null && TmbPlayerObjs.size() > 0) {
							tmbPlayer = TmbPlayerObjs.get(0);
							tmbPlayer.mMediaPlayer = MediaPlayer.create(tmbPlayer.mContext, Uri.parse(tmbPlayer.mUrl), 
									tmbPlayer.holder);
							tmbPlayer.changeInsideStatus(TMB_STATUS_PREPARED);
							Log.i(TAG, "System Player is available now");
							Message message = tmbPlayer.mTemPlayerHandler.obtainMessage(MSG_SYNC_CREATED);
							tmbPlayer.mTemPlayerHandler.sendMessageDelayed(message, 1);
						} else {
							Log.e(TAG, "Error: can't create System player by TmbPlayer list is invalid");
						}
					}
					
				}.start();
			}
		}
	}
	
	/**
	 * Sets STARTED before starting the sync-mode player; a null player makes the call a no-op.
	 */
	private void syncPlay() {
		if(isMediaPlayerInvalid()) {
			return;
		}
		
		changeInsideStatus(TMB_STATUS_STARTED);
		mMediaPlayer.start();
	}
	
	private boolean isStated() {
		return isStarted;
	}

	/**
	 * Records PAUSED, so isPlaying, which checks only for STARTED, reports false afterwards.
	 */
	@Override
	public void pause() throws OperationException {
		Log.i(TAG, "pause called!");
		
		if(!mIsPlayingByMedia) {
			super.pause();
		} else {
			changeState(4);
			mMediaPlayer.pause();
			changeInsideStatus(TMB_STATUS_PAUSED);
		}
	}
	
	/**
	 * Called in async mode once the player is prepared.
	 */
	private void startVideoPlayback() {
		changeState(6);
		mMediaPlayer.start();
		changeInsideStatus(TMB_STATUS_STARTED);
	}
	
	/**
	 * param only reaches the superclass; MediaPlayer gets just the position in milliseconds, and
	 * onSeekComplete reports the end.
	 */
	@Override
	public void seekTo(int position, int param)
			throws OperationException {
		Log.i(TAG, "seekTo msec= " + position);
		
		if(!mIsPlayingByMedia) {
			super.seekTo(position, param);
		} else {
			mMediaPlayer.seekTo(position);
		}
	}
	
	/**
	 * Superclass exceptions are printed, not thrown. In async mode it stops MediaPlayer, clears
	 * mIsPrepared so the next start prepares again, and turns off keep-screen-on when it was
	 * requested. Sync mode only logs.
	 */
	@Override
	public final void stop() {
		if(!mIsPlayingByMedia) {
			try {
				super.stop();
			} catch (OperationException e) {
				e.printStackTrace();
			}
			return;
		}
		
		if(mIsAsynMode) {
			changeState(1);
			mMediaPlayer.stop();
			changeInsideStatus(TMB_STATUS_STOPPED);
			mIsPrepared = false;
			
			if(screenOnWhilePlaying && holder != null) {
				holder.setKeepScreenOn(false);
			}
		} else {
			Log.e(TAG, "Stop do nothing");
		}
	}
	
	/**
	 * Returns MediaPlayer to idle and clears mIsPrepared, so start prepares again after a new
	 * setDataSource; createPlayer_2 and the retry in onError rely on this.
	 */
	@Override
	public final void reset() {
		if(isMediaPlayerInvalid()) {
			return;
		}
		
		mMediaPlayer.reset();
		changeInsideStatus(TMB_STATUS_IDLE);
		mIsPrepared = false;
	}
	
	@Override
	public void StartRecord(String path, int TimeLength) {
		if(!mIsPlayingByMedia) {
			super.StartRecord(path, TimeLength);
		} else {
			Log.w(TAG, "StartRecord is not supported!");
		}
	}

	@Override
	public void StopRecord() {
		if(!mIsPlayingByMedia) {
			super.StopRecord();
		} else {
			Log.w(TAG, "StopRecord is not supported!");
		}
	}

	/**
	 * Stores the number only on the superclass path, so calls made in media-playback branches
	 * leave state unchanged.
	 */
	@Override
	protected final void changeState(int stste) {
		if(!mIsPlayingByMedia) {
			state = stste;
		}
	}

	/**
	 * Superclass path releases there and drops the shared instance. Async path releases
	 * MediaPlayer once, since a second call finds it null and returns, and clears TmbPlayerObj so
	 * createPlayer_2 builds a new one. Sync path depends on the list size and this task's
	 * position.
	 */
	@Override
	public final void release() {
		if(!mIsPlayingByMedia) {
			super.release();
			TmbPlayerObj = null;
			return;
		}
		
		if(mIsAsynMode) {
			if(isMediaPlayerInvalid()) {
				return;
			}
			
			mMediaPlayer.release();
			mMediaPlayer = null;
			changeState(0);
			changeInsideStatus(TMB_STATUS_RELEASE);
			TmbPlayerObj = null;
			Log.i(TAG, "-------------- TmbPlayer is closed -----------------------");
		} else {
			int taskSize = TmbPlayerObjs.size();
			switch (taskSize) {
			// Releasing the playing task removes it and starts the waiting one at offset 0;
			// releasing the waiting one just drops it. Example: [A, B], A.release() leaves [B] and
			// B.start(0) creates B's player.
			case 2:
				if(this == TmbPlayerObjs.get(0)) {
					// A task still being created, PREPARING with no player yet, is not released
					// now; the release is retried in 20 ms through MSG_DELAY_RELEASE, which acts
					// on whatever task is then at index 0.
					if(mMediaPlayer != null || mInsideStatus != TMB_STATUS_PREPARING) {
						if(mMediaPlayer != null) mMediaPlayer.release();
						mMediaPlayer = null;
						TmbPlayerObjs.remove(0);
						TmbPlayer firstTask = TmbPlayerObjs.get(0);
						try {
							firstTask.start(0);
						} catch (Exception e) {
							Log.e(TAG, "Error: try to start task2 fail");
						}
					} else {
						Message message = mTemPlayerHandler.obtainMessage(MSG_DELAY_RELEASE);
						mTemPlayerHandler.sendMessageDelayed(message, 20);
					}
				} else if(this == TmbPlayerObjs.get(1)){
					TmbPlayerObjs.remove(1);
				} else {
					Log.e(TAG, "Error: Release a unknown TmbPlayer object");
				}
				break;
			
			// Same rule as above, but no task follows, so the list ends empty.
			case 1:
				if(this == TmbPlayerObjs.get(0)) {
					if(mMediaPlayer != null || mInsideStatus != TMB_STATUS_PREPARING) {
						if(mMediaPlayer != null) mMediaPlayer.release();
						mMediaPlayer = null;
						TmbPlayerObjs.remove(0);
						Log.i(TAG, "-------------- TmbPlayer is closed -----------------------");
					} else {
						Message message = mTemPlayerHandler.obtainMessage(MSG_DELAY_RELEASE);
						mTemPlayerHandler.sendMessageDelayed(message, 20);
					}
				} else {
					Log.e(TAG, "Error: task size is 1 and curent task isn't equal it");
				}
				break;
				
			// Sizes other than 1 or 2 only log.
			default:
				Log.e(TAG, "taskSize is invalid when release: " + taskSize);
			}
		}
	}

	/**
	 * True only for STARTED, so PREPARED, PAUSED and COMPLETED all report false.
	 */
	@Override
	public final boolean isPlaying() {
		if(!mIsPlayingByMedia) {
			return super.isPlaying();
		}
		
		return TMB_STATUS_STARTED == mInsideStatus;
	}

	/**
	 * Pausable and seekable both require a positive duration, so live media at -1 and an unread
	 * duration at -2 are neither.
	 */
	@Override
	public final boolean isPausable() {
		if(!mIsPlayingByMedia) {
			return super.isPausable();
		}
		
		return getDuration() > 0;
	}

	/**
	 * In media mode this setting is ignored without a log.
	 */
	@Override
	public void set_BufferTime(int milsec) {
		if(!mIsPlayingByMedia) {
			super.set_BufferTime(milsec);
		}

	}

	@Override
	public void set_LinkType(int type) {
		if(!mIsPlayingByMedia) {
			super.set_LinkType(type);
		}

	}

	@Override
	public void set_moniter(int dur) {
		if(!mIsPlayingByMedia) {
			super.set_moniter(dur);
		} else {
			Log.w(TAG, "set_moniter is not supported!");
		}
	}

	@Override
	public void set_BufferMode(int bufflaMethod) {
		if(!mIsPlayingByMedia) {
			super.set_BufferMode(bufflaMethod);
		} else {
			Log.w(TAG, "set_BufferMode is not supported!");
		}

	}

	@Override
	public void disableHardwareCodec(int enable) {
		if(!mIsPlayingByMedia) {
			super.disableHardwareCodec(enable);
		} else {
			Log.w(TAG, "disableHardwareCodec is not supported");
		}
			
	}

	@Override
	public void EnableAccelerateVideoRender(int isEnabled) {
		if(!mIsPlayingByMedia) {
			super.EnableAccelerateVideoRender(isEnabled);
		}
	}

	@Override
	public void setSeekMode(int seekMode) {
		if(!mIsPlayingByMedia) {
			super.setSeekMode(seekMode);
		}
	}

	@Override
	public void DisableHttpRangeField(boolean disable) {
		if(!mIsPlayingByMedia) {
			super.DisableHttpRangeField(disable);
		} else {
			Log.w(TAG, "DisableHttpRangeField is not supported!");
		}
	}

	@Override
	public void SetInstantMode(boolean isOnline, int frameTimeLen) {
		if(!mIsPlayingByMedia) {
			super.SetInstantMode(isOnline, frameTimeLen);
		} else {
			Log.w(TAG, "SetInstantMode is not supported!");
		}
	}

	@Override
	public void SetShouldBufferTime(int milsec) {
		if(!mIsPlayingByMedia) {
			super.SetShouldBufferTime(milsec);
		}
	}

	@Override
	public String getProgramsTag() {
		if(!mIsPlayingByMedia) {
			return super.getProgramsTag();
		}
		
		return null;
	}

	@Override
	public int getProgramNum() {
		if(!mIsPlayingByMedia) {
			return super.getProgramNum();
		}
		
		return 0;
	}

	@Override
	public int getCurProgramNum() {
		if(!mIsPlayingByMedia) {
			return super.getCurProgramNum();
		}
		Log.w(TAG, "getCurProgramNum is not supported!");
		
		return 0;
	}

	@Override
	public void setCurProgramNum(int num) {
		if(!mIsPlayingByMedia) {
			super.setCurProgramNum(num);
		} else {
			Log.w(TAG, "setCurProgramNum is not supported!");
		}
	}

	@Override
	public int getNetworkTraffic() {
		if(!mIsPlayingByMedia) {
			return super.getNetworkTraffic();
		}
		
		return 0;
	}

	@Override
	public int getNetworkSpeed() {
		if(!mIsPlayingByMedia) {
			return super.getNetworkSpeed();
		}
		
		return 0;
	}

	@Override
	public void ClearVideoSurface() {
		if(!mIsPlayingByMedia) {
			super.ClearVideoSurface();
		}
	}

	@Override
	public boolean isSeekable() {
		if(!mIsPlayingByMedia) {
			return super.isSeekable();
		}
		
		return getDuration() > 0;
	}

	@Override
	public short[] getPsdInfo() {
		if(!mIsPlayingByMedia) {
			return super.getPsdInfo();
		}
		return null;
	}

	@Override
	public MediaInfo getMediaInfo() {
		if(!mIsPlayingByMedia) {
			return super.getMediaInfo();
		}
		// In media mode returns the inherited mediaState field as it stands.
		return mediaState;
	}

	@Override
	public int getCurrentPosition() {
		if(!mIsPlayingByMedia) {
			return super.getCurrentPosition();
		}
		return mMediaPlayer.getCurrentPosition();
	}

	@Override
	public int getAlreadyBufferTime() {
		if(!mIsPlayingByMedia) {
			return super.getAlreadyBufferTime();
		}
		
		return 0;
	}

	/**
	 * Asks MediaPlayer only in states where a duration exists and caches the result; any cached
	 * value of -1 or more returns at once. Before preparation the status is logged and -2 comes
	 * back. Example: the first call in STARTED reads 120000 from MediaPlayer, and later calls
	 * return 120000 directly.
	 */
	@Override
	public int getDuration() {
		if(!mIsPlayingByMedia) {
			return super.getDuration();
		}
		
		if(mDuration >= -1) {
			/**
			 * -1 means the media is live 
			 */
			return mDuration;
		}
		
		switch (mInsideStatus) {
		case TMB_STATUS_PREPARED:
			mDuration = mMediaPlayer.getDuration();
			break;
			
		case TMB_STATUS_STARTED:
		case TMB_STATUS_PAUSED:
		case TMB_STATUS_COMPLETED:
		case TMB_STATUS_STOPPED:
			mDuration = mMediaPlayer.getDuration();
			break;

		default:
			Log.e(TAG, "Error: Can't get duration in " + mInsideStatus + "status");
			break;
		}
		
		return mDuration;
	}

	@Override
	public int getVideoHeight() {
		if(!mIsPlayingByMedia) {
			return super.getVideoHeight();
		}
		return mMediaPlayer.getVideoHeight();
	}

	@Override
	public int getVideoWidth() {
		if(!mIsPlayingByMedia) {
			return super.getVideoWidth();
		}
		return mMediaPlayer.getVideoWidth();
	}

	@Override
	public boolean isLooping() {
		if(!mIsPlayingByMedia) {
			return super.isLooping();
		}
		return mMediaPlayer.isLooping();
	}

	/**
	 * In media mode returns the inherited state field, which changeState leaves unchanged in that
	 * mode.
	 */
	@Override
	public int State() {
		if(!mIsPlayingByMedia) {
			return super.State();
		}
		return this.state;
	}

	/**
	 * Exceptions from the blocking MediaPlayer.prepare are printed and dropped, and the status is
	 * not changed here.
	 */
	@Override
	public void prepare() {
		Log.i(TAG, "prepare called!");
		
		if(!mIsPlayingByMedia) {
			super.prepare();
		} else {
			try {
				mMediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets PREPARING after the call; onPrepared later sets PREPARED and starts playback.
	 */
	@Override
	public void prepareAsync() {
		Log.i(TAG, "prepareAsync called!");
		
		if(!mIsPlayingByMedia) {
			super.prepareAsync();
		} else {
			mMediaPlayer.prepareAsync();
			changeInsideStatus(TMB_STATUS_PREPARING);
		}
	}

	@Override
	public final void SetDisplayOutside(boolean Isoutside) {
		if(!mIsPlayingByMedia) {
			super.SetDisplayOutside(Isoutside);
		}
	}

	@Override
	public void SetPsdNum(int num) {
		if(!mIsPlayingByMedia) {
			super.SetPsdNum(num);
		} else {
			Log.w(TAG, "SetPsdNum not supported!");
		}
	}

	@Override
	public void setLooping(boolean islooping) {
		if(!mIsPlayingByMedia) {
			super.setLooping(islooping);
		} else {
			mMediaPlayer.setLooping(islooping);
		}
	}

	/**
	 * In media mode the listeners are only stored in inherited fields, which the MediaPlayer
	 * callbacks below read.
	 */
	@Override
	public void setOnCurrentPositionListener(
			TMPCPlayer.OnCurrentPositionListener l) {
		if(!mIsPlayingByMedia) {
			super.setOnCurrentPositionListener(l);
		} else {
			mOnCurrentPositionListener = l;
		}
	}

	@Override
	public void setOnCompletionListener(
			TMPCPlayer.OnCompletionListener l) {
		if(!mIsPlayingByMedia) {
			super.setOnCompletionListener(l);
		} else {
			mOnCompletionListener = l;
		}
	}

	@Override
	public void setOnErrorListener(
			TMPCPlayer.OnErrorListener l) {
		if(!mIsPlayingByMedia) {
			super.setOnErrorListener(l);
		} else {
			mOnErrorListener = l;
		}
	}

	@Override
	public void setOnRecodeListener(
			TMPCPlayer.OnRecodeListener l) {
		if(!mIsPlayingByMedia) {
			super.setOnRecodeListener(l);
		} else {
			mOnRecodeListener = l;
		}
	}

	/**
	 * Stores the listener on both paths, unlike the other setters, and ignores null, so a listener
	 * once set is not cleared here.
	 */
	@Override
	public void setOnVideoSizeChangedListener(
			TMPCPlayer.OnVideoSizeChangedListener l) {
		if (l == null) {
			Log.e(TAG, "Error: video_size_change_listener is null");
			return;
		}
		Log.e(TAG, "set Listner");
		mOnVideoSizeChangedListener = l;
	}

	/**
	 * -1 signals that no picture is returned in media mode.
	 */
	@Override
	public int getRawPicture888(int[] pixels) {
		if(!mIsPlayingByMedia) {
			return super.getRawPicture888(pixels);
		}
		Log.w(TAG, "getRawPicture888 is not supported!");
		
		return -1;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	/**
	 * Returns false for every code. Buffering start calls onBufferingBegin only with a listener
	 * set and state at least 3; the first rendered frame restores the retry budget, marks the
	 * player rendered and calls onBufferingComplete.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "onInfo: what = " + what + " extra = " + extra);
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			Log.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
			break;
			
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			Log.i(TAG, "MEDIA_INFO_BUFFERING_END");
			changeState(6);
			break;
			
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:	
			Log.i(TAG, "MEDIA_INFO_BUFFERING_START");
			Log.i(TAG, "w=" + mMediaPlayer.getVideoWidth() + " h=" + mMediaPlayer.getVideoHeight());
			if (mOnBufferingUpdateListener != null && state >= 3) {
				mOnBufferingUpdateListener.onBufferingBegin(this);
				changeState(5);
			}
			break;
			
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			Log.i(TAG, "MEDIA_INFO_METADATA_UPDATE");
			break;
			
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			Log.i(TAG, "MEDIA_INFO_NOT_SEEKABLE");
			break;
			
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			Log.e(TAG, "MEDIA_INFO_UNKNOWN");
			break;
			
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			mRetryCount = 3;
			mIsRendered = true;
			
			if (mOnBufferingUpdateListener != null) {
				mOnBufferingUpdateListener.onBufferingComplete(this);
			}
			break;
			
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			Log.i(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
			break;
			
		case 703:
			Log.e(TAG, "703: what=" + what + " extra=" + extra);
			break;
			
        case MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
        	Log.e(TAG, "Subtile timed out");
			break;
          
        case MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
        	Log.e(TAG, "Unsupported subtile");
			break;
		}
		
		return false;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.i(TAG, "onSeekComplete!");
		if (!mIsRendered) {
			return;
		}
		if (mOnSeekCompleteListener != null) {
			mOnSeekCompleteListener.onSeekComplete(this);
		}
	}

	/**
	 * Zero sizes are dropped before reaching the listener.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i(TAG, "onVideoSizeChanged width=" + width + " height=" + height);
		
		if(width == 0 || height == 0) {
			Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}

	/**
	 * Records the duration, sizes the surface to the video, marks the player prepared, then
	 * applies any offset saved by start(int) and calls start, which now plays directly. Example:
	 * start(5000) before preparing saves 5000; here seekTo(5000) runs, mSeekPos becomes 0 so a
	 * later prepare does not seek again, and playback starts.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		changeInsideStatus(TMB_STATUS_PREPARED);
		int width = mp.getVideoWidth();
		int height = mp.getVideoHeight();
		// A null Locale formats the numbers with no localization.
		Log.i(TAG, String.format((java.util.Locale) null, "Video width: %d, height: %d, duration: %d", 
				width, height, mp.getDuration()));
		mDuration = mp.getDuration();
		holder.setFixedSize(width, height);
		mIsPrepared = true;
		try {
			if (mSeekPos > 0) {
				seekTo(mSeekPos, 0);
				mSeekPos = 0;
			}
			start();
		} catch (OperationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the started flag and marks COMPLETED, so getState gives 1, before notifying the
	 * listener.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "onCompletion called!");
		
		isStarted = false;
		changeState(1);
		changeInsideStatus(TMB_STATUS_COMPLETED);
		
		if(mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	/**
	 * Every path returns true, so MediaPlayer does not follow the error with onCompletion. A dead
	 * media server reports code 27 at once; an unknown error reports 8 only once the budget is
	 * already negative when the switch runs, which is before the decrement below.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "Error: TmbPlayer is error, errorID: " + what + " ,more info:" + extra);
		
		changeInsideStatus(TMB_STATUS_ERROR);
		
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			Log.e(TAG, "MALFORMED Error");
			break;
			
		case MediaPlayer.MEDIA_ERROR_IO:
			Log.e(TAG, "IO Error");
			break;
			
		case Integer.MIN_VALUE:
			Log.e(TAG, "System Error");
			break;
			
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Log.e(TAG, "MEDIA_ERROR_UNKNOWN");
			if(mRetryCount < 0) {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(this, 8, extra);
				}
			}
			break;
			
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Log.e(TAG, "MEDIA_ERROR_SERVER_DIED");
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(this, 27, extra);
			}
			break;
			
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			Log.e(TAG, "Timeout Error");
			break;
			
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			Log.e(TAG, "unsupported Error");
			break;
			
		default:
			Log.e(TAG, "Default error id");
			break;
		}
		
		// Starting from 3, the first three errors each reset, set the source again and start over
		// as the count goes 2, 1, 0. The fourth takes it to -1 and reports code 6; on a fifth, an
		// unknown error reports 8 first, then 6. A failure during a retry calls onError again with
		// code -1024, spending another retry.
		mRetryCount--;
		if(mRetryCount >= 0) {
			reset();
			try {
				setDataSource(mUrl);
				start();
				return true;
			} catch(Exception e) {
				Log.e(TAG, "Error: TmbPlayer set data source occurs exception, url: " + mUrl);
				e.printStackTrace();
				onError(null, -1024, -1);
				
				return true;
			}
		} else if(MediaPlayer.MEDIA_ERROR_IO == extra || MediaPlayer.MEDIA_ERROR_IO == what) {
			Log.e(TAG, "Error: Stream IO is invalid");
			if (mOnErrorListener != null) {
				mOnErrorListener.onError(this, 6, extra);
			}
			
			return true;
		}
		
		if (mOnErrorListener != null) {
			mOnErrorListener.onError(this, 6, extra);
		}
		
		return true;
	}
	
	/**
	 * Single writer for the status; the field is volatile so the creation thread's updates are
	 * seen by other threads.
	 */
	private void changeInsideStatus(int status) {
		mInsideStatus = status;
	}
	
	/**
	 * Keeps the screen on through the holder right away, and through MediaPlayer too once it
	 * exists.
	 */
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if(holder != null) {
			holder.setKeepScreenOn(screenOn);
		}
		if(isMediaPlayerInvalid()) {
			return;
		}
		
		mMediaPlayer.setScreenOnWhilePlaying(screenOn);
	}

	private void handleException(Exception e) {
		Log.e(TAG, "Error: tmbPlayer occurs exception: " + e.toString() + " while inside status: " + mInsideStatus);
		e.printStackTrace();
	}
	
	private static void initTaskList() {
		if(null == TmbPlayerObjs) {
			TmbPlayerObjs = new ArrayList<TmbPlayer>();
		}
	}
	
	/**
	 * Treats a list that was never created as empty.
	 */
	private static int getTaskListSize() {
		if(TmbPlayerObjs != null) {
			return TmbPlayerObjs.size();
		} else {
			return 0;
		}
	}
	
	/**
	 * Moves this instance to the superclass player: releases MediaPlayer, resets the inherited
	 * fields through initTMPCPlayer, then sets the source and starts through the returned object,
	 * which is this instance. Exceptions are logged, not thrown.
	 */
	private void handlePlayByTMPC() {
		try {
			if (mMediaPlayer == null) {
				Log.e(TAG, "Error: TmbPlayer is invalid");
			} else {
				mMediaPlayer.release();
			}
			player = initTMPCPlayer(this);
			player.setDataSource(mUrl);
			player.start();
		} catch (Exception e) {
			Log.e(TAG, "Error: Use TMPCPlayer to play occurs exception");
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears mIsPlayingByMedia first so every override that checks it then routes to the
	 * superclass, then sets the inherited fields to starting values with a parameter object built
	 * from the stored package name and URL. Failures building parameters or checking seekability
	 * are printed and the remaining steps still run.
	 */
	private static TMPCPlayer initTMPCPlayer(TmbPlayer tmbPlayer) {
		Log.i(TAG, "Create TMPCPlayer version: 16.06.14.7");
		
		tmbPlayer.mIsPlayingByMedia = false;
		tmbPlayer.initPlayer();
		tmbPlayer.bitmap = null;
		tmbPlayer.cmmmName = null;
		 try {
			 tmbPlayer.param = new PlayerParamater(
					 tmbPlayer.mPackageName, tmbPlayer.mUrl, 
					 (byte)0/*tvid*/, null/*ip*/, 0/*port*/, null/*program number*/);
		} catch (ParamaterFormatException e) {
			e.printStackTrace();
		}
		tmbPlayer.rawHeight = 0;
		tmbPlayer.rawWidth = 0;
		tmbPlayer.state = 1;
		// Takes the surface from the holder stored by the create methods.
		tmbPlayer.surface = tmbPlayer.holder.getSurface();
		tmbPlayer.hasBeenDes = 0;
		tmbPlayer.isRtsp = false;
		try {
			tmbPlayer.isSeekable = tmbPlayer.checeSeekable(tmbPlayer.mUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tmbPlayer.m_sPlayUrl = tmbPlayer.mUrl;
		tmbPlayer.isInitiated = false;
		tmbPlayer.isStarted = false;
		
		return tmbPlayer;
	}
}
