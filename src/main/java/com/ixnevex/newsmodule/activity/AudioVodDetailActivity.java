/*
 * Runs the on-demand audio detail screen: it loads an article and its related audio, lets the user
 * pick a stream line and a play mode, and drives playback by sending Intents with an integer
 * "Action" extra to AudioVodPlayService. Results come back two ways: network callbacks
 * (AudioDetailCallBack for the article, success/fault for the related list) and AudioVodBroadcast
 * callbacks that report time updates, completion and pause toggles. The chosen line index and play
 * mode are saved through AppSharePreference under TAG and "PlayMode", restored in onCreate, and
 * cleared in finish when playback ends there. Flags shared with the base class, such as isPlay,
 * isComplete, continuePlay and fromAudioWinUtils, decide whether a toggle pauses, resumes or
 * re-sends the play command.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.SharedPreferencesCompat;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.cloud.ijkplayersdk.music.MusicPlayer;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.broadcast.AudioVodBroadcast;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.RelativeNewsInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.view.AudioBottomDialog;
import com.ixnevex.newsmodule.view.SpinnerPopWindow;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioVodDetailActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad,
        AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleListData> {
    /**
     * Maps each stream title to its URL and is rebuilt on every sendPlayCMD; the linked map keeps
     * JSON order, and a repeated title overwrites the earlier URL.
     */
    Map<String, String> lineMap = new LinkedHashMap<String, String>();
    /**
     * Index into the "PC" line array; -1 means no line has been chosen yet, and sendPlayCMD then
     * falls back to the last entry.
     */
    int lineIndex = -1;
    /**
     * Line titles in JSON order, so a picker position maps straight onto lineIndex.
     */
    List<String> streamLabelList = new ArrayList<String>();
    SpinnerPopWindow<String> mSpinnerPop;
    AudioVodBroadcast broadcast;
    AuidoRealtiveAdaptor audioRelativeAdaptor;
    AudioStreamLineAdaptor streamLabelAdaptor;
    AudioDetailCallBack audioDetailCallBack;
    NewsDetailInvoker newsDetailInvoker;
    RelativeNewsInvoker relativeNewsInvoker;
    AudioVodRelativeBottomFragment<ArticleItem> audioRelativePopWin;
    AudioBottomDialog<String> audioBottomPopWin;
    BaseAdapter myAdadpter = null;
    /**
     * Switched by togglePlayMode and restored from the saved "PlayMode" value; it only sets the
     * button drawable and the value sent with action 8.
     */
    MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
    // 点播播放切换为循环播放还是列表播放
    final String PlayMode = "PlayMode";
    /**
     * Seek offset in milliseconds, held when a seek is requested after completion; startPlay
     * attaches it once as the "seek" extra and then resets it to 0.
     */
    long seekTime;
    Animation showAnimation;
    /**
     * Row of the related-audio list drawn in the palette colour; -1 matches no row.
     */
    int playListIndex = -1;
    /**
     * Set when a drag starts and only used to gate progress logging.
     */
    boolean isSeekAction = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Both running-task lists are emptied and this activity is then added to the audio list,
        // before the base class's onCreate runs.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        programBtn.setVisibility(View.GONE);

        // programBtn is hidden just above, so in full-screen layouts the collection button is
        // pinned to the parent's start edge and its chain is spread inside.
        if (isFullScreen()) {
            ViewGroup.LayoutParams lp = collectionBtn.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) lp;
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
                collectionBtn.setLayoutParams(layoutParams);
            }
        }

        {
            // Restores the saved line index; the value is turned into a string and parsed, so a
            // stored Integer or a numeric String both work, but a non-numeric value throws
            // NumberFormatException.
            Map<String, Object> map = AppSharePreference.getSharedData(TAG, this);
            if ((map != null) && map.containsKey(TAG)) {
                lineIndex = Integer.valueOf(map.get(TAG) + "");
            }
        }
        {
            // Any saved value other than 65281 restores ORDER_PLAY.
            Map<String, Object> map = AppSharePreference.getSharedData(PlayMode, this);
            if ((map != null) && map.containsKey(PlayMode)) {
                int visModeValue = Integer.valueOf(map.get(PlayMode) + "");
                // 65281 表示单曲循环
                if (visModeValue == 65281) {
                    VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
                } else {
                    VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
                }
            }
        }
        iniSpinner();
        audioBottomPopWin = new AudioBottomDialog(AudioVodDetailActivity.this);
        audioRelativeAdaptor = new AuidoRealtiveAdaptor(this, audioList);
        audioRelativePopWin = new AudioVodRelativeBottomFragment(this);
        audioRelativePopWin.setItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Header rows shift ListView positions, so with one header, position 3 selects
                // audioList.get(2); positions past the end of audioList are ignored.
                final int i = position - audioRelativePopWin.audio_bottom_list.getHeaderViewsCount();
                if (i > (audioList.size() - 1)) {
                    return;
                }
                ArticleItem articleItemTmp = audioList.get(i);
                if (articleItemTmp == null) {
                    return;
                }
                articleItem = articleItemTmp;
                if (articleItem != null) {
                    readStatus();
                }

                // setArgs refreshes the views from the new item and zeroes the seek bar,
                // customViewLayout disables the controls again until details arrive, and gotoPlay
                // schedules the detail request.
                setArgs();
                customViewLayout();
                gotoPlay();
                resetSeek();
            }
        });
        audioBottomPopWin.setItemClickListener(this);
        customViewLayout();
        initBroad();
        audioDetailCallBack = new AudioDetailCallBack();
        // Both invokers must exist before gotoPlay below, because the delayed getAudioDetail uses
        // them.
        newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);
        relativeNewsInvoker = new RelativeNewsInvoker(this);

        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        // The last played id is read from the "Audio" preferences (default 0); when it differs
        // from this article, action 5 is sent before loading. AudioDetailCallBack clears this
        // preference file after each successful load.
        Long lastAID = Long.valueOf(
                getSharedPreferences("Audio", Context.MODE_PRIVATE).getLong("Audio_ID", 0) + "");
        if (lastAID != articleItem.getId()) {
            stopPlay();
        }
        gotoPlay();
        updatePlayModeDrawable();
        seekbar.setProgress(0);

        setSeekBarListener();
    }

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, AudioVodPlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only releasing the thumb seeks; progress is in whole seconds because updateCurrentTime sets
     * the bar's max and progress in seconds.
     */
    protected void setSeekBarListener() {
        SeekBar.OnSeekBarChangeListener callback = new SeekBar.OnSeekBarChangeListener() {
            // 开始拖动
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekAction = true;
            }

            // 拖动结束后跳转到对应位置
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                seek(progress);
                Log.v(TAG, "seek to " + progress);
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (isSeekAction) {
                    Log.v(TAG, "progress: " + progress);
                }
            }
        };
        seekbar.setOnSeekBarChangeListener(callback);
    }

    /**
     * While a track is loaded, action 9 carries the target in milliseconds (progress 75 sends
     * 75000). After completion the offset is kept in seekTime and playback restarts through the
     * normal play path, where startPlay attaches it as "seek".
     */
    protected void seek(int progress) {

        if (!isComplete) {
            Intent audioList = new Intent();
            audioList.putExtra("Action", 9);
            audioList.setClass(this, AudioVodPlayService.class);
            audioList.putExtra("time", progress * 1000L);
            startService(audioList);
        } else {
            seekTime = progress * 1000L;
            checkNetAndsendPlayCMD();
        }
    }

    /**
     * Sends the stop action to the live service first, then requests details 500 ms later on the
     * root view's handler; getAudioDetail returns early if the activity is finishing by then.
     */
    protected void gotoPlay() {
        stopLive();
        mRootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                getAudioDetail();
            }
        }, 500);
    }

    /**
     * Sends action 5 to the vod service; changeLinePlay sends the same code before switching
     * lines.
     */
    protected void stopPlay() {
        Intent audioList = new Intent();
        audioList.putExtra("Action", 5);
        audioList.setClass(this, AudioVodPlayService.class);
        startService(audioList);
    }

    /**
     * Action 4 goes to AudioLivePlayService here; finish sends action 4 to the vod service
     * instead.
     */
    protected void stopLive() {
        Intent audioList = new Intent();
        audioList.putExtra("Action", 4);
        audioList.setClass(this, AudioLivePlayService.class);
        startService(audioList);
    }

    /**
     * Shows the play icon, makes the toggle unclickable and sends the vod stop action once the
     * base class has handled the network change.
     */
    @Override
    public void netChangeStopPlay() {
        super.netChangeStopPlay();
        Log.d(TAG, "netChangeStopPlay  togglePauseBtn.setImageResource(R.drawable.audio_playbtn)");
        togglePauseBtn.setImageResource(R.drawable.audio_playbtn);
        togglePauseBtn.setClickable(false);
        stopPlay();
    }

    /**
     * Calls sendPlayCMD directly, so the checkNetType path is not taken here.
     */
    @Override
    public void netChangePlay() {
        super.netChangePlay();
        sendPlayCMD();
    }

    /**
     * Replaces the article's audio JSON with the paid one, then re-runs the play path, which
     * parses the new JSON.
     */
    @Override
    protected void onPaidAudio(String audio) {
        articleItem.setAudio(audio);
        checkNetAndsendPlayCMD();
    }

    /**
     * checkNetType below skips the base check when continuing playback or coming from the floating
     * window; otherwise the base implementation runs.
     */
    protected void checkNetAndsendPlayCMD() {
        Log.d(TAG, "checkNetAndsendPlayCMD");
        // 检查当前网络环境
        checkNetType();
    }

    /**
     * Related-audio row adapter: payTips fills each row's text with the item and a pay label, and
     * the row at playListIndex is coloured with the palette colour, all others black.
     */
    class AuidoRealtiveAdaptor extends BaseAdaptor<ArticleItem> {

        public AuidoRealtiveAdaptor(Context context, List<ArticleItem> items) {
            super(context, items);

        }

        public AuidoRealtiveAdaptor(Context context) {
            super(context);

        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.aappfactory_audiorealtive_item, null);
            }
            TextView textView = (TextView) Utility.findViewById(convertView,
                    R.id.audioLineItem);
            PayTipsUtilsKt.payTips(textView, mContext.getResources().getText(R.string.pay_a_pei),
                    getItem(position), mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

            if (position == playListIndex) {
                textView.setTextColor(getPaletteColor());
            } else {
                textView.setTextColor(Color.BLACK);
            }
            return convertView;
        }

    }

    /**
     * Stream-line row adapter: a row shows image_check when its title equals streamLineBtn's
     * current text, so the tick follows the button label rather than lineIndex, and two lines with
     * the same title would both be ticked.
     */
    class AudioStreamLineAdaptor extends BaseAdaptor<String> {

        public AudioStreamLineAdaptor(Context context) {
            super(context);

        }

        public AudioStreamLineAdaptor(Context context, List<String> items) {
            super(context, items);

        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.aappfactory_vod_audiosource_change_item, null);
            }
            TextView textView = (TextView) Utility.findViewById(convertView,
                    R.id.audioLineItem);
            textView.setText((CharSequence) getItem(position));

            ImageView flag = (ImageView) Utility.findViewById(convertView, R.id.image_checked);
            // From here the local refers to streamLineBtn; the row's own text is already set
            // above.
            textView = streamLineBtn;
            if (textView.getText().equals(getItem(position))) {
                flag.setImageResource(R.drawable.image_check);
            } else {
                flag.setImageResource(R.drawable.image_uncheck);
            }
            return convertView;
        }

    }

    /**
     * Filled by success(ArticleListData) and read by the related-list click handler;
     * audioRelativeAdaptor is built on this same list object.
     */
    protected List<ArticleItem> audioList = new ArrayList<ArticleItem>();
    /**
     * Fires two requests: the related list, answered by this activity's success/fault, and the
     * article detail, answered by AudioDetailCallBack. catid stays empty without a catalog item,
     * and the two detail calls take the uid and catid arguments in opposite order.
     */
    protected void getAudioDetail() {
        if(isFinish ){
            return;
        }
        relativeNewsInvoker.getRelativeVideoList(String.valueOf(articleItem.getId()));
        String catid = "";
        if (catalogItem != null) {
            catid = catalogItem.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), catid, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userInfo.getUserid(), catid);
        }
    }

    /**
     * Both time labels show the formatted value for 0 and the bar goes back to the start.
     */
    private void resetSeek(){
        // 重置进度条,文本显示位置信息
        String currentText = Tools.convertTimeFormat(0);
        String totalText = Tools.convertTimeFormat(0);
        currentPlayPosition.setText(currentText);
        totoalLength.setText(totalText);
        seekbar.setProgress(0);
    }
    @Override
    public void success(ArticleListData result) {
        // The list is cleared first, so a result with state false leaves it empty and
        // openProgramList then shows the no-related-audio toast.
        audioList.clear();
        if (result.state) {
            audioList.addAll(result.articleList);
        }
    }

    /**
     * Puts the controls in their loading state: previous/next hidden, toggle and seek bar
     * disabled. The detail callback, startPlay and updateCurrentTime enable them again.
     */
    protected void customViewLayout() {
        next_audioBtn.setVisibility(View.GONE);
        prev_audioBtn.setVisibility(View.GONE);
        next_audioBtn.setClickable(false);
        prev_audioBtn.setClickable(false);
        togglePauseBtn.setClickable(false);
        currentPlayPosition
                .setText(Tools.convertTimeFormat(0));
        totoalLength.setText("");
        seekbar.setEnabled(false);
        // 切换播放模式
        loopModeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The base class handles every other click; this override only adds the loop-mode button.
        if (view.getId() == R.id.loopModeBtn) {
            togglePlayMode();
        }
    }

    /**
     * 切换播放模式
     */
    protected void togglePlayMode() {
        // Overwritten in both branches. Going from ORDER_PLAY to SINGLE_LOOP_PLAY saves 65281 and
        // sends it with action 8 as the "PlayMode" extra; the reverse saves and sends 65282.
        int visModeValue = 65282;
        if (VodPlayMode == MusicPlayer.PlayCode.SINGLE_LOOP_PLAY) {
            VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
            // 切换为列表顺序播放
            visModeValue = 65282;
        } else {
            VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
            // 切换为单曲循环
            visModeValue = 65281;
        }

        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put(PlayMode, visModeValue);
            AppSharePreference.saveData(PlayMode, map, this);
        }
        updatePlayModeDrawable();

        Intent audioList = new Intent();
        audioList.setClass(this, AudioVodPlayService.class);
        audioList.putExtra("Action", 8);
        audioList.putExtra(PlayMode, visModeValue);
        startService(audioList);
    }

    @Override
    protected void setArgs() {
        super.setArgs();
        updatePlayModeDrawable();
        resetSeek();
    }

    /**
     * 更新切换播放模式按钮
     */
    protected void updatePlayModeDrawable() {
        // In full screen the same order icon is tinted, with the palette colour for single loop
        // and -1 otherwise; outside full screen the "select" variant marks single loop. Pressed
        // and normal images are set to the same drawable, so the button shows no press change.
        Drawable loopModeDra = null;
        if (VodPlayMode == MusicPlayer.PlayCode.SINGLE_LOOP_PLAY) {
            if (isFullScreen()) {
                loopModeDra = tintDrawable(R.drawable.audio_play_order, getPaletteColor());
            } else {
                loopModeDra = getResources().getDrawable(R.drawable.audio_play_order_select);
            }
        } else {
            if (isFullScreen()) {
                loopModeDra = tintDrawable(R.drawable.audio_play_order, -1);
            } else {
                loopModeDra = getResources().getDrawable(R.drawable.audio_play_order);
            }

        }
        ImageButtonX imageButtonX = loopModeBtn;
        imageButtonX.pressImg = loopModeDra;
        imageButtonX.normalImg = loopModeDra;
        imageButtonX.updateEffDrawable();
    }

    /*
     * 检查网络环境
     */
    @Override
    public void checkNetType() {
        // The empty branch skips the base network check when playback continues or the screen was
        // opened from the floating window.
        if (fromAudioWinUtils || continuePlay) {

        } else {
            super.checkNetType();
        }
    }

    protected void sendPlayCMD() {
        try {

            // The audio JSON holds a "PC" array of {title, url}. Every entry is added to lineMap
            // and streamLabelList, but only one is played: the saved lineIndex, or the last entry
            // when it is -1. With three lines and lineIndex -1, entry 2 plays if its URL is
            // non-empty and lineIndex becomes 2. A saved index beyond the array plays nothing.
            // Malformed JSON or a missing "PC" array ends in the catch and its error toast.
            JSONObject obj = new JSONObject(articleItem.getAudio());
            JSONArray jsonArray = obj.optJSONArray("PC");
            cdnEncrypt = obj.optString("cdnConfigEncrypt");
            streamLabelList.clear();
            lineMap.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String title = jsonObject.optString("title");
                url = jsonObject.optString("url");
                lineMap.put(title, url);
                // 未选择线路时默认使用最后一条线路

                if (lineIndex == -1) {
                    if (i == jsonArray.length() - 1) {
                        if (!TextUtils.isEmpty(url)) {
                            lineIndex = i;
                            playWithKinds(url, articleItem,cdnEncrypt);
                            streamLineBtn.setText(title);
                        }
                    }
                } else {
                    if (i == (lineIndex)) {
                        if (!TextUtils.isEmpty(url)) {
                            lineIndex = i;
                            playWithKinds(url, articleItem,cdnEncrypt);
                            streamLineBtn.setText(title);
                        }
                    }
                }

                // Added for every entry, so list positions stay equal to entry indices.
                streamLabelList.add(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, R.string.noraml_newserror);
        }

    }

    @Override
    void openProgramList() {
        // An empty related list only shows a toast; the popup is not opened.
        if (audioRelativeAdaptor.getCount() == 0) {
            ToastUtil.showCustomView(AudioVodDetailActivity.this, R.string.no_releative_audio_resource);
            return;
        }
        audioRelativePopWin.show(mRootView, false);
        if (isFullScreen()) {
            audioRelativePopWin.setListviewBackgroundColor(Integer.MAX_VALUE);
        }
        audioRelativePopWin.setListAdaptor(audioRelativeAdaptor);
    }

    /**
     * Registers for time, completion and toggle broadcasts and marks isRegits so finish
     * unregisters only once; action 65284 is then sent to the service, matched by 65283 in finish.
     */
    protected void initBroad() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Audio_UpdateTime");
        intentFilter.addAction("AudioComplete");
        intentFilter.addAction("toggle_audio");
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, intentFilter);
        broadcast.isRegits = true;
        broadcast.audioLiveBroadHanlder = this;
        Intent startIntent = new Intent();
        startIntent.putExtra("Action", 65284);
        startIntent.setClass(this, AudioVodPlayService.class);
        startService(startIntent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected List<View> getPaidViews() {
        // The seek bar is the only view returned to the base pay handling.
        List<View> views = new ArrayList<>();
        views.add(seekbar);
        return views;
    }

    @Override
    public void finish() {
        // playStatus is true only if a line index has been saved, which startPlay and both line
        // pickers do.
        boolean playStatus = false;
        {
            Map<String, Object> map = AppSharePreference.getSharedData(TAG, this);
            if ((map != null) && map.containsKey(TAG)) {
                playStatus = true;
            }
        }
        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();

        // When nothing is playing, or on a pad, action 4 goes to the vod service, the saved line
        // and mode are cleared and the floating window is hidden. Otherwise the floating window is
        // shown only when playStatus is true.
        if (!isPlay || isPad) {
            Intent audioList = new Intent();
            audioList.putExtra("Action", 4);
            audioList.setClass(this, AudioVodPlayService.class);
            startService(audioList);
            AppSharePreference.clearShareData(TAG, this);
            AppSharePreference.clearShareData(PlayMode, this);
            sendHideFloaWinMsg();
        } else {
            if (playStatus) {
                sendShowFloaWinMsg();
            }
        }

        // Action 6 is sent on every finish, whichever branch ran above.
        Intent audioListRefresh = new Intent();
        audioListRefresh.putExtra("Action", 6);
        audioListRefresh.setClass(this, AudioVodPlayService.class);
        startService(audioListRefresh);
        super.finish();
        // The invokers are destroyed and nulled after super.finish.
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        newsDetailInvoker = null;
        if (relativeNewsInvoker != null) {
            relativeNewsInvoker.destory();
        }
        relativeNewsInvoker = null;
        // isRegits guards against a second unregisterReceiver, which would throw; the handler is
        // detached before 65283 is sent.
        if ((broadcast != null) && broadcast.isRegits) {
            broadcast.isRegits = false;
            broadcast.audioLiveBroadHanlder = null;
            unregisterReceiver(broadcast);
            Intent stopIntent = new Intent();
            stopIntent.putExtra("Action", 65283);
            stopIntent.setClass(this, AudioVodPlayService.class);
            startService(stopIntent);
        }
    }

    /**
     * Handles the article-detail response. On success it swaps in the server's article, sets up
     * the like, pay and comment views, then either resumes an existing playback or starts the
     * network-checked play path.
     */
    class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        @Override
        public void success(ArticleItemReciver result) {
            if (result.state) {
                isGetDeatils = true;
                if (articleItem != null) {
                    // setNewsTitle runs while articleItem still holds the previous item, before
                    // the server's item replaces it.
                    if (articleItem.getFromComponent() != 1) {
                        setNewsTitle();
                    }
                }
                articleItem = result.articleItem;
                // The like button opens only for items with tagsflag 1 when the server config's
                // support value is above 0.
                openLikeBtn = (articleItem != null && articleItem.getTagsflag() == 1
                        && AppFactoryGlobalConfig.getAppServerConfigInfo(AudioVodDetailActivity.this).getOtherFunction() != null
                        && AppFactoryGlobalConfig.getAppServerConfigInfo(AudioVodDetailActivity.this).getOtherFunction().getSupport() > 0);

                if (openLikeBtn) {
                    likeBadgeView.setVisibility(View.VISIBLE);
                } else {
                    likeBadgeView.showBadgeText(false);
                    likeBadgeView.setVisibility(View.GONE);
                }

                UserRecommend.addItemKeyWord(articleItem, AudioVodDetailActivity.this);
                if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                    normalPayUtil.showPaidView();
                } else {
                    normalPayUtil.judgeShowPayView(articleItem);
                }
                // When the server config's cancelSupport is 0, the item's support state is forced
                // to 0 before newsLikePresenter reads it.
                if (AppFactoryGlobalConfig
                        .getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                loadedImg = false;
                setArgs();
                //评论数量
                commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");
                if (articleItem.getCommentCount() > 0) {
                    commentsBadgeView.showBadgeText(true);
                } else {
                    commentsBadgeView.showBadgeText(false);
                    commentsBadgeView.setBadgeTextViewGone();
                }
                seekbar.setEnabled(true);

                AudioIDs = articleItem.getId();
                SharedPreferences sp = getSharedPreferences("Audio",
                        Context.MODE_PRIVATE);
                // isPlay is set to the opposite of the service state so that togglePauseAudio
                // flips it back: a playing service gives isPlay false, the toggle sets it true and
                // sends action 3 (action 2 if the service was paused).
                if (continuePlay) {
                    isPlay = !serviceBinder.isPlay();
                    isFirst = false;
                    togglePauseAudio();
                    togglePauseBtn.setClickable(true);
                } else {
                    checkNetAndsendPlayCMD();
                }
                continuePlay = false;
                fromAudioWinUtils = false;
                // Clears the whole "Audio" preference file, including the "Audio_ID" value
                // onCreate compares against.
                SharedPreferences.Editor edit = sp.edit();
                edit.clear();
                SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
                Addintegral.addintegral(AudioVodDetailActivity.this, 2);
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                if (openLikeBtn) {
                    NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, AudioVodDetailActivity.this);
                }
                getComponentData();
            } else {
                isGetDeatils = true;
                ToastUtil.show(AudioVodDetailActivity.this, R.string.noraml_newserror);
                fromAudioWinUtils = false;
            }
        }

        /**
         * Unlike the state-false path, isGetDeatils is not set here.
         */
        @Override
        public void fault(Object object) {
            ToastUtil.show(AudioVodDetailActivity.this, R.string.noraml_newserror);
            fromAudioWinUtils = false;
        }
    }

    /**
     * Full-screen line picker: a choice disables the seek bar until the next time update, relabels
     * the button, switches lines and saves the index. Dismissing restores the button shape that
     * showStreamLine swapped out.
     */
    public void iniSpinner() {
        mSpinnerPop = new SpinnerPopWindow<String>(this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seekbar.setEnabled(false);
                String name = streamLabelList.get(position);
                streamLineBtn.setText(name);
                lineIndex = position;
                changeLinePlay();

                Map<String, Object> map = new HashMap<String, Object>();
                map.put(TAG, lineIndex);
                AppSharePreference.saveData(TAG, map, AudioVodDetailActivity.this);
                mSpinnerPop.dismiss();
            }
        });
        mSpinnerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                streamLineBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_audio_stream));
            }
        });
    }

    /**
     * Without autoplay, nothing is sent; the play icon is shown and the toggle enabled so the user
     * starts playback.
     */
    protected void playWithKinds(String url, ArticleItem articleItem,String cdnEncrypt) {
        if (isAutoPlay) {
            startPlay(url, articleItem,cdnEncrypt);
        } else {
            Log.d(TAG, "playWithKinds  togglePauseBtn.setImageResource(R.drawable.audio_playbtn)");
            togglePauseBtn.setImageResource(R.drawable.audio_playbtn);
            togglePauseBtn.setClickable(true);
        }
    }

    @Override
    public void startPlay(String url, ArticleItem articleItem,String cdnEncrypt) {
        // Playback starts with action 7, carrying URL, article, CDN settings, catalog and the VOD
        // notification type; a pending seekTime is attached once, then zeroed.
        getDeatils = true;
        isPlay = true;
        isComplete = false;
        Intent audioList = new Intent();
        audioList.putExtra("Action", 7);
        audioList.putExtra("url", url);
        audioList.putExtra("data", articleItem);
        audioList.putExtra("cdnEncrypt", cdnEncrypt);
        audioList.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        audioList.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        audioList.putExtra("catalog", catalogItem);
        audioList.putExtra("audioType", MediaNotificationManager.TYPE_VOD);
        if (seekTime > 0) {
            audioList.putExtra("seek", seekTime);
            seekTime = 0;
        }
        audioList.setClass(this, AudioVodPlayService.class);
        startService(audioList);
        updateToggleDrawable();
        togglePauseBtn.setClickable(true);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, map, this);
    }

    /**
     * Stops the current stream with action 5, then re-runs the play path, which reads the new
     * lineIndex in sendPlayCMD.
     */
    protected void changeLinePlay() {
        Intent audioList = new Intent();
        audioList.putExtra("Action", 5);
        audioList.setClass(this, AudioVodPlayService.class);
        startService(audioList);
        checkNetAndsendPlayCMD();
    }

    @Override
    void togglePauseAudio() {
        Intent audioList = new Intent();
        audioList.setClass(this, AudioVodPlayService.class);
        // Playing sends action 2; paused sends action 3; after completion the track is restarted
        // through sendPlayCMD.
        if (isPlay) {
            isPlay = false;
            audioList.putExtra("Action", 2);
        } else {
            isPlay = true;
            if (!isComplete) {
                audioList.putExtra("Action", 3);
            } else {
                sendPlayCMD();
            }
        }
        startService(audioList);
        updateToggleDrawable();
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        seekbar.setEnabled(true);
        // The service reports milliseconds and the bar works in whole seconds: time 65400 and
        // total 180000 give progress 65 of max 180, and seek later multiplies by 1000.
        long currentTime = intent.getLongExtra("time", 0L);
        long totalTime = intent.getLongExtra("total", 0L);
        int currentLength = (int) (currentTime / 1000);
        int totalLength = (int) (totalTime / 1000);
        String currentText = Tools.convertTimeFormat(currentLength);
        String totalText = Tools.convertTimeFormat(totalLength);
        currentPlayPosition.setText(currentText);
        totoalLength.setText(totalText);
        seekbar.setMax(totalLength);
        seekbar.setProgress(currentLength);
        isPlay = true;
        // Once playback from the floating window reports time, isFirst is cleared.
        if (fromAudioWinUtils) {
            isFirst = false;
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        // isComplete makes the next toggle or seek restart the stream instead of resuming it.
        isPlay = false;
        isComplete = true;
        currentPlayPosition.setText(totoalLength.getText());
        updateToggleDrawable();
    }

    @Override
    protected void showStreamLine() {
        // Outside full screen the bottom dialog is added to the root view only once, and the
        // animation is loaded once and reset before each start. In full screen a dropdown as wide
        // as the button opens with the "open" background.
        if (!isFullScreen()) {
            if (streamLabelAdaptor == null) {
                streamLabelAdaptor = new AudioStreamLineAdaptor(this, streamLabelList);
            }
            audioBottomPopWin.setListAdaptor(streamLabelAdaptor);
            if (audioBottomPopWin.getParent() == null) {
                ((ViewGroup) mRootView).addView(audioBottomPopWin);
            }
            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_audio_program_animation);
            }
            showAnimation.reset();
            audioBottomPopWin.startAnimation(showAnimation);
        } else {
            mSpinnerPop.setWidth(streamLineBtn.getWidth());
            mSpinnerPop.setList(streamLabelList);
            streamLineBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_audio_stream_open));
            mSpinnerPop.showAsDropDown(streamLineBtn);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Bottom-dialog line choice: after the header offset it behaves like the spinner handler,
        // but does not dismiss the dialog.
        int i = position - audioBottomPopWin.audio_bottom_list.getHeaderViewsCount();
        seekbar.setEnabled(false);
        String name = streamLabelList.get(i);
        streamLineBtn.setText(name);
        lineIndex = i;
        changeLinePlay();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, map, AudioVodDetailActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Reports entering the article to AcquisitionManager when an item is set; onStop reports
        // the matching exit.
        if (articleItem != null)
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null)
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
    }

    /**
     * A failed related-list request is ignored, so audioList keeps its previous contents.
     */
    @Override
    public void fault(Object object) {

    }

    @Override
    public void seekComplete() {

    }

    /**
     * The "toggle_audio" broadcast runs the same toggle as the button, ignoring the intent's
     * extras.
     */
    @Override
    public void togglePauseAudio(Intent intent) {
        togglePauseAudio();
    }

}
