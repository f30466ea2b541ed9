package com.example.circleandburst.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCommunityPostDetailActivity;
import com.example.circleandburst.adapter.JHCommunityHotPostAdapter;
import com.example.circleandburst.bean.JHCommunityMainMyBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The posts of one hot discussion (argument HOT_ID), newest first, paged; follow a poster and
 * share a post from a row.
 */
public class JHCommunityHotDiscussFragment extends JHABaseFragment {
    /**
     * Argument key for the hot discussion id. If it is missing or empty, the page shows a toast
     * and sends no request.
     */
    public static final String HOT_ID = "discuss_hot_id";

    private ViewHolder mViewHolder;
    private JHCommunityHotPostAdapter mAdapter;
    /**
     * Holds every page loaded so far. The adapter is handed this same list after each answer.
     */
    private final List<JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean> mDataList = new ArrayList<>();
    /**
     * The latest page answer. It is null until the first answer arrives, and its hasNextPage
     * decides whether load-more requests again.
     */
    private JHCommunityMainMyBean.DataBean.PageResultBean mEntity;
    /**
     * Set by a row's share button and read when a platform is picked. It stays set after sharing.
     */
    private JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean mSharePost;
    private String mHotId;
    /**
     * 1-based page number. With mPageSize 6, page 3 covers posts 13 to 18.
     */
    private int mCurIndex = 1;
    private final int mPageSize = 6;

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_hot_discuss;
    }

    @Override
    protected void init() {
        getTvTitle().setText("热门话题");
        mViewHolder = new ViewHolder(mRootView);
        mAdapter = new JHCommunityHotPostAdapter(this);
        mViewHolder.mLvHotDiscuss.setAdapter(mAdapter);
        mViewHolder.mLvHotDiscuss.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 500 ms of the last accepted tap are ignored, so a double tap opens
                // the detail once.
                if (JHAppUtil.isFastClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(JHCommunityPostDetailFragment.POST_ID, mDataList.get(position).getCircleHotPostId());
                openActivity(JHCommunityPostDetailActivity.class, bundle);
            }
        });
        // Missing arguments and an empty id are treated alike: the page stays empty.
        Bundle args = getArguments();
        mHotId = args == null ? null : args.getString(HOT_ID);
        if (TextUtils.isEmpty(mHotId)) {
            showToast("话题ID获取失败");
            return;
        }
        requestData();
    }

    @Override
    public void onBaseRefresh() {
        super.onBaseRefresh();
        // Page 1's answer clears the list before adding, so a refresh replaces rows instead of
        // duplicating them.
        mCurIndex = 1;
        requestData();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // Also stops before the first answer, while mEntity is null. finishLoadMore ends the
        // spinner because no request will.
        if (mEntity == null || !mEntity.isHasNextPage()) {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
            return;
        }
        mCurIndex++;
        requestData();
    }

    private void requestData() {
        HashMap<String, String> params = new HashMap<>();
        String userId = JHUserInfoManger.getUserInfo(getContext()).getUserid();
        // A signed-out user has userid "", which is sent as "0".
        params.put("nowId", "".equals(userId) ? "0" : userId);
        params.put("hotId", mHotId);
        params.put("pageSize", "" + mPageSize);
        params.put("pageNumber", "" + mCurIndex);
        params.put("groupId", JHPreferencesUtils.getString(getActivity(), "groupId"));
        showLoading();
        // Request code 1 sends the answer to the page branch of dataBack.
        JHHttpRequest.getInstance(getContext()).requestMyPost(this, params, 1);
    }

    /** A row's share button: remembers the post and opens the share panel. */
    public void onClickShare(JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean bean) {
        mSharePost = bean;
        // Opens the share panel. The picked platform then arrives at
        // onClickShare(JHShareGridBean), which reads mSharePost.
        onClickImRight();
    }

    @Override
    public void onClickShare(JHShareGridBean shareBean) {
        // Without a share URL the post is refused, even when it has a title and content.
        if (mSharePost == null || TextUtils.isEmpty(mSharePost.getShareUrl())) {
            showToast("帖子信息获取失败");
            return;
        }
        SocialShareInfo info = new SocialShareInfo();
        info.shareUrl = mSharePost.getShareUrl();
        // Only the first picture is used. With no pictures, the share goes out without an image.
        if (mSharePost.getImgList() != null && mSharePost.getImgList().size() > 0) {
            info.imageUrl = mSharePost.getImgList().get(0);
        }
        info.shareTitle = mSharePost.getTitle();
        info.shareContent = mSharePost.getContent();
        SocialShareControl.share(getActivity(), shareBean.getType(), info);
    }

    /** Follows the poster (status "0"); "2" means already followed and sends nothing. */
    public void onClickFollow(JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean bean, String status) {
        // When signed out (userid ""), this starts the activity that answers this action and sends
        // no follow request.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }
        if ("2".equals(status)) {
            showToast("您已关注");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("fromId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            json.put("toId", bean.getCreateId());
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        // Request code 2 sends the answer to the follow branch of dataBack.
        JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, json, 2);
    }

    @Override
    public void dataBack(String result, int requestCode) {
        super.dataBack(result, requestCode);
        switch (requestCode) {
            case 1: {
                JHCommunityMainMyBean bean = null;
                try {
                    // A parse failure leaves bean null, and the check below then shows the format
                    // toast.
                    bean = com.alibaba.fastjson.JSONObject.parseObject(result, JHCommunityMainMyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean == null || bean.getData() == null || bean.getData().getPageResult() == null) {
                    showToast("数据格式异常");
                    return;
                }
                mEntity = bean.getData().getPageResult();
                // Only page 1 clears the list. Later pages append to it.
                if (mCurIndex == 1) {
                    mDataList.clear();
                }
                if (mEntity.getPageRecords() != null) {
                    mDataList.addAll(mEntity.getPageRecords());
                }
                // The error view shows only when no page has produced any rows.
                boolean empty = mDataList.isEmpty();
                mViewHolder.mLvHotDiscuss.setVisibility(empty ? View.GONE : View.VISIBLE);
                mViewHolder.mLinError.setVisibility(empty ? View.VISIBLE : View.GONE);
                mAdapter.setListData(mDataList);
                break;
            }
            case 2: {
                JHRequestResultBean rb = null;
                try {
                    rb = com.alibaba.fastjson.JSONObject.parseObject(result, JHRequestResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rb != null && rb.isSuccess() && rb.getState() == 200) {
                    showToast("操作成功");
                    // Reloads from page 1 so the rows show the new follow state. Pages loaded
                    // earlier are dropped.
                    mCurIndex = 1;
                    requestData();
                } else {
                    showToast("操作失败");
                }
                break;
            }
        }
    }

    class ViewHolder {
        ListView mLvHotDiscuss;
        TextView mTvDataError;
        LinearLayout mLinError;

        ViewHolder(View view) {
            mLvHotDiscuss = view.findViewById(R.id.lv_hot_discuss);
            mTvDataError = view.findViewById(R.id.tv_data_error);
            mLinError = view.findViewById(R.id.lin_error);
        }
    }
}
