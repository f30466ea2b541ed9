/*
 * Base for news detail screens whose bottom bar follows the server's news detail config. onCreate
 * reads NewsDetailStyleConfig, toggles the title bar only when a subclass enables
 * openTitleBarSetting, then runs initBottomView. initBottomView finds each button, wires its
 * clicks to an abstract handler, shows it only if its key is in the config's ordered set, and
 * reorders the bar to match that set. Subclasses implement the five handlers and may hide or
 * re-show groups through the show*WithConfig methods, which never show an item the config leaves
 * out.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.assembly.views.BadgeView;
import com.ixnevex.assembly.views.ImageButtonX;
import com.ixnevex.assembly.views.LikeBadgeView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.config.NewsDetailStyleConfig;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * @Description 新闻详情页配置与显示逻辑处理
 */

public abstract class StyleSetActivity extends HandleDataCollectActivity {
    /**
     * A subclass may assign this before initBottomView runs; it is looked up only while it is
     * null.
     */
    protected ViewGroup bottomBarLayout;
    protected View bottomBack, bottomShareView;
    protected ImageButtonX bottomCollectionBtn;
    protected LikeBadgeView likeBadgeView;
    protected BadgeView commentBadgeView;

    protected TextView tvLetmeSay;
    private NewsDetailStyleConfig newsDetailStyleConfig;
    /**
     * Starts true and changes only through toggleTitleBar. The bottom back button is shown only
     * while this is false.
     */
    protected boolean titleBarIsOpen = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newsDetailStyleConfig = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNewsDetailConfig();
        // The title bar state must be settled before initBottomView, because the empty-bar check
        // and the bottom back button both read titleBarIsOpen.
        if (openTitleBarSetting()) {
            toggleTitleBar(newsDetailStyleConfig.isShowTopBar());
        }
        initBottomView();

    }

    /**
     * 切换toolbar显示与隐藏
     *
     * @param show 是否显示
     */
    protected void toggleTitleBar(boolean show) {
        // Returns early when nothing changes, so the text size control is hidden only on a real
        // switch.
        if (show == titleBarIsOpen) return;
        titleBarIsOpen = show;
        if (textSizeCtl != null) textSizeCtl.setVisibility(View.GONE);
        showView(show, mTitileBar);
    }

    /**
     * 初始化底部bar
     */
    private void initBottomView() {
        if (bottomBarLayout == null) {
            bottomBarLayout = (ViewGroup) findViewById(R.id.linear_news_bottom_back_bar);
        }
        // If the config lists no items and the top bar is visible, the back button sits on top and
        // the whole bottom bar is hidden.
        if (newsDetailStyleConfig.getLinkedHashSet().size() == 0 && titleBarIsOpen) {
            bottomBarLayout.setVisibility(View.GONE);
            Log.d(TAG, "initBottomView bottom content is empty and back show on the top");
        }
        // Every init must run before orderView. prepareOriginalViewMap needs tvLetmeSay, and
        // orderView adds bottomBack first.
        initBottomBack();
        initCollect();
        initShare();
        initCommentButton();
        initLikeButton();
        initLetmeSay();
        orderView();

    }

    /**
     * With the comment box shown, the four groups wrap their content with weight 0 and take only
     * their own width. Without it, each gets width 0 and weight 1, so the visible groups share the
     * remaining width equally.
     */
    private void layoutBottomView(boolean isBarBack) {
        if (isBarBack) {
            LinearLayout commentLinear = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams commentLayoutParams = (LinearLayout.LayoutParams) commentLinear.getLayoutParams();
            commentLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            commentLayoutParams.weight = 0;
            commentLinear.setLayoutParams(commentLayoutParams);
            LinearLayout likeLinear = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams likeLayoutParams = (LinearLayout.LayoutParams) likeLinear.getLayoutParams();
            likeLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            likeLayoutParams.weight = 0;
            likeLinear.setLayoutParams(likeLayoutParams);
            LinearLayout collectLinear = (LinearLayout) findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams collectLayoutParams = (LinearLayout.LayoutParams) collectLinear.getLayoutParams();
            collectLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            collectLayoutParams.weight = 0;
            collectLinear.setLayoutParams(collectLayoutParams);
            LinearLayout shareLinear = (LinearLayout) findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareLinear.getLayoutParams();
            shareLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            shareLayoutParams.weight = 0;
            shareLinear.setLayoutParams(shareLayoutParams);
        }else {
            LinearLayout commentLinear = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams commentLayoutParams = (LinearLayout.LayoutParams) commentLinear.getLayoutParams();
            commentLayoutParams.width = 0;
            commentLayoutParams.weight = 1;
            commentLinear.setLayoutParams(commentLayoutParams);
            LinearLayout likeLinear = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams likeLayoutParams = (LinearLayout.LayoutParams) likeLinear.getLayoutParams();
            likeLayoutParams.width = 0;
            likeLayoutParams.weight = 1;
            likeLinear.setLayoutParams(likeLayoutParams);
            LinearLayout collectLinear = (LinearLayout) findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams collectLayoutParams = (LinearLayout.LayoutParams) collectLinear.getLayoutParams();
            collectLayoutParams.width = 0;
            collectLayoutParams.weight = 1;
            collectLinear.setLayoutParams(collectLayoutParams);
            LinearLayout shareLinear = (LinearLayout) findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareLinear.getLayoutParams();
            shareLayoutParams.width = 0;
            shareLayoutParams.weight = 1;
            shareLinear.setLayoutParams(shareLayoutParams);
        }
    }

    /**
     * Rebuilds the bar: the back button first, then items in config order. Names with no matching
     * view are skipped. Any views left in the map are added after the configured ones, in HashMap
     * order, which is not defined. Example: the set [share_button, comment_box] gives back, share,
     * comment box, then the collect, like and comment groups, which init has already hidden.
     */
    private void orderView() {
        HashMap<String, View> originalViewMap = prepareOriginalViewMap();
        LinkedHashSet<String> sortSet = newsDetailStyleConfig.getLinkedHashSet();
        bottomBarLayout.removeAllViews();
        bottomBarLayout.addView(bottomBack);
        for (String name : sortSet) {
            View orderView = originalViewMap.remove(name);
            if (orderView != null) bottomBarLayout.addView(orderView);
        }
        if (!originalViewMap.isEmpty()) {
            for (Map.Entry<String, View> item : originalViewMap.entrySet()) {
                bottomBarLayout.addView(item.getValue());
            }
        }
    }

    /**
     * Config keys map to the outer layout groups. comment_box maps to the text view itself.
     */
    private HashMap<String, View> prepareOriginalViewMap() {
        HashMap<String, View> viewHashMap = new HashMap<>();
        viewHashMap.put("collection_button", findViewById(R.id.linear_collect_layout));
        viewHashMap.put("share_button", findViewById(R.id.linear_share_layout));
        viewHashMap.put("good_button", findViewById(R.id.linear_like_layout));
        viewHashMap.put("comment_button", findViewById(R.id.linear_comment_layout));
        viewHashMap.put("comment_box", tvLetmeSay);
        return viewHashMap;
    }


    private void initLikeButton() {
        // Each lookup is done inside the bottom bar, not the whole window.
        likeBadgeView = (LikeBadgeView) bottomBarLayout.findViewById(R.id.likeBadgeView);
        likeBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClick();
            }
        });
        likeBadgeView.setmButtonClickLike(this);
        likeBadgeView.setResDiss();
        showLikeButtonWithConfig(true);
    }

    private void initCommentButton() {
        commentBadgeView = (BadgeView) bottomBarLayout.findViewById(R.id.commentBadgeView);
        commentBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick();
            }
        });
        showCommentButtonWithConfig(true);
    }

    private void initShare() {
        bottomShareView = bottomBarLayout.findViewById(R.id.image_bottom_share);
        bottomShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
        showShareWithConfig(true);

    }

    private void initCollect() {
        bottomCollectionBtn = (ImageButtonX) bottomBarLayout.findViewById(R.id.image_bottom_collect);
        bottomCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCollectClick();
            }
        });
        showCollectWithConfig(true);
    }

    private void initBottomBack() {
        bottomBack = bottomBarLayout.findViewById(R.id.view_bottom_back);
        bottomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StyleSetActivity.this.finish();
            }
        });
        // The bottom back button appears only when the top bar is hidden.
        showBottomBack(!titleBarIsOpen);
    }


    private void initLetmeSay() {
        tvLetmeSay = (TextView) bottomBarLayout.findViewById(R.id.tv_letme_say);
        tvLetmeSay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLetMeSayClick();
            }
        });
        showLetMeSayWithConfig(true);
    }

    private void showBottomBack(boolean isShow) {
        showView(isShow, bottomBack);
    }

    protected void showLetMeSayWithConfig(boolean isShow) {
        // The item shows only if the config lists it and the caller asks for it. With caller true
        // but no "comment_box" key, it stays hidden. The final result also picks the bar layout
        // mode.
        isShow = newsDetailStyleConfig.getLinkedHashSet().contains("comment_box") && isShow;
        showView(isShow, tvLetmeSay);
        layoutBottomView(isShow);
    }


    protected void showCollectWithConfig(boolean isShow) {
        isShow = newsDetailStyleConfig.getLinkedHashSet().contains("collection_button") && isShow;
        // The group is looked up again on every call.
        showView(isShow, bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    protected void showShareWithConfig(boolean isShow) {
        isShow = newsDetailStyleConfig.getLinkedHashSet().contains("share_button") && isShow;
        showView(isShow, bottomBarLayout.findViewById(R.id.linear_share_layout));
    }

    protected void showCommentButtonWithConfig(boolean isShow) {
        isShow = newsDetailStyleConfig.getLinkedHashSet().contains("comment_button") && isShow;
        showView(isShow, bottomBarLayout.findViewById(R.id.linear_comment_layout));
    }

    protected void showLikeButtonWithConfig(boolean isShow) {
        isShow = newsDetailStyleConfig.getLinkedHashSet().contains("good_button") && isShow;
        showView(isShow, bottomBarLayout.findViewById(R.id.linear_like_layout));
    }

    /**
     * GONE, not INVISIBLE, so a hidden item gives its space in the bar to the others.
     */
    protected void showView(boolean isShow, View v) {
        if (isShow) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    /**
     * The comment box and the comment button are shown or hidden together.
     */
    protected void showCommentRelativeView(boolean isShow) {
        showLetMeSayWithConfig(isShow);
        showCommentButtonWithConfig(isShow);
    }


    protected abstract void onCommentClick();

    protected abstract void onLetMeSayClick();

    protected abstract void onLikeClick();

    protected abstract void onShareClick();

    protected abstract void onCollectClick();

    protected boolean isShowComment(ArticleItem articleitem) {
        // Only the exact string "1" enables comments; null or any other value gives false.
        return "1".equals(articleitem.getIsComment());
    }

    /**
     * False by default, so the config's top bar setting is ignored until a subclass returns true.
     */
    protected boolean openTitleBarSetting() {
        return false;
    }

}
