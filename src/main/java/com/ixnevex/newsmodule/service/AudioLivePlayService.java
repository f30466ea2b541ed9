/*
 * Plays a live audio stream through a MusicPlayer inside an Android service, driven by the integer
 * "Action" extra of each start intent. onStartCommand sends each action to play, pause, resume,
 * stop, destroy, receiver registration or play-mode code, and these steps share the isPlay and
 * isComplete flags and currentLiveAudio. While a stream runs, UpdateTimeHandler re-posts message
 * 65280 every 500 ms and broadcasts "Audio_UpdateTime" with the player position. A phone-state
 * listener pauses playback during calls and resumes it afterwards, and a "toggle_audio" receiver
 * flips between pause and resume.
 */
package com.ixnevex.newsmodule.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.broadcast.AudioLiveBroadcast;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public  class AudioLivePlayService extends AbsAudioPlayService implements AudioLiveBroadcast.AudioLiveBroad {
	private AudioLiveBroadcast broadcast;
	protected ArticleItem currentLiveAudio;
	public MusicPlayer musicPlayer;
	protected UpdateTimeHandler timeHandler;

	int delayUpdateTime = 500;
	boolean isComplete = false;
	int playIndex = 0;
	MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
	long currentPosition = 0L;
	private PhoneStateListener phoneStateListener = new PhoneStateListener() {
		// Remembers whether audio was playing when a call began, so that going idle resumes only
		// playback the call interrupted.
		boolean beforePauseIsPlay = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			if (state == TelephonyManager.CALL_STATE_RINGING) {
				//电话等待接听
				beforePauseIsPlay = isPlay;
				if (isPlay) {
					pauseStream(null);
					EventBus.getDefault().post(new Boolean(false));//点击播放和停止
				}
			} else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
				// 电话接听
				beforePauseIsPlay = beforePauseIsPlay || isPlay;
				if (isPlay) {
					pauseStream(null);
					EventBus.getDefault().post(new Boolean(false));//点击播放和停止
				}
			} else if (state == TelephonyManager.CALL_STATE_IDLE) {
				// 电话挂机
				if (beforePauseIsPlay) {
					// Cleared before resuming so that a repeated idle event does not resume again.
					beforePauseIsPlay = false;
					onResumeStream(null);
					showCurrentTime();
					EventBus.getDefault().post(new Boolean(true));//点击播放和停止
				}
			}
		}
	};
	public static final String TAG = "AudioLivePlayService";
	@Override
	public void onCreate() {
		super.onCreate();
		timeHandler = new UpdateTimeHandler(this);
		TelephonyManager manager = (TelephonyManager)
				getSystemService(Context.TELEPHONY_SERVICE);
		// Stays registered until onDestroy switches it to LISTEN_NONE.
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		mMediaNotificationManager = new MediaNotificationManager(this,MediaNotificationManager.TYPE_LIVE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing extra leaves -1, which reaches the default case and does
		// nothing.
		int action = -1;
		if (intent != null)
			action = intent.getIntExtra("Action", -1);
		switch (action) {
			case 5:
                // isComplete is set first so that stopStream releases the player without calling
                // stop on it.
                isComplete = true;
				stopStream(intent);
				stopUpdateTime();
				break;
			case 65284:
				unregisterBroad();
				break;
			case 1:
				playLiveStream(intent);
				// destory clears the handler's weak owner, so it is rebuilt here; without it,
				// ticks after a new play find no owner and stop.
				timeHandler.mOwner = new WeakReference<AudioLivePlayService>(this);
				showCurrentTime();
				break;
			case 2:
				pauseStream(intent);
				break;
			case 3:
				onResumeStream(intent);
				showCurrentTime();
				break;
			case 65283:
				initBroad();
				break;
			case 4:
				destory(intent);
				break;
			case 8: {
				int playMode = intent.getIntExtra("PlayMode", 65282);
				// Only 65281 selects single loop; any other value, including the default 65282,
				// selects order play. The mode is applied at once only when a player already
				// exists.
				VodPlayMode = playMode == 65281 ? MusicPlayer.PlayCode.SINGLE_LOOP_PLAY : MusicPlayer.PlayCode.ORDER_PLAY;
				if (musicPlayer != null)
					musicPlayer.setPlayCode(VodPlayMode);
				break;
			}
			case 6:
				stopUpdateTime();
				break;
			default:
				break;
		}
		return flags;
	}

	protected void initBroad() {
		// Removing any earlier receiver first means a repeated 65283 never registers twice; the
		// registed flag lets unregisterBroad skip the unregisterReceiver call when nothing is
		// registered.
		unregisterBroad();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("toggle_audio");
		broadcast = new AudioLiveBroadcast();
		broadcast.registed = true;
		registerReceiver(broadcast, intentFilter);
		broadcast.audioLiveBroadHanlder = AudioLivePlayService.this;
	}

	protected void unregisterBroad() {
		if (broadcast == null || !broadcast.registed) return;
		broadcast.registed = false;
		unregisterReceiver(broadcast);
		broadcast.audioLiveBroadHanlder = null;
		broadcast = null;
	}

	protected void showCurrentTime() {
		// Schedules a single tick; each tick schedules the next, so the chain runs until message
		// 65280 is removed or isComplete turns true.
		timeHandler.sendEmptyMessageDelayed(65280, delayUpdateTime);
	}

	protected void playLiveStream(Intent intent) {
		String url = intent.getStringExtra("url");
		ArticleItem mAudio = (ArticleItem) intent.getParcelableExtra("data");

		CatalogItem catalogItem = intent.getParcelableExtra("catalog");
		// The catalog is applied even when the data extra is missing and the method returns just
		// after.
		mMediaNotificationManager.setCatalogItem(catalogItem);
		boolean isReplay = intent.getBooleanExtra("android.intent.action.ATTACH_DATA", false);
		if (mAudio == null) return;
		// For the same item id: if it is playing, nothing happens; if it is paused and not
		// complete, the existing player restarts with its current media; if it is complete, a
		// fresh player is built and the code goes on to load the url again.
		if (currentLiveAudio != null && currentLiveAudio.getId() == mAudio.getId()) {
			if (isPlay) return;
			else if (!isComplete) {
				if (musicPlayer == null)
					initLivePlayer();
				musicPlayer.isLiveReplay = isReplay;
				musicPlayer.play();
				return;
			} else {
				if (musicPlayer != null)
					musicPlayer.release();
				musicPlayer = null;
				initLivePlayer();
				musicPlayer.isLiveReplay = isReplay;
			}
		}
		currentLiveAudio = mAudio;
		// When switching to another item while one plays, the old player is stopped and released
		// so the new stream starts on a fresh player.
		if (isPlay && !isComplete) {
			if (musicPlayer != null) {
				musicPlayer.stop();
				musicPlayer.release();
			}
			musicPlayer = null;
		}
		if (musicPlayer == null)
			initLivePlayer();
		musicPlayer.isLiveReplay = isReplay;
		AudioItem item = new AudioItem();
		item.url = url;
		// Empties the queue so the new url is the only entry.
		if (musicPlayer.getaddMediaObjs() != null)
			musicPlayer.getaddMediaObjs().clear();
		musicPlayer.addMediaObjs(item);
		musicPlayer.play();
		isPlay = true;
		startNotification(mAudio,true);
	}
	protected void initLivePlayer() {
		// Reset so that the time ticks and resume work for the new player.
		isComplete = false;
		musicPlayer = new MusicPlayer(this);
		musicPlayer.isLive = true;
		musicPlayer.setOnPlayerListener(new PlayerListener() {
			@Override
			public void onstartBuffer(int code) {

			}

			@Override
			public void onSeek(int code, long position, long duration) {
				showCurrentTime();
			}

			@Override
			public void onEndBuffer(int code) {

			}

			@Override
			public void onPrepared(int code) {
				isComplete = false;
			}

			@Override
			public void onError(int what, int extra, int errorCode) {
				// An error ends playback the same way completion does.
				isPlay = false;
				sendLiveEndBroad();
				clearLastPlayAudioInfo();
			}

			@Override
			public void oncomplete(int code) {
				isPlay = false;
				sendLiveEndBroad();
				clearLastPlayAudioInfo();
			}

			@Override
			public void onstop(int code) {

			}

			@Override
			public void onpause(int code) {

			}

			@Override
			public void onPlayingBufferCache(int code, int percent) {

			}

			@Override
			public void onSeekComplete(int code) {

			}

		});
	}

	protected void sendLiveEndBroad() {
		// Set even when there is no player, so that resume and the time ticks stay off afterwards.
		isComplete = true;
		if (musicPlayer == null) return;
		Intent intent = new Intent();
		intent.setAction("AudioComplete");
		sendBroadcast(intent);
		musicPlayer.stop();
		stopForeground(true);
	}

	protected void pauseStream(Intent intent) {
		if (musicPlayer != null)
			musicPlayer.pause();
		isPlay = false;
		// Stops the tick chain while paused; each resume path restarts it with showCurrentTime.
		timeHandler.removeMessages(65280);
		startNotification(currentLiveAudio,false);
	}

	protected void onResumeStream(Intent intent) {
		if (musicPlayer != null && !isComplete) {
			musicPlayer.start();
		}
		// Once complete, resume does nothing and isPlay stays false; playing again needs action 1.
		if (isComplete) return;
		isPlay = true;
		startNotification(currentLiveAudio,true);
	}

	protected void stopStream(Intent intent) {
		if (musicPlayer != null) {
			// After completion the player was already stopped in sendLiveEndBroad, so only release
			// runs.
			if (!isComplete)
				musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
		isPlay = false;
		if (currentLiveAudio != null)
			startNotification(currentLiveAudio,false);
	}

	protected void stopUpdateTime() {
		if (timeHandler != null) {
			timeHandler.removeMessages(65280);
		}
	}

	protected void destory(Intent intent) {
		isComplete = true;
		stopStream(intent);
		stopUpdateTime();
		// Clearing the weak owner makes pending ticks find no service; action 1 sets it again.
		if (timeHandler.mOwner != null)
			timeHandler.mOwner.clear();
		stopForeground(true);
		stopSelf();
		currentLiveAudio = null;
	}

	@Override
	public void onDestroy() {
		TelephonyManager manager = (TelephonyManager)
				getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		unregisterBroad();
		clearLastPlayAudioInfo();
		super.onDestroy();
	}

	@Override
	public void audioComplete(Intent intent) {

	}

	@Override
	public void updateCurrentTime(Intent intent) {

	}

	/* 更新时间的Handler */
	protected static abstract class WeakHandler<T> extends Handler {
		WeakReference<T> mOwner;

		public WeakHandler(T owner) {
			this.mOwner = new WeakReference<T>(owner);
		}

		public T getOwner() {
			return mOwner.get();
		}
	}
	class UpdateTimeHandler extends WeakHandler<AudioLivePlayService> {

		public UpdateTimeHandler(AudioLivePlayService owner) {
			super(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 65280) {
				AudioLivePlayService service = getOwner();
				if (service != null && service.musicPlayer != null && !service.isComplete) {
					// UpdateTimeHandler is an inner class, so currentPosition, showCurrentTime and
					// sendBroadcast here act on the enclosing service directly, not through the
					// weak owner.
					currentPosition = service.musicPlayer.getcurrentPlayPosition();
					showCurrentTime();
					Intent intent = new Intent();
					intent.setAction("Audio_UpdateTime");
					intent.putExtra("time", service.musicPlayer.getcurrentPlayPosition());
					sendBroadcast(intent);
				}
			}
		}
	}

	@Override
	public void togglePauseAudio(Intent intent){
		// Called by the "toggle_audio" receiver; it picks pause or resume from the current isPlay
		// flag.
		if (isPlay) {
			pauseStream(null);
		} else {
			onResumeStream(null);
		}
	}
}
