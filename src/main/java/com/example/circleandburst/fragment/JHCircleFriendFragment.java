/*
 * Shows a paged friend-circle feed in a list. requestData builds the userId, pageSize, pageNumber
 * and groupId query and sends it with request code 1. dataBack parses the reply, replaces the list
 * on page 1, appends on later pages, and shows the error layout when a page comes back empty.
 * Pull-to-refresh, a logout broadcast and a successful follow change (request code 4) all reset
 * mCurIndex to 1 and reload. Load-more advances the page only while the last reply reports a next
 * page. The item click listener reads mDataList by position, so that list must keep the adapter's
 * row order.
 */
package com.example.circleandburst.fragment;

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
import com.example.circleandburst.activity.JHCirclePostDetailActivity;
import com.example.circleandburst.adapter.JHCircleFriendAdapter;
import com.example.circleandburst.bean.JHCircleFriendBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈
 */
public class JHCircleFriendFragment extends JHABaseFragment {

    private ViewHolder mViewHolder;
    /**
     * Accumulates records across pages. It is cleared on a page-1 reply and on any empty reply,
     * then handed whole to the adapter.
     */
    private List<JHCircleFriendBean.DataBean.PageRecordsBean> mDataList;
    private JHCircleFriendAdapter mAdapter;

    /**
     * 1-based page number sent as pageNumber. For example, after two successful load-mores it is
     * 3.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;
    /**
     * Data of the latest parsed feed reply, or null before the first one. Load-more reads its
     * hasNextPage flag.
     */
    private JHCircleFriendBean.DataBean mEntity;

    private LogoutReceiver mLogoutReceiver;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        //注册监听
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        // One receiver for the fragment's lifetime, kept across view re-creation; onDestroy unregisters it.
        if (mLogoutReceiver == null) {
            mLogoutReceiver = new LogoutReceiver();

            BroadCastManager.getInstance().registerReceiver(
                    getContext(), mLogoutReceiver, intentFilter);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * On a "logout_receiver" broadcast, reloads the feed from page 1, so the userId
     * sent becomes "0" once the user id is empty.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting the page makes dataBack clear the old rows instead of appending to them.
            mCurIndex = 1;
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onCreateView.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }
    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_friend;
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

        // Page 1 makes dataBack's mCurIndex == 1 branch clear the list before adding the fresh
        // records.
        mCurIndex = 1;
        requestData();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();

