/*
 * Shows a video news list whose rows can play their video inline through a VideoListPlayerUtil
 * that is created on the first play-icon tap. The list's adapter and data source depend on the
 * catalog style: style 51 uses a big-image adapter, style 2 loads by catalog ID, and any positive
 * style hides the banner. onPlayIcoClick places the player, or a pay tip for items with a goods
 * ID, in the tapped row and requests the detail. Lifecycle callbacks stop, pause or resume that
 * player, and a login that happens between pause and resume refreshes the list.
 */
package com.ixnevex.newsmodule.fragment.video.vod;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

/**
 * 新闻列表fragment
 */

public class VideoNewsListFragment extends NewsListWidthBannerFragment implements PlayClickListener {

    /**
     * Null until the first play-icon tap, so every lifecycle use checks it first.
     */
    VideoListPlayerUtil mVideoListPlayerUtil;
    @Override
    public void initView() {
        super.initView();
        adaptor = new VideoNewsListItemStyleAdaptor(getActivity(), catalogItem, this);
        // Style 51 replaces the default adapter; both adapters receive this fragment.
        if (catalogItem.getCatalogStyle() == 51)
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        mCatalogContentItemListView.setAdapter(adaptor);
    }

    @Override
    protected void getNewsListData() {
        int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        // Style 2 resolves the catalog ID through matchLBSCataglogId first and sends the request
        // only when an ID and an invoker exist.
        if (catalogStyle == 2) {
            matchLBSCataglogId();
            if (dataInvoker != null && catalogID != null)
                dataInvoker.getArticleListById(catalogID, UserInfo.getUserInfo(getActivity()).getUserid(), pageNum, pageSize);
        } else {
            super.getNewsListData();
        }
    }

    @Override
    protected void addBanner() {
        int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        // Any positive style turns the banner off; a missing catalogItem counts as style 0 and
        // keeps the parent's banner.
        if (catalogStyle > 0) {
            haveBanner = false;
        } else {
            super.addBanner();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.stopPlay();
            // Marks the helper as left, so a detail reply that is still pending will not start
            // playback behind the opened page.
            mVideoListPlayerUtil.setLeave(true);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.onDestroy();
    }

    @Override
    public void onPlayIcoClick(View view, ViewGroup container, ArticleItem item) {
        if (mVideoListPlayerUtil == null)
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        // A non-empty goods ID shows the pay tip, and tapping it opens the item's own page under
        // this catalog.
        mVideoListPlayerUtil.setPlayerContainer(view, container, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        });
        // catalogID is passed as the detailUrl argument; for paid items the helper skips the
        // request.
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoListPlayerUtil != null) {
            // pagePause is set before pausing the player.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        // Holds whether the user was logged out at pause time.
        beforPauseIsNoLogin = !UserInfo.isLogin(getActivity());
    }

    boolean beforPauseIsNoLogin;

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoListPlayerUtil != null) {
            // Clears the leave state so detail replies can start playback again, and resumes ads.
            mVideoListPlayerUtil.setLeave(false);
            mVideoListPlayerUtil.getPlayer().adResume();
        }
        // The refresh fires when the user was logged out at pause and is logged in at resume.
        if (beforPauseIsNoLogin && UserInfo.isLogin(getActivity())) {
            beforPauseIsNoLogin = false;
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment, or making it invisible in a pager, stops and detaches the inline
        // player.
        if (hidden && mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.stopPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.stopPlay();
    }
}
