/*
 * Drives the screen for one live audio stream: it loads the article detail, parses the stream
 * lines from its audio JSON, and plays one of them through AudioLivePlayService by sending
 * start-service intents with an integer "Action" extra. The service reports back through two
 * receivers registered in initBroad: playback time, completion and toggle events come through
 * AudioLiveBroadcast, and replay picks come through LiveReplayBroadcast. Picking a replay
 * programme asks LiveMediaPlayBackInvoker for a playback URL, which reHear then plays. The chosen
 * line index is saved in shared data under TAG. onCreate restores it, and finish checks it to
 * decide between the floating window and stopping the service.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.auth.AuthMode;
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.broadcast.AudioLiveBroadcast;
import com.ixnevex.newsmodule.broadcast.LiveReplayBroadcast;
import com.ixnevex.newsmodule.fragment.audio.live.AudioLiveProgramTable;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoLiveProgramListInvoker;
import com.ixnevex.newsmodule.view.AudioBottomPopWin;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.shared.AppSharePreference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioLiveDetailActivity extends BaseAudioActivity implements LiveReplayBroadcast.LiveReplayHandle, AudioLiveBroadcast.AudioLiveBroad, AdapterView.OnItemClickListener {
    /**
     * Maps each line title to its "reviewUrl", kept in JSON order. A repeated title overwrites the
     * earlier entry here, but streamLabelList still keeps both labels.
     */
    Map<String, String> lineMap = new LinkedHashMap<>();
    /**
     * Index of the chosen stream line within the JSON array. -1 means none is chosen yet, so
     * sendPlayCMD falls back to the last entry.
     */
    int lineIndex = -1;
    /**
     * Line titles in JSON array order, so a popup row position (after headers are removed) matches
     * the same index used by lineIndex.
     */
    List<String> streamLabelList = new ArrayList<>();
    AuidoStreamLineAdaptor streamLabelAdaptor;
    protected LiveReplayBroadcast liveReplayBroadcast;
    AudioBottomPopWin<String> audioBottomPopWin;
    View programView;
    AudioLiveBroadcast broadcast;
    /**
     * One shared params object for adding programView to the root. showOrHide changes its
     * bottomMargin before every add.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    NewsDetailInvoker newsDetailInvoker;
    AudioDetailCallBack audioDetailCallBack;
    ProgramListCallBack programListCallBack;
    VideoLiveProgramListInvoker liveProgramListInvoker;
    /**
     * Null until the programme list is first fetched. An empty list means the fetch finished with
     * nothing, which openProgramList reports with a toast.
     */
    List<LiveProgramListReciver.ProgramWeekItem> programListItems;
    AudioLiveProgramTable audioLiveProgramTable;
    private Animation showAnimation;
    /**
     * True until the programme panel has been built once. After that, showOrHide only re-shows and
     * animates it.
     */
    boolean firstOpen = true;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    LivePlayBackUrlReciver livePlayBackUrlReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the running video and audio task lists before this screen registers itself, so
        // only this audio activity stays tracked.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        vodRelevant.setVisibility(View.GONE);
        streamLineBtn.setVisibility(View.GONE);
        // In full screen the like badge is pinned to the parent's end edge, and only when its
        // params are ConstraintLayout params.
        if (isFullScreen()) {
            ViewGroup.LayoutParams layoutParams = likeBadgeView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                constraintLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                likeBadgeView.setLayoutParams(constraintLayoutParams);
            }
        }

        // Restores the line index saved by startPlay or onItemClick. The value is turned into a
        // string and parsed, so it must hold an integer.
        Map sharedData = AppSharePreference.getSharedData(TAG, this);
        if (sharedData != null && sharedData.containsKey(TAG)) {
            lineIndex = Integer.valueOf("" + sharedData.get(TAG));
        }
        streamLabelAdaptor = new AuidoStreamLineAdaptor(this, streamLabelList);
        audioBottomPopWin = new AudioBottomPopWin<String>(this);
        audioBottomPopWin.setItemClickListener(this);
        customViewLayout();
        initBroad();
        audioDetailCallBack = new AudioDetailCallBack();
        newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        //停掉点播音频的服务
        stopVod();
        //判断当前播放的是不是同一个音频，不是就停止播放
        SharedPreferences audioData = getSharedPreferences("Audio", 0);
        // The "Audio" preferences hold the id of the last played audio. If that id differs from
        // this article, the live service is told to stop, using the same Action 4 as stopPlay.
        if (audioData.getLong("Audio_ID", 0) != articleItem.getId()) {
            stopPlay();
        }
        // The detail request waits 500 ms after creation. getAudioDetail checks isFinish because
        // the activity may be closing by then.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getAudioDetail();
            }
        }, 500);
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
    }


    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, AudioLivePlayService.class), audioServiceConnect, BIND_AUTO_CREATE);
    }

    /**
     * 取消播放
     */
    protected void stopPlay() {
        // Sends Action 4 to the live service. finish sends the same value when nothing is playing.
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }


    /**
     * Sends Action 4 to the on-demand audio service, so a clip playing there does not run
     * alongside this live stream.
     */
    protected void stopVod() {
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    /**
     * A live stream has no length or track list, so loop, next, previous and total length are
     * hidden. Only the elapsed time is shown, centred.
     */
    protected void customViewLayout() {
        loopModeBtn.setVisibility(View.GONE);
        next_audioBtn.setVisibility(View.GONE);
        prev_audioBtn.setVisibility(View.GONE);
        togglePauseBtn.setClickable(false);
        totoalLength.setVisibility(View.GONE);
        currentPlayPosition.setGravity(Gravity.CENTER);
        currentPlayPosition.setText(Tools.convertTimeFormat(0));
        //处理条
        seekbar.setProgress(0);
        // The seek bar is shown full, without a thumb, and disabled, so the user cannot seek
        // within the live stream.
        seekbar.setSecondaryProgress(100);
        seekbar.setThumb(null);
        seekbar.setEnabled(false);
    }


    @Override
    protected void onPaidAudio(String data) {
        articleItem.setAudio(data);
        sendPlayCMD();
    }

    /**
     * Parses articleItem's audio JSON into lineMap and streamLabelList and plays one line. Any
     * parse failure, or a missing line array, ends in the catch, which logs the error and shows
     * the news error toast.
     */
    protected void sendPlayCMD() {
        //获取详情后获取地址
        try {
            JSONObject jsonObject = new JSONObject(articleItem.getAudio());
            // Kept in a field because handleItem and reHear later use it to build the CDN auth for
            // replay requests.
            cdnEncrypt = jsonObject.optString("cdnConfigEncrypt");
            JSONArray array = null;
            // The "ANDROID" line array is used first; "PC" is the fallback. If neither key is
            // present, array stays null and the loop throws into the catch.
            if (jsonObject.has("ANDROID")) {
                array = jsonObject.optJSONArray("ANDROID");
            } else if (jsonObject.has("PC")) {
                array = jsonObject.optJSONArray("PC");
            }
            streamLabelList.clear();
            lineMap.clear();
            // Both lists are rebuilt on every call, so switching lines or replaying after
            // completion starts from fresh data.
            for (int i = 0; i < array.length(); i++) {
                JSONObject childObject = array.optJSONObject(i);
                String label = childObject.optString("title");
                url = childObject.optString("url");
                // The url field is overwritten on each pass, so after the loop it holds the last
                // entry's url, not the played one.
                lineMap.put(label, childObject.optString("reviewUrl"));
                // With no saved choice, only the last entry plays, and only if its url is
                // non-empty. For three lines, lineIndex becomes 2 and entry 2 plays.
                if (lineIndex == -1) {
                    if (i == array.length() - 1 && !TextUtils.isEmpty(url)) {
                        lineIndex = i;
                        playWithKinds(url, articleItem, cdnEncrypt);
                    }

                } else {
                    // With a saved index, only that entry plays. If the index is past the end of
                    // the array or its url is empty, no line starts.
                    if (i == lineIndex && !TextUtils.isEmpty(url)) {
                        lineIndex = i;
                        playWithKinds(url, articleItem, cdnEncrypt);
                    }
                }
                streamLabelList.add(label);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
            ToastUtil.show(this, R.string.noraml_newserror);
        }
    }


    @Override
    void openProgramList() {
        initAnimation();
        if (programListItems == null) {
            //显示正在获取
            ToastUtil.showCustomView(this, R.string.isinvoke_audioprogramlist);
            initProgramList();
            showOrHide();
        } else if (programListItems.size() == 0) {
            ToastUtil.showCustomView(this, R.string.no_audioprogramlist);
        } else {
            showOrHide();
        }
    }


    /**
     * Loads the show animation only once and reuses it on every later open.
     */
    void initAnimation() {
        if (showAnimation != null) return;
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_audio_program_animation);

    }

    void showOrHide() {
        // In style 1 the panel's bottom margin equals the comment bar's measured height, so the
        // panel ends above that bar.
        if (audioStyle == 1) {
            layoutParams.bottomMargin = letmeSayLayout.getMeasuredHeight();
        }
        // The first pass adds the panel hidden, attaches the programme fragment, and starts the
        // list fetch. The panel becomes visible only on a later call.
        if (firstOpen) {
            ViewGroup parent = (ViewGroup) mRootView;
            // The view is added only when it has no parent, because adding a view that already has
            // a parent throws.
            if (programView.getParent() == null) {
                programView.setVisibility(View.GONE);
                parent.addView(programView, layoutParams);
            }
            firstOpen = false;
            Bundle args = new Bundle();
            args.putParcelable("data", articleItem);
            audioLiveProgramTable.setArguments(args);
            // Both the fragment's close button and a tap on the panel view remove the panel from
            // its parent and stop the animation.
            audioLiveProgramTable.setOnCloseBtnClickListenser(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAnimation.cancel();
                    ((ViewGroup) programView.getParent()).removeView(programView);
                }
            });


            // Commits the fragment at once, allowing state loss, so it is attached before the list
            // fetch returns.
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.audioLiveProgram, audioLiveProgramTable);
            beginTransaction.show(audioLiveProgramTable);
            beginTransaction.commitNowAllowingStateLoss();
            programView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAnimation.cancel();
                    ((ViewGroup) programView.getParent()).removeView(programView);
                }
            });
            // Sends the list request. Its callback calls openProgramList, which reaches the else
            // branch below because firstOpen is already false.
            getProgramList();
        } else {
            // The panel is detached and added again so it is the last child of the root and draws
            // on top.
            ViewGroup parent = (ViewGroup) programView.getParent();
            if (parent != null) {
                parent.removeView(programView);
            }
            programView.setVisibility(View.VISIBLE);
            ViewGroup rootView = (ViewGroup) mRootView;
            if (programView.getParent() == null) {
                rootView.addView(programView, layoutParams);
            }
            // The animation is reset before starting, so it plays from the beginning each time it
            // is reused.
            showAnimation.reset();
            programView.startAnimation(showAnimation);
        }
    }

    /**
     * Runs only until programView exists, so the fragment and the inflated panel are created only
     * once.
     */
    protected void initProgramList() {
        if (programView != null) return;
        // Resets the list so openProgramList keeps treating it as "not fetched" until a callback
        // sets it.
        programListItems = null;
        audioLiveProgramTable = new AudioLiveProgramTable();
        Bundle args = new Bundle();
        args.putBoolean("fullScreen", isFullScreen());
        audioLiveProgramTable.setArguments(args);
        programView = LayoutInflater.from(this).inflate(R.layout.aappfactory_audioliveprogram_popwin, null);
    }

    protected void initBroad() {
        //直播回看广播
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PlayAction");
        liveReplayBroadcast.registed = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, filter);
        liveReplayBroadcast.liveReplayHandle = this;
        //音频的更新时间广播
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("Audio_UpdateTime");
        timeFilter.addAction("AudioComplete");
        timeFilter.addAction("toggle_audio");
        broadcast = new AudioLiveBroadcast();
        broadcast.registed = true;
        registerReceiver(broadcast, timeFilter);
        broadcast.audioLiveBroadHanlder = this;
        // Sends Action 65284 when the receivers are registered. finish sends 65283 when it
        // unregisters them.
        Intent intent = new Intent();
        intent.putExtra("Action", 65284);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // When the programme panel is attached, back closes the panel instead of leaving the
        // screen.
        if (programView != null && programView.getParent() != null) {
            showAnimation.cancel();
            ((ViewGroup) programView.getParent()).removeView(programView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initHalfScreenView() {
        // Full screen skips the half-screen setup. Otherwise the live state label is shown and
        // both time labels are hidden.
        if (isFullScreen()) {
            return;
        }
        super.initHalfScreenView();
        TextView liveStateTv = (TextView) Utility.findViewById(mRootView, R.id.tv_live_statue);
        liveStateTv.setVisibility(View.VISIBLE);
        currentPlayPosition.setVisibility(View.GONE);
        totoalLength.setVisibility(View.GONE);
    }

    @Override
    protected List<View> getPaidViews() {
        // In half-screen mode only the programme button belongs to the paid views, replacing the
        // parent's list.
        if (isFullScreen()) {
            return super.getPaidViews();
        }
        List<View> paidViews = new ArrayList<>();
        paidViews.add(programBtn);
        return paidViews;
    }

    @Override
    public void finish() {
        // 看当前在不在播
        Map sharedData = AppSharePreference.getSharedData(TAG, this);
        // isOneAlive is true only when a line index was saved and audio is playing, so the
        // floating window needs both.
        boolean isOneAlive = false;
        if (sharedData != null && sharedData.containsKey(TAG)) {
            isOneAlive = isPlay;
        }
        // On a pad, finishing always takes the stop branch, even while audio is playing.
        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();
        // Playing on a phone with no saved index falls through both branches, so the service is
        // neither stopped nor shown in a floating window.
        if (isPlay && !isPad) {
            // 在播,则显示悬浮窗作为退出
            if (isOneAlive) {
                sendShowFloaWinMsg();
            }
        } else {
            //不在播,则杀掉播放服务作为退出
            Intent intent = new Intent();
            intent.putExtra("Action", 4);
            intent.setClass(this, AudioLivePlayService.class);
            startService(intent);
            AppSharePreference.clearShareData(TAG, this);
            sendHideFloaWinMsg();
        }

        // Action 6 is sent on every finish, whichever branch ran above.
        Intent inte = new Intent();
        inte.putExtra("Action", 6);
        inte.setClass(this, AudioLivePlayService.class);
        startService(inte);
        super.finish();
        // The invokers are destroyed and set to null so their callbacks are not kept after the
        // activity closes.
        if (liveProgramListInvoker != null) {
            liveProgramListInvoker.destory();
        }
        liveProgramListInvoker = null;
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        newsDetailInvoker = null;
        //移除广播
        if (liveReplayBroadcast != null && liveReplayBroadcast.registed) {
            liveReplayBroadcast.registed = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }
        if (broadcast != null && broadcast.registed) {
            unregisterReceiver(broadcast);
            broadcast.registed = false;
            Intent endIntent = new Intent();
            endIntent.putExtra("Action", 65283);
            endIntent.setClass(this, AudioLivePlayService.class);
            startService(endIntent);
        }
    }

    protected void getAudioDetail() {
        // The delayed post can fire after finishing has started, so the request is skipped in that
        // case.
        if (isFinish) return;
        String catid = "";
        if (catalogItem != null) {
            catid = catalogItem.getCatid();
        }
        UserInfo user = UserInfo.getUserInfo(getBaseContext());
        // A logged-in user takes the call that includes the user id. The two invoker methods take
        // the catalog and user arguments in different orders.
        if (user.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), catid, user.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), user.getUserid(), catid);
        }
    }


    protected void getProgramList() {
        // The callback and invoker are created on the first fetch and reused for later fetches.
        if (programListCallBack == null) {
            programListCallBack = new ProgramListCallBack();
            liveProgramListInvoker = new VideoLiveProgramListInvoker(programListCallBack);
        }
        // Requests the programme list for the article's vid. The result goes to
        // ProgramListCallBack.
        liveProgramListInvoker.getLiveVideoProgramList(articleItem.getVid());
    }

    @Override
    public void handleItem(ProgramListItem programListItem) {

        try {
            Iterator<Map.Entry<String, String>> iterator = lineMap.entrySet().iterator();
            // A replay programme asks for a playback URL. A live programme restarts the live line.
            // Other states do nothing.
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(programListItem)) {
                //回看
                while (iterator.hasNext()) {
                    // One playback URL request is sent for each line's reviewUrl. Every reply that
                    // succeeds calls reHear.
                    String key = iterator.next().getValue();
                    Date starttime = DateParse.parseDate(programListItem.getStarttime(), null);
                    Date endtime = DateParse.parseDate(programListItem.getEndtime(), null);
                    double diff = Math.floor((endtime.getTime() - starttime.getTime()) / 1000);
                    StringBuilder builder = new StringBuilder();
                    String start = builder.append("&starttime=").append(starttime.getTime()).toString();
                    builder = new StringBuilder();
                    String end = builder.append("&endtime=").append(endtime.getTime()).toString();
                    // The auth code comes from cdnEncrypt with the configured CDN key and iv. A
                    // null result sends an empty code.
                    AuthMode auth = URLAuth.EncrptMode(cdnEncrypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    // Start and end are sent as epoch milliseconds. A date that fails to parse
                    // throws into the catch, which only prints the stack trace.
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(key, auth != null ? auth.getCode() : "", starttime.getTime(), endtime.getTime());
                }
            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(programListItem)) {
                changeLinePlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 正常播放，和自动播放的区别
     *
     * @param url
     */
    protected void playWithKinds(String url, ArticleItem articleItem, String cdnEncrypt) {
        // Auto play starts the stream at once. Otherwise the button shows the play icon and
        // becomes clickable, so the user starts playback.
        if (isAutoPlay) {
            startPlay(url, articleItem, cdnEncrypt);
        } else {
            togglePauseBtn.setImageResource(R.drawable.audio_playbtn);
            togglePauseBtn.setClickable(true);
        }
    }

    /**
     * 播音频
     */
    @Override
    public void startPlay(String url, ArticleItem articleItem, String CDNEncrypt) {
        startPlay(url, articleItem, CDNEncrypt, false);
    }

    /**
     * Marks playback started before the service call, then saves lineIndex under TAG, which finish
     * checks for the floating window.
     */
    public void startPlay(String url, ArticleItem articleItem, String CDNEncrypt, boolean loop) {
        getDeatils = true;
        isPlay = true;
        isComplete = false;
        Intent intent = new Intent();
        // The loop flag goes under the ATTACH_DATA action key. reHear passes true and live
        // playback passes false.
        intent.putExtra("android.intent.action.ATTACH_DATA", loop);
        intent.putExtra("Action", 1);
        intent.putExtra("url", url);
        intent.putExtra("data", articleItem);
        intent.putExtra("cdnEncrypt", CDNEncrypt);
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        intent.putExtra("catalog", catalogItem);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        updateToggleDrawable();
        togglePauseBtn.setClickable(true);
        Map maps = new HashMap<>();
        maps.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, maps, this);
    }

    /**
     * 切换直播源
     */
    protected void changeLinePlay() {
        // Sends Action 5 to the service, then parses the lines again and starts the one at
        // lineIndex.
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        sendPlayCMD();
    }

    /**
     * 听回看的内容
     *
     * @param url
     */
    protected void reHear(String url) {
        // Sends the same Action 5 as changeLinePlay, then plays the replay URL with the loop flag
        // set.
        Intent intent = new Intent();
        intent.putExtra("Action", 5);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
        startPlay(url, articleItem, cdnEncrypt, true);
    }

    @Override
    void togglePauseAudio() {
        Intent intent = new Intent();
        intent.setClass(this, AudioLivePlayService.class);
        // When playing, this sends Action 2 and clears isPlay. When stopped, it sends Action 3, or
        // replays the lines from scratch after completion.
        if (isPlay) {
            isPlay = false;
            intent.putExtra("Action", 2);
        } else {
            isPlay = true;
            if (!isComplete) {
                intent.putExtra("Action", 3);
            } else {
                sendPlayCMD();
            }
        }
        startService(intent);
        updateToggleDrawable();
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        isPlay = true;
        // The service reports time in milliseconds. For example, 65000 ms becomes 65 seconds
        // before formatting.
        long time = intent.getLongExtra("time", 0);
        String audioTime = Tools.convertTimeFormat((int) (time / 1000));
        currentPlayPosition.setText(audioTime);
        // Opened from the floating window, the first time update clears isFirst.
        if (fromAudioWinUtils) {
            isFirst = false;
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        // Marks completion so the next toggle calls sendPlayCMD again instead of sending Action 3.
        isPlay = false;
        isComplete = true;
        updateToggleDrawable();
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePauseAudio();
    }

    @Override
    protected void showStreamLine() {
        // Shows the line titles in the bottom popup. A row click arrives in onItemClick.
        audioBottomPopWin.setListAdaptor(streamLabelAdaptor);
        audioBottomPopWin.show(mRootView);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        position -= audioBottomPopWin.audio_bottom_list.getHeaderViewsCount();
        String label = streamLabelList.get(position);
        // Saves the picked index right away, then restarts playback on that line through
        // changeLinePlay.
        lineIndex = position;
        Map maps = new HashMap<>();
        maps.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, maps, AudioLiveDetailActivity.this);
        changeLinePlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the like state on each resume and updates likeBadgeView.
        LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            // Reports entering the article on start. onStop reports the matching exit with the
            // same fields.
            AcquisitionManager.getInstance().readEnter(userInfo,
                    String.valueOf(articleItem.getId()),
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),
                    articleItem.getContent()
            );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo,
                    String.valueOf(articleItem.getId()),
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),
                    articleItem.getContent()
            );
        }
    }

    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver messageReciver) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            // If state is false nothing is shown. Otherwise a non-empty "data.url" is played
            // through reHear, and a missing one shows the playback URL error.
            if (messageReciver.state) {
                JSONObject orginData = messageReciver.orginData;
                JSONObject data = orginData.optJSONObject("data");
                if (data != null && !TextUtils.isEmpty(data.optString("url"))) {
                    String url = data.optString("url");
                    reHear(url);
                } else {
                    ToastUtil.show(AudioLiveDetailActivity.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object info) {
            // A failed request shows the same error toast as a reply with no URL.
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(AudioLiveDetailActivity.this, R.string.getplaybackurlerror);
        }
    }

    class ProgramListCallBack implements DataInvokeCallBack<LiveProgramListReciver> {

        @Override
        public void success(LiveProgramListReciver liveProgramListReciver) {
            // A null list becomes empty, so openProgramList shows the "no programme" toast and
            // does not refetch.
            programListItems = liveProgramListReciver.programListItems;
            if (programListItems == null) {
                programListItems = new ArrayList<>();
            }
            // An empty list returns before the table is filled and before the panel is opened.
            if (programListItems.size() == 0) {
                ToastUtil.showCustomView(AudioLiveDetailActivity.this, R.string.no_audioprogramlist);
                return;
            }
            // Passes the whole reply to the programme table fragment, which fills its own views.
            if (audioLiveProgramTable != null) {
                audioLiveProgramTable.success(liveProgramListReciver);
            }

            try {
                // Reads the week item at the table's middle index. An index out of range is caught
                // and only printed.
                LiveProgramListReciver.ProgramWeekItem programWeekItem = programListItems.get(audioLiveProgramTable.middle);
                if (programWeekItem != null && programWeekItem.programList != null) {
                    for (int i = 0; i < programWeekItem.programList.size(); i++) {
                        ProgramListItem programListItem = programWeekItem.programList.get(i);
                        if (ProgramListItem.getItemState(programListItem).equals(ProgramListItem.GuideItemState.LIVE)) {
                            DateParse.getDate(0, 0, 0, 0, programListItem.getStarttime(), null, "HH:mm");
                            DateParse.getDate(0, 0, 0, 0, programListItem.getEndtime(), null, "HH:mm");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is now non-empty, so this call reaches showOrHide and shows the panel.
            openProgramList();

        }

        @Override
        public void fault(Object info) {
            // On failure an empty list is set, so openProgramList shows the "no programme" toast.
            if (programListItems == null) {
                programListItems = new ArrayList<>();
            }
            Log.d(TAG, "get audio live programlist failed:" + info);
            openProgramList();
        }
    }

    class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        @Override
        public void success(ArticleItemReciver newsReciver) {
            // A reply with state false marks the detail as fetched but only shows the error toast.
            if (newsReciver.state) {
                isGetDeatils = true;
                // setNewsTitle runs before articleItem is replaced, so it still sees the old item.
                // It is skipped when that item's fromComponent is 1.
                if (articleItem != null && articleItem.getFromComponent() != 1) {
                    setNewsTitle();
                }
                articleItem = newsReciver.articleItem;
                // The like button is enabled only when the article's tagsflag is 1 and the server
                // support setting is above 0.
                openLikeBtn = articleItem != null && articleItem.getTagsflag() == 1
                        && AppFactoryGlobalConfig.getAppServerConfigInfo(AudioLiveDetailActivity.this).getOtherFunction() != null
                        && AppFactoryGlobalConfig.getAppServerConfigInfo(AudioLiveDetailActivity.this).getOtherFunction().getSupport() > 0;
                if (openLikeBtn) {
                    likeBadgeView.setVisibility(View.VISIBLE);
                } else {
                    likeBadgeView.showBadgeText(false);
                    likeBadgeView.setVisibility(View.GONE);
                }
                UserRecommend.addItemKeyWord(articleItem, AudioLiveDetailActivity.this);
                // When the server sets cancelSupport to 0, the article's support flag is forced to
                // 0 before the like presenter reads it.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
                if (articleItem.getCommentCount() > 0) {
                    commentsBadgeView.showBadgeText(true);
                } else {
                    commentsBadgeView.showBadgeText(false);
                    commentsBadgeView.setBadgeTextViewGone();
                }
                setArgs();
                // An article with no goods id is free and plays at once. Otherwise the pay helper
                // decides, and playback waits for onPaidAudio.
                if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                    // 显示播放
                    normalPayUtil.showPaidView();
                    sendPlayCMD();
                } else {
                    normalPayUtil.judgeShowPayView(articleItem);
                }
                // With continuePlay, isPlay is set to the opposite of the service state so
                // togglePauseAudio flips it back. A playing service gets Action 3, and a paused
                // one gets Action 2.
                if (continuePlay) {
                    isPlay = !serviceBinder.isPlay();
                    isFirst = false;
                    togglePauseAudio();
                    togglePauseBtn.setClickable(true);
                }
                AudioIDs = articleItem.getId();
                Addintegral.addintegral(AudioLiveDetailActivity.this, 2);
                // 重置点赞的真实状态
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                if (openLikeBtn) {
                    NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, AudioLiveDetailActivity.this);
                }
                getComponentData();
            } else {
                isGetDeatils = true;
                ToastUtil.show(AudioLiveDetailActivity.this, R.string.noraml_newserror);
            }
        }

        @Override
        public void fault(Object info) {
            ToastUtil.show(AudioLiveDetailActivity.this, R.string.noraml_newserror);
        }
    }


}
