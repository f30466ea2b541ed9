/*
 * Embeds one shared video player inside whichever row of an AbsListView the user chose to play,
 * fetches that article's video detail and ads over EventBus, and tears the player down when the
 * row scrolls away, playback ends or the owner leaves. The caller first calls setPlayerContainer,
 * which puts either the player or a pay tip into the row, and then setVideoDetail, which replaces
 * mark and asks VideoDetailControl for the detail. Replies arrive on the main thread in
 * reciveVideoDetail and reciceVideoAdData, and they are used only when they carry the current
 * mark, so a tap on another row discards answers meant for the previous one. The leave flag and
 * whether the player is still attached both decide whether a reply starts playback. onDestroy must
 * be called to unregister from EventBus and release the player.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.DrawableUtils;
import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.model.eventbus.control.VideoDetailControl;
import com.ixnevex.model.eventbus.event.VideoAdEvent;
import com.ixnevex.model.eventbus.event.VideoDetailEvent;
import com.ixnevex.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.utils.ViewUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.VideoAddressGet;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频播放器
 *
 */
public class VideoListPlayerUtil {

    private Context context;
    private VideoPlayer mPlayer;
    /**
     * The list's direct child that holds the play container; the scroll listener measures its top
     * and bottom to decide when to stop playback.
     */
    private View rootView;//item的跟view
    /**
     * Where the player is placed, and where ontoggleFullScreen puts it back when fullscreen ends.
     */
    private ViewGroup container;//播放的容器
    private AbsListView listView;
    /**
     * Set in setVideoData and read later by onPrepared to get the configured duration; null until
     * the first successful detail reply.
     */
    private ArticleItem item;
    /**
     * Replaced for each detail request and compared by reference, so only replies to the latest
     * request made by this instance are accepted.
     */
    private Object mark = System.currentTimeMillis();
    private VideoDetailControl videoDetailControl;
    /**
     * Inflated once and then reused for every paid row, so its styling and its last click listener
     * carry over between rows.
     */
    private View payTipView;
    /**
     * First item of the latest matching pause-ad reply; onpause shows it, and it is never cleared,
     * only replaced.
     */
    private AppVideoAdItem pauseAd;

    /**
     * Leaving also stops and detaches the player, and while leave is true reciveVideoDetail will
     * not start playback.
     */
    public void setLeave(boolean leave) {
        this.leave = leave;
        if (leave)
            stopPlay();
    }

    boolean leave = false;

    /**
     * Order matters: listView must be set before the scroll listener is installed, and initPlayer
     * must create mPlayer before setVideoPlayerListener attaches listeners to it. Registering with
     * EventBus here means onDestroy is required to unregister.
     */
    public VideoListPlayerUtil(Context context, AbsListView abslistview) {
        this.context = context;
        this.listView = abslistview;
        EventBus.getDefault().register(this);
        videoDetailControl = new VideoDetailControl();
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();//设置listview的滑动监听

    }

