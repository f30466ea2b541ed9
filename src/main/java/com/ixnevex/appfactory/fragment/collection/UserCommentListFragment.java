/*
 * Lists the current user's comments in a pull-to-refresh list. Pages are loaded through
 * UserCommentListDataInvoker, which reports to the inner UserCommentListCallBack. getNewsComment
 * needs the list view from initView and the invoker built in initOther. The shared page field
 * tells the callback whether to replace or append rows. onDestroy releases the invoker.
 */
package com.ixnevex.appfactory.fragment.collection;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.adaptor.UserCommentitemAdapter;
import com.ixnevex.appfactory.utils.UserCommentListDataInvoker;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.XRefreashListView;
import com.ixnevex.model.fragment.BaseNavigateFragment;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.model.UserCommentDataReciver;

public class UserCommentListFragment extends BaseNavigateFragment implements XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener
{
	private UserCommentitemAdapter commentItemAdaptor;

	UserCommentListCallBack commentListCallBack;

	protected UserCommentListDataInvoker commentListDataInvoker;

	protected XRefreashListView mCommentListView;
	
	protected TextView emptyTipsText;

	View mEmptyContent;

	/**
	 * One-based page shared with the callback: 1 replaces the rows, higher values append.
	 * onLoadMore raises it and fault lowers it.
	 */
	protected int page = 1;

	protected View lemesaylinly;

	protected View mLoadingView;
	
	public void initView()
	{
		commentItemAdaptor = new UserCommentitemAdapter(getActivity());

		mLoadingView = findViewById(R.id.mLoadingView);
		emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);

		lemesaylinly = findViewById(R.id.lemesaylinly);

		// Hides lemesaylinly from the shared layout.
		lemesaylinly.setVisibility(View.GONE);

		emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);

		mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);

		mCommentListView = (XRefreashListView) Utility.findViewById(mRootView, R.id.mCommentListView);

		mCommentListView.setAdapter(commentItemAdaptor);

		mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

		mCommentListView.setPullRefreshEnable(true);
		mCommentListView.setXListViewListener(this);
		// Load-more starts off and is turned on only when a response reports more pages.
		mCommentListView.setPullLoadEnable(false);
		mCommentListView.setOnItemClickListener(this);

	}

	@Override
	protected void initOther()
	{
		commentListCallBack = new UserCommentListCallBack();
		commentListDataInvoker = new UserCommentListDataInvoker(commentListCallBack);
		 // Starts the first load once the callback and invoker exist.
		 onRefresh();
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		getNewsComment();
	}

	@Override
	public void onLoadMore()
	{
		page++;
		getNewsComment();
	}

	protected void getNewsComment()
	{
		// Skips the request while the activity is gone or finishing. page keeps whatever value the
		// caller set.
		if (getActivity() == null || getActivity().isFinishing())
		{
			return;
		}
		mCommentListView.setRefreshTime(null);
		
		UserInfo userInfo = UserInfo.getUserInfo(getActivity());
		
		// Requests the stored user id with no login check.
		commentListDataInvoker.getCommentList(userInfo.getUserid(), page);
	}

	protected class UserCommentListCallBack implements DataInvokeCallBack<UserCommentDataReciver>
	{

		@Override
		public void success(UserCommentDataReciver reciver)
		{
			Log.i("msg","*****************************************");
			Log.i("msg","123 sd ="+reciver.toString());
			Log.i("msg",""+reciver.state);
			if (reciver.state)
			{
				// Page 1 replaces the adapter list with the received comments, and later pages
				// append to the current list.
				if (page == 1)
				{
					if (commentItemAdaptor.getListContentData() != null)
					{
						commentItemAdaptor.setListContentData(reciver.commentList);
					}
					commentItemAdaptor.setListContentData(reciver.commentList);
				} else
				{
					commentItemAdaptor.getListContentData().addAll(reciver.commentList);
				}
				commentItemAdaptor.notifyDataSetChanged();
				// reciver.more decides whether the user can pull for another page.
				mCommentListView.setPullLoadEnable(reciver.more);

				mLoadingView.setVisibility(View.GONE);

				mCommentListView.stopLoadMore();
				mCommentListView.stopRefresh();
				mCommentListView.setPullLoadEnable(reciver.more);
				// The empty view follows the adapter count after the update, so an empty first
				// page shows the empty-comment text.
				if (commentItemAdaptor.getCount() > 0)
				{
					mEmptyContent.setVisibility(View.GONE);
				} else
				{
					mEmptyContent.setVisibility(View.VISIBLE);
					emptyTipsText.setText(R.string.empty_comment);
				}

			} else
			{
				// A response whose state is false goes through the same path as a failed request.
				fault(null);
			}
		}

		@Override
		public void fault(Object error)
		{
			// Lowers the page so the next load-more asks for the same page again. It also shows
			// the empty view and turns off load-more, even when rows are already listed.
			page--;
			mEmptyContent.setVisibility(View.VISIBLE);
			mLoadingView.setVisibility(View.GONE);
			emptyTipsText.setText(R.string.empty_comment);
			mCommentListView.stopLoadMore();
			mCommentListView.stopRefresh();
			mCommentListView.setPullLoadEnable(false);
		}
	};

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The null check covers a destroy that happens before initOther created the invoker.
		if (commentListDataInvoker != null)
		{
			commentListDataInvoker.destory();
		}

	}

	@Override
	public int getLayoutResID()
	{
		return R.layout.aappfactory_fragment_newscomment;
	}

	/**
	 * Taps on a comment do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}
}
