/*
 * Shows one user's circles as a paged list and, when the viewed user is not the logged-in one, a
 * follow/chat/block bar. init() builds the holder, list and adapter, reads the target user id from
 * the arguments and starts loading. Every server reply returns through dataBack, told apart by
 * request code: 1 for a circle page, 2 for a status change, 3 for the follow state. A list reply
 * can lead to a follow-state request, and a successful status change always leads to one, so the
 * bar labels and mIsFollowBean come from the latest code 3 reply. A logout broadcast reloads the
 * list.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleDetailActivity;
import com.example.circleandburst.adapter.JHPersonalCircleAdapter;
import com.example.circleandburst.bean.JHCircleAlreadyBean;
import com.example.circleandburst.bean.JHIsFollowBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.view.JHDrawableCenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页-个人圈子
 */
public class JHPersonalCircleFragment extends JHABaseFragment {
    /**
     * Argument key under which the viewed user's id is passed in; JHPersonalPageFragment writes it
     * with putString.
     */
    public final static String JH_USER_ID = "jh_circle_user_id";
    private ViewHolder mViewHolder;
    /**
     * Data block of the last parsed list reply. onBaseLoadMore reads its next-page flag, so until
     * the first code 1 reply it is null and load-more stops.
     */
    private JHCircleAlreadyBean.DataBean mEntity;
    /**
     * Records gathered across pages; the adapter is handed this same list, page 1 replaces its
     * contents and later pages append to it.
     */
    private List<JHCircleAlreadyBean.DataBean.PageRecordsBean> mDataList;
    private JHPersonalCircleAdapter mAdapter;
    private String mUserId;
    /**
     * 1-based page number sent as pageNumber; for the second page the server receives pageSize "6"
     * and pageNumber "2".
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;
    /**
     * Follow state of the viewed user from the latest code 3 reply. Until that reply arrives it is
     * null, and the follow and block buttons only show a toast.
     */
    private JHIsFollowBean.DataBean mIsFollowBean;
    private LogoutReceiver mLogoutReceiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册广播
        IntentFilter iFilter = new IntentFilter("logout_receiver");
        // The receiver is registered here for action "logout_receiver" and unregistered in
        // onDestroy, so it lives from view creation to fragment destruction.
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, iFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_personal_circle;
    }

    @Override
    protected void init() {
        // initView must run before initData, because initData may start the request whose reply
        // fills mDataList and mAdapter.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; after this, logout broadcasts no longer
        // trigger requestData.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        // A refresh restarts at page 1, so the code 1 reply clears mDataList before adding instead
        // of appending.
        mCurIndex = 1;
        requestData();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // With no reply yet (mEntity null) or no next page, no request is sent, so the load-more
        // spinner has to be closed here.
        if (mEntity != null && mEntity.isHasNextPage()) {
            mCurIndex++;
            requestData();
        } else {
            //没有下一页关闭加载进度条
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    @Override
    public void onClickShare(JHShareGridBean bean) {

    }

    private void initView() {
        setTitleLayVisibile(View.GONE);
        mViewHolder = new ViewHolder(mRootView);
        mDataList = new ArrayList<>();
        mAdapter = new JHPersonalCircleAdapter(getContext());
        mViewHolder.mLvCircleAll.setAdapter(mAdapter);
    }

    private void initData() {
        Bundle bundle;
        // A missing bundle or empty id leaves mUserId null, and every request method then shows a
        // toast and returns without contacting the server.
        if ((bundle = getArguments()) != null) {
            if (!TextUtils.isEmpty(bundle.getString(JH_USER_ID))) {
                mUserId = bundle.getString(JH_USER_ID);
            }
        }
        requestData();
    }

    private void initEvent() {
        //点击事件
        mViewHolder.mLvCircleAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止连续点击
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                //获取详情
                JHCircleAlreadyBean.DataBean.PageRecordsBean pageBean = (JHCircleAlreadyBean.DataBean.PageRecordsBean) mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("detail_circle", pageBean.getCircleId());
                openActivity(JHCircleDetailActivity.class, bundle);
            }
        });
        //关注或者取消关注
        mViewHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果判断用户是否登录
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    Intent it = new Intent();
                    //跳出登录
                    it.setAction("com.evvaren.core");
                    startActivity(it);
                } else {
                    if (mIsFollowBean != null) {
                        // The status sent equals the current isFocus: 0 sends "0" (follow) and 2
                        // sends "2" (cancel follow), per requestFollowOrNot's doc. isFocus 1
                        // (blocked) matches neither branch, so the click does nothing.
                        if (mIsFollowBean.getIsFocus() == 0) {
                            requestFollowOrNot("0");
                        } else if (mIsFollowBean.getIsFocus() == 2) {
                            requestFollowOrNot("2");
                        }
                    } else {
                        showToast("未找到个人信息");
                    }
                }

            }
        });
        //聊天
        mViewHolder.mTvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("聊天");
            }
        });
        //拉黑或者取消拉黑
        mViewHolder.mTvBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果判断用户是否登录
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    Intent it = new Intent();
                    //跳出登录
                    it.setAction("com.evvaren.core");
                    startActivity(it);
                } else {
                    if (mIsFollowBean != null) {
                        // Any state other than 1 sends "1", the block status; this handler has no
                        // path that undoes a block.
                        if (mIsFollowBean.getIsFocus() == 1) {
                            showToast("您已拉黑");
                        } else {
                            requestFollowOrNot("1");
                        }
                    } else {
                        showToast("未找到个人信息");
                    }
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // The same guard is in all three request methods: without a target user id nothing is
        // sent.
        if (TextUtils.isEmpty(mUserId)) {
            showToast("未找到个人信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", mUserId);
        params.put("pageSize", mPageSize + "");
        params.put("pageNumber", mCurIndex + "");
        // nowId carries the viewer's id, or "0" when logged out; an empty user id gives nowId "0".
        params.put("nowId", "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid());
        showLoading();
        // The reply arrives in dataBack with request code 1.
        JHHttpRequest.getInstance(getContext()).requestCircleFollow(this, params, 1);
    }

    /**
     * 获得是否关注该用户
     */
    private void requestIsFollow() {
        if (TextUtils.isEmpty(mUserId)) {
            showToast("未找到个人信息");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //父参数，用户编号
        String fromId = "".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()) ? "0" : JHUserInfoManger.getUserInfo(getContext()).getUserid();
        params.put("fromId", fromId);
        //子参数，用户编号
        params.put("toId", mUserId);
        // request_is_follow is a format template filled with fromId and then toId, so both ids go
        // in the URL as well as in params. The reply comes back with code 3.
        String url = String.format(getResources().getString(R.string.request_is_follow), fromId, mUserId);
        showLoading();
        JHHttpRequest.getInstance(getContext()).isFollow(this, url, params, 3);
    }

    /**
     * 请求状态改变
     *
     * @param status 0表示关注，1表示黑名单，2表示取消关注
     */
    private void requestFollowOrNot(String status) {
        if (TextUtils.isEmpty(mUserId)) {
            showToast("未找到个人信息");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the other requests, fromId is the raw user id with no "0" substitution; both
            // click handlers call this only when that id is non-empty.
            jsonObject.put("fromId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("toId", mUserId);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply comes back with code 2. A JSONException only prints the trace, and the object
        // is still sent with whatever keys were already put.
        JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, jsonObject, 2);
    }

    @Override
    public void dataBack(final String response, int requestCode) {
        super.dataBack(response, requestCode);
        switch (requestCode) {
            case 1://圈子列表
                // A failed parse or a missing data block shows a toast and leaves mEntity and the
                // list as they were.
                JHCircleAlreadyBean entity = com.alibaba.fastjson.JSONObject.parseObject(response, JHCircleAlreadyBean.class);
                if (entity == null || entity.getData() == null) {
                    showToast("数据格式异常");
                    return;
                }
                mEntity = entity.getData();
                //回调圈子数目
                if (mBackCircleNum != null) {
                    // Passes the total record count, not the page size, to whoever set
                    // mBackCircleNum; it fires on every list reply that parses.
                    mBackCircleNum.result(mEntity.getTotalRecords());
                }
                if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                    // Page 1 replaces the list. For example, after pages 1 and 2 hold 12 records,
                    // a refresh clears them before adding the new first 6.
                    if (mCurIndex == 1) {
                        mDataList.clear();
                    }
                    mDataList.addAll(mEntity.getPageRecords());
                    mViewHolder.mLvCircleAll.setVisibility(View.VISIBLE);
                    mViewHolder.mLinError.setVisibility(View.GONE);
                    mAdapter.setListData(mDataList);
                    mAdapter.notifyDataSetChanged();
                    //判断是否当前登录用户，不是则请求关注状态
                    if(JHUserInfoManger.getUserInfo(getContext()).getUserid().equals(mDataList.get(0).getUserId())) {
                        mViewHolder.mLinFollow.setVisibility(View.GONE);
                    }else {
                        //请求关注,并且在dataBack(String data, int code)里面做视图处理
                        requestIsFollow();
                        mViewHolder.mLinFollow.setVisibility(View.VISIBLE);
                    }

                } else {
                    //否则提示，没有数据的相关操作
                    mDataList.clear();
                    mViewHolder.mLvCircleAll.setVisibility(View.GONE);
                    mViewHolder.mLinError.setVisibility(View.VISIBLE);
                }
                break;
            case 2://关注或者取消关注
                JHRequestResultBean entity1 = com.alibaba.fastjson.JSONObject.parseObject(response, JHRequestResultBean.class);
                // Only a success flag together with state 200 counts. The bar is then updated by
                // asking the server for the follow state again rather than setting it locally.
                if (entity1.isSuccess() && entity1.getState() == 200) {
                    //刷新关注状态
                    mCurIndex = 1;
                    requestIsFollow();
                } else {
                    showToast("操作失败");
                }
                break;
            case 3:
                JHIsFollowBean entity2 = com.alibaba.fastjson.JSONObject.parseObject(response, JHIsFollowBean.class);
                if (entity2 != null && entity2.getData() != null) {
                    mIsFollowBean = entity2.getData();
                    // isFocus 0 and 2 differ only in the follow label, and 1 only in the block
                    // label; any other value leaves both labels unchanged.
                    if (mIsFollowBean.getIsFocus() == 0) {
                        mViewHolder.mTvFollow.setText("关注");
                        mViewHolder.mTvBlack.setText("拉黑");
                    } else if (mIsFollowBean.getIsFocus() == 1) {
                        mViewHolder.mTvFollow.setText("关注");
                        mViewHolder.mTvBlack.setText("已拉黑");
                    } else if (mIsFollowBean.getIsFocus() == 2) {
                        mViewHolder.mTvFollow.setText("取消关注");
                        mViewHolder.mTvBlack.setText("拉黑");
                    }
                }
                break;
        }
    }

    /**
     * Finds the list, the error layout and the follow-bar views once, from the root view.
     */
    class ViewHolder {
        ListView mLvCircleAll;
        TextView mTvDataError;
        LinearLayout mLinError;
        JHDrawableCenterTextView mTvFollow;
        JHDrawableCenterTextView mTvChat;
        JHDrawableCenterTextView mTvBlack;
        LinearLayout mLinFollow;

        ViewHolder(View view) {
            this.mLvCircleAll = view.findViewById(R.id.lv_circle_all);
            this.mTvDataError = view.findViewById(R.id.tv_data_error);
            this.mLinError = view.findViewById(R.id.lin_error);
            this.mTvFollow = view.findViewById(R.id.tv_follow);
            this.mTvChat = view.findViewById(R.id.tv_chat);
            this.mTvBlack = view.findViewById(R.id.tv_black);
            this.mLinFollow = view.findViewById(R.id.lin_follow);
        }
    }

    /**
     * Callback through which a host receives the total circle count; it is set with
     * setBackCircleNum and skipped while null.
     */
    interface BackCircleNum {
        void result(int num);
    }

    private BackCircleNum mBackCircleNum;

    public void setBackCircleNum(BackCircleNum backCircleNum) {
        this.mBackCircleNum = backCircleNum;
    }

    /**
     * 自定义广播类
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-runs requestData with the current page number and the current login, so nowId
            // reflects the new state after logout.
            requestData();
        }
    }
}
