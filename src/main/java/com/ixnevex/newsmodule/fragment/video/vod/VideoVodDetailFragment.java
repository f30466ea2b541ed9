/*
 * Builds the detail panel shown under a video-on-demand player: an info header with title, publish
 * time, reader count and download, like, collect and share controls, a comment entry bar, a
 * comment badge and a list of related components. initArgs reads the components list and flag, and
 * initView then reads the article and catalog, inflates the header and creates the collection
 * controller last. Like requests go through NewsLikePresenter and come back through the
 * ILikesNumUpdate callbacks. Collect requests go through CollectionController and come back
 * through CollectStatusListener, which also syncs the hosting activity's player. Share taps go to
 * the public handler as message 0, and downloads use the MP4 address held by the hosting activity.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.assembly.views.RadioButtonX;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.fragment.BaseFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.VideoDownloadActivity;
import com.ixnevex.newsmodule.activity.VideoVodDetailActivity;
import com.ixnevex.newsmodule.addnewslike.LikeRefreshUtils;
import com.ixnevex.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.ixnevex.newsmodule.addnewslike.p.NewsLikePresenter;
import com.ixnevex.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.ixnevex.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.ixnevex.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.FuckBuyEnableUtils;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.RelativeNewsInvoker;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentPopupWindow;
import com.ixnevex.newsmodule.view.FuckSpider;
import com.ixnevex.newsmodule.view.ShareComponent;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoVodDetailFragment extends BaseFragment     implements ILikesNumUpdate, View.OnClickListener, ComponentLiveListFragment.GetProgramData, CollectionController.CollectStatusListener {
    /**
     * Root of the inflated info header; initView also gives it focus.
     */
    View view;
    /**
     * Reader-count badge; it is attached to the eye container only when hit counts are enabled,
     * but it always exists for setVideoReades.
     */
    com.ixnevex.newsmodule.view.BadgeView viewNumBage;

    protected View mLoadingView;

    CommentPopupWindow commentDialogFram; //评论用的dialog
    protected View lemesaylinly;          //回复的布局
    ImageView letmeSaybnt;               //回复 的按钮

    RelativeNewsInvoker relativeNewsInvoker;

    FuckSpider fuckSpider;                                                                      //包含 发布人 和关注的布局
    ImageView downloadVideo;             //单独的下载的按钮
    protected TextView videoTitle;                   //标题
    protected TextView pushTime;                     //发布时间
    protected TextView playedTime;                   //播放时间
    protected TextView videoCommentLabel;         //评论的总数
    /**
     * Created at the end of initView and used by onResume and the collect button, so initView must
     * run before either.
     */
    public CollectionController collectionController;       //视频收藏控制器

    private LikeBadgeView likeBadgeView;      //点赞


    View introduceViewHeader;  //简介的header
    TextView videoIntroduce;             //简介

    protected View shareBtn;
    /**
     * Public and not assigned in this class; the share button sends message 0 to it, so its owner
     * must set it first.
     */
    public Handler handler;
    /**
     * Components from the arguments; they are rendered into mRelateRootView only when the list is
     * non-empty.
     */
    ArrayList<ComponentItem> components;

    /**
     * Cast without a type check in initView, used for the download data and set to null in
     * onDestroy.
     */
    VideoVodDetailActivity mVideoVodDetailActivity;

    /**
     * Applied as the article content only when components are rendered in initView, so
     * setHtmlContent must be called before initView.
     */
    private String htmlContent;

    ImageButtonX collectionVideo;              //收藏
    NewsLikePresenter newsLikePresenter;                       //点赞的控制器

    private ArticleItem articleItem;
    ShowSwitch showSwitch;
    BadgeView commentsBadgeView;

    boolean fuckBuy;
    LinearLayout headerViewContainer;  //header容器
    ScrollView headerScroller;

    ComponentLiveListFragment fragment;
    LinearLayout mRelateRootView;
    CatalogItem catalogItem;

    /**
     * Unlike mVideoVodDetailActivity, this is null when the host is another activity, so the
     * collection callbacks can skip the player sync.
     */
    VideoVodDetailActivity videoVodDetailActivity;

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    /**
     * Any value set here is replaced when initView reads the "data" argument.
     */
    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    private View eye_container;

    protected long lastClickTime = 0;

    @Override
    protected void initArgs() {
        super.initArgs();
        // May be null if the argument is missing; initView checks for null and empty before using
        // it.
        components = getArguments().getParcelableArrayList("components");
        fuckBuy = getArguments().getBoolean("fuckBuy");
    }

    @Override
    public void initView() {
        headerViewContainer = (LinearLayout) Utility.findViewById(mRootView, R.id.headerViewContainer);
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        headerScroller = (ScrollView) Utility.findViewById(mRootView, R.id.headerScroller);

        letmeSaybnt = (ImageView) Utility.findViewById(mRootView, R.id.letmeSaybtn);
        letmeSaybnt.setVisibility(View.GONE);
        mRelateRootView = (LinearLayout) Utility.findViewById(mRootView, R.id.relateLayout);
        // These come from the fragment arguments under the same keys onSaveInstanceState writes.
        articleItem = getFragmentArguments().getParcelable("data");
        catalogItem = getFragmentArguments().getParcelable("catalog");
        // Forcing the support flag to 0 makes the like button start unselected, which matches
        // updateLikesSuccess leaving it unselected in this mode.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {        //如果属于初始化状态,也不能点赞
            articleItem.setIsSupport(0);
        }
        if (articleItem != null)
            showSwitch = articleItem.getmShowSwitch();
        // The header must be built before the comment badge and the comment-bar check, because it
        // creates the presenter and views that later steps and callbacks use.
        initVideoInfoHeader();
        decideLetmeSayVisible();

        commentsBadgeView = (BadgeView) findViewById(R.id.badgeView_comments);
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        // The count is always written, but the text only shows when it is above zero: 0 stays
        // hidden and 3 is shown.
        commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
        commentsBadgeView.setVisibility(View.VISIBLE);
        if (articleItem.getCommentCount() > 0l) {
            commentsBadgeView.showBadgeText(true);
        } else {
            commentsBadgeView.showBadgeText(false);
        }
        mVideoVodDetailActivity = (VideoVodDetailActivity) getActivity();
        commentDialogFram = new CommentPopupWindow(getActivity());
        commentDialogFram.articleItem = articleItem;
        if (components != null && components.size() > 0) {
            // The article carries the show switch and HTML content into the component builder,
            // which receives this fragment as its last argument.
            articleItem.mShowSwitch = showSwitch;
            articleItem.setContent(htmlContent);
            NewsDetailComponentUtils.addComponentList(mRelateRootView, components, articleItem, getActivity(), getChildFragmentManager(), 1, this);
        }

        // Focus is moved to the header view once it is built.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        mLoadingView.setVisibility(View.GONE);
        if (getActivity() instanceof VideoVodDetailActivity) {
            videoVodDetailActivity = (VideoVodDetailActivity) getActivity();
        } else {
            videoVodDetailActivity = null;
        }
        // Created after collectionVideo exists, because its callbacks re-enable and restyle that
        // button.
        collectionController = new CollectionController(getActivity(), catalogItem, articleItem, this);

    }

    @Override
    protected void initOther() {
        super.initOther();
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the comment badge opens the full comment list, while tapping the bar
                // below opens the inline comment popup.
                gotoCommentActivity();
            }
        });

        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDialogFram.show(mRootView);
            }
        });
    }

    //判断  "我要说"是否可见
    public void decideLetmeSayVisible() {
        // The entry bar is hidden when the article's comment flag is "0" or the server's member
        // setting is 0 or less; otherwise it is shown.
        if ("0".equals(articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getIs_member() <= 0) {
            lemesaylinly.setVisibility(View.GONE);
        } else {
            lemesaylinly.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both collection and like state are fetched again after
        // returning from login or another screen.
        collectionController.checkCollection();
        LikeRefreshUtils.INSTANCE.getLikeStatus(getActivity(), articleItem.getId(), newsLikePresenter, 1, new View[]{likeBadgeView});
    }

    protected void initVideoInfoHeader() {
        // The presenter must exist before initLikes below, which uses its addLikeDataInvoke.
        newsLikePresenter = new NewsLikePresenter(getActivity(), this);

        view = LayoutInflater.from(getActivity()).inflate(getVideoInfoHeadViewResID(), null);
        headerViewContainer.addView(view);
        fuckSpider = (FuckSpider) view.findViewById(R.id.fuckSpider);
        viewNumBage = new com.ixnevex.newsmodule.view.BadgeView(getContext());
        eye_container = Utility.findViewById(view, R.id.eye_container);
        // The reader count needs both the server hit-count switch equal to 1 and the article flag
        // equal to 1; otherwise the eye container is hidden.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).content_show_hit_count == 1 && articleItem.getShowreadingcountflag() == 1) {
            eye_container.setVisibility(View.VISIBLE);
            viewNumBage.setTargetView(eye_container);
            viewNumBage.setBgColor(Color.RED);
            viewNumBage.setBadgeMargin(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen3));
            viewNumBage.setTextColor(Color.WHITE);
        } else {
            eye_container.setVisibility(View.GONE);
        }
        videoTitle = (TextView) Utility.findViewById(view, R.id.videoTitile);
        pushTime = (TextView) Utility.findViewById(view, R.id.pushTime);
        playedTime = (TextView) Utility.findViewById(view, R.id.playedTime);
        videoCommentLabel = (TextView) Utility.findViewById(view, R.id.videoCommentLabel);

        downloadVideo = (ImageView) Utility.findViewById(view, R.id.downloadVideo);
        downloadVideo.setOnClickListener(this);
        //======================================================================================查找新的控件
        likeBadgeView = (LikeBadgeView) Utility.findViewById(mRootView, R.id.likeBadgeView);
        likeBadgeView.setVisibility(View.VISIBLE);


        //是否加载下载按钮大块
        boolean needDownload = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getDownload() > 0;
        if (needDownload) {
            downloadVideo.setVisibility(View.VISIBLE);
        } else {
            downloadVideo.setVisibility(View.GONE);
        }

        // Likes need the article tag flag set to 1 and a support value above 0; otherwise the like
        // badge is hidden and the presenter is never given the initial state.
        boolean needSupport = articleItem.getTagsflag() == 1
                && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getOtherFunction().getSupport() > 0;
        if (needSupport) {
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
            NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, getActivity());
        } else {
            likeBadgeView.setVisibility(View.GONE);
        }
        collectionVideo = (ImageButtonX) Utility.findViewById(view, R.id.collectionVideo);

        shareBtn = Utility.findViewById(view, R.id.shareBtn);

        videoTitle.setText(articleItem.getTitle());
        videoCommentLabel.setText("" + articleItem.getCommentCount());
        fuckSpider.setArticleItem(articleItem);                 //设置文章的信息和TAG
        fuckSpider.fuck(true);


        // When the article has a spider value, the publish time is hidden.
        if (articleItem.getSpider() != null) {
            pushTime.setVisibility(View.GONE);
        } else {
            pushTime.setText(articleItem.getPublishdate_format());
        }

        collectionVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a collection callback (status, ok or error)
                // re-enables it, which blocks repeated requests.
                collectionVideo.setEnabled(false);
                collectionController.collection();
            }
        });


        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        });

    }


    /**
     * The normal and pressed images are the same, so a press shows no visual change; only the
     * collected state picks the image.
     */
    public void showCollectionLabel() {
        if (collectionController.isCollected()) {
            collectionVideo.normalImg = getActivity().getResources().getDrawable(R.drawable.common_collected);
            collectionVideo.pressImg = collectionVideo.normalImg;
            collectionVideo.updateEffDrawable();
        } else {
            collectionVideo.normalImg = getActivity().getResources().getDrawable(R.drawable.common_un_collect);
            collectionVideo.pressImg = collectionVideo.normalImg;
            collectionVideo.updateEffDrawable();

        }

        collectionVideo.postInvalidate();
    }

    //<editor-fold desc="简介">
    protected void initIntroduceHeader() {
        introduceViewHeader = LayoutInflater.from(getActivity()).inflate(getIntroduceLayoutResId(), null);
        headerViewContainer.addView(introduceViewHeader);
        videoIntroduce = (TextView) Utility.findViewById(introduceViewHeader, R.id.videoIntroduce);

        RadioButtonX introduceTable = (RadioButtonX) Utility.findViewById(introduceViewHeader, R.id.introduceTable);
        int greyColor = getResources().getColor(R.color.light_black_color);
        introduceTable.setTextColor(greyColor);
        introduceTable.uncheckedTextColor = greyColor;
        introduceTable.checkedTextColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
        introduceTable.drawableType = 1;
        final int btnWidth = getResources().getDimensionPixelSize(R.dimen.dime_five);  //文字和drawable间距
        introduceTable.setCompoundDrawablePadding(btnWidth);
        introduceTable.setText(R.string.introduce);

        // The listener removes itself on its first call, so the drawable setup runs once, after
        // layout, when the view is about to draw.
        introduceTable.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                introduceTable.getViewTreeObserver().removeOnPreDrawListener(this);
                // Skips the drawable work when updateVideoIntroduce has hidden the block because
                // the summary is empty.
                if (introduceViewHeader.getVisibility() == View.GONE) return true;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.msgcenter_checkdrawable);
                int bitMapHeight = getResources().getDimensionPixelSize(R.dimen.dime_sixteendp);
                // The indicator bitmap is scaled to the text-drawable gap width and a 16dp height,
                // and one bitmap backs both states.
                Bitmap b = BitmapUtil.zoomBitmap(bitmapDrawable.getBitmap(), btnWidth, bitMapHeight);
                BitmapDrawable checkedDrawable = new BitmapDrawable(getResources(), b);
                BitmapDrawable unCheckedDrawable = new BitmapDrawable(getResources(), b);
                introduceTable.checkedDrawable = checkedDrawable;
                introduceTable.uncheckedDrawable = unCheckedDrawable;
                introduceTable.updateEffDrawable();
                // The tint uses the main colour for checked and transparent for unchecked, so the
                // shared bitmap shows only when checked.
                introduceTable.setTint(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getMainColor(), Color.TRANSPARENT);
                return true;
            }
        });

        updateVideoIntroduce(articleItem.getSummary());

    }

    /**
     * Null or empty text hides the whole introduction block, not just the text view.
     */
    protected void updateVideoIntroduce(String htmlText) {
        videoIntroduce.setText(htmlText);
        if (TextUtils.isEmpty(htmlText)) {
            introduceViewHeader.setVisibility(View.GONE);
        } else {
            introduceViewHeader.setVisibility(View.VISIBLE);
        }
    }

    protected int getIntroduceLayoutResId() {
        return R.layout.aappfactory_videovoddetai_introducehead;
    }
    //</editor-fold>


    protected void intoLogin() {
        // Shows the please-login toast before starting the login flow.
        ToastUtil.show(getActivity(), R.string.please_login);
        LoginUtils.invokeLogin(getActivity());
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_videovod;
    }

    /**
     * 获取 推荐GridViewitem 的布局
     */
    public int getRecommentGridResID() {
        return R.layout.aappfactory_videovod_relative_gridview;
    }

    public int getVideoInfoHeadViewResID() {
        return R.layout.aappfactory_voddetail_header_videoinfo;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The invoker is only released when one was created.
        if (null != relativeNewsInvoker) {
            relativeNewsInvoker.destory();
        }
        mVideoVodDetailActivity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshes the fuckBuy-related state once the view hierarchy exists.
        FuckBuyEnableUtils.refresh(getActivity(), fuckBuy);
    }


    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {
        try {
            // The current count is read back from the badge text, so non-numeric text throws and
            // is caught below with no UI change.
            int likesNum = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());
            // An unselected badge means this result is for a like; a selected badge means it is
            // for an unlike.
            if (!likeBadgeView.isSelected()) {            //点赞
                if (data.state) {
                    // A successful like on "12" shows "13"; with cancelSupport 0 the badge stays
                    // unselected so the user can only like again.
                    likesNum++;
                    likeBadgeView.getBadgeTextView().setText(String.valueOf(likesNum));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_true);
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0) {        //如果不可以取消点赞,按钮始终是  未点赞状态
                        likeBadgeView.setSelected(false);
                        likeBadgeView.getBadgeTextView().setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        likeBadgeView.getBadgeTextView().setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                } else {
                    // Server-side failure reports through updateLikesFault and skips the count and
                    // flag updates below.
                    updateLikesFault(null);
                    return;
                }
            } else {
                if (data.state) {
                    // A successful unlike on "13" shows "12" and clears the selected state and
                    // support flag.
                    likesNum--;
                    likeBadgeView.getBadgeTextView().setText(String.valueOf(likesNum));
                    ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    likeBadgeView.getBadgeTextView().setSelected(false);
                    articleItem.setIsSupport(0);
                } else {
                    updateLikesFault(null);
                    return;
                }
            }
            // Counts of zero or less hide the badge number.
            if (likesNum <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }
            // The new count and flag are stored on the article and presenter, so the next tap
            // sends the right action.
            articleItem.setSupportCount(likesNum);
            newsLikePresenter.setIsSupport(articleItem.getIsSupport());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateLikesFault(Object data) {
        // The toast depends on the badge state: selected means the unlike failed, unselected means
        // the like failed.
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(likeBadgeView.getContext(), R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(likeBadgeView.getContext(), R.string.dianzan_fail);
        }
    }

    @Override
    public void updateLikesNum(int n) {

    }

    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> data) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.downloadVideo) {
            // With no MP4 address a toast is shown; otherwise the address and the activity's item
            // are passed to the download screen.
            if (TextUtils.isEmpty(mVideoVodDetailActivity.mp4Data)) {
                Toast.makeText(getActivity(), R.string.null_video_resource, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), VideoDownloadActivity.class);
                intent.putExtra("mp4", mVideoVodDetailActivity.mp4Data);
                intent.putExtra("data", mVideoVodDetailActivity.item);
                getActivity().startActivity(intent);
            }
        }
    }

    public void gotoCommentActivity() {
        Intent listIntent = new Intent();
        // The comment screen gets the full article under "data".
        listIntent.putExtra("data", articleItem);
        listIntent.setClass(getActivity(), CommentActivity.class);
        startActivity(listIntent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saved under the keys initView reads from the fragment arguments.
        outState.putParcelable("data", articleItem);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 1090 the publisher's follow state is queried again.
        if (requestCode == 1090) {             //检查是否关注
            fuckSpider.checkIsAttention();
        }

    }

    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem item) {
        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);

        ShareGridClickUtil.ShareGridClickHandle(item.label, articleItem, catalogItem, getActivity(), null);
    }

    /**
     * Both targets are null-checked, so this can be called before initView has built them.
     */
    public void setVideoReades(int reads) {
        if (viewNumBage != null)
            viewNumBage.setText(reads + "");
        if (fuckSpider != null) {
            fuckSpider.updateReads(reads);
        }
    }

    @Override
    public void onCollectionStatus(boolean collected) {
        showCollectionLabel();
        collectionVideo.setEnabled(true);
        if (null != videoVodDetailActivity && null != videoVodDetailActivity.mBaiduPlayer)
            videoVodDetailActivity.mBaiduPlayer.setCollectionchecked(collected);
    }

    @Override
    public void onCollectionOk(boolean collected, String msg) {
        showCollectionLabel();
        collectionVideo.setEnabled(true);
        if (null != videoVodDetailActivity && null != videoVodDetailActivity.mBaiduPlayer)
            videoVodDetailActivity.mBaiduPlayer.setCollectionchecked(collected);
    }

    @Override
    public void onCollectionErr(String err) {
        // Errors only re-enable the button; the icon keeps its last state.
        collectionVideo.setEnabled(true);
    }
}
