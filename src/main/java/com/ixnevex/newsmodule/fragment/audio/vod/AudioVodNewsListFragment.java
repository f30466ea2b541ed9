/*
 * Shows an on-demand audio list on top of the banner list: initView swaps in an audio-style
 * adaptor, or a big-image adaptor for catalog style 51, and addBanner drops the banner for any
 * positive catalog style.
 */
package com.ixnevex.newsmodule.fragment.audio.vod;

import com.ixnevex.newsmodule.adaptor.audio.vod.AudioVodNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;

/**
 * 点播列表
 */
public class AudioVodNewsListFragment extends NewsListWidthBannerFragment{
	
	@Override
	public void initView() {
		super.initView();
		
		// Assigned after super.initView, so this choice is the adaptor bound to the list below.
		adaptor = new AudioVodNewsListItemStyleAdaptor(getActivity(), catalogItem);
		//特殊 点播样式
		if(catalogItem.getCatalogStyle() == 51){
			adaptor = new BigImageNoSliceLineAdaptor( getActivity(), catalogItem, null);
		}
		
		mCatalogContentItemListView.setAdapter(adaptor);
		
	}
	
	@Override
	protected void addBanner() {
		// A null catalog counts as style 0 and falls through to the parent banner.
		int catalogStyle = 0;
		if(catalogItem != null){
			catalogStyle = catalogItem.getCatalogStyle();
		}
		if(catalogStyle > 0){
			haveBanner = false;
		}else{
			super.addBanner();
		}
	}
	
	
}
