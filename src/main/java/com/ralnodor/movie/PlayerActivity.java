/*
 * Shows one video article. It reads the article from the launching Intent, fetches its full
 * detail, parses the playback parameters out of the article's sdkPara JSON and hands them to the
 * embedded Player. Below the player, a grid lists related videos, and a bottom bar offers
 * comments, like and collection. Control runs from onCreate (or onNewIntent) through the detail
 * request; DetailCallBack then fills the mVid, mFdn, mName, mDescribe, mDuration and mFirstFrame
 * fields, which the control-bar listener and VideoListener read later. hasCorrectPlayData, set
 * while parsing, gates the player actions started from the control bar, and a Handler polls until
 * the player is initialized before autoplaying.
 */
package com.ralnodor.movie;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lanvezo.app.view.InitShellApplicationContextListener;
import com.lanvezo.app.view.VideoViewListener;
import com.lanvezo.app.view.VideoViewShell;
import com.lanvezo.app.view.VideorateInfo;
import com.lanvezo.tracker.Entry;
import com.torvarex.bstplayer.player.Clarity;
import com.torvarex.bstplayer.player.LogUtil;
import com.torvarex.bstplayer.player.Player;
import com.torvarex.bstplayer.player.VideoRate;
import com.pelrelia.app.user.model.UserInfo;
import com.ralnodor.movie.adapter.DividerGridItemDecoration;
import com.ralnodor.movie.adapter.MovieGridAdapter;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.view.RecyclerViewHF;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.RelativeNewsInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.JiNanTenant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 播放视频界面
 */
