/*
 * Hosts a VOD album item detail fragment for the catalog passed in the intent, then adds points
 * and sets the page title. The catalog's original style, saved before it is zeroed for the
 * fragment, picks the video or audio album navigation bar. If either intent catalog is missing,
 * onCreate returns before adding the fragment, and type stays -1, so no bar style is returned.
 */
package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.album.VodAlbumItemDetailFragment;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 专辑子项详情页面
 */
public class AlbumItemDetailFragmentActivity extends BaseBackActivity {
	VodAlbumItemDetailFragment fragment;
	CatalogItem catalogItem, navigate;
	int type = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catalogItem = ((CatalogItem) getIntent().getParcelableExtra("data"));
		navigate = ((CatalogItem) getIntent().getParcelableExtra("catalog"));
		if (catalogItem == null || navigate == null) {
			return;
		}
		// The original style is kept in type before being zeroed, so the fragment never sees the
		// album list style.
		type = catalogItem.getCatalogStyle();
		catalogItem.setCatalogStyle(0);
		fragment = new VodAlbumItemDetailFragment();
		Bundle bundle = new Bundle();
		// The fragment gets the item catalog under "catalog" and the navigate catalog under
		// "data", the reverse of the intent keys.
		bundle.putParcelable("catalog", catalogItem);
		bundle.putParcelable("data", navigate);
		bundle.putString("id", catalogItem.getCatid());
		fragment.setArguments(bundle);
		FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
		fm.replace(R.id.topicListContent, fragment);
		fm.show(fragment);
		fm.commitNowAllowingStateLoss();
		Addintegral.addintegral(this, 2);
		setNewsTitle();
	}

	@Override
	protected boolean needLoadTopSecondBgSkin() {
		return super.subClassgetNeedTopSecondBgSkin();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_fragment_topicdetail_detail;
	}

	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		// 10010: video album list style, 10011: audio album list style
		if (10010 == type) {
			return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getVideoAlbumNewsBar();
		} else if (10011 == type) {
			return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioAlbumNewsBar();
		} else {
			return null;
		}
	}

	/**
	 * The server's base setting picks the title: 0 uses the frame title, 1 the navigate catalog
	 * name, 2 the item catalog name, and 3 an empty title. Any other value leaves the title
	 * unchanged. The local type here hides the field of the same name.
	 */
	protected void setNewsTitle() {
		int type = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
		if (type == 0) {
			setFrameTypeTitle();
		} else if (type == 1) {
			setTitle((navigate != null ? navigate.getCatname() : ""));
		} else if (type == 2) {
			setTitle((catalogItem != null ? catalogItem.getCatname() : ""));
		} else if (type == 3) {
			setTitle("");
		}
	}

}
