/*
 * Shows one image-text article by hosting an ImageTextDetailFragment and wrapping it with a title
 * bar, a bottom bar, a share popup, a font-size dialog and a paywall. The catalog and article
 * items come from a deep-link URI's query parameters or, failing that, from parcelable extras, and
 * both are always made non-null. The fragment reports back over EventBus with touch, full-screen
 * and load-result events, and the load result replaces the local article and refreshes the
 * comment, like and share state. Collection goes through CollectionController callbacks, payment
 * through NormalPayUtil, and onStart/onStop send read enter and exit events to AcquisitionManager.
 * In onCreate the views are found before getNewsData binds them, and the CollectionController is
 * created before onResume can query it.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.FontResizeView;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.interfaces.InterfaceCommentSet;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.ixnevex.newsmodule.pay.NormalPayUtil;
import com.ixnevex.newsmodule.pay.PaidContentListener;
import com.ixnevex.newsmodule.pay.PaidMetas;
import com.ixnevex.newsmodule.pay.PayAmountListener;
import com.ixnevex.newsmodule.pay.PayContentResultRefreshListener;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DisplayCutoutManager;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.newsmodule.view.FontResizeDialog;
import com.ixnevex.newsmodule.view.PosterShareGridPop;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.PosterShareBean;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 图文(稿件)详情页
 */

public class ImageTextDetailActivity extends StyleSetActivity implements AdapterView.OnItemClickListener, InterfaceCommentSet, CollectionController.CollectStatusListener, PayContentResultRefreshListener, FontResizeView.OnFontChangeListener {
    /**
     * The hosted content fragment. Each getNewsData call replaces it. The back, status-bar, font,
     * pay and share handlers all read it.
     */
    ImageTextDetailFragment imageTextDetailFragment;
    /**
     * Holds the value of the last full-screen event. While it is true, onTouch returns before
     * touching the comment views.
     */
    boolean isFullScreen = false;
    protected CommentInputView commentInputView;
    private CollectionController collectionController;
    protected SBShareUtils shareGridDataUtil;
    protected PosterShareGridPop sharePopWindow;
    /**
     * After onCreate this is never null, because a blank CatalogItem is created when neither the
     * URI nor the extras supply one.
     */
    CatalogItem catalogItem;
    /**
     * Only used between beginTransaction and commit. finish() sets both to null.
     */
    FragmentManager manager;
    FragmentTransaction transaction;

    TextView tvPayTips;
    ViewGroup paySeeMoreLayout;
    TextView tvVipPayHowMuch;
    TextView playHowMuch;
    NormalPayUtil normalPayUtil;
    /**
     * Built on the first font-size click and reused on later clicks.
     */
    FontResizeDialog fontResizeDialog;