public class PlayerActivity extends BaseBackActivity implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener, CollectionController.CollectStatusListener {
    private       NewsDetailInvoker newsDetailInvoker;
    private       RecyclerViewHF    mRecyclerview;
    public        Player            mPlayer;
    private       String            mVid       = "";
    private       String            mFdn       = "";
    private       String            mName      = "";
    private       String            mDescribe  = "";
    private       String            mFirstFrame;
    private       Long              mDuration  = 0L;
    /**
     * Starts from the player's own init state; the shell init listener in initShell sets it to
     * true once initialization completes.
     */
    private       boolean           initComplete = Player.IsInitializedComplete();
    /**
     * Page counter for the related-video list: loadMore increments it before each request, so the
     * first request runs with 1, and relatedSuccess replaces the list instead of appending only
     * when it is 1.
     */
    private       int               pageIndex  = 0;
    private       boolean           mIsLive;
    CatalogItem catalog;
    private       ArticleItem articleItem;
    private       ImageButtonX      collectionVideo;
    private       CollectionController collectionController;
    private       BadgeView            commentsBadgeView;
    private CommentPopupWindow commentDialogFram;
    private       TextView          letmeSay;
    private       View              bottomCommentLayout;
    private       View              letmeSaybtn;
    private       LikeBadgeView     likeBadgeView;
    private       TextView        mVideoName;
    private       TextView        mVideoDescribe;
    private       View            mThreePoints;
    private       View            loadingFooter;
    private       MovieGridAdapter recyclerAdapter;
    private       RelativeNewsInvoker relativeNewsInvoker;
    /**
     * Set in onPlayModeChanged: true while the control bar reports mode 11, false for any other
     * mode.
     */
    private             boolean    mPlayerIsFullScreen;
    ReadStatusInvoker readStatusInvoker;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_player;
    }

    /**
     * Order matters here. initInvoker must precede initIntent, because initIntent calls
     * getVideoDetail, which uses newsDetailInvoker. findViews must precede initRelated,
     * initComment and setPlayer, which use the recycler view, the loading footer and mPlayer that
     * it finds. The CollectionController is built last, after catalog and articleItem have been
     * read from the Intent.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setSupportSwipe(false);
        transparentBackground = false;
        initShell();
        super.onCreate(savedInstanceState);
        initInvoker();
        // Passing 0 for both animations disables the enter transition for this screen.
        overridePendingTransition(0, 0);
        initIntent(getIntent(), true);
        findViews();
        initRelated();
        initComment();
        setPlayer();
        collectionController = new CollectionController(this, catalog, articleItem, this);
    }

    //-------------------------------------------设置播放器------------------------------------------------

    private void setPlayer() {
        // The player height follows a 16:9 ratio of the screen width; for example, a
        // 1080-pixel-wide screen gives 1080 * 9 / 16f = 607.5, truncated to 607.
        int[] screenSize = Utility.getScreenSize(this);
        int screenWidth = screenSize[0];
        int height = (int) (screenWidth * 9 / 16f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, height);
        mPlayer.setLayoutParams(layoutParams);
        mPlayer.setPlayerEventListner(mListener);
        mPlayer.setControlBarClickListener(new Player.ControlListenerImpl() {

            @Override
            public void startClick(long pos, boolean isComplete) {
                super.startClick(pos, isComplete);
                // After onNewIntent, the first start click plays the new video from position 0
                // instead of a position carried over from the previous one; the flag is then
                // cleared so later clicks keep their position.
                if (isNewIntent) {
                    pos = 0;
                    isNewIntent = false;
                }
                LogUtil.i("pos is " + pos + "isComplete " + isComplete);
                if (!hasCorrectPlayData) return;
                // For a video that has not completed, only initActivity is called; StartPlay with
                // the stored vid, fdn and position runs only when isComplete is true.
                if (!isComplete) {
                    mPlayer.initActivity(PlayerActivity.this);
                } else {
                    if (isComplete) mPlayer.StartPlay(mVid, mFdn, pos);
                }
            }

            @Override
            public void onRestartClick(long currentPos) {
                super.onRestartClick(currentPos);
                if (!hasCorrectPlayData) return;
                mPlayer.initActivity(PlayerActivity.this);
                mPlayer.StartPlay(mVid, mFdn, currentPos);
            }

            @Override
            public void onClarityChanged(int clarityIndex, long currentPosition, Clarity clickItem) {
                super.onClarityChanged(clarityIndex, currentPosition, clickItem);
                LogUtil.i("clarityIndex : " + clarityIndex + "currentPosition : " + currentPosition);
                //切换清晰度
                if (!hasCorrectPlayData) return;
                // clickItem.ext2 holds the videorate index that onPrepared stored when it built
                // the Clarity list, so the chosen entry maps straight back to the player's rate
                // index.
                mPlayer.SetVideorate(clickItem.ext2);
            }

            @Override
            public void onPageFinish() {
                super.onPageFinish();
                LogUtil.i("onPageFinish  onPageFinish ");
                // Routed through onBackPressed, so in full screen this exits full screen (unless
                // the bar is locked) rather than finishing the page.
                onBackPressed();
            }

            @Override
            public void onPlayModeChanged(int pannelogistate) {
                super.onPlayModeChanged(pannelogistate);
                if (!hasCorrectPlayData) return;

                // 11: 全屏播放
                if (pannelogistate == 11) {
                    mPlayerIsFullScreen = true;
                    bottomCommentLayout.setVisibility(View.GONE);
                    mRecyclerview.setVisibility(View.GONE);

                } else {
                    mPlayerIsFullScreen = false;
                    bottomCommentLayout.setVisibility(View.VISIBLE);
                    mRecyclerview.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public int onShowNetTip(int clarityIndex) {
                // The clarityIndex argument is not read; the result comes only from the app's
                // server config.
                return AppFactoryGlobalConfig.getAppServerConfigInfo(PlayerActivity.this).getMainColor();//设置主色调
            }
        });
        mPlayer.SetAdCountDownCallbackEnable(true);
        // Binds the player to this activity after the layout size and all listeners are in place.
        mPlayer.initActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Set only in onNewIntent and consumed by the next startClick.
     */
    private boolean isNewIntent;

    /**
     * Reuses this activity for another video. It resets paging and the spacer flag, calls
     * onWindowFocusChanged(true) directly so the spacer footer is rebuilt, stops and resets
     * current playback, and clears the old fields. It then reruns the data setup chain with the
     * new Intent. The views and player listeners from findViews and setPlayer are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pageIndex = 0;
        isAdd = false;
        isNewIntent = true;
        onWindowFocusChanged(true);
        stopPlayer();
        clearInfo();
        initIntent(intent, false);
        collectionController = new CollectionController(this, catalog, articleItem, this);
        initLike();
        initRelated();
        initComment();

    }

    /**
     * Empties the play fields so nothing from the previous video is used before the new detail
     * arrives; hasCorrectPlayData and mFirstFrame are left as they are.
     */
    private void clearInfo() {
        mName = "";
        mDuration = 0L;
        mDescribe = "";
        mVid = "";
        mFdn = "";
        mName = "";
    }

    private void initInvoker() {
        this.newsDetailInvoker = new NewsDetailInvoker(new DetailCallBack());
    }

    /**
     * Receives the full article. The steps run in this order because setPlayerInfo and setInfo
     * read the fields that showPage parses, and readStatus reports on the newly stored
     * articleItem. Results that arrive after destroy are dropped.
     */
    class DetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        public void success(ArticleItemReciver recevier) {
            Log.i(TAG, "ArticleItemReciver " + recevier);
            if (isDestroyed()) return;
            articleItem = recevier.articleItem;
            showPage();
            setPlayerInfo();
            setInfo();
            readStatus();
        }

        /**
         * Failures are only logged, so the page keeps the article from the Intent and gets no play
         * data.
         */
        public void fault(Object loadingState) {
            Log.i(TAG, "ArticleItemReciver fault " + loadingState);
        }

    }

    /**
     * stop runs only when the player is not already stopped, while reset always runs on a non-null
     * player.
     */
    private void stopPlayer() {
        if (mPlayer == null) {
            return;
        }
        if (!mPlayer.IsStop()) {
            mPlayer.stop();
        }
        mPlayer.reset();
    }

    /**
     * In onCreate this runs before the detail response, so the badge shows the comment count of
     * the article from the Intent. The like badge is visible only when JiNanTenant.isJiNanQunCheng
     * returns true, and letmeSaybtn is always hidden.
     */
    private void initComment() {
        bottomCommentLayout = findViewById(R.id.bottomCommentLayout);
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);
        letmeSaybtn = findViewById(R.id.letmeSaybtn);
        letmeSaybtn.setVisibility(View.GONE);
        likeBadgeView = Utility.findViewById(mRootView, R.id.likeBadgeView);
        if (JiNanTenant.isJiNanQunCheng(this)) {
            likeBadgeView.setVisibility(View.VISIBLE);
        } else {
            likeBadgeView.setVisibility(View.GONE);
        }
        commentDialogFram = new CommentPopupWindow(this);

        letmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup's article is assigned at click time, so it uses whatever articleItem
                // holds then, including one replaced by the detail response.
                commentDialogFram.articleItem = articleItem;
                commentDialogFram.show(mRootView);
            }
        });
        commentsBadgeView = Utility.findViewById(mRootView, R.id.badgeView_comments);
        commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoComment();
            }
        });
    }

    /**
     * A new RelativeNewsInvoker is created on each call. The loading footer is shown and attached
     * while the first page loads; relatedSuccess or relatedFault removes it.
     */
    private void initRelated() {
        this.relativeNewsInvoker = new RelativeNewsInvoker(new RelatedDataCallBack());
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.VISIBLE);
            mRecyclerview.addFooterView(loadingFooter);
        }
        loadMore();

    }

    private void loadMore() {
        pageIndex++;
        load();
    }

    /**
     * Sets Mode to 2, the REFRESH value. The request carries only the article id, so pageIndex is
     * not sent from here.
     */
    private void load() {
        this.Mode = 2;
        relativeNewsInvoker.getRelativeVideoList(String.valueOf(articleItem.getId()));
    }

    /**
     * Both outcomes are ignored once the activity is destroyed.
     */
    class RelatedDataCallBack implements DataInvokeCallBack<ArticleListData> {

        public void success(ArticleListData recevier) {
            if (isDestroyed()) return;
            relatedSuccess(recevier);

        }

        public void fault(Object loadingState) {
            if (isDestroyed()) return;
            relatedFault(loadingState);
        }

    }

    private void setInfo() {
        mVideoName.setText(mName);
        mVideoDescribe.setText(mDescribe);
    }

    /**
     * Skips all work when the shell already reports it is initialized. Otherwise it calls
     * Entry.init and InitShellApplicationContext; an exception is only logged, so the activity
     * continues without a ready shell.
     */
    private void initShell() {
        if (VideoViewShell.IsInitializedComplete()) {
            return;
        }
        try {
            Entry.init(this);//初始化

            VideoViewShell.InitShellApplicationContext(getApplicationContext(), new InitShellApplicationContextListener() {
                @Override
                public void onInitComplete() {
                    LogUtil.i("onInitComplete onInitComplete");
                    initComplete = true;
                }

                @Override
                public void onInitFailed() {
                    LogUtil.i("onInitFailed onInitFailed");

                }
            });

        } catch (Exception e) {
            LogUtil.i("播放器初始化失败");
        }

    }

    /**
     * 获取数据接口显示返回调用此方法设置播放器数据 mDescribe  mDuration  mVid  mFdn
     */
    private void setPlayerInfo() {
        mPlayer.setTitle(mName);
        mPlayer.setIsLive(mIsLive);
        mPlayer.setLength(mDuration * 1000);
        ImageView poster = (ImageView) mPlayer.getPoster();
        GlideUtils.loadUrl(mFirstFrame, poster);

        // Only one speed entry, 1.0X, is offered to the player.
        VideoRate videoRate = new VideoRate(1.0f, "1.0X", "", 0);
        ArrayList<VideoRate> list = new ArrayList<>();
        list.add(videoRate);
        mPlayer.setVideoRate(list);

        // Pending autoplay messages are cleared before a new check is scheduled one second later,
        // so repeated detail responses do not stack checks.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(LOGIN, 1000);

    }

    private final int LOGIN   = 1;
    private final int REFRESH = 2;
    private       int Mode    = REFRESH;
    private boolean hasCorrectPlayData = false;

    /**
     * handleMessage does not check msg.what, so the LOGIN message and the message posted by
     * readStatus both run the same autoplay check. With autoplay off, nothing happens and no retry
     * is scheduled. With it on, the check retries every 200 ms until Player reports initialization
     * and mPlayer is set, then calls autoPlay and drops every pending message.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (new AppConfig(PlayerActivity.this).isAutoplay()) {
                if (Player.IsInitializedComplete() && mPlayer != null) {
                    mPlayer.autoPlay();
                    removeCallbacksAndMessages(null);
                } else sendEmptyMessageDelayed(LOGIN, 200);
            }
        }

        ;
    };

    /**
     * Builds a three-column grid whose header (video_info) holds the name, the description, the
     * three-points view and the collect button. The loading footer is only inflated here and is
     * attached in initRelated.
     */
    private void findViews() {
        mRecyclerview = (RecyclerViewHF) findViewById(R.id.recyclerView);
        mPlayer = (Player) findViewById(R.id.player);
        recyclerAdapter = new MovieGridAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerview.setLayoutManager(layoutManager);
        DividerGridItemDecoration dividerItemDecoration = new DividerGridItemDecoration(this, R.drawable.item_divider);
        mRecyclerview.addItemDecoration(dividerItemDecoration);
        mRecyclerview.setHasFixedSize(false);
        mRecyclerview.setItemAnimator(null);
        mRecyclerview.setAdapter(recyclerAdapter);
        mRecyclerview.setNestedScrollingEnabled(false);
        recyclerAdapter.setItemClickListener(this);
        View header = LayoutInflater.from(this).inflate(R.layout.video_info, null, true);
        loadingFooter = LayoutInflater.from(this).inflate(R.layout.loading_componet, null, true);
        mRecyclerview.addHeaderView(header);
        collectionVideo = Utility.findViewById(header, R.id.collectionVideo);
        mVideoName = (TextView) header.findViewById(R.id.video_name);
        mVideoDescribe = (TextView) header.findViewById(R.id.tv_video_describe);
        mThreePoints = header.findViewById(R.id.three_points);
        mThreePoints.setOnClickListener(this);
        collectionVideo.setOnClickListener(this);
        initLike();
    }

    /**
     * Returns early for logged-out users. For logged-in users, it switches the button to the
     * collected look only when CollectionUtils finds the article. It never sets the uncollected
     * look; that comes from the CollectionController callbacks.
     */
    private void initLike() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if(!userInfo.isLogin()){
            return;
        }
        boolean hadCollectionNewsItem = CollectionUtils.hadCollectionNewsItem(this, userInfo.getUserid(),articleItem);
        if (hadCollectionNewsItem) {
            showCollectionBtnStatus(true);
        }
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * On the first focus gain, adds an empty footer as tall as the ll_bottom bar so the last grid
     * rows can scroll clear of it. isAdd limits this to once per page, and the previous spacer is
     * removed before a new one is added.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isAdd) {
            isAdd = true;
            int bottomHeight = ((LinearLayout) findViewById(R.id.ll_bottom)).getMeasuredHeight();
            if (mRecyclerview != null) {
                mRecyclerview.removeFooterView(view);
                view = new View(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
                view.setLayoutParams(params);
                mRecyclerview.addFooterView(view);
            }
        }
    }

    private View    view;
    private boolean isAdd = false;
    /**
     * Reads catalog, article and the isLive flag from the Intent, then starts the detail request
     * for that article.
     */
    private void initIntent(Intent intent, boolean isOnCreate) {
        if (intent == null) {//用于页面在配置改变因内存不足被系统killed,恢复页面时使用
            onBackPressed();
        }
        catalog = intent.getParcelableExtra("catalog");
        articleItem = intent.getParcelableExtra("data");
        mIsLive = intent.getBooleanExtra("isLive", false);
        getVideoDetail();
    }

    /**
     * catid stays empty without a catalog. Logged-in users go through getArticleByIdWithUid with
     * (id, catid, uid); others go through getArticleById, whose arguments come in the order (id,
     * uid, catid).
     */
    private void getVideoDetail() {
        String catid = "";
        if(catalog != null){
            catid = catalog.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if(userInfo.isLogin()){
            newsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), catid,userInfo.getUserid());
        }else{
            newsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()),userInfo.getUserid(), catid);
        }
    }

    /**
     * Content is set to null on this activity's own articleItem before it goes into the Intent, so
     * later reads of articleItem here also see no content.
     */
    protected void intoComment() {
        Intent intent = new Intent();
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(PlayerActivity.this, CommentActivity.class);
        startActivity(intent);
    }

    /**
     * After a click, the button stays disabled until one of these callbacks runs. Status and
     * success callbacks re-enable and redraw it, while onCollectionErr leaves it disabled.
     */
    @Override
    public void onCollectionStatus(boolean isCollected) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionOk(boolean isCollected, String message) {
        collectionVideo.setEnabled(true);
        showCollectionBtnStatus(isCollected);
    }

    @Override
    public void onCollectionErr(String message) {
        collectionVideo.setEnabled(false);
    }

    /**
     * In full screen, back exits full screen unless the control bar is locked, in which case it
     * does nothing. Only outside full screen does the normal back handling run.
     */
    @Override
    public void onBackPressed() {
        if (mPlayer != null && mPlayer.isFullScreen()) {
            if (!mPlayer.isControBarLocked()) {
                mPlayer.exitFullScreen();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The button is disabled until the controller reports back, which blocks repeated requests
        // from quick taps.
        if (v == collectionVideo) {
            collectionVideo.setEnabled(false);
            collectionController.collection();
        }
    }

    /**
     * Sets the normal and pressed images to the same drawable, so the button shows no pressed
     * change; updateEffDrawable applies them.
     */
    protected void showCollectionBtnStatus(boolean isSave) {
        if (isSave) {
            Drawable colored = getResources().getDrawable(R.drawable.common_collected);
            collectionVideo.normalImg = colored;
            collectionVideo.pressImg = colored;
            collectionVideo.updateEffDrawable();
        } else {
            Drawable colored = getResources().getDrawable(R.drawable.common_un_collect);
            collectionVideo.normalImg = colored;
            collectionVideo.pressImg = colored;
            collectionVideo.updateEffDrawable();
        }
    }

    /**
     * Player release is wrapped in try so an exception there does not skip the rest of the
     * cleanup. Removing handler messages stops a delayed autoplay check from running after
     * destroy.
     */
    @Override
    protected void onDestroy() {
        LogUtil.i("Destroy activity ..");
        super.onDestroy();
        try {
            if (mPlayer != null) {
                mPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (relativeNewsInvoker != null) {
            relativeNewsInvoker.destory();
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        mRecyclerview = null;
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);//防止内存泄露
        }

    }

    /**
     * 展示页面
     * <p/>
     */
    private void showPage() {
        mName = articleItem.getTitle();
        String sdkPara = articleItem.sdkPara;//id , fdn
        if (TextUtils.isEmpty(sdkPara)) {
            hasCorrectPlayData = false;
            mFirstFrame = "";
            mDuration = 0L;
            mDescribe = "";
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(sdkPara);
                if(TextUtils.isEmpty(mName)){
                    mName = jsonObject.optString("title", "");
                }
                mVid = jsonObject.optString("id", "");
                mFdn = jsonObject.optString("fdncode", "");
                mDescribe = jsonObject.optString("descinfo", "");
                String durationStr = jsonObject.optString("duration", "0");
                mDuration = Long.valueOf(TextUtils.isEmpty(durationStr) ? "0" : durationStr);
                if (0 == mDuration) {//备用时长获取
                    String lengthStr = jsonObject.optString("length", "0");
                    mDuration = Long.valueOf(TextUtils.isEmpty(lengthStr) ? "0" : lengthStr);
                }
                mFirstFrame = jsonObject.optString("imgth");
                hasCorrectPlayData = true;
            } catch (Exception e1) {
                hasCorrectPlayData = false;
            }
        }

        if (!hasCorrectPlayData) {
            ToastUtil.show(this, "无可播放参数");
        }
    }

    /**
     * The first page replaces the data; later pages append and notify only the inserted range.
     * positionStart is the count after adding minus the batch size; for example, if getItemCount
     * returns 18 after 9 items arrive, the range starts at 9.
     */
    public void relatedSuccess(ArticleListData recevier) {
        LogUtil.i("AA success success ");

        if (mRecyclerview != null && loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
            mRecyclerview.removeFooterView(loadingFooter);
        }
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
        }
        recyclerAdapter.getData().addAll(recevier.articleList);
        int positionStart = recyclerAdapter.getItemCount() - recevier.articleList.size();
        if (pageIndex == 1) {
            mRecyclerview.notifyDataSetChanged();
            recyclerAdapter.notifyDataSetChanged();
        } else {
            mRecyclerview.notifyItemRangeInserted(positionStart, recevier.articleList.size());
        }
    }

    /**
     * Only removes the loading footer; items already shown are kept.
     */
    public void relatedFault(Object loadingState) {
        LogUtil.i("AA fault fault ");
        if (mRecyclerview != null) {
            mRecyclerview.removeFooterView(loadingFooter);
        }
    }

    /**
     * 相关信息
     * @param position
     */
    @Override
    public void onItemClick(int position, boolean longClick, BaseRecyclerAdapter adapter) {
        // position indexes the adapter's own data. A missing catalog is replaced with an empty
        // CatalogItem before the item is opened.
        ArticleItem article = recyclerAdapter.getItem(position);
        NewsItemClickUtils.OpenItemNewsHandle(this, article.getType(), article, catalog!=null ? catalog : new CatalogItem());
    }

    /**
     * checkCollection runs on every resume, so the collect button is refreshed after returning
     * from another screen. It relies on collectionController having been built in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        collectionController.checkCollection();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mPlayer.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The analysis call runs before the destroyed check, so it is recorded either way: with
     * virtualIncrement on success and 1 on fault. On success, the read count is cast to int into
     * arg1 and posted to the handler after two seconds. pushBehavior then sends a separate read
     * record.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<com.ixnevex.model.news.ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver recevier) {
                AnalysisUtils.readsAnalysis(getApplicationContext(),articleItem , recevier.virtualIncrement);
                if (isDestroyed()) return;
                Message message = new Message();
                message.what = 100;
                message.arg1 = (int)recevier.reads;
                handler.sendMessageDelayed(message, 2000);
            }

            @Override
            public void fault(Object loadingState) {
                AnalysisUtils.readsAnalysis(getApplicationContext(),articleItem , 1L);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(),1);
        pushBehavior();
    }

    protected void pushBehavior() {
        new BehaviorInvoker(null).readStatistics(this ,articleItem.getId());
    }

    private VideoListener mListener = new VideoListener();

    /**
     * Turns player events into mCurrentState codes and passes each one to onPlayStateChanged; the
     * ad callbacks only log or do nothing.
     */
    class VideoListener implements VideoViewListener {
        /**
         * Each videorate name is split on a space; for example, "HD 720" yields "HD" and "720",
         * and a name without a space leaves the second part empty. Bitrate goes into ext1 and the
         * rate index into ext2. currIndex is the entry whose bitrate matches the current rate,
         * defaulting to 0.
         */
        public void onPrepared(long duration, int width, int height) {
            LogUtil.i("onPrepared onPrepared ");
            //准备完成可播放
            mPlayer.mCurrentState = 2;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);
            VideorateInfo currVideorate = mPlayer.getCurrentVideorate();
            List<VideorateInfo> videorates = mPlayer.getAvailableVideorates();
            if (videorates == null || videorates.size() <= 0) {
                return;
            }
            List<Clarity> clarityList = new ArrayList<Clarity>(videorates.size());
            int currIndex = 0;
            for (int i = 0; i < videorates.size(); ++i) {
                VideorateInfo videorate = videorates.get(i);
                String name = videorate.name;
                int bitrate = videorate.bitrate;
                int index = videorate.index;
                String[] split = name.split(" ");
                Clarity clarity = new Clarity(split.length > 0 ? split[0] : "", split.length > 1 ? split[1] : "", "");
                clarity.ext1 = bitrate;
                clarity.ext2 = index;
                clarityList.add(clarity);
                if (bitrate == currVideorate.bitrate) currIndex = i;
            }
            mPlayer.setClarity(clarityList, currIndex);//根据码率显示清晰度
        }

        @Override
        public void onBufferStart() {
            LogUtil.i("onBufferStart ");
            mPlayer.mCurrentState = 1;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);
        }

        @Override
        public void onBufferEnd() {
            LogUtil.i("onBufferEnd ");
            mPlayer.mCurrentState = 3;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);
        }

        @Override
        public void onCompletion() {
            LogUtil.i("onCompletion ");
            mPlayer.mCurrentState = 7;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);
        }

        @Override
        public boolean onError(int what, int extra, String message) {
            String saveDataInfo = "播放电影出错  errorcode:" + what + " des:" + message
                    + "  fncode:" + mFdn + " id:" + mVid;
            FileUtil.saveData(saveDataInfo, FileUtil.LOG, "movieerror.txt");
            mPlayer.mCurrentState = -1;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);

            return false;
        }

        @Override
        public boolean onNetStreamingReport(int rate) {

            Log.d("", "download rate is " + rate + "kBps");
            return false;
        }

        /**
         * Cycles to the next rate using the current rate's own index. With 3 rates and current
         * index 2, (2 + 1) % 3 = 0 wraps back to the first.
         */
        @Override
        public void onPlayerClick() {
            Log.e("", "onPlayerClick");
            List<VideorateInfo> videorates = mPlayer.getAvailableVideorates();
            VideorateInfo currVideorate = mPlayer.getCurrentVideorate();
            if (videorates.size() > 0) {
                int currIndex = (currVideorate.index + 1) % videorates.size();
                mPlayer.SetVideorate(currIndex);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            LogUtil.i("onBufferingUpdate" + percent);
        }

        @Override
        public void onAdBegin() {//广告开始

        }

        @Override
        public void onAdEnd() {//广告结束

        }

        @Override
        public void onAdCancel() {//广告取消

        }

        @Override
        public void onCloseBtnShow() {//广告关闭按钮展示

        }

        @Override
        public void onPauseAdClick() {//暂停广告点击的时候

        }

        @Override
        public void onPausingAdShow(boolean isShowAd) {//暂停广告展示

        }

        @Override
        public void onPausingAdCloseButtonClick() {//暂停广告关闭点击事件

        }

        /**
         * play2 is called before the state is set to 4 and reported.
         */
        @Override
        public void onPaused() {
            mPlayer.play2();
            mPlayer.mCurrentState = 4;
            mPlayer.onPlayStateChanged(mPlayer.mCurrentState);
        }

        @Override
        public void onAdCountDown(int s) {//倒计时
            System.out.println("倒计时 count down : " + s);
        }

        @Override
        public void onPreAdClick() {//前贴广告被点击

        }

        @Override
        public void onSeekComplete() {//seek完成

        }

    }

}
