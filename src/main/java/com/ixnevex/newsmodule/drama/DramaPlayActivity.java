/*
 * Plays a drama's entries and shows their comments in one screen. The article comes from a
 * deep-link URI or from parcelable extras; getDramaDetail fetches the drama and BuildData fills
 * the positive and pianhua lists. BuildData then calls getDramaVideoInfo for the first positive
 * entry, which loads that entry's video into mVideoPlayer. When that entry allows comments, it
 * also starts paged loading through CommentListCallBack. Which entry is selected is kept both as
 * an isChoce flag on each list item and in the indices mPositivePosition and mPianhuaShort, and
 * every click handler updates both. The comment invoker and article_id are replaced on each
 * getDramaVideoInfo call, so refresh and load-more act on the entry last selected.
 */
package com.ixnevex.newsmodule.drama;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.assembly.widget.EmbedListView;
import com.ixnevex.cloud.ijkplayersdk.VideoM;
import com.ixnevex.cloud.ijkplayersdk.VideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.comment.CommentItemHolder;
import com.ixnevex.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.ixnevex.newsmodule.fragment.comment.ShareViewHolder;
import com.ixnevex.newsmodule.model.CommentListDataReciver;
import com.ixnevex.newsmodule.model.NewsCommentItem;
import com.ixnevex.newsmodule.model.VideoPlayerListenerImpl;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.CommentListDataInvoker;
import com.ixnevex.newsmodule.utils.CommentPopFactroy;
import com.ixnevex.newsmodule.utils.MathTool;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ShareGridPopUtils;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.utils.VideoPlayerShareData;
import com.ixnevex.newsmodule.view.CommentInputPopWin;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.model.DataContent;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is itself the click handler for the header buttons, the pull-refresh and load-more
 * listener of the comment list, and the receiver of collect-state callbacks from
 * CollectionController.
 */
public class DramaPlayActivity extends BaseBackActivity4NoDetail implements View.OnClickListener, XRefreashListView.IXListViewListener, CollectionController.CollectStatusListener {

    protected RelativeLayout mCommentToC, drama_coment_container;
    protected Button mComent;
    protected ImageButton mDownLoad;
    /**
     * One-based comment page. onRefresh sets it to 1 and onLoadMore increments it before
     * requesting. CommentListCallBack.fault decrements it, so a failed load-more asks for the same
     * page again next time.
     */
    protected int page = 1;
    protected ImageView mCloseThe;
    protected View mContaierViews, mLoadingView;
    protected TextView mTtitleName, tx_comment_num;
    protected Button mPianHuashowAll, drma_btn_coment;
    protected LinearLayout mTitle3;
    protected ImageButton mBtnCollect;
    protected ImageButton mBtnShare;
    /**
     * Filled by index from titleViewId in initView and tinted with the server main colour, so both
     * arrays must keep the same length.
     */
    protected View[] mTitleViews = new View[3];
    protected int[] titleViewId = {R.id.v0, R.id.v1, R.id.v2};
    // 正片
    protected PositiveAdapter mPositiveAdapter;
    /**
     * Renders mPianhuaData as a vertical list; the same data also feeds mShowAllView's full list.
     */
    protected PianhuaAdapter mPianhuaAdapter;
    protected HListView listView;
    /**
     * Replaced together with commentListInvoker on every getDramaVideoInfo call.
     */
    protected CommentListCallBack mCommentListCallBack;

    protected EmbedListView mPianHuaList;
    protected FrameLayout mFramShowAllContainer;
    protected ShowAllView mShowAllView;
    protected DramaHelper mDramaHelper;
    protected CommentListDataInvoker commentListInvoker;
    protected XRefreashListView mListContainer;

    /**
     * 视频播放控件
     */
    private VideoPlayer mVideoPlayer;

    /**
     * 展开控件容器
     */
    private ExpandView mExpandView;

    /**
     * 展开按钮
     */
    private ImageButton mBtnExpands;
    private NewsCommentItemAdaptor newsCommentItemAdaptor;
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;
    /**
     * Set when a share grid item is tapped. The next onResume pauses the player, shows its
     * controls and clears the flag.
     */
    boolean isSharePause = false;
    ReadStatusInvoker readStatusInvoker;
    /**
     * Id of the entry currently loaded. getNewsComment is called with it from onRefresh and
     * onLoadMore, so paging follows the latest selection.
     */
    String article_id;
    /**
     * True only when the current DramaVideoHelper has state and isComment both true. It drives
     * setCommentFlag and the floating comment button shown on scroll.
     */
    boolean misComment = false;
    CollectionController collectionController;
    protected DramaVideoHelper mDramaVideoHelper;
    protected CatalogItem mCatalogItem;
    protected ArticleItem mParentParm;
    DramaDetailUtils dramaDetailUtils;
    DramaItemVideoUtils dramaItemVideoUtils;
    /**
     * Read in initView for the adaptor's needShare and for the share button; while it is false the
     * share button is GONE.
     */
    boolean canShareDrama = false;

