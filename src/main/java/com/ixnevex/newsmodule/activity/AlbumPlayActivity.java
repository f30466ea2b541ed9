/*
 * Plays the videos of one album inside a page whose list fragment shows the album's items;
 * clicking an item stops the player, records read statistics and asks NewsDetailInvoker for the
 * full article. The detail result comes back to success or fault here: success turns the article's
 * video JSON into a VideoPlayObj, loads it into the player and restores any saved play position
 * from the read record. The ad callbacks form a chain: the pre-roll result requests post-roll ads,
 * whose result then requests the article detail. The fields articleItem, seekTime, isOutView and
 * isSwitchingItem are shared between the lifecycle methods, the player listener and the history
 * helpers. onPause and finish save the play position, and onStart and onStop report read enter and
 * exit for the current article.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.untils.Tools;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.fragment.album.AlbumFragment;
import com.ixnevex.newsmodule.interfaces.AlbumClickCall;
import com.ixnevex.newsmodule.model.VideoPlayHistory;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.service.AudioLivePlayService;
import com.ixnevex.newsmodule.service.AudioVodPlayService;
import com.ixnevex.newsmodule.utils.AdDataInvoker;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.newsmodule.utils.VideoAudioActivityRunningTask;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the article-detail callback so that NewsDetailInvoker, built with this activity,
 * delivers its result to success or fault below.
 */
