/*
 * Plays one on-demand video article in a top player with a detail fragment below it. onCreate
 * takes the article from a deep link or from intent extras, sets up the player, and requests
 * details tagged with mark. EventBus delivers detail and ad replies on the main thread; only
 * replies carrying the current mark are applied. success stores the server's article, attaches the
 * fragment once, chooses free or paid display, and setVideoContent builds the play lines and
 * resumes from the position saved in the read record. A recommended article arriving through
 * RecommendClickHandle reissues the request under a new mark, and finish releases the player,
 * receivers, invokers and fragment.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.eventbus.control.VideoDetailControl;
import com.ixnevex.model.eventbus.event.VideoAdEvent;
import com.ixnevex.model.eventbus.event.VideoDetailEvent;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.PowerStateReciver;
import com.ixnevex.newsmodule.fragment.video.vod.VideoVodDetailFragment;
import com.ixnevex.newsmodule.model.VideoPlayHistory;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.VideoPayUtil;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.DisplayCutoutManager;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频点播详情页
 */
public class VideoVodDetailActivity extends BaseBackActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate {

    /**
     * Share grid data: initShare fills it, and onItemClick passes it to ShareGridClickUtil so a
     * clicked position resolves to an entry in this data.
     */
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopGridWindow;
    /**
     * Given to the detail fragment in onCreate and used by readStatus; RecommendClickHandle
     * decodes the message codes it receives.
     */
    protected Handler handler = new RecommendClickHandle();
    //播放器
    public VideoPlayer mBaiduPlayer;
    /**
     * JSON text of the address array that setVideoContent finds in the video JSON; it keeps its
     * previous value when no array is found.
     */
    public String mp4Data;
    /*暂停广告*/
    AppVideoAdItem pauseAd;
    /**
     * Position to resume from once the player is prepared; 0 means start at the beginning.
     * setVideoContent fills it from saved history, and oncomplete, onSeekComplete and the delayed
     * seek reset it.
     */
    long seekTime = 0;

    VideoDetailControl videoDetailControl;
    /**
     * Starts as the deep-link or launch item, is replaced by the server's copy in success, and is
     * replaced again when a recommended article is chosen.
     */
    public ArticleItem item;
    /**
     * Comes from the catalog extra, or is built from the cname parameter on a deep link; it can be
     * null when the extra is absent.
     */
    CatalogItem catalogItem;

    NewsLikePresenter newsLikePresenter;

    ReadStatusInvoker readStatusInvoker;
    NewsDetailInvoker newsDetailInvoker;

    VideoVodDetailFragment fragment;
    /**
     * True from onPause until onResume, or until back closes the share popup; the delayed pause
     * runnables read it when they run.
     */
    boolean isOutView = false;
    /**
     * Switches taken from the launch item; success copies them onto each server item so they
     * survive the replacement.
     */
    ShowSwitch showSwitch;
    /**
     * Created only when an item exists, so onActivityResult and success rely on onCreate having
     * passed the item check.
     */
    VideoPayUtil videoPayUtil;
    final int SPIDER_LOGIN = 1090;
    /**
     * Read from AppConfig in onCreate; switching to a recommended article forces it to true.
     */
    protected boolean isAutoPlay;
    /**
     * 用来标记，当网络接口返回信息之后，知道是当前的接口信息
     */
    Object mark = System.currentTimeMillis();

    /**
     * Records the last power connect or disconnect; onPause reads it and then clears it.
     */
    PowerStateReciver powerStateReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control and the EventBus registration are both released in finish; reciveVideoDetail
        // and reciceVideoAdData get their replies on the main thread.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        // Both running-task lists are emptied and this becomes the only tracked video activity;
        // finish empties the video list again.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String catalog_name = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(catalog_name);

