/*
 * Shows saved news items read from local storage through CollectionUtils, keyed by the current
 * user's id, in a plain list that reuses the same layout. initView builds a fixed collection
 * CatalogItem and a NewsListItemStyleAdaptor. It adds a swipe delete button only when the host
 * intent's slideEdit extra is true (the default) and the list view is a SwipeMenuListView.
 * onResume and each delete reload the whole list through getCollectionData, which refills the
 * adapter in setCollectionData and toggles the loading and empty views. Tapping a row opens it
 * through NewsItemClickUtils.
 */
package com.ixnevex.appfactory.fragment.collection;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.adaptor.BaseAdaptor;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class CollectionListFragment_bak extends BaseNavigateFragment implements
		AdapterView.OnItemClickListener {

	public View mLoadingView;
	protected TextView emptyTipsText;

	public ListView mCatalogContentItemListView;
	public View mEmptyContent;

	protected Bundle arguments = null;
	
	protected BaseAdaptor<ArticleItem> adaptor;
	protected CatalogItem catalogItem;
	
	protected final String SaveAdaptor = "SaveAdaptor";
	protected final String SaveArgs = "SaveArgs";
	
	public void setAdaptor(BaseAdaptor<ArticleItem> adaptor) {
		this.adaptor = adaptor;
	}

	/**
	 * Reads the full saved list synchronously, with no paging. When nobody is logged in, the user
	 * id is first set to a fixed string, so logged-out saves share one key.
	 */
	protected void getCollectionData() {
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		if(!userInfo.isLogin()){
			userInfo.setUserid("UserInfo");
		}
		List<ArticleItem> collectionData = CollectionUtils.getCollectionNewsList(getActivity(),userInfo.getUserid());
		
		setCollectionData(collectionData);
		// The empty-collection text is set only when the list is empty and the text view exists.
		if(collectionData.size()==0&&emptyTipsText!=null)
		emptyTipsText.setText(R.string.nocollectionnews);
	}

	/**
	 * Does nothing before an adaptor is set. An existing list is cleared and refilled in place, so
	 * the adaptor keeps the same list object.
	 */
	public void setCollectionData(List<ArticleItem> data) {
		if (adaptor == null) return;
		if (adaptor.getListContentData() == null) {
			adaptor.setListContentData(data);
		} else {
			adaptor.getListContentData().clear();
			adaptor.getListContentData().addAll(data);
		}

		adaptor.notifyDataSetChanged();

		mLoadingView.setVisibility(View.GONE);
		// The empty view shows for a null or empty list and hides otherwise. The loading view is
		// always hidden once data arrives.
		if (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) {
			mEmptyContent.setVisibility(View.VISIBLE);
		} else {
			mEmptyContent.setVisibility(View.GONE);
		}
	}

	public void initView() {
		mLoadingView = findViewById(R.id.mLoadingView);
		emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
		mCatalogContentItemListView = (ListView) Utility.findViewById(
				mRootView, R.id.mCatalogContentItemListView);
		
		// The slideEdit extra defaults to true, so swipe delete is on unless the host turns it
		// off.
		if(getActivity().getIntent().getBooleanExtra("slideEdit", true)&&mCatalogContentItemListView instanceof SwipeMenuListView){
			// Swipes open to the right when Utility.isBirdLanguageConfig returns true, and to the
			// left otherwise.
			if (Utility.isBirdLanguageConfig(getActivity())) {
				((SwipeMenuListView)mCatalogContentItemListView).setSwipeDirection(SwipeMenuListView.DIRECTION_RIGHT);
			} else {
				((SwipeMenuListView)mCatalogContentItemListView).setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
			}
			((SwipeMenuListView)mCatalogContentItemListView).setMenuCreator(new SwipeMenuCreator() {

				@Override
				public void create(SwipeMenu menu) {
					SwipeMenuItem item = new SwipeMenuItem(getActivity());
					
					item.setBackground(new ColorDrawable(0xFFFF3A30));  
					item.setWidth(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen60));
		             item.setTitle(getContext().getResources().getString(R.string.shanchu));  
		             
		             item.setTitleSize(Utility.px2DP(getActivity(), getActivity().getResources().getDimensionPixelSize(R.dimen.dimen16)));
		             item.setTitleColor(0xFFffffff);  
		             menu.addMenuItem(item);  
				}
			});
			
			((SwipeMenuListView)mCatalogContentItemListView).setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
					//index:0表示第一个按钮
					if(index==0){
						// Uses the raw position with no header offset, unlike onItemClick.
						ArticleItem item = adaptor.getItem(position); 
						UserInfo userInfo = UserInfo.getUserInfo(getActivity());
						if(!userInfo.isLogin()){
							userInfo.setUserid("UserInfo");
						}
						CollectionUtils.deleteCollectionNewsItem(getActivity(), userInfo.getUserid(), item);
						// Reloads the whole list after each delete, so the view matches storage.
						getCollectionData();
					}
					return false;
				}
			});
		}
		
		

		mEmptyContent = findViewById(R.id.mEmptyContent);
		
		if (getFragmentArguments() != null) {
			arguments = getFragmentArguments();
		}

		catalogItem = new CatalogItem();
		catalogItem.setCatid("0");
		catalogItem.setCatalog_type("0");
		catalogItem.setCatalogCode("0");
		catalogItem.setCatname(getResources().getString(R.string.collection));

		setAdaptor(new NewsListItemStyleAdaptor(this.getActivity(), catalogItem));
		// The cast sits in a try block, so an adaptor of another type only logs the
		// ClassCastException.
		try {
			((NewsListItemBaseAdaptor) adaptor).catalogItem = this.catalogItem;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		mCatalogContentItemListView.setFooterDividersEnabled(false);
		mCatalogContentItemListView.setAdapter(adaptor);
		mCatalogContentItemListView.setOnItemClickListener(this);
	}

	public CollectionListFragment_bak() {
	}

	public int getLayoutResID() {
		return R.layout.fragment_collection_list;
	}

	@Override
	public void onResume() {
		super.onResume();
		getCollectionData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts the header count to turn the list position into an adaptor index. Taps on a
		// header give a negative value and are ignored.
		position -= mCatalogContentItemListView.getHeaderViewsCount();
		if (position < 0) {
			return;
		}
		ArticleItem item = adaptor.getItem(position);
		CatalogItem catalogItem = new CatalogItem();
		catalogItem.setCatname(getResources().getString(R.string.collection));
		// The extend field becomes the catid as text, and a null value becomes "null".
		catalogItem.setCatid(String.valueOf(""+ item.getExtendField()));
		
		NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(),item, catalogItem);
		
	}

	

}
