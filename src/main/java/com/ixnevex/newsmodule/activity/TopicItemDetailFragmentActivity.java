package com.ixnevex.newsmodule.activity;

import android.os.Bundle;

import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.topic.TopicItemDetailFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 专题详情页面: hosts TopicItemDetailFragment with the topic row ("data") and its column
 * ("catalog").
 */
public class TopicItemDetailFragmentActivity extends BaseBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArticleItem topic = getIntent().getParcelableExtra("data");
		CatalogItem catalog = getIntent().getParcelableExtra("catalog");
		// Both extras are required: without "data" or "catalog" this throws a NullPointerException
		// at getTitle or getCatid.
		setTitle(topic.getTitle());
		TopicItemDetailFragment fragment = new TopicItemDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("topic", topic);
		bundle.putParcelable("catalog", catalog);
		bundle.putString("id", catalog.getCatid());
		fragment.setArguments(bundle);
		// Commits synchronously, so the fragment is attached before onCreate returns; allowing
		// state loss avoids an exception if state was already saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.topicListContent, fragment).commitNowAllowingStateLoss();
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_fragment_topicdetail_detail;
	}

	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getTopicNewsBar();
	}
}
