package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.cloud.ijkplayersdk.auth.AuthMode;
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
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
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.video.live.LiveJinanRecomdAdapter;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.LiveReplayBroadcast;
import com.ixnevex.newsmodule.fragment.video.live.LiveProgramTableFragment;
import com.ixnevex.newsmodule.model.ProgramListItemX;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.VideoPayUtil;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;
import com.ixnevex.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.ixnevex.newsmodule.utils.LoginUtils;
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
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLiveDetailActivity4JiNan extends BaseBackActivity implements AdapterView.OnItemClickListener,
        LiveReplayBroadcast.LiveReplayHandle, DataInvokeCallBack<ArticleItemReciver>, LiveProgramTableFragment.GetProgramData, ILikesNumUpdate, CollectionController.CollectStatusListener {
    protected ImageButtonX collectionVideo;
    protected ImageButtonX shareBtn;
    protected ImageButtonX vido_likes;
    /**
     * Player view. onCreate sets its height to widthPixels / 1.7778, so a 1080-pixel-wide screen
     * gives (int) 607.5 = 607 pixels, a 16:9 box.
     */
    protected VideoPlayer mBaiduPlayer;
    protected ShareGridDataUtil shareGridDataUtil;
    protected TextView liveChannelName, channelDes;
    protected SharePopGridWindow sharePopGridWindow;
    /**
     * Copied from AppConfig.isAutoplay() in onCreate and passed straight to the player's
     * setAutoPlay.
     */
    protected boolean isAutoPlay;
    /**
     * Registered for the local "PlayAction" broadcast in initBroad. finish() clears its
     * liveReplayHandle back-reference before unregistering it.
     */
    protected LiveReplayBroadcast liveReplayBroadcast;
    protected View desSwitch;
    /**
     * Maps each line title to its reviewUrl, filled by setVideoContent in JSON order because it is
     * a LinkedHashMap. handleItem reads only the first entry for replays. A repeated title
     * overwrites the earlier reviewUrl but keeps the first position.
     */
    Map<String, String> lineMap = new LinkedHashMap<String, String>();
    /**
     * The cdnConfigEncrypt value from the most recent video JSON. It is copied onto every line
     * item and also passed to URLAuth.EncrptMode when a replay URL is requested.
     */
    String cdnEncypt;

    /**
     * Program guide rebuilt by getProgram as one single-key map per guide, holding
     * ProgramListItemX items. It is null until getProgram runs and is handed to the player only
     * when entering full screen.
     */
    ArrayList<HashMap<String, List<? extends MediaProgramItem>>> allProgramList;

    /**
     * Live source built by setVideoContent. handleItem replays this same object for LIVE guide
     * items, so returning from a replay needs no new detail request.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();

    LiveProgramTableFragment fragment;

    /**
     * Stays empty unless success() copies dataReciver.chatRoomId, which it does only for a barrage
     * article with a logged-in user holding a rongyun token. Full-screen damu also needs this to
     * be non-empty.
     */
    String chatroomId = "";
    CatalogItem catalogItem;

    /**
     * Starts as the Intent's or Uri's article and is replaced by the fetched detail in success().
     * Click listeners read this field when clicked, so they always see the newest object.
     */
    ArticleItem articleItem;

    /**
     * Comment popup. Its articleItem is assigned just before each show, because the field here can
     * be replaced after creation.
     */
    CommentPopupWindow commentDialogFram;

    NewsDetailInvoker newsDetailInvoker;
    ReadStatusInvoker readStatusInvoker;

    /**
     * Callback for playback-URL requests, passed to liveMediaPlayBackInvoker when both are built
     * in onCreate.
     */
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;

    VideoPayUtil videoPayUtil;

    /**
     * Built in onCreate after the button listeners that call it are set. Those listeners
     * dereference it only when clicked, so the later assignment is in place by then.
     */
    private CollectionController collectionController;

    /**
     * Comment-count badge. onCreate sets its text from articleItem.getCommentCount() and shows the
     * text only when the count is above zero.
     */
    BadgeView badgeView;

    private NewsLikePresenter newsLikePresenter;

    private ImageButton mBtn_collect;

    private ImageButton mBtn_share;

    private ImageView mImge_bill;

    private TextView mTx_titles;

    private TextView mTx_description;
    private View mV0;

    private TextView mTx_positive_title;


    private EmbedGridView mEmbedGridView;


    TextView mComment;

    private XRefreashListView mListContent;

    LiveJinanRecomdAdapter mLiveJinanRecomdAdapter;

    /**
     * Catalog list from the recommendation response. The grid click handler reads it at the
     * clicked position, so it must hold at least as many entries as the grid shows.
     */
    public ArrayList<CatalogItem> mCatalogItem;

    /**
     * Builds the scrolling area. The inflated header becomes the list's only header, the list gets
     * a null adapter and has pull-refresh and load-more disabled, so all visible content lives in
     * the header. It needs mRootView ready and must run before buildData and the badge calls in
     * onCreate, which use the views found here.
     */
    private void initNewLiveView() {
        mLiveJinanRecomdAdapter = new LiveJinanRecomdAdapter();
        // The adapter shares the mArticleItems list. getRecomdData appends to that same list and
        // calls notifyDataSetChanged rather than passing a new list.
        mLiveJinanRecomdAdapter.setData(mArticleItems);
        mLiveContent = LayoutInflater.from(this).inflate(R.layout.view_video_jinan_content, null);

        mListContent = (XRefreashListView) Utility.findViewById(mRootView, R.id.list_container);

        badgeView = (BadgeView) Utility.findViewById(mRootView, R.id.badgeView_comments);
        badgeView.setVisibility(View.VISIBLE);

        // The separate say button is hidden. Tapping the letmeSay text view opens the comment
        // popup instead.
        Utility.findViewById(mRootView, R.id.letmeSaybtn).setVisibility(View.GONE);
        mComment = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);

        mListContent.addHeaderView(mLiveContent);


        // With a null adapter the list has no rows of its own; it only scrolls the header view
        // added above.
        mListContent.setAdapter(null);

        mCommendFlag = (RelativeLayout) Utility.findViewById(mRootView, R.id.com_flag);

        mBtn_collect = mLiveContent.findViewById(R.id.btn_collect);
        mBtn_share = mLiveContent.findViewById(R.id.btn_share);

        mImge_bill = mLiveContent.findViewById(R.id.imge_bill);

        mTx_titles = mLiveContent.findViewById(R.id.tx_titles);

        mTx_description = mLiveContent.findViewById(R.id.tx_description);

        mV0 = mLiveContent.findViewById(R.id.v0);

        mTx_positive_title = mLiveContent.findViewById(R.id.tx_positive_title);

        mEmbedGridView = mLiveContent.findViewById(R.id.grid_recomd);

        mEmbedGridView.setAdapter(mLiveJinanRecomdAdapter);

        // collectionController is still null here and is assigned later in onCreate. The lambda
        // reads it only at click time.
        mBtn_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionController.collection();
            }
        });

        mBtn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Articles whose isComment is "0" lose the Comment entry before the grid data is
                // pushed to the popup.
                if ("0".equals(articleItem.getIsComment())) {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                // The Likes entry is rebuilt from the current support flag and count on every
                // open. After a successful like, updateLikesSuccess has changed the count, so the
                // next open shows it.
                shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
                sharePopGridWindow.show(mRootView);
            }
        });
        mListContent.setPullLoadEnable(false);
        mListContent.setPullRefreshEnable(false);

        mEmbedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local catalogItem hides the field, so the field is reached through the
                // qualified this. It is passed as the surrounding catalog of the clicked item.
                CatalogItem catalogItem = mCatalogItem.get(position);
                NewsItemClickUtils.OpenItemNewsHandle(VideoLiveDetailActivity4JiNan.this, catalogItem.getCatalogStyle(), catalogItem, VideoLiveDetailActivity4JiNan.this.catalogItem);
            }
        });

        badgeView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             Intent i = new Intent();
                                             // The whole article goes to CommentActivity as the
                                             // "data" extra.
                                             i.putExtra("data", articleItem);
                                             i.setClass(VideoLiveDetailActivity4JiNan.this, CommentActivity.class);
                                             startActivity(i);
                                         }
                                     }
        );

        mComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialogFram.articleItem = articleItem;
                commentDialogFram.show(mRootView);
            }
        });

    }

    /**
     * Fills the header from the article known at creation. success() later refreshes only the
     * title text.
     */
    private void buildData() {
        mTx_titles.setText(articleItem.getTitle());
        mTx_description.setText(articleItem.getSummary());
        ImageLoader.getInstance().displayImage(articleItem.getLogo(), mImge_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Running video and audio activity lists are cleared before this instance registers
        // itself, so afterwards it is the only video entry.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);

        // A deep-link Uri wins over extras. For a query like articleid=123&title=T&cname=C, the
        // article gets id 123 and title T, and the catalog gets name C.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            getIntent().putExtra("ISPUSH_TAG", true);
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);

            articleItem = new ArticleItem();
            // Long.valueOf throws on a missing or non-numeric articleid. The exception is
            // swallowed after the title was already set, leaving the id at its default.
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            } catch (Exception e) {
            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }
        // Both fields are replaced by empty objects when absent, so the many later getter calls do
        // not meet null.
        if (catalogItem == null)
            catalogItem = new CatalogItem();
        if (articleItem == null)
            articleItem = new ArticleItem();
        if (articleItem != null) {
            readStatus();
        }
        // Must come before the badgeView and header work below, because badgeView and the header
        // views are looked up here.
        initNewLiveView();
        collectionVideo = (ImageButtonX) Utility.findViewById(mRootView, R.id.collectionVideo);
        shareBtn = (ImageButtonX) Utility.findViewById(mRootView, R.id.shareBtn);
        vido_likes = (ImageButtonX) Utility.findViewById(mRootView, R.id.vido_likes);
        vido_likes.setVisibility(View.GONE);
        mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.mBaiduPlayer);
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        AppConfig appConfig = new AppConfig(this);
        isAutoPlay = appConfig.isAutoplay();
        // Autoplay is configured before any media is added. Playback only begins once success()
        // runs setVideoContent.
        mBaiduPlayer.setAutoPlay(isAutoPlay);
        desSwitch = Utility.findViewById(mRootView, R.id.desSwitch);
        desSwitch.setVisibility(View.GONE);
        liveChannelName = (TextView) Utility.findViewById(mRootView, R.id.liveChannelName);
        channelDes = (TextView) Utility.findViewById(mRootView, R.id.channelDes);

        newsDetailInvoker = new NewsDetailInvoker(this);

        ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = (int) (widthPixels / 1.77777777778f);
        mBaiduPlayer.setLayoutParams(layoutParams);
        // The loading view stays until the detail request completes and the player is fed or shows
        // its error view.
        mBaiduPlayer.showLoadingView();
        mBaiduPlayer.setControlanthologyEnable(false);
        mBaiduPlayer.setControlProgrammeEnable(false);
        mBaiduPlayer.setShareItemData(new VideoPlayerShareData().getShareItem(this));
        mBaiduPlayer.setControlProgrammeAlarmEnable(false);
        // Full screen stays off until the player reports onPrepared. The listener installed by
        // setVideoPlayerData then turns it on.
        mBaiduPlayer.toggleFullScreenEnable(false);
        liveChannelName.setText(articleItem.getTitle());
        liveChannelName.getPaint().setFakeBoldText(true);
        channelDes.setText(articleItem.getSummary());
        initShare();
        stopAuidoPlay();
        // newsDetailInvoker was built with this activity, a
        // DataInvokeCallBack<ArticleItemReciver>, as its argument. The reply is handled by success
        // or fault.
        getVideoDetail();
        initBroad();
        // With a count of 5 the badge shows "5". With 0 the text is set but hidden.
        badgeView.setBadgeText("" + articleItem.getCommentCount());
        if (articleItem.getCommentCount() > 0) {
            badgeView.showBadgeText(true);
        } else {
            badgeView.showBadgeText(false);
        }
        newsLikePresenter = new NewsLikePresenter(this, this);
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        // The invoker reports to livePlayBackUrlReciver, so replay URLs requested in handleItem
        // arrive in that inner class.
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
        buildData();
        getRecomdData();
        setNewsTitle();
        mBaiduPlayer.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        // When paid content becomes available, its video JSON goes through setVideoContent, the
        // same path used by success().
        videoPayUtil = new VideoPayUtil(this, catalogItem, mBaiduPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas paidMetas) {
                setVideoContent(paidMetas.getVideo());
            }
        });
        FuckBuyEnableUtils.refresh(this, false);
        commentDialogFram = new CommentPopupWindow(this);
        showPageTransition();
    }

    /**
     * Chooses the title bar text from the server config's base. 0 uses the frame-type title, 1 the
     * catalog name, 2 the article title and 3 an empty title; any other value leaves the title
     * unchanged.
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
        ShareGridPopUtils.show(this, articleItem, catalogItem, true, false, mRootView);
    }

    /**
     * Sends the extra Action=4 to both the live and on-demand audio services as started-service
     * Intents. It also broadcasts "HideAction" locally.
     */
    protected void stopAuidoPlay() {
        Intent it2 = new Intent();
        it2.putExtra("Action", 4);
        it2.setClass(this, AudioLivePlayService.class);
        startService(it2);

        Intent it3 = new Intent();
        it3.putExtra("Action", 4);
        it3.setClass(this, AudioVodPlayService.class);
        startService(it3);

        Intent it = new Intent();
        it.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(it);
    }

    protected void initBroad() {
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter intent01 = new IntentFilter();
        intent01.addAction("PlayAction");
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app reach
        // it. finish() unregisters it through the same manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, intent01);
        liveReplayBroadcast.liveReplayHandle = this;
    }

    /**
     * Sets up the popup share grid with this activity as its item-click listener. Both share
     * buttons therefore end in onItemClick.
     */
    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

        // The Collection entry is removed from the grid. Collecting goes through collectionVideo
        // and mBtn_collect.
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(articleItem.getIsComment())) {
                    shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
                }
                sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
                sharePopGridWindow.show(mRootView);
            }
        });
        collectionVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button stays disabled until onCollectionStatus, onCollectionOk or
                // onCollectionErr re-enables it, which blocks repeat taps while a request is
                // pending.
                collectionVideo.setEnabled(false);
                collectionController.collection();
            }
        });
    }

    /**
     * Only the header's mBtn_collect icon is switched here. collectionVideo only has its enabled
     * state changed by the callbacks.
     */
    protected void showCollectionBtnStatus(boolean collected) {
        if (collected) {
            mBtn_collect.setImageResource(R.drawable.common_collected);
        } else {
            mBtn_collect.setImageResource(R.drawable.common_un_collect);
        }
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions are resolved by ShareGridClickUtil against shareGridDataUtil. The
        // position therefore depends on which entries were removed, such as Collection or Comment.
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter);
    }

    @Override
    public void onBackPressed() {
        // In full screen, the first back press only leaves full screen; a second press closes the
        // page.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBaiduPlayer != null) {
            // pagePause is set before pause() so the player can tell a page pause from a user
            // pause.
            mBaiduPlayer.pagePause = true;
            mBaiduPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBaiduPlayer != null) {
            mBaiduPlayer.resume();
        }
        connectRongYun();
        // Collection state is rechecked on every resume, so a change made on another screen is
        // reflected here.
        collectionController.checkCollection();
    }

    /**
     * Cleanup runs in finish() right after super.finish(). Each invoker is destroyed and its field
     * nulled, the player is stopped and its receiver removed, and the running-video list is
     * emptied.
     */
    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (mBaiduPlayer != null) {
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        if (newsDetailInvoker != null)
            newsDetailInvoker.destory();
        newsDetailInvoker = null;
        if (liveReplayBroadcast != null) {
            liveReplayBroadcast.liveReplayHandle = null;
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(liveReplayBroadcast);
        }
        liveReplayBroadcast = null;

        // No null check is needed here: liveMediaPlayBackInvoker is always created in onCreate.
        liveMediaPlayBackInvoker.destory();
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }

    }

    @Override
    public int getStatusBarColor() {
        // A full-screen player gets a transparent status bar. Otherwise the base color is used.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_jinan_live_detail;
    }

    /**
     * Loads recommendations for the article id and current user. Items are appended to
     * mArticleItems and the catalog list is replaced, so the grid and its click handler read the
     * same response. A null item list, a failure or other data leave the grid unchanged.
     */
    private void getRecomdData() {
        LoadNetworkBack<ArticleItemReciver> loadNetworkBack = new LoadNetworkBack<ArticleItemReciver>() {
            @Override
            public void Suceess(ArticleItemReciver articleItemReciver) {
                if (null != articleItemReciver.mArticleItems) {
                    mArticleItems.addAll(articleItemReciver.mArticleItems);
                    mCatalogItem = articleItemReciver.mCatalogItem;
                    mLiveJinanRecomdAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void Failure(Object o) {

            }

            @Override
            public void otherData(String s) {

            }
        };
        DataInvokeUtil.getArticleById("" + articleItem.getId(), UserInfo.getUserInfo(this).getUserid(), null, 1, 20, loadNetworkBack, new ArticleItemReciver());

    }

    /**
     * Declared after its first use, but field initializers run at construction, so the list exists
     * before onCreate calls initNewLiveView.
     */
    public ArrayList<ArticleItem> mArticleItems = new ArrayList<>();
    View mLiveContent;
    RelativeLayout mCommendFlag;

    protected void getVideoDetail() {
        String catId = catalogItem != null ? catalogItem.getCatid() : "";
        // The id is turned into text by concatenation, for example 123 becomes "123". An absent
        // catalog sends an empty catId.
        newsDetailInvoker.getArticleById(String.valueOf(articleItem.getId() + ""),
                UserInfo.getUserInfo(this).getUserid(), catId);
    }

    /**
     * Installs the program-click, player and share listeners. It is called from success() and from
     * every handleItem, so the listeners are set again on each call.
     */
    protected void setVideoPlayerData() {
        mBaiduPlayer.setOnProgramClickListener(new ProgramClickListener() {
            @Override
            public void onProgramClickListener(MediaProgramItem programListItem, int position,
                                               int child) {
                // The cast holds because getProgram converts every guide item to ProgramListItemX
                // before the list reaches the player.
                ProgramListItemX programListItem1 = (ProgramListItemX) programListItem;
                ProgramListItem.GuideItemState guideItemState = ProgramListItem
                        .getItemState(programListItem1);
                // Items not yet aired are ignored. Neither playback nor the table selection
                // changes.
                if (ProgramListItem.GuideItemState.COMING_SOON == guideItemState) {
                    return;
                }
                handleItem(programListItem1);
                selectLiveTableChild(position, child);

            }
        });
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int playId) {
                super.onPrepared(playId);
                mBaiduPlayer.toggleFullScreenEnable(true);
            }

            /**
             * 全屏动作
             */
            @Override
            public void ontoggleFullScreen(int playId, boolean toExpand) {
                super.ontoggleFullScreen(playId, toExpand);
                // Entering full screen hides the title bar, and leaving shows it again.
                if (toExpand) {
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);

                }
                collectionController.setVideoPlayer(mBaiduPlayer);
                // Leaving full screen hides the programme list and damu, refreshes the collect
                // icon and shows the comment bar. Entering full screen hides the comment bar,
                // offers the guide if one is loaded and sets damu.
                if (!toExpand) {
                    mBaiduPlayer.setControlProgrammeEnable(false);
                    mBaiduPlayer.hideprogrammeList();
                    showCollectionBtnStatus(collectionController.isCollected());
                    mBaiduPlayer.hideDamuViewSend();
                    mBaiduPlayer.setDamuEnable(false);

                    mCommendFlag.setVisibility(View.VISIBLE);
                } else {
                    mCommendFlag.setVisibility(View.GONE);

                    if (allProgramList != null && allProgramList.size() > 0) {
                        mBaiduPlayer.setControlProgrammeEnable(true);
                        mBaiduPlayer.addProgramListItem(allProgramList);
                    }
                    UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity4JiNan.this);
                    // Damu is on only when all four hold: the article has barrage 1, the user is
                    // logged in, a rongyun token exists and chatroomId is set.
                    if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken()) && !TextUtils.isEmpty(chatroomId)) {
                        mBaiduPlayer.setDamuEnable(true);
                    } else {
                        mBaiduPlayer.setDamuEnable(false);
                    }
                }
            }
        });
        mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(articleItem, this));
    }


    /**
     * Places LiveProgramTableFragment in liveListContent with the article as its "data" argument.
     * commitNowAllowingStateLoss applies the change synchronously, so fragment is attached when
     * this returns.
     */
    private void initfragment() {
        fragment = new LiveProgramTableFragment();
        fragment.programGetHandle = this;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.liveListContent, fragment);
        transaction.show(fragment);
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void success(ArticleItemReciver dataReciver) {
        if (dataReciver.state && dataReciver.articleItem != null) {
            articleItem = dataReciver.articleItem;
            /*记录用户行为数据*/
            UserRecommend.addItemKeyWord(articleItem, this);
            // With cancelSupport 0 in the server config, the support flag is forced to 0 whatever
            // the server returned.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }

            mTx_titles.setText(articleItem.getTitle());

            shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
            liveChannelName.setText(articleItem.getTitle());
            UserInfo userInfo = UserInfo.getUserInfo(this);
            if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken())) {
                chatroomId = dataReciver.chatRoomId;
                String rongToken = userInfo.getRongyunToken();
            }
            // An empty goodsID calls showPaidView directly. Otherwise judgeShowPayView decides
            // from the article.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);
            }
            // Listeners go in before setVideoContent may start playback, so onPrepared is
            // observed.
            setVideoPlayerData();
            mBaiduPlayer.showVideoTitleInfo(articleItem.getTitle());
            setVideoContent(articleItem.getVideo());
        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);

        }
        Addintegral.addintegral(this, 2);
    }

    /**
     * Parses the video JSON and rebuilds videoPlayObj: one line item per address entry, using
     * title as quality and url as address. Entries with an empty url are skipped but still
     * recorded in lineMap. A JSON parse error shows the error view instead of playing.
     */
    private void setVideoContent(String content) {
        try {
            mBaiduPlayer.isLive = true;
            JSONObject object = new JSONObject(content);
            cdnEncypt = object.optString("cdnConfigEncrypt");
            String poster = object.optString("poster", "");
            mBaiduPlayer.setPoster(poster);
            JSONArray datalist = VideoAddressGet.getAddress(object);
            videoPlayObj.getMediaItem().clear();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());
            // Key and iv come from the static server config, not from the video JSON.
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            for (int i = 0; datalist != null && i < datalist.length(); i++) {
                JSONObject object1 = datalist.optJSONObject(i);
                String title = object1.optString("title");
                String url = object1.optString("url");
                String reviewUrl = object1.optString("reviewUrl");
                lineMap.put(title, reviewUrl);
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(url);
                videoLineItem.setQuality(title);

                videoLineItem.setCdnEncypt(cdnEncypt);

                if (!TextUtils.isEmpty(videoLineItem.getAddress()))
                    videoPlayObj.getMediaItem().add(videoLineItem);
            }
            // The line order is reversed before index 0 is played. With JSON lines A, B and C, the
            // player gets C, B, A and starts C, the last line in the JSON.
            Collections.reverse(videoPlayObj.getMediaItem());
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(videoPlayObj);
            // With no usable url the player gets an empty source and nothing starts.
            if (videoPlayObj.getMediaItem().size() > 0) {
                mBaiduPlayer.playVideobj(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void fault(Object o) {
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    protected void connectRongYun() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            String rongToken = userInfo.getRongyunToken();
        }
    }

    @Override
    public void onCollectionStatus(boolean b) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(b);
    }

    @Override
    public void onCollectionOk(boolean b, String msg) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(b);
    }

    @Override
    public void onCollectionErr(String msg) {
        collectionVideo.setEnabled(true);
    }

    /**
     * Forwards the guide index and child index from the player's program click to the table
     * fragment.
     */
    protected void selectLiveTableChild(int guide, int child) {
        fragment.selectLiveTableChild(guide, child);
    }

    @Override
    public void handleItem(ProgramListItem item) {
        try {
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            mBaiduPlayer.stop();
            ProgramListItem.GuideItemState guideItemState;
            Iterator iterator = lineMap.entrySet().iterator();
            guideItemState = ProgramListItem.getItemState(item);
            String cdn_key = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;
            String cdn_iv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;
            if (ProgramListItem.GuideItemState.REPLAY == guideItemState) {
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                // only the first line is used for the replay request
                if (iterator.hasNext()) {
                    Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    Date guideTime = DateParse.parseDate(item.getStarttime(), null);
                    Date endTime = DateParse.parseDate(item.getEndtime(), null);

                    String starttime = "&starttime=" + guideTime.getTime();
                    String endtime = "&endtime=" + endTime.getTime();

                    String cryptUrl = value;
                    // URLAuth.EncrptMode derives auth data from the stored cdnEncypt with the
                    // config key and iv. A null result sends an empty code.
                    AuthMode authMode = URLAuth.EncrptMode(cdnEncypt, cdn_key, cdn_iv);
                    String code = "";
                    if (authMode != null)
                        code = authMode.getCode();
                    // Times go out as epoch milliseconds of the parsed start and end. The reply
                    // arrives in LivePlayBackUrlReciver, not here.
                    liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(cryptUrl, code, guideTime.getTime(), endTime.getTime());

                }
            } else if (ProgramListItem.GuideItemState.LIVE == guideItemState) {
                mBaiduPlayer.getMediaObjs().clear();
                // Clearing isLiveReplay marks the restored source as live again after a replay set
                // it to true.
                mBaiduPlayer.isLiveReplay = false;
                mBaiduPlayer.addMediaObjs(videoPlayObj);
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mBaiduPlayer.playVideobj(0);
                }
            }
            setVideoPlayerData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the playback-URL reply. A state-true reply with a non-empty data.url plays that URL
     * as a single line labelled with the standard-quality string. A missing url shows a toast, and
     * a state-false reply is ignored.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver baseMessageReciver) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            if (baseMessageReciver.state) {
                JSONObject orginData = baseMessageReciver.orginData;
                JSONObject object = orginData.optJSONObject("data");
                if (object != null && !TextUtils.isEmpty(object.optString("url"))) {
                    String url = object.optString("url");
                    mBaiduPlayer.setErrorViewVisible(View.GONE);
                    mBaiduPlayer.stop();
                    VideoPlayObj videoPlayObj1 = new VideoPlayObj();
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(url);
                    videoLineItem.setQuality(getString(R.string.standard_quility));
                    videoPlayObj1.getMediaItem().add(videoLineItem);
                    mBaiduPlayer.getMediaObjs().clear();
                    mBaiduPlayer.addMediaObjs(videoPlayObj1);
                    // The flag is cleared and then set again because the item count is checked
                    // first. Here the list always holds the one line just added, so replay mode
                    // and setBegin(true) always apply.
                    mBaiduPlayer.isLiveReplay = false;
                    if (videoPlayObj1.getMediaItem().size() > 0) {
                        mBaiduPlayer.isLiveReplay = true;
                        mBaiduPlayer.setBegin(true);
                        mBaiduPlayer.playVideobj(0);

                    }

                } else {
                    ToastUtil.show(VideoLiveDetailActivity4JiNan.this, R.string.getplaybackurlerror);
                }
            }


        }


        @Override
        public void fault(Object o) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoLiveDetailActivity4JiNan.this, R.string.getplaybackurlerror);

        }
    }

    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> maps) {
        allProgramList = new ArrayList<>();
        if (videoPlayObj.getMediaItem().size() > 0) {
            videoPlayObj.getMediaItem().get(0).getAddress();
        }
        for (int i = 0; i < maps.size(); i++) {
            Iterator<String> iterator = maps.get(i).keySet().iterator();
            String guideName = iterator.next();
            List<ProgramListItem> programListItems = maps.get(i).get(guideName);
            ArrayList<ProgramListItemX> programListItemXes = new ArrayList<>();
            for (int j = 0; programListItems != null && j < programListItems.size(); j++) {
                ProgramListItem programListItem = programListItems.get(j);
                ProgramListItemX programListItemX = new ProgramListItemX();
                programListItemX.parse(programListItem);
                programListItemXes.add(programListItemX);
            }
            // A fresh single-entry LinkedHashMap per guide keeps the outer list's guide order as
            // the only ordering.
            LinkedHashMap<String, List<? extends MediaProgramItem>> map = new LinkedHashMap<>();
            map.put(guideName, programListItemXes);
            allProgramList.add(map);
        }
    }

    @Override
    public void updateLikesNum(int count) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        if (reciver.state) {
            articleItem.setSupportCount(reciver.supportCount);
        }
    }

    @Override
    public void updateLikesFault(Object error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 12135 carrying buyVip true re-runs the pay check for the current article.
        // Every result, this one included, is also passed to SocialShareControl.
        if (requestCode == 12135) {
            if (intent != null) {
                boolean buyVip = intent.getBooleanExtra("buyVip", false);
                if (buyVip) {// 购买成功
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Sends the read statistic for the article id with 1 and the behavior record. It runs in
     * onCreate before the views exist, since it only issues requests.
     */
    public void readStatus() {
        ReadStatusCallBack readStatusCallBack = new ReadStatusCallBack();
        readStatusInvoker = new ReadStatusInvoker(readStatusCallBack);
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);

        pushBehavior();
    }

    /**
     * 推送用户行为轨迹
     */
    protected void pushBehavior() {
        // Built with a null callback, so any reply to the behavior record is not handled here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    /**
     * Reports reads to AnalysisUtils with the server's virtualIncrement on success, or with 1 when
     * the request fails.
     */
    class ReadStatusCallBack implements DataInvokeCallBack<ReadDataReciver> {
        @Override
        public void success(ReadDataReciver reciver) {
            AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);
        }

        @Override
        public void fault(Object e) {
            AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
        }
    }
}
