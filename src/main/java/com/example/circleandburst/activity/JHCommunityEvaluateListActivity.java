package com.example.circleandburst.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.example.circleandburst.R;
import com.example.circleandburst.adapter.JHCommunityPostEvaluateAdapter;
import com.example.circleandburst.bean.JHCommunityPostEvaluateBean;
import com.example.circleandburst.bean.JHRequestResultBean;
import com.example.circleandburst.constant.JHRequestCode;
import com.example.circleandburst.net.JHHttpRequest;
import com.example.circleandburst.net.JHRequestCallBack;
import com.example.circleandburst.user.JHUserInfoManger;
import com.example.circleandburst.utils.JHToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All comments of a hot discussion post (extra POST_ID), newest first; the next page loads when
 * the list is scrolled to its end, and a comment can be liked.
 */
public class JHCommunityEvaluateListActivity extends JHBaseActivity implements JHRequestCallBack {
    /**
     * Intent extra key under which the caller puts the hot post's id.
     */
    public static final String POST_ID = "hot_post_id";

    private JHCommunityPostEvaluateAdapter mAdapter;
    private final List<JHCommunityPostEvaluateBean.DataBean.PageRecordsBean> mList = new ArrayList<>();
    private JHCommunityPostEvaluateBean.DataBean mEntity;
    private String mPostId;
    /**
     * Page being requested. It starts at PAGE_INDEX, and an answer for that page replaces the list
     * instead of appending to it.
     */
    private int mCurIndex = JHRequestCode.PAGE_INDEX;
    /**
     * Set from a request's start until finishBack, so scrolling cannot fire a second page request
     * while one is in flight.
     */
    private boolean mLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jh_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("全部评论");
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lvList = findViewById(R.id.lv_list);
        mAdapter = new JHCommunityPostEvaluateAdapter(this);
        mAdapter.setOnClickZan(new JHCommunityPostEvaluateAdapter.onClickZan() {
            @Override
            public void onClickZan(String commentId) {
                like(commentId);
            }
        });
        lvList.setAdapter(mAdapter);
        lvList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires once the last row is visible. totalItemCount > 0 skips an empty list, and
                // mEntity is null until the first page arrives, so no paging happens before it.
                // For example, 20 rows with row 12 first and 8 visible gives 12 + 8 >= 20, which
                // loads the next page.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !mLoading && mEntity != null && mEntity.isHasNextPage()) {
                    // The page number advances before the request, so dataBack sees a page other
                    // than the first and appends its records.
                    mCurIndex++;
                    requestComments();
                }
            }
        });
        mPostId = getIntent().getStringExtra(POST_ID);
        // Without a post id nothing is requested, and the page stays open with an empty list.
        if (TextUtils.isEmpty(mPostId)) {
            JHToastUtils.showToast(this, "帖子ID获取失败");
            return;
        }
        requestComments();
    }

    private String userId() {
        String id = JHUserInfoManger.getUserInfo(this).getUserid();
        // A signed-out user, whose stored id is empty, is sent to the server as "0".
        return "".equals(id) ? "0" : id;
    }

    private void requestComments() {
        mLoading = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("nowId", userId());
        params.put("hotPostId", mPostId);
        params.put("pageSize", "" + JHRequestCode.PAGE_SIZE);
        params.put("pageNumber", "" + mCurIndex);
        // The answer comes back through dataBack with requestOne. mLoading stays set until
        // finishBack.
        JHHttpRequest.getInstance(this).requestHotPostComment(this, params, JHRequestCode.requestOne);
    }

    private void like(String commentId) {
        // A signed-out user is sent to whatever activity answers the com.evvaren.core action, and
        // no like is sent.
        if ("".equals(JHUserInfoManger.getUserInfo(this).getUserid())) {
            Intent intent = new Intent();
            intent.setAction("com.evvaren.core");
            startActivity(intent);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("hotPostCommentId", commentId);
            json.put("userId", userId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JHHttpRequest.getInstance(this).hotEvaluateZan(this, json, JHRequestCode.requestTwo);
    }

    @Override
    public void dataBack(String data, int requestCode) {
        if (requestCode == JHRequestCode.requestOne) {
            JHCommunityPostEvaluateBean bean = null;
            try {
                bean = com.alibaba.fastjson.JSONObject.parseObject(data, JHCommunityPostEvaluateBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An answer that does not parse, or has no data, leaves the current list and paging
            // state unchanged.
            if (bean == null || bean.getData() == null) {
                JHToastUtils.showToast(this, "数据格式异常");
                return;
            }
            mEntity = bean.getData();
            // An answer for the first page replaces the list; answers for later pages append to
            // it.
            if (mCurIndex == JHRequestCode.PAGE_INDEX) {
                mList.clear();
            }
            if (mEntity.getPageRecords() != null) {
                mList.addAll(mEntity.getPageRecords());
            }
            mAdapter.setListData(mList);
        } else if (requestCode == JHRequestCode.requestTwo) {
            JHRequestResultBean rb = null;
            try {
                rb = com.alibaba.fastjson.JSONObject.parseObject(data, JHRequestResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A like counts as done only when the answer parses, success is true and state is 200.
            if (rb != null && rb.isSuccess() && rb.getState() == 200) {
                // reload the pages seen so far from the first, so the like shows
                mCurIndex = JHRequestCode.PAGE_INDEX;
                requestComments();
            } else {
                JHToastUtils.showToast(this, "操作失败");
            }
        }
    }

    @Override
    public void errorBack(String error, int requestCode) {
        // Errors from either request only show their text as a toast.
        JHToastUtils.showToast(this, error);
    }

    @Override
    public void finishBack() {
        // Runs after each request ends, which allows the scroll listener to page again.
        mLoading = false;
    }
}