    /**
     * Returns the badge that getNewsData binds to the current article.
     */
    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any fragment is created so that touch, full-screen and load-result
        // events posted by the fragment are received. Unregistered in finish() or onDestroy().
        EventBus.getDefault().register(this);
        // A data URI takes priority over the extras. Only articleid, title and cname reach the
        // items. For articleid=abc, Long.valueOf throws and the catch swallows it, so the title is
        // set and the id is not.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleId = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleId)) {
                    articleItem.setId(Long.valueOf(articleId));
                }
            } catch (Exception e) {
            }
        } else {
            // Without a URI, the items arrive as parcelables under "data" and "catalog".
            // getNewsData puts the same keys into the fragment arguments.
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }
        // Both items are made non-null here so later code can dereference them without checks.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        if (articleItem == null) {
            articleItem = new ArticleItem();
        }
        // Must run first: it finds commentInputView and creates shareGridDataUtil and
        // normalPayUtil, which getNewsData and decideTitileBarStyle use right after.
        initViewChildren();
        onPageStart();
        getNewsData();
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        // A successful submit collapses the input back into the bottom bar. A failure leaves it as
        // it is.
        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
        // First pass uses zero likes. success() calls it again with the counts from the loaded
        // article.
        decideTitileBarStyle(true, 0, 0);
        setNewsTitle();
        // Its status callbacks re-enable bottomCollectionBtn, which initViewChildren left
        // disabled.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        showPageTransition();
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);
        // The like button is shown only when the article's tagsflag is 1 and the server config has
        // an other-function block with a positive support value. success() evaluates this again
        // for the loaded article.
        showLikeButtonWithConfig(articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);
    }

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onShareClick() {
        // A second tap while the popup is open is ignored, so the grid is not rebuilt underneath
        // it.
        if (sharePopWindow.isShowing()) {
            return;
        }
        sharePopWindow.setPosterShareMode(false);
        // The grid is rebuilt from base data on every open, because poster mode in onItemClick
        // removes entries from the same list.
        shareGridDataUtil.initBaseShareGridData(this);
        // The comment entry goes when the article disallows comments or the server's content_show
        // is "2". The isComment check below also removes it when that flag is "0".
        if (!articleItem.canComment() || "2".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        if (articleItem != null) {
            // The collection entry's label follows the controller's current state, so an already
            // collected article shows the cancel label.
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }

            if (("0").equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }
        }
        int color = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        shareGridDataUtil.setGridItemBadgeViewColor(ShareGridDataUtil.Likes,color);
        PosterShareBean posterShareBean = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_poster();
        // With poster sharing on, the poster entry is removed and re-added through
        // addPosterShareItem. clickDismiss is cleared, and onItemClick handles the poster entry by
        // switching the popup to poster mode instead of closing it.
        if (posterShareBean != null && posterShareBean.is_poster == 1) {
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.addPosterShareItem();
            sharePopWindow.clickDismiss = false;
        }
        // Like state and count come from the article as last replaced by success().
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, articleItem.getIsSupport(), articleItem.getSupportCount());
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    protected void onCollectClick() {
        // Stays disabled until a CollectionController callback re-enables it, so repeated taps
        // cannot start overlapping collection requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        // The dialog gets the current article so a comment posted from it targets the loaded item.
        commentDialogFram.articleItem = this.articleItem;
        commentDialogFram.show(mRootView);
    }

    @Override
    protected void onLikeClick() {

    }

    /**
     * The server config's base value picks the title: 0 gives the frame-type title, 1 the category
     * name, 2 the article title and 3 an empty title. Any other value leaves the title unchanged.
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
    protected boolean openTitleBarSetting() {
        return true;
    }

    @Override
    protected boolean needLoadTopSecondBgSkin() {
        return super.subClassgetNeedTopSecondBgSkin();
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getImgtxtNewsBar(); //对于不同自己模块的详情页 样式不一样
    }

    @Override
    public int getStatusBarColor() {
        // In full screen this returns 0, which as an ARGB color is fully transparent.
        if (imageTextDetailFragment != null && imageTextDetailFragment.isFullScreen()) {
            return 0;
        }
        return super.getStatusBarColor();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_normalnews_content;
    }

    /**
     * Binds the comment input and like badge to the current article and swaps in a fresh content
     * fragment. Runs in onCreate and again when the loading view is tapped to retry.
     */
    protected void getNewsData() {
        commentInputView.articleItem = articleItem;
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);
        ImageTextDetailFragment oldFragment = imageTextDetailFragment;
        imageTextDetailFragment = new ImageTextDetailFragment();
        // The fragment reports pay state here. With executeSupper true, NormalPayUtil decides
        // whether to show the paywall; otherwise the paid view is shown directly. The tips text
        // changes only when the article has non-empty pay tips.
        imageTextDetailFragment.setAmountListener(new PayAmountListener() {
            @Override
            public void amount(boolean executeSupper, String payTitle, String payText) {
                if (articleItem != null && !TextUtils.isEmpty(articleItem.getPay_tips())) {
                    tvPayTips.setText(articleItem.getPay_tips());
                }
                if (executeSupper) {
                    normalPayUtil.judgeShowPayView(articleItem);
                } else {
                    normalPayUtil.showPaidView();
                }
            }
        });
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", catalogItem);
        imageTextDetailFragment.setArguments(bundle);

        try {
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            // commitAllowingStateLoss lets a retry tap commit even after the activity's state has
            // been saved.
            transaction.replace(R.id.detailContentContainer, imageTextDetailFragment);
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onTouch(MotionEvent event) {
        if (isFullScreen) {
            return false;
        }
        if (("0").equals(articleItem.getIsComment())) {
            showCommentRelativeView(false);
        }
        hideInputComment();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ontoggleFullScreen(Boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        if (isFullScreen) {
            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
                mTitileBar.setVisibility(View.GONE);
                hideInputComment();
            }
            bottomBarLayout.setVisibility(View.GONE);

            // Sets the window width to the display's pixel width, for example 1080 on a 1080x2340
            // screen.
            Window window = getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            wl.width = dm.widthPixels;

            /* 设置window的属性 */
            window.setAttributes(wl);
        } else {
            bottomBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void success(ArticleItemReciver articleItemReciver) {
        if (articleItemReciver.state && articleItemReciver.articleItem != null) {
            // setNewsTitle runs before the article is replaced, so with base 2 the title comes
            // from the article held before this event. It is skipped for articles whose
            // fromComponent is 1.
            if (articleItem.getFromComponent() != 1) {
                setNewsTitle();
            }
            articleItem = articleItemReciver.articleItem;
            commentInputView.articleItem = articleItem;
            decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());
            // Sends one read report for the new article id per successful load event.
            pushBehavior();
            showLikeButtonWithConfig(articleItem.getTagsflag() == 1 && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);
        } else {
            fault(null);
        }
    }

    /**
     * A null message shows the "network" state view; any other value shows "noContent". In both
     * cases the bar is refreshed from the current article.
     */
    public void fault(Object msg) {
        Log.d(TAG, "fault" + msg);
        decideTitileBarStyle(false, articleItem.getIsSupport(), articleItem.getSupportCount());
        if (msg == null) {
            showStateView("network", false);
        } else {
            showStateView("noContent", false);
        }
    }

    protected void initViewChildren() {
        // Places the loading view below the title bar and starts it in the loading state. Then
        // creates the share popup, the grid data and the pay views.
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        initStateView();
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while loading are ignored, so a retry cannot start a second fragment swap.
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    getNewsData();
                }
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.mTitileBar);
        loadingView.setLayoutParams(layoutParams);
        showStateView("loading", false);

        sharePopWindow = new PosterShareGridPop(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        // Remains disabled until CollectionController reports the collection status.
        bottomCollectionBtn.setEnabled(false);
        commentInputView = Utility.findViewById(mRootView, R.id.commentInputView);
        intPayViews();
    }

    @Override
    protected void toggleTitleBar(boolean titleBarShow) {
        // The font-size control is visible only together with the title bar. Each show sets a new
        // click listener, but the dialog itself is created once.
        super.toggleTitleBar(titleBarShow);
        if (titleBarShow) {
            textSizeCtl.setVisibility(View.VISIBLE);
            textSizeCtl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fontResizeDialog == null) {
                        fontResizeDialog = new FontResizeDialog(ImageTextDetailActivity.this, ImageTextDetailActivity.this);
                    }
                    fontResizeDialog.show();
                }
            });
        } else {
            textSizeCtl.setVisibility(View.GONE);
        }
    }

    protected void decideTitileBarStyle(boolean isFirstLoad, int isLike, long likeCount) {
        // When isShowComment allows it, the comment area shows the count badge. The text is always
        // set, but it is only made visible when the count is above 0; with 0 comments the text
        // becomes "0" and visibility is left as it was. The like entry is reset from isLike and
        // likeCount.
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            if(articleItem.getCommentCount() > 0){
                commentBadgeView.showBadgeText(true);
            }
        } else {
            showCommentRelativeView(false);
        }
        shareGridDataUtil.initLike(ShareGridDataUtil.Likes, isLike, likeCount);
    }


    @Override
    protected void moreClicked() {
        // The title bar's more button opens the same share popup as the share button.
        super.moreClicked();
        onShareClick();
    }

    protected void showCollectionBtnStatus(boolean isCollect) {
        // One drawable serves both the normal and pressed states, so the collection button shows
        // no press feedback.
        Drawable drawable = isCollect ? ContextCompat.getDrawable(this, R.drawable.common_collected) : ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        bottomCollectionBtn.normalImg = drawable;
        bottomCollectionBtn.pressImg = drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    protected void hideInputComment() {
        // Restores the comment bar's visibility from isShowComment, then hides the input.
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
        } else {
            showCommentRelativeView(false);
        }
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }


    protected void intoComment() {
        Intent intent = new Intent();
        // Clears the body so it is not parcelled into the intent. Because this is the activity's
        // own article, later getContent calls, such as the one in onStop, return null.
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (12135 == requestCode && data != null && data.getBooleanExtra("buyVip", false)) {
            //支付成功 刷新购买内容和查看详情
            normalPayUtil.judgeShowPayView(articleItem);
        }
        // Every result is forwarded to the share control, not only purchase results.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance, then an open share popup is dismissed. Both can
        // happen on one press, and if either consumes it the activity stays open.
        boolean consume = false;
        if (imageTextDetailFragment != null && imageTextDetailFragment.onBackPressed()) {
            consume = true;
        }
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            consume = true;
        }
        if (consume) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the collection state on every resume so changes made elsewhere show up.
        // onCollectionStatus then re-enables the button.
        collectionController.checkCollection();
    }

    @Override
    protected void onDestroy() {
        // The check is needed because finish() may already have unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Cleanup happens here as well as in onDestroy, so EventBus stops delivering events as soon
     * as the page starts closing.
     */
    @Override
    public void finish() {
        super.finish();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (commentInputView != null) {
            commentInputView.destory();
        }
        if (articleItem != null && commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        // Removes the fragment with state loss allowed, then releases the manager and transaction.
        if (imageTextDetailFragment != null) {
            try {
                manager = getSupportFragmentManager();
                transaction = manager.beginTransaction();
                transaction.remove(imageTextDetailFragment);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        manager = null;
        transaction = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For a non-poster entry in poster mode, Save2Phone saves the poster and any other entry
        // shares the image to its mapped platform, keeping the popup open. In normal mode the
        // popup closes and ShareGridClickUtil handles the entry, using the fragment's like
        // presenter or null when there is no fragment.
        if (!SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            if (sharePopWindow.isPosterShareMode()) {
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopWindow.saveImage();
                } else {
                    sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                }
                return;
            }
            sharePopWindow.dismiss();
            ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this, imageTextDetailFragment != null ? imageTextDetailFragment.newsLikePresenter : null, this);
            return;
        }
        // The poster entry switches the grid in place. Comment, link, collection and like entries
        // are removed, a save-image entry is added, and the popup gets the poster config and
        // article and enters poster mode. The next onShareClick rebuilds the full grid.
        shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
        shareGridDataUtil.removeGridItem(SBShareUtils.Collection);
        shareGridDataUtil.removeGridItem(SBShareUtils.CancelCollection);
        shareGridDataUtil.removeGridItem(SBShareUtils.Likes);
        shareGridDataUtil.addSavePosterImage();
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.updateData(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_poster(), articleItem);
        sharePopWindow.setPosterShareMode(true);
    }

    protected void intoLogin(Context context) {
        // Shows a please-login toast, then starts the login flow.
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    protected void pushBehavior() {
        // A new invoker is built for each read report.
        BehaviorInvoker behaviorInvoker = new BehaviorInvoker(null);
        behaviorInvoker.readStatistics(this, articleItem.getId());
    }

    @Override
    public void setCommmentNum(long num) {
        if (articleItem.getCommentCount() <= 0) {
            commentBadgeView.showBadgeText(false);
        } else {
            commentBadgeView.setBadgeText(num + "");
            commentBadgeView.showBadgeText(true);
        }
    }

    @Override
    public void onCollectionStatus(boolean collection) {
        // All three collection callbacks re-enable the button that onCollectClick disabled. An
        // error leaves the icon unchanged.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collection);
    }

    @Override
    public void onCollectionOk(boolean collection, String msg) {
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collection);
    }

    @Override
    public void onCollectionErr(String msg) {
        bottomCollectionBtn.setEnabled(true);
    }

    private void intPayViews() {
        tvPayTips = findViewById(R.id.tv_pay_tips);
        paySeeMoreLayout = findViewById(R.id.pay_see_more_layout);

        playHowMuch = findViewById(R.id.pay_how_much);
        tvVipPayHowMuch = findViewById(R.id.tv_vip_pay_how_much);

        // NormalPayUtil gets the views to toggle. payView lists the see-more layout, and openView
        // returns playHowMuch because isMember returns false.
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @NotNull
            @Override
            public TextView getVipPayView() {
                return tvVipPayHowMuch;
            }

            @NotNull
            @Override
            public String operation() {
                return getString(R.string.pay_buy_article);
            }

            @Override
            public List<View> payView() {
                List<View> lists = new ArrayList<>();
                lists.add(paySeeMoreLayout);
                return lists;
            }

            @Override
            public List<View> paidView() {
                return null;
            }

            @NotNull
            @Override
            public TextView openView() {
                if (isMember()) {
                    return tvVipPayHowMuch;
                } else {
                    return playHowMuch;
                }
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(@NotNull PaidMetas metas) {
                //本地刷新就可以了
                imageTextDetailFragment.updateBuyContent(metas);
                imageTextDetailFragment.showHTMLData(metas.getContent());
            }
        }, false, this);
    }

    private boolean isMember() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(articleItem != null){
            // Enter and exit are reported with the same id, domain, url, title and content. The id
            // is sent as a string, so id 1234 becomes "1234".
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo,articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(articleItem != null){
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo,articleItem.getId()+"", DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
        }
    }

    @Override
    public void refreshNewPayResultContent(@NotNull PaidMetas metas) {
        // Same local update as the PaidContentListener in intPayViews: the fragment gets the paid
        // metadata and its HTML is replaced with the paid content.
        imageTextDetailFragment.updateBuyContent(metas);
        imageTextDetailFragment.showHTMLData(metas.getContent());
    }

    /**
     * The font level applied last. -1 means none has been applied yet, so the first selection
     * always goes through.
     */
    int lastLevel = -1;

    @Override
    public void onFontChange(int index) {
        // Selecting the same level again does nothing. Otherwise the level's size from
        // AppConfig.zoomSize goes to the fragment with the index. The level is recorded even
        // without a fragment, so picking it again later is skipped.
        if (index == lastLevel) return;
        lastLevel = index;
        if (imageTextDetailFragment != null) {
            Integer integer = AppConfig.zoomSize.get(index);
            imageTextDetailFragment.resizeFont(index, integer);
        }
    }

}
