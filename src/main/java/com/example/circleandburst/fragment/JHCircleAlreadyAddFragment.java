/*
 * Shows a paged list of the circles the current user has joined and lets the user pick one,
 * handing its id and name back to the hosting activity as the activity result. init builds the
 * view holder and adapter, then sends the first request. Refresh resets to page 1 and load-more
 * moves to the next page; both go through requestData, whose reply returns to dataBack under tag
 * 1. dataBack replaces the list on page 1 and appends on later pages, and stores the reply in
 * mEntity, which load-more reads for hasNextPage. A "logout_receiver" broadcast, registered in
 * onCreateView and unregistered in onDestroy, triggers another request.
 */
package com.example.circleandburst.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHCircleAlreadyAddAdapter;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已加入圈子
 */

public class JHCircleAlreadyAddFragment extends JHABaseFragment {

    private ViewHolder mViewHolder;
    /**
     * Data part of the last parsed reply. It stays null until a reply with data arrives, and
     * load-more then treats the list as having no further page.
     */
    private JHCircleAlreadyBean.DataBean mEntity;//保存返回的圈子
    private List<JHCircleAlreadyBean.DataBean.PageRecordsBean> mDataList;
    private JHCircleAlreadyAddAdapter mAdapter;
    /**
     * One-based page number sent as pageNumber, next to pageSize 6; page 2 therefore asks for the
     * second block of up to 6 records.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;

    private LogoutReceiver mLogoutReceiver;

    /**
     * Extra keys of the result intent built when a circle is picked.
     */
    public static final String CIRCLE_ID = "already_circle_id";
    public static final String CIRCLE_NAME = "already_circle_name";

    //注册广播
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The receiver is registered before the base view is created, and the same instance is
        // kept in mLogoutReceiver so onDestroy can unregister it.
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    //注销广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_all;
    }

    @Override
    public void onClickShare(JHShareGridBean bean) {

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
        // Going back to page 1 makes dataBack clear the old rows before it adds new ones, instead
        // of appending duplicates.
        mCurIndex = 1;
        requestData();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // A null mEntity means no page has been parsed yet, so it is handled like a last page: the
        // load-more animation stops and a toast is shown.
        if (mEntity != null) {
            if (mEntity.isHasNextPage()) {
                // The index is raised before requestData reads it; from 1 it becomes 2, pageNumber
                // "2" is sent, and dataBack appends because mCurIndex is no longer 1.
                mCurIndex++;
                requestData();
            } else {
                getRefresh().finishLoadMore();
                showToast("已经是最后一页了");
            }
        } else {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    /**
     * 控件加载
     */
    private void initView() {
        //隐藏标题栏
        setTitleLayVisibile(View.GONE);
        mViewHolder = new ViewHolder(mRootView);
        // The backing list is created once here and handed to the adapter in dataBack through
        // setListData.
        mDataList = new ArrayList<>();
        mAdapter = new JHCircleAlreadyAddAdapter(getContext());
        mViewHolder.mLvCircleAll.setAdapter(mAdapter);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        requestData();
    }

    /**
     * 实现控件响应事件
     */
    private void initEvent() {
        mViewHolder.mLvCircleAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is read from the adapter, which holds the same list that dataBack
                // passed to it.
                JHCircleAlreadyBean.DataBean.PageRecordsBean bean = (JHCircleAlreadyBean.DataBean.PageRecordsBean)
                        mAdapter.getItem(position);
                // setResult and finishPage need a live activity, so clicks are ignored when the
                // fragment is detached or its activity is finishing.
                if(getActivity() != null && !getActivity().isFinishing()) {
                    // A record without a circle object does nothing when clicked.
                    if(bean.getCircle() != null) {
                        Intent intent = new Intent();
                        intent.putExtra(CIRCLE_ID, bean.getCircle().getCircleId());
                        intent.putExtra(CIRCLE_NAME, bean.getCircle().getName());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        finishPage();
                    }
                }
            }
        });
    }

    /**
     * 接口获取数据
     */
    private void requestData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // An empty user id is sent as "0"; any other id is sent as is.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            params.put("userId", "0");
        } else {
            params.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        params.put("pageSize", "" + mPageSize);
        params.put("pageNumber", "" + mCurIndex);
        showLoading();
        // Tag 1 is the only case dataBack handles in this fragment.
        JHHttpRequest.getInstance(getContext()).requestCircleFollow(this, params, 1);
    }


    @Override
    public void dataBack(String response, int tag) {
        super.dataBack(response, tag);
        switch (tag) {
            case 1:
                JHCircleAlreadyBean entity = com.alibaba.fastjson.JSONObject.parseObject(response, JHCircleAlreadyBean.class);
                if (entity != null && entity.getData() != null) {
                    mEntity = entity.getData();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Page 1 replaces the rows; any later page is appended to them.
                        if (mCurIndex == 1) {
                            mDataList.clear();
                        }
                        mDataList.addAll(mEntity.getPageRecords());
                        mViewHolder.mLvCircleAll.setVisibility(View.VISIBLE);
                        mViewHolder.mLinError.setVisibility(View.GONE);
                        mAdapter.setListData(mDataList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Any empty page, including a later one reached by load-more, clears the
                        // rows, hides the list and shows the error layout.
                        mDataList.clear();
                        mViewHolder.mLvCircleAll.setVisibility(View.GONE);
                        mViewHolder.mLinError.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A reply without a body or data keeps the current rows and only shows a
                    // toast.
                    showToast("数据格式异常");
                }
                break;
        }
    }


    /**
     * Looks up the list and the error views once from the root view.
     */
    class ViewHolder {
        View view;
        ListView mLvCircleAll;

        TextView mTvDataError;
        LinearLayout mLinError;

        ViewHolder(View v) {
            this.view = v;
            mLvCircleAll = (ListView) v.findViewById(R.id.lv_circle_all);
            mTvDataError = (TextView) v.findViewById(R.id.tv_data_error);
            mLinError = (LinearLayout) v.findViewById(R.id.lin_error);
        }
    }


    /**
     * 广播类
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads whatever page mCurIndex currently holds; the index is not reset here.
            requestData();
        }
    }

}