    /**
     * The first getDramaVideoInfo call keeps the autoplay setting from AppConfig. Every later
     * call, which follows a user tap, forces autoPlay to true.
     */
    boolean isFirst = true;
    boolean autoPlay;
    DramaDBHelper mDramaDBHelper;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_drama;
    }
    /**
     * Raw "json" string extra, read in initView.
     */
    String mJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // autoPlay must be read before initView, because initView can reach getDramaVideoInfo
        // through getDramaDetail and BuildData.
        autoPlay = new AppConfig(this).isAutoplay();
        initView();
        // setNewsTitle reads mCatalogItem and mParentParm, which initView sets, so it has to come
        // after initView.
        setNewsTitle();
        mVideoPlayer.hideButtonBack();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        showPageTransition();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        // There are two launch paths. A URI supplies articleid, title, cname and tag as query
        // parameters; otherwise the parcelable extras "data" and "cdata" are used.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleId = uri.getQueryParameter("articleid");
            String ctitle = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            mCatalogItem = new CatalogItem();
            mCatalogItem.setCatname(cname);
            mParentParm = new ArticleItem();
            // Long.valueOf throws for a non-numeric articleid. The empty catch then leaves the id
            // unset while the title set just before is kept.
            try {
                mParentParm.setTitle(ctitle);
                if (!TextUtils.isEmpty(articleId)) {
                    mParentParm.setId(Long.valueOf(articleId));
                }
            } catch (Exception e) {

            }
        } else {
            mParentParm = getIntent().getParcelableExtra("data");
            mCatalogItem = getIntent().getParcelableExtra("cdata");
        }
        if (mParentParm != null) {
            // A numeric referSourceID replaces the id: "123" becomes id 123. A non-numeric value
            // is caught and the earlier id stays.
            if (!TextUtils.isEmpty(mParentParm.getReferSourceID())) {
                try {
                    mParentParm.setId(Long.valueOf(mParentParm.getReferSourceID()));
                } catch (Exception e) {

                }
            }
            // readStatus dereferences mParentParm, hence the null check around it.
            readStatus();
        }
        mJson = getIntent().getStringExtra("json");
        mDramaDBHelper = new DramaDBHelper(this);
        commentInputView = (CommentInputView) findViewById(R.id.commentInputView);
        mLoadingView = findViewById(R.id.mLoadingView);
        mPianhuaAdapter = new PianhuaAdapter();
        // mPianhuaData is still empty at this point; BuildData fills it later and notifies this
        // adapter.
        mPianhuaAdapter.setData(mPianhuaData, false);
        drama_coment_container = (RelativeLayout) findViewById(R.id.drama_coment_container);
        drma_btn_coment = (Button) findViewById(R.id.drma_btn_coment);
        drma_btn_coment.setOnClickListener(this);
        mContaierViews = LayoutInflater.from(this).inflate(R.layout.view_drama_content, null);
        mComent = (Button) mContaierViews.findViewById(R.id.btn_coment);
        mDownLoad = (ImageButton) mContaierViews.findViewById(R.id.btn_download);
        mDownLoad.setOnClickListener(this);
        // The download button shows only when the server config has an otherFunction block and its
        // download value is above 0; a missing block counts as off.
        boolean dowly_load = (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getDownload() > 0 ? true : false));
        if (dowly_load) {
            mDownLoad.setVisibility(View.VISIBLE);
        } else {
            mDownLoad.setVisibility(View.GONE);
        }
        mComent.setOnClickListener(this);
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(this);
        // These lines read mParentParm directly, so one of the two launch paths must have supplied
        // the article.
        newsCommentItemAdaptor.needShare = canShareDrama;
        newsCommentItemAdaptor.mShareUrl = mParentParm.getUrl();
        newsCommentItemAdaptor.newsTitle = mParentParm.getTitle();
        // Comment-item sharing is shown through a ShareViewHolder built on the activity root view.
        newsCommentItemAdaptor.setShareViewHolder(new ShareViewHolder(mRootView));
        tx_comment_num = (TextView) mContaierViews.findViewById(R.id.tx_comment_num);
        mCommentToC = (RelativeLayout) mContaierViews.findViewById(R.id.rl_coment_container);
        for (int i = 0; i < mTitleViews.length; i++) {
            mTitleViews[i] = mContaierViews.findViewById(titleViewId[i]);
            mTitleViews[i].setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        }
        mTitle3 = (LinearLayout) mContaierViews.findViewById(R.id.ctitle_3);
        tx_comment_num.setOnClickListener(this);
        mTtitleName = (TextView) mContaierViews.findViewById(R.id.title_name);
        mListContainer = (XRefreashListView) findViewById(R.id.list_container);
        mFramShowAllContainer = (FrameLayout) findViewById(R.id.frame_show_all);
        mShowAllView = (ShowAllView) findViewById(R.id.showallview);
        mShowAllView.setEnabled(true);
        mCloseThe = (ImageView) findViewById(R.id.close_the_window);
        mCloseThe.setOnClickListener(this);
        mListContainer.setAdapter(null);
        mListContainer.addHeaderView(mContaierViews);
        mVideoPlayer = (VideoPlayer) findViewById(R.id.VideoPlayer);
        mVideoPlayer.hideButtonBack();
        mVideoPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mExpandView = (ExpandView) mContaierViews.findViewById(R.id.expandView);
        mBtnExpands = (ImageButton) mContaierViews.findViewById(R.id.btn_expands);
        mPianHuaList = (EmbedListView) mContaierViews.findViewById(R.id.list_pianhua_group);
        listView = (HListView) mContaierViews.findViewById(R.id.hListView1);
        mListContainer.setAdapter(newsCommentItemAdaptor);
        mBtnShare = (ImageButton) mContaierViews.findViewById(R.id.btn_share);
        mBtnShare.setOnClickListener(this);
        mBtnShare.setVisibility(canShareDrama ? View.VISIBLE : View.GONE);
        mBtnCollect = (ImageButton) mContaierViews.findViewById(R.id.btn_collect);
        mBtnCollect.setOnClickListener(this);
        mPianHuashowAll = (Button) mContaierViews.findViewById(R.id.btn_pianhua_showall);
        mPianHuashowAll.setOnClickListener(this);
        // Horizontal spacing between positive-episode buttons comes from the dime_tendp dimension.
        listView.setDividerWidth(getResources().getDimensionPixelSize(R.dimen.dime_tendp));
        listView.setHeaderDividersEnabled(true);
        listView.setFooterDividersEnabled(true);
        mBtnExpands.setOnClickListener(this);
        mVideoPlayer.setDamuEnable(false);
        mPositiveAdapter = new PositiveAdapter();
        mPianHuaList.setAdapter(mPianhuaAdapter);
        listView.setAdapter(mPositiveAdapter);
        // multiple choice mode
        listView.setChoiceMode(2);
        initListenr();
        if (mParentParm != null) {
            // Without an article there is nothing to fetch, and the loading view stays until
            // noData or BuildData hides it.
            getDramaDetail();
        }
        mPianHuaList.setOnItemClickListener(mPianhuaItemClick);
        // The show-all list has its own listener because its positions include header rows that
        // must be subtracted.
        mShowAllView.mShowAllList.setOnItemClickListener(mShowALLPianhuaItemClick);
        setCommentFlag();
        // When VideoPlayerShareData returns no share items, the player's share button is hidden
        // rather than given an empty list.
        List<ShareItem> shareItem = new VideoPlayerShareData().getShareItem(this);
        if (shareItem.size() > 0) {
            mVideoPlayer.setShareItemData(shareItem);
            mVideoPlayer.setShareOnItemClick(new VideoPlayerShareData().getShareItemClickListener(mParentParm, this));
        } else {
            mVideoPlayer.setShareBtnVisible(false);
        }
        mVideoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void ontoggleFullScreen(int position, boolean isFullScreen) {
                // In full screen the comment list and the title bar are removed so the player
                // fills the window; leaving full screen restores both.
                if (isFullScreen) {
                    mListContainer.setVisibility(View.GONE);
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mListContainer.setVisibility(View.VISIBLE);
                    mTitileBar.setVisibility(View.VISIBLE);
                }
                // 收藏和分享控制
                collectionController.setVideoPlayer(mVideoPlayer);
            }

            @Override
            public void onPrepared(int position) {
                // Preparation finishes asynchronously. If another activity is on top by then,
                // playback is paused so it does not start unseen.
                if (!isForeground(DramaPlayActivity.this, DramaPlayActivity.class.getName())) {
                    mVideoPlayer.pause();
                }
            }
        });
        mListContainer.setXListViewListener(this);
        mListContainer.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("test", "visibleItemCount:" + visibleItemCount);
                // Kept for hideInputComment, which decides from this value whether to show the
                // floating comment button again.
                mFirstVisibleItem = firstVisibleItem;
                // The floating comment bar appears once the first visible row index exceeds 1,
                // meaning rows 0 and 1 have scrolled off, and only while comments are enabled.
                if (firstVisibleItem > 1 && misComment) {
                    drama_coment_container.setVisibility(View.VISIBLE);
                } else {
                    drama_coment_container.setVisibility(View.GONE);
                }
            }
        });

        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                // After a successful post the list reloads from page 1, so the new comment shows,
                // and the input view closes.
                onRefresh();
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
        commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideInputComment();
            }
        });
        // The input view and the static CommentPopFactroy start with the parent article.
        // getNewsComment later points both at an item for the current entry.
        commentInputView.articleItem = mParentParm;
        CommentPopFactroy.articleItem = mParentParm;
        // Both reply paths mark the input view as a reply before showing it. One passes a
        // NewsCommentItem and the other a JSON object.
        newsCommentItemAdaptor.setOnReplyListener(new CommentItemHolder.OnReplyListener() {
            @Override
            public void onReplys(NewsCommentItem commentItem) {
                commentInputView.isReply = true;
                commentInputView.setReplyData(commentItem);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();
            }

            @Override
            public void onComment(JSONObject object) {
                commentInputView.isReply = true;
                commentInputView.setReplyJsData(object);
                commentInputView.setVisibility(View.VISIBLE);
                commentInputView.show();
            }
        });
        // Created last in initView, but before onResume, which calls checkCollection on it; the
        // full-screen callback also uses it.
        collectionController = new CollectionController(this, mCatalogItem, mParentParm, DramaPlayActivity.this);
    }

    /**
     * Shows or hides every comment entry point together. With comments off, both pull directions
     * are disabled. With comments on, only refresh is enabled here; load-more is turned on later
     * from result.more.
     */
    void setCommentFlag() {
        int flag = (misComment ? View.VISIBLE : View.GONE);
        mCommentToC.setVisibility(flag);
        tx_comment_num.setVisibility(flag);
        drma_btn_coment.setVisibility(flag);
        mComent.setVisibility(flag);
        mTitle3.setVisibility(flag);
        if (!misComment) {
            mListContainer.setPullRefreshEnable(false);
            mListContainer.setPullLoadEnable(false);
        } else {
            mListContainer.setPullRefreshEnable(true);
        }
    }

    int mFirstVisibleItem = 0;

    /**
     * Restores the comment buttons after input closes. The floating button comes back only when
     * scrolled past row 1 and is hidden at row 0. At row exactly 1 it keeps its current state.
     */
    private void hideInputComment() {
        if (!drma_btn_coment.isShown() && mFirstVisibleItem > 1) {
            drma_btn_coment.setVisibility(View.VISIBLE);
        }
        if (mFirstVisibleItem < 1) {
            drma_btn_coment.setVisibility(View.GONE);
        }
        if (!mComent.isShown()) {
            mComent.setVisibility(View.VISIBLE);
        }
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null) {
            // The reference is nulled after destory, so a second finish call skips it.
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
            mVideoPlayer.onUnregisterReceiver();
        }
        if (commentListInvoker != null) {
            commentListInvoker.destory();
        }
        if (dramaDetailUtils != null) {
            dramaDetailUtils.destory();
        }
        if (dramaItemVideoUtils != null) {
            dramaItemVideoUtils.destory();
        }
    }

    /**
     * referSourceID, when present, is sent as the id string in place of the numeric id. The detail
     * invoker is created once and reused on later calls.
     */
    private void getDramaDetail() {
        String art_id = mParentParm.getId() + "";
        if (!TextUtils.isEmpty(mParentParm.getReferSourceID())) {
            art_id = mParentParm.getReferSourceID();
        }
        if (dramaDetailUtils == null) {
            dramaDetailUtils = new DramaDetailUtils(new DataInvokeCallBack<DramaHelper>() {
                @Override
                public void success(DramaHelper result) {
                    mDramaHelper = result;
                    BuildData();
                    // A successful detail load awards integral type 2 after the lists are built.
                    Addintegral.addintegral(DramaPlayActivity.this, 2);
                }

                @Override
                public void fault(Object obj) {
                    noData();
                }
            });
        }
        dramaDetailUtils.getDramaDetail(art_id);
    }

    /**
     * Every selection change goes through here. The previous video invoker is destroyed and a new
     * one created. The comment invoker and its callback are also replaced before the request, so
     * the success callback's getNewsComment uses the new pair.
     */
    private void getDramaVideoInfo(String article_id, String catalogId) {
        if (dramaItemVideoUtils != null) {
            dramaItemVideoUtils.destory();
            dramaItemVideoUtils = null;
        }
        if (isFirst) {
            isFirst = false;
        } else {
            autoPlay = true;
            mVideoPlayer.resume_button_playstatus();
        }
        // Stored before the request so the callback reads the current id through
        // DramaPlayActivity.this.article_id, not the method parameter.
        this.article_id = article_id;
        if (commentListInvoker != null) {
            commentListInvoker.destory();
            commentListInvoker = null;
        }
        mCommentListCallBack = new CommentListCallBack();
        commentListInvoker = new CommentListDataInvoker(mCommentListCallBack);
        // Always null here after the reset above, so a new DramaItemVideoUtils is built on every
        // call.
        if (dramaItemVideoUtils == null) {
            dramaItemVideoUtils = new DramaItemVideoUtils(new DataInvokeCallBack<DramaVideoHelper>() {
                @Override
                public void success(DramaVideoHelper result) {
                    mDramaVideoHelper = result;
                    List<MediaVideoItem> subVideoList = new ArrayList<MediaVideoItem>();
                    // misComment starts false and takes isComment only when the response state is
                    // true, so a failed state disables comments.
                    misComment = false;
                    if (mDramaVideoHelper.state) {
                        misComment = mDramaVideoHelper.isComment;
                    }
                    setCommentFlag();
                    if (misComment) {
                        getNewsComment(DramaPlayActivity.this.article_id);
                    } else {
                        // With comments off, the adaptor gets an empty list so comments from the
                        // previous entry disappear.
                        newsCommentItemAdaptor.setListContentData(new ArrayList<NewsCommentItem>());
                        newsCommentItemAdaptor.notifyDataSetChanged();
                    }
                    if ((mDramaVideoHelper.mUrls != null) && (mVideoPlayer != null)) {
                        mVideoPlayer.setPoster(mDramaVideoHelper.poster);
                        Log.i("test", "result.mUrls.mp4Address.size():" + mDramaVideoHelper.mUrls.mp4Address.size());
                        // Each mp4Address becomes one VideoM whose Quality is the address title.
                        // For example, two addresses titled "SD" and "HD" give two VideoM in one
                        // VideoObj. The player's list is cleared, this single VideoObj added, and
                        // index 0 played.
                        if (mDramaVideoHelper.mUrls.mp4Address.size() != 0) {
                            mVideoPlayer.setAutoPlay(autoPlay);
                            if (autoPlay) {
                                mVideoPlayer.showLoadingView();
                            }
                            for (int i = 0; i < mDramaVideoHelper.mUrls.mp4Address.size(); i++) {
                                DramaVideoHelper.Address address = mDramaVideoHelper.mUrls.mp4Address.get(i);
                                VideoM m = new VideoM();
                                m.address = address.url;
                                m.Quality = address.title;
                                subVideoList.add(m);
                            }
                            VideoObj obj = new VideoObj();
                            // The CDN iv and key come from static server-config fields and are
                            // attached to the VideoObj together with the address list.
                            obj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                            obj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

                            obj.list = subVideoList;
                            mVideoPlayer.getMediaObjs().clear();
                            mVideoPlayer.addMediaObjs(obj);
                            mVideoPlayer.showVideoTitleInfo(mDramaVideoHelper.title);
                            mVideoPlayer.playVideobj(0);
                        } else {
                            ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                        }

                    } else {
                        ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                    }
                }

                @Override
                public void fault(Object obj) {
                    ToastUtil.show(getApplicationContext(), R.string.no_releative_video_resource);
                }
            });
        }
        dramaItemVideoUtils.getDramaVideoInfo(article_id, catalogId);
    }

    /**
     * Shows the no-data toast and hides the loading overlay; the header views stay empty.
     */
    void noData() {
        ToastUtil.show(this, R.string.no_drama_data);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Back first leaves full screen or closes the share popup, and either one consumes the press.
     * Only when neither applies does the activity finish, release the player and null it; the null
     * checks in onPause and finish rely on that.
     */
    @Override
    public void onBackPressed() {
        boolean isDone = false;
        if (mVideoPlayer != null) {
            if (mVideoPlayer.isFullScreen()) {
                mVideoPlayer.toggleFullScreen();
                isDone = true;
            }
        }
        if (sharePopWindow != null) {
            if (sharePopWindow.isShowing()) {
                sharePopWindow.dismiss();
                isDone = true;
            }
        }
        if (isDone) return;
        finish();
        mVideoPlayer.release();
        mVideoPlayer = null;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // When opened from a push, the local FINISH_PUSHNEWS broadcast tells other components of
        // the app that this page has closed.
        if (getIntent().getBooleanExtra("ISPUSH_TAG", false)) {
            Intent intent = new Intent();
            intent.setAction("FINISH_PUSHNEWS");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            // pagePause is set before pause, so the player can tell a page pause from a user
            // pause.
            mVideoPlayer.pagePause = true;
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
        // After returning from a share target, the resume above is immediately undone and the
        // controls shown, so playback waits for the user.
        if (isSharePause) {
            mVideoPlayer.pause();
            isSharePause = false;
            mVideoPlayer.showControlerView();
        }
        collectionController.checkCollection();
        // The comment page is kept across resumes, so load-more continues after the last loaded page.
    }

    /**
     * Positive entries are followed by trailer entries in one list, so both share the numbered
     * buttons. For example, 3 positives and 2 trailers give buttons 1 to 5. The first entry is
     * marked chosen; an empty list sets mPositivePosition to the no-selection value.
     */
    private void BuildData() {
        if (mDramaHelper != null) {
            if (mDramaHelper.mDramaInfo != null) {
                mTtitleName.setText("" + mDramaHelper.mDramaInfo.title);
                try {
                    // A failure while setting the profiles is logged and does not stop building
                    // the lists.
                    mExpandView.setData(mDramaHelper.mDramaInfo.DramaProfiles);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDramaHelper.PositiveInfos != null) {
                    mPositiveInfos.addAll(mDramaHelper.PositiveInfos);
                }
                if (mDramaHelper.TrailerInfos != null) {
                    mPositiveInfos.addAll(mDramaHelper.TrailerInfos);
                }
                if (mPositiveInfos.size() > 0) {
                    mPositiveInfos.get(0).isChoce = true;
                } else {
                    mPositivePosition = 100000;
                }
                if (mDramaHelper.TidbitsInfos != null) {
                    mPianhuaData.addAll(mDramaHelper.TidbitsInfos);
                }
                mPianhuaAdapter.notifyDataSetChanged();
                mPositiveAdapter.notifyDataSetChanged();
                // mShowAllView receives the same mPianhuaData list that mPianhuaAdapter renders.
                mShowAllView.setData(mPianhuaData);
                if (mPositiveInfos.size() > 0) {
                    // The first positive entry is loaded straight away; with no positive entries,
                    // no video is requested.
                    getDramaVideoInfo(mPositiveInfos.get(0).articleid, mPositiveInfos.get(0).catalogid);
                }
                mLoadingView.setVisibility(View.GONE);
            } else {
                noData();
            }
            mExpandView.invalidate();
        }
    }

    /**
     * Item clicks on the horizontal list only show a toast with the position. Episode switching is
     * done by each button's listener in PositiveAdapter.
     */
    private void initListenr() {
        listView.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(DramaPlayActivity.this, "onItemClick:" + position, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Server base 0 uses the frame title, 1 the catalog name, 2 the article title and 3 an empty
     * title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            String cTitle = "";
            if (mCatalogItem != null) {
                cTitle = mCatalogItem.getCatname();
            }
            setTitle(cTitle);
        } else if (base == 2) {
            String cTitle = "";
            if (mParentParm != null) {
                cTitle = mParentParm.getTitle();
            }
            setTitle(cTitle);
        } else if (base == 3) {
            setTitle("");
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // The more button opens the share grid for the parent article and catalog, with both flag
        // arguments false.
        ShareGridPopUtils.show(this, mParentParm, mCatalogItem, false, false, mRootView);
    }

    /**
     * A new popup is built on each share tap. Collection and Comment are removed from the grid
     * data before it is given to the popup.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before handling so that returning from the share target leaves the player
                // paused in onResume.
                isSharePause = true;
                ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, mParentParm, mCatalogItem, DramaPlayActivity.this, null);

            }
        });
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Collection);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    public void onClick(View view) {
        // All listeners set in initView land here and are told apart by view id.
        int i = view.getId();
        if (i == R.id.btn_expands) {
            expandInfos();
        } else if (i == R.id.btn_pianhua_showall) {
            if (mShowAllView.isShow()) {
                mShowAllView.dismiss();
            } else {
                mShowAllView.show();
                mShowAllView.setTitles(getResources().getString(R.string.pianhua));
            }
        } else if (i == R.id.close_the_window) {
            // The frame is set GONE and then runs the slide-out animation.
            mFramShowAllContainer.setVisibility(View.GONE);
            Animation slide_down_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pw_push_bottom_out);
            mFramShowAllContainer.startAnimation(slide_down_out);
        } else if (i == R.id.btn_share) {
            initShare();
        } else if (i == R.id.btn_collect) {
            // The collect button stays disabled until one of the three CollectionController
            // callbacks re-enables it, so repeated taps send no extra requests.
            mBtnCollect.setEnabled(false);
            collectionAction();
        } else if (i == R.id.btn_coment || i == R.id.drma_btn_coment) {
            // Both comment buttons are hidden while the input view is open; hideInputComment
            // restores them.
            if (drma_btn_coment.isShown()) {
                drma_btn_coment.setVisibility(View.GONE);
            }
            if (mComent.isShown()) {
                mComent.setVisibility(View.GONE);
            }
            commentInputView.setVisibility(View.VISIBLE);
            commentInputView.show();

        } else if (i == R.id.backBtn) {
            if ((mVideoPlayer != null) && mVideoPlayer.isFullScreen()) {
                mVideoPlayer.toggleFullScreen();
            } else {
                finish();
            }
        } else if (i == R.id.tx_comment_num) {
            Log.i("test", "add:mCommentToC.getX()" + mCommentToC.getX() + "  mCommentToC.getY():" + mCommentToC.getY());
            // The scroll distance is the header height minus the comment bar and title heights.
            // For example, 1200 − 100 − 60 scrolls 1040 px over 1000 ms. It is skipped until the
            // header exists and rows are laid out.
            if ((mListContainer.getHeaderViewsCount() > 0) && (mListContainer.getChildCount() > 0)) {
                mListContainer.smoothScrollBy(mContaierViews.getHeight() - mCommentToC.getHeight() - mTitle3.getHeight(), 1000);
            }
        } else if (i == R.id.btn_download) {
            // Download needs the drama detail. The positive list and title go to
            // DramaDownloadActivity through MathTool static fields.
            if (mDramaHelper == null || mDramaHelper.mDramaInfo == null) {
                return;
            }
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }
            MathTool.setPositiveInfos(mPositiveInfos);
            MathTool.DramaNames = mDramaHelper.mDramaInfo.title;
            Intent intent = new Intent(this, DramaDownloadActivity.class);
            if (mVideoPlayer != null) {
                mVideoPlayer.pause();
            }
            startActivity(intent);
        }
    }

    /**
     * Returns true only when the top activity of the most recent task has the given class name; an
     * empty task list gives false.
     */
    private boolean isForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }
        return false;
    }

    protected void collectionAction() {
        collectionController.collection();
    }

    CommentInputView commentInputView;

    /**
     * Opens comment input as a separate CommentInputPopWin activity with a bottom slide
     * transition, passing the parent article as "data".
     */
    protected void showInputComment() {
        Intent intent = new Intent();
        intent.putExtra("data", mParentParm);
        intent.setClass(this, CommentInputPopWin.class);
        startActivity(intent);
        overridePendingTransition(R.anim.base_activity_bottom_in, R.anim.base_activity_bottom_out);
    }

    /**
     * Toggles the profile view, and the button icon follows the new state.
     */
    private void expandInfos() {
        if (mExpandView.isExpand()) {
            mExpandView.collapse();
            mBtnExpands.setImageResource(R.drawable.des_close_drawable);
        } else {
            mExpandView.expand();
            mBtnExpands.setImageResource(R.drawable.des_open_drawable);
        }
    }

    /**
     * Positions in the show-all list include its headers, so the header count is subtracted: with
     * 1 header, a tap at 3 selects mPianhuaData index 2. Any positive selection is cleared.
     * Tapping the already chosen entry reloads nothing, and all three adapters are refreshed so
     * the lists agree.
     */
    AdapterView.OnItemClickListener mShowALLPianhuaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            position = position - mShowAllView.mShowAllList.getHeaderViewsCount();
            if (mPositivePosition != 100000) {
                mPositiveInfos.get(mPositivePosition).isChoce = false;
                mPositivePosition = 100000;
            }
            if (mPianhuaShort != position) {
                if (mPianhuaShort != -1) {
                    mPianhuaData.get(mPianhuaShort).isChoce = false;
                }
                getDramaVideoInfo(mPianhuaData.get(position).articleid, mPianhuaData.get(position).catalogid);
                mPianhuaData.get(position).isChoce = true;
                mPianhuaShort = position;
            }
            mPianhuaAdapter.notifyDataSetChanged();
            mShowAllView.mShowAallAdapter.notifyDataSetChanged();
            mPositiveAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same as the show-all handler, but EmbedListView positions are used directly as mPianhuaData
     * indices.
     */
    AdapterView.OnItemClickListener mPianhuaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mPositivePosition != 100000) {
                mPositiveInfos.get(mPositivePosition).isChoce = false;
                mPositivePosition = 100000;
            }
            if (mPianhuaShort != position) {
                if (mPianhuaShort != -1) {
                    mPianhuaData.get(mPianhuaShort).isChoce = false;
                }
                getDramaVideoInfo(mPianhuaData.get(position).articleid, mPianhuaData.get(position).catalogid);
                mPianhuaData.get(position).isChoce = true;
                mPianhuaShort = position;
            }
            mPianhuaAdapter.notifyDataSetChanged();
            mShowAllView.mShowAallAdapter.notifyDataSetChanged();
            mPositiveAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCollectionStatus(boolean isCollected) {
        mBtnCollect.setEnabled(true);
        if (isCollected) {
            mBtnCollect.setImageResource(R.drawable.common_collected);
        } else {
            mBtnCollect.setImageResource(R.drawable.common_un_collect);
        }
    }

    @Override
    public void onCollectionOk(boolean isCollected, String message) {
        mBtnCollect.setEnabled(true);
        if (isCollected) {
            mBtnCollect.setImageResource(R.drawable.common_collected);
        } else {
            mBtnCollect.setImageResource(R.drawable.common_un_collect);
        }
    }

    @Override
    public void onCollectionErr(String message) {
        mBtnCollect.setEnabled(true);
    }

    /**
     * A new ArticleItem carrying only the entry id becomes the target of the input view and
     * CommentPopFactroy. They are assigned before setId, so a non-numeric id leaves them pointing
     * to an item without an id. The current page is then requested with the user's id.
     */
    protected void getNewsComment(String articleId) {
        mListContainer.setRefreshTime(null);
        try {
            ArticleItem item = new ArticleItem();
            commentInputView.articleItem = item;
            CommentPopFactroy.articleItem = item;
            item.setId(Long.valueOf(articleId));
        } catch (Exception e) {

        }
        UserInfo userInfo = UserInfo.getUserInfo(DramaPlayActivity.this);
        commentListInvoker.getCommentList(articleId, page, userInfo.getUserid());
    }

    /**
     * Page 1 replaces the adaptor's list and later pages append to it. Load-more is enabled from
     * result.more, and both pull indicators are stopped. A false state is handled as a fault.
     */
    protected class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {

        @Override
        public void success(CommentListDataReciver result) {
            // The total is shown before state is checked; on a false state, fault then overwrites
            // it with 0.
            tx_comment_num.setText("" + result.total);
            if (result.state) {
                if (page == 1) {
                    if (newsCommentItemAdaptor.getListContentData() != null) {
                        newsCommentItemAdaptor.setListContentData(result.commentList);
                    }
                    newsCommentItemAdaptor.setListContentData(result.commentList);
                } else {
                    if ((newsCommentItemAdaptor.getListContentData() != null) && (result != null) && (result.commentList != null)) {
                        newsCommentItemAdaptor.getListContentData().addAll((result.commentList));
                    }
                }
                newsCommentItemAdaptor.notifyDataSetChanged();
                mListContainer.setPullLoadEnable(result.more);
                mListContainer.stopLoadMore();
                mListContainer.stopRefresh();
                if (result.commentList != null) {
                    if (result.commentList.size() == 0) {
                        // An empty result on any page hides the comment title row.
                        mTitle3.setVisibility(View.GONE);
                    }
                }
            } else {
                fault(null);
            }

        }

        @Override
        public void fault(Object obj) {
            // Rolls the page back so the next load-more retries it: page 3 failing becomes 2, and
            // the next onLoadMore asks for 3 again. A failed refresh leaves page 0, so the next
            // load-more asks for page 1.
            page--;
            tx_comment_num.setText("0");
            mListContainer.stopLoadMore();
            mListContainer.stopRefresh();
            mListContainer.setPullLoadEnable(false);
            mTitle3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNewsComment(article_id);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request; CommentListCallBack.fault undoes it if the
        // load fails.
        page++;
        getNewsComment(article_id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to SocialShareControl so the share flow started from this
        // page can receive its result.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Positive and trailer entries in button order. At most one item across this list and
     * mPianhuaData is marked isChoce, because each click handler clears the previous choice before
     * setting the new one.
     */
    public ArrayList<DramaHelper.DramaRelatedInfos> mPositiveInfos = new ArrayList<DramaHelper.DramaRelatedInfos>();
    public ArrayList<DramaHelper.DramaRelatedInfos> mPianhuaData = new ArrayList<DramaHelper.DramaRelatedInfos>();
    ArrayList<DataContent> mDramaHData = new ArrayList<DataContent>();

    /**
     * Binds mPositiveInfos to numbered buttons in the horizontal list. getItem and getItemId are
     * not used for selection; the position is carried in each button's tag instead.
     */
    class PositiveAdapter extends BaseAdapter {
        LayoutInflater mInflater;

        public PositiveAdapter() {
            super();
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        class ViewHolder {
            Button btn_positive;
            ImageButton isChoce;
            TextView typeTag;
        }

        @Override
        public int getCount() {
            return mPositiveInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DramaHelper.DramaRelatedInfos dramaInfo = mPositiveInfos.get(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_positive, null);

                holder.btn_positive = (Button) convertView.findViewById(R.id.btn_positive);
                holder.isChoce = (ImageButton) convertView.findViewById(R.id.img_chocie_tag);
                holder.typeTag = (TextView) convertView.findViewById(R.id.tx_type_tag);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (dramaInfo.isChoce) {
                // mPositivePosition is updated from the isChoce flag while rendering, so the index
                // follows whichever item is marked.
                mPositivePosition = position;
                holder.isChoce.setVisibility(View.VISIBLE);
                holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_style);
            } else {
                holder.btn_positive.setBackgroundResource(R.drawable.btn_yellow_bored_pressed_style);
                holder.btn_positive.setTextColor(R.drawable.text_yellow_bored_pressed_style);
                holder.isChoce.setVisibility(View.GONE);
            }
            // Only entries whose tag equals TAG_YG show the type label.
            if (dramaInfo.tag == DramaHelper.TAG_YG) {
                holder.typeTag.setVisibility(View.VISIBLE);
            } else {
                holder.typeTag.setVisibility(View.GONE);
            }
            // Buttons are labelled from 1, so position 0 shows "1".
            holder.btn_positive.setText((position + 1) + "");
            // The position stored as the tag is read back in the click listener; the listener is
            // recreated on every bind, so recycled views get the right index.
            holder.btn_positive.setTag(position);
            holder.btn_positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int indexs = (Integer) view.getTag();
                    // Tapping the current episode does nothing. Otherwise the old positive and
                    // pianhua choices are cleared, the new entry is marked and loaded, and the row
                    // scrolls so the tapped button sits at the left edge.
                    if (indexs != mPositivePosition) {
                        if (mPositivePosition != 100000) {
                            mPositiveInfos.get(mPositivePosition).isChoce = false;
                        }
                        if (mPianhuaShort != -1) {
                            mPianhuaData.get(mPianhuaShort).isChoce = false;
                            mPianhuaShort = -1;
                        }
                        mPositiveInfos.get(indexs).isChoce = true;
                        getDramaVideoInfo(mPositiveInfos.get(indexs).articleid, mPositiveInfos.get(indexs).catalogid);
                        mPianhuaAdapter.notifyDataSetChanged();
                        notifyDataSetChanged();
                        listView.setSelectionFromLeft(indexs, 0);
                        mShowAllView.mShowAallAdapter.notifyDataSetChanged();
                    }
                    Log.i("test", "onClick:" + indexs);
                }
            });
            return convertView;
        }
    }

    /**
     * -1 means no pianhua entry is selected; positive-button clicks reset it to -1.
     */
    private int mPianhuaShort = -1;
    // 100000 means no positive episode is selected
    private int mPositivePosition = 0;

    /**
     * Reports a read of the parent article. On success the count is the server's virtualIncrement;
     * on failure 1 is used. A behaviour record is sent right after.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver reciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), mParentParm, reciver.virtualIncrement);
            }

            @Override
            public void fault(Object error) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), mParentParm, 1L);
            }
        });
        readStatusInvoker.readStatistics(mParentParm.getId() + "", 1);
        pushBehavior();
    }

    protected void pushBehavior() {
        // Records the read of the parent article id through BehaviorInvoker, passing null as its
        // constructor argument.
        new BehaviorInvoker(null).readStatistics(this, mParentParm.getId());
    }

}