    /**
     * 播放器基本设置 初始化
     */
    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.hideButtonBack();//隐藏返回按钮
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);//显示和隐藏弹幕
        mPlayer.setAutoPlay(true);
        mPlayer.setControlanthologyEnable(false);
        mPlayer.setControlProgrammeEnable(false);
        mPlayer.setShareAndMoreButtonGone();
        mPlayer.setShareBtnVisible(false);

        // Fullscreen stays off until start ads arrive in setBufferAd or onPrepared turns it on.
        mPlayer.toggleFullScreenEnable(false);

    }

    /**
     * @param container 需要把播放器放在哪个布局上面
     * @param rootview  itemview根view
     */
    public void setPlayerContainer(@NonNull View rootview, ViewGroup container) {
        setPlayerContainer(rootview, container, false, null);
    }

    /**
     * 设置播放器
     *
     * @param rootview   itemview根view
     * @param container  播放器容器
     * @param needBuy    是否付费观看
     * @param clicklisen 点击监听事件
     */
    public void setPlayerContainer(@NonNull View rootview, ViewGroup container, boolean needBuy, View.OnClickListener clicklisen) {
        // After onDestroy mPlayer is null, so later calls do nothing.
        if (mPlayer == null)
            return;
        // Stops the current video before the player moves to the new row, so the old row's
        // playback does not continue.
        mPlayer.stop(true);
        this.container = container;
        // Walks up from the tapped view until it finds the ancestor whose parent is the list. The
        // precondition is that rootview sits inside listView; for example, icon → card → row →
        // ListView yields row.
        if (rootview.getParent() instanceof AbsListView) {
            this.rootView = rootview;
        } else {
            ViewParent vg = null;
            do {
                if (vg == null)
                    vg = rootview.getParent();
                else
                    vg = vg.getParent();
                Log.v("VideoListPlayerUtil", "--->" + vg);
            } while (vg == null || !(vg.getParent() instanceof AbsListView));
            this.rootView = (ViewGroup) vg;
        }

        // A View can have only one parent, so the player and the tip are detached from the
        // previous row before being added here; addView would throw otherwise.
        if (mPlayer.getParent() != null)
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        if (payTipView != null && payTipView.getParent() != null)
            ((ViewGroup) payTipView.getParent()).removeView((payTipView));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A paid item gets the pay tip instead of the player, so no video is shown in the row.
        if (needBuy) {
            if (payTipView == null) {
                // The parent is passed only so that the inflated layout gets the right layout
                // params; the tip is attached further down.
                ViewGroup payTipContainer = rootview instanceof ViewGroup ? (ViewGroup) rootview : container;
                payTipView = LayoutInflater.from(rootview.getContext()).inflate(R.layout.appfactory_tip_buy, payTipContainer, false);
                TextView tv = payTipView.findViewById(R.id.playGoOn_detail);
                Drawable buyBg = new DrawableUtils.GradientDrawableBuilder().setRadius(40)
                        .setStroke(3, AppFactoryGlobalConfig.getAppServerConfigInfo(tv.getContext()).getMainColor())
                        .setShape(GradientDrawable.RECTANGLE)
                        .create();
                tv.setBackground(buyBg);
            }
            // With a null listener, the listener from an earlier paid row stays on the reused tip.
            if (clicklisen != null)
                payTipView.setOnClickListener(clicklisen);
            container.addView(payTipView, layoutParams);
        } else {
            container.addView(mPlayer, layoutParams);
        }
        // Read by setVideoDetail to skip the detail request for paid items.
        this.needPay = needBuy;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // mark is left unchanged, so a reply still in flight can arrive later; reciveVideoDetail
        // then drops it because the player has no parent.
        if (mPlayer != null)
            mPlayer.stop(true);
        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
        if (payTipView != null && payTipView.getParent() != null) {
            ((ViewGroup) payTipView.getParent()).removeView((payTipView));
        }
    }

    /**
     * listview 滑动监听，item滑出可见区域时停止播放
     */
    private void setListViewOnScrollListener() {
        // AbsListView keeps a single scroll listener, so this replaces any listener the list
        // already had.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Starts at 0, which is SCROLL_STATE_IDLE, so nothing stops until the user starts a
            // scroll.
            int mScrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (rootView == null || listView == null)
                    return;
                // Layout-driven onScroll calls while the list is idle never stop playback.
                if (mScrollState == SCROLL_STATE_IDLE)
                    return;

                // Stops once the row is nearly off the top (bottom at or above 20 px) or nearly
                // off the bottom; with a list height of 1000, a row whose top is 960 gives 960 >=
                // 960 and playback stops.
                if (rootView.getBottom() <= 20 || rootView.getTop() >= listView.getHeight() - 40) {
                    stopPlay();
                }
            }
        });
    }

    /**
     * 获取视频数据
     *
     * @param detailUrl
     * @param item
     */

    public void setVideoDetail(String detailUrl, ArticleItem item) {
        // A new mark is made even for paid items, so any reply still pending for the previous row
        // is ignored.
        mark = new Object();
        if (needPay)
            return;
        UserInfo userinfo = UserInfo.getUserInfo(context);
        // mark travels with the request so that the matching replies can be recognized here.
        videoDetailControl.getVideoDetail(String.valueOf(item.getId() + ""), detailUrl, userinfo.getUserid(), mark);
    }

    /**
     * 设置视频
     *
     * @param data
     * @param item
     */
    private void setVideoContent(String data, ArticleItem item) {
        try {
            JSONObject object = new JSONObject(data);
            String cdn_str = object.optString("cdnConfigEncrypt");
            String poster = object.optString("poster", "");
            mPlayer.setPoster(poster);
            JSONArray addressListArray = VideoAddressGet.getAddress(object);
            VideoPlayObj video = new VideoPlayObj();
            video.setTitle(item.getTitle());
            video.setVID(item.getVid());
            video.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            video.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            for (int i = 0; addressListArray != null && i < addressListArray.length(); i++) {
                JSONObject addressObj = addressListArray.optJSONObject(i);
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(addressObj.optString("url"));
                videoLineItem.setQuality(addressObj.optString("title"));
                videoLineItem.setCdnEncypt(cdn_str);
                if (TextUtils.isEmpty(videoLineItem.getAddress()))
                    continue;
                video.getMediaItem().add(videoLineItem);
            }
            mPlayer.getMediaObjs().clear();
            mPlayer.addMediaObjs(video);
            if (video.getMediaItem().size() > 0) {
                mPlayer.playVideobj(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        // Reference comparison against the latest mark; detail events of other types, or from
        // other instances and older requests, are ignored.
        if (event.getType() == VideoDetailEvent.ResultDetail && event.getData().otherData == mark) {
            mPlayer.clearAdStartItem();
            // Start ads are replaced before the leave check, so they are ready even when playback
            // is not started.
            setBufferAd(event.adData);
            // No playback when the owner has left or stopPlay detached the player while the
            // request was pending.
            if (leave || mPlayer.getParent() == null) {
                return;
            }
            setVideoData(event.getData());
        }
    }

    /**
     * 缓存广告设置
     *
     * @param adData
     */
    private void setBufferAd(List<AppVideoAdItem> adData) {
        // Fullscreen is allowed while start ads exist; with no ads it stays off until onPrepared
        // enables it.
        if (adData != null && adData.size() > 0) {
            mPlayer.addAdstartItem(adData);
            mPlayer.setAdStartTotalTime();
            mPlayer.toggleFullScreenEnable(true);
        } else {
            mPlayer.toggleFullScreenEnable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> event) {
        // Empty ad lists and replies for an older mark are dropped without touching the current
        // ads.
        if (event.mark != mark || event.getData() == null || event.getData().size() == 0)
            return;
        if (event.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(event.getData());
        } else if (event.getType() == VideoAdEvent.EndAd) {
            setEndAd(event.getData());
        }
    }

    /**
     * 暂停广告设置
     *
     * @param list
     */
    private void setPauseAd(List<AppVideoAdItem> list) {
        pauseAd = list != null && list.size() > 0 ? list.get(0) : null;
    }

    private void setEndAd(List<AppVideoAdItem> list) {
        // Clears first, so each end-ad reply replaces the earlier list instead of adding to it.
        mPlayer.clearAdEndItem();
        mPlayer.addAdEndItem(list);
        mPlayer.setAdEndTotalTime();
    }

    /**
     * 采集统计
     *
     * @param item
     */
    private void doAcquisition(ArticleItem item) {
        // Reports playback with the first line's address of the first media object, and sends
        // nothing if no line was loaded.
        if (item != null) {
            AcquisitionManager acquisitionManager = AcquisitionManager.getInstance();
            UserInfo userinfo = UserInfo.getUserInfo(context);
            List<MediaVideoObj> lists = mPlayer.getMediaObjs();
            if (lists == null || lists.isEmpty())
                return;
            List<MediaVideoItem> lineItems = lists.get(0).getMediaItem();
            if (lineItems == null || lineItems.isEmpty())
                return;
            String videoSource = lineItems.get(0).getAddress();
            acquisitionManager.playVideo(userinfo, item.getId() + "", DomainUtil.getDomain(item.getUrl()), item.getUrl()
                    , item.getTitle(), item.getContent(), videoSource);
        }
    }

    /**
     * 设置视频
     *
     * @param data
     */
    private void setVideoData(ArticleItemReciver data) {
        // A failed reply, or one without an article, shows the player's error view instead.
        if (data.state && data.articleItem != null) {
            // Saved so that onPrepared can read the configured duration of this article.
            this.item = data.articleItem;
            mPlayer.stop();

            mPlayer.setErrorViewVisible(View.GONE);
            if (item.getTitle() != null) {
                mPlayer.showVideoTitleInfo(item.getTitle());
            }

            try {
                JSONObject object = new JSONObject(item.getVideo());
                String poster = object.optString("poster", "");
                mPlayer.setPoster(poster);
                JSONArray addressListArray = VideoAddressGet.getAddress(object);
                VideoPlayObj video = new VideoPlayObj();
                String cdn_str = object.optString("cdnConfigEncrypt");
                video.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                video.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                video.setTitle(item.getTitle());
                video.setVID(item.getVid());
                // Every address entry becomes a line, even one whose url is empty.
                for (int i = 0; i < addressListArray.length(); i++) {
                    JSONObject addressObj = addressListArray.optJSONObject(i);
                    VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                    videoLineItem.setAddress(addressObj.optString("url"));
                    videoLineItem.setQuality(addressObj.optString("title"));
                    videoLineItem.setCdnEncypt(cdn_str);
                    video.getMediaItem().add(videoLineItem);
                }
                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(video);
                // Plays only when at least one line exists, and records the play statistic only in
                // that case.
                if (video.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                    doAcquisition(item);
                }
            } catch (Exception e) {
                // Any exception while parsing the video JSON or building the lines shows the error
                // view instead of playing.
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * 播放器listener
     */
    private void setVideoPlayerListener() {
        // Ad clicks with no URL are ignored; other clicks open the URL as a non-link article
        // titled with the ad title string.
        mPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            @Override
            public void OnAdCliclkListenter(String adClickUrl, boolean clickType, AdItem item) {
                if (TextUtils.isEmpty(adClickUrl)) {
                    return;
                }
                ArticleItem articleItem = new ArticleItem();
                articleItem.setLinkNews(false);
                articleItem.setUrl(adClickUrl);
                articleItem.setTitle(context.getString(R.string.adtitile));
                // Click tracking is sent only when the clicked item is a non-null AppVideoAdItem.
                AppVideoAdItem appAdItem = (AppVideoAdItem) item;
                if (appAdItem != null) {
                    DataInvokeUtil.invokeAfpStatics(appAdItem.clickTracking);
                }
                // The 4 is the item type passed to OpenItemNewsHandle for this ad page.
                NewsItemClickUtils.OpenItemNewsHandle(context, 4, articleItem, null, 0, false, false);
            }
        });
        mPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean complete, ADType adType) {
                // After the start ad finishes, the quality selector is shown again.
                if (complete && adType == ADType.START_AD) {
                    mPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }
                if (complete && adType == ADType.END_AD) {
                    // Once the end ad is done, the player is stopped and detached 200 ms later.
                    mPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 200);
                }

            }
        });
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onpause(int code) {
                // Shows the stored pause ad, if one arrived, each time the player pauses.
                super.onpause(code);
                //显示暂停广告
                if (pauseAd != null)
                    mPlayer.showAdPausevertiseView(pauseAd);
            }

            @Override
            public void oncomplete(int statusCode) {
                super.oncomplete(statusCode);

                // Leaves fullscreen first, so the player is back in the row container before
                // stopPlay detaches it.
                if (mPlayer.isFullScreen()) {
                    mPlayer.toggleFullScreen();
                }
                // With no end ads, the player is torn down 800 ms after completion; otherwise the
                // END_AD branch of adComplete does it.
                if (mPlayer.adendList.size() == 0) {
                    mPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 800);
                }
            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }

            @Override
            public void ontoggleFullScreen(int code, boolean fullScreen) {
                super.ontoggleFullScreen(code, fullScreen);
                ViewGroup contentView = null;
                // In fullscreen the player is moved onto the Activity's content root so that it
                // can cover the whole screen; leaving fullscreen puts it back into container.
                if (fullScreen) {
                    // 全屏时把播放器移到Activity的content布局上
                    Activity activity = ViewUtils.searchTintContextHostActivity(context);
                    contentView = activity.findViewById(android.R.id.content);
                    ViewGroup videoContainerView = (ViewGroup) mPlayer.getParent();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    videoContainerView.removeView(mPlayer);
                    contentView.addView(mPlayer, params);
                } else {
                    if (mPlayer != null && mPlayer.getParent() != null) {
                        ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                    }
                    if (mPlayer != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(mPlayer, params);
                    }
                }
            }

            @Override
            public void onPrepared(int statusCode) {
                super.onPrepared(statusCode);
                // Fullscreen is allowed from here on, even when no start ads were set.
                mPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as "hh:mm:ss"; "00:03:25" gives 0 + 180 + 25 = 205 seconds. A
                    // zero result keeps the player's own duration, and a missing or malformed
                    // value is caught and changes nothing.
                    String[] time = item.getProp4().split(":");
                    int second = Integer.valueOf(time[0] + "") * 60 * 60 + Integer.valueOf(time[1] + "") * 60 + Integer.valueOf(time[2] + "");
                    if (second > 0) {
                        mPlayer.setConfigDuration(second);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Unregisters before releasing, so no late event reaches a null player; every later call is a
     * no-op, and getPlayer returns null.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.release();
            mPlayer = null;
        }
    }

    public VideoPlayer getPlayer() {
        return this.mPlayer;
    }

    /**
     * Set on every setPlayerContainer call and checked by setVideoDetail.
     */
    private boolean needPay;
}
