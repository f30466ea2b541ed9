/*
 * Shows one submitted item in detail, with bottom-bar actions for commenting, sharing, liking and
 * collecting. onCreate builds the item's id and status from either a deep-link URI or Intent
 * extras, then starts a detail fragment with them. The fragment reports back through accept
 * (status, share URL, logo), and setArticleItem fills the shared articleItem from the loaded
 * metadata. Comment controls depend on status equal to 2. A CollectionController keeps the collect
 * button in sync through listener callbacks, and read enter and exit events are recorded on
 * onStart and onStop.
 */
package com.ixnevex.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.pelrelia.app.user.model.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.SupportReciver;
import com.ixnevex.model.interfaces.InterfaceCommentSet;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.CommentActivity;
import com.ixnevex.newsmodule.activity.StyleSetActivity;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoDetailFragment;
import com.ixnevex.newsmodule.fragment.baoliao.model.mine.BaoLiaoMeta;
import com.ixnevex.newsmodule.utils.BehaviorInvoker;
import com.ixnevex.newsmodule.utils.CollectionController;
import com.ixnevex.newsmodule.utils.DomainUtil;
import com.ixnevex.newsmodule.utils.SBShareUtils;
import com.ixnevex.newsmodule.utils.ShareGridClickUtil;
import com.ixnevex.newsmodule.view.CommentInputView;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;
import com.ixnevex.umeng_social_sdk_res_lib.view.SharePopGridWindow;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Consumer side takes (status, metadata) pairs from the fragment, whose consumer field is set
 * to this activity. The collection listener methods update the collect button.
 */
