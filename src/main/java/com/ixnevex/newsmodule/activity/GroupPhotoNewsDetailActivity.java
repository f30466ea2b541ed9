/*
 * Shows a news article's photo gallery as a swipeable full-screen pager, with a caption, a page
 * counter, like, comment, collect and share actions, and saving the current picture to the device.
 * onCreate reads the article and catalog from the intent and builds the share grid and views, then
 * either fetches the full article through NewsDetailInvoker or, when the intent flags a direct
 * image jump, shows the passed-in images at once. The fetched article arrives in success(), which
 * replaces articleItem, refreshes badges and like state, reports reading statistics and fills the
 * pager through setImages. The photos list and mPhotoUrls are filled together there, and the pager
 * adapter reads both to show each page's image, counter and caption.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.UserRecommend;
import com.ixnevex.assembly.photoview.PhotoViewAttacher;
import com.ixnevex.assembly.util.FileFormatUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.GroupPhotoDataReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.NewsDetailInvoker;
import com.ixnevex.newsmodule.utils.ReadStatusInvoker;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.newsmodule.view.HackyViewPager;
import com.ixnevex.newsmodule.view.PictureViewX;
import com.ixnevex.reslib.analysis.AnalysisUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 图片新闻
 */
public class GroupPhotoNewsDetailActivity extends StyleSetActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {

    protected RelativeLayout photoContent;
    protected TextView imgPosition;
    protected TextView imageDes;
    protected TextView imageTitle;

    protected RelativeLayout photoGroupRootView;
    protected LinearLayout bottomTextDesLayout;//底部的标题描述布局
    protected View bottomRelativeView;
    protected GroupPhotoDataReciver grounImageInfo;
    /**
     * One entry per gallery page, built in setImages alongside mPhotoUrls so the same index in
     * both lists describes the same picture; the adapter reads captions from here.
     */
    protected List<GroupPhotoDataReciver.PhotoItem> photos;
    /**
     * Set to true only in onDestroy.
     */
    protected boolean isDisposed;
    /**
     * Page URLs in pager order; the download button saves the entry at the pager's current index.
     * setImages appends to it and never clears it.
     */
    private ArrayList<String> mPhotoUrls = new ArrayList<>();//组图的大图
    private ViewPager mViewPager;
    CatalogItem catalogItem;

    ReadStatusInvoker readStatusInvoker;
    NewsDetailInvoker sewsDetailInvoker;

    NewsLikePresenter newsLikePresenter;

    private CollectionController collectionController;

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;
    protected CommentInputView commentInputView;
    /**
     * True when the intent asks to show the passed article's images directly, skipping the detail
     * request and hiding the action buttons.
     */
    private boolean isImgNewsJump;
    boolean hideImageTitle = false;//是否隐藏图片标题

