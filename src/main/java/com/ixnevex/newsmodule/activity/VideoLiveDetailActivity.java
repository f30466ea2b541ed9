/*
 * Shows one live-video article: it takes the article and catalog from a deep-link URI or from
 * intent extras, requests the full article from the server, and plays the stream lines described
 * in the article's video JSON. setVideoContent fills the shared videoPlayObj with live lines,
 * lineMap with replay base URLs per line title, and cdnEncypt. Later, handleItem reads all three
 * when a program-guide entry is tapped: a live entry replays videoPlayObj, and a replay entry asks
 * LiveMediaPlayBackInvoker for a URL that LivePlayBackUrlReciver then plays. So the detail
 * response must arrive before program switching has anything to play. Around the player the
 * activity also runs likes, collection, comments, sharing, paid-content gating, read statistics,
 * and the fullscreen and cutout layout switching.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.cloud.ijkplayersdk.auth.AuthMode;
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.LiveReplayBroadcast;
import com.ixnevex.newsmodule.broadcast.PowerStateReciver;
import com.ixnevex.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.ixnevex.newsmodule.model.ProgramListItemX;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.VideoPayUtil;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DisplayCutoutManager;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.newsmodule.view.ShareComponent;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the callback target for the detail request (success/fault), share grid clicks, the
 * replay broadcast, program data from the live list fragment, like results and collection status.
 */
