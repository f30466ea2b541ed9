/*
 * Shows a pull-to-refresh grid of interest tags the user can pick, and when the screen closes it
 * submits the picked tags and records that the user has seen it. onCreate builds the views, then
 * the two invokers, then requests page 1, and only then attaches listeners. GetInterestCallBack
 * feeds each page into FollowAdapter, replacing the items on page 1 and appending them otherwise.
 * The adapter owns the selection list, which both the item click handler and finish() read. The
 * scroll listeners and the load callback share the page and haveMore fields.
 */
package com.ixnevex.newsmodule.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrelia.app.user.model.UserInfo;
import com.sbhandmark.pulltorefresh.library.HeaderGridView;
import com.sbhandmark.pulltorefresh.library.PullToRefreshBase;
import com.sbhandmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.GlideRoundTransform;
import com.ixnevex.model.activity.BaseBackActivity4NoDetail;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.FollowDataReceiver;
import com.ixnevex.model.news.FollowItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.GetInterestInvoker;
import com.ixnevex.newsmodule.utils.InterestInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseBackActivity4NoDetail {

	private PullToRefreshGridView mGridView;
	private FollowAdapter mAdapter;
	private TextView mButton;
	/**
	 * Page size sent with every tag list request.
	 */
	private int perPage = 8;
	/**
	 * 1-based page number of the latest request; the load callback compares it with 1 to decide
	 * between replacing and appending.
	 */
	private int page = 1;
	/**
	 * Copied from each successful response; while it is false, reaching the last item requests
	 * nothing.
	 */
	private boolean haveMore = true;
	private GetInterestInvoker getInterestInvoker;
	private GetInterestCallBack getCallBack;
	private InterestInvoker pullInterestInvoker;
	private PullInterestCallBack pullCallBack;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_follow;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		// The invokers must exist before the first request on the next line, because
		// getInterestTagList uses getInterestInvoker.
		setInvoker();
		getInterestTagList();
		setListener();
	}

	private void setInvoker() {
		getCallBack = new GetInterestCallBack();
		getInterestInvoker = new GetInterestInvoker(getCallBack);
		pullCallBack = new PullInterestCallBack();
		pullInterestInvoker = new InterestInvoker(pullCallBack);
	}

	private void getInterestTagList() {
		getInterestInvoker.getInterestTagList(page, perPage);
	}

	private void initView() {
		setTitle(R.string.interest);
		mGridView = (PullToRefreshGridView) Utility.findViewById(mRootView, R.id.follow_gridView);
		mButton = (TextView) Utility.findViewById(mRootView, R.id.follow_sure);
		mAdapter = new FollowAdapter(this);
		mGridView.setAdapter(mAdapter);
		mGridView.getRefreshableView();
		// Only pull-down refresh is enabled; later pages come from the last-item-visible listener,
		// not from a pull-up gesture.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	private void setListener() {
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
			// 下拉刷新
			@Override
			public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
				// Resetting to 1 makes the callback replace the adapter's items, which also clears
				// the current selection.
				page = 1;
				getInterestTagList();
			}
		});
		// 上拉加载
		mGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (!haveMore) {
					return;
				}
				// The page is advanced before the request so the callback sees a page above 1 and
				// appends.
				page++;
				getInterestTagList();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mAdapter.setSelected((FollowItem) mAdapter.getItem(position));
				// The button reflects the selection count: after tapping three tiles it shows the
				// sure text plus （3） on the app's main color, and with none selected it goes back
				// to the plain text on grey.
				if (mAdapter.getSelected().size() > 0) {
					mButton.setBackgroundColor(AppFactoryGlobalConfig.getAppServerConfigInfo(FollowActivity.this).getMainColor());
					mButton.setText(getResources().getString(R.string.sure) + "（" + mAdapter.getSelected().size() + "）");
				} else {
					mButton.setBackgroundColor(0xffE4E4E4);
					mButton.setText(R.string.sure);
				}
			}
		});

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving through the button runs the overridden finish(), which is where the
				// selection is submitted.
				finish();
			}
		});
	}

	/**
	 * Holds the loaded tags and the subset the user picked; selection is tracked by list
	 * membership, so it depends on FollowItem equality.
	 */
	class FollowAdapter extends BaseAdapter {

		private List<FollowItem> items;
		private Context mContext;
		private List<FollowItem> selected;

		public FollowAdapter(Context context) {
			mContext = context;
			items = new ArrayList<FollowItem>();
			selected = new ArrayList<FollowItem>();
		}

		public void setItems(List<FollowItem> items) {
			this.items.clear();
			// Replacing the items drops any selection, since the selected entries may no longer be
			// in the list.
			this.selected.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		public void addItems(List<FollowItem> items) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		/**
		 * Toggles the item: a second tap on the same item removes it again, and the redraw updates
		 * the overlay on every visible tile.
		 */
		public void setSelected(FollowItem item) {
			if (selected.contains(item)) {
				selected.remove(item);
			} else {
				selected.add(item);
			}
			notifyDataSetChanged();
		}

		public List<FollowItem> getSelected() {
			return selected;
		}

		@Override
		public int getCount() {
			return items.size() > 0 ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.follow_item, null);
				mHolder.mSelectedView = convertView.findViewById(R.id.follow_item_selected);
				mHolder.tagImage = (ImageView) convertView.findViewById(R.id.follow_item_img);
				mHolder.tagName = (TextView) convertView.findViewById(R.id.follow_item_title);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.tagImage.getLayoutParams();
			// Tiles are square, and two of them share the screen width after a 30 dp gutter; on a
			// 1080 px screen where dpToPx gives 90 px, each image is (1080 − 90) / 2 = 495 px.
			lp.width = (getWindowManager().getDefaultDisplay().getWidth() - Utility.dpToPx(mContext, 30)) / 2;
			lp.height = lp.width;
			mHolder.tagImage.setLayoutParams(lp);
			// The selection overlay gets the same params so it covers the image exactly.
			mHolder.mSelectedView.setLayoutParams(lp);
			FollowItem item = items.get(position);
			RequestOptions options = new RequestOptions();
			options.centerCrop().transform(new GlideRoundTransform(mContext, Utility.dpToPx(mContext, (float) 1.6875)));
			Glide.with(mContext).load(item.getTagImage()).into(mHolder.tagImage);
			mHolder.tagName.setText(item.getTagName());
			// Views are recycled, so visibility is set in both branches; otherwise a reused tile
			// could keep the overlay of a previous item.
			if (selected.contains(item)) {
				mHolder.mSelectedView.setVisibility(View.VISIBLE);
			} else {
				mHolder.mSelectedView.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			View mSelectedView;
			ImageView tagImage;
			TextView tagName;
		}
	}

	class GetInterestCallBack implements DataInvokeCallBack<FollowDataReceiver> {
		@Override
		public void success(FollowDataReceiver object) {
			// The refresh indicator is stopped first so it ends even when the state is false and
			// the adapter is left unchanged.
			mGridView.onRefreshComplete();
			if (object.state) {
				if (page == 1) {
					mAdapter.setItems(object.items);
				} else {
					mAdapter.addItems(object.items);
				}
				haveMore = object.haveMore;
			}
		}

		@Override
		public void fault(Object object) {
			mGridView.onRefreshComplete();
		}
	}

	class PullInterestCallBack implements DataInvokeCallBack<BaseMessageReciver> {
		@Override
		public void success(BaseMessageReciver object) {
		}

		@Override
		public void fault(Object object) {
		}
	}

	/**
	 * Runs on every finish. It first saves a true flag under FOLLOW_ plus the user id. Only if
	 * tags were picked does it send them joined by commas: picking A and B builds "A,B,", and the
	 * substring trims this to "A,B".
	 */
	@Override
	public void finish() {
		UserInfo userInfo = UserInfo.getUserInfo(this);
		ConfiguRation configuRation = new ConfiguRation(this);
		configuRation.shardBoolean("FOLLOW_" + userInfo.getUserid(), true);
		if (mAdapter.getSelected().size() > 0) {
			String tags = "";
			for (FollowItem item : mAdapter.getSelected()) {
				tags += item.getTagName() + ",";
			}
			pullInterestInvoker.addInsterestTag(userInfo.getUserid(), tags.substring(0, tags.length() - 1));
		}
		super.finish();
	}
}
