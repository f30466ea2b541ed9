/*
 * Loads CMS catalog list pages: after matching the location-based catalog id, it passes the user's
 * tag, recommendation keywords, current page and user id to the data invoker.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.cache.UserRecommend;

/**
 * @文件描述: CMS 栏目列表数据处理
 */

public class CMSNewsListWidthBannerFragment extends NewsListWidthBannerFragment {

	@Override
	protected void getNewsListData() {
		matchLBSCataglogId();
		String user_tags = UserRecommend.getUserKeyWords(getActivity());
		UserInfo user = UserInfo.getUserInfo(getActivity());
		String userTag = user.getTag();
		dataInvoker.getCMSArticleListById(userTag, user_tags, pageNum, user.getUserid(),true);
	}
}