public class AlbumPlayActivity extends BaseBackActivity implements
        DataInvokeCallBack<ArticleItemReciver> {

    protected View backBtn;
    protected View bottomCommentLayout;

    protected VideoPlayer mBaiduPlayer;

    //当前的导航栏目
    protected CatalogItem navigate;
    //拼接视频播放地址对象
    protected ArticleItem articleItem;

    /**
     * Read from AppConfig when the player is set up, and applied to the player again each time an
     * article detail loads.
     */
    protected boolean isAutoPlay;

    protected AdDataInvoker adDataInvoker;

    protected VideoAdDataCallBack videoAdDataCallBack;

    protected NewsDetailInvoker newsDetailInvoker;

    /**
     * Position to jump to once the player is prepared, in the player's position units. It is taken
     * from saved history in success and cleared after the seek, on completion and on seek
     * completion.
     */
    protected long seekTime = 0;

    protected CatalogItem catalogItem;

    protected AlbumFragment fragment;

    protected NewsLikePresenter newsLikePresenter;

    /**
     * True from onPause until onResume. While it is true the resume toast is suppressed, and
     * playback that starts is paused after a short delay.
     */
    protected boolean isOutView = false;

    /**
     * True only while clickItem stops the player, so onstop does not reset the history of the item
     * being left.
     */
    protected boolean isSwitchingItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        newsDetailInvoker = new NewsDetailInvoker(this);
        VideoAudioActivityRunningTask.clearAllAudioTask();
        // super.onCreate must run before the setup calls below, because initmBaiduPlayer looks up
        // its views in mRootView.
        super.onCreate(savedInstanceState);

        initmBaiduPlayer();
        // initBaseViews sets navigate and catalogItem, and setNewsTitle reads them for server base
        // 1 and 2, so it must run first.
        initBaseViews();
        setNewsTitle();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        showPageTransition();
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // Opens the share grid for the article that is currently loaded and the navigation
        // catalog.
        ShareGridPopUtils.show(AlbumPlayActivity.this, articleItem, navigate, true, false, mRootView);
    }


    protected void initBaseViews() {
        navigate = getIntent().getParcelableExtra("catalog");
        // The "data" extra is required, because getCatid is called on catalogItem below without a
        // null check.
        catalogItem = getIntent().getParcelableExtra("data");
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable item) {
                // Raising the flag only around stop() keeps the listener's onstop from resetting
                // the saved position of the outgoing item.
                isSwitchingItem = true;
                mBaiduPlayer.stop();
                isSwitchingItem = false;
                // The fragment's item must be an ArticleItem. Read statistics are sent only when
                // the item is non-null, and then the detail request is made.
                articleItem = (ArticleItem) item;
                if (articleItem != null) {
                    readStatus();
                }
                getVideoDetail();
            }
        };

        fragment = new AlbumFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", catalogItem.getCatid());
        bundle.putString("title", catalogItem.getCatname());
        fragment.setArguments(bundle);

        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.listContentInfo, fragment);
        transaction.show(fragment);
        // Commits synchronously so the fragment is attached before onCreate continues, and does
        // not throw if state has already been saved.
        transaction.commitNowAllowingStateLoss();
    }

    protected void setNewsTitle() {
        // The server base value picks the title: 0 uses the frame-type title, 1 the navigation
        // catalog name, 2 the album name and 3 an empty title. Any other value leaves the title
        // unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {//默认搁版
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(navigate != null ? navigate.getCatname() : "");
        } else if (base == 2) {
            setTitle((catalogItem != null ? catalogItem.getCatname() : ""));
        } else if (base == 3) {
            setTitle("");
        }
    }

    protected void initmBaiduPlayer() {
        isAutoPlay = new AppConfig(this).isAutoplay();
        mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.albumPlayer);
        mBaiduPlayer.hideButtonBack();
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(AlbumPlayActivity.this).getMainColor());
        mBaiduPlayer.setDamuEnable(false);
        mBaiduPlayer.stop();
        backBtn = Utility.findViewById(mRootView, R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isHandle = false;
                // The back button in the layout only leaves full screen; no other action is taken
                // in this listener.
                if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
                    mBaiduPlayer.toggleFullScreen();
                    isHandle = true;
                }
                if (isHandle) return;
            }
        });
        ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
        float ratio = 16f / 9F;
        // The height keeps a 16:9 frame at full screen width. For example, 1080 px wide gives 1080
        // / 1.777… = 607.5, truncated to 607 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / ratio);
        mBaiduPlayer.setLayoutParams(layoutParams);
        mBaiduPlayer.showLoadingView();
        mBaiduPlayer.setControlanthologyEnable(false);
        mBaiduPlayer.setControlProgrammeEnable(false);
        mBaiduPlayer.setShareItemData(new VideoPlayerShareData().getShareItem(this));
        mBaiduPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String Url, boolean isPauseAd, AdItem adItem) {
                Log.d(TAG, "adclick:" + Url);
                // The ad URL is wrapped in a non-link article titled with the adtitile string and
                // opened through the news item handler with type 4.
                ArticleItem adItem1 = new ArticleItem();
                adItem1.setLinkNews(false);
                adItem1.setUrl(Url);
                adItem1.setTitle(getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(AlbumPlayActivity.this, 4, adItem1, null, 0, false, false);
            }
        });
        stopAuidoPlay();
    }

    protected void stopAuidoPlay() {
        //stop service
        Intent intent1 = new Intent();
        // Sends the same Action value 4 to the live and the on-demand audio services, then
        // broadcasts "HideAction" locally.
        intent1.putExtra("Action", 4);
        intent1.setClass(this, AudioLivePlayService.class);
        startService(intent1);

        Intent intent = new Intent();
        intent.putExtra("Action", 4);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);

        Intent intent2 = new Intent();
        intent2.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent2);
    }

    protected void getVideoDetail() {
        // Stays empty when the page has no navigation catalog.
        String navigateId = "";
        if (navigate != null) {
            navigateId = navigate.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        // The two requests take their arguments in a different order: with uid it is (id,
        // navigateId, userid), without it is (id, userid, navigateId).
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), navigateId, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userInfo.getUserid(), navigateId);
        }
    }

    /**
     * 获取视频广告数据
     *
     * @param type 1:前贴广告 2：暂停广告 3：后贴广告
     */
    protected void getVideoAd4(int type) {
        // One shared callback serves every ad request, so the type is stored on it before each
        // request and its success and fault branch on the latest value.
        videoAdDataCallBack.type = type;
        adDataInvoker.getVideoAd("" + articleItem.getCatalogId(),
                AppFactoryGlobalConfig.getAppServerConfigInfo(AlbumPlayActivity.this).getAd_host(),
                getString(R.string.tenantid),
                type);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_play;
    }


    @Override
    public void onBackPressed() {
        if (mBaiduPlayer != null) {
            // Back first leaves full screen. Only when the player is not in full screen does the
            // page close.
            if (mBaiduPlayer.isFullScreen()) {
                mBaiduPlayer.toggleFullScreen();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Set before super so any callback during the pause already treats the page as hidden.
        isOutView = true;
        super.onPause();

        if (mBaiduPlayer != null) {
            // While finishing, history and stopping are handled in finish(), so only a
            // non-finishing pause saves the position and pauses.
            if (!isFinish) {
                saveViewHistory();
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        super.onResume();

        if (mBaiduPlayer != null) {
            // Resumes both the video and any ad that was showing.
            mBaiduPlayer.resume();
            mBaiduPlayer.adResume();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The read-status invoker is destroyed and dropped; a new one is created by readStatus on
        // the next click.
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (mBaiduPlayer != null) {
            // History is saved before stop() so the position recorded is the one at exit.
            saveViewHistory();
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }

        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
    }

    @Override
    public int getStatusBarColor() {
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            // In full screen the status bar is transparent. Otherwise the base colour is used.
            return Color.TRANSPARENT;
        }

        return super.getStatusBarColor();
    }


    /**
     * Handles ad results by request type: 1 is pre-roll, 2 is pause, 3 is post-roll.
     */
    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        public int type;

        @Override
        public void success(AdDataInvoker.AdDataReciver reciver) {
            Log.d(TAG, "ad success");
            switch (type) {
                case 1:
                    //前贴广告
                    mBaiduPlayer.clearAdStartItem();
                    if (reciver.adList != null && reciver.adList.size() > 0) {
                        mBaiduPlayer.addAdstartItem(reciver.adList);
                        mBaiduPlayer.setAdStartTotalTime();
                        mBaiduPlayer.toggleFullScreenEnable(true);
                    } else {
                        mBaiduPlayer.toggleFullScreenEnable(false);
                    }
                    getVideoAd4(3);
                    break;
                case 2:
                    //暂停广告
                    if (reciver.adList != null && reciver.adList.size() > 0) {
                        // Only the first returned pause ad is shown, and it is marked closable.
                        AdDataInvoker.AdDataReciver.AdvItemX adv = reciver.adList.get(0);
                        adv.setCanClose(true);
                        mBaiduPlayer.showAdPausevertiseView(adv);
                    }
                    break;
                case 3:
                    //后贴广告
                    mBaiduPlayer.clearAdEndItem();
                    if (reciver.adList != null && reciver.adList.size() > 0) {
                        mBaiduPlayer.addAdEndItem(reciver.adList);
                        mBaiduPlayer.setAdEndTotalTime();
                    }
                    getVideoDetail();
                    break;
            }

        }

        @Override
        public void fault(Object errorMsg) {
            Log.d(TAG, "ad fault");
            // Failures keep the chain going: a pre-roll failure disables the full-screen toggle
            // and still requests post-roll ads, a post-roll failure still loads the detail, and a
            // pause-ad failure is ignored.
            switch (type) {
                case 1:
                    //前贴广告
                    mBaiduPlayer.toggleFullScreenEnable(false);
                    getVideoAd4(3);
                    break;
                case 2:
                    //暂停广告
                    break;
                case 3:
                    getVideoDetail();
                    break;
            }
        }
    }


    /**
     * Click handler created in initBaseViews; it switches the player to the clicked album item.
     */
    public AlbumClickCall call;

    public void setmBaiduPlayerData() {
        // A new listener is installed each time an article detail loads successfully.
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int currentPosition) {
                super.onpause(currentPosition);
                // A pause ad is requested only for articles whose advertisement flag is 1.
                if (articleItem.getIsAdvertisement() == 1) {
                    getVideoAd4(2);//暂停广告
                }
            }

            @Override
            public void ontoggleFullScreen(int status, boolean isFullScreen) {
                super.ontoggleFullScreen(status, isFullScreen);
                if (isFullScreen) {
                    // The title bar is hidden in full screen and shown again when full screen
                    // ends.
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void oncomplete(int currentPosition) {
                super.oncomplete(currentPosition);
                // Finishing the video clears the pending seek and resets the stored position to 0,
                // except while the page is finishing.
                seekTime = 0;
                if (!isFinish) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onstop(int currentPosition) {
                super.onstop(currentPosition);
                // Resets the stored position on stop, except while finishing or while clickItem is
                // switching items.
                if (!isFinish && !isSwitchingItem) {
                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int currentPosition) {
                super.onPrepared(currentPosition);
                mBaiduPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as "h:m:s". For example, "01:02:03" gives 3600 + 120 + 3 =
                    // 3723, which is passed to setConfigDuration. A null value, missing parts or
                    // non-numbers throw and are swallowed, and the player keeps its own duration.
                    String times[] = articleItem.getProp4().split(":");
                    int timeNums = Integer.valueOf("" + times[0]) * 60 * 60 + Integer.valueOf("" + times[1]) * 60 + Integer.valueOf("" + times[2]);
                    if (timeNums > 0) {
                        mBaiduPlayer.setConfigDuration(timeNums);
                    }
                } catch (Exception e) {

                }
                if (seekTime > 0) {
                    // The seek runs 1000 ms after prepare. It is skipped when the saved position
                    // is not below the duration.
                    mBaiduPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= mBaiduPlayer.getDuration()) {
                                return;
                            }
                            mBaiduPlayer.seek(seekTime);

                            String textsString = getResources().getString(R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                            // Cleared before the toast so a later prepare does not seek again. The
                            // toast is shown only while the page is visible.
                            seekTime = 0;

                            if (!isOutView) {
                                ToastUtil.show(AlbumPlayActivity.this, textsString, Gravity.CENTER);
                            }
                        }
                    }, 1000);
                } else {
                    // If there is nothing to seek and the page is hidden, playback is paused after
                    // a delay.
                    if (isOutView) {
                        stopShareBgPlayBug();
                    }
                }
            }

            @Override
            public void onSeekComplete(int penPosition) {
                super.onSeekComplete(penPosition);
                // The same hidden-page pause applies after a seek, and the pending seek is
                // cleared.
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
    }

    protected final void stopShareBgPlayBug() {
        //页面不可见时延迟暂停播放
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // isOutView is checked again when the runnable fires, 500 ms after posting, so
                // returning to the page within that time keeps playback going.
                if (isOutView && mBaiduPlayer != null) {
                    mBaiduPlayer.pause();
                }
            }
        }, 500);
    }

    protected void deleteHistoryPosition() {
        String sourceVideoExtendObj = articleItem.extendField + "";
        // The existing history is parsed from the extend field. If it does not parse, a new one
        // dated now is used, and its time is set to 0. The read record is saved even when the
        // field is empty.
        if (!TextUtils.isEmpty(sourceVideoExtendObj)) {
            VideoPlayHistory history = VideoPlayHistory.parse(sourceVideoExtendObj);
            if (history == null) {
                history = new VideoPlayHistory();
                history.date = DateParse.getNowDate(null);
            }
            history.time = 0;
            articleItem.extendField = history;
        }
        CollectionUtils.addReadRecord(this, articleItem);
    }

    public void saveViewHistory() {
        if (mBaiduPlayer != null) {
            // A completed video resets the position. Otherwise a position is saved only when it
            // lies strictly between 0 and the duration, so a position of 0 or one equal to the
            // duration is not saved.
            if (mBaiduPlayer.isComplete()) {
                deleteHistoryPosition();
            } else if (mBaiduPlayer.getcurrentPlayPosition() > 0 && mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
                addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
            }
        }
    }

    protected void addViewHistory(long position) {
        CollectionUtils.ReadNewsItem newsItem = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory history = null;
        String sourceVideoExtendObj = "";
        if (newsItem != null) {
            // Existing history is taken from the stored read record so its fields carry over. If
            // the stored entry does not parse, a new history is used.
            sourceVideoExtendObj = ArticleItem.parse(newsItem.newsContent).extendField + "";
            history = VideoPlayHistory.parse(sourceVideoExtendObj);
            if (history == null) {
                history = new VideoPlayHistory();
            }
        } else {
            history = new VideoPlayHistory();
        }
        // The date is always refreshed. The time is replaced only for a positive position, so a
        // call with 0 keeps an earlier stored time; for example, a stored 45000 stays 45000.
        history.date = DateParse.getNowDate(null);
        if (position > 0) {
            history.time = position;
        }
        sourceVideoExtendObj = history.toString();
        articleItem.extendField = (sourceVideoExtendObj);
        // Tags the record with the album's catalog id before saving the read record.
        articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, articleItem);
    }

    ReadStatusInvoker readStatusInvoker;

    @Override
    public void success(ArticleItemReciver reciver) {
        // Only a successful state with a non-null article loads the video. The returned article
        // replaces the current one and is also given to the fragment.
        if (reciver.state && reciver.articleItem != null) {
            articleItem = reciver.articleItem;
            if (fragment != null) {
                fragment.item = articleItem;
            }
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            mBaiduPlayer.setAutoPlay(isAutoPlay);
            setmBaiduPlayerData();
            if (articleItem.getTitle() != null) {
                mBaiduPlayer.showVideoTitleInfo(articleItem.getTitle());
            }
            try {
                // The article's video field is a JSON string. The poster defaults to an empty
                // string.
                JSONObject objVideo = new JSONObject(articleItem.getVideo());
                String poster = objVideo.optString("poster", "");
                mBaiduPlayer.setPoster(poster);
                JSONArray videoAddress = VideoAddressGet.getAddress(objVideo);
                VideoPlayObj videoPlayObj = new VideoPlayObj();
                videoPlayObj.setTitle(articleItem.getTitle());
                videoPlayObj.setVID(articleItem.getVid());
                String S3EncryptUrl = "";
                S3EncryptUrl = objVideo.optString("cdnConfigEncrypt");
                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                // Each address becomes one line item with its url as the address and its title as
                // the quality. Every line carries the same cdnConfigEncrypt value and the CDN iv
                // and key from the static server config.
                for (int i = 0; videoAddress != null && i < videoAddress.length(); i++) {
                    JSONObject videoLine = videoAddress.optJSONObject(i);
                    VideoPlayObj.VideoLineItem playObjLine = new VideoPlayObj.VideoLineItem();
                    playObjLine.setAddress(videoLine.optString("url"));
                    playObjLine.setQuality(videoLine.optString("title"));
                    playObjLine.setCdnEncypt(S3EncryptUrl);
                    videoPlayObj.getMediaItem().add(playObjLine);
                }
                // The player's media list is cleared first so only this article's lines remain.
                mBaiduPlayer.getMediaObjs().clear();
                mBaiduPlayer.addMediaObjs(videoPlayObj);

                CollectionUtils.ReadNewsItem newsItem = CollectionUtils.getReadItem(this, articleItem);

                // Playback starts only when at least one address line exists. With a saved time
                // above 0, seekTime is set so onPrepared jumps there; otherwise it is 0. In both
                // cases the read record is refreshed.
                if (videoPlayObj.getMediaItem().size() > 0) {
                    if (newsItem != null) {
                        VideoPlayHistory history = VideoPlayHistory.parse("" + ArticleItem.parse(newsItem.newsContent).extendField);
                        mBaiduPlayer.playVideobj(0);
                        if (history != null && history.time > 0) {
                            seekTime = history.time;
                            addViewHistory(seekTime);
                        } else {
                            addViewHistory(0);
                            seekTime = 0;
                        }
                    } else {
                        seekTime = 0;
                        mBaiduPlayer.playVideobj(0);
                        addViewHistory(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + "");
                mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Called on every success callback, including those that end with the error view.
        Addintegral.addintegral(this, 2);
    }


    @Override
    public void fault(Object errorMsg) {
        // A failed detail request only shows the player's error view.
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }


    public void readStatus() {
        // On success the read is reported with the server's virtualIncrement; on failure it is
        // reported with 1.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, reciver.virtualIncrement);
            }

            @Override
            public void fault(Object errorMsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
        pushBehavior();
    }

    protected void pushBehavior() {

        // Built with a null callback, so no result of this behaviour report is handled here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(AlbumPlayActivity.this, articleItem.getId());

    }


    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // articleItem stays null until an item is clicked, so enter and exit are reported only
        // after an article has been chosen.
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
}
