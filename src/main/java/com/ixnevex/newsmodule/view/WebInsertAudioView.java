/*
 * An inline audio player card for article content that drives AudioVodPlayService through
 * start-service intents carrying numeric "Action" codes. It also listens for time and completion
 * updates through an AudioVodBroadcast receiver registered on first play. Which card is playing is
 * stored through ConfiguRation as the article id plus this view's tag, so setAudioData can restore
 * the playing state when a card is bound again. The tag must be an Integer before setAudioData,
 * playback or destroy run, because it is unboxed with (int) getTag(). Local "ShowAction" and
 * "HideAction" broadcasts show or hide a floating window, and destroy releases the receiver and
 * references once.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.service.AudioItem;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;
import com.ixnevex.newsmodule.utils.ToastUtil;

/**
 * web 音频
 */
public class WebInsertAudioView extends FrameLayout implements AudioVodBroadcast.AudioVodBroad, View.OnClickListener {

    Context mContext;
    /**
     * Set by setAudioData and nulled by destroy; the click, play and floating-window paths read it
     * without a null check.
     */
    InsertAudioItem audioItem;
    SeekBar audioSeekBar;
    protected NetImageViewX audio_logo;
    protected ImageButtonX audio_play;
    protected TextView play_progress;
    protected TextView total_progress;
    protected TextView audio_title;
    protected AudioVodBroadcast broadcast;
    /**
     * Pairs registerReceiver with unregisterReceiver, so repeated initBroad or reset calls
     * register or unregister at most once.
     */
    boolean haveRegisterBroadcast = false;

    /**
     * isFirst means the receiver is not yet registered for this play session; isComplete means the
     * next play must send a full start request through startPlay instead of a resume.
     */
    protected boolean isFirst = true;
    protected boolean isPlay = false;
    protected boolean isComplete = false;


    /**
     * Makes destroy run only once.
     */
    boolean isDispose = false;

    public OnPositionListener onPositionListener;
    CatalogItem catalogItem;

    ConfiguRation configuRation;
    public IntserAudioActionListener intserAudioActionListener;

    /**
     * Keys for the playing article id and card index; -1 in either means nothing is playing.
     */
    public final String WebAudioID = "Web_Audio_ID";
    public final String AudioIndex = "AudioIndex";

    public interface IntserAudioActionListener {
        void triggerPlayAction(View view);
    }

    ImageView audioPlayStatus;

    View toggleBtnContainer;

    /**
     * Inflating with this view as root attaches the player layout as this frame's child, which
     * onAttachedToWindow then adjusts.
     */
    public WebInsertAudioView(Context context, CatalogItem catalogItem) {
        super(context);
        configuRation = new ConfiguRation(context);
        mContext = context;
        this.catalogItem = catalogItem;
        LayoutInflater.from(context).inflate(R.layout.aappfactory_imgtxt_news_audioplayer, this);
        init();
        setSeekBarListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the first child's padding on every attach.
        if (getChildCount() > 0) {
            getChildAt(0).setPaddingRelative(0, 0, 0, 0);
        }
    }

