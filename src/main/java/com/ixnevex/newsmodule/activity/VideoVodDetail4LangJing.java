/*
 * Shows one video-on-demand article: a player sized above a detail fragment, with comments,
 * sharing, likes and collection around it. onCreate builds the article from a deep link or intent
 * extras, stops audio playback and asks VideoDetailControl for details tagged with this page's
 * mark; EventBus replies carrying that same mark object feed pre-roll, pause and end ads and then
 * success(). success() loads the detail fragment once, turns the article's video JSON into one
 * VideoPlayObj and picks a resume position from the saved read record. The pause, complete and
 * finish paths write the play position back into that read record, and finish() releases the
 * player, listeners and receivers.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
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
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.broadcast.PowerStateReciver;
import com.ixnevex.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.ixnevex.newsmodule.model.VideoPlayHistory;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.newsmodule.view.BadgeView;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own share-grid click listener, detail callback, like-count view and collection
 * listener, so the presenters and controllers created in onCreate report straight back to this
 * activity.
 */
public class VideoVodDetail4LangJing extends BaseBackActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate,
        CollectionController.CollectStatusListener {

    /**
     * Replaced by the server's article in success(), so handlers that run later read the newer
     * object.
     */
    public ArticleItem item;
    protected VideoPlayer mBaiduPlayer;
    /**
     * Position to seek to once the player is prepared; set from saved history in success() and
     * reset to 0 after the seek, on completion and on seek completion.
     */
    long seekTime = 0;
    /**
     * True between onPause and onResume; delayed callbacks check it to skip toasts and pause
     * playback that starts while the page is hidden.
     */
    boolean isOutView = false;
    protected SharePopGridWindow sharePopGridWindow;
    NewsDetailInvoker newsDetailInvoker;
    View letmeSay, letmeSaybtn;
    CommentPopupWindow commentDialogFram;
    /**
     * Remains null when onCreate returns early for a missing article, which onPause checks before
     * it touches the player.
     */
    PowerStateReciver powerStateReciver;
    View detailContentContainer;
    CatalogItem catalogItem;
    BadgeView badgeView;
    NetImageViewX guideImage;
    View videoLayout;
    public CollectionController collectionController;
    View bottomCommentLayout, mLoadingView, imgTxtContent, mEmptyContent;
    TextView emptyTipsText;
    ReadStatusInvoker readStatusInvoker;
    NewsLikePresenter newsLikePresenter;
    protected ShareGridDataUtil shareGridDataUtil;

    /**
     * Builds the detail control and registers with EventBus before super.onCreate, so a reply can
     * never reach a null control. It then clears any tracked video and audio tasks and records
     * this page as the one running video activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);
        Uri link = getIntent().getData();
        // A deep link carries the article as query parameters; otherwise the "catalog" and "data"
        // extras supply it.
        if (link != null) {
            String articleId = link.getQueryParameter("articleid");
            String title = link.getQueryParameter("title");
            String cname = link.getQueryParameter("cname");
            link.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);

            item = new ArticleItem();
            // The title is set first, so it survives when "articleid" is missing or not a number
            // and Long.valueOf throws; the id then stays unset.
            try {
                item.setTitle(title);
                item.setId(Long.valueOf(articleId));
            } catch (Exception e) {
            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            item = getIntent().getParcelableExtra("data");
        }

        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        videoLayout = Utility.findViewById(getWindow(), R.id.videoLayout);
        bottomCommentLayout = Utility.findViewById(getWindow(), R.id.bottomCommentLayout);
        detailContentContainer = Utility.findViewById(getWindow(), R.id.detailContentContainer);
        mLoadingView = Utility.findViewById(getWindow(), R.id.mLoadingView);
        imgTxtContent = Utility.findViewById(getWindow(), R.id.imgTxtContent);
        mEmptyContent = Utility.findViewById(getWindow(), R.id.mEmptyContent);
        // The empty view doubles as a retry button: it swaps back to the loading view and requests
        // the detail again.
        mEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyContent.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                getVideoDetail();
            }
        });
        letmeSay = Utility.findViewById(getWindow(), R.id.letmeSay);
        letmeSay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is created lazily and reused, but the current item is assigned on
                // every click because success() replaces it.
                if (commentDialogFram == null) {
                    commentDialogFram = new CommentPopupWindow(v.getContext());
                }
                commentDialogFram.articleItem = item;
                commentDialogFram.show(mRootView);
            }
        });
        letmeSaybtn = Utility.findViewById(getWindow(), R.id.letmeSaybtn);
        letmeSaybtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intoComment();

            }
        });

        emptyTipsText = (TextView) Utility.findViewById(getWindow(), R.id.emptyTipsText);
        mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.mBaiduPlayer);
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mBaiduPlayer.setDamuEnable(false);
        // Starts from a stopped, bare player: share, collection, episode, programme and
        // full-screen controls stay off until a detail reply arrives.
        mBaiduPlayer.stop();
        newsDetailInvoker = new NewsDetailInvoker(this);
        guideImage = (NetImageViewX) Utility.findViewById(mRootView, R.id.guideImage);
        initShare();
        setVideoLayout();
        mBaiduPlayer.setShareBtnVisible(false);
        mBaiduPlayer.setCollectionBtnVisible(false);
        mBaiduPlayer.setControlanthologyEnable(false);
        mBaiduPlayer.setControlProgrammeEnable(false);
        mBaiduPlayer.toggleFullScreenEnable(false);
        List<ShareItem> datas = new VideoPlayerShareData().getShareItem(this);
        if (datas.size() > 0) {
            mBaiduPlayer.setShareItemData(datas);
        } else {
            mBaiduPlayer.setShareBtnVisible(false);
        }
        //视频广告
        mBaiduPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String endAdUrl, boolean isend, AdItem item) {
                Log.d(TAG, "adclick:" + endAdUrl);
                if (TextUtils.isEmpty(endAdUrl)) {
                    return;
                }
                ArticleItem articleItem1 = new ArticleItem();
                articleItem1.setLinkNews(false);
                articleItem1.setUrl(endAdUrl);
                articleItem1.setTitle(getString(R.string.adtitile));
                AppVideoAdItem ad = (AppVideoAdItem) item;
                if (ad != null) {
                    DataInvokeUtil.invokeAfpStatics(ad.clickTracking);
                }
                NewsItemClickUtils.OpenItemNewsHandle(VideoVodDetail4LangJing.this, 4, articleItem1, null, 0, false, false);
            }
        });
        setNewsTitle();
        // With no article the method returns before loading, comment visibility, the power
        // receiver, like presenter and collection controller are set up, so those fields stay
        // null.
        if (item != null) {
            badgeView = new BadgeView(this);
            badgeView.setTargetView(letmeSaybtn);
            badgeView.setBadgeCount(-7);
            badgeView.setText(item.getCommentCount() + "");
            readStatus();

            //开始播放
            guideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback starts only when success() has already added a media object; the
                    // cover image and play icon are then hidden and the first object plays.
                    if (mBaiduPlayer.getMediaObjs().size() > 0) {
                        guideImage.setVisibility(View.GONE);
                        mBaiduPlayer.setVisibility(View.VISIBLE);
                        mBaiduPlayer.showLoadingView();
                        findViewById(R.id.playIcon).setVisibility(View.GONE);
                        mBaiduPlayer.setAutoPlay(true);
                        mBaiduPlayer.playVideobj(0);
                    } else {
                        ToastUtil.show(v.getContext(), R.string.no_video_source);
                    }
                }
            });
            guideImage.defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            guideImage.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            guideImage.load(item.getLogo());
            // The comment bar shows only when the article allows comments ("1") and the server
            // config's member flag is above zero.
            if ("1".equals(item.getIsComment()) && AppFactoryGlobalConfig.getAppServerConfigInfo(VideoVodDetail4LangJing.this).getIs_member() > 0) {
                bottomCommentLayout.setVisibility(View.VISIBLE);
            } else {
                bottomCommentLayout.setVisibility(View.GONE);
            }
            stopAuidoPlay();
            getVideoDetail();
            newsLikePresenter = new NewsLikePresenter(this, this);
            powerStateReciver = new PowerStateReciver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
            intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            registerReceiver(powerStateReciver, intentFilter);
            collectionController = new CollectionController(this, catalogItem, item, this);

            showPageTransition();
        } else {
            return;
        }
    }

    /**
     * Clears the article body before putting the item in the extra, so the comment page gets the
     * metadata without the content.
     */
    protected void intoComment() {
        Intent intent = new Intent();
        item.setContent(null);
        intent.putExtra("data", item);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    /**
     * Title precedence: skin mode sets none, then the server-configured title, then the catalog
     * name, then the article title, and finally the generic label.
     */
    protected void setNewsTitle() {
        if (needLoadTopSecondBgSkin()) {
            return;
        }
        if (!TextUtils.isEmpty(getServerConfigTitle())) {
            setTitle(getServerConfigTitle());
        } else {
            if (isNavigateTitle() && catalogItem != null) {
                setTitle(catalogItem.getCatname());
            } else {
                if (isNewsTitle() && item != null) {
                    setTitle(item.getTitle());
                } else {
                    setTitle(R.string.newstype_label_normal);
                }
            }
        }
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getImgtxtNewsBar();
    }

    /**
     * Sends the same Action code to both the live and on-demand audio services, then broadcasts
     * "HideAction" locally, so audio does not play over the video.
     */
    protected void stopAuidoPlay() {
        Intent i1 = new Intent();
        i1.putExtra("Action", 4);
        i1.setClass(this, AudioLivePlayService.class);
        startService(i1);

        Intent i = new Intent();
        i.putExtra("Action", 4);
        i.setClass(this, AudioVodPlayService.class);
        startService(i);

        Intent mIntent = new Intent();
        mIntent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
    }

    /**
     * The catalog id comes from the intent extra, not the catalogItem field, so a deep-link page
     * sends an empty catId. The mark lets reply handlers tell this page's answers apart.
     */
    protected void getVideoDetail() {
        String catId = "";
        CatalogItem parameter = getIntent().getParcelableExtra("catalog");
        if (parameter != null) {
            catId = parameter.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        videoDetailControl.getVideoDetail(item.getId() + "", catId, userInfo.getUserid(), mark);
    }

    VideoDetailControl videoDetailControl;
    /**
     * Boxed once per instance; replies are compared against it with ==, so only events that carry
     * this exact object match.
     */
    Object mark = System.currentTimeMillis();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> adEvent) {
        if (adEvent.mark == mark && !(adEvent.getData() == null || adEvent.getData().size() == 0)) {
            if (adEvent.getType() == VideoAdEvent.PauseAd) {
                setPauseAd(adEvent.getData());
            } else if (adEvent.getType() == VideoAdEvent.EndAd) {
                setEndAd(adEvent.getData());
            }
        }
    }

    AppVideoAdItem pauseAd;

    /**
     * Only the first pause ad is kept; the player listener shows it each time playback pauses.
     */
    protected void setPauseAd(List<AppVideoAdItem> adItem) {
        if (adItem != null && adItem.size() > 0) {
            pauseAd = adItem.get(0);
        } else {
            pauseAd = null;
        }
    }

    /**
     * Replaces rather than appends end ads, then recalculates their total time from the new list.
     */
    protected void setEndAd(List<AppVideoAdItem> adItem) {
        mBaiduPlayer.clearAdEndItem();
        mBaiduPlayer.addAdEndItem(adItem);
        mBaiduPlayer.setAdEndTotalTime();
    }

    /**
     * Registers this activity as the grid listener, so taps reach onItemClick together with the
     * share data set up here.
     */
    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is resolved against the same grid data that showSharePanel relabels
        // and trims.
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position,
                item, catalogItem, this, newsLikePresenter);
    }

    @Override
    public void onBackPressed() {
        // One press can both leave full screen and close the share panel; the activity closes only
        // when neither was open.
        boolean handd = false;
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            handd = true;
        }
        if (sharePopGridWindow.isShowing()) {
            sharePopGridWindow.dismiss();
            isOutView = false;
            handd = true;
        }
        if (handd) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Marked hidden before super.onPause, so delayed seek and prepare callbacks already see
        // the page as out of view.
        isOutView = true;
        super.onPause();
        Log.w("zxd", "videoactivity onPause 了。。。。");
        // Skipped while finishing, because finish() saves history and stops the player itself.
        if (mBaiduPlayer != null && !isFinish && powerStateReciver != null) {
            saveViewHistory();
            // Charging lets the pause be treated as a hand pause and the player is not paused
            // here. On battery the player is paused as a page pause.
            if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {   //接通了电源
                mBaiduPlayer.isHandModePause = true;
            } else {//没接电源
                mBaiduPlayer.isHandModePause = false;//恢复自动pause播放。。
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            // The power state is consumed on each pause, so the next pause keeps playing only if a
            // new connect broadcast arrives first.
            powerStateReciver.setState(null);
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        // Ad playback resumes only when the pause was not marked as a hand pause in onPause.
        if (mBaiduPlayer != null && !mBaiduPlayer.isHandModePause) {
            mBaiduPlayer.adResume();
        }
        if (collectionController != null) {
            // Collection state may have changed on another page, so it is checked again on every
            // resume.
            collectionController.checkCollection();
        }
    }

    ImageTextDetailFragment fragment;
    /**
     * Set once the detail fragment is committed, so later detail replies do not add it again.
     */
    boolean hadAdded = false;

    @Override
    public void finish() {
        // Teardown runs after super.finish. History is saved before the player stops, so the
        // current position is still readable.
        super.finish();
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        videoDetailControl.dispose();
        videoDetailControl = null;
        EventBus.getDefault().unregister(this);
        if (mBaiduPlayer != null) {
            saveViewHistory();
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        // Clears the whole running-video list that onCreate added this page to.
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        // Any exception while unregistering the power receiver or removing the fragment is
        // swallowed, including the case where onCreate returned before the receiver was
        // registered.
        try {
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getStatusBarColor() {
        // Full screen gets a transparent status bar so the video can draw under it.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_detail_langjing;
    }

    @Override
    protected void moreClicked() {
        showSharePanel();
    }

    /**
     * Labels the collection item by its current state and drops the comment item when the article
     * has comments off ("0"). The like badge is then set from the article's support flag and count
     * before the panel shows.
     */
    protected void showSharePanel() {
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        if ("0".equals(item.getIsComment())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, color);
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, item.getIsSupport(), item.getSupportCount());
        sharePopGridWindow.show(mRootView);
    }

    /**
     * Height is the screen width minus both side margins, divided by 1.7591623f. A 1080-pixel
     * screen with 30-pixel margins gives 1020 / 1.7591623 ≈ 579.8, truncated to 579.
     */
    protected void setVideoLayout() {
        ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
        int width = (getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        params.height = (int) ((screenSize.x - width) / 1.7591623f);
        videoLayout.setLayoutParams(params);
    }

    /**
     * Installed in success() for each detail reply. The listener wires pause ads, full-screen
     * layout, history reset and resume seeking.
     */
    public void setVideoPlayerData() {
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int position) {
                super.onpause(position);
                if (pauseAd != null) {
                    mBaiduPlayer.showAdPausevertiseView(pauseAd);
                }
            }

            @Override
            public void ontoggleFullScreen(int num, boolean isFullScreen) {
                super.ontoggleFullScreen(num, isFullScreen);
                collectionController.setVideoPlayer(mBaiduPlayer);
                if (isFullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                    bottomCommentLayout.setVisibility(View.GONE);
                    detailContentContainer.setVisibility(View.GONE);
                    videoLayout.setPaddingRelative(0, 0, 0, 0);
                    ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    mBaiduPlayer.hideButtonBack();
                    mTitileBar.setVisibility(View.VISIBLE);
                    bottomCommentLayout.setVisibility(View.VISIBLE);
                    detailContentContainer.setVisibility(View.VISIBLE);
                    int top = getResources().getDimensionPixelSize(R.dimen.dime_tendp),
                            lr = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                    videoLayout.setPaddingRelative(lr, top, lr, 0);
                    setVideoLayout();
                }
            }

            @Override
            public void oncomplete(int position) {
                super.oncomplete(position);
                seekTime = 0;
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onstop(int position) {
                super.onstop(position);
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int num) {
                super.onPrepared(num);
                mBaiduPlayer.toggleFullScreenEnable(true);
                try {
                    String[] times = item.getProp4().split(":");
                    int duration1 = (Integer.valueOf("" + times[0]) * 60 * 60 + Integer.valueOf("" + times[1]) * 60 + Integer.valueOf("" + times[2]));
                    if (duration1 > 0) {
                        mBaiduPlayer.setConfigDuration(duration1);
                    }
                } catch (Exception e) {
                }
                // Seeks one second after prepare, and only when the saved position is below the
                // duration. seekTime is cleared before the toast, and the toast is skipped while
                // the page is hidden.
                if (seekTime > 0) {
                    mBaiduPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= mBaiduPlayer.getDuration()) {
                                return;
                            }
                            mBaiduPlayer.seek(seekTime);
                            String tips = getResources().getString(R.string.seek_last_position_tips)
                                    + Tools.convertTimeFormat((int) seekTime);
                            seekTime = 0;
                            if (!isOutView) {
                                ToastUtil.show(VideoVodDetail4LangJing.this, tips, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else {
                    // Media that becomes ready while the page is hidden is paused shortly
                    // afterwards.
                    if (isOutView) {
                        stopShareBgPlayBug();
                    }
                }
            }

            @Override
            public void onSeekComplete(int position) {
                super.onSeekComplete(position);
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;
            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }
        });
        // 分享菜单
        mBaiduPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(item, this));
    }

    /**
     * Pauses 500 ms later only if the page is still hidden by then, so returning in the meantime
     * keeps playback going.
     */
    protected final void stopShareBgPlayBug() {
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOutView && mBaiduPlayer != null) {
                    mBaiduPlayer.pause();
                }
            }
        }, 500);
    }

    /**
     * Concatenation turns a null extendField into the text "null", so this branch is entered for
     * any item. A history that cannot be parsed is recreated with today's date, and the time is
     * zeroed before the read record is written.
     */
    protected void deleteHistoryPosition() {
        String time = item.extendField + "";
        if (!TextUtils.isEmpty(time)) {
            VideoPlayHistory history = VideoPlayHistory.parse(time);
            if (history == null) {
                history = new VideoPlayHistory();
                history.date = DateParse.getNowDate(null);
            }
            history.time = 0;
            item.extendField = history;
        }
        CollectionUtils.addReadRecord(this, item);
    }

    /**
     * A completed video resets the saved position. Otherwise a position is saved only when
     * strictly between 0 and the duration, so an unstarted or ended player leaves history
     * unchanged.
     */
    public void saveViewHistory() {
        if (mBaiduPlayer != null) {
            if (mBaiduPlayer.isComplete()) {
                deleteHistoryPosition();
            } else {
                if (mBaiduPlayer.getcurrentPlayPosition() > 0 && mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
                    addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
                }
            }
        }
    }

    /**
     * Starts from the previously saved history when a read record exists, so its other fields
     * carry over. The date is always refreshed, but the time is overwritten only for a positive
     * position. With a saved time of 120, addViewHistory(0) keeps 120.
     */
    protected void addViewHistory(long position) {
        VideoPlayHistory history;
        CollectionUtils.ReadNewsItem readNewsItem = CollectionUtils.getReadItem(this, item);
        /** 记录历史观看位置*/
        if (readNewsItem != null) {
            history = VideoPlayHistory.parse("" + ArticleItem.parse(readNewsItem.newsContent).extendField);
            if (history == null) {
                history = new VideoPlayHistory();
            }
        } else {
            history = new VideoPlayHistory();
        }
        history.date = DateParse.getNowDate(null);
        if (position > 0) history.time = position;
        item.extendField = history.toString();
        // A deep link creates catalogItem, but a missing "catalog" extra leaves it null, and then
        // no parent id is set.
        if (catalogItem != null) {
            item.setParentId(catalogItem.getCatid());
        }
        CollectionUtils.addReadRecord(this, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        // Only replies carrying this page's mark are accepted, so a ResultDetail event for another
        // page is ignored.
        if (event.getType() != VideoDetailEvent.GetDetail && event.getData().otherData == mark) {
            // Pre-roll ads are cleared and reloaded before success() rebuilds the media list, so
            // they match the new detail.
            mBaiduPlayer.clearAdStartItem();
            setBufferAd(event.adData);
            success(event.getData());
        }
    }

    /**
     * Full screen is turned on here only when pre-roll ads exist; onPrepared enables it for the
     * video anyway.
     */
    protected void setBufferAd(List<AppVideoAdItem> adItem) {
        if (adItem != null && adItem.size() > 0) {
            mBaiduPlayer.addAdstartItem(adItem);
            mBaiduPlayer.setAdStartTotalTime();
            mBaiduPlayer.toggleFullScreenEnable(true);
        } else {
            mBaiduPlayer.toggleFullScreenEnable(false);
        }

    }

    @Override
    public void success(ArticleItemReciver data) {
        mLoadingView.setVisibility(View.GONE);
        ArticleItem datas = data.articleItem;
        boolean state = data.state;
        if (state && datas != null) {
            imgTxtContent.setVisibility(View.VISIBLE);
            // Runs before item is replaced, so the fragment gets the article as it stood before
            // this reply.
            initDetailFragment(data);
            item = datas;
            badgeView.setText(item.getCommentCount() + "");
            // The player is stopped and its listener reinstalled before the new sources are added,
            // so a second reply starts from a clean player.
            mBaiduPlayer.stop();
            mBaiduPlayer.hideButtonBack();
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            setVideoPlayerData();
            if (item.getTitle() != null) {
                mBaiduPlayer.showVideoTitleInfo(item.getTitle());
            }

            try {
                // Any parse failure, such as video text that is not a JSON object, shows the
                // player's error view rather than the empty view.
                JSONObject jsonObject = new JSONObject(item.getVideo());
                String poster = jsonObject.optString("poster", "");
                mBaiduPlayer.setPoster(poster);
                JSONArray jsonArray = VideoAddressGet.getAddress(jsonObject);
                VideoPlayObj playObj = new VideoPlayObj();
                playObj.setTitle(item.getTitle());
                playObj.setVID(item.getVid());
                String cdnconfigencrypt = jsonObject.optString("cdnConfigEncrypt");
                playObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                playObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                // Inside this loop item names the line entry and shadows the field; each array
                // entry adds one quality line with its url, title and the shared cdn encryption
                // flag.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject line = jsonArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(line.optString("url"));
                    item.setQuality(line.optString("title"));
                    item.setCdnEncypt(cdnconfigencrypt);
                    playObj.getMediaItem().add(item);
                }
                // The media list holds exactly one play object after this, which the cover-image
                // click plays at index 0.
                mBaiduPlayer.getMediaObjs().clear();
                mBaiduPlayer.addMediaObjs(playObj);
                CollectionUtils.ReadNewsItem readNewsItem = CollectionUtils.getReadItem(this, item);
                // Resume history is looked up only when at least one line exists. A positive saved
                // time becomes the seek target and is written back with today's date; otherwise
                // the position starts from 0.
                if (playObj.getMediaItem().size() > 0) {
                    if (readNewsItem != null) {
                        VideoPlayHistory history = VideoPlayHistory.parse("" + ArticleItem.parse(readNewsItem.newsContent).extendField);
                        if (history.time > 0) {
                            seekTime = history.time;
                            addViewHistory(seekTime);
                        } else {
                            addViewHistory(0);
                            seekTime = 0;
                        }
                    } else {
                        seekTime = 0;
                        addViewHistory(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "" + e.getMessage());
                mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mEmptyContent.setVisibility(View.VISIBLE);
            emptyTipsText.setText(R.string.getdetail_error);
        }
        Addintegral.addintegral(VideoVodDetail4LangJing.this, 2);
    }

    protected void initDetailFragment(ArticleItemReciver data) {
        // Only the first successful reply adds the fragment; it shares the page mark as its
        // timestamp and is flagged as opened from on-demand video.
        if (hadAdded) return;
        fragment = new ImageTextDetailFragment();
        fragment.timeStamp = mark;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", item);
        bundle.putParcelable("catalog", catalogItem);
        bundle.putBoolean("FROM_VOD", true);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.detailContentContainer, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        hadAdded = true;
    }

    @Override
    public void fault(Object errMsg) {
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the social-share library so share callbacks complete.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String statusMsg) {
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
    }

    @Override
    public void updateLikesNum(int num) {

    }

    @Override
    public void updateLikesFault(Object errMsg) {
    }

    @Override
    public void onCollectionErr(String errorMsg) {
    }

    @Override
    public void onCollectionStatus(boolean isCollection) {
    }

    /**
     * Reports one read of the article: a successful reply logs the server's virtual increment, and
     * a failure logs 1. The behaviour event is then sent as well.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {

            @Override
            public void success(ReadDataReciver data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, data.virtualIncrement);
            }

            @Override
            public void fault(Object errMsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, 1L);
            }
        });

        readStatusInvoker.readStatistics(item.getId() + "", 1);
        pushBehavior();
    }

    /**
     * Passes no callback, so the result of this behaviour report is not used.
     */
    protected void pushBehavior() {
        new BehaviorInvoker(null)
                .readStatistics(VideoVodDetail4LangJing.this, item.getId()
                );
    }
}