    private RelativeLayout downloadLayout;
    private ImageView downloadIco;
    private TextView downloadNumb;
    private ImageView downloadBack;//返回
    View mLine;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras fall back to empty items below, so later code can call getters on
        // articleItem and catalogItem without null checks.
        isImgNewsJump = getIntent().getBooleanExtra("isImgNewsJump", false);
        catalogItem = getIntent().getParcelableExtra("catalog");
        articleItem = getIntent().getParcelableExtra("data");
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        hideImageTitle = getIntent().getBooleanExtra("hideImageTitle", false);
        // The comment dialog and like presenter get the intent's article now; success() replaces
        // articleItem later, so they are updated again when a comment is posted or a like is sent.
        commentDialogFram.articleItem = articleItem;
        newsLikePresenter = new NewsLikePresenter(this, this);
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());

        sewsDetailInvoker = new NewsDetailInvoker(this);//用于查看详情
        // initShare must run before anything calls decideTitileBarStyle, because that method
        // writes to shareGridDataUtil.
        initShare();//初始化分享布局
        // initView must come before loadImageNewsDetail, which writes to imageTitle and, on the
        // jump path, fills mViewPager.
        initView();//初始化视图
        //是否显示赞
        boolean showLike = articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;

        // Likes are shown only when the article's tags flag is 1 and the server config enables
        // support; success() checks this again against the fetched article.
        showLikeButtonWithConfig(showLike);
        this.mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        // On the jump path this also closes the state view and fills the pager, so the loading
        // view shown below is skipped for that case.
        loadImageNewsDetail();
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
        //标题栏样式
        decideTitileBarStyle();
        //新闻标题
        setNewsTitle();
        // Created after loadImageNewsDetail but before onResume, which calls checkCollection on
        // it.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        if (!isImgNewsJump) {
            showStateView("loading", false);
        }

        onPageStart();
        showPageTransition();
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // The share grid is set up again on every open: the comment entry is removed when the
        // article has comments off ("0"), and the collection label follows the current collected
        // state.
        if ("0".equals(articleItem.getIsComment())) {//是否显示评论
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);//不显示评论
        }
        //是否收藏
        if (collectionController.isCollected()) {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
        } else {
            shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
        }
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, color);
        // Seeds the grid's like item with the article's current support flag and count, so the
        // popup matches any like changed since the last open.
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);

    }

    @Override
    protected void onCollectClick() {
        // Disabled until one of the collection callbacks below re-enables it, so repeated taps
        // cannot send overlapping requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    //获取最新状态
    public void readStatus() {
        //阅读量分析
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver callItem) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, callItem.virtualIncrement);
            }

            @Override
            public void fault(Object callItem) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        // The second argument is a fixed 1 for this screen.
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);

        //阅读行为分析
        pushBehavior();
    }

    /***
     * 推行为
     */
    protected void pushBehavior() {
        // Passes no callback, so the outcome of the behavior report is not handled here.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    protected void setNewsTitle() {
        // The server-configured base picks the title bar text: 0 uses the frame type title, 1 the
        // catalog name, 2 the article title, 3 an empty title; other values leave the title
        // unchanged.
        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (base == 0) {//根据当前品牌
            setFrameTypeTitle();
            return;
        } else if (base == 1) {//根据栏目
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {//根据新闻标题
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    @Override
    public void finish() {
        // Invokers and input views are released right after the activity is asked to finish,
        // before onDestroy runs.
        super.finish();
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.destory();
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
    }

    /**
     * 初始化分享布局
     */
    protected void initShare() {
        //显示分享布局
        sharePopWindow = new SharePopGridWindow(this);
        // The popup reports grid taps back to this activity through onItemClick.
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
    }

    /***
     * 需要不需要加载顶部的第二皮肤背景
     *
     * @return
     */
    @Override
    protected boolean needLoadTopSecondBgSkin() {
        boolean flag = super.subClassgetNeedTopSecondBgSkin();
        return flag;
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
    }

    protected void initView() {
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);
        bottomTextDesLayout = (LinearLayout) findViewById(R.id.bottomTextDesLayout);
        photoGroupRootView = (RelativeLayout) findViewById(R.id.photoGroupRootView);
        imageTitle = (TextView) findViewById(R.id.imageTitle);
        if (hideImageTitle) {//需要隐藏标题
            imageTitle.setVisibility(View.INVISIBLE);
        }
        imageDes = (TextView) findViewById(R.id.imageDes);
        // The like badge shows a count only when the passed article already has one or more likes;
        // the comment badge below is always visible, even at zero.
        if (articleItem.getSupportCount() > 0) {
            likeBadgeView.setBadgeText("" + articleItem.getSupportCount());
            likeBadgeView.showBadgeText(true);
        }
        imgPosition = (TextView) findViewById(R.id.imgPosition);
        photoContent = (RelativeLayout) findViewById(R.id.photoContent);
        commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentBadgeView.setVisibility(View.VISIBLE);
        bottomRelativeView = findViewById(R.id.relative_bottom);

        //组图的大图
        mViewPager = new HackyViewPager(this);
        photoContent.addView(mViewPager, 0);
        mViewPager.setFitsSystemWindows(true);
        // The bottom bar is made transparent so the photos show through it.
        bottomBarLayout.setBackgroundColor(Color.TRANSPARENT);
        mLine = findViewById(R.id.photo_line);
        mLine.setVisibility(View.GONE);
        intDownLoadView();
        // mutate() gives this view its own copy of the drawable, so painting it black does not
        // recolor other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) tvLetmeSay.getBackground().mutate();
        drawable.setColor(Color.BLACK);
        tvLetmeSay.setBackground(drawable);
    }

    @Override
    public void showStateView(String state, boolean loadAllSource) {
        super.showStateView(state, loadAllSource);
        // Keeps the loading or error view above the pager and the bottom bar, which
        // decideTitileBarStyle adds back on top of the root layout.
        loadingView.bringToFront();
    }

    /**
     * 初始化下载布局
     */
    protected void intDownLoadView() {
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);
        downloadNumb = (TextView) findViewById(R.id.downloadNumb);
        downloadBack = (ImageView) findViewById(R.id.downloadBack);
        downloadBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        downloadIco = (ImageView) findViewById(R.id.downloadIco);
        downloadIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the picture on the page currently shown; the URL is read when the button
                // is tapped, not when the listener is set.
                new SaveImage().execute(mPhotoUrls.get(mViewPager.getCurrentItem()));
            }
        });

    }

    /***
     * 进入评论
     */
    protected void intoComment() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);

    }

    protected void decideTitileBarStyle() {
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        //判断图集里边是否显示评论功能
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }

        // Clearing the ABOVE rule lets the photo area run to the bottom of the screen instead of
        // stopping at the bottom bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoContent.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, 0);
        photoContent.setLayoutParams(params);
        // Removing and re-adding both views makes the bottom bar the last child, so it draws over
        // the full-height photo area; this runs again each time success() calls this method.
        photoGroupRootView.removeView(bottomRelativeView);
        photoGroupRootView.removeView(photoContent);
        photoGroupRootView.addView(photoContent);
        photoGroupRootView.addView(bottomRelativeView);

        commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputComment();
            }
        });
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes, color);
        // Keeps the share grid's like item in step with articleItem, which changes when success()
        // replaces it.
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_photonews_detail;
    }


    public void loadImageNewsDetail() {
        // The title falls back to the summary when the title is empty; success() applies the same
        // rule again to the fetched article.
        if (!TextUtils.isEmpty(articleItem.getTitle())) {
            imageTitle.setText(articleItem.getTitle());//有新闻标题显示新闻标题
        } else {
            imageTitle.setText(articleItem.getSummary());//没有新闻标题就显示新闻摘要
        }
        imageTitle.getPaint().setFakeBoldText(true);
        //组图数据
        commentInputView.articleItem = articleItem;
        String dsj = catalogItem.getCatid();
        if (!isImgNewsJump) {
            UserInfo userinfo = UserInfo.getUserInfo(getBaseContext());
            // Logged-in users are sent to the variant that also takes the user id; both calls
            // answer through success() or fault().
            if (userinfo.isLogin()) {// 如果登录，添加用户信息
                sewsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId()), dsj, userinfo.getUserid());
            } else {
                sewsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId()), userinfo.getUserid(), dsj);
            }
        } else {
            // On the jump path nothing is fetched: all actions are hidden and the intent's article
            // images are shown directly.
            showCollectWithConfig(false);
            showShareWithConfig(false);
            showCommentButtonWithConfig(false);
            showLikeButtonWithConfig(false);
            setImages(articleItem);
            mTitlebar_MoreContainer.setVisibility(View.GONE);
            closeStateView();
            // The start page is applied only when 0 < index < page count; for example, index 3
            // with 5 pages opens page 4, while 0 or any index of 5 or more stays on page 1.
            int index = getIntent().getIntExtra("index", 0);
            if (index > 0) {
                if (index < mPhotoUrls.size()) {
                    mViewPager.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collection and like states are refreshed on every return to the screen, so changes made
        // elsewhere, such as after logging in, show up here.
        collectionController.checkCollection();
        LikeRefreshUtils.getLikeStatus(this, articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
    }

    /***
     * 设置到组图
     *
     * @param articleItem
     */
    protected void setImages(ArticleItem articleItem) {
        // The state view is closed before parsing, so pages appear even when the image JSON is
        // empty or invalid.
        closeStateView();
        try {
            photos = new ArrayList<>();
            // The image field is expected to be a JSON array of objects, each with a "src" URL and
            // an optional "info" caption.
            JSONArray array = new JSONArray(articleItem.getImage());
            // An empty array still gives one blank page with an empty caption, so the pager shows
            // "1/1" instead of nothing.
            if (array.length() == 0) {
                mPhotoUrls.add("");
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                photoItem.setImage("");
                photoItem.setThumb("");
                photoItem.setNote("");
                photos.add(photoItem);
            }
            for (int i = 0; i < array.length(); i++) {
                GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
                JSONObject jsonObject = array.optJSONObject(i);
                String url = jsonObject.optString("src", "");
                // A missing "info" key falls back to the article title as the caption.
                String note = jsonObject.optString("info", articleItem.getTitle());
                photoItem.setImage(url);
                photoItem.setThumb(url);
                photoItem.setNote(note);
                photos.add(photoItem);
                mPhotoUrls.add(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing throws before any URL was added, one blank URL keeps the adapter at one
            // page; in that case photos may stay empty, and setPrimaryItem then returns early.
            if (mPhotoUrls.size() == 0) {
                mPhotoUrls.add("");
            }
        }
        // A new adapter is set each time because the adapter's page count is fixed when it is
        // built.
        mViewPager.setAdapter(new SamplePagerAdapter(mPhotoUrls));
    }

    @Override
    public void onBackPressed() {
        // Back first closes the share popup if it is open; only a second press leaves the screen.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCollectionStatus(boolean isCollection) {
        // Each collection callback re-enables the button that onCollectClick disabled; only the
        // status and success callbacks update the icon.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String message) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(isCollection);
    }

    @Override
    public void onCollectionErr(String message) {
        bottomCollectionBtn.setEnabled(true);
    }


    /**
     * Adapter for the gallery pages. It keeps a reference to the URL list but takes its size once
     * when built, so URLs added later do not change the page count.
     */
    private class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;
        private int urlsSize;
        private int mPosition = 0;

        public SamplePagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
            this.urlsSize = urls.size();
        }


        @Override
        public int getCount() {
            return urlsSize;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Positions past the count fixed at construction get no page.
            if (position >= urlsSize) {
                return null;
            }
            final PictureViewX photoView = new PictureViewX(container.getContext());
            // Each page gets its own generated id, so pages created for different positions do not
            // share an id inside the pager.
            photoView.setId(View.generateViewId());
            photoView.mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // Tapping any page switches between caption mode (title and description shown)
                    // and download mode (download bar shown). The flag lives on the adapter, so
                    // the mode stays the same when swiping to other pages.
                    hideNote = !hideNote;
                    if (hideNote) {
                        imageTitle.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.GONE);
                    } else {
                        imageTitle.setVisibility(View.VISIBLE);
                        downloadLayout.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                        bottomTextDesLayout.setVisibility(View.VISIBLE);
                    }

                }
            });
            photoView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setImageURL(urls.get(position));
            // Added at index 0 so new pages go beneath views already in the container.
            container.addView(photoView, 0);
            return photoView;
        }

        /**
         * Shared tap toggle for all pages; starts with captions shown.
         */
        boolean hideNote = false;

        @Override
        public void setPrimaryItem(View container, int position, Object object) {
            // Nothing to show while no captions are loaded, as can happen when image parsing
            // throws before any entry is added.
            if (photos.size() == 0) {
                return;
            }
            int color = AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getMainColor();
            float textSize = getResources().getDimension(R.dimen.group_image_select_imgindex_size);//序号字号
            // The counter text is "current/total", for example position 4 of 12 gives "5/12".
            SpannableString spannableString = new SpannableString((position + 1) + "/" + urlsSize);
            // For one tenant id, read from string resources, the current number is drawn in white
            // instead of the main color.
            if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_qingdao_lanjing))) {
                color = Color.WHITE;
            }

            // Only the current number is colored and enlarged: position 8 gives "9/12" with one
            // digit styled, and position 9 gives "10/12" with the first two characters styled.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, position >= 9 ? 2 : 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置当前序号的文字颜色
            spannableString.setSpan(new AbsoluteSizeSpan((int) textSize), 0, position < 9 ? 1 : 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            imgPosition.setText(spannableString);
            // The same styled counter is shown in the caption bar and the download bar, so it
            // stays correct whichever mode the tap toggle is in.
            downloadNumb.setText(spannableString);
            mPosition = position;
            GroupPhotoDataReciver.PhotoItem photoItem = photos.get(mPosition);
            String note = photoItem.getNote();

            //图片说明为空时显示新闻标题
            if (TextUtils.isEmpty(note) && articleItem != null) {
                note = articleItem.getTitle();
            }
            imageDes.setText(note);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the social share library so share flows started from the popup can
        // finish.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The presenter's support flag is synced before the grid tap is handled, since like or
        // unlike may be one of the grid actions.
        newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, newsLikePresenter, this);
    }

    protected void showCollectionBtnStatus(boolean isCollection) {
        Drawable _drawable = null;
        if (isCollection) {
            _drawable = ContextCompat.getDrawable(this, R.drawable.common_collected);
        } else {
            _drawable = ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        }
        // The same drawable is used for the normal and pressed states, so the button shows no
        // separate pressed look.
        bottomCollectionBtn.normalImg = _drawable;
        bottomCollectionBtn.pressImg = _drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public void success(ArticleItemReciver callItem) {
        //文章详情
        if (callItem.state && callItem.articleItem != null) {//文章存在
            // The title is set again unless the article came through component navigation; this
            // runs before articleItem is replaced, so modes that read the article still see the
            // intent's item.
            if (articleItem.getFromComponent() != 1) {//是否是组件化跳转
                setNewsTitle();//设置标题
            }
            articleItem = callItem.articleItem;
            UserRecommend.addItemKeyWord(articleItem, GroupPhotoNewsDetailActivity.this);
            if (!TextUtils.isEmpty(articleItem.getTitle())) {
                imageTitle.setText(articleItem.getTitle());//有新闻标题显示新闻标题
            } else {
                imageTitle.setText(articleItem.getSummary());//没有新闻标题就显示新闻摘要
            }
            // When the server disallows cancelling likes, the article is treated as not yet liked,
            // so every like tap is sent as a new like.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {//不显示点赞取消按钮
                articleItem.setIsSupport(0);//就默认没赞过
            }
            //阅读量分析提交
            readStatus();
            decideTitileBarStyle();

            commentInputView.articleItem = articleItem;
            // The comment badge count is hidden at zero or below and shown with the count
            // otherwise.
            if (articleItem.getCommentCount() <= 0) {
                commentBadgeView.showBadgeText(false);
            } else {
                commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
                commentBadgeView.showBadgeText(true);
            }
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.setBadgeText("" + articleItem.getCommentCount());
            }
            boolean showLike = articleItem != null && articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getOtherFunction() != null
                    && AppFactoryGlobalConfig.getAppServerConfigInfo(GroupPhotoNewsDetailActivity.this).getOtherFunction().getSupport() > 0;
            if (showLike) {
                newsLikePresenter.setIsSupport(articleItem.getIsSupport());
                NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this);
            }
            // The fixed argument 2 is passed to the points award made on each successful load.
            Addintegral.addintegral(GroupPhotoNewsDetailActivity.this, 2);
            // Uses the fetched article, which success() has just stored in articleItem.
            setImages(callItem.articleItem);
        } else {
            //没有数据（接口异常）
            fault(null);
        }
    }

    @Override
    public void fault(Object reason) {
        // The pager is reset through an empty article so it has at least one blank page behind the
        // error view.
        setImages(new ArticleItem());
        // A null reason means the server answered with no usable article; any other reason is
        // treated as a network failure.
        if (reason == null) {//数据返回为空
            showStateView("noContent", false);
        } else {//网络请求失败
            showStateView("network", false);
        }
    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver reciver) {
        try {

            // The new count is taken from the badge text, and the badge's selected state tells
            // whether the article was already liked. If the text is not a number, parsing throws
            // and the catch leaves the badge and article unchanged.
            int likesNum = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            if (!likeBadgeView.isSelected()) {// 之前未赞的
                // Example: badge "5", not selected, and the request succeeds, so the badge becomes
                // "6".
                if (reciver.state) {//赞成功，点赞数+1
                    likesNum++;
                    likeBadgeView.setBadgeText("" + likesNum);
                    ToastUtil.show(this, R.string.dianzan_true);
                    // When cancelling is disallowed the badge stays unselected and the article
                    // stays marked not liked, so the next tap is again sent as a like.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {// 不显示点赞取消按钮
                        likeBadgeView.setSelected(false);//点赞不会选择
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);//点过赞
                    }
                } else {//点赞失败
                    // A failed request only shows a message; the returns skip the count and
                    // support updates below.
                    updateLikesFault(null);
                    return;
                }
            } else {// 之前已经赞过的
                if (reciver.state) {//取消赞成功，减一
                    likesNum--;
                    likeBadgeView.setBadgeText("" + likesNum);
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);//取消点赞
                    articleItem.setIsSupport(0);
                } else {//取消赞失败
                    updateLikesFault(null);
                    return;
                }
            }
            // A count of zero or below hides the number instead of showing "0".
            if (likesNum <= 0) {
                likeBadgeView.showBadgeText(false);//不显示点赞数
            } else {
                likeBadgeView.showBadgeText(true);//显示点赞数
            }
            articleItem.setSupportCount(likesNum);
            // The article and the presenter get the new count and support flag, so the share grid
            // and later taps start from this state.
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesNum(int Likes) {

    }

    @Override
    public void updateLikesFault(Object reason) {
        // The failure message depends on whether the failed request was a like or an unlike, taken
        // from the badge's selected state.
        if (likeBadgeView.isSelected()) {//已经赞过
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // The invokers are released and nulled before the parent's teardown, and the article and
        // catalog are cleared after it.
        isDisposed = true;
        if (sewsDetailInvoker != null) {
            sewsDetailInvoker.destory();
        }
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        if (photos != null) {
            photos.clear();
        }

        sewsDetailInvoker = null;
        commentInputView.destory();
        commentInputView = null;
        super.onDestroy();
        catalogItem = null;
        articleItem = null;
    }


    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    protected void onLikeClick() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop report a matching read-enter and read-exit pair, bracketing the time
        // the article is visible.
        if (articleItem != null) {
            UserInfo userinfo = UserInfo.getUserInfo(GroupPhotoNewsDetailActivity.this);
            AcquisitionManager.getInstance().readEnter(userinfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userinfo = UserInfo.getUserInfo(GroupPhotoNewsDetailActivity.this);
            AcquisitionManager.getInstance().readExit(userinfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    /**
     * 保存当前图片到下载目录
     */
    private class SaveImage extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread and returns the message to show: success text or failure text
            // followed by the exception message.
            String result = null;
            try {
                String root = Environment.getExternalStorageDirectory().toString();

                File myDir = new File(root + "/Download");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                // The file is first written under a neutral ".imgtype" name with the tenant id and
                // current time, because the real format is only known after the bytes are saved.
                File imageFile = new File(root + "/Download/" + getResources().getString(R.string.tenantid) + "_" + new Date().getTime() + ".imgtype");
                String url = params[0];
                URL httpUrl = new URL(url);
                int BUFFER_SIZE = 4 * 1024;
                HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(20 * 1000);
                connection.setDoInput(true);
                connection.connect();


                InputStream is = null;
                Log.e("", "==dow== " + connection.getResponseCode());
                // The stream is opened only for a 200 response; any exception during the download
                // is caught below and reported as a failure message.
                if (connection.getResponseCode() == 200)
                    is = connection.getInputStream();

                // Copies the response into the file in 4 KB chunks until the stream ends.
                byte[] bytes = new byte[BUFFER_SIZE];
                FileOutputStream fos = new FileOutputStream(imageFile);
                int len = -1;
                while ((len = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                }
                fos.close();

                //扩展名
                String imagePath = imageFile.getAbsolutePath();
                // The saved file's format decides the extension; for example, a PNG file ending in
                // "_1700.imgtype" is renamed to end in "_1700.png". Types other than GIF, JPEG,
                // PNG and BMP keep the ".imgtype" name.
                FileFormatUtils.FileType type = FileFormatUtils.getType(imagePath);
                if (type == FileFormatUtils.FileType.GIF) {
                    imagePath = imagePath.replace(".imgtype", ".gif");
                } else if (type == FileFormatUtils.FileType.JPEG) {
                    imagePath = imagePath.replace(".imgtype", ".jpg");
                } else if (type == FileFormatUtils.FileType.PNG) {
                    imagePath = imagePath.replace(".imgtype", ".png");
                } else if (type == FileFormatUtils.FileType.BMP) {
                    imagePath = imagePath.replace(".imgtype", ".bmp");
                }
                File result1 = new File(imagePath);
                imageFile.renameTo(result1);


                result = getResources().getString(R.string.image_besaved);

                // Registers the renamed file with the media store so gallery apps can list it.
                Utility.insertIntoMediaStore(getApplicationContext(), false, result1, result1.lastModified());
            } catch (Exception e) {
                result = getResources().getString(R.string.image_save_failed) + e.getLocalizedMessage();
            }

            return result;
        }

        // the method runs in ui thread, called
        // after doInBackground will be executed
        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(GroupPhotoNewsDetailActivity.this, result, Toast.LENGTH_SHORT).show();
        }
    }
}