    /**
     * Restores the playing state when the stored id matches this article and the stored index
     * matches this view's tag. It then registers the receiver once and, after 500 ms, redraws the
     * button and reports getTop to onPositionListener.
     */
    public void setAudioData(InsertAudioItem audio) {
        this.audioItem = audio;

        if (audioItem != null && audioItem.articleItem != null) {
            if (audioItem.streamInfo != null) {
                audio_title.setText(audioItem.streamInfo.audioName);
            }
            play_progress.setText("00:00");
            audio_logo.setBackgroundColor(Color.TRANSPARENT);
        }

        //显示当前状态
        long id = configuRation.getShardLong(WebAudioID, -1);
        int cureentIndex = configuRation.getShardInt(AudioIndex, -1);
        if (id == audioItem.articleItem.getId() && cureentIndex == (int) getTag()) {
            isPlay = true;

            //触发界面刷新
            if (intserAudioActionListener != null) {
                intserAudioActionListener.triggerPlayAction(this);
            }
            if (isFirst) {
                isFirst = false;
                initBroad();
            }
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // destroy may have nulled mContext during the 500 ms delay, so the runnable
                    // skips its work then.
                    if (mContext == null) {
                        return;
                    }
                    updateToggleDrawable();
                    if (onPositionListener != null) {
                        onPositionListener.onPosition(getTop());
                    }
                }
            }, 500);
        }
    }

    protected void init() {

        audioSeekBar = Utility.findViewById(this, R.id.audioSeek);
        total_progress = Utility.findViewById(this, R.id.total_progress);
        audio_logo = Utility.findViewById(this, R.id.audio_logo);
        audio_play = Utility.findViewById(this, R.id.audio_p);
        play_progress = Utility.findViewById(this, R.id.play_progress);
        audio_title = Utility.findViewById(this, R.id.audio_title);
        audioPlayStatus = Utility.findViewById(this, R.id.audioPlayStatus);
        audio_title.setHorizontallyScrolling(true);
        toggleBtnContainer = Utility.findViewById(this, R.id.toggleBtnContainer);
        audio_title.setText("");
        audio_title.setSelected(true);
        // The listener removes itself on the first pre-draw and returns true, so that draw goes
        // ahead unchanged.
        audio_title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                audio_title.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        play_progress.setText("00:00");
        broadcast = new AudioVodBroadcast();
        broadcast.audioLiveBroadHanlder = this;
        audio_play.setOnClickListener(this);
    }

    /**
     * Seek progress is in whole seconds because updateCurrentTime sets the maximum from the total
     * duration in seconds. Only user drags rewrite the time label, so service updates do not loop
     * back through it.
     */
    private void setSeekBarListener() {
        audioSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    String stringTimeDate = Tools.convertTimeFormat(progress);
                    play_progress.setText(stringTimeDate);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While playing, a drag start sends Action 6 and the drag end sends Action 9 with
                // the target time in milliseconds. For example, a release at progress 75 sends
                // time 75000.
                if (isPlay) {
                    //拖动时暂停
                    Intent intent = new Intent();
                    intent.putExtra("Action", 6);
                    intent.setClass(getContext(), AudioVodPlayService.class);
                    mContext.startService(intent);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlay) {
                    //停止拖动时播放
                    Intent intent = new Intent();
                    intent.putExtra("Action", 9);
                    intent.setClass(getContext(), AudioVodPlayService.class);
                    // The long literal 1000l makes the product a long, matching the long "time"
                    // extra.
                    intent.putExtra("time", seekBar.getProgress() * 1000l);
                    mContext.startService(intent);
                }
            }
        });
    }

    /**
     * 修改播放按钮图标
     */
    public void updateToggleDrawable() {
        if (mContext == null) {
            return;
        }
        Drawable playDrawable = null;
        if (isPlay) {
            //设置暂停图标
            playDrawable = mContext.getResources().getDrawable(R.drawable.insert_audio_pausebtn);
            Glide.with(mContext).load(R.drawable.instert_audio_playstatus).into(audioPlayStatus);
        } else {
            //设置播放图标
            playDrawable = mContext.getResources().getDrawable(R.drawable.insert_audio_playbtn);
            audioPlayStatus.setImageResource(R.drawable.instert_audio_playstatus);
        }
        audio_play.pressImg = playDrawable;
        audio_play.normalImg = playDrawable;
        audio_play.updateEffDrawable();
    }

    /**
     * Registers on the context, not through LocalBroadcastManager, for "Audio_UpdateTime" and
     * "AudioComplete", which feed updateCurrentTime and audioComplete.
     */
    protected void initBroad() {
        if (haveRegisterBroadcast) {
            return;
        }
        haveRegisterBroadcast = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("Audio_UpdateTime");
        filter.addAction("AudioComplete");
        mContext.registerReceiver(broadcast, filter);
    }


    void unregisterReceiver() {
        if (!haveRegisterBroadcast) {
            return;
        }
        haveRegisterBroadcast = false;
        if (broadcast != null) {
            mContext.unregisterReceiver(broadcast);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        clear();
        reset();
        stopPlayAll();
    }

    void clear() {
        // Clears the whole "Audio" preferences file, not only this card's entries.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("Audio", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();

        //移除ID
        configuRation.shardLong(WebAudioID, -1);
        configuRation.shardInt(AudioIndex, -1);
    }

    /**
     * Sends Action 4 to both the on-demand and live services, then broadcasts "HideAction"
     * locally.
     */
    protected final void stopPlayAll() {
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(getContext(), AudioVodPlayService.class);
        mContext.startService(intent);

        Intent intentLive = new Intent();
        intentLive.putExtra("Action", 4);
        intentLive.setClass(mContext, AudioLivePlayService.class);
        mContext.startService(intentLive);

        //发送隐藏消息
        Intent intent2 = new Intent();
        intent2.setAction("HideAction");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent2);
    }

    /**
     * 重置
     */
    public void reset() {
        unregisterReceiver();
        if (audioItem != null && audioItem.articleItem != null) {
            play_progress.setText("00:00");
            total_progress.setText("00:00");
        }
        audioSeekBar.setProgress(0);
        audioSeekBar.setEnabled(false);
        isPlay = false;
        isFirst = true;
        isComplete = true;
        audioPlayStatus.setImageResource(R.drawable.instert_audio_playstatus);
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        String timeLeft = "";

        int seconds = (int) (intent.getLongExtra("time", 0) / 1000);
        timeLeft = Tools.convertTimeFormat(seconds);
        play_progress.setText(timeLeft);

        long total = intent.getLongExtra("total", 0);
        if (total != 0) {
            int seconds2 = (int) (total / 1000);
            timeLeft = Tools.convertTimeFormat(seconds2);
            total_progress.setText(timeLeft);
            audioSeekBar.setMax(seconds2);
            audioSeekBar.setEnabled(true);
        }
        audioSeekBar.setProgress(seconds);
    }

    @Override
    public void audioComplete(Intent intent) {
        isPlay = false;
        isFirst = true;
        isComplete = true;
        updateToggleDrawable();
    }

    /**
     * Both callbacks are part of AudioVodBroad and do nothing here.
     */
    @Override
    public void seekComplete() {
    }

    @Override
    public void togglePauseAudio(Intent intent) {

    }

    public interface OnPositionListener {
        void onPosition(int p);
    }

    /**
     * 播放或者暂停
     */
    @Override
    public void onClick(View v) {
        //触发界面刷新
        if (intserAudioActionListener != null) {
            intserAudioActionListener.triggerPlayAction(this);
        }
        if (audioItem.streamInfo == null || TextUtils.isEmpty(audioItem.streamInfo.getAddress())) {
            ToastUtil.show(mContext, R.string.no_insert_audiores);
            return;
        }
        if (isFirst || isComplete) {
            stopPlay();
        }
        if (isFirst) {
            isFirst = false;
            initBroad();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext == null) {
                    return;
                }
                togglePauseAudio();
            }
        }, 500);
    }

    /**
     * 开始播放
     */
    protected void startPlay() {
        isFirst = false;
        isPlay = true;
        isComplete = false;
        Intent intentP = new Intent();
        intentP.putExtra("Action", 7);
        intentP.putExtra("url", audioItem.streamInfo.getAddress());
        intentP.putExtra("cdnEncrypt", audioItem.streamInfo.cdnEncrypt);
        intentP.putExtra("cdn_iv", audioItem.streamInfo.cdnIv);
        intentP.putExtra("cdn_key", audioItem.streamInfo.cdnKey);
        intentP.putExtra("cdn_key", audioItem.streamInfo.cdnKey);
        intentP.putExtra("audioType", MediaNotificationManager.TYPE_IMAGE_TEXT);
        intentP.putExtra("data", audioItem.articleItem);
        intentP.setClass(getContext(), AudioVodPlayService.class);
        mContext.startService(intentP);
    }

    /**
     * When pausing, the stored state is cleared and Action 2 is sent. When playing, isPlay is set
     * first so that checkFloatingWindowPlay stores this card and shows the window. An unfinished
     * track resumes with Action 3; a finished one is started by startPlay, and the shared intent
     * below then goes out with no Action extra.
     */
    void togglePauseAudio() {
        Intent intent = new Intent();
        intent.setClass(mContext, AudioVodPlayService.class);
        if (isPlay) {
            clear();
            intent.putExtra("Action", 2);
            isPlay = false;
        } else {
            isPlay = true;
            //判断下当前是否可以显示窗口播放
            checkFloatingWindowPlay();
            if (!isComplete) {
                intent.putExtra("Action", 3);
            } else {
                startPlay();
            }

        }
        mContext.startService(intent);
        updateToggleDrawable();
    }


    /**
     * 销毁对象
     */
    public void destroy() {
        if (isDispose) {
            return;
        }
        isDispose = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        audio_play.setOnClickListener(null);
        checkFloatingWindowPlay();
        reset();
        broadcast.audioLiveBroadHanlder = null;
        broadcast = null;
        mContext = null;
        audioItem = null;
        intserAudioActionListener = null;
    }

    public boolean isPlay() {
        return isPlay;
    }

    /**
     * Writes the id and tag pair that setAudioData compares, then shows or hides the floating
     * window to match isPlay.
     */
    private void checkFloatingWindowPlay() {
        if (isPlay) {
            configuRation.shardLong(WebAudioID, audioItem.articleItem.getId());
            configuRation.shardInt(AudioIndex, (int) getTag());
            //发送显示消息
            sendShowFloatWinMsg();
        } else {
            //发送隐藏消息
            sendHideFloaWinMsg();
        }
    }

    /**
     * 发送隐藏
     */
    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 显示悬浮
     */
    protected final void sendShowFloatWinMsg() {
        // The broadcast goes out 350 ms later through a Handler on the calling thread's looper.
        // getContext() is the view's own context, which destroy does not null.
        final Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", audioItem.articleItem);
        intent.putExtra("catalog", catalogItem);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }, 350);
    }


    /**
     * articleItem starts as an empty ArticleItem, so it is non-null unless reassigned; streamInfo
     * may be null, which onClick checks before playing.
     */
    public static class InsertAudioItem {
        public AudioItem streamInfo;
        public ArticleItem articleItem = new ArticleItem();

    }

}
