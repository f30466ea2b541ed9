/*
 * Shows a catalog's article list with an optional banner carousel above it. initOther adds a
 * NetImageBannerX as the first header view and sets haveBanner when the resource flag equals "1"
 * and the catalog style is not 51. On page 1 the data callback moves up to maxBannerSize leading
 * articles out of the result into bannerData and rebuilds the banner, and the rest go to the list
 * adapter. A banner click opens the article at that position in bannerData, and onDestroy empties
 * the banner.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.assembly.banner.NetImageBannerX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @文件描述: 栏目列表fragment 可能存在banner
 */

public class NewsListWidthBannerFragment extends BaseNewsListFragment implements NetImageBanner.OnItemClickListener{

	public static final String HAVE_BANNER = "1";
	protected int maxBannerSize;
	/**
	 * 轮播图view
	 */
	protected NetImageBannerX banner;
	/**
	 * 轮播图数据
	 */
	protected List<ArticleItem> bannerData = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the banner count from the server config and falls back to 3 when the config is missing
	 * or the value is empty; a non-numeric value makes Integer.valueOf throw.
	 */
	public NewsListWidthBannerFragment() {
		String max = "3";
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity())!=null) {
			max = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_banner();
		}
		maxBannerSize = TextUtils.isEmpty(max)? 3: Integer.valueOf(max);

	}

	@Override
	protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
		return NewsListDataInvokeCallBack.class;
	}

	public class NewsListDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<ArticleListData> {

		@Override
		public void success(ArticleListData model) {
			// Only the first page's raw response is cached, and this happens before the adaptor
			// check, so it is saved even when there is no list to fill.
			if (pageNum == 1)
				CacheDataKt.saveData(NewsListWidthBannerFragment.this, catalogID, model.orginData+"");
			if (adaptor == null)
				return;
			isLoading = false;
			JSONObject obj = model.orginData.optJSONObject("data");
			if(FloatButtonGroup.haveFloatField(obj)) {
				initFloatWin(obj);
			}else{
				hideFloatWin();
			}
			if (pageNum == 1) {
				mXSmartRefreshLayout.finishRefresh();
				if (haveBanner) {
					bannerData.clear();
					// With 5 articles and a limit of 3, the first three are removed into the
					// banner and 2 reach the list; with 2 articles, both go to the banner and the
					// list gets none.
					int size = model.articleList.size() >= maxBannerSize? maxBannerSize: model.articleList.size();
					for (int i = 0; i < size; i++) {
						// Removing index 0 each time keeps the original order and takes the items
						// out of the list so they are not shown twice.
						bannerData.add(model.articleList.remove(0));
					}
					refreshBanner();
				}
				// Clearing on page 1 makes a refresh replace the list, while later pages append
				// below.
				if (adaptor.getListContentData()!=null)
					adaptor.getListContentData().clear();
				componetContainer.updateComponent(model.componentItems);
			}
			if (model.more) {
				mXSmartRefreshLayout.finishLoadMore();
			} else {
				mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
			}
			if (adaptor.getListContentData() == null) {
				adaptor.setListContentData(model.articleList);
			} else {
				adaptor.getListContentData().addAll(model.articleList);
			}
			adaptor.notifyDataSetChanged();
			// The empty state appears only when the banner, the list and the components are all
			// empty.
			if (bannerData.size() == 0&& (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)&&model.componentList.size()==0) {
				showStateView("noContent", false);
			} else {
				closeStateView();
			}

		}
	}


	@Override
	protected void initOther() {
		super.initOther();
		if (catalogItem.getCatalogStyle() != 51 && HAVE_BANNER.equals(getActivity().getResources().getString(R.string.newslist_havebanner))) {
			addBanner();
		}
	}


	/**
	 * 添加banner
	 */
	protected void addBanner() {
		banner = new NetImageBannerX(getActivity());
		int commitColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
		banner.currentFocusItemColor = commitColor;
		banner.defaultLoadBackground = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
		// The banner height is a fixed fraction of the screen width, given by DefaultDelta.
		int h = (int) (banner.DefaultDelta * getResources().getDisplayMetrics().widthPixels);
		banner.defaultHeight = h;
		// Index 0 places the banner above every other header view.
		headerViewContainer.addView(banner,0);
		banner.dotContainer.setVisibility(View.VISIBLE);
		banner.currentImage.setVisibility(View.GONE);
		haveBanner = true;
		banner.setOnItemClickListener(this);

	}

	@Override
	public int getLayoutResID() {
		return R.layout.fragment_news_itemcontent;
	}

	protected void refreshBanner() {
		// Runs only while attached; banner exists here because this is called only when haveBanner
		// is true, which addBanner sets.
		if (!attached)
			return;
		banner.cleanAll();
		if (bannerData.size() == 0)
			return;
		for (ArticleItem item : bannerData) {
			banner.addItem(item.getLogo(), PayTipsUtilsKt.payTips(item,
					getActivity(), getActivity().getResources()
							.getString(R.string.pay_a_pei), getActivity()
							.getResources().getDimension(R.dimen.pay_label_size), (int) getActivity().getResources().getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), item.getType());
		}
		banner.updateLayout();
	}


	@Override
	public void onClick(NetImageBanner parent, int position, Object extralInfor) {
		// The position indexes bannerData in the same order refreshBanner added the items.
		ArticleItem item = bannerData.get(position);
		item.setParentId(catalogID);
		NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (banner != null)
			banner.cleanAll();
	}
}
