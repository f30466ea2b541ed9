/*
 * Plays a local file path or a URI with headers through a MediaPlayer drawn on this SurfaceView,
 * forwarding player events to the IVideoView listeners. Setting a source calls openVideo, which
 * rebuilds the player and prepares it asynchronously; onPrepared then records the video size and
 * duration and applies any pending seek. A one-second handler loop runs between start or openVideo
 * and pause or stopPlayback, polling the position to report buffering start and end.
 * setVideoLayout sizes the view from the container size given by setContainerSize and the video
 * size known only after preparation.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Map;

public class LocalVideoView extends SurfaceView implements IVideoView {
	private final String TAG = "LocalVideoView";

	/**
	 * setVideoFilePath clears the URI and headers, but setVideoURI leaves the path; openVideo uses
	 * the URI whenever one is set.
	 */
	private String mVideoFilePath;
	private Uri mVideoUri;
	private Map<String, String> mHeaders;

	/**
	 * Duration in milliseconds, filled in onPrepared or lazily by getDuration, and reset to 0 by
	 * stopPlayback.
	 */
	private long mDuration;
	private MediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;

	private int mVideoWidth;
	private int mVideoHeight;
	private int mVideoLayout;
	private int mContainerWidth;
	private int mContainerHeight;

	/**
	 * isInPlaybackState is true only in STATE_PREPARED with a live player, so calls made while
	 * idle or preparing are ignored or deferred.
	 */
	private final int STATE_IDLE = 0;
	private final int STATE_PREPARING = 1;
	private final int STATE_PREPARED = 2;
	private int mCurrentState = STATE_IDLE;

	private float mAspectRatio;

	/**
	 * Any layout value other than these two stretches the view to the full container.
	 */
	private final int LAYOUT_FIT_PARENT = 1;
	private final int LAYOUT_STRETCH = 2;
	private final int LAYOUT_CROP = 3;

	private IVideoViewOnPreparedListener mOnPreparedListener = null;
	private IVideoViewOnSeekCompleteListener mOnSeekCompleteListener = null;
	private IVideoViewOnCompletionListener mOnCompletionListener = null;
	private IVideoViewOnErrorListener mOnErrorListener = null;
	private IVideoViewOnInfoListener mOnInfoListener = null;

	/**
	 * mLastErrorTime limits listener reports to one per 5 seconds; mErrorCount counts reported
	 * errors and is reset to 0 on each successful prepare.
	 */
	private int mErrorCount = 0;
	private long mLastErrorTime = 0;

	/**
	 * mBuffering is true between a reported BUFFERING_START and its BUFFERING_END;
	 * mStallCheckStartTime of 0 means no stall window is open.
	 */
	private boolean mBuffering = false;
	private boolean mProgressTimerActive = false;
	private long mStallCheckStartTime = 0;
	private long mLastPosition = 0;
	private final int MSG_PROGRESS_TIMER = 30001;
	
	private Context mContext;
	ProgressHandler mHandler = new ProgressHandler(this);;
	/**
	 * Position in milliseconds to seek to once prepared; 0 means no pending seek.
	 */
	private long mSeekWhenPrepared;
	private boolean mIsInitialized = false;
	private boolean mCanPause = true;

	// Re-checks for playback stalls once per second while the timer is active
	private class ProgressHandler extends WeakReferenceHandler<LocalVideoView> {

		public ProgressHandler(LocalVideoView reference) {
			super(reference);
		}

		@Override
		public void handleMessage(Message message) {
			LocalVideoView videoView = getReference();
			// Returning without reposting the message ends the one-second loop.
			if(videoView == null || mContext == null){
				return;
			}
			switch (message.what) {
			case MSG_PROGRESS_TIMER:
				videoView.checkStall();
				// Reposting on each tick keeps the loop alive until stopProgressTimer removes the
				// pending message.
				mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMER, 1000);
				break;
			}
		}
	}

	public LocalVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public LocalVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	/**
	 * The surface callback keeps the player's display bound to the current surface as it is
	 * created, changed or destroyed.
	 */
	private void initVideoView(Context context) {
		mContext = context;
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(mSurfaceCallback);
	}

	private void startProgressTimer() {
		// The first tick is posted only when the loop is inactive, so repeated start calls do not
		// speed up the polling.
		if (!mProgressTimerActive) {
			mProgressTimerActive = true;
			mHandler.sendEmptyMessageDelayed(MSG_PROGRESS_TIMER, 1000);
		}

		mStallCheckStartTime = System.currentTimeMillis();
		mLastPosition = 0;
	}

	private void stopProgressTimer() {
		if (mProgressTimerActive) {
			mProgressTimerActive = false;
			mHandler.removeMessages(MSG_PROGRESS_TIMER);
		}

		mStallCheckStartTime = 0;
		mLastPosition = 0;
	}

	// Reports buffering start when the position stops advancing for over 2s, and buffering end once it moves again
	private void checkStall() {
		long now = System.currentTimeMillis();
		if (mStallCheckStartTime > 0 && isInPlaybackState()) {
			long currentPosition = getCurrentPosition();
			if (!mBuffering && currentPosition == mLastPosition && now - mStallCheckStartTime > 2000) {
				mBuffering = true;
				if (mOnInfoListener != null) {
					mOnInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
				}
			} else if (mBuffering && currentPosition != mLastPosition) {
				mBuffering = false;
				if (mOnInfoListener != null) {
					mOnInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
				}
			}
			mLastPosition = currentPosition;
		}
	}

	// 准备开始播放
	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			Log.e(TAG, "mMediaPlayer.onPrepared");
			// The state must become PREPARED before the pending seek below, or seekTo would only
			// store the position again.
			mCurrentState = STATE_PREPARED;
			mVideoWidth = mp.getVideoWidth();
			mVideoHeight = mp.getVideoHeight();
			mDuration = mp.getDuration();

			long seekToPosition = mSeekWhenPrepared;
			if (seekToPosition != 0) {
				seekTo(seekToPosition);
			}
			// Clears the pending seek whether or not a seek was made.
			mSeekWhenPrepared = 0;
			mErrorCount = 0;

			if (mOnPreparedListener != null) {
				mOnPreparedListener.onPrepared(mp.getDuration(), mp.getVideoWidth(), mp.getVideoHeight());
			}

			if (getHolder() != null) {
				try {
					// Failures setting the pixel format are printed and otherwise ignored.
					getHolder().setFormat(PixelFormat.RGBX_8888);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete(MediaPlayer mp) {
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete();
			}
		}
	};

	private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mp) {
			if (mOnCompletionListener != null) {
				mOnCompletionListener.onCompletion();
			}
		}
	};

	private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			// Errors arriving within 5 seconds of the last reported one are dropped without
			// reaching the listener. Returning false lets MediaPlayer go on to call its completion
			// listener.
			if (System.currentTimeMillis() - mLastErrorTime > 5000) {
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(framework_err, impl_err);
				}

				mLastErrorTime = System.currentTimeMillis();
				mErrorCount++;
			}

			return false;
		}
	};

	// 设置视频Path
	@Override
	public void setVideoFilePath(String path) {
		setVideoFilePath(path, 0);
	}

	// 设置视频Path And 上次播放位置
	@Override
	public void setVideoFilePath(String path, long seekTo) {
		mVideoFilePath = path;
		mVideoUri = null;
		mHeaders = null;
		mSeekWhenPrepared = seekTo;
		openVideo();
	}

	// 设置视频URI
	@Override
	public void setVideoURI(Uri uri, Map<String, String> headers) {
		setVideoURI(uri, headers, 0);
	}

	// 设置视频URI And 上次播放位置
	@Override
	public void setVideoURI(Uri uri, Map<String, String> headers, long seekTo) {
		mVideoUri = uri;
		mHeaders = headers;
		mSeekWhenPrepared = seekTo;
		openVideo();
	}

	@Override
	public void stopPlayback() {
		// The player is stopped, reset and released, then size, duration and URI are cleared, so
		// getDuration returns 0 afterwards.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		stopProgressTimer();

		mDuration = 0;
		mVideoWidth = 0;
		mVideoHeight = 0;
		mVideoUri = null;
		mHeaders = null;
		mCurrentState = STATE_IDLE;
	}

	@Override
	public void setViewRotation(int rotation) {
	}

	@Override
	public long getCurrentPosition() {
		if (isInPlaybackState()) {
			return mMediaPlayer.getCurrentPosition();
		} else {
			return 0;
		}
	}

	@Override
	public boolean isInPlaybackState() {
		return (mMediaPlayer != null && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
	}

	@Override
	public long getDuration() {
		// A cached positive duration is returned directly; otherwise the player is asked again.
		// Outside playback the last cached value is returned.
		if (isInPlaybackState()) {
			if (mDuration > 0) {
				return mDuration;
			}
			mDuration = mMediaPlayer.getDuration();
			return mDuration;
		}

		return mDuration;
	}

	// 清除画面
	@Override
	public void clearPicture() {

	}

	// 播放
	@Override
	public void start() {
		// The stall loop starts even before preparation, but checkStall does nothing until the
		// player is prepared.
		if (isInPlaybackState()) {
			mMediaPlayer.start();
		}

		startProgressTimer();
	}

	// 暂停
	@Override
	public void pause() {
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
            		mMediaPlayer.pause();
            }
        }

        stopProgressTimer();
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState() && mMediaPlayer.isPlaying());
	}

	// 更新播放进度
	@Override
	public void seekTo(long msec) {
		// When prepared the seek runs now and the pending value becomes 0; otherwise msec is
		// stored for onPrepared to apply.
		if (isInPlaybackState()) {
			mMediaPlayer.seekTo((int) msec);
			msec = 0;
		}

		mSeekWhenPrepared = msec;
	}

	// 设置视频布局样式
	@Override
	public void setVideoLayout(int layout) {
		setVideoLayout(layout, 0);
	}

	// 设置视频布局样式
	@Override
	public void setVideoLayout(int layout, float aspectRatio) {
		// Example with container 1920x1080 (ratio 1.778) and a 4:3 video (1.333): FIT_PARENT gives
		// 1440x1080, CROP gives 1920x1440, and STRETCH gives 1920x1080. An aspectRatio of 0.01 or
		// less uses the video's own ratio.
		ViewGroup.LayoutParams lp = getLayoutParams();
		float windowRatio = (float) mContainerWidth / (float) mContainerHeight;
		float videoRatio = (float) mVideoWidth / (float) mVideoHeight;

		mVideoLayout = layout;
		if (aspectRatio > 0.01f) {
			mAspectRatio = aspectRatio;
		} else {
			mAspectRatio = videoRatio;
		}

		if (layout == LAYOUT_CROP) {
			lp.width = (windowRatio > mAspectRatio) ? mContainerWidth : (int) (mContainerHeight * mAspectRatio);
			lp.height = (windowRatio < mAspectRatio) ? mContainerHeight : (int) (mContainerWidth / mAspectRatio);
		} else if (layout == LAYOUT_FIT_PARENT) {
			lp.width = (windowRatio < mAspectRatio) ? mContainerWidth : (int) (mContainerHeight * mAspectRatio);
			lp.height = (windowRatio > mAspectRatio) ? mContainerHeight : (int) (mContainerWidth / mAspectRatio);
		} else {
			lp.width = mContainerWidth;
			lp.height = mContainerHeight;
		}

		setLayoutParams(lp);
		// The surface buffer is fixed to the decoded video size, and the view scales it to the
		// layout size.
		getHolder().setFixedSize(mVideoWidth, mVideoHeight);
	}

	// 打开视频并准备播放
	private void openVideo() {
		// Without a source or a surface holder the call returns silently, leaving any current
		// player untouched.
		if ((mVideoFilePath == null && mVideoUri == null) || mSurfaceHolder == null) {
			return;
		}

		// Broadcasts the music service's pause command so other audio playback stops before this
		// video starts.
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		mContext.sendBroadcast(intent);

		// Any previous player is released first, so at most one player is held.
		releaseMediaPlayer();
		try {
			Log.e(TAG, "mMediaPlayer.openVideo");
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setDisplay(mSurfaceHolder);
			mMediaPlayer.setOnPreparedListener(mPreparedListener);
			mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
			mMediaPlayer.setOnCompletionListener(mCompletionListener);
			mMediaPlayer.setOnErrorListener(mErrorListener);
			if (mVideoUri != null) {
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(mContext, mVideoUri, mHeaders);
			} else if (mVideoFilePath != null && mVideoFilePath.length() > 0) {
				mMediaPlayer.setDataSource(mVideoFilePath);
			}
			// PREPARING is set before prepareAsync so isInPlaybackState stays false until
			// onPrepared.
			mCurrentState = STATE_PREPARING;
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.prepareAsync();
			// Starting with mBuffering true means no BUFFERING_START is reported during
			// preparation, and the first position change after playback starts reports
			// BUFFERING_END.
			mBuffering = true;
			startProgressTimer();
			return;
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "IllegalArgumentException="+e);
			Log.e(TAG, "IllegalArgumentException="+e.getMessage());
			e.printStackTrace();
		} catch (SecurityException e) {
			Log.e(TAG, "SecurityException="+e);
			Log.e(TAG, "SecurityException="+e.getMessage());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e(TAG, "IllegalStateException="+e);
			Log.e(TAG, "IllegalStateException="+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "IOException="+e);
			Log.e(TAG, "IOException="+e.getMessage());
			e.printStackTrace();
		}
		// Each caught failure goes through the same throttled error path with codes 0 and 0, and
		// the player is then released.
		mErrorListener.onError(mMediaPlayer, 0, 0);
		releaseMediaPlayer();
	}

	/**
	 * Releases without stopping the progress loop; stopPlayback also stops the loop and clears
	 * state.
	 */
	public void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mCurrentState = STATE_IDLE;
	}

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(holder);
			}
			mSurfaceHolder = holder;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(holder);
			}
			mSurfaceHolder = holder;
			
			Log.e(TAG, "mMediaPlayer.surfaceCreated");
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only the display is detached; the player is not paused when the surface goes away.
			if (mMediaPlayer != null) {
				mMediaPlayer.setDisplay(null);
			}
			
			Log.e(TAG, "mMediaPlayer.surfaceDestroyed");
		}

	};

	@Override
	public int getVideoWidth() {
		return mVideoWidth;
	}

	@Override
	public int getVideoHeight() {
		return mVideoHeight;
	}

	@Override
	public int getVideoLayout() {
		return mVideoLayout;
	}

	@Override
	public void setContainerSize(int width, int height) {
		mContainerWidth = width;
		mContainerHeight = height;
	}

	@Override
	public View getView() {
		return this;
	}


	@Override
	public int getmContainerHeight() {
		return mContainerHeight;
	}

	@Override
	public int getContainerWidth() {
		return mContainerWidth;
	}

	@Override
	public void setOnPreparedListener(IVideoViewOnPreparedListener callback) {
		mOnPreparedListener = callback;
	}

	@Override
	public void setOnInfoListener(IVideoViewOnInfoListener callback) {
		mOnInfoListener = callback;
	}

	@Override
	public void setOnErrorListener(IVideoViewOnErrorListener callback) {
		mOnErrorListener = callback;
	}

	@Override
	public void setOnCompletionListener(IVideoViewOnCompletionListener callback) {
		mOnCompletionListener = callback;
	}

	@Override
	public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener callback) {
		mOnSeekCompleteListener = callback;
	}

}
