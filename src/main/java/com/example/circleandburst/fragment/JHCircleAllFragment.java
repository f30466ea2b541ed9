/*
 * Shows a paged list of circles and lets the user join one. requestData sends the page index, a
 * page size of 6, the user ID ("0" when logged out) and a groupId stored in preferences, using
 * request code 1. In dataBack, page 1 replaces the list and later pages are appended. A refresh, a
 * successful join (code 2) or a login-state broadcast each reset the index to 1 and reload.
 * Load-more moves to the next page only while the last response reported one.
 */
package com.example.circleandburst.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.example.circleandburst.activity.JHCircleDetailActivity;
import com.example.circleandburst.adapter.JHCircleAllAdapter;
import com.example.circleandburst.bean.JHCircleAllBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部圈子页面
 */
public class JHCircleAllFragment extends JHABaseFragment {
    private ViewHolder mViewHolder;
    private List<JHCircleAllBean.DataBean.PageRecordsBean> mDataList;
    private JHCircleAllAdapter mAdapter;

    /**
     * Page number sent to the server, counting from 1. Page 1 replaces the list and higher pages
     * append to it.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;
    private LogoutReceiver mLogoutReceiver;

    /**
     * Paging data from the last good response. onBaseLoadMore uses it to decide whether another
     * page exists.
     */
    private JHCircleAllBean.DataBean mEntity;

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_all;
    }

    @Override
    protected void init() {
        // The first page is requested here, before initView creates the list views and the data
        // list.
        initData();
        initView();
        initEvent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //登录监听广播
        IntentFilter filter = new IntentFilter("logout_receiver");
        // If the view is created again, the earlier receiver is removed first, so only one stays
        // registered. onDestroy removes the last one.
        if (mLogoutReceiver != null) {
            BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
        }
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, filter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    public void onClickShare(JHShareGridBean jhShareGridBean) {

    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        // A refresh always starts again from the first page.
        mCurIndex = 1;
        requestData();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // With no response yet, or no next page, load-more stops at once instead of sending a
        // request.
        if (mEntity == null || !mEntity.isHasNextPage()) {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
            return;
        }
        mCurIndex++;
        requestData();
    }

    private void initView() {
        setTitleLayVisibile(View.GONE);
        mViewHolder = new ViewHolder(mRootView);
        mDataList = new ArrayList<>();
        mAdapter = new JHCircleAllAdapter(this);
        mViewHolder.mLvCircleAll.setAdapter(mAdapter);
    }

    private void initData() {
        requestData();
    }

    private void initEvent() {
        mViewHolder.mLvCircleAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                // The tapped item's circle ID is passed to the detail screen under the key
                // "detail_circle".
                JHCircleAllBean.DataBean.PageRecordsBean bean = (JHCircleAllBean.DataBean.PageRecordsBean) mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("detail_circle", bean.getCircleId());
                openActivity(JHCircleDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 点击加入按钮
     *
     * @param isHave true 表示已加入 false表示未加入
     */
    public void onClickTvAdd(JHCircleAllBean.DataBean.PageRecordsBean bean, boolean isHave) {
        // An empty user ID means no one is logged in, so an intent with a fixed action is started
        // instead of a join request.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
        } else {
            // isHave comes from the caller. A circle already joined only shows a toast.
            if (isHave) {
                showToast("您已加入该圈子");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
                jsonObject.put("circleId", bean.getCircleId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            // The response is handled as case 2 in dataBack.
            JHHttpRequest.getInstance(getContext()).changeCircleStatus(JHCircleAllFragment.this, jsonObject, 2);
        }
    }

    private void requestData() {
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
        HashMap<String, String> map = new HashMap<>();
        // A logged-out user is sent as user ID "0".
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            map.put("userId", "0");
        } else {
            map.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        map.put("pageSize", mPageSize + "");
        map.put("pageNumber", mCurIndex + "");
        map.put("groupId", groupId);
        showLoading();
        JHHttpRequest.getInstance(getContext()).requestAllCircle(JHCircleAllFragment.this, map, 1);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);
        JHRequestResultBean rb = null;
        switch (requestCode) {
            case 1: {// 查看全部圈子
                JHCircleAllBean bean = null;
                try {
                    // A parse error is caught and leaves bean null, which leads to the
                    // format-error toast.
                    bean = com.alibaba.fastjson.JSONObject.parseObject(result, JHCircleAllBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null && bean.getData() != null) {
                    mEntity = bean.getData();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // For example, page 1 with 6 records gives 6 rows, and page 2 with 6 more
                        // gives 12.
                        if (mCurIndex == 1) {
                            mDataList.clear();
                        }
                        mDataList.addAll(mEntity.getPageRecords());
                        mViewHolder.mLvCircleAll.setVisibility(View.VISIBLE);
                        mViewHolder.mLinError.setVisibility(View.GONE);
                        mAdapter.setListData(mDataList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A response with no records clears the list and shows the error layout in
                        // place of the list.
                        mDataList.clear();
                        mViewHolder.mLvCircleAll.setVisibility(View.GONE);
                        mViewHolder.mLinError.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast("数据格式异常");
                }
                break;
            }
            case 2:// 加入圈子
                try {
                    rb = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Success needs both the success flag and state 200. The list is then reloaded
                // from page 1 to show the new membership.
                if (rb != null && rb.isSuccess() && rb.getState() == 200) {
                    showToast("操作成功");
                    mCurIndex = 1;
                    requestData();
                } else {
                    showToast("操作失败");
                }
                break;
        }
    }

    /**
     * Holds the list and error views found in the root view.
     */
    class ViewHolder {
        ListView mLvCircleAll;
        TextView mTvDataError;
        LinearLayout mLinError;
        View view;

        ViewHolder(View view) {
            this.view = view;
            mLvCircleAll = view.findViewById(R.id.lv_circle_all);
            mTvDataError = view.findViewById(R.id.tv_data_error);
            mLinError = view.findViewById(R.id.lin_error);
        }
    }

    /**
     * 登录状态变化广播
     */
    private class LogoutReceiver extends BroadcastReceiver {
        /**
         * Any login-state broadcast resets mCurIndex to 1 and reloads the list from the first page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("onReceive", "===========>");
            // 登录信息修改 重新请求
            mCurIndex = 1;
            // The reload uses the current user ID, so the list reflects the new login state.
            requestData();
        }
    }
}
