/*
 * Shows a live album catalog as an expandable list with a video group, an optional audio group and
 * an optional image banner. The banner is filled with the first articles of page one. The data
 * invoker fetches pages by catalog ID. Its callback rebuilds groupLabel and childGropData, fills
 * the banner and the component container, then updates the adaptor and refresh layout. On refresh,
 * cached page-one data is shown first while the list is empty, then fresh data replaces it.
 * isLoading blocks overlapping requests, and pageNum decides between replacing and appending and
 * whether the response is cached. An inline video player is created on the first play tap and is
 * paused or stopped as the fragment pauses, hides or becomes invisible.
 */
package com.ixnevex.newsmodule.fragment.album;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixnevex.appfactory.cache.AppConfig;
import com.ixnevex.assembly.banner.NetImageBanner;
import com.ixnevex.assembly.banner.NetImageBannerX;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.view.floatwin.FloatButtonGroup;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.ixnevex.newsmodule.fragment.BaseExpandListFragment;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.ixnevex.newsmodule.utils.CacheDataKt;
import com.ixnevex.newsmodule.utils.LBSRefreshLocation;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.NewsListDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LiveAlbumListFragment extends
		BaseExpandListFragment<LiveAlbumNewsListAdaptor, List<String>, Map<String, List<ArticleItem>>, String, ArticleItem>
		implements NetImageBanner.OnItemClickListener,PlayClickListener {

	/**
	 * Used as both the request ID and the cache key; getNewsListData may overwrite it with the
	 * catalog's LBS navigate ID.
	 */
	protected String catalogID;
	protected CatalogItem catalogItem;
	/**
	 * Number of leading page-one articles moved into the banner; comes from server config, with 3
	 * as the default.
	 */
	protected int maxBannerSize;
	protected List<ArticleItem> bannerData;
	/**
	 * Holds either the fragment arguments or the bundle restored in onCreate; initView prefers the
	 * fragment arguments.
	 */
	protected Bundle arguments = null;
	protected NewsListDataInvoker dataInvoker;
	protected BaseExpandListFragment.BaseDataInvokeCallBack dataCallback;

	protected NetImageBannerX banner;
	/**
	 * Set to true only when addBanner actually builds the banner; the callback checks it before
	 * touching bannerData.
	 */
	protected boolean haveBanner = false;
	public static final String HAVE_BANNER = "1";
	/**
	 * The first onRefresh always loads directly and clears this flag, so the LBS relocation path
	 * can only run on later refreshes.
	 */
	boolean isFirst=true;
	/**
	 * 视频播放组件
	 */
	VideoListPlayerUtil mVideoListPlayerUtil;

	/**
	 * Must run before any refresh, because getNewsListData calls dataInvoker without a null check.
	 */
	protected void initDataInvoker() {
		dataCallback = new BaseAlbumListDataInvokeCallBack();
		dataInvoker = new NewsListDataInvoker(dataCallback);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			arguments = savedInstanceState.getBundle("SaveArgs");

		// These collections are handed to the adaptor by reference in initView, and the callback
		// mutates them. LinkedHashMap keeps insertion order, so the video group always comes
		// before the audio group.
		childGropData = new LinkedHashMap<String, List<ArticleItem>>();
		groupLabel = new ArrayList<String>();
		initDataInvoker();
	}

	@Override
	public void initView() {
		attached = false;
		isLoading = false;
		pageNum = 1;
		loadingView = findViewById(R.id.mLoadingView);
		initStateView();
		loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStateView("loading", false);
				onRefresh();
			}
		});

		mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(
				mRootView, R.id.mCatalogContentItemListView);
		mCatalogContentItemListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,View v, int groupPosition, long id) {
						// Consuming every group click stops taps from collapsing groups, so groups
						// expanded by the callback stay open.
						return true;
					}
				});
		mCatalogContentItemListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
							int childPosition, long id) {
						ArticleItem data = adaptor.getChild(
								groupPosition, childPosition);
						if (data != null)
							NewsItemClickUtils.OpenItemNewsHandle(getActivity(), data.getType(), data,catalogItem);
						return false;
					}
				});

		mEmptyContent = findViewById(R.id.mEmptyContent);
		adaptor = new LiveAlbumNewsListAdaptor(getActivity());
		adaptor.setPlayClickListener(this);
		adaptor.setBaseExpandableListParents(groupLabel);
		adaptor.setBaseExpandableLisChilds(childGropData);
		// Fragment arguments win over the restored bundle; if neither exists, catalogID and
		// catalogItem stay null.
		if (getFragmentArguments() != null) {
			arguments = getFragmentArguments();
			catalogID = arguments.getString("id");
			catalogItem = (CatalogItem) arguments.getParcelable("catalog");
		} else if (arguments != null) {
			catalogID = arguments.getString("id");
			catalogItem = (CatalogItem) arguments.getParcelable("catalog");
		}

		adaptor.catalogItem = catalogItem;
		addLBSChosoeHeader(catalogItem);
		mCatalogContentItemListView.addHeaderView(headerViewContainer);
		// Inserts the banner at index 0 of headerViewContainer, so it sits above the LBS chooser
		// header.
		addBanner();
		componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
		refreshLayout.setEnableRefresh(true);// 启用刷新
		refreshLayout.setEnableLoadMore(true);
		mCatalogContentItemListView.setAdapter(adaptor);


		mEmptyContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStateView("loading", false);
				onRefresh();
			}
		});
	}

	/**
	 * 根据栏目样式决定是否添加轮播图
	 */
	protected void addBanner(){
		int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
		// Skips the banner when the catalog style is positive and the resource flag is "1". For
		// example, style 2 with flag "1" leaves haveBanner false, and the callback then puts every
		// article in the list.
		if (catalogStyle > 0
				&& HAVE_BANNER.equals(getActivity().getResources().getString(
				R.string.newslist_havebanner) )){
			haveBanner = false;
			return;
		}
		bannerData = new ArrayList<ArticleItem>();
		// A missing server config gives "3" and an empty value gives 3. A value of "5" lets the
		// callback move up to five articles into the banner.
		String maxBanner=AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity())!=null ? AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_banner() : "3";
		maxBannerSize = TextUtils.isEmpty(maxBanner) ? 3:Integer.valueOf(maxBanner);
		banner = new NetImageBannerX(getActivity());
		int bgcolor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
		banner.currentFocusItemColor = bgcolor;
		// Height scales with screen width. For example, a width of 1080 and a delta of 0.5 give
		// 540 pixels.
		int height = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
		banner.defaultHeight = height;
		headerViewContainer.addView(banner,0);
		banner.dotContainer.setVisibility(View.VISIBLE);
		banner.currentImage.setVisibility(View.GONE);
		haveBanner = true;
		banner.setOnItemClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroying and clearing the invoker makes the callback's adaptor null check the only
		// guard against late results.
		if (dataInvoker != null) {
			dataInvoker.destory();
			dataInvoker = null;
		}
		attached = false;
		if (componetContainer != null) {
			componetContainer.dispose();
		}
		componetContainer = null;
		if(mVideoListPlayerUtil!=null) mVideoListPlayerUtil.onDestroy();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.fragment_ablum_list;
	}

	@Override
	public void onResume() {
		if(emptyTipsText==null){
			emptyTipsText=(TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
		}
		super.onResume();
		// attached is reset in initView, so only the first resume after the view is built triggers
		// a load.
		if (!attached) {
			attached = true;
			onRefresh();
		}
		if (mVideoListPlayerUtil != null) {
			mVideoListPlayerUtil.setLeave(false);
			mVideoListPlayerUtil.getPlayer().adResume();
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		if (mVideoListPlayerUtil != null) {
			// pagePause is set before pause so the player knows the pause came from the page
			// rather than the user.
			mVideoListPlayerUtil.getPlayer().pagePause = true;
			mVideoListPlayerUtil.getPlayer().pause();
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden && mVideoListPlayerUtil!=null ) {
			mVideoListPlayerUtil.stopPlay();
		}
	}
	
	
	/**
	 * 视频在view不可见的时候停止播放
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		 if(!isVisibleToUser && mVideoListPlayerUtil!=null) mVideoListPlayerUtil.stopPlay();
	}
	
	
	@Override
	public void onRefresh() {
		boolean isOpenLBS = new AppConfig(getActivity())
				.lbsIsAutoMode() && Utility.gpsIsOpen(getActivity());
		// Relocation is tried only on later refreshes, for LBS catalogs, with auto mode on and GPS
		// open; every other case loads directly.
		if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && isOpenLBS) {
			new LBSRefreshLocation(this).start(getActivity());
		} else {
			isFirst=false;
			doRefresh();
		}
	}
	@Override
	public final void doRefresh() {
		super.doRefresh();
		// A refresh is ignored while a request is in flight; isLoading is cleared only in the
		// callback.
		if (isLoading)
			return;
		isLoading = true;
		pageNum = 1;
		if (mCatalogContentItemListView != null) {
			ArticleListData data = CacheDataKt.readData(this,catalogID,ArticleListData.class);

			// Cached data is pushed through the normal success path only when the list is still
			// empty, giving an instant first screen. The network request then follows and replaces
			// it because pageNum is 1.
			if (adaptor != null && adaptor.getBaseExpandableLisChilds() != null && adaptor.getBaseExpandableLisChilds().size() == 0 && dataCallback != null && data != null && data.articleList.size() > 0) {
				dataCallback.success(data);
			}
			getNewsListData();
		}
	}

	protected void getNewsListData() {
		if (catalogItem != null
				&& !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
			catalogID = catalogItem.getLbsNavigateDataId();
		}
		// Requests 20 items per page.
		dataInvoker.getLiveArticleListById(catalogID, pageNum, 20);
	}

	@Override
	public void onLoadMore() {
		if (isLoading)
			return;
		isLoading = true;
		// pageNum is advanced before the request so the callback sees a page above 1 and appends
		// instead of replacing.
		pageNum = pageNum + 1;
		getNewsListData();
	}

	@Override
	public void onPlayIcoClick(View v, final ViewGroup clickLayout, final ArticleItem item) {
		// The player is created lazily on the first play tap and bound to the list view so it can
		// follow scrolling.
		if(mVideoListPlayerUtil==null)mVideoListPlayerUtil=new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
		// A non-empty goods ID is passed as a flag. Tapping the player opens the article with its
		// parent set to the current catalog.
		mVideoListPlayerUtil.setPlayerContainer(v, clickLayout, !TextUtils.isEmpty(item.getGoodsID()),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setParentId(catalogID);
				NewsItemClickUtils.OpenItemNewsHandle(
						getActivity(), item.getType(), item, catalogItem);
			}
		});
		mVideoListPlayerUtil.setVideoDetail("" + catalogID, item);
	}

	protected void refreshBanner() {
		// Returns early when the fragment has not been attached yet; no items leave the banner empty.
		if (!attached)
			return;
		// Clearing first means an empty bannerData still wipes out items left over from the
		// previous page one.
		banner.cleanAll();
		if (bannerData.size() == 0)
			return;
		for (ArticleItem a : bannerData) {
			// Each banner entry carries the logo, a pay label built from the item with the
			// configured size and radius, a placeholder drawable and the item type.
			banner.addItem(a.getLogo(),  PayTipsUtilsKt.payTips(a,getActivity(),getActivity().getResources()
					.getString(R.string.pay_a_pei),
					getActivity().getResources().getDimension(R.dimen.pay_label_size),(int)getActivity().getResources()
					.getDimension(R.dimen.pay_label_bgradius)), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), a.getType());
		}
		banner.updateLayout();
	}

	
	@Override
	public void onClick(NetImageBanner NetImageBanner, int index, Object res ) {
		// index matches bannerData order, because refreshBanner adds items in that same order.
		ArticleItem item = bannerData.get(index);
		item.setParentId(catalogID);
		NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(),
				item, catalogItem);
		// Stops inline video and marks it as left, so the player doesn't keep running behind the
		// opened article.
		if (mVideoListPlayerUtil != null) { 
			mVideoListPlayerUtil.stopPlay();
			mVideoListPlayerUtil.setLeave(true);
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("id", catalogID);
		outState.putParcelable("catalog", catalogItem);
		super.onSaveInstanceState(outState);
	}

	public class BaseAlbumListDataInvokeCallBack extends
			BaseDataInvokeCallBack<ArticleListData> {

		@Override
		public void success(ArticleListData m) {
			// A null adaptor means the view was never built, so the response is dropped.
			if (adaptor == null)
				return;
			isLoading = false;
			if (pageNum == 1) {
				// Only page one is cached, as raw JSON under catalogID; this is what doRefresh
				// reads back on the next refresh.
				CacheDataKt.saveData(LiveAlbumListFragment.this,catalogID,m.orginData+"");
			}
			JSONObject data = m.orginData.optJSONObject("data");
			// The float window is shown or removed on every response, depending on whether the
			// data object has the float field.
			if (FloatButtonGroup.haveFloatField(data)) {
				initFloatWin(data);
			} else {
				hideFloatWin();
			}
			if (pageNum == 1) {
				refreshLayout.finishRefresh();
				if (adaptor.getBaseExpandableListParents() != null)
					adaptor.getBaseExpandableListParents().clear();
				if (adaptor.getBaseExpandableLisChilds() != null)
					adaptor.getBaseExpandableLisChilds().clear();

				componetContainer.updateComponent(m.componentItems);

				childGropData.clear();
				if (haveBanner) {
					bannerData.clear();
					// The banner takes the smaller of maxBannerSize and the article count. For
					// example, 10 articles with a max of 3 move the first three into the banner
					// and leave 7 in the list.
					int size = m.articleList.size() >= maxBannerSize?maxBannerSize:m.articleList.size();
					for (int i = 0; i < size; i++) {
						bannerData.add(m.articleList.remove(0));
					}
					refreshBanner();
				}
			}
			// The label list is rebuilt on every response. The video group is always added, even
			// when it has no articles.
			groupLabel.clear();
			String key1= getResources().getString(R.string.livealbum_video);
			groupLabel.add(key1);
			// Later pages append to the existing group list; page one, or a missing key, stores
			// the response list directly.
			if (childGropData.containsKey(key1) && pageNum != 1) {
				childGropData.get(key1).addAll(m.articleList);
			} else {
				childGropData.put(key1, m.articleList);
			}
			if(m.audioList.size()>0){
				String key2= getResources().getString(R.string.livealbum_audio);
				groupLabel.add(key2);
				if (childGropData.containsKey(key2) && pageNum != 1) {
					childGropData.get(key2).addAll(m.audioList);
				} else {
					childGropData.put(key2, m.audioList);
				}

				// Once audio items arrive, load-more is closed regardless of m.more; otherwise
				// m.more decides.
				refreshLayout.finishLoadMoreWithNoMoreData();
			}else if (m.more) {
				refreshLayout.finishLoadMore();
			} else {
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
			adaptor.setBaseExpandableListParents(groupLabel);
			adaptor.setBaseExpandableLisChilds(childGropData);
			adaptor.groupOpend = m.isOpenedGroup();
			adaptor.notifyDataSetChanged();
			closeStateView();
			if(childGropData.size()==0 && m.componentItems.size()==0){
				showStateView("noContent", false);
			}
			//展开所有有子项的分组
			for (int i = 0; i < adaptor.getGroupCount(); i++) {
			 if(  adaptor.getChildrenCount(i)>0 )   mCatalogContentItemListView.expandGroup(i);
			}
		}

		@Override
		public void fault(Object error) {
			super.fault(error);
			// Any failure replaces the content with the network state view, which the user can tap
			// to retry.
			showStateView("network", false);
		}
	}

}
