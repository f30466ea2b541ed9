package com.veldetro.project.gxapp.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.veldetro.project.guangxi_new_module.R;
import com.veldetro.project.gxapp.model.beans.CommentBean;
import com.veldetro.project.gxapp.model.beans.CommentResponse;
import com.veldetro.project.gxapp.view.adapter.CommentAdapter;
import com.veldetro.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of an item ("data" = its id), with their replies, a page at a time.
 */
public class CommentAllActivity extends BaseActivity {
    private static final int PER_PAGE = 10;
    PullToRefreshListView listView;
    private final List<CommentBean> list = new ArrayList<>();
    private CommentAdapter adapter;
    private int id;
    /**
     * Pages start at 1. Pulling down sets this back to 1, and pulling up adds one before the
     * request.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_gx_comment_all;
    }

    @Override
    public void initView() {
        setTitle("全部评论");
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = new CommentAdapter(this, list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // The "data" extra must be a decimal integer string, or parseInt throws here.
        id = Integer.parseInt(getIntent().getStringExtra("data"));
    }

    @Override
    public void initData() {
        // The last argument is the tag that dataBack checks for.
        httpCent.getComment(id, 1, page, PER_PAGE, this, 1);
    }

    @Override
    public void dataBack(Object object, int tag) {
        super.dataBack(object, tag);
        if (tag == 1) {
            List<CommentBean> comments = JSONObject.parseArray((String) object, CommentBean.class);
            // Only the first page replaces the rows; every later page is appended.
            if (page == 1) {
                list.clear();
            }
            if (comments != null) {
                list.addAll(comments);
            }
            // An empty page after the first steps the counter back. The next pull-up then asks for
            // the same page again instead of skipping past it.
            if ((comments == null || comments.isEmpty()) && page > 1) {
                page--;
                mToast("暂无更多评论");
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Ends the pull animation, whichever direction started it.
        listView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        page = 1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        page++;
        initData();
    }
}
