/*
 * Shows a community page: a vertical list of posts whose header holds a three-column grid of hot
 * topics. Both are filled by two network requests whose replies come back through dataBack, where
 * request code 1 means hot topics and code 2 means posts. Creation, pull-to-refresh and the logout
 * broadcast issue both requests, while load-more raises mCurIndex and asks for posts only. The
 * shared mCurIndex decides the outcome of a posts reply: page 1 clears the list and builds a new
 * adapter and header, and later pages append to the list. Sharing takes two steps: a child click
 * stores mCurShareBean and opens the dialog, and the chosen platform then builds the share data
 * from that stored post.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.circleandburst.R;
import com.example.circleandburst.activity.JHCommunityPostDetailActivity;
import com.example.circleandburst.activity.JHHotDiscussActivity;
import com.example.circleandburst.adapter.JHCommunityMainHotAdapter;
import com.example.circleandburst.adapter.JHCommunityMainMyAdapter;
import com.example.circleandburst.bean.JHCommunityMainHotBean;
import com.example.circleandburst.bean.JHCommunityMainMyBean;
import com.example.circleandburst.bean.JHShareGridBean;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.receiver.BroadCastManager;
import com.example.circleandburst.recycler.BaseDecoration;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JHCommunityMainFragment extends JHABaseFragment {
    private RecyclerView mRecyclerView;
    private RecyclerView mHot;
    private LogoutReceiver mLogoutReceiver;
    private JHCommunityMainHotAdapter mGridAdapter;
    private JHCommunityMainMyAdapter mListAdapter;
    /**
     * Holds the posts of every page loaded so far. Each new list adapter is given this same list
     * instance, so appending to it and notifying shows the next page.
     */
    private List<JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean> mListDataList;
    /**
     * Stays null until the first hot-topic reply arrives. initHeader passes whatever it holds at
     * that moment to the grid adapter.
     */
    private List<JHCommunityMainHotBean.DataBean.PageRecordsBean> mPageBean;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set by onClickShare(record) when a share button is tapped, and read later when a platform is
     * picked in onClickShare(JHShareGridBean).
     */
    private JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean mCurShareBean;


    /**
     * One-based page number, sent as pageNumber in requestMyPost.
     */
    private int mCurIndex = 1;
    private int mPageSize = 6;
    /**
     * Page result of the last posts reply that parsed. Its hasNextPage decides whether load-more
     * asks for another page.
     */
    private JHCommunityMainMyBean.DataBean.PageResultBean mEntity;
    private boolean mIsShowLoading = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The requests go out before the view is inflated. Their replies are handled later in
        // dataBack.
        requestHotDiscuss();
        requestMyPost();
        IntentFilter filter = new IntentFilter("logout_receiver");
        mLogoutReceiver = new LogoutReceiver();
        // Listens for the "logout_receiver" action, which reloads page 1 of both lists. The
        // matching unregister is in onDestroy.
        BroadCastManager.getInstance().registerReceiver(getContext(), mLogoutReceiver, filter);
        // The returned view is built here directly rather than through getLayout.
        View inflate = inflater.inflate(R.layout.jh_fragment_community_main, null);
        initView(inflate);
        return inflate;
    }

    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView so that a logout broadcast no longer
        // reloads this fragment once it is destroyed.
        BroadCastManager.getInstance().unregisterReceiver(getContext(), mLogoutReceiver);
    }

    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets paging to page 1 so that the reload replaces the list.
            mCurIndex = 1;
            initData();
        }
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClickShare(JHShareGridBean bean) {
        // Gets the platform type from the dialog's bean and the content from the post stored
        // earlier. Without a stored post, only a toast is shown.
        if (mCurShareBean != null) {
            SocialShareInfo info = new SocialShareInfo();
            info.shareUrl = mCurShareBean.getShareUrl();
            if (mCurShareBean.getImgList() != null && mCurShareBean.getImgList().size() > 0) {
                // Uses the post's first image when it has any, and otherwise a fixed default
                // image.
                info.imageUrl = mCurShareBean.getImgList().get(0);
            } else
                info.imageUrl = "http://avatar.example/default_share.jpg";

            info.shareTitle = mCurShareBean.getTitle();
            info.shareContent = mCurShareBean.getContent();
            SocialShareControl.share(getActivity(), bean.getType(), info);
        } else
            showToast("帖子信息获取失败");
    }

    private void initView(View inflate) {
        mRefreshLayout = (SmartRefreshLayout) inflate.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.rv_my_dynamic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Draws light-gray dividers between the rows of posts.
        mRecyclerView.addItemDecoration(BaseDecoration.create(getResources().getColor(R.color.jh_gray_light), 1));
        mListDataList = new ArrayList<>();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 first makes the posts reply clear the list and rebuild it,
                // instead of appending to it.
                mCurIndex = 1;
                requestHotDiscuss();
                requestMyPost();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: the last reply said hasNextPage and mCurIndex is 2, so the index
                // becomes 3 and the request asks for pageNumber 3. Before any posts reply arrives,
                // mEntity is null and only the toast is shown.
                if (mEntity != null && mEntity.isHasNextPage()) {
                    mCurIndex++;
                    requestMyPost();
                    // noMoreData is derived from hasNextPage of the previous page, because the new
                    // page has not arrived yet. The loading indicator closes after 1000 ms.
                    mRefreshLayout.finishLoadMore(1000, true, !mEntity.isHasNextPage());
                } else {
                    mRefreshLayout.finishLoadMore();
                    showToast("已经是最后一页了");
                }
            }
        });
    }

    private void initHeader(JHCommunityMainMyAdapter adapter) {
        // The header is inflated anew on each call, so every rebuilt list adapter gets its own
        // hot-topic grid and grid adapter.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.jh_community_header, null);
        mHot = (RecyclerView) headerView.findViewById(R.id.rv_hot);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        mHot.setLayoutManager(linearLayoutManager);
        mHot.addItemDecoration(BaseDecoration.create(getResources().getColor(R.color.jh_white), 20));
        mGridAdapter = new JHCommunityMainHotAdapter(R.layout.jh_item_community_main_hot, mPageBean);
        mHot.setAdapter(mGridAdapter);
        mGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JHCommunityMainHotBean.DataBean.PageRecordsBean item = mGridAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("discuss_hot_id", item.getCircleHotId());
                // Tapping a hot topic opens its discussion page, passing its id under
                // "discuss_hot_id".
                openActivity(JHHotDiscussActivity.class, bundle);
            }
        });
        adapter.addHeaderView(headerView);
    }

    private void initData() {
        // Issues the same pair of requests as pull-to-refresh. The logout receiver calls it only
        // after setting mCurIndex back to 1.
        requestHotDiscuss();
        requestMyPost();
    }

    public void onClickShare(JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean bean) {
        // Remembers the post first, because the dialog's callback only receives the chosen
        // platform.
        mCurShareBean = bean;
        showShareDialog();
    }

    //热门话题
    private void requestHotDiscuss() {
        // Always asks for the first page of six topics, filtered by the groupId saved in
        // preferences. Request code 1 routes the reply to case 1 of dataBack.
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "6");
        params.put("pageNumber", "1");
        params.put("groupId", groupId);
        JHHttpRequest.getInstance(getContext()).requestHotDiscuss(this, params, 1);
    }

    //圈子 我发帖的列表
    private void requestMyPost() {
        String groupId = JHPreferencesUtils.getString(getActivity(), "groupId");
        HashMap<String, String> params = new HashMap<>();
        // Sends "0" as nowId when the stored user id is an empty string, and the real id
        // otherwise.
        if ("".equals(JHUserInfoManger.getUserInfo(getContext()).getUserid()))
            params.put("nowId", "0");
        else params.put("nowId", JHUserInfoManger.getUserInfo(getContext()).getUserid());
        params.put("pageSize", "" + mPageSize);
        params.put("pageNumber", "" + mCurIndex);
        params.put("groupId", groupId);
        showLoading();
        // Request code 2 routes the reply to case 2 of dataBack, which builds or extends the post
        // list.
        JHHttpRequest.getInstance(getContext()).requestMyPost(this, params, 2);
    }


    @Override
    public void dataBack(String successJson, int requestCode) {
        super.dataBack(successJson, requestCode);
        switch (requestCode) {
            case 1:
                JHCommunityMainHotBean communityHotBean = null;
                try {
                    communityHotBean = JSONObject.parseObject(successJson, JHCommunityMainHotBean.class);
                } catch (Exception e) {
                    // On a parse failure the bean stays null. The grid is then left unchanged, and
                    // finishRefresh is reached only when records are present.
                    e.printStackTrace();
                }
                if (communityHotBean != null && communityHotBean.getData() != null && communityHotBean.getData().getPageRecords() != null) {
                    // The grid adapter, when it exists, is given the new records here.
                    mPageBean = communityHotBean.getData().getPageRecords();
                    if (mGridAdapter != null) {
                        mGridAdapter.setNewData(mPageBean);
                    }
                    mRefreshLayout.finishRefresh();
                }
                break;
            case 2:
                JHCommunityMainMyBean communityMyBean;
                try {
                    communityMyBean = JSONObject.parseObject(successJson, JHCommunityMainMyBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    communityMyBean = null;
                }

                // A reply without data or pageResult leaves mEntity, the list and the adapter as
                // they were.
                if (communityMyBean == null || communityMyBean.getData() == null ||
                        communityMyBean.getData().getPageResult() == null) {

                } else {
                    mEntity = communityMyBean.getData().getPageResult();
                    if (mEntity.getPageRecords() != null && mEntity.getPageRecords().size() > 0) {
                        // Example: a refresh sets mCurIndex to 1, so old posts are dropped. With
                        // mCurIndex at 2, the new posts are appended to the ones already shown.
                        if (mCurIndex == 1) {
                            mListDataList.clear();
                        }
                        mListDataList.addAll(mEntity.getPageRecords());
                        // Later pages reuse the existing adapter, and the break skips the rebuild.
                        // If no adapter exists yet, a later page falls through and builds one.
                        if (mCurIndex > 1 && mListAdapter != null) {
                            mListAdapter.notifyDataSetChanged();
                            break;
                        }
                        // A new adapter and a new header are built for every non-empty first page,
                        // so the click listeners below are attached to each fresh adapter.
                        mListAdapter = new JHCommunityMainMyAdapter(R.layout.jh_item_community_main_my, mListDataList);
                        mListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean item = mListAdapter.getItem(position);
                                Bundle bundle = new Bundle();
                                // Opens the post's detail page, passing its id under
                                // "hot_post_id".
                                bundle.putString("hot_post_id", item.getCircleHotPostId());
                                openActivity(JHCommunityPostDetailActivity.class, bundle);
                            }
                        });

                        mListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean item = mListAdapter.getItem(position);
                                // A child view click in a row starts the share flow for that row's
                                // post.
                                onClickShare(item);
                            }
                        });

                        // initHeader reads mPageBean when it is called; later hot-topic responses
                        // update the grid adapter directly.
                        initHeader(mListAdapter);
                        mRecyclerView.setAdapter(mListAdapter);

                    } else {
                        //初始化布局
                        mListDataList.clear();
                        if (mEntity.getPageRecords() != null) {
                            mListDataList.addAll(mEntity.getPageRecords());
                        }
                        mListAdapter = new JHCommunityMainMyAdapter(R.layout.jh_item_community_main_my, mListDataList);
                        initHeader(mListAdapter);
                        mRecyclerView.setAdapter(mListAdapter);
                    }

                }
                break;
            default:
                break;
        }
    }

}
