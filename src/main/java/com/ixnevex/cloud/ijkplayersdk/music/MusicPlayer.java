/*
 * Plays a queue of MediaMusicItem entries through an ijkplayer IMediaPlayer, keeping the queue,
 * the index of the current entry and a play mode that decides what follows a finished track.
 * play() discards the old player, builds a new IjkMediaPlayer for the current entry, opens the
 * address returned by URLAuth.encode and prepares it asynchronously. The inner EventHandle
 * receives the player's callbacks, moves mCurrentState and mTargetState, and forwards events to
 * the registered PlayerListener objects; on completion it calls playEnd, which picks the next
 * index by PlayCode and calls play() again. The inner MediaHandle reports progress through message
 * 14 and reposts it every 500 ms while playing. The Handler is built with the object, so
 * construction needs a thread that has a Looper.
 */
package com.ixnevex.cloud.ijkplayersdk.music;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.cloud.ijkplayers.listener.PlayerEventHandle;
import com.ixnevex.cloud.ijkplayers.listener.PlayerListener;
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.ixnevex.cloud.ijkplayersdk.untils.Shuffle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayer implements PlayerInterface {

    private static  String TAG = "VLCMusic";
    //未准备
    private static final int STATE_IDLE = 0;
    //准备中
    private static final int STATE_PREPARING = 1;
    /**
     * mCurrentState is the state the player has reached and mTargetState the one requested;
     * isInPlaybackState accepts every value except IDLE, PREPARING and ERROR, so PREPARED,
     * PLAYING, PAUSED and PLAYBACK_COMPLETED all allow calls into the player.
     */
    private static final int STATE_PREPARED = 2;
    //正在播放
    private static final int STATE_PLAYING = 3;
    //暂停
    private static final int STATE_PAUSED = 4;
    //完成
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    //挂起
    private static final int STATE_SUSPEND = 6;
    //恢复
    private static final int STATE_RESUME = 7;
    //不可用
    private static final int STATE_SUSPEND_UNSUPPORTED = 8;
    //错误
    private static final int STATE_ERROR = -1;

    private String mUserAgent;

    /**
     * 播放列表
     */
    private LinkedList<MediaMusicItem> videoLines = new LinkedList<>();
    /**
     * 当前正在播放的视频index
     */
    private int currentMediaIndex = 0;

    /**
     * Read only by playEnd when a track completes; the default ORDER_PLAY stops after the last
     * queue entry instead of wrapping.
     */
    private PlayCode mPlayCode = PlayCode.ORDER_PLAY;
    /**
     * 当前播放视频对象
     */
    private MediaMusicItem mediaMusicItem;

    /**
     * Replaced on each play() and set to null by release(boolean) and stopPlayback; setVolume,
     * playpre, deleteMediaItem and deleteMediaString call it without a null check, so they expect
     * play() to have run first.
     */
    private IMediaPlayer mediaPlayer;
    /**
     * Duration taken from the current item; when positive, getDuration returns it instead of
     * asking the player, and -1 means the player's own value is used.
     */
    private int configDuration = -1;

    /**
     * Last known position in milliseconds, moved by seek() and pushed forward by the progress
     * handler; seek() ignores a request equal to this value.
     */
    private int currentPlayPosition = 0;

    /**
     * Stays 0 until the progress handler first sees a positive duration; while it is 0, seek()
     * does nothing and play() does not restore currentPlayPosition.
     */
    private int videoDuration = 0;
    /**
     * 是否播放结束
     */
    private boolean isComplete = false;
    /**
     * Created in init and registered by setListener on every new player, so all six player
     * callbacks land in one EventHandle.
     */
    private EventHandle playEventHandle;

    /**
     * Every event is sent to each listener in this list; clearData empties it, so listeners must
     * be added again after stop() or clearData().
     */
    private List<PlayerListener> listhandle = new ArrayList<>();

    /**
     * While this or isHandSeek is true, the progress handler does not advance currentPlayPosition;
     * onSeekComplete and a buffering update of 100 clear both.
     */
    public boolean isSeekAction = false;
    protected boolean isHandSeek = false;

    /**
     * This flag and isLiveReplay are passed to URLAuth.encode and so affect the URL that play()
     * opens.
     */
    public boolean isLive = false;

    public boolean isLiveReplay = false;

    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;

    /**
     * A Handler built with no Looper argument binds to the constructing thread's Looper, and all
     * progress messages run on that thread.
     */
    private MediaHandle mediaHandle = new MediaHandle();
    PhoneStateListener mPhoneStateListener;

    /**
     * Last index returned by Shuffle.getRandom, which receives it back as its second argument on
     * the next call.
     */
    private int random;

    int mPhoneEvents = PhoneStateListener.LISTEN_CALL_STATE;

    /**
     * Only runs init(); the context is not stored.
     */
    public MusicPlayer(Context context){
        init();
    }

    @Override
    public void init() {
        // A fresh handler here is the one registered by the next setListener call; players already
        // created keep the old one.
        playEventHandle = new EventHandle();
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
    }

    /**
     * Called by play() right after the new player is assigned and before prepareAsync, so
     * onPrepared and onError cannot fire before a listener is attached.
     */
    private void setListener() {
        mediaPlayer.setOnBufferingUpdateListener(playEventHandle);
        mediaPlayer.setOnCompletionListener(playEventHandle);
        mediaPlayer.setOnErrorListener(playEventHandle);
        mediaPlayer.setOnInfoListener(playEventHandle);
        mediaPlayer.setOnPreparedListener(playEventHandle);
        mediaPlayer.setOnSeekCompleteListener(playEventHandle);
    }

    @Override
    public List<MediaMusicItem> getaddMediaObjs() {
        // Returns the live queue, not a copy, so caller changes shift entries under
        // currentMediaIndex.
        return videoLines;
    }

    @Override
    public void addMediaObjs(List<MediaMusicItem> list) {
        videoLines.addAll(list);
    }

    @Override
    public void addMediaObjs(int position, List<MediaMusicItem> list) {
        // currentMediaIndex is not adjusted, so inserting at or before it makes the index point at
        // a different entry than mediaMusicItem.
        videoLines.addAll(position, list);
    }

    @Override
    public void addMediaObjs(MediaMusicItem mediaItem) {
        // Only this single-item add skips duplicates, using the item's equals; the list forms add
        // everything.
        if(!videoLines.contains(mediaItem)){
            videoLines.add(mediaItem);
        }
    }

    @Override
    public MediaMusicItem getMediaMusicItem() {
        return mediaMusicItem;
    }

    @Override
    public void deletedMediaMusicItem(int mediaIndex) {
        // Out-of-range indexes are logged and ignored, leaving the queue untouched.
        if (mediaIndex >= videoLines.size()) {
            Log.e(TAG, "currentMediaIndex than list size");
            return;
        } else if (mediaIndex < 0) {
            Log.e(TAG, "currentMediaIndex must than 0");
            return;
        }

        // Removing before the current entry shifts it down one slot, so the index is decremented
        // to follow it; removing after it needs no change.
        if (currentMediaIndex < mediaIndex) {
            videoLines.remove(mediaIndex);
        } else if (currentMediaIndex == mediaIndex) {
            videoLines.remove(mediaIndex);
            // The decrement cancels the increment in playnext, so the entry that slid into the
            // removed slot plays: with A,B,C at index 1, deleting 1 leaves A,C, index 0, then
            // playnext plays C at 1; deleting the last entry wraps to 0 in next().
            currentMediaIndex--;
            playnext();
        } else if (currentMediaIndex > mediaIndex) {
            videoLines.remove(mediaIndex);
            currentMediaIndex--;
        }
    }

    @Override
    public void deletedMediaMusicItem(MediaMusicItem mediaMusicItem) {
        if (mediaMusicItem == null) {
            Log.e(TAG, "mediaMusicItem is null");
            return;
        }
        // Matches by address, so every entry with that address is removed. Example: A,B,A,C with
        // index 3 (C): removing slot 0 drops the index to 2, then the second A is found at slot 1
        // and the index drops to 1, leaving B,C with C still current.
        if (videoLines.size() > 0) {
            for (int i = 0; i < videoLines.size(); i++) {
                if (videoLines.get(i).getAddress().equals(mediaMusicItem.getAddress())) {
                    if (i < currentMediaIndex) {
                        currentMediaIndex--;
                    }
                    videoLines.remove(i);
                    // the next element moved into slot i
                    i--;
                }
            }
        }

        // Checked after the loop, so next() plays whatever now sits at currentMediaIndex, the
        // entry that followed the removed one, or wraps to 0 if it was last.
        if (this.mediaMusicItem != null && this.mediaMusicItem.getAddress().equals(mediaMusicItem.getAddress())) {
            this.mediaMusicItem = null;
            next();
        }
    }

    @Override
    public void deletedMediaMusicItemList() {
        // stop() also runs clearData, which additionally resets the index, drops the current item
        // and removes all listeners.
        videoLines.clear();
        stop();
    }

    @Override
    public void  release(){
        // A null player throws inside the try and is swallowed; unlike release(boolean), the field
        // and both states are left unchanged.
        try {
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isPlaying() {
        if(isInPlaybackState()){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public long getDuration() {
        // Returns -1 before preparation finishes or after an error, and a positive configDuration
        // wins over the player's reported duration.
        if(isInPlaybackState()) {
            if(configDuration > 0){
                return configDuration;
            }
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public long getcurrentPlayPosition() {
        // Returns 0 until the player is prepared, which the progress handler treats as "no
        // position yet".
        if(isInPlaybackState()){
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getCurrentMediaIndex() {
        return currentMediaIndex;
    }

    @Override
    public void setCurrentMediaIndex(int currentMediaIndex) {
        // Not range-checked and starts nothing; play() keeps using mediaMusicItem, while playnext
        // and playpre step from this index.
        this.currentMediaIndex = currentMediaIndex;
    }

    @Override
    public void setPlayCode(PlayCode mPlayCode) {
        this.mPlayCode = mPlayCode;
    }

    public PlayCode getmPlayCode(){
        return mPlayCode;
    }

    @Override
    public void setConfigDuration(int configDuration) {
        this.configDuration = configDuration;
    }

    @Override
    public void setOnPlayerListener(PlayerListener playerListener) {
        listhandle.add(playerListener);
    }

    @Override
    public void updateVideoLines(int currentMediaIndex) {
        // An out-of-range index is ignored and the previous index is used; with an empty queue the
        // get below throws IndexOutOfBoundsException.
        if (videoLines != null && videoLines.size() > 0 && currentMediaIndex >= 0 && currentMediaIndex < videoLines.size()) {
            this.currentMediaIndex = currentMediaIndex;
        }
        if (videoLines.get(this.currentMediaIndex) == null) {
            return;
        }
        mediaMusicItem = videoLines.get(this.currentMediaIndex);
        // The item's duration becomes configDuration before play() so getDuration and onSeek
        // report it at once.
        setConfigDuration(mediaMusicItem.getDuration());
        play();
    }

    /**
     * 播放下一首
     */
    @Override
    public void playnext() {
        // Steps forward whatever the PlayCode is; next() wraps past the end to 0.
        currentMediaIndex++;
        next();
    }

    private void next(){
        if (videoLines.size() > 0) {
            // seek(0) before stopping resets currentPlayPosition so play() does not resume the new
            // track at the old track's position.
            seek(0);
            pause();
            stop(false);
            if (currentMediaIndex > videoLines.size() - 1) {
                Log.e(TAG, "currentMediaIndex" + currentMediaIndex);
                currentMediaIndex = 0;
            }
            mediaMusicItem = videoLines.get(currentMediaIndex);
            setConfigDuration(mediaMusicItem.getDuration());

            play();
        } else {
            // With an empty queue there is nothing to move to, so playback is only stopped.
            stop(false);
        }
    }

    /**
     * 播放上一首
     */
    @Override
    public void playpre() {

        // A queue of one or zero entries leaves playback untouched; otherwise index 0 of a 3-entry
        // queue wraps to 2.
        if (videoLines.size() > 1) {
            seek(0);
            mediaPlayer.pause();
            stop(false);
            currentMediaIndex--;
            if (currentMediaIndex < 0) {
                currentMediaIndex = videoLines.size() - 1;
            }
            mediaMusicItem = videoLines.get(currentMediaIndex);
            setConfigDuration(mediaMusicItem.getDuration());

            play();
        }
    }

    private void getRandom(){
        random = Shuffle.getRandom(videoLines.size(), random);
    }

    @Override
    public void start() {
        // Before preparation finishes only the target is recorded; play() calls this right after
        // prepareAsync, so the start-on-prepared option is what begins playback then.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        // Message 14 starts the progress loop even if the player is not ready yet; the loop then
        // reports position 0 and duration -1 until onPrepared.
        mediaHandle.sendEmptyMessage(14);
    }

    public final void resume() {
        Log.e("resume", "resume" + mCurrentState);
        // Acts only in three states: SUSPEND only records a RESUME target, SUSPEND_UNSUPPORTED
        // rebuilds the player with play(), and PAUSED calls start(); any other state does nothing.
        if (mCurrentState == STATE_SUSPEND) {
            mTargetState = STATE_RESUME;
            Log.e("STATE_SUSPEND", "STATE_SUSPEND");
        } else if (mCurrentState == STATE_SUSPEND_UNSUPPORTED) {
            Log.e("STATE_SUSPEND_UNSUPPORTED", "STATE_SUSPEND_UNSUPPORTED");
            play();
            mediaHandle.sendEmptyMessage(14);
        } else if (mCurrentState == STATE_PAUSED) {
            start();
            mediaHandle.sendEmptyMessage(14);
        }
    }

    @Override
    public final void pause() {
        if (isInPlaybackState()) {
            // Listeners get onpause and the progress loop stops only when the player was actually
            // playing.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
                mediaHandle.removeMessages(14);
                for (PlayerListener listener : listhandle) {
                    listener.onpause(currentMediaIndex);
                }
            }
        }
        // Set even when not yet prepared, so a pause issued while PREPARING makes onPrepared pause
        // at once and skip the listeners' onPrepared.
        mTargetState = STATE_PAUSED;
    }

    protected boolean isInPlaybackState() {
        return (mediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING);
    }

    /**
     * Unlike stop(), the queue is kept unless asked and the field and mCurrentState are left as
     * they are; play() swaps in a new player afterwards.
     */
    private final void stop(boolean clearPlayTime) {
        if (clearPlayTime) {
            // 清除数据
            clearData();
        }
        if (mediaPlayer != null) {
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            for (PlayerListener listener : listhandle) {
                listener.onpause(currentMediaIndex);
            }

            mediaPlayer.release();
        }
    }

    @Override
    public final void stop() {
        // Clears queue, index, current item and listener list first, then stops and fully releases
        // through release(true), returning both states to IDLE.
        clearData();
        if (mediaPlayer != null) {
            mediaHandle.removeMessages(14);
            try {
                mediaPlayer.stop();
            } catch (Exception ex) {

            }

            for (PlayerListener listener : listhandle) {
                listener.onpause(currentMediaIndex);
            }
            release(true);
        }
    }

    /**
     * play() passes false so a target set before the swap, such as PAUSED, survives into the new
     * player's onPrepared; stop() passes true to reset it.
     */
    private void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaHandle.removeMessages(14);

            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    @Override
    public void clearData() {
        // Resets the index to 0, empties the queue, drops the current item and removes every
        // listener.
        currentMediaIndex = 0;
        if (videoLines != null) {
            videoLines.clear();
        }

        if (mediaMusicItem != null) {
            mediaMusicItem = null;
        }

        listhandle.clear();
    }

    /**
     * Drops the player and resets both states while keeping the queue and listeners, unlike
     * stop().
     */
    public void stopPlayback() {
        if (mediaPlayer != null) {
            stop(false);
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public void play() {
        // With a non-empty queue, a null current item falls back to entry 0; an empty queue takes
        // the else branch, which plays only an item set directly, as play(String) does.
        if(videoLines.size() > 0){
            if (mediaMusicItem == null) {
                mediaMusicItem = videoLines.get(0);
            }
            if (mediaMusicItem == null || TextUtils.isEmpty(mediaMusicItem.getAddress())) {
                return;
            }
            release(false);
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
            // start-on-prepared makes ijkplayer begin playback as soon as it is prepared, which
            // matters because the start() call below only records a target while PREPARING.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1);

            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
            mediaPlayer = ijkMediaPlayer;
            setListener();
            try {
                String src = mediaMusicItem.getAddress();
                String useCdnEncrypt = mediaMusicItem.getCdnEncrypt();
                Log.e("encoded audio: src ",src);
                // The address is not opened as is: URLAuth.encode builds the played URL from the
                // item's CDN encryption setting, key and iv plus the live flags.
                String encodedSrc = URLAuth.encode(URLAuth.EncrptMode(useCdnEncrypt, mediaMusicItem.getCDN_KEY(), mediaMusicItem.getCDN_IV()), src ,isLive ,isLiveReplay);
                Log.e("encoded audio: dst ",encodedSrc);
                mediaPlayer.setDataSource(encodedSrc);
                mediaPlayer.prepareAsync();
                mCurrentState = STATE_PREPARING;

                // After a seek(0) this is skipped, so play(index), next() and playEnd start new
                // tracks from the beginning; a leftover non-zero position is restored on the new
                // player.
                if (currentPlayPosition > 0 && videoDuration != 0) {
                    mediaPlayer.seekTo(currentPlayPosition);
                }
                start();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, "Unable to open content: " + mediaMusicItem.getAddress(), ex);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                for (PlayerListener listener : listhandle) {
                    listener.onError(currentMediaIndex, 1, 0);
                }
                mediaHandle.removeMessages(14);
            }
        } else {
            if (mediaMusicItem == null || TextUtils.isEmpty(mediaMusicItem.getAddress())) {
                return;
            }

            // This branch sets a smaller option set and never calls start(), so it leaves
            // mTargetState as it was.
            release(false);
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

            mediaPlayer = ijkMediaPlayer;
            setListener();
            try {
                String address = mediaMusicItem.getAddress();
                String useCdnEncrypt = mediaMusicItem.getCdnEncrypt();
                Log.e("encoded audio: src ",address);
                String encodedSrc = URLAuth.encode(URLAuth.EncrptMode(useCdnEncrypt, mediaMusicItem.getCDN_KEY(), mediaMusicItem.getCDN_IV()), address ,isLive ,isLiveReplay);
                Log.e("encoded audio: src ",encodedSrc);
                mediaPlayer.setDataSource(encodedSrc);
                mediaPlayer.prepareAsync();
                mCurrentState = STATE_PREPARING;

                if (currentPlayPosition > 0 && videoDuration != 0) {
                    mediaPlayer.seekTo(currentPlayPosition);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, "Unable to open content: " + mediaMusicItem.getAddress(), ex);
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;

                for (PlayerListener listener : listhandle) {
                    listener.onError(currentMediaIndex, 1, 0);
                }
                mediaHandle.removeMessages(14);
            }
        }

    }


    /**
     * 从指定位置开始播放
     *
     * @param index
     */
    @Override
    public void play(int index) {
        //如果播放列表不为空的话咋为指定的item播放赋值currentMediaIndex为index
        if (videoLines.size() > 0 && index >= 0 && index < videoLines.size()) {
            currentMediaIndex = index;
            mediaMusicItem = videoLines.get(currentMediaIndex);
            // Resetting the position before play() keeps the previous track's offset from being
            // applied to the chosen entry.
            seek(0);
            play();
            return;
        } else {
            play();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void play(String url) {
        // The URL is wrapped in a local item with duration 0 and null CDN fields and is not added
        // to the queue; configDuration keeps its previous value.
        MediaMusicItemobj mediaMusicItemobj = new MediaMusicItemobj();
        mediaMusicItemobj.address = url;
        this.mediaMusicItem = mediaMusicItemobj;
        seek(0);
        play();
    }

    @Override
    public void deleteMediaItem(){
        // Stops only if playing; clearing the current item makes the next play() fall back to
        // queue entry 0.
        if (mediaPlayer.isPlaying()) {
            seek(0);
            stop(false);
        }
        mediaMusicItem = null;
    }

    @Override
    public void deleteMediaString(){
        if (mediaPlayer.isPlaying()) {
            seek(0);
            stop(false);
        }
        mediaMusicItem = null;
    }

    @Override
    public void seek(long mesc) {
        // Does nothing until a duration has been seen, and repeating the current position is
        // ignored, so seek(0) on a track already at 0 skips the player call.
        if (videoDuration == 0 || mesc == currentPlayPosition) {
            isSeekAction = false;
            return;
        }
        currentPlayPosition = (int) mesc;
        // Listeners get the new position right away: seek(30000) with configDuration 0 reports
        // onSeek(index, 30000, getDuration()).
        if(configDuration > 0 ){
            for (PlayerListener listener : listhandle) {
                listener.onSeek(currentMediaIndex, currentPlayPosition, configDuration);
            }
        }else{
            for (PlayerListener listener : listhandle) {
                listener.onSeek(currentMediaIndex, currentPlayPosition, getDuration());
            }
        }

        // After completion the player is not asked to seek; isComplete is cleared only by the next
        // onPrepared.
        if (!isComplete && mediaPlayer != null) {
            isHandSeek = true;
            mediaPlayer.seekTo(mesc);
        }
        return;
    }

    /**
     * 播放结束
     */
    private void playEnd() {
        // Runs from onCompletion before the oncomplete listeners, so they receive the index chosen
        // here.
        switch (mPlayCode) {
            case ORDER_PLAY:
                if (videoLines.size() > 0) {
                    currentMediaIndex++;
                    // At the end of the queue the index is restored and nothing plays: size 3,
                    // index 2 becomes 3, fails the check and goes back to 2.
                    if (currentMediaIndex < videoLines.size()) {
                        mediaMusicItem = videoLines.get(currentMediaIndex);
                        setConfigDuration(mediaMusicItem.getDuration());
                        seek(0);
                        stop(false);
                        play();
                    } else {
                        currentMediaIndex--;
                    }
                }
                break;
            case SINGLE_LOOP_PLAY:
                // Replays mediaMusicItem itself, whatever the queue holds.
                seek(0);
                stop(false);
                play();

                break;
            case LOOP_PLAY:
                if (videoLines.size() > 0) {
                    currentMediaIndex++;
                    // Wraps to the start: with 3 entries, index 2 becomes 3 and then 0.
                    if (currentMediaIndex >= videoLines.size()) {
                        currentMediaIndex = 0;
                    }
                    mediaMusicItem = videoLines.get(currentMediaIndex);
                    setConfigDuration(mediaMusicItem.getDuration());
                    seek(0);
                    stop(false);
                    play();
                } else {
                    seek(0);
                    stop(false);
                    play();
                }

                break;
            case RANDOM_PLAY:
                getRandom();
                // A value outside the queue leaves the current item unchanged, so that track is
                // replayed.
                if (random < videoLines.size()) {
                    currentMediaIndex = random;
                    mediaMusicItem = videoLines.get(currentMediaIndex);
                    setConfigDuration(mediaMusicItem.getDuration());
                }
                seek(0);
                stop(false);
                play();
                break;
        }

    }

    /**
     * 设置音量
     *
     * @param leftVolume
     * @param rightVolume
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Restarts the progress loop 500 ms later so listeners see fresh position data after the
        // change.
        mediaPlayer.setVolume(leftVolume, rightVolume);
        mediaHandle.removeMessages(14);
        mediaHandle.sendEmptyMessageDelayed(14 ,500);
    }

    public enum PlayCode {
        ORDER_PLAY,//顺序播放
        LOOP_PLAY,//列表循环
        SINGLE_LOOP_PLAY,//单曲循环
        RANDOM_PLAY//随机播放
    }

    /**
     * Progress loop for message 14: each pass reports position and duration to every listener and
     * schedules the next pass.
     */
    private class MediaHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 14: periodic progress update
            if (msg.what == 14) {
                // Latches the first positive duration; until then seek() ignores requests.
                if (getDuration() > 0 && videoDuration == 0) {
                    videoDuration = (int) getDuration();
                }
                int currentpostion = (int) getcurrentPlayPosition();
                // Only moves currentPlayPosition forward and never while a seek is pending, so an
                // old position reported mid-seek cannot overwrite the requested one.
                if (currentpostion != 0 && !isSeekAction && !isHandSeek && currentpostion > currentPlayPosition) {
                    currentPlayPosition = currentpostion;
                }
                for (PlayerListener listener : listhandle) {
                    listener.onSeek(currentMediaIndex, (int) getcurrentPlayPosition(), (int) getDuration());
                }
                // Reposts only while playing and not seeking; pause, stop, completion, error and
                // seek events restart or end the loop.
                if (isPlaying() && !isSeekAction) {
                    mediaHandle.sendEmptyMessageDelayed(14, 500);
                }
            }
        }
    }

    /**
     * Receives all player callbacks for the current player, updates the two state fields and
     * forwards each event to every listener.
     */
    public class EventHandle implements PlayerEventHandle {

        /**
         * 播放数据装载完成
         */
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {

            // A pause requested while preparing is honoured here: the state becomes PREPARED so
            // pause() can reach the player, and listeners are not told about onPrepared.
            if(mCurrentState == STATE_PREPARING &&  mTargetState== STATE_PAUSED ){
                isComplete = false;
                mCurrentState = STATE_PREPARED;
                mTargetState = STATE_PLAYING;
                pause();
            }else{
                isComplete = false;
                mCurrentState = STATE_PREPARED;
                mTargetState = STATE_PLAYING;
                mediaHandle.sendEmptyMessage(14);
                for (PlayerListener listener : listhandle) {
                    listener.onPrepared(currentMediaIndex);
                }
            }
        }

        /**
         * 下载缓冲
         */
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

            // Full buffering is treated like a finished seek, clearing both seek flags and
            // restarting progress reports.
            if(i == 100){
                isHandSeek = false;
                isSeekAction = false;
                mediaHandle.sendEmptyMessage(14);
            }

            for (PlayerListener listener : listhandle) {
                listener.onPlayingBufferCache(currentMediaIndex, i);
            }
        }

        /**
         * 播放完了
         */
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Both states become PLAYBACK_COMPLETED and the progress loop stops before playEnd may
            // start the next track.
            isComplete = true;
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            mediaHandle.removeMessages(14);
            playEnd();
            for (PlayerListener listener : listhandle) {
                listener.oncomplete(currentMediaIndex);
            }

        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            isHandSeek = false;
            isSeekAction = false;
            mediaHandle.sendEmptyMessage(14);
            for (PlayerListener listener : listhandle) {
                listener.onSeekComplete(currentMediaIndex);
            }

        }

        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {

            // Stops the progress loop and passes the raw error codes to each listener.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mediaHandle.removeMessages(14);

            for (PlayerListener listener : listhandle) {
                listener.onError(currentMediaIndex, framework_err, impl_err);
            }
            return true;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                // Start of buffering reposts progress after 200 ms; the other info codes are
                // ignored, and true is returned for every code.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mediaHandle.removeMessages(14);
                    mediaHandle.sendEmptyMessageDelayed(14, 200);
                    for (PlayerListener listener : listhandle) {
                        listener.onstartBuffer(currentMediaIndex);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mediaHandle.sendEmptyMessage(14);
                    for (PlayerListener listener : listhandle) {
                        listener.onEndBuffer(currentMediaIndex);
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Local MediaMusicItem used only by play(String); only address is set, so duration is 0 and
     * the CDN fields stay null when passed to URLAuth.
     */
    private class MediaMusicItemobj implements MediaMusicItem {

        public int duation = 0;
        public String address;
        public String cdnKey;
        public String cdnIv;
        public String cdnEncrypt;

        @Override
        public int getDuration() {
            return duation;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getCdnEncrypt() {
            return cdnEncrypt;
        }

        @Override
        public String getCDN_KEY() {
            return cdnKey;
        }

        @Override
        public String getCDN_IV() {
            return cdnIv;
        }
    }

}
