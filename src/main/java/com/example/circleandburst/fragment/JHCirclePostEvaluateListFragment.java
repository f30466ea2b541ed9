/*
 * Shows a paged list of comments on one post and lets the user like a comment. The post id comes
 * from the fragment arguments under POST_ID, and initData installs the adapter and asks for the
 * first page. Later pages come from the base class's refresh and load-more callbacks, which reset
 * or advance mCurIndex before calling requestPostEvaluate. Responses arrive in dataBack keyed by
 * request code: 2 for a comment page and 3 for a like, and a successful like reloads from page
 * one. A receiver for the "logout_receiver" broadcast also reloads the list; it is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.example.circleandburst.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHCirclePostEvaluateAdapter;
import com.example.circleandburst.bean.JHCirclePostEvaluateBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：圈子推帖子评论控制层
 */
public class JHCirclePostEvaluateListFragment extends JHABaseFragment {

    /**
     * Holds the list, the error text and the error container found in the inflated root; of these,
     * this class only ever changes the list's visibility.
     */
    static class ViewHolder {
        LinearLayout mLinError;
        TextView mTvDataError;
        ListView mLvPostEvaluate;

        View view;

        ViewHolder(View view) {
            this.view = view;
            mLvPostEvaluate = (ListView) view.findViewById(R.id.lv_post_evaluate);
            mTvDataError = (TextView) view.findViewById(R.id.tv_data_error);
            mLinError = (LinearLayout) view.findViewById(R.id.lin_error);
        }
    }

    private ViewHolder mViewHolder;

    /**
     * Payload of the last successful page; load-more reads its next-page flag, so until a first
     * page arrives, further pages are refused.
     */
    private JHCirclePostEvaluateBean.DataBean mEntity;

    private String mPostId;


    /**
     * 分页查询
     */
    private int mCurIndex = 1;
    /**
     * Pages start at 1 and each request asks for 6 comments, so page 3 covers the 13th to 18th
     * comment.
     */
    private int mPageSize = 6;

    /**
     * Rows gathered across pages; a page-1 response clears it first, so refresh replaces the rows
     * rather than appending to them.
     */
    private List<JHCirclePostEvaluateBean.DataBean.PageRecordsBean> mEvaluateList;
    private JHCirclePostEvaluateAdapter mEvaluateAdapter;

    private LogoutReceiver mLogoutReceiver;
    public static final String POST_ID = "circle_post_id";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The receiver is registered before the base view is created and released in onDestroy.
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(),mLogoutReceiver,intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(getContext(),mLogoutReceiver);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_post_evaluate;
    }

    @Override
    protected void init() {
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        // Restarting at page 1 makes dataBack clear the gathered rows before adding the new ones.
        mCurIndex = 1;
        requestPostEvaluate();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // Advances only when the last response reported another page; with no response yet, or on
        // the last page, the load-more footer is closed and a toast says there are no more pages.
        if (mEntity != null && mEntity.isHasNextPage()) {
            mCurIndex++;
            requestPostEvaluate();
        } else {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }

    }

    private void initView() {
        getTvTitle().setText("评论详情");
        getImRight().setVisibility(View.GONE);
        // Built before initData, which attaches the adapter to this holder's list view.
        mViewHolder = new ViewHolder(mRootView);
    }

    private void initData() {
        mEvaluateList = new ArrayList<>();
        mEvaluateAdapter = new JHCirclePostEvaluateAdapter(getContext());
        mViewHolder.mLvPostEvaluate.setAdapter(mEvaluateAdapter);
        Bundle args = getArguments();
        // Without arguments no request is sent and the list stays empty; a missing id inside the
        // arguments is caught by requestPostEvaluate instead.
        if (args != null) {

            mPostId = args.getString(POST_ID);
            requestPostEvaluate();
        } else {
            showToast("帖子ID获取失败");
        }
    }

    private void initEvent() {
        mEvaluateAdapter.setOnClickZan(new JHCirclePostEvaluateAdapter.onClickZan() {
            @Override
            public void onClickZan(String id) {
                requestEvaluateZan(id);
            }
        });

    }

    private void requestPostEvaluate() {
        // Every caller passes through this guard, including refresh, load-more, the like reload
        // and the broadcast receiver.
        if (mPostId == null || TextUtils.isEmpty(mPostId)) {
            showToast("帖子ID获取失败");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // An empty user id is sent as "0"; for example, a logged-out user asking for page 2 sends
        // nowId=0, postId, pageSize=6 and pageNumber=2.
        map.put("nowId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        map.put("postId", mPostId);
        map.put("pageSize", mPageSize + "");
        map.put("pageNumber", mCurIndex + "");
        showLoading();
        // Request code 2 sends the response to the comment-page branch of dataBack.
        JHHttpRequest.getInstance(getContext()).requestcirclePostComment(this, map, 2);
    }

    /**
     * Sends the comment id and the current user id ("0" when empty) as JSON with request code 3;
     * the result is handled in dataBack.
     */
    public void requestEvaluateZan(String id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("postCommentId", id);
            jsonObject.put("userId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JHHttpRequest.getInstance(getContext()).circleEvaluateZan(this, jsonObject, 3);
    }

    @Override
    public void dataBack(String content, int requestCode) {
        super.dataBack(content, requestCode);
        switch (requestCode) {
            case 2:
                // fastjson maps the body to the bean; if it has no data, a generic toast is shown
                // and the list is left as it was.
                JHCirclePostEvaluateBean entity = com.alibaba.fastjson.JSONObject.parseObject(content, JHCirclePostEvaluateBean.class);
                if (entity != null && entity.getData() != null) {

                    mEntity = entity.getData();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Page 1 replaces the rows and later pages append to them; for example, 6
                        // rows from page 1 plus 4 from page 2 give 10.
                        if (mCurIndex == 1) {
                            mEvaluateList.clear();
                        }
                        mEvaluateList.addAll(mEntity.getPageRecords());

                        mViewHolder.mLvPostEvaluate.setVisibility(View.VISIBLE);

                        mEvaluateAdapter.setListData(mEvaluateList);
                        mEvaluateAdapter.notifyDataSetChanged();

                    } else {

                        // An empty or missing page clears the gathered rows and hides the list
                        // view, whichever page was requested.
                        mEvaluateList.clear();
                        mViewHolder.mLvPostEvaluate.setVisibility(View.GONE);

                    }
                } else {
                    showToast("数据异常");
                }

                break;
            case 3:
                JHRequestResultBean entity1 = com.alibaba.fastjson.JSONObject.parseObject(content, JHRequestResultBean.class);
                // A like counts as done only when success is true and state is 200; the list is
                // then reloaded from page 1.
                if (entity1.isSuccess()) {
                    if (entity1.getState() == 200) {
                        mCurIndex = 1;
                        requestPostEvaluate();
                    } else {
                        showToast("操作失败");
                    }
                } else {
                    showToast("操作失败");
                }
                break;
        }
    }

    @Override
    public void onClickShare(JHShareGridBean item) {

    }

    /**
     * Requests the page at mCurIndex again, so the user id is read anew after the broadcast.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestPostEvaluate();
        }
    }

}