public class VideoLiveDetailActivity extends BaseBackActivity implements AdapterView.OnItemClickListener,
        LiveReplayBroadcast.LiveReplayHandle,
        DataInvokeCallBack<ArticleItemReciver>,
        ComponentLiveListFragment.GetProgramData,
        ILikesNumUpdate,
        CollectionController.CollectStatusListener {

    /**
     * Created in onCreate from the URI or extras; success() replaces articleItem with the server
     * copy, so later clicks and callbacks read the server data.
     */
    CatalogItem catalogItem;
    ArticleItem articleItem;
    /**
     * Captured from the first articleItem in onCreate and copied back onto the server copy in
     * success(), because that copy replaces the original object.
     */
    ShowSwitch mShowSwitch;

    protected VideoPlayer mBaiduPlayer;

    protected View desSwitch;
    protected TextView liveChannelName;
    protected TextView channelDes;

    protected ImageButtonX collectionVideo;
    protected ImageButtonX shareBtn;

    BadgeView commentsBadgeView;
    private LikeBadgeView likeBadgeView;

    NewsDetailInvoker newsDetailInvoker;
    ReadStatusInvoker readStatusInvoker;
    ComponentLiveListFragment fragment;

    View lemesaylinly;
    ImageView letmeSaybnt;

    LinearLayout mRelateRootView;

    private NewsLikePresenter newsLikePresenter;

    protected LiveReplayBroadcast liveReplayBroadcast;
    PowerStateReciver powerStateReciver;
    protected SharePopGridWindow sharePopGridWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    CommentPopupWindow commentDialogFram;
    protected boolean isAutoPlay;  //是否Wifi下自动播放

    /**
     * Built by getProgram as one single-entry map per day; the player receives it only when
     * entering fullscreen, and only when it has at least one day.
     */
    ArrayList<HashMap<String, List<? extends MediaProgramItem>>> allProgramList;

    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    /**
     * The "cdnConfigEncrypt" value from the video JSON; reused for replay lines and for the auth
     * code that handleItem computes for replay requests.
     */
    String cdnEncypt;

    private CollectionController collectionController;

    VideoPayUtil videoPayUtil;

    /**
     * Receives the replay URL response that handleItem requests through liveMediaPlayBackInvoker,
     * and swaps the player over to that single replay line.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver data) {
            Log.d(TAG, "LivePlayBackUrlReciver success");

            // A response whose state is false is ignored silently; the current playback keeps
            // running.
            if (data.state) {
                JSONObject dataObj = data.orginData.optJSONObject("data");
                // With no "data" object or an empty "url", the user only sees a toast and nothing
                // is stopped.
                if (dataObj == null || TextUtils.isEmpty(dataObj.optString("url"))) {
                    ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
                    return;
                }
                String playBackUrl = dataObj.optString("url");

                // The error view is hidden and the current stream stopped before the media list is
                // replaced, so the replay starts from a clean player.
                mBaiduPlayer.setErrorViewVisible(View.GONE);
                mBaiduPlayer.stop();
                // A new VideoPlayObj is used here, not the shared field, so the live lines in
                // videoPlayObj stay available when handleItem switches back to a live entry.
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setCdnEncypt(cdnEncypt);
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoLineItem.setAddress(playBackUrl);

                videoLineItem.setQuality(getString(R.string.standard_quility));
                videoPlayObj.getMediaItem().add(videoLineItem);
                // Clearing first makes the replay the only media object, which is what
                // playVideobj(0) below selects.
                mBaiduPlayer.getMediaObjs().clear();

                mBaiduPlayer.addMediaObjs(videoPlayObj);
                mBaiduPlayer.setAutoPlay(true);
                if(videoPlayObj.getMediaItem().size()>0){
                    // Marks the player as playing a replay; handleItem's live branch sets this
                    // back to false.
                    mBaiduPlayer.isLiveReplay = true;
                    mBaiduPlayer.setBegin(true);
                    mBaiduPlayer.playVideobj(0);
                }

            }

        }

        @Override
        public void fault(Object error) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
        }

    }

    /**
     * Maps each line title to its "reviewUrl". LinkedHashMap keeps JSON order, so handleItem's
     * first entry is the first line. A repeated title overwrites the URL but keeps its first
     * position, and setVideoContent never clears the map, so entries from earlier calls remain.
     */
    Map<String, String> lineMap = new LinkedHashMap<>();
    /**
     * Holds the live lines. setVideoContent clears and refills it, and handleItem and getProgram
     * read it.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();

    /**
     * Stays empty unless success() stores the server chat room id; fullscreen turns on the danmu
     * view only when this is non-empty.
     */
    String chatroomId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Stops tracking every other video and audio task and registers this one; this runs before
        // super.onCreate.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);

        super.onCreate(savedInstanceState);


        // A deep link carries articleid, title and cname as query parameters. Otherwise the
        // parcelable "catalog" and "data" extras are used.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String catname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(catname);

            articleItem = new ArticleItem();
            // If articleid is missing or not a number, Long.valueOf throws and the exception is
            // swallowed; the title is already set and the id keeps its default.
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {
            }


        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }

        // From here on both items are non-null, so later code never null-checks them before use.
        if (catalogItem == null) catalogItem = new CatalogItem();
        if (articleItem == null) articleItem = new ArticleItem();
        if (articleItem != null) {
            // Read statistics use articleItem's id, so this call must come after the fallback
            // above.
            readStatus();
            mShowSwitch = articleItem.getmShowSwitch();
        }

        commentDialogFram = new CommentPopupWindow(this);

        collectionVideo = (ImageButtonX) Utility.findViewById(mRootView, R.id.collectionVideo);
        mRelateRootView = (LinearLayout) Utility.findViewById(mRootView, R.id.relateLayout);
        shareBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.shareBtn);
        likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.video_live_detail_LikeBadgeView);


        AppFactoryGlobalConfig.getAppServerConfigInfo(likeBadgeView.getContext()).getMainColor();
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);

        mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.mBaiduPlayer);

        mBaiduPlayer.hideButtonBack();

        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());

        isAutoPlay = new AppConfig(this).isAutoplay();
        mBaiduPlayer.setAutoPlay(isAutoPlay);

        desSwitch = Utility.findViewById(mRootView, R.id.desSwitch);
        desSwitch.setVisibility(View.GONE);
        liveChannelName = (TextView) Utility.findViewById(mRootView, R.id.liveChannelName);
        channelDes = (TextView) Utility.findViewById(mRootView, R.id.channelDes);

        newsDetailInvoker = new NewsDetailInvoker(this);

        // 16:9 player height
        ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
        // Dividing the screen width by 16/9 gives the player height. For a 1080 px wide screen,
        // 1080 / 1.7777778 ≈ 607.5, and the int cast truncates that to 607 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777778F);
        mBaiduPlayer.setLayoutParams(layoutParams);

        // The loading view is shown only when autoplay is on, because only then will playback
        // start without a tap.
        if (isAutoPlay) {
            mBaiduPlayer.showLoadingView();
        }

        // 选集
        mBaiduPlayer.setControlanthologyEnable(false);
        //节目单
        mBaiduPlayer.setControlProgrammeEnable(false);
        // Share entries for the player's own share menu; setVideoPlayerData later binds their
        // click handler to the current article.
        List<ShareItem> shareItems = new VideoPlayerShareData().getShareItem(this);
        mBaiduPlayer.setShareItemData(shareItems);

        mBaiduPlayer.setControlProgrammeAlarmEnable(false);
        // Fullscreen stays off until the player reports onPrepared in the listener installed by
        // setVideoPlayerData.
        mBaiduPlayer.toggleFullScreenEnable(false);


        liveChannelName.setText(articleItem.getTitle());
        liveChannelName.getPaint().setFakeBoldText(true);
        channelDes.setText(articleItem.getSummary());

        // initShare runs before the detail request, so shareGridDataUtil already exists when
        // success() calls initLike on it.
        initShare();
        stopAuidoPlay();
        getVideoDetail();
        initBroad();
        // Likes are offered only when the article's tagsflag is 1 and the server config has an
        // other-function block whose support value is above zero. success() repeats the same check
        // on the server copy.
        boolean needAddLikeFunction = articleItem != null && articleItem.getTagsflag() == 1
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
        // Here the presenter only receives the support flag; the like badge is initialised in
        // success() once server counts are known.
        newsLikePresenter = new NewsLikePresenter(this, this);
        if (needAddLikeFunction) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } else {
            likeBadgeView.setVisibility(View.GONE);
        }

        // Replay URL results go to LivePlayBackUrlReciver, so handleItem's request reaches the
        // player asynchronously.
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);


        // The single button is hidden; commenting goes through the lemesaylinly row instead, which
        // decideLetmeSayVisible shows or hides.
        letmeSaybnt = (ImageView) Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(View.GONE);

        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article is assigned at click time, so the popup gets the server copy once
                // success() has run.
                commentDialogFram.articleItem = articleItem;
                commentDialogFram.show(mRootView);
            }
        });

        commentsBadgeView = (BadgeView) findViewById(R.id.badgeView_comments);

        // The badge starts with the count passed in; success() updates it, or hides the text when
        // the server count is zero.
        int commentsBadgeTextPad = getResources().getDimensionPixelOffset(R.dimen.dimen8);
        commentsBadgeView.setBadgeTextBgColor(commentsBadgeTextPad, Color.RED);
        commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gotoCommentActivity();
            }
        });

        decideLetmeSayVisible();
        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // Collection state is checked in onResume and reported back through onCollectionStatus,
        // onCollectionOk and onCollectionErr.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);

        // When paid content is released, its video JSON goes through setVideoContent, the same
        // path free content takes in success().
        videoPayUtil = new VideoPayUtil(VideoLiveDetailActivity.this, catalogItem, mBaiduPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas paidMetas) {
                setVideoContent(paidMetas.getVideo());
            }
        });

        showPageTransition();

        new DisplayCutoutManager(this).set(1);
    }


    /**
     * The server base value picks the title: 0 uses the frame-type title, 1 the catalog name, 2
     * the article title and 3 a blank title. Any other value leaves the title as it is.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }

    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // The "more" title-bar button opens the shared share popup for the current article and
        // catalog.
        ShareGridPopUtils.show(this, articleItem, catalogItem, true, false, mRootView);

    }

    /**
     * Sends the same Action extra to both audio play services and broadcasts "HideAction" locally,
     * so audio started elsewhere does not play over this video.
     */
    protected void stopAuidoPlay() {
        Intent serviceIntent = new Intent();
        serviceIntent.putExtra("Action", 4);
        serviceIntent.setClass(this, AudioLivePlayService.class);
        startService(serviceIntent);

        serviceIntent = new Intent();
        serviceIntent.putExtra("Action", 4);
        serviceIntent.setClass(this, AudioVodPlayService.class);
        startService(serviceIntent);

        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(VideoLiveDetailActivity.this).sendBroadcast(intent);

    }

    /**
     * The replay receiver uses LocalBroadcastManager, while the power receiver is registered with
     * the system because the power intents are system broadcasts. finish() unregisters both.
     */
    protected void initBroad() {
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PlayAction");
        LocalBroadcastManager.getInstance(VideoLiveDetailActivity.this).registerReceiver(liveReplayBroadcast, intentFilter);
        // The handle is set after registration; finish() clears it before unregistering so the
        // receiver no longer holds this activity.
        liveReplayBroadcast.liveReplayHandle = this;

        // onPause reads the last power action this receiver saw and then resets it.
        powerStateReciver = new PowerStateReciver();
        IntentFilter powerIntentFilter = new IntentFilter();
        powerIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerStateReciver, powerIntentFilter);

    }


    protected void initShare() {


        // The share button is hidden when the configured tenant id equals the tenant_jiangxi
        // resource; setVideoContent checks the same pair to choose JSON keys.
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
            shareBtn.setVisibility(View.GONE);
        }

        shareGridDataUtil = new SBShareUtils();


        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        // Collecting has its own button, so the share grid drops its collection entry.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Articles whose isComment is "0" lose the comment entry before the popup is
                // shown.
                if ("0".equals(articleItem.getIsComment())) {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                // The like entry is rebuilt on every click from the current support flag and
                // count, so it reflects likes made since the last opening.
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());

                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopGridWindow.show(mRootView);

            }
        });

        collectionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a collection callback re-enables it, so a second
                // tap cannot start another request while one is pending.
                collectionVideo.setEnabled(false);
                collectionController.collection();
            }
        });


    }

    /**
     * The same drawable is used for normal and pressed states, so the icon does not change on
     * touch and only shows the collected state.
     */
    protected void showCollectionBtnStatus(boolean isCollected) {
        if (isCollected) {
            Drawable collected = getResources().getDrawable(R.drawable.common_collected);
            collectionVideo.normalImg = collected;
            collectionVideo.pressImg = collected;
            collectionVideo.updateEffDrawable();
        } else {
            Drawable uncollected = getResources().getDrawable(R.drawable.common_un_collect);
            collectionVideo.normalImg = uncollected;
            collectionVideo.pressImg = uncollected;
            collectionVideo.updateEffDrawable();
        }
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * Share grid position i is resolved by ShareGridClickUtil against shareGridDataUtil's current
     * item list, together with the collection and like helpers.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, i, articleItem, catalogItem, this, newsLikePresenter);
    }

    @Override
    public void onBackPressed() {
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getStatusBarColor() {
        // A transparent status bar in fullscreen lets the video take the full window.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        } else {
            return super.getStatusBarColor();
        }
    }

    /**
     * With the last power event being "connected", the player is flagged as hand-mode paused and
     * keeps playing. Otherwise it is paused. Resetting the state makes each pause decide only on
     * events since the previous one.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mBaiduPlayer != null) {
            String state = powerStateReciver.getState();
            if (Intent.ACTION_POWER_CONNECTED.equals(state)) {
                mBaiduPlayer.isHandModePause = true;
            } else {
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            powerStateReciver.setState(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A hand-mode pause blocks the automatic resume. Collection and like state are refreshed
        // on every resume, so changes made on other screens show up here.
        if (mBaiduPlayer != null && !mBaiduPlayer.isHandModePause) {
            mBaiduPlayer.resume();
        }

        connectRongYun();
        collectionController.checkCollection();
        LikeRefreshUtils.INSTANCE.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, (new View[]{likeBadgeView}));


    }


    /**
     * Resources are released in finish() rather than in onDestroy. The player is stopped and its
     * receivers removed, then the invokers are destroyed and the broadcast receivers unregistered.
     */
    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null) readStatusInvoker.destory();
        readStatusInvoker = null;
        // Clears the whole video-task list that onCreate added this activity to.
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (mBaiduPlayer != null) {
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        if (newsDetailInvoker != null) newsDetailInvoker.destory();
        newsDetailInvoker = null;
        if (liveReplayBroadcast != null) {
            liveReplayBroadcast.liveReplayHandle = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }
        liveReplayBroadcast = null;
        liveMediaPlayBackInvoker.destory();
        if (newsLikePresenter != null) newsLikePresenter.addLikeDataInvoke.destory();

        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        // unregisterReceiver throws when the receiver is not registered, for example if finish
        // runs twice, and that exception is swallowed.
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videolive_detail;
    }

    /**
     * Results arrive in success() or fault() because newsDetailInvoker was built with this
     * activity. The two calls take the user id and catalog id in different argument positions.
     */
    protected void getVideoDetail() {
        String catalogID = "";
        if (catalogItem != null) catalogID = catalogItem.getCatid();

        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if (userInfo.isLogin()) {
            // The id is sent as its decimal string, so an article without an id sends its default
            // value.
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), catalogID, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userInfo.getUserid(), catalogID);
        }
    }

    /**
     * Installs the program-click, player and share-click listeners. success() and handleItem both
     * call it, so each call replaces the previous listeners.
     */
    protected void setVideoPlayerData() {

        mBaiduPlayer.setOnProgramClickListener(new ProgramClickListener() {
            @Override
            public void onProgramClickListener(MediaProgramItem mediaProgramItem, int groupIndex, int childIndex) {
                // The cast holds because the player's program list is filled from allProgramList,
                // which getProgram builds only from ProgramListItemX objects.
                ProgramListItemX programListItemX = (ProgramListItemX) mediaProgramItem;
                // Entries that have not started yet are ignored, so a tap on them neither stops
                // playback nor changes the selection.
                if (ProgramListItem.GuideItemState.COMING_SOON == ProgramListItem.getItemState(programListItemX)) {
                    return;
                }
                // The stream is switched first, then the same entry is highlighted in the live
                // list fragment so both lists agree.
                VideoLiveDetailActivity.this.handleItem(programListItemX);
                VideoLiveDetailActivity.this.selectLiveTableChild(groupIndex, childIndex);

            }
        });

        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int position) {
                super.onPrepared(position);
                // Fullscreen is enabled only once a stream is prepared, which keeps the fullscreen
                // layout from opening over an empty player.
                mBaiduPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void ontoggleFullScreen(int orientation, final boolean isFullScreen) {
                super.ontoggleFullScreen(orientation, isFullScreen);
                collectionController.setVideoPlayer(mBaiduPlayer);

                DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(VideoLiveDetailActivity.this);
                // On leaving fullscreen, the title bar returns, the program list and danmu input
                // are hidden and disabled, and the collect icon is refreshed from the controller.
                if (!isFullScreen) {
                    mTitileBar.setVisibility(View.VISIBLE);

                    mBaiduPlayer.setControlProgrammeEnable(false);
                    mBaiduPlayer.hideprogrammeList();
                    VideoLiveDetailActivity.this.showCollectionBtnStatus(collectionController.isCollected());
                    mBaiduPlayer.hideDamuViewSend();
                    mBaiduPlayer.setDamuEnable(false);

                    // On cutout screens the player was moved to the window content root; here it
                    // goes back into containerRoot below the title bar at insert_video_height, and
                    // the system UI flags are cleared.
                    if (displayCutoutManager.isCutoutScreen()) {
                        int videoHeight = getResources().getDimensionPixelSize(R.dimen.insert_video_height);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, videoHeight);
                        lp.addRule(RelativeLayout.BELOW, R.id.mTitileBar);

                        ViewGroup containerRoot = (ViewGroup) findViewById(R.id.containerRoot);
                        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
                        parent.removeView(mBaiduPlayer);
                        containerRoot.addView(mBaiduPlayer, lp);

                        mBaiduPlayer.setSystemUiVisibility(0);
                    }
                } else {
                    mTitileBar.setVisibility(View.GONE);

                    // The program list is offered in fullscreen only after getProgram has produced
                    // at least one day.
                    if (allProgramList != null && allProgramList.size() > 0) {
                        mBaiduPlayer.setControlProgrammeEnable(true);
                        mBaiduPlayer.addProgramListItem(allProgramList);
                    }

                    // On cutout screens the player is moved into android.R.id.content so it covers
                    // the whole window, and the status and navigation bars are hidden in sticky
                    // immersive mode.
                    if (displayCutoutManager.isCutoutScreen()) {
                        ViewGroup containerRoot = (ViewGroup) findViewById(R.id.containerRoot);
                        containerRoot.removeView(mBaiduPlayer);

                        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
                        parent.addView(mBaiduPlayer);

                        int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        mBaiduPlayer.setSystemUiVisibility(hideFlags);
                    }

                    UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity.this);
                    // Danmu is enabled only when the article allows barrage, the user is logged in
                    // with a non-empty token, and success() has stored a chat room id.
                    if (articleItem.getIsBarrage() == 1
                            && userInfo.isLogin()
                            && !TextUtils.isEmpty(userInfo.getRongyunToken())
                            && !TextUtils.isEmpty(chatroomId)) {
                        mBaiduPlayer.setDamuEnable(true);
                    } else {
                        mBaiduPlayer.setDamuEnable(false);
                    }
                }
            }

        });

        // The share handler is bound to the current articleItem, so it is rebuilt on each call
        // after the article has been replaced.
        mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(articleItem, this));

    }


    /**
     * Handles the article detail response; the component list and integral call below run whether
     * or not the response succeeded.
     */
    @Override
    public void success(ArticleItemReciver t) {

        if (t.state && t.articleItem != null) {

            articleItem = t.articleItem;
            UserRecommend.addItemKeyWord(articleItem, VideoLiveDetailActivity.this);
            // With cancelSupport 0 the server's support flag is ignored and the article counts as
            // not liked, so the like button always starts unselected.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }
            // Comment counts of zero hide the badge text instead of showing "0".
            if (articleItem.getCommentCount() > 0) {
                commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");
                commentsBadgeView.showBadgeText(true);
            } else {
                commentsBadgeView.showBadgeText(false);
            }

            boolean needAddLikeFunction = articleItem != null && articleItem.getTagsflag() == 1
                    && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                    && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
            // The presenter is rebuilt for the server copy. Only here is the like badge filled
            // from server counts and the share grid's like entry synced.
            newsLikePresenter = new NewsLikePresenter(this, this);
            if (needAddLikeFunction) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
            } else {
                likeBadgeView.setVisibility(View.GONE);
            }
            liveChannelName.setText(articleItem.getTitle());

            UserInfo userInfo = UserInfo.getUserInfo(this);
            // The chat room id is kept only under the same barrage, login and token conditions
            // that fullscreen later checks; otherwise it stays empty.
            if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken())) {
                chatroomId = t.chatRoomId;
                userInfo.getRongyunToken();
            }

            // An article with no goods id goes straight to showPaidView, and one with a goods id
            // lets the pay helper decide from the article.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);
            }

            // Listeners are installed and the title shown before the video JSON is parsed, so the
            // first line starts playing with handlers already in place.
            setVideoPlayerData();
            mBaiduPlayer.showVideoTitleInfo(articleItem.getTitle());
            setVideoContent(articleItem.getVideo());

        } else {
            // A failed or empty response shows the player's error view; no video data is parsed.
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }

        Log.i(TAG, "addComponentList addComponentList");
        // The show switch captured in onCreate is put back onto the article that is now held
        // before components are built from it.
        articleItem.mShowSwitch = mShowSwitch;
        // Related components are added to relateLayout, and this activity is passed in as their
        // callback target, including for program data delivered to getProgram.
        NewsDetailComponentUtils.addComponentList(mRelateRootView, t.components, articleItem, this, getSupportFragmentManager(),1, this);

        Addintegral.addintegral(this, 2);

    }


    /**
     * Parses the video JSON into lines. For example, with "ANDROID":
     * [{"title":"HD","url":"u1","reviewUrl":"r1"},{"title":"SD","url":"","reviewUrl":"r2"}], only
     * HD becomes a playable line because SD has an empty url, but lineMap receives both HD→r1 and
     * SD→r2.
     */
    private void setVideoContent(String data) {
        try {
            // Flags the player as live, as opposed to the replay flag that LivePlayBackUrlReciver
            // sets.
            mBaiduPlayer.isLive = true;
            JSONObject jsonObject = new JSONObject(data);
            videoPlayObj.getMediaItem().clear();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            String poster = jsonObject.optString("poster", "");
            mBaiduPlayer.setPoster(poster);
            String url = "";
            JSONArray android = null;
            String tenantID = getResources().getString(R.string.tenantid);
            // For the tenant_jiangxi tenant id the lines are read from a lowercase "android" array
            // with a "liveStream" field; other tenants use "ANDROID" with "url".
            if (tenantID.equals(getResources().getString(R.string.tenant_jiangxi))) {
                android = jsonObject.optJSONArray("android");
            } else {
                android = jsonObject.optJSONArray("ANDROID");
            }

            cdnEncypt = jsonObject.optString("cdnConfigEncrypt");
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            String title;
            // When the array is absent the loop throws, and the catch below shows the error view
            // instead of playing.
            for (int i = 0; i < android.length(); i++) {
                JSONObject jObject = android.optJSONObject(i);

                title = jObject.optString("title");
                if (tenantID.equals(getResources().getString(R.string.tenant_jiangxi))) {
                    url = jObject.optString("liveStream");
                } else {
                    url = jObject.optString("url");
                }

                // The replay base URL is recorded for every line, including lines skipped below
                // for an empty address.
                lineMap.put(title, jObject.optString("reviewUrl"));

                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(url);
                videoLineItem.setQuality(title);
                videoLineItem.setCdnEncypt(cdnEncypt);
                if (!TextUtils.isEmpty(videoLineItem.getAddress())) {
                    videoPlayObj.getMediaItem().add(videoLineItem);
                }
            }

            // The player's media list is replaced by videoPlayObj, and the first line plays only
            // when at least one line had an address; with none, the player stays idle without an
            // error view.
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(videoPlayObj);
            if(videoPlayObj.getMediaItem().size()>0){
                mBaiduPlayer.playVideobj(0);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e(TAG, "" + exception.getMessage());
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }

    }

    /**
     * Click handler for the share component. It works from the clicked item's label rather than
     * its position, and passes no like presenter.
     */
    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem shareGridItem) {
        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
        ShareGridClickUtil.ShareGridClickHandle(shareGridItem.label, articleItem, catalogItem, this, null);

    }


    @Override
    public void fault(Object t) {
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    protected void connectRongYun() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // The token is read only for logged-in users.
        if (userInfo.isLogin()) {
            userInfo.getRongyunToken();
        }

    }

    @Override
    public void onCollectionStatus(boolean isCollected) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionOk(boolean collected, String msg) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionErr(String errMsg) {
        collectionVideo.setEnabled(true);
    }

    /**
     * Finds the first ComponentLiveListFragment in the fragment manager and caches it; with none
     * present, the selection is skipped.
     */
    protected void selectLiveTableChild(int groupIndex, int childIndex) {
        if (fragment == null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof ComponentLiveListFragment) {
                    fragment = (ComponentLiveListFragment) f;
                    break;
                }
            }
        }
        if (fragment != null) {
            fragment.selectLiveTableChild(groupIndex, childIndex);
        }
    }

    /**
     * Switches playback to a program-guide entry. The player is stopped first, so an entry that is
     * neither replay nor live, or a failure, leaves it stopped.
     */
    @Override
    public void handleItem(ProgramListItem object) {

        try {
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            mBaiduPlayer.stop();
            mBaiduPlayer.setAutoPlay(true);

            Iterator<Map.Entry<String, String>> it = lineMap.entrySet().iterator();

            // A replay entry takes the first line's reviewUrl and converts the entry's start and
            // end times to epoch milliseconds. It then requests the replay URL with an auth code
            // built from cdnEncypt and the server CDN key and iv, which is empty when no auth mode
            // is returned.
            if (ProgramListItem.GuideItemState.REPLAY == ProgramListItem.getItemState(object)) {
                VideoPlayObj videoPlayObj = new VideoPlayObj();


                // If setVideoContent has not recorded any line yet, no replay is requested and the
                // player stays stopped.
                if (it.hasNext()) {
                    Map.Entry<String, String> node = it.next();
                    String key = node.getKey();
                    String reviewUrl = node.getValue();
                    Date startData = DateParse.parseDate(object.getStarttime(), null);
                    Date entData = DateParse.parseDate(object.getEndtime(), null);
                    String startTimePrams = "&starttime=" + startData.getTime();
                    String endTimeParams = "&endtime=" + entData.getTime();

                    AuthMode authMode = URLAuth.EncrptMode(cdnEncypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                            AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);

                    String key1 = "";
                    if (authMode != null) {
                        key1 = authMode.getCode();
                    }

                    // The request is asynchronous; playback continues in
                    // LivePlayBackUrlReciver.success.
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(reviewUrl, key1, startData.getTime(), entData.getTime());

                }

            } else if (ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(object)) {
                // Going back to a live entry reuses the live lines kept in the shared videoPlayObj
                // and clears the replay flag.
                mBaiduPlayer.getMediaObjs().clear();
                mBaiduPlayer.isLiveReplay = false;
                mBaiduPlayer.addMediaObjs(videoPlayObj);
                if(videoPlayObj.getMediaItem().size()>0){
                    mBaiduPlayer.setBegin(true);
                    mBaiduPlayer.playVideobj(0);
                }
            }
            setVideoPlayerData();
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    /**
     * Converts the fragment's per-day program lists into the player's format. For example,
     * [{"Mon":[a,b]},{"Tue":null}] becomes [{"Mon":[X(a),X(b)]},{"Tue":[]}], where X wraps each
     * item in a ProgramListItemX.
     */
    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> data) {

        // Each call replaces the previous guide; the player picks up the new one the next time it
        // enters fullscreen.
        allProgramList = new ArrayList<>();
        String httpUrl = "";
        if (videoPlayObj.getMediaItem().size() > 0) {
            httpUrl = videoPlayObj.getMediaItem().get(0).getAddress();
        }

        LinkedHashMap<String, List<? extends MediaProgramItem>> daysMap;
        for (int i = 0; i < data.size(); i++) {
            daysMap = new LinkedHashMap<>();
            // Only the first key of each day map is read, so each map is expected to hold a single
            // day.
            String keyday = data.get(i).keySet().iterator().next();
            List<ProgramListItem> mediaProgramItems = data.get(i).get(keyday);


            ArrayList<MediaProgramItem> programListItems = new ArrayList<>();
            // A null list for a day produces an empty list instead of failing.
            for (int l = 0; mediaProgramItems != null && l < mediaProgramItems.size(); l++) {
                ProgramListItemX programItem = new ProgramListItemX();
                programItem.parse(mediaProgramItems.get(l));
                programListItems.add(programItem);
            }


            daysMap.put(keyday, programListItems);
            allProgramList.add(daysMap);
        }

    }

    /**
     * Takes the current count from the badge text. An unselected badge means this was a like, so
     * the count goes up; a selected one means an unlike, so it goes down. For example, a badge
     * reading "5" that is unselected, with a successful response, shows 6.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver t) {

        try {

            // If the badge text is not a number, parseInt throws, the catch below swallows it, and
            // nothing changes.
            int likesSum = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            if (!likeBadgeView.isSelected()) {
                if (t.state) {
                    likesSum++;
                    likeBadgeView.setBadgeText(String.valueOf(likesSum));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_true);
                    // With cancelSupport 0 the badge stays unselected and the article is marked
                    // not liked, so every later tap counts as another like.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                        likeBadgeView.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);
                    }


                } else {
                    // A response whose state is false is reported through the fault path and stops
                    // before the count and presenter are touched.
                    updateLikesFault(null);
                    return;
                }

            } else {
                if (t.state) {
                    likesSum--;
                    likeBadgeView.setBadgeText(String.valueOf(likesSum));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }

            }

            // Counts of zero or less hide the badge text instead of showing a number.
            if (likesSum <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }

            // The article and presenter are updated, so the share grid and the next like request
            // start from the new state.
            articleItem.setSupportCount(likesSum);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    @Override
    public void updateLikesFault(Object t) {
        // The toast depends on the badge state: a selected badge means an unlike just failed, an
        // unselected one means a like failed.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(likeBadgeView.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When that request returns with "buyVip" set to true, the pay view is evaluated again for
        // the current article.
        if (requestCode == 12135) {
            if (data != null) {

                boolean isBuyVip = data.getBooleanExtra("buyVip", false);
                if (isBuyVip) {
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        // Every result is also passed to the social share control, whether or not the request code
        // above matched.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Opens the comment list for the article held when the badge is tapped.
     */
    public void gotoCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }


    public void decideLetmeSayVisible() {
        // The comment row shows only when the article's isComment is not "0" and the server's
        // is_member value is above zero.
        if (!"0".equals(articleItem.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() > 0) {
            lemesaylinly.setVisibility(View.VISIBLE);
        } else {
            lemesaylinly.setVisibility(View.GONE);

        }
    }



    /**
     * Counts a read for the article. A successful response reports the server's virtual increment
     * to analytics, and a failure reports an increment of 1.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver t) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, t.virtualIncrement);
            }

            @Override
            public void fault(Object t) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });

        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);


        //行为统计
        pushBehavior();
    }

    protected void pushBehavior() {
        // Records a read behavior for the article id; no callback handles the result.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read-enter on start and read-exit on stop pass the same user, id, domain, url, title and
        // content, so each visible period is reported as a pair.
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity.this);
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity.this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    public void updateLikesNum(int likenum) {


    }
}
