/*
 * Shows one circle's header (image, name, introduction, member and post counts, join state) above
 * a paged list of its posts, and handles joining the circle, following post authors and sharing
 * posts. The circle id comes from the fragment arguments under CIRCLE_ID, and initData then
 * requests the post list and the circle detail. Every reply returns through dataBack by tag: 1
 * circle detail, 2 join, 3 post page, 4 follow. A successful join re-requests the detail so the
 * button and counts update, and a successful follow reloads the posts from page 1. The adapter is
 * given this fragment, and the public onClickShare and onClickFollow methods take a post; a
 * "logout_receiver" broadcast reloads both the detail and page 1.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCircleIntroduceActivity;
import com.example.circleandburst.activity.JHCirclePostDetailActivity;
import com.example.circleandburst.activity.JHCirclePublishPostActivity;
import com.example.circleandburst.adapter.JHCircleDetailAdapter;
import com.example.circleandburst.bean.JHCircleDetailBean;
import com.example.circleandburst.bean.JHCirclePostListBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHAppUtil;
import com.example.circleandburst.utils.JHGlideUtils;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JHCircleDetailFragment extends JHABaseFragment {

    private ViewHolder mViewHolder;
    /**
     * Stays null unless the arguments carry a non-empty id; requestCirclePost refuses to run
     * without it.
     */
    private String mCircleId;
    /**
     * Set only by a detail reply with data and state 200; the header click handlers check it
     * before they use it.
     */
    private JHCircleDetailBean.DataBean mCircleDetailBean;
    private List<JHCirclePostListBean.DataBean.PageRecordsBean> mPostList;
    private JHCircleDetailAdapter mAdapter;
    /**
     * Last parsed post page; load-more reads its hasNextPage.
     */
    private JHCirclePostListBean.DataBean mEntity;

    /**
     * Post chosen for sharing by onClickShare(post); the share-grid callback reads it later.
     */
    private JHCirclePostListBean.DataBean.PageRecordsBean mCurShareBean;

    public static final String CIRCLE_ID = "detail_circle";

    /**
     * One-based page number sent with pageSize 6; page 1 replaces the posts and later pages
     * append.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;

    private LogoutReceiver mLogoutReceiver;

    //注册广播
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The receiver is kept in a field so onDestroy unregisters the same instance.
        IntentFilter intentFilter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.jh_fragment_circle_detail;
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
        mCurIndex = 1;
        requestCirclePost();
    }

    @Override
    public void onBaseLoadMore() {
        super.onBaseLoadMore();
        // A null mEntity, meaning no post page has been parsed yet, is treated like the last page.
        if (mEntity != null) {
            if (mEntity.isHasNextPage()) {
                // Raised before requestCirclePost reads it, so moving from 1 to 2 sends pageNumber
                // "2".
                mCurIndex++;
                requestCirclePost();
            } else {
                getRefresh().finishLoadMore();
                showToast("已经是最后一页了");
            }
        } else {
            getRefresh().finishLoadMore();
            showToast("已经是最后一页了");
        }
    }

    @Override
    public void onClickShare(JHShareGridBean bean) {
        // Runs after the share dialog that onClickShare(post) opens; bean.getType() selects the
        // target passed to SocialShareControl.
        if (mCurShareBean != null) {
            SocialShareInfo socialShareInfo = new SocialShareInfo();

            socialShareInfo.shareUrl = mCurShareBean.getShareUrl();

            // The post's first image is used; without images a fixed default image address is
            // used.
            if (mCurShareBean.getImgList() != null && mCurShareBean.getImgList().size() > 0) {
                socialShareInfo.imageUrl = mCurShareBean.getImgList().get(0);
            } else {
                socialShareInfo.imageUrl = "http://avatar.example/default.jpg";
            }
            socialShareInfo.shareTitle = mCurShareBean.getTitle();
            socialShareInfo.shareContent = mCurShareBean.getContent();
            SocialShareControl.share(getActivity(), bean.getType(), socialShareInfo);
        } else {
            showToast("帖子信息获取失败");
        }
    }

    @Override
    public void onClickImRight() {
        openActivity(JHCirclePublishPostActivity.class);
    }

    /**
     * 控件加载
     */
    private void initView() {
        getTvTitle().setText("圈子详情");
        // The right-hand icon opens the publish-post page through onClickImRight.
        getImRight().setImageResource(R.drawable.quanzi_nav_fabu);

        mViewHolder = new ViewHolder(mRootView);
        mPostList = new ArrayList<>();
        // The adapter receives the fragment itself, which is how a post can reach the public share
        // and follow methods.
        mAdapter = new JHCircleDetailAdapter(this);
        mViewHolder.mLvCircleFriend.setAdapter(mAdapter);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Bundle bundle = getArguments();
        // A missing id only raises a toast. Both requests below still run: requestCirclePost stops
        // itself on an empty id, and requestCircleDetail goes out with whatever mCircleId holds.
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString(CIRCLE_ID))) {
                mCircleId = bundle.getString(CIRCLE_ID);
            } else {
                showToast("圈子ID获取失败");
            }
        } else {
            showToast("圈子ID获取失败");
        }

        // Each request shows loading, and the two replies come back separately as tags 3 and 1.
        requestCirclePost();
        requestCircleDetail();
    }

    /**
     * 实现控件响应事件
     */
    private void initEvent() {
        mViewHolder.mLinCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCircleDetailBean != null) {
                    // Drops repeated taps that JHAppUtil.isFastClick reports, so the introduce
                    // page is not opened twice.
                    if (JHAppUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), JHCircleIntroduceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("introduce_circle_id", mCircleDetailBean.getCircleId());
                    intent.putExtras(bundle);
                    // Request code 1; if that page returns result code 2, onActivityResult closes
                    // this page.
                    openActivity(intent, 1);
                } else {
                    showToast("圈子信息获取失败");
                }
            }
        });

        mViewHolder.mLvCircleFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mPostList directly; this lines up because the adapter was
                // given the same list in dataBack.
                JHCirclePostListBean.DataBean.PageRecordsBean bean = mPostList.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("circle_post_id", bean.getCirclePostId());
                openActivity(JHCirclePostDetailActivity.class, bundle);
            }
        });


        mViewHolder.mTvCircleAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining needs the loaded detail, because onClickTvAdd reads isIsFocus and the
                // circle id from it.
                if (mCircleDetailBean != null) {
                    // Users with an empty id are sent to the "com.evvaren.core" action instead of
                    // joining.
                    if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                        Intent intent = new Intent();
                        intent.setAction("com.evvaren.core");
                        startActivity(intent);
                    } else {
                        onClickTvAdd();
                    }
                } else {
                    showToast("圈子信息获取失败");
                }
            }
        });
    }

    /**
     * 请求圈子详情
     */
    private void requestCircleDetail() {

        HashMap<String, String> params = new HashMap<String, String>();
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            params.put("userId", "0");
        } else {
            params.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        params.put("circleId", mCircleId);
        showLoading();

        // The detail endpoint comes from a string resource and is passed to the request together
        // with the parameters.
        String url = getResources().getString(R.string.request_circle_detail);

        JHHttpRequest.getInstance(getContext()).requestCircleDetail(this, url,
                params, 1);
    }

    /**
     * 请求圈子帖子列表
     */
    private void requestCirclePost() {
        // Without a circle id no request is sent; refresh, load-more and the broadcast all pass
        // through this check.
        if (TextUtils.isEmpty(mCircleId)) {
            showToast("圈子ID获取失败");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // An empty user id is sent as "0".
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            params.put("userId", "0");
        } else {
            params.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        }
        params.put("circleId", mCircleId);
        params.put("pageSize", "" + mPageSize);
        params.put("pageNumber", "" + mCurIndex);

        showLoading();
        JHHttpRequest.getInstance(getContext()).requestCirclePost(this, params,
                3);
    }

    /***
     * 点击加入圈子
     */
    public void onClickTvAdd() {
        // Expects mCircleDetailBean to be set, which the join button handler checks. A circle that
        // is already joined gets a toast and no request.
        if (mCircleDetailBean.isIsFocus()) {
            showToast("您已加入该圈子");
        } else {
            // The body is sent as a JSON object rather than a map. A JSONException is only
            // printed, and the request is still sent with whatever fields were put.
            JSONObject jsonObject = new JSONObject();
            try {
                if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
                    jsonObject.put("userId", "0");
                } else {
                    jsonObject.put("userId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
                }
                jsonObject.put("circleId", mCircleDetailBean.getCircleId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoading();
            // Tag 2 routes the reply to the join branch of dataBack.
            JHHttpRequest.getInstance(getContext()).changeCircleStatus(this, jsonObject,
                    2);
        }
    }

    @Override
    public void dataBack(String response, int tag) {
        super.dataBack(response, tag);
        JHCircleDetailBean detailEntity;
        JHRequestResultBean resultEntity;
        JHCirclePostListBean postEntity;
        switch (tag) {
            case 1:
                detailEntity = null;
                try {
                    // Parse errors are caught and leave the entity null, which falls into the
                    // error branch below.
                    detailEntity = com.alibaba.fastjson.JSONObject.parseObject(response, JHCircleDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Besides having data, the reply must report state 200 before the header is
                // filled.
                if (detailEntity != null && detailEntity.getData() != null && detailEntity.getState() == 200) {
                    mCircleDetailBean = detailEntity.getData();
                    mViewHolder.mLinCircle.setVisibility(View.VISIBLE);
                    JHGlideUtils.loadNetImg(mViewHolder.mImCircleImg, mCircleDetailBean.getImg());
                    mViewHolder.mTvCircleName.setText(mCircleDetailBean.getName());
                    mViewHolder.mTvCircleDesc.setText(mCircleDetailBean.getIntroduce());
                    // The counts are turned into strings first, because setText with a bare int
                    // would treat the number as a resource id.
                    mViewHolder.mTvCirclePeople.setText(mCircleDetailBean.getMemberCount() + "");
                    mViewHolder.mTvCircleRead.setText(mCircleDetailBean.getPostCount() + "");
                    // isIsFocus decides the button's look: gray with "已加入" when already joined,
                    // red with "+加入" otherwise.
                    if (mCircleDetailBean.isIsFocus()) {
                        mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_gray);
                        mViewHolder.mTvCircleAdd.setText("已加入");
                    } else {
                        mViewHolder.mTvCircleAdd.setBackgroundResource(R.drawable.jh_shape_all_corner_shi_red);
                        mViewHolder.mTvCircleAdd.setText("+加入");
                    }
                } else {
                    // Any failed or non-200 detail reply hides the whole header.
                    mViewHolder.mLinCircle.setVisibility(View.GONE);
                    showToast("数据异常");
                }
                break;
            case 2:
                resultEntity = null;
                try {
                    resultEntity = com.alibaba.fastjson.JSONObject.parseObject(response, JHRequestResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success needs both isSuccess and state 200. The detail is fetched again so the
                // join button and member count reflect the new state.
                if (resultEntity != null && resultEntity.isSuccess() && resultEntity.getState() == 200) {
                    showToast("操作成功");
                    requestCircleDetail();
                } else {
                    showToast("操作失败");
                }
                break;
            case 3:
                postEntity = null;
                try {
                    postEntity = com.alibaba.fastjson.JSONObject.parseObject(response, JHCirclePostListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (postEntity != null && postEntity.getData() != null) {
                    mEntity = postEntity.getData();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Only page 1 clears the list; with 6 rows shown, page 2 adds its rows
                        // after them.
                        if (mCurIndex == 1) {
                            mPostList.clear();
                        }
                        mPostList.addAll(mEntity.getPageRecords());
                        mViewHolder.mLvCircleFriend.setVisibility(View.VISIBLE);
                        mViewHolder.mLinError.setVisibility(View.GONE);
                        mAdapter.setListData(mPostList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page, even a later one, clears the posts and swaps the list for
                        // the error layout.
                        mPostList.clear();
                        mViewHolder.mLvCircleFriend.setVisibility(View.GONE);
                        mViewHolder.mLinError.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast("数据异常");
                }
                break;
            case 4:
                resultEntity = null;
                try {
                    resultEntity = com.alibaba.fastjson.JSONObject.parseObject(response, JHRequestResultBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After a follow change the posts are reloaded from page 1, so each post's follow
                // state is refreshed.
                if (resultEntity != null && resultEntity.isSuccess() && resultEntity.getState() == 200) {
                    showToast("操作成功");
                    mCurIndex = 1;
                    requestCirclePost();
                } else {
                    showToast("操作失败");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    /**
     * 分享
     */
    public void onClickShare(JHCirclePostListBean.DataBean.PageRecordsBean bean) {
        // The post is stored before the dialog opens, because the dialog's choice arrives
        // separately at onClickShare(JHShareGridBean).
        mCurShareBean = bean;
        showShareDialog();
    }

    /***
     * 点击关注
     */
    public void onClickFollow(JHCirclePostListBean.DataBean.PageRecordsBean bean, String status) {
        // Following needs a logged-in user; an empty id opens the "com.evvaren.core" action
        // instead.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }
        // A status of "2" counts as already followed and sends nothing; any other status is sent
        // unchanged.
        if (status.equals("2")) {
            showToast("您已关注");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The follow goes from the current user to the post's creator.
            jsonObject.put("fromId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
            jsonObject.put("toId", bean.getCreateId());
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading();
        JHHttpRequest.getInstance(getContext()).changeFollowStatus(this, jsonObject,
                4);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from an activity started by this fragment closes this page as well; the
        // request code is not checked.
        if (resultCode == 2) {
            finishPage();
        }
    }

    /**
     * Holds the header, list and error views, each looked up once from the root view.
     */
    class ViewHolder {
        View view;
        ImageView mImCircleImg;
        TextView mTvCircleName;
        TextView mTvCircleDesc;
        TextView mTvCirclePeople;
        TextView mTvCircleRead;
        TextView mTvCircleAdd;

        ListView mLvCircleFriend;

        TextView mTvDataError;
        LinearLayout mLinError;

        LinearLayout mLinCircle;

        ViewHolder(View v) {
            this.view = v;
            mImCircleImg = (ImageView) v.findViewById(R.id.im_circle_img);
            mTvCircleName = (TextView) v.findViewById(R.id.tv_circle_name);
            mTvCircleDesc = (TextView) v.findViewById(R.id.tv_circle_desc);
            mTvCirclePeople = (TextView) v.findViewById(R.id.tv_circle_people);
            mTvCircleRead = (TextView) v.findViewById(R.id.tv_circle_read);
            mTvCircleAdd = (TextView) v.findViewById(R.id.tv_circle_add);
            mLvCircleFriend = (ListView) v.findViewById(R.id.lv_circle_friend);
            mTvDataError = (TextView) v.findViewById(R.id.tv_data_error);
            mLinError = (LinearLayout) v.findViewById(R.id.lin_error);

            mLinCircle = (LinearLayout) v.findViewById(R.id.lin_circle);
        }
    }

    /**
     * 广播类
     */
    private class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The page is reset first so the reloaded posts replace the old rows, and the detail
            // is fetched again for the join state.
            mCurIndex = 1;
            requestCirclePost();
            requestCircleDetail();
        }
    }
}