        // With no parsed reply yet, or no next page, nothing is requested. Otherwise, for example,
        // page 2 with hasNextPage true moves to page 3.
        if (mEntity != null && mEntity.isHasNextPage() == true) {
            mCurIndex++;
            requestData();
        } else {
            // No request follows in this branch, so the load-more indicator is stopped here.
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    @Override
    public void onClickShare(JHShareGridBean shareBean) {
        //点击分享
        SocialShareInfo shareInfo = new SocialShareInfo();

        // Every share uses the same fixed link, image, title and text; only the platform type from
        // shareBean varies.
        shareInfo.shareUrl = "https://share.example/app";
        shareInfo.imageUrl = "http://images.example/share_icon.jpg";
        shareInfo.shareTitle = "分享标题";
        shareInfo.shareContent = "分享内容";

        SocialShareControl.share(getActivity(), shareBean.getType(), shareInfo);
    }

    private void initView() {
        setTitleLayVisibile(View.GONE);

        mViewHolder = new ViewHolder(mRootView);

        // Created before the first request so that dataBack always has a list to fill.
        mDataList = new ArrayList<>();

        mAdapter = new JHCircleFriendAdapter(this);
        mViewHolder.mLvCircleFriend.setAdapter(mAdapter);
    }

    private void initData() {
        requestData();
    }

    private void initEvent() {
        mViewHolder.mLvCircleFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isFastClick drops repeated taps so the detail page is not opened twice.
                if (JHAppUtil.isFastClick()) {
                    return;
                }

                // The row position indexes mDataList directly.
                JHCircleFriendBean.DataBean.PageRecordsBean recordsBean = mDataList.get(position);

                Bundle bundle = new Bundle();
                bundle.putString("circle_post_id", recordsBean.getCirclePostId());

                openActivity(JHCirclePostDetailActivity.class, bundle);
            }
        });
    }

    /**
     * The record is not used; the call just delegates to the base class's onClickImRight.
     */
    public void onClickShare(JHCircleFriendBean.DataBean.PageRecordsBean recordsBean) {
        onClickImRight();
    }
    public void onClickFollow(JHCircleFriendBean.DataBean.PageRecordsBean recordsBean, String status) {
        // An empty user id means not logged in: send the "com.evvaren.core" intent and make no
        // request.
        if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }
        // Status "2" is treated as already followed, so no request is sent.
        if(status.equals("2")) {
            showToast("您已关注");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        //关注
        try {
            if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                jsonObject.put("fromId", "0");
            } else {
                jsonObject.put("fromId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            }
            // The target of the follow is the author of the post (createId).
            jsonObject.put("toId", recordsBean.getCreateId());
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading();

        // Request code 4 routes the reply to the follow-result branch of dataBack.
        JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, jsonObject, 4);
    }
    private void requestData() {
        // The circle group is read from preferences under the key "groupId".
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");

        Map<String, String> paramsMap = new HashMap<>();

        if("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            paramsMap.put("userId", "0");
        } else {
            paramsMap.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        // Numbers are sent as strings. With the defaults the first request carries pageSize "6"
        // and pageNumber "1".
        paramsMap.put("pageSize", "" + mPageSize);
        paramsMap.put("pageNumber", "" + mCurIndex);
        paramsMap.put("groupId", groupId);

        showLoading();
        JHHttpRequest.getInstance(getContext()).requestCircleFriend(this, paramsMap, 1);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);

        switch (requestCode) {
            case 1:
                JHCircleFriendBean requestBean = null;

                try {
                    // A parse exception leaves requestBean null, which falls into the format-error
                    // toast below.
                    requestBean = com.alibaba.fastjson.JSONObject.parseObject(result, JHCircleFriendBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (requestBean == null || requestBean.getData() == null) {
                    showToast("数据格式异常");
                    return;
                }

                // Stored before the records are checked, so load-more sees the newest hasNextPage
                // even after an empty page.
                mEntity = requestBean.getData();

                if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                    // Page 1 replaces the rows and later pages append. For example, two full pages
                    // of 6 give 12 rows.
                    if (mCurIndex == 1) {
                        mDataList.clear();
                    }
                    mDataList.addAll(mEntity.getPageRecords());

                    mViewHolder.mLvCircleFriend.setVisibility(View.VISIBLE);
                    mViewHolder.mLinError.setVisibility(View.GONE);

                    mAdapter.setListData(mDataList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing record list on any page, not only page 1, clears all
                    // rows and swaps the list for the error layout.
                    mDataList.clear();
                    mViewHolder.mLvCircleFriend.setVisibility(View.GONE);
                    mViewHolder.mLinError.setVisibility(View.VISIBLE);
                }
                break;

            case 4:
                JHRequestResultBean requestResultBean = null;

                try {
                    requestResultBean = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success requires both the success flag and state 200; anything else, including a
                // parse failure, shows 操作失败.
                if (requestResultBean != null && requestResultBean.isSuccess() == true && requestResultBean.getState() == 200) {
                    showToast("操作成功");
                    // Reloads from page 1 so the rows reflect the new follow status.
                    mCurIndex = 1;
                    requestData();
                } else {
                    showToast("操作失败");
                }
                break;



        }
    }

    /**
     * Looks up the list and error views once from the fragment's root view.
     */
    class ViewHolder {
        ListView mLvCircleFriend;
        TextView mTvDataError;
        LinearLayout mLinError;

        View view;

        ViewHolder(View view) {
            this.view = view;

            mLvCircleFriend = (ListView) view.findViewById(R.id.lv_circle_friend);
            mTvDataError = (TextView) view.findViewById(R.id.tv_data_error);
            mLinError = (LinearLayout) view.findViewById(R.id.lin_error);
        }

    }
}