            item = new ArticleItem();
            // A missing or non-numeric articleid makes Long.valueOf throw; the catch swallows it,
            // leaving the title set and the id unset.
            try {
                item.setTitle(title);
                item.setId(Long.valueOf(articleid));
            } catch (Exception e) {

            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            item = getIntent().getParcelableExtra("data");
        }
        // readStatus dereferences item, so read counting and behavior reporting run only when an
        // item was found.
        if (item != null) {
            readStatus();
            showSwitch = item.getmShowSwitch();
        }
        mBaiduPlayer = Utility.findViewById(mRootView, R.id.mBaiduPlayer);
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mBaiduPlayer.setDamuEnable(false);
        AppConfig config = new AppConfig(this);
        isAutoPlay = config.isAutoplay();
        mBaiduPlayer.stop();
        mBaiduPlayer.setAutoPlay(isAutoPlay);
        newsDetailInvoker = new NewsDetailInvoker(this);
        initShare();
        ViewGroup.LayoutParams params2 = mBaiduPlayer.getLayoutParams();
        // Height for a 16:9 frame based on screen width: a 1080 px screen gives 1080 / 1.7778 =
        // 607.5, which is truncated to 607.
        params2.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.77777777778f);
        mBaiduPlayer.setLayoutParams(params2);
        mBaiduPlayer.setControlanthologyEnable(false);
        mBaiduPlayer.setControlProgrammeEnable(false);
        List<ShareItem> shareItems = new VideoPlayerShareData().getShareItem(this);
        // When there are no share targets, the player's share button is hidden instead of being
        // given an empty list.
        if (shareItems.size() > 0) {
            mBaiduPlayer.setShareItemData(shareItems);
        } else {
            mBaiduPlayer.setShareBtnVisible(false);
        }
        mBaiduPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String url, boolean isBaiduAd, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);
                // An ad with no click URL opens nothing and reports nothing.
                if (TextUtils.isEmpty(url))
                    return;
                ArticleItem item1 = new ArticleItem();
                item1.setLinkNews(false);
                item1.setUrl(url);
                item1.setTitle(getString(R.string.adtitile));
                // Click tracking is reported only when the ad item is present.
                AppVideoAdItem articleItem = (AppVideoAdItem) adItem;
                if (articleItem != null) {
                    /*上报广告点击次数*/
                    DataInvokeUtil.invokeAfpStatics(articleItem.clickTracking);
                }
                // The ad URL opens as a plain, non-link article through the general news-item
                // handler, titled with the ad title string.
                NewsItemClickUtils.OpenItemNewsHandle(VideoVodDetailActivity.this, 1001011, item1, null, 0, false, false);
            }
        });

        // Without an item, the fragment, power receiver, like presenter and pay helper are never
        // created; finish checks for null or catches the failure.
        if (item == null) return;
        fragment = new VideoVodDetailFragment();
        // The fragment receives the activity's handler, and RecommendClickHandle decodes the
        // message codes that handler gets.
        fragment.handler = handler;
        stopAuidoPlay();
        // Full screen stays off until setBufferAd finds start ads or the player reports
        // onPrepared.
        mBaiduPlayer.toggleFullScreenEnable(false);
        getVideoDetail();
        newsLikePresenter = new NewsLikePresenter(this, this);
        powerStateReciver = new PowerStateReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The receiver is registered only on this path; finish unregisters it inside a try.
        registerReceiver(powerStateReciver, filter);
        setNewsTitle();
        mBaiduPlayer.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // Paid video reported by the pay helper takes the same setVideoContent route as free video
        // from success.
        videoPayUtil = new VideoPayUtil(this, catalogItem, mBaiduPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas paidMetas) {
                setVideoContent(paidMetas.getVideo());
            }
        });
        showPageTransition();
        new DisplayCutoutManager(this).set(1);
    }

    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        // Values other than 0 to 3 leave the title as the base class set it.
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(item != null ? item.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    /**
     * 停止音频播放
     */
    protected void stopAuidoPlay() {
        // Sends the same Action extra to both the live and on-demand audio services, then sends
        // HideAction through the local broadcast manager.
        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);

        Intent audiovodIntent = new Intent();
        audiovodIntent.putExtra("Action", 4);
        audiovodIntent.setClass(this, AudioVodPlayService.class);
        startService(audiovodIntent);

        Intent pauseIntent = new Intent();
        pauseIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(pauseIntent);
    }

    protected void getVideoDetail() {
        // The catalog id comes from the intent extra, not the field, so it is "" on a deep link
        // and stays the launch catalog after switching to a recommended article.
        CatalogItem catalogItem1 = this.getIntent().getParcelableExtra("catalog");
        String catid = "";
        if (null != catalogItem1) {
            catid = catalogItem1.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        // mark travels with the request, and the reply events are checked against it.
        videoDetailControl.getVideoDetail(item.getId() + "", catid, userInfo.getUserid(), mark);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> event) {
        // Marks are compared with ==, so identity decides: ads from a request tagged with an older
        // mark are ignored after a switch, and an empty list changes nothing.
        if (event.mark == mark && event.getData() != null && event.getData().size() != 0) {
            if (event.getType() == VideoAdEvent.PauseAd) {
                setPauseAd(event.getData());
            } else if (event.getType() == VideoAdEvent.EndAd) {
                setEndAd(event.getData());
            }

        }
    }

    //暂停广告
    protected void setPauseAd(List<AppVideoAdItem> data) {
        // Only the first pause ad is kept; an empty or null list clears it.
        pauseAd = data != null && data.size() > 0 ? data.get(0) : null;
    }

    //结束广告
    protected void setEndAd(List<AppVideoAdItem> data) {
        // Clearing first keeps end ads from an earlier video out; the total time is computed only
        // after the new items are added.
        mBaiduPlayer.clearAdEndItem();
        mBaiduPlayer.addAdEndItem(data);
        mBaiduPlayer.setAdEndTotalTime();
    }

    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        // Taps on grid items come back to this activity's onItemClick.
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        // Likes is removed before the grid data is handed to the popup; Collection and Comment are
        // removed after that.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Likes);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, this, newsLikePresenter);
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // The More button opens the ShareGridPopUtils panel, which is separate from the
        // sharePopGridWindow that showSharePanel opens.
        ShareGridPopUtils.show(this, this.item, this.catalogItem, true, false, mRootView);
    }

    @Override
    public void onBackPressed() {
        boolean isDeal = false;
        // Back first leaves full screen and then closes the share popup; one press can do both,
        // and the activity only goes back when neither applied.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            isDeal = true;
        }
        if (sharePopGridWindow.isShowing()) {
            sharePopGridWindow.dismiss();
            isDeal = true;
            // Closing the popup marks the page as in view again, so pending delayed pauses no
            // longer fire.
            isOutView = false;
        }
        if (isDeal) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Set before anything else so that delayed pause runnables and onPrepared see the page as
        // out of view.
        isOutView = true;
        super.onPause();
        Log.w("zxd", "videoactivity onPause 了。。。。");
        // The position is saved on every pause while the activity is not finishing; finish saves
        // it separately.
        if (mBaiduPlayer != null && !isFinish) {
            saveViewHistory();
            // If the last power event was a connect, the player is only flagged for hand-mode
            // pause and keeps playing; otherwise it is paused with pagePause set. Clearing the
            // state afterwards means the next pause depends on a fresh power event.
            if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                mBaiduPlayer.isHandModePause = true;
            } else {
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            if (powerStateReciver != null)
                powerStateReciver.setState(null);
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        // Ad playback resumes unless onPause flagged a hand-mode pause.
        if (mBaiduPlayer != null && !mBaiduPlayer.isHandModePause) {
            mBaiduPlayer.adResume();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;
        if (videoDetailControl != null) {
            // Disposing the control and unregistering from EventBus stop further detail and ad
            // events from arriving.
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        EventBus.getDefault().unregister(this);
        if (mBaiduPlayer != null) {
            // The position is saved before stop, while the player can still report it.
            saveViewHistory();
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null)
            newsDetailInvoker.destory();
        if (newsLikePresenter != null)
            newsLikePresenter.addLikeDataInvoke.destory();
        try {
            // If item was null in onCreate, the receiver was never registered and this call
            // throws; the catch absorbs it, and since fragment is also null in that case, no
            // removal is skipped.
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                // The fragment is removed immediately, with state loss allowed because the
                // activity is finishing.
                FragmentTransaction fg = getSupportFragmentManager().beginTransaction();
                fg.remove(fragment);
                fg.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public int getStatusBarColor() {
        // The status bar is transparent while the player is full screen.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }

    @Override
    public void updateLikesNum(int status) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver s) {

    }

    @Override
    public void updateLikesFault(Object error) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_detail;
    }

    /* 弹出分享选项 */
    protected void showSharePanel() {
        // Shown for handler message 0.
        sharePopGridWindow.show(mRootView);
    }

    /**
     * 设置视频播放器必要参数。包括播放相关的Listener
     */
    public void setVideoPlayerData() {
        // Runs again for each video that has play lines, and each run replaces the ad and player
        // listeners.
        mBaiduPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean success, AdPlayListener.ADType adType) {
                // The quality title is shown only after a start ad completes successfully.
                if (success && adType == AdPlayListener.ADType.START_AD) {
                    mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }

            }
        });
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int type) {
                super.onpause(type);
                // The pause ad overlay appears on every pause while a pause ad is set.
                if (pauseAd != null) {
                    mBaiduPlayer.showAdPausevertiseView(pauseAd);
                }
            }

            @Override
            public void ontoggleFullScreen(int position, boolean isFullScreen) {
                super.ontoggleFullScreen(position, isFullScreen);
                // The player is handed to the fragment's collection controller on every toggle.
                fragment.collectionController.setVideoPlayer(mBaiduPlayer);
                DisplayCutoutManager cutoutManager = new DisplayCutoutManager(VideoVodDetailActivity.this);
                // The collection label comes back only when leaving full screen and only if the
                // fragment is attached.
                if (!isFullScreen && hadAdded) {
                    fragment.showCollectionLabel();
                }
                if (isFullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                    findViewById(R.id.vodBottomContent).setVisibility(View.GONE);
                    // On cutout screens the player is moved from containerRoot into the window
                    // content view, and immersive flags hide the status and navigation bars.
                    if (cutoutManager.isCutoutScreen()) {
                        ViewGroup group= findViewById(R.id.containerRoot);
                        group.removeView(mBaiduPlayer);
                        ViewGroup content=findViewById(android.R.id.content);
                        content.addView(mBaiduPlayer);
                        mBaiduPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                } else {
                    findViewById(R.id.vodBottomContent).setVisibility(View.VISIBLE);
                    mTitileBar.setVisibility(View.VISIBLE);

                    if (cutoutManager.isCutoutScreen()) {
                        // Going back, the player is re-added under the title bar at the
                        // insert_video_height size as a RelativeLayout child placed below
                        // mTitileBar.
                        int height = getResources().getDimensionPixelSize(R.dimen.insert_video_height);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        params.addRule(RelativeLayout.BELOW, R.id.mTitileBar);

                        ViewGroup mBaiduPlayerParent = findViewById(R.id.containerRoot);
                        ViewGroup self=findViewById(android.R.id.content);
                        self.removeView(mBaiduPlayer);
                        mBaiduPlayerParent.addView(mBaiduPlayer, params);
                        mBaiduPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }

            @Override
            public void oncomplete(int type) {
                super.oncomplete(type);
                // Playing to the end clears the resume point and the stored time, so the next open
                // starts from 0.
                seekTime = 0;
                if (!isFinish)
                    deleteHistoryPosition();
            }

            @Override
            public void onstop(int type) {
                super.onstop(type);
                // Skipped while the activity is finishing.
                if (!isFinish)
                    deleteHistoryPosition();
            }

            /*数据准备完毕*/
            @Override
            public void onPrepared(int type) {
                super.onPrepared(type);
                mBaiduPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as H:M:S and converted to seconds, so "01:02:03" gives 3600 +
                    // 120 + 3 = 3723. A null prop4, fewer than three parts or non-digits throw and
                    // are ignored, and a total of 0 is not applied either.
                    String[] time = item.getProp4().split(":");
                    int milli = Integer.valueOf("" + time[0]) * 60 * 60 + Integer.valueOf("" + time[1]) * 60 + Integer.valueOf("" + time[2]);
                    if (milli > 0)
                        mBaiduPlayer.setConfigDuration(milli);
                } catch (Exception e) {
                }
                if (seekTime > 0) {
                    // The seek runs 1000 ms after prepare; a saved position at or past the
                    // duration returns before the reset, so no seek happens and seekTime keeps its
                    // value.
                    mBaiduPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= mBaiduPlayer.getDuration())
                                return;
                            mBaiduPlayer.seek(seekTime);
                            String str = getResources().getString(R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                            seekTime = 0;
                            // The resume toast is shown only while the page is in view.
                            if (!isOutView) {
                                ToastUtil.show(VideoVodDetailActivity.this, str, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else if (isOutView) {
                    stopShareBgPlayBug();
                }
            }

            @Override
            public void onSeekComplete(int i) {
                super.onSeekComplete(i);
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;
            }

            /**
             * comletion Ad
             */
            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }


        });
        //已经增加分享回调，需要自己处理
        mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(item, this));


    }

    /*显示分享弹窗之后，有个bug，可能因为弹窗的影响,分享窗口消失之后，视频就播放了，又暂停*/
    protected final void stopShareBgPlayBug() {
        // Pauses only if the page is still out of view after 500 ms, so returning within that time
        // leaves playback running.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOutView && mBaiduPlayer != null) {
                    mBaiduPlayer.pause();
                }
            }
        }, 500);
    }

    /*删除播放记录的历史播放时间*/
    protected void deleteHistoryPosition() {
        // Concatenating with "" turns a null extendField into the text "null", which is not empty,
        // so the branch runs; it is skipped only when extendField's string form is empty, and the
        // record is then saved unchanged.
        String newsObj = item.extendField + "";
        if (!TextUtils.isEmpty(newsObj)) {
            VideoPlayHistory history = VideoPlayHistory.parse(newsObj);
            if (history == null) {
                history = new VideoPlayHistory();
                // A history that does not parse is replaced by a new one dated today.
                String currentDate = DateParse.getNowDate(null);
                history.date = currentDate;
            }
            // Only the time is reset; a parsed history keeps its date.
            history.time = 0;
            item.extendField = history;
        }
        CollectionUtils.addReadRecord(this, item);
    }

    /**
     * 保存视频位置
     */
    public void saveViewHistory() {
        if (mBaiduPlayer == null) return;
        // A completed video clears its position. Otherwise a position is saved only when it lies
        // strictly between 0 and the duration, so at 0 or at the end the record is left unchanged.
        if (mBaiduPlayer.isComplete()) {
            deleteHistoryPosition();
        } else if (mBaiduPlayer.getcurrentPlayPosition() > 0 && mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
            addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
        }
    }

    protected void addViewHistory(long timeSecond) {
        VideoPlayHistory history;
        // The previous history comes from the stored read record, so its position carries over
        // while the date is refreshed.
        CollectionUtils.ReadNewsItem tmpitem = CollectionUtils.getReadItem(this, item);
        if (tmpitem != null) {
            ArticleItem tmp = ArticleItem.parse(tmpitem.newsContent);
            String extend = tmp.extendField + "";
            // A null parse result falls back to a new history, as in deleteHistoryPosition.
            history = VideoPlayHistory.parse(extend);
            if (history == null) history = new VideoPlayHistory();
        } else history = new VideoPlayHistory();
        String currentDate = DateParse.getNowDate(null);
        history.date = currentDate;
        // A zero argument keeps the stored time: with 42 stored, addViewHistory(0) keeps 42 and
        // updates the date to today.
        if (timeSecond > 0)
            history.time = timeSecond;
        // Stored in string form, which VideoPlayHistory.parse reads back here and in
        // setVideoContent.
        item.extendField = history.toString();
        // A null catalogItem (possible on a deep link whose catalog is empty) leaves the parent id as it was.
        if (catalogItem != null)
            item.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        // Drops detail requests and replies that carry another request's mark, so a ResultDetail
        // event with an old mark is ignored. A failed reply with the current mark still passes and
        // shows the error view.
        if (event.getType() == VideoDetailEvent.GetDetail || event.getData().otherData != mark) return;
        // Start ads from the previous request are cleared before this reply's ads are added.
        mBaiduPlayer.clearAdStartItem();
        setBufferAd(event.adData);
        success(event.getData());

    }

    protected void setBufferAd(List<AppVideoAdItem> data) {
        // Full screen is enabled only when start ads exist; otherwise it waits for onPrepared.
        if (data != null && data.size() > 0) {
            mBaiduPlayer.addAdstartItem(data);
            mBaiduPlayer.setAdStartTotalTime();
            mBaiduPlayer.toggleFullScreenEnable(true);
        } else {
            mBaiduPlayer.toggleFullScreenEnable(false);
        }

    }


    @Override
    public void success(ArticleItemReciver o) {
        // A failed state or a missing article shows the error view; the integral call at the end
        // runs in both cases.
        if (o.state && o.articleItem != null) {
            item = o.articleItem;
            UserRecommend.addItemKeyWord(item, this);
            item.mShowSwitch = showSwitch;
            // Once the fragment is attached it is updated in place; on the first reply,
            // initDetailFragment attaches it.
            if (hadAdded) {
                fragment.setArticleItem(item);
                fragment.decideLetmeSayVisible();
            }
            // The HTML content is set directly because initDetailFragment removes content from the
            // fragment's arguments.
            fragment.setHtmlContent(item.getContent());
            // An empty goods id marks free content; any other value goes through the pay check.
            if (TextUtils.isEmpty(item.getGoodsID()))//不是付费的
            {
                initDetailFragment(o, true);
                videoPayUtil.showPaidView();
            } else {
                initDetailFragment(o, false);
                videoPayUtil.judgeShowPayView(item);
            }
            // Stopping first discards the previous playback before the new content is loaded.
            mBaiduPlayer.stop();
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            if (item.getTitle() != null)
                mBaiduPlayer.showVideoTitleInfo(item.getTitle());
            setVideoContent(item.getVideo());
        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Called with 2 on both success and failure.
        Addintegral.addintegral(this, 2);
    }

    private void setVideoContent(String video) {
        try {
            JSONObject jsonObject = new JSONObject(video);
            // The cdnConfigEncrypt value is shared by every line built below.
            String vid = jsonObject.optString("cdnConfigEncrypt");
            String posterStr = jsonObject.optString("poster", "");
            mBaiduPlayer.setPoster(posterStr);
            JSONArray jsonArray = VideoAddressGet.getAddress(jsonObject);
            if (jsonArray != null)
                mp4Data = jsonArray.toString();
            VideoPlayObj obj = new VideoPlayObj();
            obj.setTitle(item.getTitle());
            obj.setVID(item.getVid());
            // The CDN iv and key come from the global server config and not from this video's
            // JSON.
            obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            // Entries without a url are dropped; a null array leaves the object with no lines,
            // which leads to the error view.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject tmp = jsonArray.optJSONObject(i);
                VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                lineItem.setAddress(tmp.optString("url"));
                lineItem.setQuality(tmp.optString("title"));
                lineItem.setCdnEncypt(vid);
                if (!TextUtils.isEmpty(lineItem.getAddress()))
                    obj.getMediaItem().add(lineItem);
            }
            // Clearing first leaves the player with only this object, which playVideobj(0) plays.
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(obj);
            CollectionUtils.ReadNewsItem tmpitem = CollectionUtils.getReadItem(this, item);

            if (obj.getMediaItem().size() > 0) {
                setVideoPlayerData();
                if (tmpitem != null) {
                    ArticleItem tmp = ArticleItem.parse(tmpitem.newsContent);
                    String extend = tmp.extendField + "";
                    VideoPlayHistory history = VideoPlayHistory.parse(extend);
                    if (isAutoPlay)
                        mBaiduPlayer.showLoadingView();
                    mBaiduPlayer.playVideobj(0);
                    // A saved time above 0 becomes the resume point for onPrepared and is
                    // re-recorded; otherwise the record is touched with 0, which keeps any stored
                    // time.
                    if (history != null && history.time > 0) {
                        seekTime = history.time;
                        addViewHistory(seekTime);
                    } else {
                        addViewHistory(0);
                        seekTime = 0;
                    }
                } else {
                    seekTime = 0;
                    if (isAutoPlay)
                        mBaiduPlayer.showLoadingView();
                    mBaiduPlayer.playVideobj(0);
                    addViewHistory(0);
                }
            } else {
                mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Set once the fragment has been committed; it limits initDetailFragment to one run per
     * activity and gates fragment updates in success and ontoggleFullScreen.
     */
    boolean hadAdded;

    protected void initDetailFragment(ArticleItemReciver o, boolean fuckBuy) {
        if (hadAdded) return;
        Bundle bundle = new Bundle();
        // The article is re-parsed from orginDataObject so its content can be nulled without
        // touching item; the content reaches the fragment through setHtmlContent instead.
        ArticleItem tmp = ArticleItem.parse(o.articleItem.orginDataObject);
        tmp.setContent(null);
        bundle.putParcelable("data", tmp);
        bundle.putParcelable("catalog", catalogItem);
        // The second argument is true when success found an empty goods id, meaning free content.
        bundle.putBoolean("fuckBuy", fuckBuy);
        bundle.putParcelableArrayList("components", o.components);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.vodBottomContent, fragment);
        ft.show(fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        ft.commitAllowingStateLoss();
        hadAdded = true;
    }

    @Override
    public void fault(Object o) {
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 12135, the pay view is re-evaluated only when the result carries buyVip set
        // to true; every result is also forwarded to SocialShareControl.
        if (requestCode == 12135) {
            if (data != null) {
                boolean buyVip = data.getBooleanExtra("buyVip", false);
                if (buyVip) {
                    videoPayUtil.judgeShowPayView(item);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /* 阅读数统计 */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver o) {
                // Records reads with the server's virtual increment, then sends message 100 with
                // the read count 2000 ms later so the fragment can show it.
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, o.virtualIncrement);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int) o.reads;
                handler.sendMessageDelayed(msg, 2000);
            }

            @Override
            public void fault(Object o) {
                // On failure, an increment of 1 is recorded.
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, 1);
            }
        });
        readStatusInvoker.readStatistics(item.getId() + "", 1);
        pushBehavior();
    }

    /**
     * 上报阅读文章
     */
    protected void pushBehavior() {
        // The behavior report is sent without a callback.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, item.getId());
    }

    /* 文章推荐功能点击监听 */
    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 opens the share panel and 2 likes the current article; both return
            // immediately.
            if (msg.what == 0/*文章分享点击*/) {
                showSharePanel();
                return;
            } else if (msg.what == 2/*文章点赞点击*/) {
                newsLikePresenter.addLikeDataInvoke.addNewsLike(VideoVodDetailActivity.this, item, "");
                return;
            } else if (msg.what == 100) {
                fragment.setVideoReades(msg.arg1);
            }
            try {
                // Any other message carrying an ArticleItem in obj switches the page to that
                // article without leaving the activity.
                ArticleItem tmp = (ArticleItem) msg.obj;
                // Choosing the article that is already showing does nothing.
                if (item.getId() == tmp.getId()) return;
                // The current position is saved before item is replaced.
                saveViewHistory();
                mBaiduPlayer.resume_button_playstatus();
                isAutoPlay = true;
                mBaiduPlayer.setAutoPlay(isAutoPlay);
                mBaiduPlayer.showLoadingView();
                item = tmp;
                mBaiduPlayer.clearAdEndItem();
                mBaiduPlayer.clearAdStartItem();
                pauseAd = null;
                // A new mark makes replies for the previous article fail the identity check in
                // both event handlers.
                mark = System.currentTimeMillis();
                getVideoDetail();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + "");
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (item != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // readEnter here pairs with readExit in onStop, using the same article fields.
            AcquisitionManager.getInstance().readEnter(userInfo, item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (item != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());
        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }
}