public class BaoLiaoDetailActivity extends StyleSetActivity implements InterfaceCommentSet, Consumer<Pair<Integer, BaoLiaoMeta>>, CollectionController.CollectStatusListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate after catalogItem and articleItem are resolved, and used by onResume,
     * moreClicked, onCollectClick and the share grid handler.
     */
    private CollectionController collectionController;

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_detail;
    }

    CatalogItem catalogItem;

    BaoLiaoDetailFragment fragment;
    protected CommentInputView commentInputView;
    /**
     * Parsed from the deep link or the "id" extra, and set to 0 when missing or unparseable.
     */
    private long id;
    /**
     * Status 2 enables the share container and the comment controls. Any parse failure leaves it
     * at 1.
     */
    int status;

    @Override
    protected void onCommentClick() {
        intoComment();
    }

    @Override
    protected void onLikeClick() {

    }

    @Override
    protected void onShareClick() {
        moreClicked();
    }

    @Override
    protected void onCollectClick() {
        // The button stays disabled until one of the three collection callbacks re-enables it, so
        // repeated taps cannot start overlapping requests.
        bottomCollectionBtn.setEnabled(false);
        collectionController.collection();
    }

    @Override
    protected void onLetMeSayClick() {
        commentDialogFram.articleItem = articleItem;
        // Type 5 is the comment type this page uses everywhere: in the input view, the comment
        // page Intent and the support query.
        commentDialogFram.type = 5;
        commentDialogFram.show(mRootView);
    }



    public void setArticleItem(BaoLiaoMeta meta) {
        // The share container in the title bar is shown only for status 2 and hidden otherwise.
        if (meta.getStatus() == 2) {
            mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        } else {
            mTitlebar_MoreContainer.setVisibility(View.GONE);
        }
        this.articleItem.setSummary(meta.getSummary());
        this.articleItem.setId(meta.getId());
        this.articleItem.setTitle(meta.getTitle());
        this.articleItem.setSupportCount(meta.getFavorCount());
        this.articleItem.setIsComment(meta.getIsComment());
        this.articleItem.setIsSupport(meta.getIsSupport());
        this.articleItem.setLogo(meta.getLogo());
        this.articleItem.setType(911);
        this.articleItem.setCommentCount(meta.getCommentCount());
        // The like badge is given the item after its support count and support flag are copied
        // from the metadata, so it shows the loaded values.
        likeBadgeView.setArticleItem(this.articleItem);
        likeBadgeView.setLikeNum(this.articleItem);
        this.articleItem.setCatalogId(meta.getCatalogId());
        commentInputView.articleItem = this.articleItem;
        commentInputView.type = 5;
        // Updates the comment badge from the count copied a few lines above. decideTitileBarStyle
        // then redraws the comment controls, and returns early unless status is 2.
        setCommmentNum(this.articleItem.getCommentCount());
        decideTitileBarStyle(true, 0, 0);
        getSupportStatus();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Records a read exit event once the item has a real id, title and URL.
        AcquisitionManager.getInstance().readExit(userInfo,
                articleItem.getId() + "",
                DomainUtil.getDomain(articleItem.getUrl()),
                articleItem.getUrl(), articleItem.getTitle(),
                articleItem.getContent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleItem = new ArticleItem();
        // Deep-link path. For example, "?id=123&status=2" gives id 123 and status 2. A missing or
        // non-numeric id throws inside Integer.valueOf and becomes 0, and a missing status becomes
        // 1. Here the id goes only into the fragment arguments, and articleItem gets its id later
        // in setArticleItem.
        Uri uri = getIntent().getData();
        if (uri != null) {
            this.catalogItem = new CatalogItem();
            // The catalog type is fixed to "36" for both deep links and a missing catalog extra.
            catalogItem.setCatalog_type("36");
            try {
                id = Integer.valueOf(uri.getQueryParameter("id"));
            } catch (Exception e) {
                id = 0;
            }
            try {
                status = Integer.valueOf(uri.getQueryParameter("status"));
            } catch (Exception e) {
                status = 1;
            }
            this.articleItem.setUrl(uri.getQueryParameter("share_url"));
        } else {
            // Extras path: the id is a long extra, while status arrives as a string extra. A null
            // or non-numeric status string falls back to 1.
            id = getIntent().getLongExtra("id", 0);
            status = 1;
            try {
                status = Integer.parseInt(getIntent().getStringExtra("status"));
            } catch (Exception e) {
                e.printStackTrace();
                status = 1;
            }
            this.catalogItem = getIntent().getParcelableExtra("catalog");
            if (catalogItem == null) {
                this.catalogItem = new CatalogItem();
                catalogItem.setCatalog_type("36");
            }

            this.articleItem.setId(id);
            this.articleItem.setUrl(getIntent().getStringExtra("url"));
        }
        setTitle(R.string.baoliao_detail);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction trans = manager.beginTransaction();
        fragment = new BaoLiaoDetailFragment();
        // Registering this activity as the fragment's consumer is what routes status and share
        // data into accept.
        fragment.consumer = this;
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        trans.add(R.id.baoliao_container, fragment);
        trans.commitAllowingStateLoss();
        // init must run before any call to decideTitileBarStyle, because it assigns
        // commentInputView, which that method dereferences.
        init();
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(this);
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);
        // The Comment share item is removed when the item cannot be commented or the server config
        // content_show is "2".
        if (!articleItem.canComment()
                || "2".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_show())) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }

        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        onPageStart();
        showPageTransition();
        boolean showLikeButton;
        // The like button shows only when the server config has an other-function section whose
        // support value is above 0. A missing section counts as off.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() == null || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() <= 0) {
            showLikeButton = false;
        } else {
            showLikeButton = true;
        }
        showLikeButtonWithConfig(showLikeButton);

    }

    /**
     * Looks up the loading view, title and comment input view. It also styles the comment badge
     * with a red background and shows the count only when it is positive.
     */
    void init() {
        loadingView = findViewById(R.id.mLoadingView);
        int badgePaddingPixel = getResources().getDimensionPixelOffset(R.dimen.dimen8);
        commentBadgeView.setBadgeTextBgColor(badgePaddingPixel, Color.RED);
        commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) {
            commentBadgeView.showBadgeText(true);
        }
        mTitlebar_name = (TextView) findViewById(R.id.mTitlebar_name);
        commentInputView = (CommentInputView) Utility.findViewById(mRootView, R.id.commentInputView);

        commentInputView.commentListener = new CommentInputView.SubmitCommentListener() {
            @Override
            public void success() {
                // A successful comment submission closes the input view, while a failure leaves it
                // open.
                hideInputComment();
            }

            @Override
            public void failed() {

            }
        };
    }

    protected void hideInputComment() {
        commentInputView.setVisibility(View.GONE);
        commentInputView.hide();
    }


    protected void intoComment() {
        Intent intent = new Intent();
        // Clearing content also affects this activity's articleItem, so later read events report a
        // null content.
        articleItem.setContent(null);
        intent.putExtra("data", articleItem);
        intent.putExtra("type", 5);
        intent.setClass(this, CommentActivity.class);
        startActivity(intent);
    }

    protected void decideTitileBarStyle(boolean loadImage, int isSupport, long supportCount) {
        // Returns before any comment controls are shown unless status is 2.
        if (fuckSB()) {
            return;
        }

        if (isShowComment(articleItem)) {
            showCommentButtonWithConfig(true);
            if (commentBadgeView != null) {
                commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
                commentBadgeView.showBadgeText(articleItem.getCommentCount() > 0);
            }
            // Re-attached on every call, so the cancel button always hides the input view.
            commentInputView.cancelComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideInputComment();
                }
            });
        } else {
            showCommentButtonWithConfig(false);
        }

    }

    protected SharePopGridWindow sharePopWindow;
    protected ShareGridDataUtil shareGridDataUtil;

    @Override
    protected void moreClicked() {
        // The label of the Collection grid item reflects the controller's current state each time
        // the sheet opens: "cancel" when already collected.
        super.moreClicked();
        if (articleItem != null) {
            if (collectionController.isCollected()) {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.CancelCollection);
            } else {
                shareGridDataUtil.setGridItemLable(ShareGridDataUtil.Collection, ShareGridDataUtil.Collection);
            }

            // An item whose isComment is "0" loses the Comment share item. Removal changes the
            // shared grid data, so it stays removed for the life of the page.
            if ("0".equals(articleItem.getIsComment())) {
                shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
            }

        }
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(mRootView);
    }

    @Override
    public void onBackPressed() {
        // An open share sheet is dismissed, and the back press still goes on to the default
        // handling.
        if (sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
        super.onBackPressed();
    }

    protected void showCollectionBtnStatus(boolean collection) {
        // The same drawable is used for the normal and pressed states, so the button shows no
        // press effect, only the collected or uncollected icon.
        Drawable drawable = collection ? ContextCompat.getDrawable(this, R.drawable.common_collected) : ContextCompat.getDrawable(this, R.drawable.common_un_collect);
        bottomCollectionBtn.normalImg = drawable;
        bottomCollectionBtn.pressImg = drawable;
        bottomCollectionBtn.updateEffDrawable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the collection state on every resume, so changes made on other pages show up.
        // The result arrives in onCollectionStatus.
        collectionController.checkCollection();
    }

    protected void pushBehavior() {
        BehaviorInvoker invoker = new BehaviorInvoker(null);
        // Sends read statistics for the current item id.
        invoker.readStatistics(this, articleItem.getId());
    }

    @Override
    public void setCommmentNum(long commentNum) {
        // Visibility depends on the item's stored count, while the text uses the argument. For
        // example, a stored count of 0 hides the badge whatever commentNum is.
        if (articleItem.getCommentCount() <= 0) {
            commentBadgeView.showBadgeText(false);
        } else {
            commentBadgeView.setBadgeText(commentNum + "");
            commentBadgeView.showBadgeText(true);
        }
    }

    public void getSupportStatus() {
        final UserInfo userInfo = UserInfo.getUserInfo(this);
        // The support status is fetched only when the server config cancelSupport is 1 and the
        // user is logged in. Otherwise the method returns without a request.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCancelSupport()!=1){
            return;
        }
       if (!userInfo.isLogin()){
            return;
        }
        DataInvokeUtil.getArticleSupport(articleItem.getId() + "",
                userInfo.getUserid(), 5,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jobj = new JSONObject(responseInfo.result);
                            SupportReciver reciver = new SupportReciver();
                            reciver.readFromJson(jobj);
                            // Stores the fetched support flag on the item and redraws the title
                            // bar controls with it.
                            articleItem.setIsSupport(reciver.isSupport);
                            decideTitileBarStyle(true, articleItem.getIsSupport(), articleItem.getSupportCount());
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A JSON parse error is routed to the same failure callback as a
                            // network error.
                            onFailure(null, null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    // Comment controls are only shown for published items (status 2).
    boolean fuckSB() {
        // Default status 1, and any other value but 2, makes decideTitileBarStyle return early.
        return status != 2;
    }

    @Override
    public void accept(Pair<Integer, BaoLiaoMeta> integerBaoLiaoMetaPair) throws Exception {
        // Status is stored before the redraw below, so decideTitileBarStyle sees the status the
        // fragment just loaded.
        status = integerBaoLiaoMetaPair.first;
        // The share URL and logo from the fragment replace any URL taken from the launch Intent or
        // deep link.
        articleItem.setUrl(integerBaoLiaoMetaPair.second.getShareHtml());
        articleItem.setLogo(integerBaoLiaoMetaPair.second.getLogo());
        decideTitileBarStyle(true, 0, 0);
    }

    @Override
    public void onCollectionStatus(boolean isCollection) {
        showCollectionBtnStatus(isCollection);
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionOk(boolean isCollection, String msg) {
        showCollectionBtnStatus(isCollection);
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onCollectionErr(String msg) {
        // On an error the icon keeps its previous state, and only the button is re-enabled.
        bottomCollectionBtn.setEnabled(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Share grid taps are dispatched by position to a shared handler, along with the
        // controller, grid data, item, catalog and the fragment's like presenter.
        ShareGridClickUtil.ShareGridClickHandle(collectionController, shareGridDataUtil, position, articleItem, catalogItem, this,fragment.newsLikePresenter, this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            // Paired with the exit event in onStop, so each visible period of the page is recorded
            // with the item's id, domain, URL, title and content.
            AcquisitionManager.getInstance().readEnter(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(),
                    articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo,
                    articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(),
                    articleItem.getContent());
        }
    }

    public LikeBadgeView getLikeBadgeView() {
        return likeBadgeView;
    }
}
