/*
 * Shows one topic's detail. A banner with the topic logo and name and a grid of past items sit in
 * the list header, while the list itself has no adapter. Requests go through TopicListDataInvoker.
 * AlbumItemDataInvokeCallBack resets the banner and grid on page one and appends articles on later
 * pages, then shows or hides the banner according to the response state. Tapping a grid item opens
 * that article under the current catalog with its catid cleared.
 */
package com.ixnevex.newsmodule.fragment.album;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.assembly.banner.NetImageBannerX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaGridItemAdaptor;
import com.ixnevex.newsmodule.adaptor.jinghua.JingHuaItemViewHolder;
import com.ixnevex.newsmodule.fragment.BaseNewsListFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.TopicListDataInvoker;
import com.ixnevex.newsmodule.view.ResizeLoadImageBanner;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class VodAlbumItemDetailFragment extends BaseNewsListFragment {

	JingHuaItemViewHolder albumItemHolder;
	protected NetImageBannerX banner;

	@Override
	public void initView() {
		super.initView();
		adaptor =new JingHuaGridItemAdaptor(getActivity());
		View albumItemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.aappfactory_album_itemgridview, null);
		albumItemHolder = new JingHuaItemViewHolder(
				albumItemView);
		albumItemHolder.leftImgView.setBackgroundColor(AppFactoryGlobalConfig
				.getAppServerConfigInfo(getActivity()).getMainColor());
		albumItemHolder.catalogName
				.setText(R.string.wanqijiemu);
		albumItemHolder.moreNews.setVisibility(View.GONE);
		albumItemHolder.jinghuaItemGridView.setOnItemClickListener(this);
		albumItemHolder.jinghuaItemGridView.setAdapter(adaptor);

		// The banner shows a single image sized from the screen width, so its dots and focus image
		// are hidden.
		banner = new ResizeLoadImageBanner(getActivity());
		int bgcolor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
		banner.currentFocusItemColor = bgcolor;
		int height = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
		banner.defaultHeight = height;
		headerViewContainer.addView(banner,0);
		banner.dotContainer.setVisibility(View.GONE);
		banner.currentImage.setVisibility(View.GONE);
		// The adapter is removed so that all content comes from the header grid rather than list
		// rows.
		mCatalogContentItemListView.setAdapter(null);
		headerViewContainer.addView(albumItemView);
		matchLBSCataglogId();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Negative positions are ignored before indexing the grid adaptor.
		if(position<0)return;
		ArticleItem data = (ArticleItem) adaptor.getItem(position);
		// This clears catid on the shared catalogItem itself before opening the article, so the
		// change stays for later taps too.
		catalogItem.setCatid("");
		NewsItemClickUtils.OpenItemNewsHandle(getActivity(), data.getType(),data, catalogItem);
	}

	@Override
	protected void initDataInvoker() {
		// getNewsListData casts dataInvoker, so this override must keep creating a
		// TopicListDataInvoker.
		dataInvoker = new TopicListDataInvoker(dataCallback);
	}

	@Override
	protected void getNewsListData() {
		((TopicListDataInvoker) dataInvoker).getTopicDetailById(catalogID,
				pageNum, pageSize);
	}

	@Override
	protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
		// Names the callback class that handles topic detail responses for this fragment.
		return AlbumItemDataInvokeCallBack.class;
	}

	public class AlbumItemDataInvokeCallBack extends
			BaseDataInvokeCallBack<TopicDetailDataReciver> {
		@Override
		public void success(TopicDetailDataReciver m) {
			if (adaptor == null)
				return;
			isLoading = false;
			String name = m.name;
			// Page one rebuilds the single banner item from the topic's logo and name and clears
			// the grid before the new articles are added.
			if (pageNum == 1) {
				mXSmartRefreshLayout.finishRefresh();
				banner.cleanAll();
				banner.addItem(m.logo, name,
						AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
				banner.updateLayout();
				if (adaptor.getListContentData() != null)
					adaptor.getListContentData().clear();
			}
			if (m.more) {
				mXSmartRefreshLayout.finishLoadMore();
			} else {
				mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
			}
			// The first response's list becomes the adaptor's own list; later pages are appended
			// to it.
			if (adaptor.getListContentData() == null) {
				adaptor.setListContentData(m.articleList);
			} else {
				adaptor.getListContentData().addAll(m.articleList);
			}

			adaptor.notifyDataSetChanged();
			// A false state shows the no-content view and hides the banner with INVISIBLE, which
			// keeps its space in the header.
			if (!m.state) {
				showStateView("noContent", false);
				banner.setVisibility(View.INVISIBLE);
			} else {
				closeStateView();
				banner.setVisibility(View.VISIBLE);
			}
		}
	}

}
