/*
 * Shows watch history grouped by day. On every onResume, a background task reads the stored
 * read-news items and parses each into an ArticleItem whose extendField is replaced by the play
 * time from VideoPlayHistory. The items are then bucketed by formatted play date. onPostExecute
 * hands the group titles and lists to setData, which shows an empty state or builds an expandable
 * list with every non-empty group expanded. Group clicks are consumed so groups cannot collapse,
 * and child clicks open the article through NewsItemClickUtils.
 */
package com.ixnevex.newsmodule.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.ixnevex.assembly.util.DateParse;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.activity.BaseBackActivity;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.watchhistory.DiffrentDateWatchAdaptorX;
import com.ixnevex.newsmodule.model.DiffrentDateWatchData;
import com.ixnevex.newsmodule.model.VideoPlayHistory;
import com.ixnevex.newsmodule.utils.CollectionUtils;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.Executors;

public class UserWatchHistoryActivity extends BaseBackActivity {

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_watchlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
	}

	public static class UserWatchHistoryFragment extends BaseNavigateFragment {
		ExpandableListView watchHistoryList;
		View emptyTips;

		@Override
		public int getLayoutResID() {
			return R.layout.aappfactory_fragment_watchlist;
		}

		@Override
		public void initView() {
			watchHistoryList = (ExpandableListView) Utility.findViewById(mRootView, R.id.watchHistoryList);
			emptyTips = Utility.findViewById(mRootView, R.id.emptyTips);
			watchHistoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				// Returning true consumes the click, so groups expanded in setData stay open.
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
					return true;
				}
			});
			loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
			// The loading state stays until setData either closes it or switches it to
			// "noContent".
			showStateView("loading", false);
		}

		@Override
		public void onResume() {
			super.onResume();
			getWathcHistory();
		}

		protected void getWathcHistory() {
			AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
				ArrayList<String> parentTitle = new ArrayList<String>();
				LinkedHashMap<String, List<ArticleItem>> childData = new LinkedHashMap<String, List<ArticleItem>>();

				@Override
				protected Void doInBackground(Void... params) {
					List<CollectionUtils.ReadNewsItem> items = CollectionUtils.getReadNewsItems(getActivity());
					// LinkedHashMap keeps date strings in the order they are first seen; items
					// with the same formatted date join one list.
					LinkedHashMap<String, ArrayList<ArticleItem>> dataList = new LinkedHashMap<String, ArrayList<ArticleItem>>();
					for (CollectionUtils.ReadNewsItem temp : items) {
						ArticleItem model = ArticleItem.parse(temp.newsContent);
						model.setCmsCustomStyle(null);
						VideoPlayHistory playHistory = VideoPlayHistory.parse(model.extendField + "");
						model.extendField = (playHistory.time);
						String dateStr = DateParse.individualTime2(playHistory.date, null, getActivity());
						ArrayList<ArticleItem> childList = dataList.get(dateStr);
						if (childList == null) {
							childList = new ArrayList<ArticleItem>();
							dataList.put(dateStr, childList);
						}
						childList.add(model);
					}
					ArrayList<DiffrentDateWatchData> wacthList = new ArrayList<DiffrentDateWatchData>();
					parentTitle.clear();
					childData.clear();
					// Walks the groups backwards and reverses each group's items. For example,
					// stored A(day1), B(day1), C(day2) becomes day2:[C] then day1:[B, A].
					ListIterator<Map.Entry<String, ArrayList<ArticleItem>>> listIt = new ArrayList<Map.Entry<String, ArrayList<ArticleItem>>>(dataList.entrySet()).listIterator(dataList.size());
					while (listIt.hasPrevious()) {
						Map.Entry<String, ArrayList<ArticleItem>> watchData = listIt.previous();
						String title = watchData.getKey();
						DiffrentDateWatchData dateData = new DiffrentDateWatchData();
						dateData.date = title;
						dateData.wacthData = watchData.getValue();
						// Reverses in place the same list object that is then put into childData,
						// so setData receives the reversed order.
						Collections.reverse(dateData.wacthData);
						wacthList.add(dateData);
						parentTitle.add((title));
						childData.put(title, watchData.getValue());
					}

					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					setData(parentTitle, childData);
				};

			};
			// Runs on a newly created cached thread pool instead of AsyncTask's default serial
			// executor.
			asyncTask.executeOnExecutor(Executors.newCachedThreadPool());
		}

		protected void setData(ArrayList<String> parentTitle, LinkedHashMap<String, List<ArticleItem>> childData) {
			// The fragment may have been detached before the task finished, and the views are then
			// left untouched.
			if (getActivity() == null) {
				return;
			}
			if (parentTitle.size() == 0 || childData.size() == 0) {
				emptyTips.setVisibility(View.VISIBLE);
				showStateView("noContent", false);
				return;
			}
			closeStateView();
			final DiffrentDateWatchAdaptorX diffrentDateWatchAdaptor = new DiffrentDateWatchAdaptorX(parentTitle, childData, getActivity());
			watchHistoryList.setAdapter(diffrentDateWatchAdaptor);
			// Only groups that have children are expanded.
			for (int i = 0; i < diffrentDateWatchAdaptor.getGroupCount(); i++) {
				if (diffrentDateWatchAdaptor.getChildrenCount(i) > 0) {
					watchHistoryList.expandGroup(i);
				}
			}

			watchHistoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
					ArticleItem childViewModel = diffrentDateWatchAdaptor.getChild(groupPosition, childPosition);
					CatalogItem model = new CatalogItem();
					// The catalog passed along carries the article's cid and the watch-history
					// title.
					model.setCatid(childViewModel.getCid() + "");
					model.setCatname(getResources().getString(R.string.mywatch_hostory));
					NewsItemClickUtils.OpenItemNewsHandle(getActivity(), childViewModel.getType(), childViewModel, model);
					return false;
				}

			});
		}

	}

}
