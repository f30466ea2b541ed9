/*
 * Plays one on-demand audio item at a time in a background service, driven by integer action codes
 * in start intents. onStartCommand dispatches each code to a play, pause, resume, stop, destroy,
 * seek, mode or receiver step. Those steps share the MusicPlayer, the inherited isPlay flag,
 * isComplete and currentVodAudio, so call order matters: play builds the player through
 * initVodPlayer, while stop and destroy release it. A handler tick chain broadcasts position and
 * duration while playing, a toggle receiver flips pause and resume, and a phone-state listener
 * pauses during a call and resumes once the line is idle again.
 */
package com.ixnevex.newsmodule.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AudioVodPlayService extends AbsAudioPlayService implements AudioVodBroadcast.AudioVodBroad {
    public static final String TAG = AudioVodPlayService.class.getSimpleName();
    /**
     * Holds the shared "Web_Audio_ID" and "AudioIndex" values, which are reset to -1 when playback
     * completes or is stopped.
     */
    ConfiguRation configuRation;
    public MusicPlayer musicPlayer;
    protected UpdateTimeHandler timeHandler;
    protected ArticleItem currentVodAudio;
    /**
     * Interval in milliseconds between time-update ticks.
     */
    int delayUpdateTime = 500;
    /**
     * Set at the end of playback, by action 5 and by destroy; cleared when a player is built or
     * prepared. While true, seeking and resuming are ignored and stop() is skipped before release.
     */
    boolean isComplete = false;
    int playIndex = 0;
    /**
     * Applied to each new player in initVodPlayer and to the live player by action 8, so a mode
     * set before playback still takes effect.
     */
    MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
    long currentPosition = 0;
    /**
     * Start offset taken from the "seek" extra; it is applied 100 ms after the player is prepared,
     * then cleared, and also cleared by a completed seek or a stop.
     */
    long seekTime = 0l;
    private AudioVodBroadcast broadcast;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        configuRation = new ConfiguRation(this);

        timeHandler = new UpdateTimeHandler(this);
        // Registers for call-state changes here; onDestroy unregisters the same listener with
        // LISTEN_NONE.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing "Action" extra leaves -1, which matches no case, so such a
        // start does nothing.
        int temp = -1;
        if (intent != null) {
            temp = intent.getIntExtra("Action", -1);
        }
        switch (temp) {
            case 7:
                playVodStream(intent);
                showCurrentTime(); //启动更新时间的定时器
                Log.d(TAG, "onStartCommand PlayVod");
                break;
            case 2:
                pauseStream(intent);
                Log.d(TAG, "onStartCommand Pause");
                break;
            case 4:
                destory(intent);
                Log.d(TAG, "onStartCommand Stop");
                break;
            case 3:
                onResumeStream(intent);
                showCurrentTime();
                Log.d(TAG, "onStartCommand OnResume");
                break;
            case 6:
                stopUpdateTime();
                Log.d(TAG, "onStartCommand StopUpdateTime");
                break;
            case 5:
                isComplete = true;
                stopStream(intent);
                stopUpdateTime();
                Log.d(TAG, "onStartCommand OnResume");
                break;
            case 8: // 设置播放的模式
                // Only 65281 selects single-loop play; any other value, including the default
                // 65282, selects order play.
                int mode = intent.getIntExtra("PlayMode", 65282);
                VodPlayMode = (mode == 65281) ? MusicPlayer.PlayCode.SINGLE_LOOP_PLAY : MusicPlayer.PlayCode.ORDER_PLAY;
                if (musicPlayer != null) {
                    musicPlayer.setPlayCode(VodPlayMode);
                }
                break;
            case 9: // 跳转到指定时间播放
                long time = intent.getLongExtra("time", 0);
                seekPlay(time);
                break;
            case 65284:
                unregisterBroad();
                break;
            case 65283:
                initBroad();
                break;
        }
        return flags;
    }

    /**
     * 跳转到某个时间点播放
     *
     * @param time
     */
    protected void seekPlay(long time) {
        if (isPlay && !isComplete) {
            if (musicPlayer != null) {
                musicPlayer.seek(time);
            }
        }
    }

    /**
     * 启动定时器显示当前时间
     */
    protected void showCurrentTime() {
        // Posts one tick 500 ms out; each tick reposts itself, and any pending tick is removed
        // first so only one tick chain runs.
        timeHandler.removeMessages(65280);
        timeHandler.sendEmptyMessageDelayed(65280, delayUpdateTime);
    }

    /**
     * 视频点播的开始播放音视频流方法
     *
     * @param intent
     */
    protected void playVodStream(Intent intent) {
        String url = intent.getStringExtra("url");
        String cdnEncrypt = intent.getStringExtra("cdnEncrypt");
        String cdnIv = intent.getStringExtra("cdn_iv");
        String cdnKey = intent.getStringExtra("cdn_key");
        ArticleItem vodAudio = intent.getParcelableExtra("data");
        CatalogItem vodAudioCatalog = intent.getParcelableExtra("catalog");
        // Built once and reused, so later plays only update its catalog and type.
        if (mMediaNotificationManager == null) {
            mMediaNotificationManager = new MediaNotificationManager(this, 0);
        }
        mMediaNotificationManager.setCatalogItem(vodAudioCatalog);
        int isG = intent.getIntExtra("audioType", MediaNotificationManager.TYPE_VOD);

        mMediaNotificationManager.setmType(isG);
        // For album playback the catalog set above is replaced by the "navigate" extra for
        // navigation.
        if (isG == MediaNotificationManager.TYPE_ALBUM) {
            vodAudioCatalog = intent.getParcelableExtra("navigate");
            mMediaNotificationManager.setAlbumNavigate(vodAudioCatalog);
        }

        // Read before the null check below, so a start without "data" still stores the offset.
        seekTime = intent.getLongExtra("seek", 0);
        if (vodAudio == null) {
            return;
        }
        // Same id as the current item: if it is playing, nothing happens; if it is paused and not
        // complete, the existing player resumes without reloading the URL. If it has completed,
        // the player is rebuilt and the code falls through to load the URL again.
        if (currentVodAudio != null && currentVodAudio.getId() == vodAudio.getId()) {
            //表示相同的音频流
            if (isPlay) {
                return;
            } else {
                if (!isComplete) {
                    if (musicPlayer == null) {
                        initVodPlayer();
                    }
                    musicPlayer.play();
                    isPlay = true;
                    startNotification(vodAudio, true);
                    return;
                } else {
                    if (musicPlayer != null) {
                        musicPlayer.release();
                    }
                    musicPlayer = null;
                    initVodPlayer();
                }
            }
        }
        currentVodAudio = vodAudio;
        // A new item while another plays: the old player is stopped and released so a fresh one is
        // built. A paused, unfinished player is reused, and its media list is cleared below.
        if (isPlay && !isComplete) {
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
            }
            musicPlayer = null;
        }
        if (musicPlayer == null) {
            initVodPlayer();
        }
        AudioItem audioItem = new AudioItem();
        audioItem.url = url;
        audioItem.cdnEncrypt = cdnEncrypt;
        audioItem.cdnIv = cdnIv;
        audioItem.cdnKey = cdnKey;
        // Clearing first keeps the new item as the only queued media object.
        if (musicPlayer.getaddMediaObjs() != null) {
            musicPlayer.getaddMediaObjs().clear();
        }
        musicPlayer.addMediaObjs(audioItem);
        musicPlayer.play();
        isPlay = true;
        //启动通知
        startNotification(vodAudio, true);
    }

    /**
     * 初始化VOD的播放器
     */
    protected void initVodPlayer() {
        isComplete = false;
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setPlayCode(VodPlayMode);
        // Only seek-complete, completion, error and prepared events act; the rest are no-ops.
        musicPlayer.setOnPlayerListener(new PlayerListener() {
            @Override
            public void onstop(int code) {

            }

            @Override
            public void onpause(int code) {

            }

            @Override
            public void onstartBuffer(int code) {

            }

            @Override
            public void onEndBuffer(int code) {

            }

            @Override
            public void onPlayingBufferCache(int code, int cacheSize) {

            }

            @Override
            public void onSeekComplete(int code) {
                Intent broad = new Intent();
                broad.setAction("SeekComplete");
                sendBroadcast(broad);//发送广播
                // Cleared so a later prepare does not repeat the seek.
                seekTime = 0;
            }

            @Override
            public void oncomplete(int code) {
                isPlay = false;
                sendVodEndBroad();
                // In single-loop mode the last play info is kept so the same item can restart; in
                // order mode it is cleared.
                if (musicPlayer.getmPlayCode() != MusicPlayer.PlayCode.SINGLE_LOOP_PLAY) {
                    clearLastPlayAudioInfo();
                }
                configuRation.shardLong("Web_Audio_ID", -1);
                configuRation.shardInt("AudioIndex", -1);
            }

            @Override
            public void onError(int code, int extra, int extra2) {
                isPlay = false;
                sendVodEndBroad();
                clearLastPlayAudioInfo();
            }

            @Override
            public void onSeek(int code, long seekTime, long currentTime) {

            }

            @Override
            public void onPrepared(int code) {
                isComplete = false;
                isPlay = true;
                // The offset is posted 100 ms later on a Handler bound to the looper of the thread
                // running onPrepared.
                if (seekTime > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (musicPlayer != null) {
                                musicPlayer.seek(seekTime);
                            }
                            seekTime = 0;
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * 播放完成结束事件的发送
     */
    protected void sendVodEndBroad() {
        // Marked complete first, so a missing player still leaves the service in the finished
        // state.
        isComplete = true;
        if (musicPlayer == null) {
            return;
        }
        // In loop mode completion is undone and the tick chain restarted; no "AudioComplete"
        // broadcast is sent and the service stays in the foreground.
        if (VodPlayMode != MusicPlayer.PlayCode.ORDER_PLAY) {
            //单曲循环模式下继续更新时间
            isComplete = false;
            showCurrentTime();
            return;
        }
        Intent broad = new Intent();
        broad.setAction("AudioComplete");
        this.sendBroadcast(broad);//发送广播
        // Order mode ends here: the completion broadcast goes out and the foreground notification
        // is removed.
        stopForeground(true);
    }

    /**
     * 注册切换播放/暂停的广播
     */
    protected void initBroad() {
        // Unregistering first means repeated 65283 actions never leave two receivers registered.
        unregisterBroad();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toggle_audio");
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, intentFilter);
        broadcast.isRegits = true;
        // Gives the receiver this service as the target of its toggle callback.
        broadcast.audioLiveBroadHanlder = this;
    }

    /**
     * 注销切换播放/暂停的广播
     */
    protected void unregisterBroad() {
        if (broadcast != null && broadcast.isRegits) {
            unregisterReceiver(broadcast);
            broadcast.isRegits = false;
            broadcast.audioLiveBroadHanlder = null;
            broadcast = null;
        }
    }

    /**
     * 设置流的暂停播放
     *
     * @param intent
     */
    protected void pauseStream(Intent intent) {
        if (musicPlayer != null) {
            musicPlayer.pause();
        }
        isPlay = false;
        if (currentVodAudio != null) {
            // Redraws the notification in its paused state; the tick chain keeps running and sends
            // nothing while isPlay is false.
            startNotification(currentVodAudio, false);
        }
    }

    /**
     * 设置流的恢复播放
     *
     * @param intent
     */
    protected void onResumeStream(Intent intent) {
        // A completed item is not restarted here; playing it again needs action 7, which
        // rebuilds the player.
        if (musicPlayer != null && !isComplete) {
            musicPlayer.start();
        }
        if (isComplete) return;
        isPlay = true;
        if (currentVodAudio != null) {
            startNotification(currentVodAudio, true);
        }
    }

    /**
     * 停止音视频流的播放
     *
     * @param intent
     */
    protected void stopStream(Intent intent) {
        stopForeground(true);
        if (musicPlayer != null) {
            // A completed player is only released, not stopped.
            if (!isComplete) {
                musicPlayer.stop();
            }
            musicPlayer.release();
            musicPlayer = null;
        }
        seekTime = 0;
        isPlay = false;
        configuRation.shardLong("Web_Audio_ID", -1);
        configuRation.shardInt("AudioIndex", -1);
    }

    /**
     * 停止更新时间
     */
    protected void stopUpdateTime() {
        if (timeHandler != null) {
            timeHandler.removeMessages(65280);
        }
    }

    /**
     * 停止服务，释放资源
     *
     * @param intent
     */
    protected void destory(Intent intent) {
        // Marking complete before stopStream makes it release the player without calling stop().
        isComplete = true;
        stopStream(intent);
        stopUpdateTime();
        // Drops every queued tick and callback, not just the time-update message.
        if (timeHandler.mOwner != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
        stopForeground(true);
        stopSelf();
        // Cleared so the next play never matches the old id and always loads its URL.
        currentVodAudio = null;
        unregisterBroad();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        clearLastPlayAudioInfo();
        unregisterBroad();
        super.onDestroy();
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        // Chooses the step from isPlay; resume needs no timer restart because pausing leaves the
        // tick chain running.
        if (this.isPlay) {
            pauseStream(null);
        } else {
            onResumeStream(null);
        }
    }

    @Override
    public void updateCurrentTime(Intent intent) {
    }

    @Override
    public void seekComplete() {

    }

    @Override
    public void audioComplete(Intent intent) {

    }

    /**
     * 电话监听，在监听的情况下，自动暂停，当没有接听的时候，自动恢复
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {

        // Remembers whether audio was playing before the call, so only playback this listener
        // paused is resumed.
        boolean beforePauseIsPlay = false;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                beforePauseIsPlay = isPlay;
                if (isPlay) {
                    pauseStream(null);
                    // Posts false on the default EventBus to tell subscribers playback was paused.
                    EventBus.getDefault().post(new Boolean(false));
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                // OR keeps a true from the ringing state. For example, ringing pauses playback and
                // stores true; off-hook then sees isPlay false but keeps true.
                beforePauseIsPlay = beforePauseIsPlay || isPlay;
                if (isPlay) {
                    pauseStream(null);
                    EventBus.getDefault().post(new Boolean(false));
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                // Resumes only if playback was running before the call, then restarts ticks and
                // posts true.
                if (beforePauseIsPlay) {
                    onResumeStream(null);
                    showCurrentTime();
                    EventBus.getDefault().post(new Boolean(true));
                }
                beforePauseIsPlay = false;
            }
        }

    };

    /**
     * Keeps its owner through a WeakReference, so getOwner returns null once the owner has been
     * collected.
     */
    protected abstract static class WeakHandler<T> extends Handler {
        WeakReference<T> mOwner;

        public WeakHandler(T reference) {
            mOwner = new WeakReference<T>(reference);
        }

        public T getOwner() {
            return mOwner.get();
        }
    }

    class UpdateTimeHandler extends WeakHandler<AudioVodPlayService> {

        public UpdateTimeHandler(AudioVodPlayService reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 65280:   //更新时间
                    AudioVodPlayService audioLivePlayService = this.getOwner();
                    // Reschedules before any check, so the chain continues with no player, after
                    // completion or while paused; only stopUpdateTime or destroy ends it.
                    showCurrentTime(); //重新启动定时器
                    if (audioLivePlayService == null || audioLivePlayService.musicPlayer == null || audioLivePlayService.isComplete) {
                        Log.d(TAG, "nono " + audioLivePlayService);
                        if (audioLivePlayService != null) {
                            Log.d(TAG, "  audioLivePlayService.musicPlayer " + audioLivePlayService.musicPlayer + "  audioLivePlayService.isComplete " + audioLivePlayService.isComplete);
                        }
                        return;
                    }
                    // isPlay is read from the enclosing service, not from the owner reference.
                    if (!isPlay) {
                        return;
                    }
                    currentPosition = audioLivePlayService.musicPlayer.getcurrentPlayPosition();
                    Intent broad = new Intent();
                    broad.setAction("Audio_UpdateTime");
                    // Each broadcast carries the duration as "total" and the current position as
                    // "time".
                    broad.putExtra("total", audioLivePlayService.musicPlayer.getDuration());
                    broad.putExtra("time", audioLivePlayService.musicPlayer.getcurrentPlayPosition());
                    sendBroadcast(broad);
                    break;
            }
        }
    }


}
